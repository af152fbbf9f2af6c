package com.bravatec.MakeiApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.Hy.UI.LayoutHelper;
import com.Hy.UI.ListHelper;
import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;
import com.app.webview.StringHelper;
import com.app.webview.ZipUtils;
import com.iapp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The home screen: the projects, new project, import, account, the server's notice, information
 * and links, and posts to the server.
 */
public class Project extends Activity {
	/**
	 * The web service; when unset, R.string.server_url.
	 */
	static String serverUrl, infoServerUrl;
	static boolean isLoggedIn;
	static String userToken, importPath, authName, authKey;
	static String imei = "", serial = "";
	static TextView firstLink, secondLink, userInfoView;
	/**
	 * Which of the two links the next link line fills.
	 */
	static int linkSlot;
	final Handler handler = new ProjectHandler(this);
	String notice, projectDir, uploadRoot, userMail, userName, userPassword;
	/**
	 * The folder of the project being imported: the unpacked .iapp, or the folder of the .xml.
	 */
	String importDir;
	boolean slowPolling;
	AlertDialog dialog;
	LayoutHelper layoutHelper;
	/**
	 * The import dialog's rows: list_in (is a file), list_test (path), list_title, list_icon.
	 */
	final ArrayList<HashMap<String, Object>> fileList = new ArrayList<>();
	SimpleAdapter fileAdapter;
	final ArrayList<HashMap<String, Object>> projectList = new ArrayList<>();
	EditText firstEdit, secondEdit, thirdEdit, titleEdit, imageEdit, summaryEdit, contentEdit, contactEdit;
	private DatabaseHelper dbHelper;
	private SimpleAdapter projectAdapter;
	WebView infoView;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The statics outlive recreate, so these are set only on the first onCreate.
		if (serverUrl == null)
			serverUrl = getString(R.string.server_url);
		if (infoServerUrl == null)
			infoServerUrl = serverUrl;
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// imei and serial both carry ANDROID_ID, or "" when there is none.
		imei = serial = androidId == null ? "" : androidId;
		// its Userimg holds the icons and pictures the user picks from
		projectDir = uploadRoot = FileUtils.storageDir + "/iApp";
		layoutHelper = new LayoutHelper(this);
		dbHelper = new DatabaseHelper(this);

		LinearLayout page = ProjectInfo.form(this);
		LinearLayout buttons = new LinearLayout(this);
		ProjectInfo.button(buttons, "新建项目", "#2ec8ef").setOnTouchListener(new ButtonTouchListener(this));
		ProjectInfo.button(buttons, "导入项目", "#6fc279").setOnTouchListener(new FileChooserTouchListener(this));
		ProjectInfo.button(buttons, "账户", "#a370d6").setOnClickListener(new AccountClickListener(this));
		ProjectInfo.button(buttons, "发布", "#d56a8d").setOnClickListener(new PublishClickListener(this));
		page.addView(buttons);
		userInfoView = line(page);
		infoView = new WebView(this);
		infoView.setWebViewClient(new ProjectWebViewClient(this));
		infoView.setVisibility(View.GONE);
		page.addView(infoView);
		loadingView = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
		page.addView(loadingView);
		firstLink = line(page);
		secondLink = line(page);
		firstLink.setOnClickListener(new OpenLinkClickListener(this));
		secondLink.setOnClickListener(new OpenLinkClickListener(this));
		ListView projects = new ListView(this);
		projectAdapter = ListHelper.createAdapter(this, projects, projectList, android.R.layout.simple_list_item_2,
				new String[] { "title", "packageName" }, new int[] { android.R.id.text1, android.R.id.text2 });
		projects.setOnItemClickListener(new ProjectItemClickListener(this));
		page.addView(projects, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(page);

		// Cleared before opening, so a later onCreate doesn't import the same file again.
		if (importPath != null) {
			String path = importPath;
			importPath = null;
			openIappFile(path);
		}
		// These start again on every onCreate, including reload's recreate.
		new AutoLoginThread(this).start();
		new FetchInfoThread(this).start();
		new InfoFetchThread(this).start();
		new DataPollingThread(this).start();
	}

	// A hidden line of text, shown when there is something to show.
	private TextView line(LinearLayout page) {
		TextView line = new TextView(this);
		line.setTextColor(Color.parseColor("#2ec8ef"));
		line.setVisibility(View.GONE);
		page.addView(line);
		return line;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// False while this screen is in front; onPause sets it back.
		slowPolling = false;
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		slowPolling = true;
	}

	/**
	 * Shows the projects and who is logged in anew.
	 */
	void refresh() {
		projectList.clear();
		SQLiteDatabase db = dbHelper.openDatabase(DatabaseHelper.DATABASE);
		// Ordered by _id, so projects appear in the order they were added.
		Cursor cur = db.rawQuery("select _id, title, packageName from appinfo order by _id", null);
		while (cur.moveToNext()) {
			HashMap<String, Object> row = new HashMap<>();
			row.put("_id", cur.getString(0));
			row.put("title", cur.getString(1));
			row.put("packageName", cur.getString(2));
			projectList.add(row);
		}
		cur.close();
		db.close();
		projectAdapter.notifyDataSetChanged();
		userInfoView.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
		if (isLoggedIn) {
			// authName and authKey follow the login on every refresh.
			authName = userMail;
			authKey = userToken;
			userInfoView.setText("已登录" + (userMail == null ? "" : "：" + userMail));
			userInfoView.setTag(serverUrl + "/User/Home.aspx?sb=" + userToken);
		}
	}

	void reload() {
		recreate();
	}

	/**
	 * Shows a message as a toast; works from any thread.
	 */
	void showMessage(String message) {
		handler.obtainMessage(4, message).sendToTarget();
	}

	void showNewProject() {
		LinearLayout form = ProjectInfo.form(this);
		firstEdit = ProjectInfo.field(form, "项目名称", null);
		secondEdit = ProjectInfo.field(form, "图标（Userimg 里的 PNG）", null);
		Button pick = new Button(this);
		pick.setText("选择图标");
		pick.setOnClickListener(new IconPickerClickListener(this));
		form.addView(pick);
		thirdEdit = ProjectInfo.field(form, "包名，如 com.my.app", null);
		EditText version = ProjectInfo.field(form, "版本", "1.0");
		EditText remark = ProjectInfo.field(form, "备注", null);
		new AlertDialog.Builder(this).setTitle("新建项目").setView(ProjectInfo.scroll(form))
				.setPositiveButton("创建", new CreateProjectClickListener(this, version, remark))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Adds a project: its appinfo row and its folder with AndroidManifest.xml. icon is the path of
	 * its icon; importFiles copies the files of importDir (an imported project) into the project's
	 * folder, else the icon is copied in as icon.png or icon.jpg.
	 */
	void setProjectInfo(String title, String icon, String packageName, String version, String remark,
			boolean importFiles) {
		// Checks run in order. The first one that fails shows its message and nothing is written.
		if (title.length() == 0) {
			showMessage("失败：标题不能为空");
			return;
		}
		if (!SaveProjectClickListener.isPackageName(packageName)) {
			showMessage("失败：请按照格式输入包名");
			return;
		}
		if (version.length() == 0) {
			showMessage("失败：版本不能为空");
			return;
		}
		String dir = FileUtils.storageDir + "/iApp/app/" + packageName;
		// icon must contain a '/'. When importing, files come from importDir; otherwise from the
		// icon's own folder.
		String from = importFiles ? importDir : icon.substring(0, icon.lastIndexOf('/'));
		// The icon name is relative to from: from "/s/temp" and icon "/s/temp/res/a.png" give
		// "res/a.png".
		String iconName = icon.substring(from.length() + 1);
		// Copying is skipped when the source already is the project's folder.
		if (importFiles && !from.equals(dir)) {
			FileUtils.copyDirectory(from, dir, from.length(), true);
		} else if (!importFiles && BitmapUtils.loadBitmap(icon) != null) {
			// "cat.png" becomes "icon.png"; any other name becomes "icon.jpg".
			iconName = "icon" + (iconName.endsWith(".png") ? ".png" : ".jpg");
			FileUtils.copyFile(icon, dir + "/" + iconName, true);
		}
		// The folder exists after this even when nothing was copied.
		FileUtils.ensureDir(dir, true);
		String now = StringHelper.getDateTime(0);
		SQLiteDatabase db = dbHelper.openDatabase(DatabaseHelper.DATABASE);
		// Values are bound as arguments.
		db.execSQL("insert into appinfo (title, icon, packageName, versionName, remark, createTime, upTime)"
				+ " values (?, ?, ?, ?, ?, ?, ?)", new Object[] { title, iconName, packageName, version, remark, now, now });
		// last_insert_rowid belongs to this connection, so this query must run before db.close().
		Cursor cur = db.rawQuery("select * from appinfo where _id = last_insert_rowid()", null);
		if (cur.moveToNext())
			SaveProjectClickListener.writeManifest(dir, cur);
		cur.close();
		db.close();
		refresh();
		showMessage("成功：已添加项目 " + title);
	}

	/**
	 * Imports a project package (the zip of a project folder that a backup writes).
	 */
	void openIappFile(String path) {
		String temp = FileUtils.storageDir + "/iApp/temp";
		// Earlier leftovers are cleared so files from another package don't mix in.
		FileUtils.deleteRecursively(new File(temp));
		try {
			ZipUtils.extractAll(path, temp);
		} catch (IOException e) {
			showMessage("失败：无法读取项目包");
			return;
		}
		String manifest = FileUtils.readText(temp + "/AndroidManifest.xml");
		// Set before setProjectInfo, which copies from importDir.
		importDir = temp;
		if (manifest == null)
			showMessage("失败：数据规格不正确！");
		else
			setProjectInfo(StringHelper.getValue(manifest, "title"), temp + "/" + StringHelper.getValue(manifest, "icon"),
					StringHelper.getValue(manifest, "packageName"), StringHelper.getValue(manifest, "versionName"),
					StringHelper.getValue(manifest, "remark"), true);
		// temp is removed on both paths after extraction.
		FileUtils.deleteRecursively(new File(temp));
	}

	/**
	 * Fills the import dialog with the folder's parent, its folders and its .xml and .iapp files.
	 */
	void showDirectory(String path) {
		fileList.clear();
		File dir = new File(path);
		// A root folder has no parent, so no ".." row.
		if (dir.getParent() != null)
			fileList.add(fileRow(false, dir.getParent(), ".."));
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				// Lowercased, so .XML and .IAPP files are listed too.
				String name = file.getName().toLowerCase();
				if (file.isDirectory() || name.endsWith(".xml") || name.endsWith(".iapp"))
					fileList.add(fileRow(file.isFile(), file.getPath(), file.getName()));
			}
		}
		fileAdapter.notifyDataSetChanged();
	}

	private static HashMap<String, Object> fileRow(boolean isFile, String path, String title) {
		HashMap<String, Object> row = new HashMap<>();
		row.put("list_in", isFile);
		row.put("list_test", path);
		row.put("list_title", title);
		row.put("list_icon", isFile ? android.R.drawable.ic_menu_edit : android.R.drawable.ic_menu_more);
		return row;
	}

	/**
	 * The server's notice (FetchInfoThread); one whose title says 强制 can't be passed by.
	 */
	void showNotice(boolean cancelable) {
		String title = StringHelper.extractField(notice, "title");
		if (title == null)
			return;
		boolean forced = title.contains("强制");
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(StringHelper.getValue(notice, "content")).setCancelable(cancelable && !forced);
		if (StringHelper.extractField(notice, "url") != null)
			builder.setPositiveButton("查看", new OpenWebClickListener(this));
		if (forced)
			builder.setNegativeButton("退出", new ForceExitClickListener(this));
		else
			builder.setNegativeButton("关闭", new DismissClickListener(this)).setNeutralButton("忽略",
					new NoOpClickListener(this));
		builder.show();
	}

	/**
	 * The server's information (InfoFetchThread).
	 */
	void showInformation(String result) {
		infoView.loadDataWithBaseURL(infoServerUrl, StringHelper.getValue(result, "Information"), "text/html", "utf-8",
				null);
		infoView.setVisibility(View.VISIBLE);
	}

	/**
	 * A link line arrived: the loading view goes and the other link is next.
	 */
	void hideLoading() {
		loadingView.setVisibility(View.GONE);
		// linkSlot cycles 0 → 1 → 2 → 1 …: from 1 it gives 2, and from 2 it gives 1.
		linkSlot = linkSlot % 2 + 1;
	}

	void showAccount() {
		if (isLoggedIn) {
			new AlertDialog.Builder(this).setTitle("账户").setMessage("已登录" + (userMail == null ? "" : "：" + userMail))
					.setPositiveButton("确定", new DismissAndRefreshListener(this))
					.setNegativeButton("重新载入", new DismissAndReloadListener(this)).show();
			return;
		}
		LinearLayout form = ProjectInfo.form(this);
		EditText[] edits = ProjectInfo.accountFields(form, false);
		// These fields are shared with the other dialogs. Whichever dialog was built last owns
		// them.
		firstEdit = edits[0];
		secondEdit = edits[1];
		new AlertDialog.Builder(this).setTitle("登录").setView(ProjectInfo.scroll(form)).setPositiveButton("登录", new LoginClickListener(this))
				.setNeutralButton("注册", new RegisterDialogClickListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this)).show();
	}

	void showRegister() {
		LinearLayout form = ProjectInfo.form(this);
		EditText[] edits = ProjectInfo.accountFields(form, true);
		firstEdit = edits[0];
		secondEdit = edits[1];
		thirdEdit = edits[2];
		new AlertDialog.Builder(this).setTitle("注册").setView(ProjectInfo.scroll(form))
				.setPositiveButton("注册", new RegisterClickListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this)).show();
	}

	void showUpload() {
		LinearLayout form = ProjectInfo.form(this);
		titleEdit = ProjectInfo.field(form, "标题", null);
		imageEdit = ProjectInfo.field(form, "图片（Userimg 里的文件名）", null);
		summaryEdit = ProjectInfo.field(form, "简介", null);
		contentEdit = ProjectInfo.field(form, "内容", null);
		contactEdit = ProjectInfo.field(form, "联系方式", null);
		new AlertDialog.Builder(this).setTitle("发布").setView(ProjectInfo.scroll(form)).setPositiveButton("发布", new UploadClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Posts to the server on a thread of its own; anonymous leaves out who is logged in.
	 */
	void upload(String title, String imagePath, String summary, String content, String contact, boolean anonymous) {
		// Returns at once; any result arrives later from the thread.
		new PublishThread(this, title, imagePath, summary, content, contact, anonymous).start();
	}
}
