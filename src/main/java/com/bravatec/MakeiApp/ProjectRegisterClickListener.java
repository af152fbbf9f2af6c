package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class ProjectRegisterClickListener implements
		DialogInterface.OnClickListener {
	final ProjectInfo info;

	ProjectRegisterClickListener(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Name, mail and password come from the first, second and third fields.
		info.userName = info.firstEdit.getText().toString();
		info.userMail = info.secondEdit.getText().toString();
		info.userPassword = info.thirdEdit.getText().toString();
		new ProjectRegisterThread(this).start();
	}
}
