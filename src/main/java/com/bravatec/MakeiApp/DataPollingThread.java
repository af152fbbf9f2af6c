package com.bravatec.MakeiApp;

import android.os.Message;

import com.app.webview.NetworkHelper;
import com.app.webview.SignatureUtils;
import com.app.webview.StringHelper;
import com.Hy.UI.DisplayScale;

// 数据轮询线程
final class DataPollingThread extends Thread {
	final Project project;
	
	DataPollingThread(Project project) {
		this.project = project;
	}

	public final void run() {
		// 数字签名检测
		SignatureUtils sign = new SignatureUtils();
		// The key is 10 characters from 12 to 22, then 16 from 18 to 34: 26 in all, with 18 to 21
		// taken twice. A signature shorter than 34 characters throws here.
		String tempsign = sign.getAppSignature(project).trim();
		tempsign = tempsign.substring(12, 22) + tempsign.substring(18, 34);
		if (!DisplayScale.expectedSignature.equals(tempsign)) {
			// A mismatch only posts message 6; polling below still runs.
			project.handler.sendEmptyMessage(6);
		}
		
		// 轮询数据
		String tempret = null;
		try {
			tempret = NetworkHelper.post(Project.serverUrl + "/api/data.aspx?Act=get",
					null, "utf-8");
		} catch (Exception e1) {
		}
		
		if (tempret != null) {
			if (tempret.startsWith("<ok>")) {
				String[] list = StringHelper.getValue(tempret, "ok").split("\n");
				// An "<ok>" body with no newline gives one entry, so max is 0.
				int max = list.length - 1;
				// 轮询到界面销毁或线程被中断为止
				while (!project.isDestroyed()) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = list[StringHelper.randomInt(0, max)];
					project.handler.sendMessage(msg);
					
					// slowPolling is re-read every pass, so a change applies after the current
					// sleep ends.
					if (project.slowPolling) {
						try {
							Thread.sleep(9000);
						} catch (InterruptedException e) {
							return;
						}
					} else {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		}
	}
}
