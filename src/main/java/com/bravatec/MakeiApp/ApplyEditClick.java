package com.bravatec.MakeiApp;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.TypedValue;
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
final class ApplyEditClick implements DialogInterface.OnClickListener
{
	final DesignApp app;
	ApplyEditClick(DesignApp app)
	{
		this.app=app;
	}
	
	public final void onClick(DialogInterface dialog, int which)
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
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)app.selectedView.getLayoutParams();
		// Tag slots as set by the Add handlers: 0 type, 1 background, 2 image, 3 visible, 6 text,
		// 7 font color, 8/9 margins, 10/11 size, 12 font size.
		Object tag[] = (Object[])app.selectedView.getTag();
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
			if (tag[0].equals("TextView") || tag[0].equals("Button") || tag[0].equals("EditText") || tag[0].equals("CheckBox"))
			{
				int fontColor;
				int fontSize;
				try
				{
					fontColor = Integer.parseInt(app.fontColorEdit.getText().toString().trim());
					fontSize = Integer.parseInt(app.fontSizeEdit.getText().toString().trim());
				}
				catch (Exception exception1)
				{
					app.showMessage("修改失败:字体颜色或字体大小不正确！");
					return;
				}
				// Font size is stored before the view is updated; the view takes it in scaled pixels.
				tag[12] = Integer.valueOf(fontSize);
				String text = app.textEdit.getText().toString();
				if (tag[0].equals("TextView"))
				{
					((TextView)app.selectedView).setText(text);
					((TextView)app.selectedView).setTextColor(fontColor);
					((TextView)app.selectedView).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				} else
				if (tag[0].equals("Button"))
				{
					((Button)app.selectedView).setText(text);
					((Button)app.selectedView).setTextColor(fontColor);
					((Button)app.selectedView).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				} else
				if (tag[0].equals("EditText"))
				{
					((EditText)app.selectedView).setText(text);
					((EditText)app.selectedView).setTextColor(fontColor);
					((EditText)app.selectedView).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				} else
				if (tag[0].equals("CheckBox"))
				{
					((CheckBox)app.selectedView).setText(text);
					((CheckBox)app.selectedView).setTextColor(fontColor);
					((CheckBox)app.selectedView).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				}
				// The tag keeps trimmed text while the view shows it untrimmed.
				tag[6] = app.textEdit.getText().toString().trim();
				tag[7] = Integer.valueOf(fontColor);
			} else
			if ((tag[0].equals("ImageButton") || tag[0].equals("ImageView")))
			{
				try
				{
					// A numeric value is taken as a resource id; any failure falls back to loading
					// it as an image file path.
					int resource = Integer.parseInt(app.imageEdit.getText().toString().trim());
					if (tag[0].equals("ImageButton"))
					{
						((ImageButton)app.selectedView).setImageResource(resource);
					} else
					{
						((ImageView)app.selectedView).setImageResource(resource);
					}
					tag[2] = Integer.valueOf(resource);
				}
				catch (Exception exception2)
				{
					Bitmap bitmap = app.loadImage(app.imageEdit.getText().toString().trim());
					if (bitmap == null)
					{
						app.showMessage("修改失败:图片不正确！");
						return;
					}
					if (tag[0].equals("ImageButton"))
					{
						((ImageButton)app.selectedView).setImageBitmap(bitmap);
					} else
					{
						((ImageView)app.selectedView).setImageBitmap(bitmap);
					}
					tag[2] = app.imageEdit.getText().toString().trim();
				}
			}
			tag[3] = Boolean.valueOf(app.controlVisible);
			if (app.controlVisible)
			{
				app.selectedView.setVisibility(View.VISIBLE);
			} else
			{
				app.selectedView.setVisibility(View.GONE);
			}
			// The range check passed above, but a non-integer value here throws.
			int left = Integer.parseInt(app.leftMarginEdit.getText().toString().trim());
			tag[8] = Integer.valueOf(left);
			// Values of 0 and below are kept as they are, so -1 and -2 stay MATCH_PARENT and
			// WRAP_CONTENT; positives are dp, e.g. 60 dp becomes 60 * density px.
			if (left > 0)
			{
				left = ScaleUtil.scale(left);
			}
			params.leftMargin = left;
			int top = Integer.parseInt(app.topMarginEdit.getText().toString().trim());
			tag[9] = Integer.valueOf(top);
			if (top > 0)
			{
				top = ScaleUtil.scale(top);
			}
			params.topMargin = top;
		} else
		{
			// For the root, slot 0 holds the layout type, not a control type.
			tag[0] = app.layoutType;
			app.rootLayout.setBackgroundColor(app.backgroundColor);
			app.applyLayoutType(app.layoutType);
		}
		tag[1] = Integer.valueOf(app.backgroundColor);
		// Buttons, EditTexts and WebViews keep their own background drawables.
		if (!tag[0].equals("Button") && !tag[0].equals("EditText") && !tag[0].equals("WebView"))
		{
			app.selectedView.setBackgroundColor(app.backgroundColor);		}
		int width = Integer.parseInt(app.widthEdit.getText().toString().trim());
		tag[10] = Integer.valueOf(width);
		if (width > 0)
		{
			width = ScaleUtil.scale(width);
		}
		params.width = width;
		int height = Integer.parseInt(app.heightEdit.getText().toString().trim());
		tag[11] = Integer.valueOf(height);
		if (height > 0)
		{
			height = ScaleUtil.scale(height);
		}
		params.height = height;
		app.selectedView.setTag(tag);
		app.selectedView.setLayoutParams(params);
		// The root mirrors the tag and params into rootLayout as well.
		if (app.selectedIndex == 0)
		{
			app.rootLayout.setTag(tag);
			app.rootLayout.setLayoutParams(params);
		}
	}
}
