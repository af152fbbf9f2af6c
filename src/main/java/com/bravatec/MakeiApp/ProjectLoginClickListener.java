package com.bravatec.MakeiApp;

import android.content.DialogInterface;

// 登陆
final class ProjectLoginClickListener implements
		DialogInterface.OnClickListener {
	final ProjectInfo info;

	ProjectLoginClickListener(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Field text is read on the UI thread before the worker starts.
		info.userMail = info.firstEdit.getText().toString();
		info.userPassword = info.secondEdit.getText().toString();
		new ProjectLoginThread(this).start();
	}
}
