package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class ShareConfirmClickListener implements DialogInterface.OnClickListener {
	final ShareTouchListener shareTouchListener;
	ShareConfirmClickListener(ShareTouchListener shareTouchListener) {
		this.shareTouchListener = shareTouchListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The upload runs off the UI thread because it uses the network.
		new UploadThread(this).start();
	}
}
