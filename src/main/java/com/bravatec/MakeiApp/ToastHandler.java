package com.bravatec.MakeiApp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
	final Webview webview;
	ToastHandler(Webview webview) {
		this.webview = webview;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Only messages with what 1 are shown; obj must be set, since toString is called on it.
		if (msg.what == 1) Toast.makeText(webview, msg.obj.toString(), Toast.LENGTH_LONG).show();
	}
}
