package com.bravatec.MakeiApp;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Hy.UI.ScaleUtil;

/**
 * Applies the editor fields to selectedView and its tag array; index 0 means the root layout.
 */
final class ApplyEditClick implements android.content.DialogInterface.OnClickListener
{
	final DesignApp app;
	ApplyEditClick(DesignApp designapp)
	{
		this.app=designapp;
	}
	
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Background color is checked first; a bad value aborts before any change is made.
		try
		{
			app.backgroundColor = Integer.parseInt(app.backgroundColorEdit.getText().toString().trim());
		}
		catch (Exception exception)
		{
			app.showMessage("修改失败:颜色不正确！");
			return;
		}
		if (!app.isValidNumber(app.widthEdit.getText().toString().trim()) || !app.isValidNumber(app.heightEdit.getText().toString().trim()))
		{
			app.showMessage("修改失败:数值参数范围不正确！");
			return;
		}
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)app.selectedView.getLayoutParams();
		// Tag slots as set by the Add handlers: 0 type, 1 background, 2 image, 3 visible, 6 text,
		// 7 font color, 8/9 margins, 10/11 size, 12 font size.
		Object aobj[] = (Object[])(Object[])app.selectedView.getTag();
		// Margins, text and image apply only to child controls, not to the root.
		if (app.selectedIndex != 0)
		{
			if (!app.isValidNumber(app.leftMarginEdit.getText().toString().trim()))
			{
				app.showMessage("修改失败:数值参数范围不正确！");
				return;
			}
			if (!app.isValidNumber(app.topMarginEdit.getText().toString().trim()))
			{
				app.showMessage("修改失败:数值参数范围不正确！");
				return;
			}
			if (aobj[0].equals("TextView") || aobj[0].equals("Button") || aobj[0].equals("EditText") || aobj[0].equals("CheckBox"))
			{
				int j;
				int k;
				try
				{
					j = Integer.parseInt(app.fontColorEdit.getText().toString().trim());
					k = Integer.parseInt(app.fontSizeEdit.getText().toString().trim());
				}
				catch (Exception exception1)
				{
					app.showMessage("修改失败:字体颜色或字体大小不正确！");
					return;
				}
				// Font size is stored before the view is updated; the view uses unit 2, scaled
				// pixels.
				aobj[12] = Integer.valueOf(k);
				String s = app.textEdit.getText().toString();
				if (aobj[0].equals("TextView"))
				{
					((TextView)app.selectedView).setText(s);
					((TextView)app.selectedView).setTextColor(j);
					((TextView)app.selectedView).setTextSize(2, k);
				} else
				if (aobj[0].equals("Button"))
				{
					((Button)app.selectedView).setText(s);
					((Button)app.selectedView).setTextColor(j);
					((Button)app.selectedView).setTextSize(2, k);
				} else
				if (aobj[0].equals("EditText"))
				{
					((EditText)(EditText)app.selectedView).setText(s);
					((EditText)(EditText)app.selectedView).setTextColor(j);
					((EditText)(EditText)app.selectedView).setTextSize(2, k);
				} else
				if (aobj[0].equals("CheckBox"))
				{
					((CheckBox)(CheckBox)app.selectedView).setText(s);
					((CheckBox)(CheckBox)app.selectedView).setTextColor(j);
					((CheckBox)(CheckBox)app.selectedView).setTextSize(2, k);
				}
				// The tag keeps trimmed text while the view shows it untrimmed.
				aobj[6] = app.textEdit.getText().toString().trim();
				aobj[7] = Integer.valueOf(j);
			} else
			if ((aobj[0].equals("ImageButton") || aobj[0].equals("ImageView")))
			{
				try
				{
					// A numeric value is taken as a resource id; any failure falls back to loading
					// it as an image file path.
					int l = Integer.parseInt(app.imageEdit.getText().toString().trim());
					if (aobj[0].equals("ImageButton"))
					{
						((ImageButton)(ImageButton)app.selectedView).setImageResource(l);
					} else
					{
						((ImageView)(ImageView)app.selectedView).setImageResource(l);
					}
					aobj[2] = Integer.valueOf(l);
				}
				catch (Exception exception2)
				{
					Bitmap bitmap = app.loadImage(app.imageEdit.getText().toString().trim());
					if (bitmap == null)
					{
						app.showMessage("修改失败:图片不正确！");
						return;
					}
					if (aobj[0].equals("ImageButton"))
					{
						((ImageButton)(ImageButton)app.selectedView).setImageBitmap(bitmap);
					} else
					{
						((ImageView)(ImageView)app.selectedView).setImageBitmap(bitmap);
					}
					aobj[2] = app.imageEdit.getText().toString().trim();
				}
			}
			aobj[3] = Boolean.valueOf(app.controlVisible);
			if (app.controlVisible)
			{
				app.selectedView.setVisibility(View.VISIBLE);
			} else
			{
				app.selectedView.setVisibility(View.GONE);
			}
			// The range check passed above, but a non-integer value here throws.
			int i1 = Integer.parseInt(app.leftMarginEdit.getText().toString().trim());
			aobj[8] = Integer.valueOf(i1);
			// Values of 0 and below are kept as they are, so -1 and -2 stay MATCH_PARENT and
			// WRAP_CONTENT; positives are dp, e.g. 60 dp becomes 60 * density px.
			if (i1 > 0)
			{
				i1 = ScaleUtil.scale(i1);
			}
			layoutparams.leftMargin = i1;
			int j1 = Integer.parseInt(app.topMarginEdit.getText().toString().trim());
			aobj[9] = Integer.valueOf(j1);
			if (j1 > 0)
			{
				j1 = ScaleUtil.scale(j1);
			}
			layoutparams.topMargin = j1;
		} else
		{
			// For the root, slot 0 holds the layout type, not a control type.
			aobj[0] = app.layoutType;
			app.rootLayout.setBackgroundColor(app.backgroundColor);
			app.applyLayoutType(app.layoutType);
		}
		aobj[1] = Integer.valueOf(app.backgroundColor);
		// Buttons, EditTexts and WebViews keep their own background drawables.
		if (!aobj[0].equals("Button") && !aobj[0].equals("EditText") && !aobj[0].equals("WebView"))
		{
			app.selectedView.setBackgroundColor(app.backgroundColor);		}
		int k1 = Integer.parseInt(app.widthEdit.getText().toString().trim());
		aobj[10] = Integer.valueOf(k1);
		if (k1 > 0)
		{
			k1 = ScaleUtil.scale(k1);
		}
		layoutparams.width = k1;
		int l1 = Integer.parseInt(app.heightEdit.getText().toString().trim());
		aobj[11] = Integer.valueOf(l1);
		if (l1 > 0)
		{
			l1 = ScaleUtil.scale(l1);
		}
		layoutparams.height = l1;
		app.selectedView.setTag(aobj);
		app.selectedView.setLayoutParams(layoutparams);
		// The root mirrors the tag and params into rootLayout as well.
		if (app.selectedIndex == 0)
		{
			app.rootLayout.setTag(aobj);
			app.rootLayout.setLayoutParams(layoutparams);
		}
	}
}
