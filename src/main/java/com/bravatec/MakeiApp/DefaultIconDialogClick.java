package com.bravatec.MakeiApp;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.Hy.UI.LayoutHelper;
import com.Hy.UI.PredicateLayout;

final class DefaultIconDialogClick implements android.view.View.OnClickListener{
	final IconPickClick parentClick;
	
	DefaultIconDialogClick(IconPickClick iconpickclick){
		parentClick=iconpickclick;
		}
	/**
	 * Shows each entry of defaultIcons as a button; the tag is the resource id so selection yields
	 * a numeric string.
	 */
	public final void onClick(View view){
		// Dismissed before reassignment, since iconDialog tracks only the current dialog.
		parentClick.app.iconDialog.dismiss();
		ViewGroup.LayoutParams layoutparams = LayoutHelper.createLayoutParams(-1);
		ScrollView scrollview = new ScrollView(parentClick.app);
		scrollview.setLayoutParams(layoutparams);
		PredicateLayout predicatelayout = new PredicateLayout(parentClick.app);
		predicatelayout.setLayoutParams(layoutparams);
		predicatelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		predicatelayout.setOrientation(LinearLayout.VERTICAL);
		int i = parentClick.app.defaultIcons.length;
		for (int j = 0; j < i; j++)
		{
			ImageButton imagebutton = new ImageButton(parentClick.app);
			imagebutton.setImageResource(parentClick.app.defaultIcons[j]);
			// Boxed id is tagged so its toString gives a decimal id that ApplyEditClick can parse
			// as an int.
			imagebutton.setTag(Integer.valueOf(parentClick.app.defaultIcons[j]));
			imagebutton.setOnClickListener(new DefaultIconSelectClick(this));
			predicatelayout.addView(imagebutton);
		}

		scrollview.addView(predicatelayout);
		parentClick.app.iconDialog = (new android.app.AlertDialog.Builder(parentClick.app)).setTitle("添加默认图标").setIcon(android.R.drawable.ic_menu_add).setView(scrollview).setNegativeButton("取消", null).show();
		}
	}
