package com.app.webview;

import android.content.DialogInterface;

/**
 * On dismiss, runs the owner's confirmScript, the same as confirm; null means nothing happens.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final ClickStore owner;
	DismissClickListener( ClickStore owner ) { 
		this.owner = owner;
	}
    
	@Override
    public final void onClick ( DialogInterface dialog, int which ) {
		if( owner.confirmScript != null ) {
			owner.process( owner.confirmScript );
		}
    }
}//class DismissClickListener
