package com.bravatec.MakeiApp;

import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;
import com.app.webview.StringHelper;

final class ProjectRegisterThread extends Thread {
	final ProjectRegisterClickListener listener;

	ProjectRegisterThread(ProjectRegisterClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		String tempret = NetworkHelper.post(Project.serverUrl
				+ "/User/Register.aspx?r=oko",
				"rr=ok&mail=" + ProjectInfo.encode(listener.info.userMail) + "&password="
						+ ProjectInfo.encode(listener.info.userPassword) + "&name="
						+ ProjectInfo.encode(listener.info.userName),
				"utf-8");
		// Success posts no handler message, only the shared flag, token and saved file.
		if (tempret != null) {
			if (tempret.startsWith("<sb>")) {
				ProjectInfo.showMessage(listener.info, "注册成功");
				Project.userToken = StringHelper.between(tempret, "<sb>", "</sb>");
				// Saved to the file AutoLoginThread reads, so a new account logs in on later
				// starts.
				FileUtils.writeText(listener.info.getFilesDir() + "/opiappuser.map",
						Project.userToken);
				
				// 设置为已登录
				Project.isLoggedIn = true;
			} else if (tempret.startsWith("<nook>")) {
				ProjectInfo.showMessage(listener.info, "注册失败："
						+ StringHelper.between(tempret, "<nook>", "</nook>"));
			} else {
				ProjectInfo.showMessage(listener.info, "注册失败");
			}
		} else {
			ProjectInfo.showMessage(listener.info, "注册失败：网络故障");
		}
	}
}
