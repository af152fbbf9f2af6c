package com.bravatec.MakeiApp;

import android.os.Message;

import com.app.webview.NetworkHelper;

final class InfoFetchThread extends Thread {
	final Project project;
	
	InfoFetchThread(Project project) {
		this.project = project;
	}

	public final void run() {
		// 获取信息显示到窗口上
		String tempret = null;
		try {
			// The device id goes in the query string; errors below are swallowed.
			tempret = NetworkHelper.post(Project.infoServerUrl + "/iApp2.aspx?imei="
					+ Project.imei, null,"utf-8");
		} catch (Exception e1) {

		}
		// Only a reply containing "<Information>" reaches the UI, passed whole as message 2.
		if (tempret != null && tempret.contains("<Information>")) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = tempret;
			project.handler.sendMessage(msg);
		}
	}
}
