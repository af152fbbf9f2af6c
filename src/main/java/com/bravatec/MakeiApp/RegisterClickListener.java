package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class RegisterClickListener implements DialogInterface.OnClickListener {
	final Project project;

	RegisterClickListener(Project project) {
		this.project = project;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Name, mail and password come from the first, second and third fields, in that order.
		project.userName = project.firstEdit.getText().toString();
		project.userMail = project.secondEdit.getText().toString();
		project.userPassword = project.thirdEdit.getText().toString();
		new RegisterThread(this).start();
	}
}
