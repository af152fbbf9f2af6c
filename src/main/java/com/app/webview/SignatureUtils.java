package com.app.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureUtils {
	/**
	 * The app's first signing certificate as text, "" when it has none.
	 */
	public String getAppSignature(Context context) {
		try {
			// GET_SIGNATURES gives the signing certificates; only the first is used, as hex text.
			Signature[] signatures = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : "";
		} catch (Exception e) {
			return "";
		}
	}
}
