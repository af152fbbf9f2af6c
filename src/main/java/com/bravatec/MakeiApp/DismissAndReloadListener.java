package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class DismissAndReloadListener implements
		DialogInterface.OnClickListener {
	final Project project;

	DismissAndReloadListener(Project project) {
		this.project = project;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is closed before the reload starts.
		project.reload();
	}
}
