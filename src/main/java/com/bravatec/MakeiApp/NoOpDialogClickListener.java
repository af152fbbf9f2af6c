package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Kept for dialog buttons that should only close the dialog.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo project;
	NoOpDialogClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
