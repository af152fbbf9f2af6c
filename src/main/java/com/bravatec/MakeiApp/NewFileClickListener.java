package com.bravatec.MakeiApp;

import android.content.DialogInterface;

import com.app.webview.FileUtils;

import java.io.File;

final class NewFileClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo project;
	NewFileClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dots are stripped so the user cannot type an extension; currentFile holds the extension
		// chosen from the type dialog.
		String fileName = project.titleEdit.getText().toString().replace(".", "");
		if (fileName.length() == 0) {
			ProjectInfo.showMessage(project, "失败：文件名不能为空！");
			return;
		}
		fileName += project.currentFile;
		// An existing file is never overwritten.
		if(!new File(project.projectDir+"/"+fileName).exists()){
			FileUtils.writeText(project.projectDir+"/"+fileName, "");
		}else{
			ProjectInfo.showMessage(project, "失败：文件已经存在！");
		}
		// The list is rebuilt in either case.
		project.fileList.clear();
		project.loadFiles();
		project.fileAdapter.notifyDataSetChanged();
	}
}
