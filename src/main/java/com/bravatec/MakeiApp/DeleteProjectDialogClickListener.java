package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Dialog button that passes its project to ProjectInfo.confirmDelete, whichever button was
 * pressed.
 */
final class DeleteProjectDialogClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo info;

	DeleteProjectDialogClickListener(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ProjectInfo.confirmDelete(info);
	}
}
