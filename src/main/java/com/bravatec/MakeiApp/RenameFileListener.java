package com.bravatec.MakeiApp;

import android.content.DialogInterface;

import com.app.webview.FileUtils;

import java.io.File;

/**
 * Renames the screen file by copying it to the new name and then deleting the old one.
 */
final class RenameFileListener implements
DialogInterface.OnClickListener {
	final DesignButtonListener owner;

	RenameFileListener(DesignButtonListener designl) {
		owner = designl;
	}

@Override
		public final void onClick(DialogInterface dialog,
				int whichButton) {
			DesignApp.fileName=owner.app.renameInput.getText()
					.toString();
			// The extension is forced so "main" becomes "main.iyu"; a name already ending in
			// ".IYU" is kept as typed.
			if (!DesignApp.fileName.toLowerCase().endsWith(
					".iyu")) {
				DesignApp.fileName += ".iyu";
			}
			String newf=FileUtils.storageDir + "/iApp/app/" + ProjectInfo.packageName + "/" + DesignApp.fileName;
			File yf =new File(newf);
			// An existing target is never overwritten; the rename is refused instead.
			if (yf.exists()) {
				owner.app
						.showMessage("失败:重命名已重复!");
			} else {
				if(!FileUtils.copyFile(owner.app.filePath, newf,true)){
					owner.app
					.showMessage("失败:重命名未知错误!");
				}else{
					// The old file is deleted only after a successful copy, so a failed copy
					// leaves the original in place.
					new File(owner.app.filePath).delete();
					owner.app.filePath=newf;
					owner.app.showMessage("成功:已经重命名!");
				}
			}
		}
	}
