package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class DismissAndRunClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo project;
	DismissAndRunClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissed before the share check runs, so any message or dialog it raises appears
		// without this dialog on top.
		dialog.dismiss();
		ProjectInfo.checkShareable(project);
	}
}
