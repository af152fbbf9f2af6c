package com.bravatec.MakeiApp;

import static com.bravatec.MakeiApp.TestSupport.await;
import static com.bravatec.MakeiApp.TestSupport.press;
import static com.bravatec.MakeiApp.TestSupport.tap;
import static com.bravatec.MakeiApp.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.app.webview.FileUtils;
import com.bravatec.iapp.MainActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectInfoTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	private String dir;
	private ProjectInfo page;

	/**
	 * Adds project "Demo" (com.test.app) with a screen and a module, as the home screen does.
	 */
	static void addProject(String packageName) {
		// Files are written before the row is added, so the page finds them the first time it
		// lists the folder.
		FileUtils.writeText(FileUtils.storageDir + "/iApp/app/" + packageName + "/main.iyu", "<Controls><Type>ScrollView</Type>");
		FileUtils.writeText(FileUtils.storageDir + "/iApp/app/" + packageName + "/main.myu", "fn one()\nreturn 1\nend fn\n");
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).openDatabase(DatabaseHelper.DATABASE);
		db.execSQL("insert into appinfo (title, icon, packageName, versionName, remark, createTime, upTime)"
				+ " values ('Demo', '', ?, '1.0', 'note', 't0', 't0')", new Object[] { packageName });
		db.close();
		// In a fresh database the first row gets id 1.
		ProjectInfo.projectId = "1";
	}

	@Before
	public void open() {
		FileUtils.storageDir = storage.getRoot().getPath();
		addProject("com.test.app");
		dir = FileUtils.storageDir + "/iApp/app/com.test.app";
		page = Robolectric.setupActivity(ProjectInfo.class);
	}

	private ArrayList<String> files() {
		ArrayList<String> names = new ArrayList<>();
		for (int i = 0; i < page.fileAdapter.getCount(); i++)
			names.add(page.fileList.get(i).get("list_test").toString());
		return names;
	}

	private View button(String text) {
		return TestSupport.find(page.getWindow().getDecorView(), text);
	}

	@Test
	public void pageShowsTheProjectsRowAndFiles() {
		assertTrue(page.infoText.getText().toString().startsWith("项目：Demo v1.0 [Id:1]"));
		assertEquals("com.test.app", ProjectInfo.packageName);
		// Files are listed by name.
		assertEquals("[main.iyu, main.myu]", files().toString());
	}

	@Test
	public void newScreenAndModuleAppearInTheListAndOnDisk() {
		touch(button("新建"));
		tap("新建界面");
		page.titleEdit.setText("second");
		press(DialogInterface.BUTTON_POSITIVE);
		touch(button("新建"));
		tap("新建模块");
		page.titleEdit.setText("lib.x");
		press(DialogInterface.BUTTON_POSITIVE);
		// The dot in "lib.x" is dropped from the file name, and the list stays sorted.
		assertEquals("[libx.myu, main.iyu, main.myu, second.iyu]", files().toString());
		assertTrue(new File(dir, "libx.myu").exists() && new File(dir, "second.iyu").exists());
		touch(button("新建"));
		tap("新建界面");
		page.titleEdit.setText("main");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("失败：文件已经存在！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A MenuItem that answers only getItemId and getMenuInfo. Any other method returns null, which
	 * throws if that method returns a primitive.
	 */
	private static MenuItem contextItem(int id, int position) {
		return (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[] { MenuItem.class },
				(proxy, method, args) -> method.getName().equals("getItemId") ? id
						: method.getName().equals("getMenuInfo") ? new AdapterView.AdapterContextMenuInfo(null, position, position)
								: null);
	}

	@Test
	public void fileIsRenamedAndDeletedFromItsContextMenu() {
		// Item 1 renames and item 2 deletes; position 0 is main.iyu.
		page.onContextItemSelected(contextItem(1, 0));
		assertEquals("main", page.firstEdit.getText().toString());
		page.firstEdit.setText("start");
		press(DialogInterface.BUTTON_POSITIVE);
		// Only the base name is edited, so the extension .iyu is kept.
		assertEquals("[main.myu, start.iyu]", files().toString());
		page.onContextItemSelected(contextItem(2, 0));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[start.iyu]", files().toString());
		assertFalse(new File(dir, "main.myu").exists());
	}

	@Test
	public void settingsReachTheRowAndManifestAndANewPackageMovesTheFolder() throws Exception {
		touch(button("设置"));
		// With the remark field focused, it must still lie wholly inside the settings dialog.
		page.remarkEdit.requestFocus();
		TestSupport.idle();
		int[] at = new int[2];
		page.remarkEdit.getLocationInWindow(at);
		assertTrue(page.remarkEdit.getHeight() > 0
				&& at[1] + page.remarkEdit.getHeight() <= TestSupport.dialog().getWindow().getDecorView().getHeight());
		assertEquals("Demo", page.titleEdit.getText().toString());
		page.titleEdit.setText("Renamed");
		page.packageEdit.setText("com.test.moved");
		press(DialogInterface.BUTTON_POSITIVE);
		String moved = FileUtils.storageDir + "/iApp/app/com.test.moved";
		assertFalse(new File(dir).exists());
		assertTrue(new File(moved, "main.iyu").exists());
		String manifest = FileUtils.readText(moved + "/AndroidManifest.xml");
		assertTrue(manifest.contains("<title>Renamed</title>") && manifest.contains("<packageName>com.test.moved</packageName>"));
		assertEquals("com.test.moved", ProjectInfo.packageName);
		touch(button("设置"));
		// Empty parts between dots make the package name malformed.
		page.packageEdit.setText("a..b.c");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("失败：请按照格式输入包名", ShadowToast.getTextOfLatestToast());
		// A second project with the package asked for; moving onto it must be refused without
		// touching its files.
		addProject("com.test.other");
		String other = FileUtils.storageDir + "/iApp/app/com.test.other";
		FileUtils.writeText(other + "/main.iyu", "other");
		touch(button("设置"));
		page.packageEdit.setText("com.test.other");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("失败：该包名已有项目", ShadowToast.getTextOfLatestToast());
		assertEquals("other", FileUtils.readText(other + "/main.iyu"));
		assertTrue(new File(moved, "main.iyu").exists());
		assertEquals("com.test.moved", ProjectInfo.packageName);
		// a file that can't be read stops the move: the project keeps its folder and package
		Files.createSymbolicLink(new File(moved, "gone").toPath(), new File(moved, "missing").toPath());
		touch(button("设置"));
		page.packageEdit.setText("com.test.third");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("失败：文件转移失败", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(FileUtils.storageDir + "/iApp/app/com.test.third").exists());
		assertTrue(FileUtils.readText(moved + "/AndroidManifest.xml").contains("<packageName>com.test.moved</packageName>"));
	}

	@Test
	public void projectIsDeletedFromItsSettings() {
		touch(button("设置"));
		// The neutral button asks to delete the project and the positive one confirms.
		press(DialogInterface.BUTTON_NEUTRAL);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(dir).exists());
		SQLiteDatabase db = page.dbHelper.openDatabase(DatabaseHelper.DATABASE);
		Cursor cur = db.rawQuery("select * from appinfo", null);
		assertEquals(0, cur.getCount());
		cur.close();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backupAndApkPackTheProjectsFiles() throws Exception {
		// a link to a folder that is gone can't be listed, and is packed as an empty folder
		Files.createSymbolicLink(new File(dir, "gone").toPath(), new File(dir, "missing").toPath());
		// Menu item 1 makes the backup and item 2 makes the apk.
		assertTrue(shadowOf(page).clickMenuItem(1));
		// The file name is made from the project id and the package.
		File backup = new File(FileUtils.storageDir + "/iApp/apk/iApp_1_com.test.app.iapp");
		// The backup is written off the main thread; busy stays set until it is finished.
		await(() -> backup.exists() && !page.busy);
		try (ZipFile zip = new ZipFile(backup)) {
			assertTrue(zip.getEntry("main.iyu") != null && zip.getEntry("AndroidManifest.xml") != null && zip.getEntry("gone/") != null);
		}
		assertTrue(shadowOf(page).clickMenuItem(2));
		// The loading view stays up for as long as the apk is being built.
		assertEquals(View.VISIBLE, page.loadingView.getVisibility());
		await(() -> page.loadingView.getVisibility() == View.GONE);
		try (ZipFile apk = new ZipFile(FileUtils.storageDir + "/iApp/apk/iApp_1_com.test.app.apk")) {
			assertTrue(apk.getEntry("main.myu") != null);
		}
	}

	@Test
	public void runStartsTheMainScreenInThePageRunner() {
		// a.iyu would be listed before main.iyu, but run still starts main.iyu.
		FileUtils.writeText(dir + "/a.iyu", "other");
		touch(button("运行"));
		Intent run = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), run.getComponent().getClassName());
		assertEquals("<Controls><Type>ScrollView</Type>", MainActivity.pageSource);
	}
}
