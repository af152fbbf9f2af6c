package com.bravatec.MakeiApp;

import android.content.Intent;
import android.view.View;

import com.app.webview.StringHelper;

final class OpenLinkClickListener implements View.OnClickListener {
	final Project project;
	
	OpenLinkClickListener(Project project) {
		this.project = project;
	}
	
	public final void onClick(View view) {
		String url = view.getTag().toString();
		if (url != null && url.toLowerCase().startsWith("http://")) {
			String param = StringHelper.encode(Project.authName + ":" + Project.authKey);
			
			// 传递实参
			Webview.authCode = StringHelper.encode(param,
					Project.imei);
			// Appends with "&", so the tag URL must already have a query string.
			Webview.url = url + "&lsb=" + param + "&imei="
					+ Project.imei;
			
			project.startActivity(new Intent().setClass(
					project, Webview.class));
		}
	}
}
