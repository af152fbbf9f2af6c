package com.bravatec.MakeiApp;

import com.app.webview.FileUtils;

/**
 * Builds the APK off the UI thread; the busy flag keeps this from overlapping a backup or upload.
 */
final class ApkBuildThread extends Thread {
	final ProjectInfo project;
	ApkBuildThread(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void run() {
		if (!project.busy) {
			project.busy = true;
			ProjectInfo.showMessage(project, "请不要关闭界面，耐性等待！");
			// The path shown is the one built from the current project id and package name, so it
			// must match where buildApk writes.
			if (project.buildApk()) ProjectInfo.showMessage(project, "生成APK成功：" + FileUtils.storageDir + "/iApp/apk/iApp_" + ProjectInfo.projectId + "_" + ProjectInfo.packageName + ".apk");
			project.busy = false;
			// Sent even when the build fails, so the handler can restore the screen after every
			// attempt.
			project.handler.sendEmptyMessage(2);
		}
	}
}
