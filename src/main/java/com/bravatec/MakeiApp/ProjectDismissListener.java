package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class ProjectDismissListener implements DialogInterface.OnClickListener {

	final ProjectInfo info;

	ProjectDismissListener(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before the refresh starts.
		dialog.dismiss();
		info.refresh();
	}
}
