package com.bravatec.MakeiApp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

// 数据更新后需要线程的回调
final class ProjectInfoHandler extends Handler {
	final ProjectInfo info;

	ProjectInfoHandler(ProjectInfo info) {
		this.info = info;
	}

	/**
	 * Message 1 shows obj as a long toast and message 2 hides the loading view; other codes are
	 * ignored.
	 */
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			Toast.makeText(info, message.obj.toString(),
					Toast.LENGTH_LONG).show();
		} else if (message.what == 2) {
			info.loadingView.setVisibility(View.GONE);
		}
	}
}
