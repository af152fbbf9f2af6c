package com.bravatec.MakeiApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.Hy.UI.ScaleUtil;
import com.app.webview.ClickStore;

import java.util.ArrayList;

/**
 * The code editor. It edits text; on leaving, resultText is the saved text, or null when the
 * edit was discarded, for the caller to write back (mode 1 a module file, 2 a control's script).
 */
public class EditTextFull extends Activity {
	/**
	 * Statics pass text between this editor and the activity that started it.
	 */
	static String text, resultText;
	static int mode, resultPosition;
	EditText editText;
	ScrollView scrollView;
	// a symbol key held down: since when, and how far towards its next repeat
	boolean pressed;
	int repeatCount;
	long touchDownTime;
	private final Handler handler = new SelectionHandler(this);
	private final ArrayList<String> suggestions = new ArrayList<>();
	private ArrayAdapter<String> suggestionAdapter;
	private ListView suggestionList;
	private int wordStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout keys = new LinearLayout(this);
		for (String symbol : new String[] { "(", ")", "\"", "=", ",", ".", "+" }) {
			Button key = new Button(this);
			key.setText(symbol);
			key.setOnTouchListener(new RepeatTouchListener(this));
			keys.addView(key, new LinearLayout.LayoutParams(0, -2, 1));
		}
		Button down = new Button(this);
		down.setText("↓");
		down.setOnClickListener(new ScrollDownClickListener(this));
		keys.addView(down, new LinearLayout.LayoutParams(0, -2, 1));
		page.addView(keys);
		suggestionList = new ListView(this);
		suggestionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions);
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setOnItemClickListener(new ItemClickListener(this));
		suggestionList.setVisibility(View.GONE);
		page.addView(suggestionList, new LinearLayout.LayoutParams(-1, ScaleUtil.scale(120)));
		scrollView = new ScrollView(this);
		editText = new EditText(this);
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		editText.setText(text);
		editText.addTextChangedListener(new ScrollingTextWatcher(this));
		scrollView.addView(editText);
		page.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(page);
	}

	/**
	 * Puts s in place of the selection.
	 */
	void insertText(String s) {
		// A missing selection (-1) counts as 0. min and max handle a selection made backwards.
		int start = Math.max(editText.getSelectionStart(), 0), end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), s);
	}

	/**
	 * Lists the statement words and registered functions that start with the word before the
	 * cursor.
	 */
	void showSuggestions(String s) {
		int cursor = editText.getSelectionStart();
		// A cursor outside the text falls back to its end.
		if (cursor < 0 || cursor > s.length())
			cursor = s.length();
		wordStart = cursor;
		// Dots and underscores count as word characters, so "a.b_c" is completed as one word.
		while (wordStart > 0 && (Character.isLetterOrDigit(s.charAt(wordStart - 1)) || s.charAt(wordStart - 1) == '.'
				|| s.charAt(wordStart - 1) == '_'))
			wordStart--;
		String word = s.substring(wordStart, cursor);
		ArrayList<String> words = new ArrayList<>();
		for (String statement : ClickStore.STATEMENTS)
			words.add(statement);
		for (String function : ClickStore.functions.keySet())
			words.add(function.replaceAll("\\d+$", "") + "(");
		suggestions.clear();
		for (String candidate : words)
			if (word.length() > 0 && candidate.startsWith(word) && !candidate.equals(word))
				suggestions.add(candidate);
		suggestionAdapter.notifyDataSetChanged();
		suggestionList.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Completes the word before the cursor with suggestion p; the cursor goes after it.
	 */
	void applySuggestion(int p) {
		String word = suggestions.get(p);
		// Computed before the replace. Word start 4 with "print(" puts the cursor at 10.
		int end = wordStart + word.length();
		// max keeps the range valid if the cursor sits before wordStart.
		editText.getText().replace(wordStart, Math.max(editText.getSelectionStart(), wordStart), word);
		handler.obtainMessage(1, end, 0).sendToTarget();
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setTitle("退出编辑").setMessage("是否保存修改？")
				.setPositiveButton("保存", new SaveClickListener(this))
				.setNegativeButton("不保存", new DiscardClickListener(this)).setNeutralButton("取消", null).show();
	}
}
