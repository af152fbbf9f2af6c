package com.bravatec.MakeiApp;

import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;
import com.app.webview.StringHelper;

final class RegisterThread extends Thread {
	final RegisterClickListener listener;

	RegisterThread(RegisterClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		String tempret = NetworkHelper.post(Project.serverUrl
				+ "/User/Register.aspx?r=oko",
				"rr=ok&mail=" + ProjectInfo.encode(listener.project.userMail) + "&password="
						+ ProjectInfo.encode(listener.project.userPassword) + "&name="
						+ ProjectInfo.encode(listener.project.userName),
				"utf-8");
		if (tempret != null) {
			if (tempret.startsWith("<sb>")) {
				listener.project.showMessage("注册成功");
				// The token is the text between <sb> and </sb>, saved just as after login.
				Project.userToken = StringHelper.between(tempret, "<sb>", "</sb>");
				FileUtils.writeText(listener.project.getFilesDir() + "/opiappuser.map",
						Project.userToken);
				
				// 设置为已登录
				Project.isLoggedIn = true;
				// Sent only after the token and flag are set.
				listener.project.handler.sendEmptyMessage(5);
			} else if (tempret.startsWith("<nook>")) {
				listener.project.showMessage("注册失败："
						+ StringHelper.between(tempret, "<nook>", "</nook>"));
			} else {
				listener.project.showMessage("注册失败");
			}
		} else {
			listener.project.showMessage("注册失败：网络故障");
		}
	}
}
