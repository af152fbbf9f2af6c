package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {
	final EditTextFull a;
	SaveClickListener(EditTextFull a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface d, int i) {
		d.dismiss();
		// The edited text is published through the static resultText before the screen closes.
		EditTextFull.resultText = a.editText.getText().toString();
		a.finish();
	}
}
