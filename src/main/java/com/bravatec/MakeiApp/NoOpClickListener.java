package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Does nothing, so the button only closes the dialog.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener{
	final Project a;
	NoOpClickListener(Project a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface d, int i) {}
}
