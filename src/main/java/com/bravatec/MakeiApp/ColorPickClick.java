package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.View;

final class ColorPickClick implements android.view.View.OnClickListener
{
	final DesignApp app;
	
	ColorPickClick(DesignApp designapp)
	{
		this.app=designapp;
	}
	
	public final void onClick(View view)
	{
		// A non-numeric color field throws NumberFormatException here; 0 is replaced by white as the
		// dialog's start color.
		int color = Integer.parseInt(app.fontColorEdit.getText().toString());
		if (color == 0)
		{
			color = Color.WHITE;
		}
		app.colorPickerDialog = new com.Hy.UI.ColorPickerDialog(app, color, "选择颜色", new ColorPickCallback(this));
		app.colorPickerDialog.show();
	}
}
