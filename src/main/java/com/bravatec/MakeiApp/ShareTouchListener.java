package com.bravatec.MakeiApp;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Hy.UI.ColorUtil;

final class ShareTouchListener implements View.OnTouchListener {
	final ProjectInfo project;
	ShareTouchListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#9ac661"), 100));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(ColorUtil.withAlpha(Color.parseColor("#9ac661"), 255));
			// The confirm dialog is shown only when the project passes the share check.
			if (ProjectInfo.checkShareable(project)) {
				new AlertDialog.Builder(project).setTitle("分享").setMessage("确定将项目分享至其他网友？")
					.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("我要分享", new ShareConfirmClickListener(this))
					.setNegativeButton("再想想", new CancelShareClickListener(this)).show();
			}
		}
		// Returns false so the view still gets normal click handling.
		return false;
	}
}
