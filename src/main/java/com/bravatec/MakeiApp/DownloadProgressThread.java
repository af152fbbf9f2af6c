package com.bravatec.MakeiApp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.app.webview.FileUtils;
import com.app.webview.StringHelper;
import com.iapp.R;

import java.io.File;

/**
 * Registers the task, then polls the growing .dt file once a second to update the notification.
 * Finishes by renaming the file and installing it or offering the import.
 */
final class DownloadProgressThread extends Thread {
	final DownloadManager a;
	DownloadProgressThread(DownloadManager a) {
		this.a = a;
	}

	@Override
	public final void run() {
    	NotificationManager nm;
	    Notification n;	
	    Context ctx = a.context;
	    long contentLength = a.fileSize;
	    String nfile = a.fileName;
	    // Registering here also starts the thread that does the actual download.
	    long tid = a.startTask();
    	nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		n = new Notification(R.drawable.notice_down_icon, "新建下载任务", System.currentTimeMillis());	
		PendingIntent cv= PendingIntent.getActivity(ctx, 0, new Intent(), 0);
		double lv = 0;
		double cv2 = contentLength/1024.0;
		String tlen = "";//总大小
		// Above 1000 KB the size is shown in MB. Example: 2097152 bytes gives 2048 KB, shown as
		// "2.0MB".
		if(cv2>1000){
        	tlen = String.format("%.1f",cv2/1024);
        	tlen = tlen+"MB";
        }else{
        	tlen = String.format("%.0f",cv2);
        	tlen = tlen+"KB";
        }
		double tlenD = contentLength;//总大小
		String nv = "0KB";//当前下载速度
		boolean l = false;
		File file = new File(a.downloadDir+nfile+".dt");
		// A failed or cancelled download deletes the .dt file, which ends this loop without l
		// being set.
		while(file.exists()){
			//下载百分比
			double nlen = file.length();
			// fileSize is replaced with the real length once the copy finishes, so downloads of
			// unknown length also complete.
			if(nlen==a.fileSize) l = true;
			String prog = String.format("%.0f",nlen/tlenD*100);
			//计算下载速度
			nlen = nlen/1024;
			// Speed is the KB gained since the last poll, about 1 s ago. Example: lv 100, nlen 350
			// gives "250KB".
			if((int)lv!=(int)nlen){
				double dv = nlen - lv;
				if(dv>1000)
	            	nv = String.format("%.1f",dv/1024)+"MB";
	            else
	            	nv = String.format("%.0f",dv)+"KB";
			}
			//下载大小
			String dlen;
			if(nlen>1000)
            	dlen = String.format("%.1f",nlen/1024)+"MB";
            else
            	dlen = String.format("%.0f",nlen)+"KB";
			n.setLatestEventInfo(ctx, nfile, dlen+"/"+tlen+"，"+nv+"/秒，"+prog+"%", cv);
			n.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify((int) tid, n);
			//延时等待
			try {
	            Thread.sleep(1000);
	        } catch (InterruptedException e) {}
			//取消任务
			if(!a.activeTasks.contains("\n"+tid+"\r")){
		    	nm.cancel((int) tid);
		    	a.removeTask(tid,nfile);
		    	return;//取消
		    }
		    if(!l)
		    	lv = nlen;
		    else{break;}
		}
		if(l){
			//下载后续处理
			n.setLatestEventInfo(ctx, nfile, tlen+"，"+StringHelper.getFileExtension(nfile).toUpperCase()+" 下载完毕!", PendingIntent.getActivity(ctx, 0, new Intent(), 0));
			n.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify((int) tid, n);
			a.removeTask(tid,nfile);
			//转换文件名
			file.renameTo(new File(a.downloadDir+nfile));
			//APP程序
			if(!nfile.toLowerCase().endsWith(".iapp"))
				FileUtils.installApk(ctx,a.downloadDir+nfile);
			else{
				//项目
	            Message m = new Message();
        		m.what = 1;
        		m.obj = a.downloadDir+nfile;
        		a.handler.sendMessage(m);
        		return;
	        }
		}else {
			nm.cancel((int) tid);
			a.removeTask(tid,nfile);
		}
    }
}
