package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.Hy.UI.LayoutHelper;

/**
 * Builds a chooser dialog with two buttons, user icons or default icons, each opening its own
 * dialog.
 */
final class IconPickClick implements android.view.View.OnClickListener{
	final DesignApp app;
	IconPickClick(DesignApp designapp){
		app=designapp;
		}
	public final void onClick(View view){
		// The -1 argument is passed through as given; both the scroll view and its inner layout
		// share these params.
		ViewGroup.LayoutParams layoutparams = LayoutHelper.createLayoutParams(-1);
		ScrollView scrollview = new ScrollView(app);
		scrollview.setLayoutParams(layoutparams);
		LinearLayout linearlayout = new LinearLayout(app);
		linearlayout.setLayoutParams(layoutparams);
		linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		Button but=new Button(app);
		but.setText("选择用户图标");
		but.setOnClickListener(new UserIconDialogClick(this));
		linearlayout.addView(but);
		but=new Button(app);
		but.setText("选择默认图标");
		but.setOnClickListener(new DefaultIconDialogClick(this));
		linearlayout.addView(but);
		scrollview.addView(linearlayout);
		
		// Stored in iconDialog so the follow-up click handlers can dismiss it before opening their
		// own dialog.
		app.iconDialog = (new android.app.AlertDialog.Builder(app)).setTitle("选择图标").setIcon(android.R.drawable.ic_menu_add).setView(scrollview).setNegativeButton("取消", null).show();
		}
	
	}
