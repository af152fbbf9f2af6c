package com.bravatec.MakeiApp;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;
import com.Hy.UI.PredicateLayout;

import java.io.File;

// 选择图标
final class IconPickerClickListener implements
		ImageButton.OnClickListener {
	final Project project;

	IconPickerClickListener(Project project) {
		this.project = project;
	}

	public final void onClick(View v) {
		// 选择用户图标
		project.showMessage("请一个选择PNG图标!");
		// One LayoutParams object is shared by the scroll view and both layouts below.
		ViewGroup.LayoutParams lp = project.layoutHelper
				.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);

		ScrollView sv = new ScrollView(project);
		sv.setLayoutParams(lp);

		// 填充内容
		LinearLayout frameLayout = new LinearLayout(project);
		frameLayout.setLayoutParams(lp);
		frameLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		frameLayout.setOrientation(LinearLayout.VERTICAL);

		// 在Userimg目录，显示提示。
		TextView tv1 = new TextView(project);
		tv1.setText("存放目录:" + project.projectDir
				+ "/Userimg");
		frameLayout.addView(tv1);

		// 自动换行
		PredicateLayout iconLayout = new PredicateLayout(project);
		iconLayout.setLayoutParams(lp);
		iconLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		iconLayout.setOrientation(LinearLayout.VERTICAL);

		File folder = new File(project.projectDir + "/Userimg");
		if (folder.exists()) {
			// 列出文件
			String list[] = folder.list();
			// A null listing, such as when the path is not a readable folder, is treated as empty.
			int size = list == null ? 0 : list.length;
			for (int i = 0; i < size; i++) {
				// 显示PNG文件
				if (list[i].trim().endsWith("png")) {
					Bitmap bitmap = BitmapUtils
							.loadBitmap(project.projectDir
									+ "/Userimg/" + list[i]);
					// Files that fail to decode are skipped and get no button.
					if (bitmap != null) {
						ImageButton image = new ImageButton(
								project);
						image.setImageBitmap(bitmap);
						// The file name set here is what IconItemClickListener writes into
						// secondEdit.
						image.setTag(list[i]);
						image.setOnClickListener(new IconItemClickListener(this));
						iconLayout.addView(image);
					}
				}
			}
		} else {
			// A missing folder is created, and the dialog opens empty this time.
			FileUtils.ensureDir(project.projectDir
					+ "/Userimg",true);
		}

		frameLayout.addView(iconLayout);
		sv.addView(frameLayout);

		AlertDialog.Builder builder = new AlertDialog.Builder(project);
		builder.setTitle("添加用户图标")
				.setIcon(android.R.drawable.ic_menu_add)
				.setView(sv).setNegativeButton("取消", null);
		// Stored so a chosen icon can dismiss it.
		project.dialog = builder.show();
	}
}
