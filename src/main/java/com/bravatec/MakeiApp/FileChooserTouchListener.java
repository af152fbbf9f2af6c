package com.bravatec.MakeiApp;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.webview.FileUtils;
import com.Hy.UI.ColorUtil;
import com.Hy.UI.LayoutHelper;
import com.Hy.UI.ListHelper;
import com.iapp.R;

import java.io.File;

final class FileChooserTouchListener implements View.OnTouchListener {
	final Project project;

	FileChooserTouchListener(Project project) {
		this.project = project;
	}

	/**
	 * Press and release use the same green at alpha 100 and 255; only the release opens the
	 * chooser.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(ColorUtil.withAlpha(
					Color.parseColor("#6fc279"), 100));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(ColorUtil.withAlpha(
					Color.parseColor("#6fc279"), 255));
			
			// 列出xml文件
			AlertDialog.Builder builder;
			RelativeLayout.LayoutParams lp = LayoutHelper.createLayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT);

			// 填充内容
			RelativeLayout frameLayout = new RelativeLayout(project);
			frameLayout.setLayoutParams(lp);
			frameLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

			ListView lv = new ListView(project);
			lv.setLayoutParams(LayoutHelper.createLayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT));
			// The adapter is bound to project.fileList, the same list showDirectory and the item
			// handler use.
			project.fileAdapter = ListHelper.createAdapter(project,
					lv, project.fileList,
					R.layout.hy_xml_ui_list_icontext_52x52,
					new String[] { "list_icon", "list_title" },
					new int[] {R.id.list_icon, R.id.list_test});

			// 初始化路径
			if (new File(FileUtils.storageDir + "/iApp")
					.exists()) {
				project.showDirectory(FileUtils.storageDir
						+ "/iApp");
			} else {
				project.showDirectory(FileUtils.storageDir);
			}
			
			// 单击文件项，如果是文件夹，则递归显示，否则读取信息显示到主控件供用户编辑。
			lv.setOnItemClickListener(new FileChooserItemClickListener(this));
			
			frameLayout.addView(lv);
			builder = new AlertDialog.Builder(project);
			builder.setTitle("选择文件(*.xml,*.iapp)")
					.setIcon(android.R.drawable.ic_menu_add)
					.setView(frameLayout)
					.setNegativeButton("取消", null);
			// Stored so the item handler can dismiss it after a choice.
			project.dialog = builder.show();
		}
		return false;
	}
}
