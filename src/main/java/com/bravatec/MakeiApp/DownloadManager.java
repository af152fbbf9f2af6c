package com.bravatec.MakeiApp;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Hy.UI.LayoutHelper;
import com.app.webview.FileUtils;
import com.app.webview.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadManager{

	/**
	 * Each entry is id+"\r"+fileName+"\n". The leading "\n" lets any id be matched as
	 * "\n"+id+"\r".
	 */
	public static String activeTasks = "\n";// 当前下载中的任务列表
	/**
	 * A paused id appears as "\n"+id+"\n"; downloadFile blocks while it is present.
	 */
	public static String pausedTasks = "\n";// 暂停的任务列表
	/**
	 * Grows by one per task and is never reset; the id also serves as the notification id.
	 */
	public static int taskCounter = 0;	// 下载任务编号(自增计数)
	Context context = null;
	String url = null;
	String fileName = null;
	volatile long fileSize;
	String downloadDir = FileUtils.storageDir+"/iApp/downFile/";
	Handler handler = new DownloadHandler(this);
	//======================================================================
	//构造
	public DownloadManager(Context context) {
		this.context = context;
	}
	
	//======================================================================
	//删除任务
	public static void removeTask(Object idflag ,Object fn){
		if(activeTasks.contains(idflag+"\r"+fn+"\n"))
			activeTasks = activeTasks.replace(idflag+"\r"+fn+"\n","");
		else{
			//按id删除
			boolean success = false;
			// If the exact id and name pair is not found, match by id alone. p is the "\n" before
			// the entry and q is its closing "\n". Example: "\n1\ra\n2\rb\n" with id 1 gives p=0,
			// q=4, leaving "\n2\rb\n".
			int p = activeTasks.indexOf("\n"+idflag+"\r");
			if(p != -1){
				int q = activeTasks.indexOf("\n", p+1);
				if(q != -1){
					activeTasks = activeTasks.substring(0, p)+activeTasks.substring(q);
					success = true;
				}
			}
			//按文件名删除
			if(!success){
				// Fallback by name alone: q is the "\n" that opens the entry, so everything from
				// after q through the entry's own "\n" is dropped.
				p = activeTasks.indexOf("\r"+fn+"\n");
				if(p != -1){
					int q = activeTasks.lastIndexOf("\n", p);
					if(q != -1)
						activeTasks = activeTasks.substring(0, q+1)+activeTasks.substring(p+("\r"+fn+"\n").length());
				}
			}
		}
	}
	
	//======================================================================
	//下载结束后提示是否导入
	AlertDialog dialog;
	/**
	 * The path rides on the button tag for ImportClickListener. The dialog is kept in a field so
	 * either button can dismiss it.
	 */
	final void showImportDialog(String filePath){
		LinearLayout items;	
		ViewGroup.LayoutParams params = LayoutHelper.createLayoutParams(-1);
		items = new LinearLayout(context);
		items.setLayoutParams(params);
		items.setBackgroundColor(Color.parseColor("#FFFFFF"));
		items.setOrientation(LinearLayout.VERTICAL);
		Button b = new Button(context);//导入
		b.setText("导入该项目");	
		b.setTag(filePath);
		b.setOnClickListener(new ImportClickListener(this));
		items.addView(b);
		b = new Button(context);//取消
		b.setText("不导入");	
		b.setOnClickListener(new CancelClickListener(this));
		items.addView(b);
		dialog = new AlertDialog.Builder(context)
		.setTitle("项目下载完毕")
		.setMessage("是否导入该项目包？ ["+StringHelper.getFileName(filePath)+"]")
		.setView(items)
		.show();
	}	
	//======================================================================
	//下载文件
	//参数：url:下载地址 / fullFileName:保存路径 / taskId:下载任务编号
	//返回：0=成功/-1=失败/-2=取消
	static int downloadFile(String url , String fullFileName , long taskId){
		File file = new File(fullFileName);
		int flag = -1;
		URL myURL = null;
		URLConnection conn = null;
		try {
			myURL = new URL(url);
		} catch (MalformedURLException e) {e.printStackTrace();} catch (IOException e) {e.printStackTrace();}
       	// Each step runs only if the one before it succeeded; otherwise -1 is returned.
       	if(myURL!=null){
       		try {
       			conn = myURL.openConnection();
       		}catch(IOException ex){ex.printStackTrace();}
       		if(conn!=null){
       			InputStream inStream = null;
				try {
					inStream = conn.getInputStream();
					if(!file.exists()) file.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
					try {if(inStream!=null) inStream.close();} catch (IOException e) {e.printStackTrace();}
					return flag;
				}
				OutputStream outStream = null;
				try {
					byte buf[] = new byte[1024];
					outStream = new FileOutputStream(file);
					while(true) {
						int numread = inStream.read(buf);
						if(numread == -1) {
							flag = 0;	//下载完成
							break;
						}
						outStream.write(buf, 0, numread);
						//取消
					    if(!activeTasks.contains("\n"+taskId+"\r")){
					    	flag = -2;break;
					    }
					    //暂停
					    if(pausedTasks.contains("\n"+taskId+"\n")){
							// Holds the stream open and polls every 600 ms until the id leaves
							// pausedTasks.
							while(pausedTasks.contains("\n"+taskId+"\n"))
					    	try{Thread.sleep(600);} catch(InterruptedException e) {}
					    }	
					}
				}catch(IOException ex){ 
					//下载过程中失败
					ex.printStackTrace(); 
					// A read or write error discards the partial file.
					try {file.delete();} catch (Exception e) {ex.printStackTrace();}
					return flag;
				}
				finally {
					try {
						if(outStream!=null) outStream.close();
					} catch (IOException e) {e.printStackTrace();}
					try {
						inStream.close();
					} catch (IOException e) {e.printStackTrace();}
				}
       		}
       	}
		return flag;
	}
	
	//======================================================================
	//启动下载任务
	public final long startTask(){
		taskCounter += 1;
		//先登记任务，下载线程才不会把它当作已取消
		activeTasks = activeTasks+taskCounter+"\r"+fileName+"\n";
		new TempFileCleanupThread(this).start();
		return taskCounter;
	}
	public final void startDownload(String url,String contentDisposition, String mimetype,long contentLength){		
		//初始化下载参数
		this.url = url;
		this.fileSize = contentLength;
		String mimeType = mimetype.toLowerCase();//获取文件类型
		fileName = null;
		if(contentDisposition!=null)
			fileName = StringHelper.between(contentDisposition,"filename=\"","\"");
		if(fileName!=null){
			// Keeps only the last path segment, so a name from the header stays inside
			// downloadDir.
			fileName = new File(fileName).getName();
			if(fileName.length()==0 || fileName.equals(".") || fileName.equals(".."))
				fileName = null;
		}
		// Fallback: use the URL path with the query cut off. Example: "x/pack.dpk?v=1" gives
		// "pack.dpk", which becomes "pack.zip".
		if(fileName==null){
			String u = "";
			if(url.contains("?"))
				u = url.substring(0,url.indexOf('?'));
			else
				u = url;
			fileName = StringHelper.getFileName(u);
			String fn = fileName.toLowerCase();
			if(mimeType.equals("application/vnd.android.package-archive") && !fn.endsWith(".apk"))
				fileName = fileName+".apk";	 
			else
				if(fn.endsWith(".dpk"))
					fileName = fileName.substring(0,fileName.length()-3)+"zip";
	    }
		if(fileName!=null){
			// A name that is already downloading only raises a toast; it is never started twice.
			if(activeTasks.contains("\r"+fileName+"\n"))
				Toast.makeText(context,"下载任务已存在:\n"+fileName,Toast.LENGTH_LONG).show();
			else{
				//删除原始文件
				File file = new File(downloadDir+fileName);
				if(file.exists()){
					// An existing file of the same length is reused. It is deleted and downloaded
					// again only when the length differs or the APK install fails.
					if(file.length()==contentLength){
					    //APP程序
						if(mimeType.equals("application/vnd.android.package-archive")){
							if(FileUtils.installApk(context,downloadDir+fileName))
								return;
			            }else{
			            	//导入项目
			            	if(fileName.toLowerCase().endsWith(".iapp")){
				            	showImportDialog(downloadDir+fileName);
				            	return;
				            }
				            //普通文件
			            	Toast.makeText(context,"已保存至："+downloadDir+fileName,Toast.LENGTH_LONG).show();
				            return;
			            }
					}
					file.delete();
				}
				//新建保存目录
				FileUtils.ensureDir(downloadDir,true);
				//新建临时文件
				File tempFile;
				try {
					tempFile = new File(downloadDir+fileName+".dt");
					if(tempFile.exists())
						tempFile.delete();
				    // Must exist before the progress thread starts, because that thread stops as
				    // soon as the .dt file is missing.
				    tempFile.createNewFile();
				} catch (IOException ex) {ex.printStackTrace(); return;}
				//==================================================================
				//通知管理器
			    new DownloadProgressThread(this).start();
			}
		}
	}
}
