package com.bravatec.MakeiApp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Hy.UI.LayoutHelper;
import com.Hy.UI.PredicateLayout;
import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;

import java.io.File;

/**
 * Lists image files from iconDir as buttons; picking one writes its file name into imageEdit.
 */
final class UserIconDialogClick implements android.view.View.OnClickListener
{
	final IconPickClick parentClick;
	
	UserIconDialogClick(IconPickClick iconpickclick)
	{
		this.parentClick=iconpickclick;
	}
	
	public final void onClick(View view1)
	{
		// The chooser is dismissed first because iconDialog is reassigned to the new dialog below.
		parentClick.app.iconDialog.dismiss();
		ViewGroup.LayoutParams layoutparams = LayoutHelper.createLayoutParams(-1);
		ScrollView scrollview = new ScrollView(parentClick.app);
		scrollview.setLayoutParams(layoutparams);
		LinearLayout linearlayout = new LinearLayout(parentClick.app);
		linearlayout.setLayoutParams(layoutparams);
		linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		TextView textview = new TextView(parentClick.app);
		textview.setText("存放目录:" + parentClick.app.iconDir);
		linearlayout.addView(textview);
		PredicateLayout predicatelayout = new PredicateLayout(parentClick.app);
		predicatelayout.setLayoutParams(layoutparams);
		predicatelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		predicatelayout.setOrientation(LinearLayout.VERTICAL);
		File file = new File(parentClick.app.iconDir);
		if (file.exists())
		{
			// file.list() returns null when iconDir is a plain file, not a directory: no icons then.
			String names[] = file.list();
			int i = 0;
			for (int j = names == null ? 0 : names.length; i < j; i++)
			{
				String name = names[i].trim();
				// Match is by name ending only and is case-sensitive, so "PNG" files are skipped.
				if (name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png") || name.endsWith("gif") || name.endsWith("bmp"))
				{
					Bitmap bitmap = BitmapUtils.loadBitmap(parentClick.app.iconDir + "/" + names[i]);
					// Files that fail to decode are left out without any message.
					if (bitmap != null)
					{
						ImageButton imagebutton = new ImageButton(parentClick.app);
						imagebutton.setImageBitmap(bitmap);
						// The tag holds the untrimmed name, which is what gets written into
						// imageEdit.
						imagebutton.setTag(names[i]);
						imagebutton.setOnClickListener(new UserIconSelectClick(this));
						predicatelayout.addView(imagebutton);
					}
				}
			}

		} else
		{
			// A missing directory is created and the dialog opens empty for this time.
			FileUtils.ensureDir(parentClick.app.iconDir, true);
		}
		linearlayout.addView(predicatelayout);
		scrollview.addView(linearlayout);
		parentClick.app.iconDialog = (new android.app.AlertDialog.Builder(parentClick.app)).setTitle("添加用户图标").setIcon(android.R.drawable.ic_menu_add).setView(scrollview).setNegativeButton("取消", null).show();
	}
}
