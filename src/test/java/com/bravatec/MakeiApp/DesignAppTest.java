package com.bravatec.MakeiApp;

import static com.bravatec.MakeiApp.TestSupport.press;
import static com.bravatec.MakeiApp.TestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.Hy.UI.ScaleUtil;
import com.app.webview.ClickStore;
import com.app.webview.FileUtils;
import com.bravatec.iapp.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesignAppTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	private String dir;

	@Before
	public void project() {
		// Every path the app builds starts at storageDir, so the whole project lives in the test's
		// own folder.
		FileUtils.storageDir = storage.getRoot().getPath();
		ProjectInfo.packageName = "com.test.app";
		dir = FileUtils.storageDir + "/iApp/app/com.test.app";
		// The screen file has to exist, even empty, before the designer opens it.
		FileUtils.writeText(dir + "/main.iyu", "");
		DesignApp.fileName = "main.iyu";
	}

	/**
	 * Adds one text control from the menu; it is then the selected control.
	 */
	private static DesignApp addText(ActivityController<DesignApp> controller) {
		DesignApp app = controller.setup().get();
		TestSupport.find(app.getWindow().getDecorView(), "菜单").performClick();
		tap("添加文本");
		return app;
	}

	// Opens the tree and its attribute dialog for the selection.
	private static void edit(DesignApp app) {
		app.treeButton.performClick();
		app.editTreeButton.performClick();
	}

	@Test
	public void editedControlIsSavedAndReadBackWithItsAttributesAndScript() {
		ActivityController<DesignApp> controller = Robolectric.buildActivity(DesignApp.class);
		DesignApp app = addText(controller);
		assertEquals(1, app.selectedIndex);
		assertEquals(Color.WHITE, ((ColorDrawable) app.selectedView.getBackground()).getColor());
		edit(app);
		app.textEdit.setText("Hello");
		app.leftMarginEdit.setText("30");
		app.widthEdit.setText("120");
		app.fontColorEdit.setText("-16776961");
		app.fontSizeEdit.setText("18");
		AlertDialog attributes = TestSupport.dialog();
		tap("选择背景颜色");
		View picker = TestSupport.dialog().getWindow().getDecorView();
		View yellow = picker.findViewWithTag(Color.YELLOW);
		ViewGroup swatches = (ViewGroup) yellow.getParent();
		// Every swatch is 48 scaled pixels square and lies wholly inside the picker. A swatch
		// whose left edge equals the first swatch's left edge starts a row, so more than one row
		// and fewer rows than swatches means the swatches wrap into a grid.
		int size = ScaleUtil.scale(48), rows = 0;
		int[] at = new int[2];
		for (int i = 0; i < swatches.getChildCount(); i++) {
			View swatch = swatches.getChildAt(i);
			swatch.getLocationInWindow(at);
			assertTrue(swatch.getWidth() == size && swatch.getHeight() == size && at[0] + size <= picker.getWidth()
					&& at[1] + size <= picker.getHeight());
			rows += swatch.getLeft() == swatches.getChildAt(0).getLeft() ? 1 : 0;
		}
		assertTrue(rows > 1 && rows < swatches.getChildCount());
		yellow.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// The touch goes through the picker's window at the centre of the yellow swatch, so it is
		// the layout's hit testing that chooses the colour.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + size / 2, at[1] + size / 2, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0] + size / 2, at[1] + size / 2, 0));
		TestSupport.idle();
		assertEquals(String.valueOf(Color.YELLOW), app.backgroundColorEdit.getText().toString());
		attributes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		app.treeButton.performClick();
		app.interactionButton.performClick();
		Intent editor = shadowOf(app).getNextStartedActivity();
		assertEquals(EditTextFull.class.getName(), editor.getComponent().getClassName());
		// The script editor's result is handed back through this static and is read when the
		// designer resumes, which pause and resume bring about.
		EditTextFull.resultText = "syso \"<hi>\"";
		controller.pause().resume();
		app.saveButton.performClick();
		// The tag is kept before reopening so that every stored attribute can be compared, not
		// just the visible ones.
		Object[] saved = (Object[]) app.selectedView.getTag();
		assertEquals("Hello", ((TextView) app.selectedView).getText().toString());

		DesignApp reopened = Robolectric.setupActivity(DesignApp.class);
		TextView text = (TextView) reopened.designLayout.getChildAt(0);
		assertEquals("Hello", text.getText().toString());
		assertEquals(-16776961, text.getCurrentTextColor());
		assertArrayEquals(saved, (Object[]) text.getTag());
		// Index 5 of the tag holds the click script.
		assertEquals("syso \"<hi>\"", ((Object[]) text.getTag())[5]);
		// In the saved file the angle brackets of the script are escaped as entities, and the
		// script reads back unescaped.
		assertTrue(FileUtils.readText(dir + "/main.iyu").contains("<Click>syso \"&lt;hi&gt;\"</Click>"));
	}

	@Test
	public void wrongNumbersAreRefusedWithTheirMessage() {
		DesignApp app = addText(Robolectric.buildActivity(DesignApp.class));
		// Each pair is a width and a left margin: a non-number, a negative width and a fractional
		// margin are each refused.
		for (String[] wrong : new String[][] { { "abc", "0" }, { "-5", "0" }, { "100", "1.5" } }) {
			edit(app);
			app.widthEdit.setText(wrong[0]);
			app.leftMarginEdit.setText(wrong[1]);
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals("修改失败:数值参数范围不正确！", ShadowToast.getTextOfLatestToast());
			// Index 10 keeps -2, which is WRAP_CONTENT, so a refused edit changes nothing.
			assertEquals(-2, ((Object[]) app.selectedView.getTag())[10]);
		}
		edit(app);
		app.backgroundColorEdit.setText("red");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("修改失败:颜色不正确！", ShadowToast.getTextOfLatestToast());
		edit(app);
		// An empty colour field does not stop the picker from opening.
		app.backgroundColorEdit.setText("");
		tap("选择背景颜色");
		assertTrue(app.colorDialog.isShowing());
	}

	@Test
	public void windowTypeAndSizeAreEdited() {
		DesignApp app = Robolectric.setupActivity(DesignApp.class);
		edit(app);
		app.layoutType = "LinearLayout";
		app.heightEdit.setText("200");
		press(DialogInterface.BUTTON_POSITIVE);
		app.saveButton.performClick();
		String window = FileUtils.readText(dir + "/main.iyu").split("<Controls>")[1];
		// What follows the window's Controls tag gives its type, background, width -1
		// (MATCH_PARENT) and the new height.
		assertEquals("<Type>LinearLayout</Type><Background>0</Background><w>-1</w><h>200</h><Loading></Loading><Click></Click>", window);
		assertTrue(app.rootLayout instanceof android.widget.LinearLayout);
	}

	@Test
	public void selectedControlIsDeleted() {
		DesignApp app = addText(Robolectric.buildActivity(DesignApp.class));
		app.treeButton.performClick();
		app.deleteButton.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, app.designLayout.getChildCount());
		assertEquals(0, app.selectedIndex);
		assertFalse(app.buildSource().contains("TextView"));
	}

	@Test
	public void previewRunsThePageWithTheProjectsModuleFunctions() {
		FileUtils.writeText(dir + "/main.myu", "fn add(a, b)\n  return a + b\nend fn\nfn hello()\n  syso \"hi\"\nend fn\n");
		DesignApp app = addText(Robolectric.buildActivity(DesignApp.class));
		app.previewButton.performClick();
		// The preview hands the built page to the runner through a static.
		assertEquals(app.buildSource(), MainActivity.pageSource);
		assertEquals(2, ClickStore.functions.size());
		// The key is module, function name and argument count; the value is the body followed by
		// the parameter names.
		assertArrayEquals(new String[] { "  return a + b", "a", "b" }, ClickStore.functions.get("main.add2"));
		assertTrue(ClickStore.functions.containsKey("main.hello0"));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Cleared so that only the run button can set it again.
		MainActivity.pageSource = null;
		app.runButton.performClick();
		assertEquals(app.buildSource(), FileUtils.readText(dir + "/main.iyu"));
		assertEquals(app.buildSource(), MainActivity.pageSource);
	}

	@Test
	public void screenIsRenamedAndDeleted() {
		DesignApp app = Robolectric.setupActivity(DesignApp.class);
		TestSupport.find(app.getWindow().getDecorView(), "菜单").performClick();
		app.renameButton.performClick();
		app.renameInput.setText("start");
		// In this dialog the rename is done by the negative button.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(dir, "start.iyu").exists());
		assertFalse(new File(dir, "main.iyu").exists());
		TestSupport.find(app.getWindow().getDecorView(), "菜单").performClick();
		app.deleteScreenButton.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(dir, "start.iyu").exists());
		assertTrue(app.isFinishing());
	}

	@Test
	public void draggedControlMovesAndItsPlaceIsKept() {
		DesignApp app = addText(Robolectric.buildActivity(DesignApp.class));
		View text = app.designLayout.getChildAt(0);
		float density = app.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Offsets are multiplied by density, so the stored place of 100 and 90 does not depend on
		// the screen's density.
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5 + 40 * density, 5 + 10 * density, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5 + 40 * density, 5 + 10 * density, 0));
		// Indexes 8 and 9 of the tag hold the x and y that are written to the source.
		Object[] tag = (Object[]) text.getTag();
		assertEquals(100, tag[8]);
		assertEquals(90, tag[9]);
		assertTrue(app.buildSource().contains("<x>100</x><y>90</y>"));
	}

	@Test
	public void imageControlTakesAPickedDefaultIcon() {
		DesignApp app = Robolectric.setupActivity(DesignApp.class);
		TestSupport.find(app.getWindow().getDecorView(), "菜单").performClick();
		tap("添加图片");
		edit(app);
		AlertDialog attributes = TestSupport.dialog();
		// a plain file where the user's icon folder should be leaves that picker empty
		FileUtils.writeText(app.iconDir, "x");
		tap("选择图标");
		tap("选择用户图标");
		assertTrue(app.iconDialog.isShowing());
		app.iconDialog.dismiss();
		// The latest dialog is now the icon picker, so the button is looked up in the attributes
		// dialog itself.
		TestSupport.find(attributes.getWindow().getDecorView(), "选择图标").performClick();
		tap("选择默认图标");
		// Default icons are found by their tag, which is the icon's own entry in defaultIcons.
		TestSupport.dialog().getWindow().getDecorView().findViewWithTag(app.defaultIcons[2]).performClick();
		attributes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertEquals(app.defaultIcons[2], ((Object[]) app.selectedView.getTag())[2]);
	}

	@Test
	public void helpOpensTheDesignersHelpText() {
		DesignApp app = Robolectric.setupActivity(DesignApp.class);
		TestSupport.find(app.getWindow().getDecorView(), "菜单").performClick();
		tap("帮助");
		// The help text is written to shared storage and opened from there as a file URL.
		assertEquals("file://" + FileUtils.storageDir + "/iApp/help.txt", Webview.url);
		assertTrue(FileUtils.readText(FileUtils.storageDir + "/iApp/help.txt").startsWith("界面设计器帮助"));
		assertEquals(Webview.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
