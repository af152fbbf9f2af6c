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
		RelativeLayout.LayoutParams layoutparams = LayoutHelper.createParams(-2, -2, 60, 80);
		ImageView imageview = app.layoutHelper.createImageView("#00000000", layoutparams);
		// 0 is used as transparent background, font color and font size, since an image has no
		// text.
		int backColor = 0;
		int imageId = android.R.drawable.ic_menu_gallery;
		// Slot 2 holds the gallery resource id as the starting image.
		imageview.setTag(new Object[] {
				"ImageView", Integer.valueOf(backColor), Integer.valueOf(imageId), Boolean.valueOf(true), "", "", "", Integer.valueOf(backColor), Integer.valueOf(60), Integer.valueOf(80), Integer.valueOf(-2), Integer.valueOf(-2),
				Integer.valueOf(backColor) });
		app.addControl(imageview, backColor);
	}
}
