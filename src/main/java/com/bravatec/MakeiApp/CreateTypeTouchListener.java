package com.bravatec.MakeiApp;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.Hy.UI.ColorUtil;

final class CreateTypeTouchListener implements View.OnTouchListener {
	final ProjectInfo project;
	CreateTypeTouchListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The button is dimmed on press and restored on release, when the action runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#a370d6"), 100));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#a370d6"), 255));
			ViewGroup.LayoutParams lp = project.layoutHelper.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
			ScrollView scrollLayout = new ScrollView(project);
			scrollLayout.setLayoutParams(lp);
			LinearLayout lml=new LinearLayout(project);
			lml.setLayoutParams(lp);
			lml.setBackgroundColor(Color.parseColor("#FFFFFF"));
			lml.setOrientation(LinearLayout.VERTICAL);
			Button btn1 = new Button(project);
			btn1.setText("新建界面");
			btn1.setOnClickListener(new NewUiClickListener(this));
			lml.addView(btn1);
			Button btn2 = new Button(project);
			btn2.setText("新建模块");
			btn2.setOnClickListener(new NewModuleClickListener(this));
			lml.addView(btn2);
			scrollLayout.addView(lml);
			// Kept on the project so the type buttons can dismiss it.
			project.dialog = new AlertDialog.Builder(project).setTitle("创建类型")
				.setIcon(android.R.drawable.ic_menu_add).setView(scrollLayout).setNegativeButton("取消", null).show();
		}
		// Returns false so the view still gets normal click handling.
		return false;
	}
}
