package com.bravatec.MakeiApp;

import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;
import com.app.webview.StringHelper;

final class ProjectLoginThread extends Thread {
	final ProjectLoginClickListener listener;

	ProjectLoginThread(ProjectLoginClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		String tempret = NetworkHelper.post(Project.serverUrl
				+ "/User/Login.aspx?r=oko",
				"rr=ok&mail=" + ProjectInfo.encode(listener.info.userMail) + "&password="
						+ ProjectInfo.encode(listener.info.userPassword), "utf-8");
		// Unlike LoginThread, success posts no handler message; only the shared static flag and
		// token change.
		if (tempret != null) {
			if (tempret.startsWith("<sb>")) {
				ProjectInfo.showMessage(listener.info, "登陆成功");
				Project.userToken = StringHelper.between(tempret, "<sb>", "</sb>");
				// Saved to the file AutoLoginThread reads.
				FileUtils.writeText(listener.info.getFilesDir() + "/opiappuser.map",
						Project.userToken);
				
				// 设置为已登录
				Project.isLoggedIn = true;
			} else if (tempret.startsWith("<nook>")) {
				ProjectInfo.showMessage(listener.info, "登陆失败："
						+ StringHelper.between(tempret, "<nook>", "</nook>"));
			} else {
				ProjectInfo.showMessage(listener.info, "登陆失败");
			}
		} else {
			ProjectInfo.showMessage(listener.info, "登陆失败：网络故障");
		}
	}
}
