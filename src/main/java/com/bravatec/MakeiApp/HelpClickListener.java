package com.bravatec.MakeiApp;

import android.content.Intent;
import android.view.View;

import com.app.webview.FileUtils;

import java.io.File;

	final class HelpClickListener implements View.OnClickListener {
		final DesignApp a;
		HelpClickListener(DesignApp a) {
			this.a = a;
		}

		@Override
		public final void onClick(View v) {
			//释放帮助文件
			File f;
			// Deleting first ensures the bundled asset replaces any existing or edited copy.
			f = new File(FileUtils.storageDir+"/iApp/help.txt");
			if(f.exists())
				f.delete();
			FileUtils.copyAsset(a, "help.txt", FileUtils.storageDir+"/iApp/help.txt");
			// The page address goes in the static Webview.url before the activity starts.
			Webview.url = "file://"+FileUtils.storageDir+"/iApp/help.txt";
			a.showMessage("打开文件："+Webview.url);
			a.startActivity(new Intent().setClass(a, Webview.class));
			a.dialog.dismiss();
		}
	}
