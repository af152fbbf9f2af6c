package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class LoginClickListener implements DialogInterface.OnClickListener {
	final Project project;

	LoginClickListener(Project project) {
		this.project = project;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Field text is read on the UI thread before the worker starts, so the thread never
		// touches the views.
		project.userMail = project.firstEdit.getText().toString();
		project.userPassword = project.secondEdit.getText().toString();
		new LoginThread(this).start();
	}
}
