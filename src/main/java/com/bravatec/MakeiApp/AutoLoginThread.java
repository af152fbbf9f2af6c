package com.bravatec.MakeiApp;

import java.io.File;

import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;

// 自登录线程
final class AutoLoginThread extends Thread {
	/**
	 * Both the UI flag and the stored token are static on Project, so this thread changes state
	 * shared across screens.
	 */
	final Project project;
	
	AutoLoginThread(Project project) {
		this.project = project;
	}

	public final void run() {
		String filename = project.getFilesDir()
				+ "/opiappuser.map";
		File f = new File(filename);
		// With no saved token nothing is sent and the user stays logged out.
		if (f.exists()) {
			// 读取用户登陆映射
			String tempsb = FileUtils.readText(filename);
			
			// 验证用户登陆映射
			String ss = NetworkHelper.post(Project.serverUrl
					+ "/User/Login.aspx?r=okok",
					"sb=" + tempsb, "utf-8");
			// Only a reply starting with "<sb>" counts as valid; anything else, including null,
			// leaves the login state unchanged.
			if (ss != null && ss.startsWith("<sb>")) {
				
				// 设置为已登录
				Project.isLoggedIn = true;
				Project.userToken = tempsb;
				// Sent after the flag and token are set, so the receiver already sees the
				// logged-in state.
				project.handler.sendEmptyMessage(5);
			}
		}
	}
}
