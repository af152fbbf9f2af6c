package com.app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {
	/**
	 * The image file's bitmap, or null when the file is missing or no image.
	 */
	public static Bitmap loadBitmap(String path) {
		// isFile also turns down folders; decodeFile gives null for a file it can't decode.
		return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
	}
}
