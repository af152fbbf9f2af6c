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

import com.Hy.UI.PredicateLayout;
import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;

import java.io.File;

/**
 * Lists the PNG files in the user icon folder as buttons; picking one fills the icon field.
 */
final class ProjectIconPickerClickListener implements View.OnClickListener {
	final ProjectInfo project;
	ProjectIconPickerClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(View arg0) {
		// Sent through the handler, so the toast shows alongside the dialog opened below.
		ProjectInfo.showMessage(project, "请一个选择PNG图标!");
		// One MATCH_PARENT params object is set on the scroll view, the icon grid and the column.
		ViewGroup.LayoutParams lp = project.layoutHelper.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
		ScrollView scrollLayout = new ScrollView(project);
		scrollLayout.setLayoutParams(lp);
		PredicateLayout layout = new PredicateLayout(project);
		layout.setLayoutParams(lp);
		layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout lml=new LinearLayout(project);
		lml.setLayoutParams(lp);
		lml.setBackgroundColor(Color.parseColor("#FFFFFF"));
		lml.setOrientation(LinearLayout.VERTICAL);
		TextView ttv=new TextView(project);
		ttv.setText("存放目录:"+FileUtils.storageDir+"/iApp/Userimg");
		lml.addView(ttv);
		// Must stay the same folder as the label above and the per-file path below.
		File rootFile = new File(FileUtils.storageDir+"/iApp/Userimg");
		if (rootFile.exists()) {
			// Only direct entries are listed; the name test is on the end of the trimmed name, so
			// "xpng" without a dot also passes.
			String[] fl = rootFile.list();
			int flLen = fl == null ? 0 : fl.length;
			// The path uses fl[i] untrimmed, so a name with surrounding spaces keeps them.
			for (int i = 0; i < flLen; ++i) if (fl[i].trim().endsWith("png")) {
				Bitmap bmp = BitmapUtils.loadBitmap(FileUtils.storageDir+"/iApp/Userimg/"+fl[i]);
				// Files that fail to decode are skipped, so the dialog can be empty.
				if (bmp != null) {
					ImageButton ibtn = new ImageButton(project);
					ibtn.setImageBitmap(bmp);
					ibtn.setTag(fl[i]);
					ibtn.setOnClickListener(new ProjectIconItemClickListener(this));
					layout.addView(ibtn);
				}
			}
		} else 	FileUtils.ensureDir(FileUtils.storageDir+"/iApp/Userimg", true);
		lml.addView(layout);
		scrollLayout.addView(lml);
		// Kept on the project so an icon button can dismiss this dialog.
		project.dialog = new AlertDialog.Builder(project).setTitle("添加用户图标")
			.setIcon(android.R.drawable.ic_menu_add).setView(scrollLayout).setNegativeButton("取消", null).show();
	}
}
