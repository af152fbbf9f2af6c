package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class DiscardClickListener implements DialogInterface.OnClickListener {
	final EditTextFull a;
	DiscardClickListener(EditTextFull a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface d, int i) {
		d.dismiss();
		// Clearing the shared result tells the caller that no text was kept.
		EditTextFull.resultText = null;
		EditTextFull.resultPosition = 0;
		a.finish();
	}
}
