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
		public final void onColorPicked(int i){
			parentClick.app.fontColorEdit.setText((new StringBuilder()).append(i).toString());
				parentClick.app.textEdit.setTextColor(i);
			}
		
		}
