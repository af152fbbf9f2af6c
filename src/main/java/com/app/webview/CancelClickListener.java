package com.app.webview;

import android.content.DialogInterface;

/**
 * On cancel, runs the owner's cancelScript; does nothing when it is null.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final ClickStore owner;
	CancelClickListener( ClickStore owner ) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if( owner.cancelScript != null ) {
			owner.process( owner.cancelScript );
		}
	}
}//class CancelClickListener
