package com.bravatec.MakeiApp;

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
		// A non-numeric color field throws NumberFormatException here; 0 is replaced by -1 as the
		// dialog's start color.
		int i = Integer.parseInt(app.fontColorEdit.getText().toString());
		if (i == 0)
		{
			i = -1;
		}
		app.colorPickerDialog = new com.Hy.UI.ColorPickerDialog(app, i, "选择颜色", new ColorPickCallback(this));
		app.colorPickerDialog.show();
	}
}
