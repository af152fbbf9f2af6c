package com.bravatec.MakeiApp;

import android.content.Intent;
import android.view.View;

import com.app.webview.StringHelper;

final class OpenUrlClickListener implements View.OnClickListener {
	final ProjectInfo project;
	OpenUrlClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(View v) {
		String url = v.getTag().toString();
		// Only http URLs are opened; the scheme test ignores case, and https links do nothing.
		if ((url != null) && url.toLowerCase().startsWith("http://")) {
			String tmpStr = StringHelper.encode(Project.authName + ":" + Project.authKey);
			Webview.authCode = StringHelper.encode(tmpStr, Project.imei);
			// The URL is assumed to already carry a query string, since parameters are appended
			// with "&".
			Webview.url = url + "&lsb=" + tmpStr + "&imei=" + Project.imei;
			project.startActivity(new Intent().setClass(project, Webview.class));
		}
	}
}
