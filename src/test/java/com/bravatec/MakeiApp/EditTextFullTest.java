package com.bravatec.MakeiApp;

import static com.bravatec.MakeiApp.TestSupport.idle;
import static com.bravatec.MakeiApp.TestSupport.press;
import static com.bravatec.MakeiApp.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.webview.ClickStore;
import com.app.webview.FileUtils;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditTextFullTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	private ActivityController<ProjectInfo> page;
	private String module;

	@Before
	public void open() {
		FileUtils.storageDir = storage.getRoot().getPath();
		ProjectInfoTest.addProject("com.test.app");
		module = FileUtils.storageDir + "/iApp/app/com.test.app/main.myu";
		page = Robolectric.buildActivity(ProjectInfo.class).setup();
	}

	// Taps the module in the project's list and opens the editor it starts.
	private EditTextFull edit() {
		// Row 1 is main.myu, because the list is sorted by name and main.iyu comes first.
		TestSupport.list(page.get().getWindow().getDecorView()).performItemClick(null, 1, 1);
		Intent intent = shadowOf(page.get()).getNextStartedActivity();
		// Pausing the project page here means a later resume makes it read the list again.
		page.pause();
		return Robolectric.buildActivity(EditTextFull.class, intent).setup().get();
	}

	@Test
	public void savedModuleIsWrittenToItsFile() {
		EditTextFull editor = edit();
		assertEquals("fn one()\nreturn 1\nend fn\n", editor.editText.getText().toString());
		editor.editText.setText("fn two()\nreturn 2\nend fn\n");
		editor.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		// The page is rebuilt so that its list and file reflect what the editor saved.
		page.recreate();
		page.resume();
		assertEquals("fn two()\nreturn 2\nend fn\n", FileUtils.readText(module));
	}

	@Test
	public void discardedEditLeavesTheFile() {
		EditTextFull editor = edit();
		editor.editText.setText("lost");
		editor.onBackPressed();
		press(DialogInterface.BUTTON_NEGATIVE);
		page.resume();
		assertEquals("fn one()\nreturn 1\nend fn\n", FileUtils.readText(module));
	}

	@Test
	public void suggestionCompletesTheWordAndKeysInsertTheirSymbol() {
		// A fresh map leaves main.add2 as the only function that can be suggested.
		ClickStore.functions = new HashMap<>();
		ClickStore.functions.put("main.add2", ClickStore.parseFunction("add(a, b)\n"));
		EditTextFull editor = edit();
		editor.editText.setText("");
		editor.editText.getText().insert(0, "x = main.a");
		View suggestions = TestSupport.list(editor.getWindow().getDecorView());
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		TestSupport.list(editor.getWindow().getDecorView()).performItemClick(null, 0, 0);
		idle();
		assertEquals("x = main.add(", editor.editText.getText().toString());
		// The cursor stands after the opening parenthesis: "x = main.add(" is 13 characters long.
		assertEquals(13, editor.editText.getSelectionStart());
		// The symbol keys insert at the cursor, here after the parenthesis.
		touch(TestSupport.find(editor.getWindow().getDecorView(), ")"));
		editor.editText.getText().insert(editor.editText.getSelectionStart(), "\nsy");
		TestSupport.list(editor.getWindow().getDecorView()).performItemClick(null, 0, 0);
		idle();
		// Choosing the keyword suggestion hides the list.
		assertEquals("x = main.add()\nsyso", editor.editText.getText().toString());
		assertEquals(View.GONE, suggestions.getVisibility());
	}
}
