package com.bravatec.MakeiApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Hy.UI.ColorPickerDialog;
import com.Hy.UI.DisplayScale;
import com.Hy.UI.LayoutHelper;
import com.Hy.UI.PredicateLayout;
import com.Hy.UI.ScaleUtil;
import com.app.webview.BitmapUtils;
import com.app.webview.FileUtils;
import com.app.webview.StringHelper;

import java.util.ArrayList;

/**
 * The screen designer for one page (.iyu): the controls lie in designLayout inside the window
 * rootLayout, each view carrying the 13-slot tag (script.md) that the Add* listeners set and
 * ApplyEditClick edits; the window's tag is on rootLayout.
 */
public class DesignApp extends Activity {
	/**
	 * Set before this activity starts. onCreate builds filePath from it and
	 * ProjectInfo.packageName.
	 */
	static String fileName;
	String filePath, iconDir;
	final LayoutHelper layoutHelper = new LayoutHelper(this);
	/**
	 * The window: a ScrollView or a LinearLayout, by its type.
	 */
	ViewGroup rootLayout;
	RelativeLayout designLayout;
	/**
	 * The selected control, or the window (index 0, id 0).
	 */
	View selectedView;
	int selectedId, selectedIndex;
	// what the attribute dialog's pickers and spinners chose
	int backgroundColor;
	boolean controlVisible = true;
	String layoutType = "ScrollView";
	boolean treeActive;
	AlertDialog dialog, iconDialog, treeDialog;
	ColorPickerDialog colorDialog, colorPickerDialog;
	final int[] defaultIcons = { android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_delete,
			android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_revert,
			android.R.drawable.ic_menu_save, android.R.drawable.ic_menu_search, android.R.drawable.ic_menu_share,
			android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_call, android.R.drawable.ic_menu_info_details,
			android.R.drawable.ic_media_play };
	EditText renameInput, backgroundColorEdit, leftMarginEdit, topMarginEdit, widthEdit, heightEdit, fontColorEdit,
			fontSizeEdit, textEdit, imageEdit;
	Button treeButton, treeMenuButton, cancelTreeButton, saveButton, saveMenuButton, deleteButton, editTreeButton,
			runButton, runMenuButton, deleteScreenButton, interactionButton, previewButton, renameButton;
	private String header = "";
	private RelativeLayout stage;
	private TextView status;
	private View scriptView;
	private int scriptSlot;
	private float downX, downY;
	private int startLeft, startTop;
	private int nextButtonId = 0x100000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filePath = FileUtils.storageDir + "/iApp/app/" + ProjectInfo.packageName + "/" + fileName;
		iconDir = FileUtils.storageDir + "/iApp/Userimg";
		DesignButtonListener router = new DesignButtonListener(this);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		treeButton = button(bar, "控件树", router);
		saveButton = button(bar, "保存", router);
		previewButton = button(bar, "预览", router);
		runButton = button(bar, "运行", router);
		button(bar, "菜单", new MenuClickListener(this));
		page.addView(bar);
		status = new TextView(this);
		page.addView(status);
		stage = new RelativeLayout(this);
		// Height 0 with weight 1 gives the stage whatever height the bar and status line leave.
		page.addView(stage, new LinearLayout.LayoutParams(-1, 0, 1));
		// The menu's and the tree's buttons close their dialog after DesignButtonListener acts.
		View.OnClickListener menuRoute = new MenuRouteClickListener(this, router);
		View.OnClickListener treeRoute = new TreeRouteClickListener(this, router);
		// Buttons with no bar are built once. adopt moves the same objects into each new menu or
		// tree dialog.
		treeMenuButton = button(null, "控件树", menuRoute);
		saveMenuButton = button(null, "保存", menuRoute);
		runMenuButton = button(null, "运行", menuRoute);
		renameButton = button(null, "重命名", menuRoute);
		deleteScreenButton = button(null, "删除界面", menuRoute);
		editTreeButton = button(null, "修改", treeRoute);
		interactionButton = button(null, "交互", treeRoute);
		deleteButton = button(null, "删除", treeRoute);
		cancelTreeButton = button(null, "取消", treeRoute);
		designLayout = new RelativeLayout(this);
		designLayout.setOnClickListener(new CanvasClickListener(this));
		setContentView(page);
		setTitle(fileName);
		// open() comes last: applyLayoutType needs stage and designLayout, and showSelection needs
		// status.
		open();
	}

	private Button button(ViewGroup bar, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setId(nextButtonId++);
		button.setOnClickListener(listener);
		if (bar != null)
			bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
		return button;
	}

	// Moves the views into parent, out of the dialog they were last shown in.
	private static void adopt(ViewGroup parent, View... views) {
		for (View view : views) {
			// A view can have only one parent. Without this, addView throws when the view is still
			// in an earlier dialog.
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
			parent.addView(view);
		}
	}

	// Reads the page source of filePath: the header is kept, the window and the controls are built.
	private void open() {
		String source = FileUtils.readText(filePath);
		// Part 0 is the header, part 1 the window, and parts 2 onward one control each. A file
		// that can't be read gives one empty part, so the window takes the defaults passed below.
		String[] parts = (source == null ? "" : source).split("<Controls>");
		header = parts[0];
		String window = parts.length > 1 ? parts[1] : "";
		// Any type other than LinearLayout opens as a ScrollView.
		layoutType = StringHelper.getValue(window, "Type").equals("LinearLayout") ? "LinearLayout" : "ScrollView";
		applyLayoutType(layoutType);
		int w = StringHelper.toInt(StringHelper.getValue(window, "w"), -1);
		int h = StringHelper.toInt(StringHelper.getValue(window, "h"), -1);
		int background = StringHelper.toInt(StringHelper.getValue(window, "Background"), 0);
		// Window slots: 0 type, 1 background, 3 shown, 4 Loading, 5 Click, 10 and 11 size. The
		// other slots hold fillers that keep the 13-slot shape.
		rootLayout.setTag(new Object[] { layoutType, background, 0, true, unescape(StringHelper.getValue(window, "Loading")),
				unescape(StringHelper.getValue(window, "Click")), "", 0, 0, 0, w, h, 0 });
		rootLayout.setBackgroundColor(background);
		rootLayout.setLayoutParams(LayoutHelper.createParams(w, h, 0, 0));
		// New controls get ids after the highest id loaded. With loaded ids 3 and 7, the next
		// control added gets 8.
		LayoutHelper.maxId = 0;
		for (int i = 2; i < parts.length; i++) {
			String control = parts[i];
			String type = StringHelper.getValue(control, "Type");
			View view = newView(type);
			// Controls of an unknown type are skipped, so the next save leaves them out.
			if (view == null)
				continue;
			String resources = StringHelper.getValue(control, "Resources");
			// Resources made only of digits become an Integer, a drawable resource id like
			// defaultIcons. Anything else stays a file name in iconDir. applyTag relies on this
			// split.
			view.setTag(new Object[] { type, number(control, "Background", 0),
					resources.matches("-?\\d+") ? (Object) Integer.valueOf(resources) : resources,
					!StringHelper.getValue(control, "Show").equals("false"), "",
					unescape(StringHelper.getValue(control, "Click")), unescape(StringHelper.getValue(control, "Text")),
					number(control, "TextColor", 0), number(control, "x", 0), number(control, "y", 0),
					number(control, "w", -2), number(control, "h", -2), number(control, "txtsize", 9) });
			// Only a CheckBox reads Checked. buildSource writes false for every other type.
			if (view instanceof CheckBox)
				((CheckBox) view).setChecked(StringHelper.getValue(control, "Checked").equals("true"));
			view.setId(number(control, "id", 0));
			LayoutHelper.maxId = Math.max(LayoutHelper.maxId, view.getId());
			place(view);
		}
		// After loading, the window is the selection.
		showSelection(false);
	}

	private static int number(String control, String key, int defaultValue) {
		return StringHelper.toInt(StringHelper.getValue(control, key), defaultValue);
	}

	private View newView(String type) {
		switch (type) {
		case "Button":
			return new Button(this);
		case "CheckBox":
			return new CheckBox(this);
		case "EditText":
			return new EditText(this);
		case "ImageButton":
			return new ImageButton(this);
		case "TextView":
			return new TextView(this);
		case "ImageView":
			return new ImageView(this);
		case "LinearLayout":
			return new LinearLayout(this);
		case "ListView":
			return new ListView(this);
		case "WebView":
			return new WebView(this);
		default:
			return null;
		}
	}

	/**
	 * The page source: the header read, the window, then each control (script.md).
	 */
	String buildSource() {
		// The order must match what open splits: header, then the window as part 1, then one part
		// per control.
		Object[] window = (Object[]) rootLayout.getTag();
		StringBuilder source = new StringBuilder(header).append("<Controls>").append(item("Type", window[0]))
				.append(item("Background", window[1])).append(item("w", window[10])).append(item("h", window[11]))
				.append(item("Loading", escape(window[4]))).append(item("Click", escape(window[5])));
		for (int i = 0; i < designLayout.getChildCount(); i++) {
			View view = designLayout.getChildAt(i);
			Object[] tag = (Object[]) view.getTag();
			// The id is taken from the view, not the tag. It is the id setId gave.
			source.append("<Controls>").append(item("Type", tag[0])).append(item("id", view.getId()))
					.append(item("Text", escape(tag[6]))).append(item("TextColor", tag[7])).append(item("txtsize", tag[12]))
					.append(item("Background", tag[1])).append(item("Resources", tag[2]))
					.append(item("Checked", view instanceof CheckBox && ((CheckBox) view).isChecked()))
					.append(item("Show", tag[3])).append(item("w", tag[10])).append(item("h", tag[11]))
					.append(item("x", tag[8])).append(item("y", tag[9])).append(item("Click", escape(tag[5])));
		}
		return source.toString();
	}

	private static String item(String key, Object value) {
		return "<" + key + ">" + value + "</" + key + ">";
	}

	/**
	 * Only < and > are replaced, because those would be read as item tags.
	 */
	private static String escape(Object text) {
		return String.valueOf(text).replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">");
	}

	/**
	 * Anything toInt can't read, null included, counts as 0.
	 */
	private static int number(Object value) {
		return StringHelper.toInt(String.valueOf(value), 0);
	}

	// Shows a control as its tag says, as the page runner will.
	private void applyTag(View view) {
		Object[] tag = (Object[]) view.getTag();
		String type = tag[0].toString();
		int background = number(tag[1]);
		// Background 0 leaves the platform's own look on Button, EditText and WebView. Every other
		// type gets 0, which is transparent.
		if (background != 0 || !(type.equals("Button") || type.equals("EditText") || type.equals("WebView")))
			view.setBackgroundColor(background);
		// Button, EditText and CheckBox are TextViews. ImageButton is an ImageView, so it takes
		// the image branch.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			text.setText(tag[6].toString());
			// Text colour 0 keeps the default colour rather than setting transparent text.
			if (number(tag[7]) != 0)
				text.setTextColor(number(tag[7]));
			// The size is in sp, e.g. 9 becomes 9sp.
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, number(tag[12]));
		} else if (view instanceof ImageView) {
			if (tag[2] instanceof Integer)
				((ImageView) view).setImageResource((Integer) tag[2]);
			else
				((ImageView) view).setImageBitmap(loadImage(tag[2].toString()));
		}
		view.setVisibility(Boolean.TRUE.equals(tag[3]) ? View.VISIBLE : View.GONE);
		view.setLayoutParams(LayoutHelper.createParams(number(tag[10]), number(tag[11]), number(tag[8]), number(tag[9])));
	}

	private void place(View view) {
		// The params are set before addView, so the control enters at its own position.
		// onControlTouch casts them to RelativeLayout.LayoutParams.
		applyTag(view);
		designLayout.addView(view);
		view.setOnTouchListener(new ControlTouchListener(this));
	}

	/**
	 * Closes the menu before a control is added.
	 */
	void prepareAddControl() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Adds a tagged control with a new id and selects it; background is its tag's slot 1.
	 */
	void addControl(View view, int background) {
		// The id is one past the highest in use, e.g. 7 gives 8.
		view.setId(++LayoutHelper.maxId);
		place(view);
		select(view);
	}

	void select(View view) {
		selectedView = view;
		selectedId = view.getId();
		// Index is the child index plus 1, so that 0 always means the window.
		selectedIndex = designLayout.indexOfChild(view) + 1;
		showSelection(true);
	}

	/**
	 * Shows what is selected; false selects the window.
	 */
	void showSelection(boolean selected) {
		if (!selected) {
			selectedView = rootLayout;
			selectedId = 0;
			selectedIndex = 0;
		}
		Object[] tag = (Object[]) selectedView.getTag();
		status.setText(selectedIndex == 0 ? "已选择：窗体 (" + tag[0] + ")" : "已选择：" + tag[0] + " (Id:" + selectedId + ")");
	}

	// A touch selects the control; dragging moves it.
	boolean onControlTouch(View view, MotionEvent event) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			select(view);
			// This stops a ScrollView window from taking the drag as a scroll.
			view.getParent().requestDisallowInterceptTouchEvent(true);
			// Raw screen coordinates don't shift as the control moves under the finger.
			downX = event.getRawX();
			downY = event.getRawY();
			startLeft = params.leftMargin;
			startTop = params.topMargin;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Margins stay at 0 or more, so a control can't be dragged above or left of the
			// canvas.
			params.leftMargin = Math.max(0, startLeft + (int) (event.getRawX() - downX));
			params.topMargin = Math.max(0, startTop + (int) (event.getRawY() - downY));
			Object[] tag = (Object[]) view.getTag();
			// The tag keeps dp. A margin of 300 px at density 2.0 is stored as 150.
			tag[8] = Math.round(params.leftMargin / DisplayScale.density);
			tag[9] = Math.round(params.topMargin / DisplayScale.density);
			view.setLayoutParams(params);
		}
		// Consuming the touch keeps the MOVE events coming to this control.
		return true;
	}

	/**
	 * Makes the window a ScrollView or a LinearLayout, keeping its tag, size and background.
	 */
	void applyLayoutType(String type) {
		boolean scroll = !type.equals("LinearLayout");
		// The window is already the asked-for kind, so nothing is rebuilt and designLayout stays
		// put.
		if (rootLayout != null && (rootLayout instanceof ScrollView) == scroll)
			return;
		ViewGroup root = scroll ? new ScrollView(this) : new LinearLayout(this);
		if (root instanceof ScrollView)
			((ScrollView) root).setFillViewport(true);
		if (rootLayout != null) {
			root.setTag(rootLayout.getTag());
			root.setLayoutParams(rootLayout.getLayoutParams());
			root.setBackground(rootLayout.getBackground());
			// designLayout must leave the old window before it can join the new one.
			rootLayout.removeView(designLayout);
			stage.removeView(rootLayout);
		}
		root.addView(designLayout, new ViewGroup.LayoutParams(-1, -1));
		stage.addView(root);
		// If the window was selected, the selection follows it to the new view.
		if (selectedView == rootLayout)
			selectedView = root;
		rootLayout = root;
	}

	/**
	 * A whole number from -2 (wrap) up to 9999.
	 */
	boolean isValidNumber(String text) {
		// At most four digits, so parseInt can't overflow. "-3" and "10000" are rejected.
		return text.matches("-?\\d{1,4}") && Integer.parseInt(text) >= -2;
	}

	/**
	 * An image file of the user's icon folder.
	 */
	Bitmap loadImage(String name) {
		return BitmapUtils.loadBitmap(iconDir + "/" + name);
	}

	/**
	 * The attribute dialog of the selection, filled from its tag.
	 */
	void startEdit() {
		Object[] tag = (Object[]) selectedView.getTag();
		controlVisible = Boolean.TRUE.equals(tag[3]);
		LinearLayout form = ProjectInfo.form(this);
		backgroundColorEdit = ProjectInfo.field(form, "背景颜色", tag[1]);
		pickButton(form, "选择背景颜色", new ColorPickerClickListener(this));
		leftMarginEdit = ProjectInfo.field(form, "左边距 (dp)", tag[8]);
		topMarginEdit = ProjectInfo.field(form, "上边距 (dp)", tag[9]);
		widthEdit = ProjectInfo.field(form, "宽度 (dp，-1 填满，-2 自适应)", tag[10]);
		heightEdit = ProjectInfo.field(form, "高度 (dp，-1 填满，-2 自适应)", tag[11]);
		textEdit = ProjectInfo.field(form, "文字", tag[6]);
		fontColorEdit = ProjectInfo.field(form, "字体颜色", tag[7]);
		pickButton(form, "选择字体颜色", new ColorPickClick(this));
		fontSizeEdit = ProjectInfo.field(form, "字体大小", tag[12]);
		imageEdit = ProjectInfo.field(form, "图片", tag[2]);
		pickButton(form, "选择图标", new IconPickClick(this));
		// Position 0 means shown and 1 hidden, matching controlVisible.
		form.addView(spinner(new String[] { "显示", "隐藏" }, controlVisible ? 0 : 1, new ItemSelectBoolListener(this)));
		// Only the window gets the layout-type spinner.
		if (selectedIndex == 0) {
			layoutType = tag[0].toString();
			form.addView(spinner(new String[] { "ScrollView", "LinearLayout" }, layoutType.equals("LinearLayout") ? 1 : 0,
					new LayoutTypeListener(this)));
		}
		new AlertDialog.Builder(this).setTitle("属性").setView(ProjectInfo.scroll(form))
				.setPositiveButton("修改", new ApplyEditClick(this)).setNegativeButton("取消", null).show();
	}

	private void pickButton(LinearLayout form, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		form.addView(button);
	}

	private Spinner spinner(String[] items, int selection, AdapterView.OnItemSelectedListener listener) {
		Spinner spinner = new Spinner(this);
		spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items));
		spinner.setSelection(selection);
		spinner.setOnItemSelectedListener(listener);
		return spinner;
	}

	/**
	 * Lists the window and the controls; a tap selects one for the tree's buttons.
	 */
	void showTree() {
		ArrayList<String> names = new ArrayList<>();
		names.add("窗体 (" + ((Object[]) rootLayout.getTag())[0] + ")");
		for (int i = 0; i < designLayout.getChildCount(); i++) {
			View view = designLayout.getChildAt(i);
			Object[] tag = (Object[]) view.getTag();
			names.add(tag[0] + " (Id:" + view.getId() + ") " + tag[6]);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new TreeItemClickListener(this));
		LinearLayout panel = ProjectInfo.form(this);
		panel.addView(list, new LinearLayout.LayoutParams(-1, ScaleUtil.scale(240)));
		LinearLayout row = new LinearLayout(this);
		adopt(row, editTreeButton, interactionButton, deleteButton, cancelTreeButton);
		panel.addView(row);
		treeDialog = new AlertDialog.Builder(this).setTitle("控件树").setView(panel).show();
	}

	// The menu: add controls, the tree, save, run, rename, delete the screen and help.
	void showMenu() {
		LinearLayout menu = ProjectInfo.form(this);
		PredicateLayout adds = new PredicateLayout(this);
		String[] names = { "文本", "按钮", "编辑框", "多选框", "图片按钮", "图片" };
		View.OnClickListener[] listeners = { new AddTextClick(this), new AddButtonClick(this),
				new AddEditTextListener(this), new AddCheckBoxListener(this), new AddImageButtonListener(this),
				new AddImageClick(this) };
		for (int i = 0; i < names.length; i++) {
			Button add = new Button(this);
			add.setText("添加" + names[i]);
			add.setOnClickListener(listeners[i]);
			adds.addView(add);
		}
		menu.addView(adds);
		adopt(menu, treeMenuButton, saveMenuButton, runMenuButton, renameButton, deleteScreenButton);
		pickButton(menu, "帮助", new HelpClickListener(this));
		dialog = new AlertDialog.Builder(this).setTitle("菜单").setView(ProjectInfo.scroll(menu)).show();
	}

	/**
	 * Opens the selection's script in the editor: a control's Click, the window's Loading.
	 */
	void editScript() {
		scriptView = selectedView;
		// The window's script is slot 4 (Loading); a control's is slot 5 (Click).
		scriptSlot = selectedIndex == 0 ? 4 : 5;
		// These statics carry the text to EditTextFull, which reads them in onCreate.
		EditTextFull.text = ((Object[]) scriptView.getTag())[scriptSlot].toString();
		EditTextFull.mode = 2;
		startActivity(new Intent().setClass(this, EditTextFull.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mode 2 limits this to script edits. Clearing resultText stops a later resume from
		// writing it again. scriptView keeps the target even if the selection changes meanwhile.
		if (EditTextFull.resultText != null && EditTextFull.mode == 2 && scriptView != null) {
			((Object[]) scriptView.getTag())[scriptSlot] = EditTextFull.resultText;
			EditTextFull.resultText = null;
		}
	}

	void save() {
		FileUtils.writeText(filePath, buildSource());
		showMessage("已保存：" + fileName);
	}

	/**
	 * Saves, then runs the project as its page's run button does.
	 */
	void runCurrent() {
		// Saving first makes the run use the page as just edited.
		save();
		ProjectInfo.runProject(this);
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
