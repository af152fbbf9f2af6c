package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final Project project;

	DismissDialogListener(Project project) {
		this.project = project;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
