package com.bravatec.MakeiApp;

import com.app.webview.FileUtils;
import com.app.webview.ZipUtils;

final class BackupThread extends Thread {
	final ProjectInfo project;
	BackupThread(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void run() {
		// Skipped silently if another job holds the busy flag.
		if (!project.busy) {
			project.busy = true;
			// Flushed first so the archive holds current edits.
			ProjectInfo.flushProject(project);
			String zipName = FileUtils.storageDir+"/iApp/apk/iApp_"+ProjectInfo.projectId+"_"+ProjectInfo.packageName+".iapp";
			try {
				ZipUtils.zipFolder(project.projectDir, zipName);
			} catch(Exception e) {
				e.printStackTrace();
				ProjectInfo.showMessage(project, "失败：无法备份项目");
				project.busy = false;
				return;
			}
			ProjectInfo.showMessage(project, "已将项目进行备份:../apk/iApp_"+ProjectInfo.projectId+"_"+ProjectInfo.packageName+".iapp");
			project.busy = false;
		}
	}
}
