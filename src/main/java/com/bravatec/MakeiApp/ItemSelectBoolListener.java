package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectBoolListener implements android.widget.AdapterView.OnItemSelectedListener
{
	final DesignApp app;
	ItemSelectBoolListener(DesignApp designapp)
	{
		app=designapp;
	}
	
	/**
	 * Position 0 means visible, any other means hidden; applied on the next ApplyEditClick.
	 */
	public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
		if (position == 0)
		{
			app.controlVisible = true;
		} else
		{
			app.controlVisible = false;
		}
		// Keeps the spinner itself shown whatever was chosen.
		adapterview.setVisibility(View.VISIBLE);
	}
    
	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
