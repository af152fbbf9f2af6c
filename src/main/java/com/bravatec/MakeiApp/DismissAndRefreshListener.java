package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class DismissAndRefreshListener implements
		DialogInterface.OnClickListener {
	final Project project;

	DismissAndRefreshListener(Project project) {
		this.project = project;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is closed before the refresh starts.
		dialog.dismiss();
		project.refresh();
	}
}
