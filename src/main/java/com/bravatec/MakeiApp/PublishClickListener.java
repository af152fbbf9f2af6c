package com.bravatec.MakeiApp;

import android.view.View;

final class PublishClickListener implements View.OnClickListener {
	final Project project;

	PublishClickListener(Project project) {
		this.project = project;
	}

	/**
	 * Only opens the form; nothing is sent here.
	 */
	public final void onClick(View view) {
		project.showUpload();
	}
}
