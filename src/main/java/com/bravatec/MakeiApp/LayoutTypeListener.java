package com.bravatec.MakeiApp;

import android.view.View;
import android.widget.AdapterView;

final class LayoutTypeListener implements android.widget.AdapterView.OnItemSelectedListener
{
	final DesignApp app;
	
	LayoutTypeListener(DesignApp designapp)
	{
		this.app=designapp;
	}
	
	/**
	 * Position 0 picks "ScrollView", any other "LinearLayout"; ApplyEditClick uses it only when
	 * the root is selected.
	 */
	public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
		if (position == 0)
		{
			app.layoutType = "ScrollView";
		} else
		{
			app.layoutType = "LinearLayout";
		}
		adapterview.setVisibility(View.VISIBLE);
	}
	
	public final void onNothingSelected(AdapterView adapterview)
	{
	}
	
}
