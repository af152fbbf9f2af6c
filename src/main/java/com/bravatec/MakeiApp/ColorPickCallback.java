package com.bravatec.MakeiApp;

/**
 * Writes the picked color back as a decimal int and previews it on the text field.
 */
final class ColorPickCallback implements com.Hy.UI.ColorPickerListener{
	final ColorPickClick parentClick;
	ColorPickCallback(ColorPickClick parentclick){
		this.parentClick=parentclick;
		}
		@Override
		public final void onColorPicked(int color){
			parentClick.app.fontColorEdit.setText(String.valueOf(color));
				parentClick.app.textEdit.setTextColor(color);
			}
		
		}
