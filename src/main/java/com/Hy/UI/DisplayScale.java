package com.Hy.UI;

import android.content.res.Resources;

public final class DisplayScale {
	/**
	 * Read once at class load; ScaleUtil multiplies dp by it.
	 */
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	/**
	 * The signature that DataPollingThread expects of a genuine build; none is known to this
	 * build, so its check never passes here.
	 */
	public static String expectedSignature = "";
}
