package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Hy.UI.LayoutHelper;

final class AddImageClick implements android.view.View.OnClickListener
{
	final DesignApp app;
	AddImageClick(DesignApp designapp)
	{
		this.app=designapp;
	}
	
	public final void onClick(View view)
	{
		app.prepareAddControl();
		LayoutHelper layouthelper = app.layoutHelper;
		RelativeLayout.LayoutParams layoutparams = LayoutHelper.createParams(-2, -2, 60, 80);
		ImageView imageview = app.layoutHelper.createImageView("#00000000", layoutparams);
		// 0 is used as transparent background, font color and font size, since an image has no
		// text.
		int i = 0;//backcolor;
		int j = android.R.drawable.ic_menu_gallery;//imgid;
		// Slot 2 holds the gallery resource id as the starting image.
		imageview.setTag(new Object[] {
				"ImageView", Integer.valueOf(i), Integer.valueOf(j), Boolean.valueOf(true), "", "", "", Integer.valueOf(i), Integer.valueOf(60), Integer.valueOf(80), Integer.valueOf(-2), Integer.valueOf(-2),
				Integer.valueOf(i) });
		app.addControl(imageview, i);
	}
}
