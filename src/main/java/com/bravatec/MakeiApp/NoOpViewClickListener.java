package com.bravatec.MakeiApp;

import android.view.View;

/**
 * Kept for views that need a listener but take no action.
 */
final class NoOpViewClickListener implements View.OnClickListener {
	final ProjectInfo project;
	NoOpViewClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(View v) {
		// do nothing
	}
}
