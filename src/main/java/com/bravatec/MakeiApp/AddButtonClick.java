package com.bravatec.MakeiApp;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.Hy.UI.LayoutHelper;

final class AddButtonClick implements android.view.View.OnClickListener
{
	final DesignApp app;
	
	AddButtonClick(DesignApp designapp)
	{
		this.app=designapp;
	}
	
	public final void onClick(View view)
	{
		app.prepareAddControl();
		RelativeLayout.LayoutParams layoutparams = LayoutHelper.createParams(-2, -2, 60, 80);
		Button button = app.layoutHelper.createButton("按钮", "#FFFFFF", layoutparams);
		// 15 matches font size slot 12 in the tag.
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Background slot 1 is 0; ApplyEditClick never paints a Button background.
		button.setTag(new Object[] { "Button", Integer.valueOf(0), Integer.valueOf(0), Boolean.valueOf(true), "", "", "按钮", Integer.valueOf(0), Integer.valueOf(60)/*floatx*/, Integer.valueOf(80)/*floaty*/,
				Integer.valueOf(-2), Integer.valueOf(-2), Integer.valueOf(15) /*fontsize*/});
		app.addControl(button, 0);
	}
}
