package com.app.webview;

import android.content.DialogInterface;

/**
 * On confirm, runs the owner's confirmScript; does nothing when it is null.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener{
	final ClickStore owner;
	ConfirmClickListener( ClickStore owner ) { 
		this.owner = owner;
	}
    
	@Override
    public final void onClick ( DialogInterface dialog, int which ) {
		if( owner.confirmScript != null ) {
			owner.process( owner.confirmScript );
		}
    }
}//class ConfirmClickListener
