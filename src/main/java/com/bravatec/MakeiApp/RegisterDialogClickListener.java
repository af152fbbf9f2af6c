package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
	final Project project;

	RegisterDialogClickListener(Project project) {
		this.project = project;
	}

	/**
	 * Switches from the login dialog to the register form.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		project.showRegister();
	}
}
