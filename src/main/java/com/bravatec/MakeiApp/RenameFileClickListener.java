package com.bravatec.MakeiApp;

import android.content.DialogInterface;

import java.io.File;

final class RenameFileClickListener implements
		DialogInterface.OnClickListener {
	final ProjectInfo info;

	RenameFileClickListener(ProjectInfo info) {
		this.info = info;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 保存并更新ListView。
		String editname = info.firstEdit.getText().toString()
				.replace(".", "");
		// Keeps the last four characters, e.g. ".xml" from "main.xml"; selectedFile needs at least
		// four characters.
		String sub = info.selectedFile.substring(info.selectedFile.length() - 4);
		if (editname.length() == 0) {
			ProjectInfo.showMessage(info, "失败：文件名不能为空！");
		} else {
			String newpath = info.projectDir + "/" + editname + sub;
			// An existing target is never overwritten; the renameTo result is ignored.
			if (new File(newpath).exists() == false) {
				new File(info.projectDir + "/" + info.selectedFile)
						.renameTo(new File(newpath));
			} else {
				ProjectInfo.showMessage(info, "失败：文件已经存在！");
			}

			// 刷新ListView
			info.fileList.clear();
			info.loadFiles();
			info.fileAdapter.notifyDataSetChanged();
		}
	}
}
