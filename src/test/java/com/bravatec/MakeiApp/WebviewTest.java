package com.bravatec.MakeiApp;

import static com.bravatec.MakeiApp.TestSupport.await;
import static com.bravatec.MakeiApp.TestSupport.dialog;
import static com.bravatec.MakeiApp.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.app.webview.FileUtils;
import com.app.webview.ZipUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	private final Map<String, byte[]> files = new HashMap<>();
	private HttpServer server;
	private String base;
	private WebView web;
	private Webview page;

	@Before
	public void open() throws Exception {
		// Each test downloads into its own temporary folder, so no file is left over from another
		// test.
		FileUtils.storageDir = storage.newFolder("sd").getPath();
		// Port 0 takes a free port, and backlog 0 leaves the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// An unknown path is answered with an empty body and 200, not 404.
			byte[] body = files.getOrDefault(exchange.getRequestURI().getPath(), new byte[0]);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			// Closing the exchange ends the reply; without it the client keeps waiting.
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Both server addresses point at this loopback server, so nothing the page fetches leaves
		// the machine.
		Project.serverUrl = Project.infoServerUrl = base;
		// This has to be set before setupActivity, since the await below expects this page to be
		// loaded.
		Webview.url = base + "/index.html";
		page = Robolectric.setupActivity(Webview.class);
		// The web view is taken as the third child of the progress bar's parent, so a change in
		// that layout's order breaks this line.
		web = (WebView) ((android.view.ViewGroup) page.progress.getParent()).getChildAt(2);
		// The load is awaited rather than checked once, because it may arrive through posted work.
		await(() -> (base + "/index.html").equals(shadowOf(web).getLastLoadedUrl()));
	}

	@After
	public void stop() {
		// Delay 0 frees the port at once for the next test.
		server.stop(0);
	}

	// A download that the page's web view hands on, as WebView does for a link to a file.
	private void download(String path, byte[] body, String disposition, String mimetype) {
		files.put(path, body);
		shadowOf(web).getDownloadListener().onDownloadStart(base + path, "agent", disposition, mimetype, body.length);
	}

	@Test
	public void fileServedOnLoopbackIsDownloadedUnderItsName() throws Exception {
		download("/get", "some notes".getBytes(), "attachment; filename=\"notes.txt\"", "text/plain");
		File done = new File(FileUtils.storageDir + "/iApp/downFile/notes.txt");
		await(done::exists);
		assertEquals("some notes", FileUtils.readText(done.getPath()));
		// No .dt file may remain once the download has finished.
		assertFalse(new File(done.getPath() + ".dt").exists());
		// 关闭 is the label of the page's own close button.
		TestSupport.find(page.getWindow().getDecorView(), "关闭").performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void pageLoadsOnTheMainThread() throws Exception {
		Thread[] caller = new Thread[1];
		WebView recording = TestSupport.recordingLoads(page, caller);
		page.loadUrl(recording, base + "/index.html");
		await(() -> caller[0] != null);
		// Under Robolectric the test thread is the main thread, so the load has to come back to
		// it.
		assertSame("a web view takes calls on the main thread only", Thread.currentThread(), caller[0]);
	}

	@Test
	public void managersNextDownloadWithNoNameOrLengthIsSavedUnderItsOwnName() throws Exception {
		DownloadManager manager = new DownloadManager(page);
		files.put("/get", "first".getBytes());
		manager.startDownload(base + "/get", "attachment; filename=\"a.txt\"", "text/plain", 5);
		File first = new File(FileUtils.storageDir + "/iApp/downFile/a.txt");
		await(first::exists);
		files.put("/files/b.txt", "second".getBytes());
		// With no disposition and a length of -1, the name has to come from the URL's last
		// segment, b.txt.
		manager.startDownload(base + "/files/b.txt", null, "text/plain", -1);
		File second = new File(FileUtils.storageDir + "/iApp/downFile/b.txt");
		await(second::exists);
		assertEquals("second", FileUtils.readText(second.getPath()));
		// The second download must leave the first file as it was.
		assertEquals("first", FileUtils.readText(first.getPath()));
	}

	@Test
	public void finishedIappDownloadOffersItsImportAndAcceptingImportsIt() throws Exception {
		String pack = storage.newFolder("pack").getPath();
		FileUtils.writeText(pack + "/AndroidManifest.xml", "<title>Got</title><icon></icon>"
				+ "<packageName>com.got.app</packageName><versionName>1.0</versionName><remark></remark>");
		FileUtils.writeText(pack + "/main.iyu", "page");
		// The .iapp is a zip of a folder holding a manifest, and since its disposition is null its
		// name comes from the path.
		ZipUtils.zipFolder(pack, storage.getRoot() + "/got.iapp");
		download("/files/got.iapp", Files.readAllBytes(new File(storage.getRoot(), "got.iapp").toPath()), null,
				"application/octet-stream");
		// The import is offered in a dialog once the download is done.
		await(() -> dialog() != null && dialog().isShowing());
		tap("导入该项目");
		Intent home = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Project.class.getName(), home.getComponent().getClassName());
		// The home screen is built from the intent that was started, to see the imported project
		// listed first.
		Project project = Robolectric.buildActivity(Project.class, home).setup().get();
		assertEquals("Got", project.projectList.get(0).get("title"));
		// Files land under the package name that the manifest gives.
		assertEquals("page", FileUtils.readText(FileUtils.storageDir + "/iApp/app/com.got.app/main.iyu"));
	}
}
