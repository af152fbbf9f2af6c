package com.bravatec.MakeiApp;

import com.app.webview.NetworkHelper;

/**
 * Runs the blocking post off the UI thread and reports the result through project.showMessage.
 */
final class PublishThread extends Thread {
	final Project project;
	final String title, imagePath, summary, content, contact;
	final boolean anonymous;

	PublishThread(Project project, String title, String imagePath, String summary, String content, String contact,
			boolean anonymous) {
		this.project = project;
		this.title = title;
		this.imagePath = imagePath;
		this.summary = summary;
		this.content = content;
		this.contact = contact;
		this.anonymous = anonymous;
	}

	public final void run() {
		// An anonymous post, or no login, sends an empty token. The picture is Base64, or empty if
		// the file is unreadable.
		String answer = NetworkHelper.post(Project.serverUrl + "/api/upload.aspx",
				"sb=" + ProjectInfo.encode(anonymous || Project.userToken == null ? "" : Project.userToken) + "&title="
						+ ProjectInfo.encode(title) + "&summary=" + ProjectInfo.encode(summary) + "&content="
						+ ProjectInfo.encode(content) + "&contact=" + ProjectInfo.encode(contact) + "&picture="
						+ ProjectInfo.encodeFile(imagePath), "utf-8");
		project.showMessage(answer != null && answer.startsWith("<ok>") ? "发布成功" : "发布失败");
	}
}
