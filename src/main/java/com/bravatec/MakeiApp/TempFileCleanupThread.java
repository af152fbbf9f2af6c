package com.bravatec.MakeiApp;

import java.io.File;

/**
 * Runs the download itself. On cancel or failure it removes the partial .dt file, which ends the
 * progress loop.
 */
final class TempFileCleanupThread extends Thread {
	final DownloadManager a;
	TempFileCleanupThread(DownloadManager a) {
		this.a = a;
	}

	@Override
	public final void run() {
		int tid = DownloadManager.taskCounter;
		String fullFileName = a.downloadDir+a.fileName+".dt";
		//下载失败则删除临时文件
		if(DownloadManager.downloadFile(a.url,fullFileName,tid)<0){
			File file = new File(fullFileName);
			if(file.exists())
				file.delete();
		}else
			//下载完成：总大小以文件长度为准，服务器未告知长度时也能结束
			a.fileSize = new File(fullFileName).length();
	}
}
