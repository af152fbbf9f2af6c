package com.bravatec.MakeiApp;

import android.view.View;

/**
 * Closes the import prompt from showImportDialog without importing the file.
 */
final class CancelClickListener implements View.OnClickListener{
	final DownloadManager a;
	CancelClickListener(DownloadManager a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		a.dialog.dismiss();
	}
}
