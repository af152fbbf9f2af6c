package com.bravatec.MakeiApp;

import android.content.DialogInterface;

/**
 * Cancel button of the project dialogs. The dialog closes itself on any button press, so nothing
 * more is needed here.
 */
final class ProjectCancelClickListener implements
		DialogInterface.OnClickListener {
	final ProjectInfo info;

	ProjectCancelClickListener(ProjectInfo info) {
		this.info = info;
	}

	/**
	 * Does nothing, because AlertDialog already dismisses itself when a button is pressed.
	 */
	public final void onClick(DialogInterface dialog, int which) {
	}
}
