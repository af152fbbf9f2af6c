package com.bravatec.MakeiApp;

import com.app.webview.NetworkHelper;

final class FetchInfoThread extends Thread {
	final Project a;
	FetchInfoThread(Project a) {
		this.a = a;
	}
	@Override
	public final void run(){	
		try {
			// Errors are ignored; message 1 is still sent and notice keeps its previous value.
			a.notice = NetworkHelper.post(Project.serverUrl+"/iApp.aspx?imei="+Project.imei, null, "utf-8");
		} catch (Exception e) {}
		a.handler.sendEmptyMessage(1);
    }
}
