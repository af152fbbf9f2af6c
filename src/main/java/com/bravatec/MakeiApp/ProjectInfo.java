package com.bravatec.MakeiApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.Hy.UI.LayoutHelper;
import com.Hy.UI.ListHelper;
import com.Hy.UI.ScaleUtil;
import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;
import com.app.webview.ZipUtils;
import com.iapp.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * One project's page: its row, its screens and modules, settings, backup, APK, share and run.
 */
public class ProjectInfo extends Activity {
	/**
	 * The opened project's row id, title and package; its folder is named after the package.
	 */
	public static String projectId, projectName, packageName;
	/**
	 * When userInfoText is set, onCreate adds it as a tinted row that carries userInfoTag as its
	 * tag.
	 */
	static String userInfoText, userInfoTag;
	String projectDir;
	/**
	 * While a backup, an APK build or an upload runs.
	 */
	volatile boolean busy;
	/**
	 * The module open in the editor, or the extension of the file being made; kept while the page
	 * is recreated.
	 */
	static String currentFile;
	String selectedFile, userMail, userName, userPassword;
	final DatabaseHelper dbHelper = new DatabaseHelper(this);
	final LayoutHelper layoutHelper = new LayoutHelper(this);
	/**
	 * showMessage posts what=1 with the text to this handler.
	 */
	final Handler handler = new ProjectInfoHandler(this);
	/**
	 * Holds the icon picker dialog so an icon button can dismiss it.
	 */
	AlertDialog dialog;
	/**
	 * The screens and modules, each a row with its name in list_test.
	 */
	final ArrayList<HashMap<String, Object>> fileList = new ArrayList<>();
	SimpleAdapter fileAdapter;
	/**
	 * These fields are shared by all dialogs. Each dialog overwrites the ones it uses, so only the
	 * last dialog opened can be read back.
	 */
	EditText firstEdit, secondEdit, thirdEdit, titleEdit, iconEdit, packageEdit, versionEdit, remarkEdit;
	ImageView iconView;
	TextView infoText;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created up front so buildApk has its output folder.
		FileUtils.ensureDir(FileUtils.storageDir + "/iApp/apk", true);
		LinearLayout page = form(this);
		LinearLayout head = new LinearLayout(this);
		iconView = new ImageView(this);
		iconView.setOnClickListener(new NoOpViewClickListener(this));
		head.addView(iconView, new LinearLayout.LayoutParams(ScaleUtil.scale(48), ScaleUtil.scale(48)));
		infoText = new TextView(this);
		head.addView(infoText);
		page.addView(head);
		// userInfoText is static, so the row shows on every page opened while it is set.
		if (userInfoText != null) {
			TextView user = new TextView(this);
			user.setText(userInfoText);
			user.setTag(userInfoTag);
			user.setTextColor(Color.parseColor("#2ec8ef"));
			user.setOnClickListener(new OpenUrlClickListener(this));
			page.addView(user);
		}
		// Stays hidden until an APK build starts in onOptionsItemSelected.
		loadingView = new ProgressBar(this);
		loadingView.setVisibility(View.GONE);
		page.addView(loadingView);
		LinearLayout buttons = new LinearLayout(this);
		button(buttons, "运行", "#6fc279").setOnTouchListener(new RunTouchListener(this));
		button(buttons, "新建", "#a370d6").setOnTouchListener(new CreateTypeTouchListener(this));
		button(buttons, "设置", "#d56a8d").setOnTouchListener(new SettingsTouchListener(this));
		button(buttons, "分享", "#9ac661").setOnTouchListener(new ShareTouchListener(this));
		page.addView(buttons);
		ListView files = new ListView(this);
		fileAdapter = ListHelper.createAdapter(this, files, fileList, R.layout.hy_xml_ui_list_icontext_52x52,
				new String[] { "list_icon", "list_test" }, new int[] { R.id.list_icon, R.id.list_test });
		files.setOnItemClickListener(new FileItemClickListener(this));
		files.setOnCreateContextMenuListener(new ContextMenuCreator(this));
		// Height 0 with weight 1 lets the list fill whatever the head and buttons leave.
		page.addView(files, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Text edited in EditTextFull mode 1 is saved to currentFile. It is then cleared so it is
		// written only once.
		if (EditTextFull.resultText != null && EditTextFull.mode == 1) {
			FileUtils.writeText(currentFile, EditTextFull.resultText);
			EditTextFull.resultText = null;
		}
		// Runs after the write above, so the list shows the saved state.
		refresh();
	}

	/**
	 * Reads the project's row anew and shows it, its icon and its files.
	 */
	void refresh() {
		SQLiteDatabase db = dbHelper.openDatabase(DatabaseHelper.DATABASE);
		Cursor cur = readRow(db);
		// With no row, the name, folder and header keep their last values.
		if (cur.moveToNext()) {
			projectName = cur.getString(1);
			packageName = cur.getString(3);
			// The folder is named after the package, so a changed package points to another
			// folder.
			projectDir = FileUtils.storageDir + "/iApp/app/" + packageName;
			FileUtils.ensureDir(projectDir, true);
			SaveProjectClickListener.showRow(infoText, cur);
			// The icon column is a name relative to the project folder. The logo is shown when it
			// doesn't load.
			Bitmap icon = BitmapUtils.loadBitmap(projectDir + "/" + cur.getString(2));
			if (icon != null)
				iconView.setImageBitmap(icon);
			else
				iconView.setImageResource(R.drawable.logo);
			setTitle(projectName);
		}
		cur.close();
		db.close();
		// Cleared first so rows don't pile up on each refresh.
		fileList.clear();
		loadFiles();
		fileAdapter.notifyDataSetChanged();
	}

	/**
	 * The opened project's appinfo row.
	 */
	static Cursor readRow(SQLiteDatabase db) {
		// Callers rely on the column order of select *: 1 title, 2 icon, 3 package, 4 version, 5
		// remark.
		return db.rawQuery("select * from appinfo where _id = ?", new String[] { projectId });
	}

	/**
	 * Adds the folder's screens (.iyu) and modules (.myu) to fileList.
	 */
	void loadFiles() {
		String[] names = new File(projectDir).list();
		// A missing or unreadable folder leaves the list empty.
		if (names == null)
			return;
		// Plain String order, so uppercase names sort before lowercase.
		Arrays.sort(names);
		for (String name : names) {
			// The extension is matched case-insensitively. Screens get the gallery icon and
			// modules the edit icon.
			boolean screen = name.toLowerCase().endsWith(".iyu");
			if (screen || name.toLowerCase().endsWith(".myu")) {
				HashMap<String, Object> row = new HashMap<>();
				row.put("list_test", name);
				row.put("list_icon", screen ? android.R.drawable.ic_menu_gallery : android.R.drawable.ic_menu_edit);
				fileList.add(row);
			}
		}
	}

	/**
	 * Shows a message as a toast; works from any thread.
	 */
	static void showMessage(ProjectInfo project, String message) {
		project.handler.obtainMessage(1, message).sendToTarget();
	}

	/**
	 * Asks for the name of a new file with the extension ext (".iyu" or ".myu").
	 */
	static void createNewFile(ProjectInfo project, String ext) {
		// The extension waits in currentFile for the create step.
		project.currentFile = ext;
		project.titleEdit = new EditText(project);
		project.titleEdit.setSingleLine();
		new AlertDialog.Builder(project).setTitle(ext.equals(".iyu") ? "新建界面" : "新建模块").setView(project.titleEdit)
				.setPositiveButton("创建", new NewFileClickListener(project))
				.setNegativeButton("取消", new ProjectCancelClickListener(project)).show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		selectedFile = fileList.get(position).get("list_test").toString();
		// Item 1 renames and item 2 deletes.
		if (item.getItemId() == 1) {
			firstEdit = new EditText(this);
			// Drops the four-character extension, since every listed name ends in .iyu or .myu.
			// For example, "main.iyu" becomes "main".
			firstEdit.setText(selectedFile.substring(0, selectedFile.length() - 4));
			new AlertDialog.Builder(this).setTitle("重命名").setView(firstEdit)
					.setPositiveButton("确定", new RenameFileClickListener(this))
					.setNegativeButton("取消", new ProjectCancelClickListener(this)).show();
		} else if (item.getItemId() == 2) {
			new AlertDialog.Builder(this).setTitle("删除").setMessage("是否删除 " + selectedFile + "？")
					.setPositiveButton("删除", new DeleteFileClickListener(this))
					.setNegativeButton("取消", new ProjectCancelClickListener(this)).show();
		}
		return true;
	}

	/**
	 * The settings dialog, filled from the project's row.
	 */
	static void showSettings(ProjectInfo project) {
		SQLiteDatabase db = project.dbHelper.openDatabase(DatabaseHelper.DATABASE);
		Cursor cur = readRow(db);
		// With no row, nothing is shown and both handles are still closed.
		if (!cur.moveToNext()) {
			cur.close();
			db.close();
			return;
		}
		LinearLayout form = form(project);
		// Columns 1 to 5 fill the fields. A null column gives a field with no label.
		project.titleEdit = field(form, "项目名称", cur.getString(1));
		project.iconEdit = field(form, "图标", cur.getString(2));
		Button pick = new Button(project);
		pick.setText("选择图标");
		pick.setOnClickListener(new ProjectIconPickerClickListener(project));
		form.addView(pick);
		project.packageEdit = field(form, "包名", cur.getString(3));
		project.versionEdit = field(form, "版本", cur.getString(4));
		project.remarkEdit = field(form, "备注", cur.getString(5));
		// Closed only after every column has been read.
		cur.close();
		db.close();
		new AlertDialog.Builder(project).setTitle("项目设置").setView(scroll(form))
				.setPositiveButton("保存", new SaveProjectClickListener(project))
				.setNeutralButton("删除项目", new DeleteProjectDialogClickListener(project))
				.setNegativeButton("关闭", new ProjectDismissListener(project)).show();
	}

	/**
	 * Asks before the project and all its files are deleted.
	 */
	static void confirmDelete(ProjectInfo project) {
		new AlertDialog.Builder(project).setTitle("警告!").setMessage("删除项目及其全部文件？")
				.setPositiveButton("删除", new DeleteProjectClickListener(project))
				.setNegativeButton("取消", new NoOpDialogClickListener(project)).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1 and 2 are matched in onOptionsItemSelected.
		menu.add(0, 1, 0, "备份项目");
		menu.add(0, 2, 1, "生成APK");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// The backup runs off the UI thread, and the loading view stays hidden for it.
			new BackupThread(this).start();
		} else if (item.getItemId() == 2) {
			// Shown before the thread starts, so it covers the whole build.
			loadingView.setVisibility(View.VISIBLE);
			new ApkBuildThread(this).start();
		}
		return true;
	}

	/**
	 * Writes the project's row into its AndroidManifest.xml.
	 */
	static void flushProject(ProjectInfo project) {
		SQLiteDatabase db = project.dbHelper.openDatabase(DatabaseHelper.DATABASE);
		Cursor cur = readRow(db);
		if (cur.moveToNext())
			SaveProjectClickListener.writeManifest(project.projectDir, cur);
		cur.close();
		db.close();
	}

	/**
	 * Packs the project's files as iApp/apk/iApp_id_package.apk.
	 */
	boolean buildApk() {
		try {
			// For example, id 7 and package a.b give iApp/apk/iApp_7_a.b.apk, a zip of the folder
			// as it stands.
			ZipUtils.zipFolder(projectDir, FileUtils.storageDir + "/iApp/apk/iApp_" + projectId + "_" + packageName + ".apk");
			return true;
		} catch (IOException e) {
			// Any IO failure is reported to the caller only as false.
			return false;
		}
	}

	/**
	 * True when logged in; else offers to log in or register, and is false.
	 */
	static boolean checkShareable(ProjectInfo project) {
		if (Project.isLoggedIn)
			return true;
		LinearLayout form = form(project);
		EditText[] edits = accountFields(form, false);
		// Without register, accountFields gives mail first, then password.
		project.firstEdit = edits[0];
		project.secondEdit = edits[1];
		new AlertDialog.Builder(project).setTitle("分享前请登录").setView(scroll(form))
				.setPositiveButton("登录", new ProjectLoginClickListener(project))
				.setNeutralButton("注册", new ProjectRegisterDialogClickListener(project))
				.setNegativeButton("取消", new ProjectCancelClickListener(project)).show();
		return false;
	}

	/**
	 * The register dialog before sharing; 返回 goes back to the login.
	 */
	static void showRegister(ProjectInfo project) {
		LinearLayout form = form(project);
		EditText[] fields = accountFields(form, true);
		project.firstEdit = fields[0];
		project.secondEdit = fields[1];
		// With register, the order is user name, mail, password.
		project.thirdEdit = fields[2];
		new AlertDialog.Builder(project).setTitle("注册").setView(scroll(form))
				.setPositiveButton("注册", new ProjectRegisterClickListener(project))
				.setNegativeButton("返回", new DismissAndRunClickListener(project)).show();
	}

	/**
	 * Sends the zipped project to the server as the logged-in user.
	 */
	boolean uploadProject() {
		String zip = getCacheDir() + "/share.iapp";
		try {
			ZipUtils.zipFolder(projectDir, zip);
		} catch (IOException e) {
			return false;
		}
		// Every value is URL-encoded. The zip is read wholly into memory and sent as Base64.
		String answer = NetworkHelper.post(Project.serverUrl + "/api/share.aspx", "sb=" + encode(Project.userToken)
				+ "&package=" + encode(packageName) + "&title=" + encode(projectName) + "&data=" + encodeFile(zip), "utf-8");
		// Only a reply starting with <ok> counts. Null or any other reply gives false.
		return answer != null && answer.startsWith("<ok>");
	}

	void runProject() {
		runProject(this);
	}

	/**
	 * Runs the project's main.iyu, else its first screen, as the designer's preview does.
	 */
	static void runProject(Activity from) {
		// Uses the static packageName, so this works from any Activity once a project is open.
		String dir = FileUtils.storageDir + "/iApp/app/" + packageName;
		String page = "main.iyu";
		// The fallback is the first .iyu in sorted order; for example, a.iyu wins over b.iyu.
		if (!new File(dir, page).exists()) {
			String[] names = new File(dir).list();
			Arrays.sort(names);
			page = null;
			for (String name : names)
				if (page == null && name.toLowerCase().endsWith(".iyu"))
					page = name;
		}
		if (page == null)
			Toast.makeText(from, "失败：项目没有界面", Toast.LENGTH_LONG).show();
		else
			DesignButtonListener.preview(from, FileUtils.readText(dir + "/" + page));
	}

	// Form helpers for the dialogs of the project screens.

	static LinearLayout form(Context context) {
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		// Padding is in raw pixels, not scaled like the head icon.
		form.setPadding(24, 8, 24, 8);
		return form;
	}

	/**
	 * The form in a ScrollView, so that all its fields can be reached in a dialog.
	 */
	static ScrollView scroll(View form) {
		ScrollView scroll = new ScrollView(form.getContext());
		scroll.addView(form);
		return scroll;
	}

	/**
	 * A one-line field; one that is filled has its hint as a label above it.
	 */
	static EditText field(ViewGroup form, String hint, Object value) {
		EditText field = new EditText(form.getContext());
		field.setHint(hint);
		field.setSingleLine();
		// Only a null value omits the label; an empty string still gets one.
		if (value != null) {
			TextView label = new TextView(form.getContext());
			label.setText(hint);
			form.addView(label);
			field.setText(value.toString());
		}
		form.addView(field);
		return field;
	}

	/**
	 * Mail and password fields, after a user name field when registering.
	 */
	static EditText[] accountFields(LinearLayout form, boolean register) {
		ArrayList<EditText> fields = new ArrayList<>();
		if (register)
			fields.add(field(form, "用户名", null));
		fields.add(field(form, "邮箱", null));
		EditText password = field(form, "密码", null);
		// The password variation needs TYPE_CLASS_TEXT with it to mask input.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		fields.add(password);
		return fields.toArray(new EditText[0]);
	}

	/**
	 * A button of the given colour, which its touch listener restores on release.
	 */
	static Button button(LinearLayout row, String text, String color) {
		Button button = new Button(row.getContext());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(Color.parseColor(color));
		// Width 0 with weight 1 splits the row equally among the buttons.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1);
		params.setMargins(4, 4, 4, 4);
		row.setBaselineAligned(false);
		row.addView(button, params);
		return button;
	}

	static String encode(String value) {
		try {
			// Null is sent as an empty value.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not reached.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The file as Base64 for a form field, "" when it can't be read.
	 */
	static String encodeFile(String path) {
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			// The whole file is read into memory, and the int cast limits it to under 2 GiB.
			byte[] bytes = new byte[(int) file.length()];
			file.readFully(bytes);
			return encode(Base64.encodeToString(bytes, Base64.NO_WRAP));
		} catch (IOException e) {
			// An unreadable file sends an empty field.
			return "";
		}
	}
}
