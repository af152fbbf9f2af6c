package com.bravatec.MakeiApp;

import static com.bravatec.MakeiApp.TestSupport.await;
import static com.bravatec.MakeiApp.TestSupport.dialog;
import static com.bravatec.MakeiApp.TestSupport.find;
import static com.bravatec.MakeiApp.TestSupport.idle;
import static com.bravatec.MakeiApp.TestSupport.press;
import static com.bravatec.MakeiApp.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;
import com.app.webview.ZipUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	private HttpServer server;
	private File store;

	@Before
	public void startServer() throws Exception {
		// The app's storage and the server's store are kept in separate folders.
		FileUtils.storageDir = storage.newFolder("sd").getPath();
		store = storage.newFolder("server");
		// Port 0 lets the system pick a free port.
		server = WebService.start(0, store, new File("stubs/java/webservice"));
		// Both URLs point at the local server.
		Project.serverUrl = Project.infoServerUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		// These statics outlive a test, so each test starts logged out.
		Project.isLoggedIn = false;
		Project.userToken = null;
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	// The home screen, once the server's notice has come and been closed.
	private static Project home() throws Exception {
		Project home = Robolectric.setupActivity(Project.class);
		await(() -> dialog() != null && dialog().isShowing());
		press(DialogInterface.BUTTON_NEGATIVE);
		return home;
	}

	private static void picture(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			// A real 4 by 4 PNG, so that code decoding it gets an image.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void newProjectMakesItsRowAndFolderAndShowsInTheList() throws Exception {
		picture(FileUtils.storageDir + "/iApp/Userimg/star.png");
		Project home = home();
		touch(find(home.getWindow().getDecorView(), "新建项目"));
		AlertDialog form = dialog();
		home.firstEdit.setText("Demo");
		home.thirdEdit.setText("com.demo.app");
		find(form.getWindow().getDecorView(), "选择图标").performClick();
		// The icon picker lists the files of Userimg with the file name as the tag.
		dialog().getWindow().getDecorView().findViewWithTag("star.png").performClick();
		assertEquals("star.png", home.secondEdit.getText().toString());
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, home.projectList.size());
		assertEquals("Demo", home.projectList.get(0).get("title"));
		TestSupport.list(home.getWindow().getDecorView()).performItemClick(null, 0, 0);
		assertEquals(ProjectInfo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", ProjectInfo.projectId);
		String dir = FileUtils.storageDir + "/iApp/app/com.demo.app";
		// The chosen icon is copied into the project as icon.png.
		assertTrue(new File(dir, "icon.png").exists());
		String manifest = FileUtils.readText(dir + "/AndroidManifest.xml");
		assertTrue(manifest.contains("<title>Demo</title>") && manifest.contains("<icon>icon.png</icon>"));
		touch(find(home.getWindow().getDecorView(), "新建项目"));
		// A missing title is refused.
		home.thirdEdit.setText("com.other");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("失败：标题不能为空", ShadowToast.getTextOfLatestToast());
		touch(find(home.getWindow().getDecorView(), "新建项目"));
		home.firstEdit.setText("Other");
		// A package name that starts with a dot is refused, and no row is added.
		home.thirdEdit.setText(".com.x");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("失败：请按照格式输入包名", ShadowToast.getTextOfLatestToast());
		assertEquals(1, home.projectList.size());
	}

	// Taps the import dialog's row of that name.
	private static void choose(Project home, String name) {
		ListView chooser = TestSupport.list(dialog().getWindow().getDecorView());
		// home.fileList is in the same order as the chooser's rows.
		for (int i = 0; i < home.fileList.size(); i++)
			if (home.fileList.get(i).get("list_title").equals(name)) {
				chooser.performItemClick(null, i, i);
				idle();
				return;
			}
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void xmlDescriptionAndIappPackageAreImported() throws Exception {
		String export = FileUtils.storageDir + "/Export";
		FileUtils.writeText(export + "/AndroidManifest.xml", "<title>Old</title><icon></icon>"
				+ "<packageName>com.old.app</packageName><versionName>2.0</versionName><remark>r</remark>");
		FileUtils.writeText(export + "/main.iyu", "page");
		String pack = storage.newFolder("pack").getPath();
		FileUtils.writeText(pack + "/AndroidManifest.xml", "<title>Pack</title><icon></icon>"
				+ "<packageName>com.pack.app</packageName><versionName>1.0</versionName><remark></remark>");
		FileUtils.writeText(pack + "/Userimg/home.png", "x");
		// The iApp folder has to exist before the package is zipped into it.
		FileUtils.ensureDir(FileUtils.storageDir + "/iApp", true);
		ZipUtils.zipFolder(pack, FileUtils.storageDir + "/iApp/pack.iapp");
		Project home = home();
		touch(find(home.getWindow().getDecorView(), "导入项目"));
		// A .iapp file is imported directly, while ".." leads up to the storage root, where the
		// Export folder is imported by choosing its manifest.
		choose(home, "pack.iapp");
		touch(find(home.getWindow().getDecorView(), "导入项目"));
		choose(home, "..");
		choose(home, "Export");
		choose(home, "AndroidManifest.xml");
		assertEquals("Pack", home.projectList.get(0).get("title"));
		assertEquals("Old", home.projectList.get(1).get("title"));
		assertTrue(new File(FileUtils.storageDir + "/iApp/app/com.pack.app/Userimg/home.png").exists());
		assertTrue(new File(FileUtils.storageDir + "/iApp/app/com.old.app/main.iyu").exists());
		// Import adds a createTime to a manifest that has none.
		assertTrue(FileUtils.readText(FileUtils.storageDir + "/iApp/app/com.old.app/AndroidManifest.xml").contains("<createTime>"));
	}

	@Test
	public void backupWithItsIconInASubfolderIsImportedWhole() throws Exception {
		ProjectInfoTest.addProject("com.test.app");
		String dir = FileUtils.storageDir + "/iApp/app/com.test.app";
		picture(dir + "/Userimg/pic.png");
		ProjectInfo page = Robolectric.setupActivity(ProjectInfo.class);
		touch(find(page.getWindow().getDecorView(), "设置"));
		// An icon path with a subfolder has to survive the backup and the import.
		page.iconEdit.setText("Userimg/pic.png");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(page).clickMenuItem(1));
		await(() -> new File(FileUtils.storageDir + "/iApp/apk/iApp_1_com.test.app.iapp").exists() && !page.busy);
		touch(find(page.getWindow().getDecorView(), "设置"));
		// The project is deleted so that the import has to recreate its folder from the backup.
		press(DialogInterface.BUTTON_NEUTRAL);
		press(DialogInterface.BUTTON_POSITIVE);
		Project home = home();
		touch(find(home.getWindow().getDecorView(), "导入项目"));
		choose(home, "apk");
		choose(home, "iApp_1_com.test.app.iapp");
		assertEquals("成功：已添加项目 Demo", ShadowToast.getTextOfLatestToast());
		for (String file : new String[] { "main.iyu", "main.myu", "Userimg/pic.png" })
			assertTrue(new File(dir, file).exists());
		assertTrue(FileUtils.readText(dir + "/AndroidManifest.xml").contains("<icon>Userimg/pic.png</icon>"));
	}

	@Test
	public void registerThenLogInAndAWrongPasswordIsRefused() throws Exception {
		Project home = home();
		find(home.getWindow().getDecorView(), "账户").performClick();
		press(DialogInterface.BUTTON_NEUTRAL);
		// The ampersand and plus must reach the server intact, so the form values have to be
		// encoded.
		home.firstEdit.setText("Ann & Bo");
		home.secondEdit.setText("ann@example.org");
		home.thirdEdit.setText("se&cret+1");
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> Project.isLoggedIn);
		await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(NetworkHelper.post(Project.serverUrl + "/User/Home.aspx", "sb=" + Project.userToken, "utf-8").contains("<h3>Ann & Bo</h3>"));
		// the session's token stays in the app's own folder, out of shared storage
		assertEquals(Project.userToken, FileUtils.readText(home.getFilesDir() + "/opiappuser.map"));
		assertFalse(new File(FileUtils.storageDir + "/iApp/opiappuser.map").exists());
		Project.isLoggedIn = false;
		// The home screen shows the logged-out state again before the login loop.
		home.refresh();
		for (String password : new String[] { "wrong", "se&cret+1" }) {
			find(home.getWindow().getDecorView(), "账户").performClick();
			home.firstEdit.setText("ann@example.org");
			home.secondEdit.setText(password);
			press(DialogInterface.BUTTON_POSITIVE);
			// Both outcomes start with the same word, so wait for either, then clear the toast so
			// the next pass cannot see this one.
			await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登陆"));
			assertEquals(password.equals("se&cret+1") ? "登陆成功" : "登陆失败：密码错误", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		assertTrue(Project.isLoggedIn);
		await(() -> Project.userInfoView.getVisibility() == View.VISIBLE);
		Project.isLoggedIn = false;
		try (Socket hold = new Socket("127.0.0.1", server.getAddress().getPort())) {
			// the server answers one request at a time: this one, its body not yet sent, holds it
			// until the home screen is up, so that the automatic login's answer comes late
			hold.getOutputStream().write("POST /hold HTTP/1.1\r\nHost: h\r\nContent-Length: 1\r\n\r\n".getBytes());
			// Gives the server time to accept this request before the home screen sends its own.
			Thread.sleep(200);
			Robolectric.setupActivity(Project.class);
			// While the server is held, the automatic login has no answer and the user box stays
			// hidden.
			assertEquals(View.GONE, Project.userInfoView.getVisibility());
			// The one byte of body completes the held request and frees the server for the login.
			hold.getOutputStream().write('x');
			await(() -> Project.userInfoView.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void noticeInformationAndLinksFromTheServerAreShownAndOpen() throws Exception {
		TestSupport.actAsDevice();
		ActivityController<Project> controller = Robolectric.buildActivity(Project.class).setup();
		Project home = controller.get();
		await(() -> dialog() != null && dialog().isShowing());
		assertTrue(find(dialog().getWindow().getDecorView(), "欢迎使用 iApp：在手机上做出自己的安卓应用。") != null);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Project.serverUrl + "/iApp2.aspx?from=notice", Webview.url);
		await(() -> Project.firstLink.getVisibility() == View.VISIBLE);
		// The link shows one of two topics.
		assertTrue(Project.firstLink.getText().toString().matches("新手教程：做第一个界面|脚本语言速查"));
		// The serial and the imei in the link come from the device values actAsDevice sets.
		assertEquals("01234567", Project.serial);
		Project.firstLink.performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Webview.class.getName(), browser.getComponent().getClassName());
		assertTrue(Webview.url.startsWith(Project.serverUrl + "/iApp2.aspx?topic=") && Webview.url.contains("&imei=0123456789abcdef"));
		WebView information = home.infoView;
		await(() -> information.getVisibility() == View.VISIBLE);
		String page = shadowOf(information).getLastLoadDataWithBaseURL().data;
		assertTrue(page.startsWith("服务器已连接：可以注册、登录、发布和分享项目。"));
		// Takes the address out of the href in the page.
		String link = page.replaceAll(".*href=\"([^\"]+)\".*", "$1");
		// True means the app opens the link itself, in its Webview screen.
		assertTrue(shadowOf(information).getWebViewClient().shouldOverrideUrlLoading(information, link));
		assertEquals(Webview.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Project.infoServerUrl + "/iApp2.aspx?topic=server", Webview.url);
		// leaving the home screen ends its polling of the links
		controller.pause().stop().destroy();
		await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof DataPollingThread && ((DataPollingThread) t).project == home));
	}

	@Test
	public void postReachesTheServer() throws Exception {
		picture(FileUtils.storageDir + "/iApp/Userimg/shot.png");
		Project home = home();
		find(home.getWindow().getDecorView(), "发布").performClick();
		home.titleEdit.setText("My app");
		home.imageEdit.setText("shot.png");
		home.contentEdit.setText("It works");
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server stores the first post as uploads/1.properties and its picture as
		// uploads/1.png.
		String post = FileUtils.readText(store + "/uploads/1.properties");
		assertTrue(post.contains("title=My app") && post.contains("content=It works"));
		assertTrue(new File(store, "uploads/1.png").length() > 0);
	}

	@Test
	public void projectPageAsksToLogInBeforeSharingThenUploadsTheProject() throws Exception {
		ProjectInfoTest.addProject("com.test.app");
		ProjectInfo page = Robolectric.setupActivity(ProjectInfo.class);
		touch(find(page.getWindow().getDecorView(), "分享"));
		// The neutral button of the login dialog opens registration.
		press(DialogInterface.BUTTON_NEUTRAL);
		page.firstEdit.setText("Bo & Co");
		page.secondEdit.setText("bo@example.org");
		page.thirdEdit.setText("p&w+1");
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> Project.isLoggedIn);
		assertTrue(NetworkHelper.post(Project.serverUrl + "/User/Home.aspx", "sb=" + Project.userToken, "utf-8").contains("<h3>Bo & Co</h3>"));
		Project.isLoggedIn = false;
		touch(find(page.getWindow().getDecorView(), "分享"));
		page.firstEdit.setText("bo@example.org");
		page.secondEdit.setText("p&w+1");
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> Project.isLoggedIn);
		touch(find(page.getWindow().getDecorView(), "分享"));
		// Once logged in, sharing uploads the project's package, which the server keeps under its
		// package name.
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(store, "shares/com.test.app.iapp").length() > 0);
	}
}
