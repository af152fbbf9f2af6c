package com.bravatec.MakeiApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.webview.ClickStore;
import com.app.webview.FileUtils;
import com.bravatec.iapp.MainActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Routes clicks from the design screen's buttons and menu items by comparing view ids; several ids
 * share one action.
 */
final class DesignButtonListener implements View.OnClickListener {
final DesignApp app;
 DesignButtonListener(DesignApp designApp){
app=designApp;}

@Override
		public final void onClick(View v) {
			// Set before dispatch, so every click marks the tree active; only the cancel-tree
			// branch clears it again.
			app.treeActive = true;
			int vid = v.getId();
			if (vid == app.treeButton.getId() || vid == app.treeMenuButton.getId()) {
				app.showTree();
			} else if (vid == app.cancelTreeButton.getId()) {// 取消树
				app.treeActive = false;
			} else if (vid == app.saveButton.getId() || vid == app.saveMenuButton.getId()) {// 保存、保存并预览
				app.save();
			} else if (vid == app.deleteButton.getId()) {// 交互界面>删除
				new AlertDialog.Builder(app).setTitle("提示")
						.setMessage("是否删除此控件(Id:" + app.selectedId + ")？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定", new DeleteConfirmListener(this))
						.setNegativeButton("取消", new DeleteCancelListener(this)).show();
			} else if (vid == app.editTreeButton.getId()) {// 文件树修改
				app.startEdit();
			} else if (vid == app.runButton.getId() || vid == app.runMenuButton.getId()) {// 运行
				app.runCurrent();
			} else if (vid == app.deleteScreenButton.getId()) {
				new AlertDialog.Builder(app).setTitle("警告!")
						.setMessage("您当前要删除这个界面，删除后将无法恢复。")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定", new DeleteScreenListener(this))
						.setNegativeButton("取消", new DeleteScreenCancelListener(this)).show();
			} else if (vid == app.interactionButton.getId()) {// 交互编辑
				app.editScript();
			} else if (vid == app.renameButton.getId()) {// 修改文件名
				// The field keeps the input so RenameFileListener can read it when the dialog is
				// confirmed.
				app.renameInput = new EditText(app);
				app.renameInput.setText(DesignApp.fileName);
				new AlertDialog.Builder(app).setTitle("输入新文件名:(不支持中文)")
						.setIcon(android.R.drawable.ic_menu_add).setView(app.renameInput)
						.setNegativeButton("修改", new RenameFileListener(this)).show();
			} else if (vid == app.previewButton.getId()) {
				preview(app, app.buildSource());
			}
		}

	/**
	 * Runs the page source in MainActivity with the functions of the project's modules registered.
	 */
	static void preview(Activity app, String source) {
				// 读取工程中所有.myu文件的函数后预览界面
				ClickStore.returnValue = null;
				// Variables and functions are reset before each preview so entries from an earlier
				// project or page do not leak in.
				ClickStore.variables = new HashMap<>();
				MainActivity.pageSource = source;
				ClickStore.functions = new HashMap<>();
				String projectDir = FileUtils.storageDir + "/iApp/app/" + ProjectInfo.packageName;
				// list() returns null when the project folder is missing, which would throw here.
				for (String name : new File(projectDir).list()) {
					if (name.toLowerCase().endsWith(".myu")) {
						// A leading newline lets a function at the very start of the file match
						// "\nfn ", and splitting on "\nend " gives one block per function.
						for (String block : ("\n" + FileUtils.readText(projectDir + "/" + name)).split("\nend ")) {
							if (block.contains("\nfn ")) {
								// substring(3) drops "\nf" and "n", and trim() removes the space,
								// so "\nfn add(a,b)" becomes "add(a,b)".
								String fn = block.substring(block.indexOf("\nfn ")).substring(3).trim();
								int paren = fn.indexOf('(');
								String params = fn.substring(paren + 1, fn.indexOf(')'));
								// Key is the file name minus "myu", then the function name and its
								// parameter count: "main.myu" with add(a,b) gives "main.add2";
								// empty parentheses give 0.
								String key = params.trim().length() == 0
										? name.substring(0, name.length() - 3) + fn.substring(0, paren) + "0"
										: name.substring(0, name.length() - 3) + fn.substring(0, paren)
												+ params.split(",").length;
								ClickStore.functions.put(key.toLowerCase(), ClickStore.parseFunction(fn));
							}
						}
					}
				}
				app.startActivity(new Intent().setClass(app, MainActivity.class));
	}
	}
