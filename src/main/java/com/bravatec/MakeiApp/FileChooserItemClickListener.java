package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.AdapterView;

import com.app.webview.FileUtils;
import com.app.webview.StringHelper;

import java.io.File;
import java.util.HashMap;

// 单击文件项，如果是文件夹，则递归显示，否则读取信息显示到主控件供用户编辑。
final class FileChooserItemClickListener implements
		AdapterView.OnItemClickListener {
	final FileChooserTouchListener parent;

	FileChooserItemClickListener(FileChooserTouchListener parent) {
		this.parent = parent;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Each row is a HashMap: "list_in" is true for a file, and "list_test" holds the full
		// path. A missing "list_in" throws on unboxing.
		boolean isFile = (Boolean) (((HashMap) parent.project.fileList
				.get(position))
				.get("list_in"));
		if (isFile) {
			String filename = ((HashMap) parent.project.fileList
					.get(position)).get("list_test").toString();
			// The extension check ignores case; files with any other extension are ignored and the
			// dialog stays open.
			if (filename.toLowerCase().endsWith(".xml")) {
				// 读取XML文件内容
				String filetext = FileUtils.readText(filename);
				// An XML without "<packageName>" is ignored silently.
				if (filetext != null
						&& filetext.contains("<packageName>")) {
					File f = new File(filename);
					// Set before setProjectInfo, so it keeps the new folder even if that call
					// fails.
					parent.project.importDir = f.getParent();
					try {
						// The icon path is resolved against the folder holding the XML file.
						parent.project.setProjectInfo(
								StringHelper.getValue(filetext, "title"),
								f.getParent() + "/"
										+ StringHelper.getValue(filetext, "icon"),
								StringHelper.getValue(filetext, "packageName"),
								StringHelper.getValue(filetext, "versionName"),
								StringHelper.getValue(filetext, "remark"), true);
						// The chooser closes only on success; on failure it stays open behind the
						// message.
						parent.project.dialog.dismiss();
					} catch (Exception e) {
						parent.project.showMessage("失败：数据规格不正确！");
					}
				}
			} else if (filename.toLowerCase().endsWith(".iapp")) {
				parent.project.openIappFile(filename);
				parent.project.dialog.dismiss();
			}
		} else {
			// Folders open in the same dialog, so browsing never nests dialogs.
			parent.project.showDirectory(
					((HashMap) parent.project.fileList
							.get(position)).get("list_test").toString());
		}
	}
}
