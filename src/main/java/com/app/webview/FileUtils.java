package com.app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers; every folder of the app lies under storageDir, the external storage folder.
 */
public final class FileUtils {
	/**
	 * Read once at class load.
	 */
	public static String storageDir = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Makes the folder path (isDir) or the folder that holds the file path, when it is missing.
	 */
	public static void ensureDir(String path, boolean isDir) {
		File dir = isDir ? new File(path) : new File(path).getParentFile();
		// mkdirs' result is not checked; a folder that can't be made fails later, when the file is
		// opened.
		if (dir != null && !dir.exists())
			dir.mkdirs();
	}

	/**
	 * The file's text as UTF-8, or null when it can't be read.
	 */
	public static String readText(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// copy has already closed both streams; ByteArrayOutputStream still gives its bytes.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean writeText(String path, String text) {
		// The parent folder comes first, since FileOutputStream fails where it is missing.
		ensureDir(path, false);
		try {
			OutputStream out = new FileOutputStream(path);
			out.write(text.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Copies a file; an existing target is kept unless overwrite is set.
	 */
	public static boolean copyFile(String from, String to, boolean overwrite) {
		// A kept target counts as not copied, so copyDirectory reports false for it.
		if (!overwrite && new File(to).exists())
			return false;
		try {
			ensureDir(to, false);
			copy(new FileInputStream(from), new FileOutputStream(to));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Copies every file below src to dest, each at its path less the first prefixLength
	 * characters; false when a file was not copied.
	 */
	public static boolean copyDirectory(String src, String dest, int prefixLength, boolean overwrite) {
		File file = new File(src);
		if (!file.isDirectory())
			return copyFile(src, dest + src.substring(prefixLength), overwrite);
		boolean copied = true;
		for (File child : file.listFiles())
			copied &= copyDirectory(child.getPath(), dest, prefixLength, overwrite);
		return copied;
	}

	public static void copyAsset(Context context, String name, String to) {
		try {
			ensureDir(to, false);
			copy(context.getAssets().open(name), new FileOutputStream(to));
		} catch (IOException e) {
			// Failures are only printed; the caller is not told.
			e.printStackTrace();
		}
	}

	public static void deleteRecursively(File file) {
		// listFiles is null for a plain file; folders are emptied first because delete fails on a
		// non-empty folder.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteRecursively(child);
		file.delete();
	}

	/**
	 * Hands an .apk file to the system installer; false for any other file.
	 */
	public static boolean installApk(Context context, String path) {
		File file = new File(path);
		// The extension test ignores case, so ".APK" is accepted too.
		if (!path.toLowerCase().endsWith(".apk") || !file.isFile())
			return false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/**
	 * Copies in to out and closes both.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
		} finally {
			in.close();
			out.close();
		}
	}
}
