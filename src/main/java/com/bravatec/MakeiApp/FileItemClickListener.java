package com.bravatec.MakeiApp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.webview.FileUtils;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectInfo project;
	FileItemClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
		int position, long id) {
		// Only .iyu and .myu files open; any other file is ignored.
		String fileName = project.fileList.get(position).get("list_test").toString();
		
		if (fileName.toLowerCase().endsWith(".iyu")) {
			// Screens are passed through a static field, not the intent.
			DesignApp.fileName = fileName;
			project.startActivity(new Intent().setClass(project, DesignApp.class));
		} else if (fileName.toLowerCase().endsWith(".myu")) {
			// Reuses currentFile to hold the full path of the file being edited.
			project.currentFile = project.projectDir + "/" + fileName;
			EditTextFull.text = FileUtils.readText(project.currentFile);
			// Mode 1 marks that the editor is opening a module file.
			EditTextFull.mode = 1;
			project.startActivity(new Intent().setClass(project, EditTextFull.class));
		}
	}
}
