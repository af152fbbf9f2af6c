package com.app.webview;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Text helpers for the page source, the server's answers and file names.
 */
public final class StringHelper {
	/**
	 * The text between {@code <key>} and the next {@code </key>}, "" when absent.
	 */
	public static String getValue(String s, String key) {
		String value = extractField(s, key);
		return value == null ? "" : value;
	}

	/**
	 * The text between {@code <key>} and the next {@code </key>}, null when absent.
	 */
	public static String extractField(String s, String key) {
		return between(s, "<" + key + ">", "</" + key + ">");
	}

	/**
	 * The text between the first start and the next end after it, null when either is missing.
	 */
	public static String between(String s, String start, String end) {
		// A null s counts as missing.
		int from = s == null ? -1 : s.indexOf(start);
		if (from < 0)
			return null;
		from += start.length();
		// The end is searched only after the start: "x<a>1</a>" with a gives "1", "<a></a>" gives
		// "".
		int to = s.indexOf(end, from);
		return to < 0 ? null : s.substring(from, to);
	}

	public static int toInt(String s, int defaultValue) {
		try {
			// Spaces around the number are allowed; null or anything else not a number gives
			// defaultValue.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * A random whole number from min to max, both included.
	 */
	public static int randomInt(int min, int max) {
		// min 1, max 6 draws nextInt(6), 0 to 5, giving 1 to 6; max below min throws.
		return min + new Random().nextInt(max - min + 1);
	}

	/**
	 * Now plus the given number of days, as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getDateTime(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	public static String getFileName(String path) {
		// With no slash the whole path comes back; a trailing slash gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * What follows the name's last dot, "" when it has none.
	 */
	public static String getFileExtension(String name) {
		int dot = name.lastIndexOf('.');
		// Meant for a bare name: only the last dot counts, so "a.tar.gz" gives "gz".
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * The text as URL-safe Base64 of its UTF-8 bytes, for a URL parameter.
	 */
	public static String encode(String s) {
		return encode(s, null);
	}

	/**
	 * As encode(s), each byte first XORed with the key's bytes in turn (an empty key leaves it).
	 */
	public static String encode(String s, String key) {
		byte[] bytes = s.getBytes();
		byte[] k = key == null ? new byte[0] : key.getBytes();
		// The key repeats: with a 2-byte key, byte 2 uses key byte 0 again; the same key undoes
		// it.
		for (int i = 0; i < bytes.length && k.length > 0; i++)
			bytes[i] ^= k[i % k.length];
		// URL_SAFE writes - and _ for + and /; NO_WRAP keeps it on one line.
		return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
