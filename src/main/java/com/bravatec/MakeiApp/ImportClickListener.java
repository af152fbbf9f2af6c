package com.bravatec.MakeiApp;

import android.content.Intent;
import android.view.View;

final class ImportClickListener implements View.OnClickListener {
	final DownloadManager a;
	ImportClickListener(DownloadManager a) {
		this.a = a;
	}

	@Override
	public final void onClick(View v) {
		// The path is read from the button tag and stored statically before Project starts.
		Project.importPath = v.getTag().toString();
    	a.context.startActivity(new Intent().setClass(a.context, Project.class));
		a.dialog.dismiss();
	}
}
