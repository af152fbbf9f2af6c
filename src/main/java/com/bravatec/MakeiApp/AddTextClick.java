package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Hy.UI.LayoutHelper;

final class AddTextClick implements android.view.View.OnClickListener
{
	final DesignApp app;
	
	AddTextClick(DesignApp designapp)
	{
		this.app=designapp;
	}
	
	public final void onClick(View view)
	{
		// Each Add handler first calls prepareAddControl, then tags the new view with the 13-slot
		// array ApplyEditClick reads.
		app.prepareAddControl();
		RelativeLayout.LayoutParams layoutparams = LayoutHelper.createParams(-2, -2, 60, 80);
		TextView textview = app.layoutHelper.createTextView("我是文本控件", "#000000", layoutparams);
		int backColor = Color.parseColor("#FFFFFF");
		int foreColor = Color.parseColor("#000000");
		// Slots 8 and 9 match the 60, 80 margins above; -2 is WRAP_CONTENT; slot 12 is font size
		// 15.
		textview.setTag(new Object[] {
				"TextView", Integer.valueOf(backColor), Integer.valueOf(0), Boolean.valueOf(true), "", "", "我是文本控件", Integer.valueOf(foreColor), Integer.valueOf(60)/*floatx*/, Integer.valueOf(80)/*floaty*/,
				Integer.valueOf(-2), Integer.valueOf(-2), Integer.valueOf(15) });
		app.addControl(textview, backColor);
	}
}
