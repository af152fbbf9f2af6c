package com.app.webview;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the app's requests, and the settings its web views share.
 */
public final class NetworkHelper {
	public static void configure(WebView web) {
		web.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * Posts data as a form (no data makes it a GET) and returns the answer as text in charset,
	 * or null when anything fails or the answer is not 200.
	 */
	public static String post(String url, String data, String charset) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 30 s per read; a timeout returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// With no data nothing is written and HttpURLConnection sends a GET.
			if (data != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				// data must already be form-encoded; it is sent as its bytes in charset.
				out.write(data.getBytes(charset));
				out.close();
			}
			// Any status but 200, other 2xx codes included, gives null.
			if (connection.getResponseCode() != 200)
				return null;
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			FileUtils.copy(connection.getInputStream(), answer);
			// The same charset decodes the answer, whatever charset the server declares.
			return answer.toString(charset);
		} catch (Exception e) {
			return null;
		}
	}
}
