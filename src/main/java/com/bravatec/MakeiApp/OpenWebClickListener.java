package com.bravatec.MakeiApp;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.webview.StringHelper;

final class OpenWebClickListener implements DialogInterface.OnClickListener {
	final Project a;
	OpenWebClickListener(Project a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface d, int i) {
		// Errors while opening the page are ignored, so the forced-exit check below still runs.
		try{
			Webview.url = StringHelper.extractField(a.notice,"url");
			a.startActivity(new Intent().setClass(a, Webview.class));
		}catch(Exception e){}
		if(String.valueOf(StringHelper.extractField(a.notice,"title")).contains("强制"))
   			a.finish();
	}
}
