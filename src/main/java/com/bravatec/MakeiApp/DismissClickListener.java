package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the Project screen stays open.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	final Project a;
	DismissClickListener(Project a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface d, int i) {
		d.dismiss();
	}
}
