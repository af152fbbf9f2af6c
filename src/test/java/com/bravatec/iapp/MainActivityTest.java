package com.bravatec.iapp;

import static com.bravatec.MakeiApp.TestSupport.await;
import static com.bravatec.MakeiApp.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Hy.UI.ScaleUtil;
import com.Hy.liao.GifView;
import com.app.webview.ClickStore;
import com.app.webview.FileUtils;
import com.bravatec.MakeiApp.TestSupport;
import com.iapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Before
	public void reset() {
		// ClickStore state is static, so each test starts with no variables, no functions and no
		// output; otherwise one test's output runs into the next.
		FileUtils.storageDir = storage.getRoot().getPath();
		ClickStore.variables = new HashMap<>();
		ClickStore.functions = new HashMap<>();
		ClickStore.consoleText = null;
	}

	private static MainActivity run(String window, String... controls) {
		// The menu item prints "menu" and the back key prints "back"; later tests expect both
		// outputs.
		MainActivity.pageSource = "<MenuDm><Item><name>Hello</name><ClickEvent>syso \"menu\"</ClickEvent></Item></MenuDm>"
				+ "<ReturnkeyDm>syso \"back\"</ReturnkeyDm><Controls>" + window + String.join("", controls);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what the page and its loading script post to the main looper.
		idle();
		return activity;
	}

	private static String control(String type, int id, String attributes) {
		// Each control opens its own <Controls> tag, and none is closed.
		return "<Controls><Type>" + type + "</Type><id>" + id + "</id>" + attributes;
	}

	private static String loading(String script) {
		// < and > are escaped so that the script survives inside the XML; for example a<b becomes
		// a&lt;b.
		return "<Type>ScrollView</Type><Loading>" + script.replace("<", "&lt;").replace(">", "&gt;") + "</Loading>";
	}

	@Test
	public void pageBuildsEachControlTypeWithItsAttributes() throws Exception {
		new File(storage.getRoot(), "iApp/Userimg").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(storage.getRoot(), "iApp/Userimg/pic.png"))) {
			// A real 4×4 PNG, so that control 6 gets a picture it can decode.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (FileOutputStream out = new FileOutputStream(new File(storage.getRoot(), "iApp/Userimg/anim.gif"))) {
			// Control 10 names this file, anim.gif, and must come out as a GifView.
			out.write(java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw=="));
		}
		// TextColor -65536 is 0xFFFF0000 as an int, and getCurrentTextColor has to give it back
		// unchanged.
		MainActivity page = run("<Type>LinearLayout</Type><Background>-256</Background><w>-1</w><h>-1</h>",
				control("Button", 1, "<Text>Go</Text><TextColor>-65536</TextColor><txtsize>20</txtsize><w>100</w><h>-2</h><x>10</x><y>20</y>"),
				control("CheckBox", 2, "<Text>Agree</Text><Checked>true</Checked>"),
				control("EditText", 3, "<Text>a &lt;b&gt;</Text>"),
				control("ImageButton", 4, "<Resources>" + android.R.drawable.ic_menu_add + "</Resources>"),
				control("TextView", 5, "<Text>Hidden</Text><Show>false</Show>"),
				control("ImageView", 6, "<Resources>pic.png</Resources>"),
				control("LinearLayout", 7, ""), control("ListView", 8, ""), control("WebView", 9, ""),
				control("ImageView", 10, "<Resources>anim.gif</Resources>"));
		assertEquals(View.GONE, page.findViewById(R.id.Make_svw).getVisibility());
		assertTrue(page.findViewById(R.id.Make_svw2) == MainActivity.rootView);
		Button button = (Button) page.findViewById(1);
		assertEquals("Go", button.getText().toString());
		assertEquals(-65536, button.getCurrentTextColor());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		// Sizes and margins go through ScaleUtil.scale, so the raw 100, 10 and 20 are scaled
		// before they are compared.
		assertEquals(ScaleUtil.scale(100), params.width);
		assertEquals(ScaleUtil.scale(10), params.leftMargin);
		assertEquals(ScaleUtil.scale(20), params.topMargin);
		assertTrue(((CheckBox) page.findViewById(2)).isChecked());
		// The escaped &lt;b&gt; in the source has to show as <b> in the field.
		assertEquals("a <b>", ((EditText) page.findViewById(3)).getText().toString());
		assertNotNull(((ImageButton) page.findViewById(4)).getDrawable());
		assertEquals(View.GONE, page.findViewById(5).getVisibility());
		assertNotNull(((ImageView) page.findViewById(6)).getDrawable());
		assertTrue(page.findViewById(7) instanceof LinearLayout);
		assertTrue(page.findViewById(8) instanceof ListView);
		assertTrue(page.findViewById(9) instanceof WebView);
		assertTrue(page.findViewById(10) instanceof GifView);
	}

	@Test
	public void loadingScriptRunsItsStatements() {
		// The key carries the argument count, so main.add called with two arguments is found under
		// main.add2; the line after return must never print.
		ClickStore.functions.put("main.add2", ClickStore.parseFunction("add(a, b)\n  return a + b\n  syso \"not reached\""));
		run(loading("// a comment\nx = 2 + 3\nsyso \"sum \" + x + 1\nset 1, text, main.add(x, 4)\n\ny = main.add(1, 1)"),
				control("TextView", 1, "<Text>before</Text>"));
		// x is 5, and "sum " + x + 1 joins from left to right, giving "sum 51", not "sum 6".
		assertEquals("sum 51\n", ClickStore.consoleText);
		// main.add(5, 4) gives 9, which becomes the text of view 1.
		assertEquals("9", ((TextView) MainActivity.homeLayout.findViewById(1)).getText().toString());
		// y is kept as the number 2, not as text; the blank line before it is skipped.
		assertEquals(2, ClickStore.variables.get("y"));
	}

	@Test
	public void buttonClickRunsOnTouch() {
		MainActivity page = run(loading(""), control("Button", 1, "<Background>0</Background><Click>syso \"tapped\"</Click>"));
		// The click has to run on a real touch (a down and an up), not only on performClick.
		TestSupport.touch(page.findViewById(1));
		assertEquals("tapped\n", ClickStore.consoleText);
	}

	@Test
	public void dialogOkButtonRunsItsCode() {
		// The inner quotes are escaped twice, once for Java and once for the script's own strings.
		run(loading("dialog \"Q\", \"Sure?\", \"syso \\\"yes\\\"\", \"syso \\\"no\\\"\""));
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("yes\n", ClickStore.consoleText);
	}

	@Test
	public void statementInAThreadReachesTheView() throws Exception {
		MainActivity page = run(loading("thread \"set 1, text, \\\"from a thread\\\"\""), control("TextView", 1, ""));
		TextView text = (TextView) page.findViewById(1);
		// The text set in the thread has to reach the view, which can take some time.
		await(() -> text.getText().toString().equals("from a thread"));
	}

	@Test
	public void tappedListRowIsStoredInItsVariable() {
		MainActivity page = run(loading("list 8, t, picked\nrow 8, \"a1\", \"first\"\nrow 8, \"a2\", \"second\""),
				control("ListView", 8, "<Click>syso picked[1]</Click>"));
		ListView list = (ListView) page.findViewById(8);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second row, so picked holds its two values and picked[1] is "second".
		list.performItemClick(null, 1, 1);
		idle();
		assertArrayEquals(new String[] { "a2", "second" }, (String[]) ClickStore.variables.get("picked"));
		assertEquals("second\n", ClickStore.consoleText);
	}

	@Test
	public void unknownOrFailingLinesAreLoggedAndTheScriptGoesOn() {
		run(loading("bogus words\nsyso missing\nset 99, text, \"x\"\nsyso \"after\""));
		// Each failing line is logged as "error: " and the line, with the quotes around "x"
		// dropped; a set on an id that does not exist, such as 99, fails as well.
		assertEquals("error: bogus words\nerror: syso missing\nerror: set 99, text, x\nafter\n", ClickStore.consoleText);
	}

	@Test
	public void menuItemsBackKeyAndMessagesRunTheirScripts() {
		MainActivity page = run(loading("msg \"Hi\", \"syso \\\"ok\\\"\"\ntoast \"Toasted\""));
		assertEquals("Toasted", ShadowToast.getTextOfLatestToast());
		// Pressing OK on the msg dialog first puts "ok" before "menu" and "back" in the output.
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		// Id 1 is the one item that MenuDm defines.
		assertTrue(shadowOf(page).clickMenuItem(1));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals("ok\nmenu\nback\n", ClickStore.consoleText);
	}

	@Test
	public void logViewerShowsTheOutputAndClosingClearsIt() throws Exception {
		MainActivity page = run(loading("syso \"logged\""));
		// Menu id 99 is not in MenuDm but opens the log viewer.
		assertTrue(shadowOf(page).clickMenuItem(99));
		await(() -> page.logView.getText().toString().equals("logged\n"));
		// The log text has to be dark: its luminance must stay under 0.5.
		assertTrue(Color.luminance(page.logView.getCurrentTextColor()) < 0.5f);
		TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
		// Closing the viewer clears the stored output and drops the view.
		assertEquals(null, ClickStore.consoleText);
		assertEquals(null, page.logView);
	}

	@Test
	public void imgAndWebStatementsAndTappedLinksReachTheirViews() throws Exception {
		File picture = storage.newFile("pic.png");
		// The file holds only the text png, yet the img statement still has to give a drawable.
		FileUtils.writeText(picture.getPath(), "png");
		MainActivity page = run(loading("img 6, \"" + picture + "\"\nweb 9, \"file:///android_asset/help.txt\""),
				control("ImageView", 6, ""), control("WebView", 9, ""));
		assertNotNull(((ImageView) page.findViewById(6)).getDrawable());
		WebView web = (WebView) page.findViewById(9);
		assertEquals("file:///android_asset/help.txt", shadowOf(web).getLastLoadedUrl());
		// A tapped link goes to the client, and the page has to load it itself.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/other.txt");
		await(() -> "file:///android_asset/other.txt".equals(shadowOf(web).getLastLoadedUrl()));
		Thread[] caller = new Thread[1];
		WebView recording = TestSupport.recordingLoads(page, caller);
		page.loadPage(recording, "file:///android_asset/help.txt");
		await(() -> caller[0] != null);
		assertSame("a web view takes calls on the main thread only", Thread.currentThread(), caller[0]);
	}
}
