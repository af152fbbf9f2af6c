package com.bravatec.MakeiApp;

import android.content.DialogInterface;

import java.io.File;

final class DeleteFileClickListener implements
		DialogInterface.OnClickListener {
	final ProjectInfo info;

	DeleteFileClickListener(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 删除文件并刷新ListView
		new File(info.projectDir + "/" + info.selectedFile).delete();
		// Cleared first so reloading does not append to the old entries.
		info.fileList.clear();
		info.loadFiles();
		info.fileAdapter.notifyDataSetChanged();
	}
}
