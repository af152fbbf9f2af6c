package com.bravatec.MakeiApp;

import android.content.DialogInterface;

final class ProjectRegisterDialogClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo info;

	ProjectRegisterDialogClickListener(ProjectInfo info) {
		this.info = info;
	}

	/**
	 * Switches from the login dialog, which closes on press, to the register form.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		ProjectInfo.showRegister(info);
	}
}
