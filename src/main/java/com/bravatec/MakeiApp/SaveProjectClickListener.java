package com.bravatec.MakeiApp;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;
import com.app.webview.StringHelper;

import java.io.File;
import java.util.Random;

final class SaveProjectClickListener implements DialogInterface.OnClickListener {
	final ProjectInfo project;
	SaveProjectClickListener(ProjectInfo project) {
		this.project = project;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (project.titleEdit.getText().toString().length() == 0) {
			ProjectInfo.showMessage(project, "失败：标题不能为空");
			return;
		}
		String packageNameStr = project.packageEdit.getText().toString();
		if (!isPackageName(packageNameStr)) {
			ProjectInfo.showMessage(project, "失败：请按照格式输入包名");
			return;
		}
		if (project.versionEdit.getText().toString().length() == 0) {
			ProjectInfo.showMessage(project, "失败：版本不能为空");
			return;
		}
		String newDir = FileUtils.storageDir+"/iApp/app/"+packageNameStr.trim();
		if (!packageNameStr.trim().equals(ProjectInfo.packageName) && new File(newDir).exists()) {
			ProjectInfo.showMessage(project, "失败：该包名已有项目");
			return;
		}
		String iconName = project.iconEdit.getText().toString();
		Bitmap iconBmp = BitmapUtils.loadBitmap(project.projectDir+"/"+ iconName);
	    // An icon not found in the project folder is looked up in the user icon folder and copied
	    // in as "icon.png" or "icon.jpg".
	    if (iconBmp == null) {
	    	iconBmp = BitmapUtils.loadBitmap(FileUtils.storageDir+"/iApp/Userimg/"+iconName);
	    	if(iconBmp != null) {
        		iconName = "icon" + (iconName.trim().endsWith(".png") ? ".png" : ".jpg");
    			FileUtils.copyFile(FileUtils.storageDir+"/iApp/Userimg/"+project.iconEdit.getText().toString(), project.projectDir+"/"+iconName, true);
    		}
	    }
		// Set even when both loads failed, which clears the image.
		project.iconView.setImageBitmap(iconBmp);
		String modifyTime = StringHelper.getDateTime(0);
	    String packageName = project.packageEdit.getText().toString().trim();
	    new Random().nextLong();
	    SQLiteDatabase sd = project.dbHelper.openDatabase(DatabaseHelper.DATABASE);
	    // single quotes are doubled so user text cannot break out of the SQL literals
	    project.dbHelper.update(sd,"appinfo","title='"+project.titleEdit.getText().toString().replace("'", "''")+"', icon='"+iconName.replace("'", "''")+"', packageName='"+packageName.replace("'", "''")+"', "
	    		+ "versionName='"+project.versionEdit.getText().toString().replace("'", "''")+"', remark='"+project.remarkEdit.getText().toString().replace("'", "''")+"', upTime='"
	    		+modifyTime+"'", "_id="+ProjectInfo.projectId);
	    // The row is read back so the manifest and info text show what the database stored; column
	    // numbers follow the appinfo column order.
	    Cursor cur = project.dbHelper.query(sd,"*", "appinfo", "_id="+ProjectInfo.projectId);
	    if(cur.moveToNext()){
		    writeManifest(project.projectDir, cur);
		    showRow(project.infoText, cur);
	    }
	    cur.close();
	    sd.close();
	    // The folder is named after the package, so a new package name means copying everything to
	    // the new folder, deleting the old one, and then updating the static name and path.
	    if (!packageName.equals(ProjectInfo.packageName)){
	    	ProjectInfo.showMessage(project, "请稍等，正在转移文件!");
	    	if (!FileUtils.copyDirectory(project.projectDir, newDir, project.projectDir.length(), true)) {
	    		// The partial copy goes, and the row and manifest take the old package name again.
	    		FileUtils.deleteRecursively(new File(newDir));
	    		project.packageEdit.setText(ProjectInfo.packageName);
	    		onClick(dialog, which);
	    		ProjectInfo.showMessage(project, "失败：文件转移失败");
	    		return;
	    	}
	    	FileUtils.deleteRecursively(new File(project.projectDir));
	    	ProjectInfo.packageName = packageName;
	    	project.projectDir = FileUtils.storageDir+"/iApp/app/"+ProjectInfo.packageName;
	    }
	    ProjectInfo.showMessage(project, "修改成功!");
	}

	// Writes the appinfo row under cur into the project folder's AndroidManifest.xml.
	static void writeManifest(String projectDir, Cursor cur) {
		    FileUtils.writeText(projectDir+"/AndroidManifest.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
		    		"<title>"+cur.getString(1)+"</title>\r\n"+
		    		"<icon>"+cur.getString(2)+"</icon>\r\n"+
		    		"<packageName>"+cur.getString(3)+"</packageName>\r\n"+
		    		"<versionName>"+cur.getString(4)+"</versionName>\r\n"+
		    		"<remark>"+cur.getString(5)+"</remark>\r\n"+
		    		"<createTime>"+cur.getString(8)+"</createTime>\r\n"+
		    		"<upTime>"+cur.getString(9)+"</upTime>");
	}

	// Shows the appinfo row under cur as the project page's info text.
	static void showRow(TextView infoText, Cursor cur) {
		    infoText.setText("项目："+cur.getString(1)+" v"+cur.getString(4)+" [Id:"+cur.getString(0)+"]\r\n"
		    		+ "包名："+cur.getString(3)+"\r\n"+"备注："+cur.getString(5)+"\r\n"
			    	+ "修改："+cur.getString(9)+"\r\n"+"创建："+cur.getString(8));
	}

	// Checks only length and dot placement, e.g. "a.b.c" passes and "a..b" or ".abc" fail;
	// other characters are not checked.
	static boolean isPackageName(String packageNameStr) {
		return !(packageNameStr.length() < 5 || packageNameStr.contains("..") || packageNameStr.startsWith(".") || packageNameStr.endsWith("."));
	}
}
