package com.bravatec.MakeiApp;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.app.webview.FileUtils;

import java.io.File;

final class DeleteProjectClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo project;
	DeleteProjectClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The database row is removed before the folder; the activity then closes because the
		// project no longer exists.
		SQLiteDatabase sd = project.dbHelper.openDatabase(DatabaseHelper.DATABASE);
	    project.dbHelper.delete(sd,"appinfo","_id="+ProjectInfo.projectId);
	    sd.close();
	    File dir = new File(project.projectDir);
	    if (dir.exists()) FileUtils.deleteRecursively(dir);
	    project.finish();
	}
}
