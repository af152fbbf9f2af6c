package com.bravatec.MakeiApp;

final class UploadThread extends Thread {
	final ShareConfirmClickListener shareConfirmListener;
	UploadThread(ShareConfirmClickListener shareConfirmListener2) {
		this.shareConfirmListener = shareConfirmListener2;
	}
	
	@Override
	public final void run() {
		// Skipped silently if a build, backup or upload already holds the busy flag.
		if (!shareConfirmListener.shareTouchListener.project.busy) {
			shareConfirmListener.shareTouchListener.project.busy = true;
			// Flushed first so the uploaded copy holds current edits.
			ProjectInfo.flushProject(shareConfirmListener.shareTouchListener.project);
			if (shareConfirmListener.shareTouchListener.project.uploadProject()) ProjectInfo.showMessage(shareConfirmListener.shareTouchListener.project, "上传成功!");
			else ProjectInfo.showMessage(shareConfirmListener.shareTouchListener.project, "上传失败!");
			shareConfirmListener.shareTouchListener.project.busy = false;
		}
	}
}
