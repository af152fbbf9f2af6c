package com.bravatec.MakeiApp;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final DownloadManager a;
	DownloadHandler(DownloadManager a) {
		this.a = a;
	}
	public final void handleMessage(Message m){
        if(m.what==1){
           // Code 1 carries the finished file path; all other codes are ignored.
           a.showImportDialog(m.obj.toString());
     }
	}
}
