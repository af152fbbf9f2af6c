package com.bravatec.MakeiApp;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {
	final Project project;

	AccountClickListener(Project project) {
		this.project = project;
	}

	/**
	 * Any view given this listener opens the project's account view.
	 */
	public final void onClick(View view) {
		project.showAccount();
	}
}
