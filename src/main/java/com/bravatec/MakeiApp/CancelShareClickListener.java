package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * The cancel button only closes the dialog.
 */
final class CancelShareClickListener implements DialogInterface.OnClickListener {
	final ShareTouchListener shareTouchListener;
	CancelShareClickListener(ShareTouchListener shareTouchListener) {
		this.shareTouchListener = shareTouchListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
