package com.bravatec.MakeiApp;

import android.content.DialogInterface;

import com.app.webview.StringHelper;

final class ForceExitClickListener implements DialogInterface.OnClickListener {
	final Project a;
	ForceExitClickListener(Project a) {
		this.a = a;
	}

	@Override
	public final void onClick(DialogInterface d, int i) {
		// The activity closes only when the notice title contains "强制". String.valueOf turns a
		// null title into "null".
		if(String.valueOf(StringHelper.extractField(a.notice,"title")).contains("强制"))
   			a.finish();
	}
}
