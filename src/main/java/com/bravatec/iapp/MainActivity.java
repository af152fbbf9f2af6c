package com.bravatec.iapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Hy.UI.LayoutHelper;
import com.Hy.UI.ScaleUtil;
import com.Hy.liao.DisplayType;
import com.Hy.liao.GifView;
import com.app.webview.BitmapUtils;
import com.app.webview.ClickStore;
import com.app.webview.FileUtils;
import com.app.webview.NetworkHelper;
import com.app.webview.StringHelper;
import com.iapp.R;
import com.bravatec.MakeiApp.ProjectInfo;

import java.io.File;
import java.io.FileInputStream;

import org.cocos2d.y.GameLayer;

/**
 * Runs a designed page: it parses pageSource into controls inside homeLayout, then runs the page's
 * Loading script.
 */
public class MainActivity extends Activity {
	/**
	 * Set by the designer's preview before this activity starts; when it is null an empty page is
	 * shown.
	 */
	public static String pageSource = null;// 源代码
	ClickStore clickStore = new ClickStore(this);// 按键时间监听处理
	private LayoutHelper layoutHelper = new LayoutHelper(this);
	private String imageDirpath = FileUtils.storageDir
			+ "/iApp/Userimg";
	private String menuDm = null, returnKeyDm = null;
	private String userimgpath = FileUtils.storageDir
			+ "/iApp/app/" + ProjectInfo.packageName
			+ "/assets/Userimg/";// 用户图片使用
	private String[] menuItems = null;// 菜单内容
	public static View rootView;

	// 处理动态图片分辨率
	private Bitmap loadImage(String imgname) {
		// Looks in the project's assets/Userimg first and falls back to the shared Userimg folder;
		// may return null when neither load succeeds.
		String projectImage = userimgpath + "/"
				+ imgname;
		Bitmap image;
		if (new File(projectImage).exists()) {// 先找用户工程里面有没有精细图片
			image = BitmapUtils.loadBitmap(projectImage);
		} else {
			image = BitmapUtils.loadBitmap(
					imageDirpath + "/" + imgname);
		}
		return image;
	}

	// 基本属性应用，除了菜单,界面
	private void applyAttributes(View v, String style) {
		RelativeLayout.LayoutParams layoutParams;
		String type = StringHelper.getValue(style,
				"Type");// 类型
		int h = StringHelper.toInt(StringHelper.getValue(style,
				"h"), 0);// 高度
		layoutParams = LayoutHelper.createParams(
				StringHelper.toInt(StringHelper.getValue(style,
						"w"), 0), h,
				StringHelper.toInt(StringHelper.getValue(style,
						"x"), 0), StringHelper.toInt(StringHelper
						.getValue(style, "y"), 0));// 边距
		int id = StringHelper.toInt(StringHelper.getValue(style,
				"id"), 0);// ID
		v.setId(id);
		// maxId tracks the largest id read so new ids created later do not collide with ones from
		// the page.
		if (LayoutHelper.maxId < id)
			LayoutHelper.maxId = id;
		String tags = StringHelper.getValue(style,
				"Background");// 颜色
		// The tag holds type, background and click script with &lt; and &gt; restored; tag
		// listeners depend on this slot order.
		v.setTag(new Object[] {
				type,
				tags,
				StringHelper.getValue(style, "Click").replace("&lt;", "<").replace("&gt;", ">"), 0, 0, 0 });// 存储相关数据
		// Button, EditText and WebView keep their system background unless a nonzero colour is
		// given; other types always receive a colour, even 0.
		if (!(type.equals("Button")
				|| type.equals("EditText") || type
					.equals("WebView")) || !tags.equals("0"))
			v.setBackgroundColor(StringHelper.toInt(tags, 0));
		String showType = StringHelper.getValue(style, "Show");
		if (showType.equals("false"))
			v.setVisibility(View.GONE);
		v.setLayoutParams(layoutParams);
		if (type.equals("Button")
				|| type.equals("CheckBox")
				|| type.equals("ImageButton")) {
			// Buttons, check boxes and image buttons react through a touch listener instead of a
			// click listener.
			v.setOnTouchListener(new ButtonTouchListener(this));
		} else if (type.equals("ListView")) {// listview选项设置
			((ListView) v).setOnItemClickListener(new ListItemClickListener(this));
		} else if (type.equals("WebView")) {
			WebView web = (WebView) v;
			NetworkHelper.configure(web);
			web.setOnTouchListener(new FocusTouchListener(this));
			web.setWebViewClient(new LinkWebViewClient(this));
			web.setDownloadListener(new WebDownloadListener(this));
		} else {
			v.setOnClickListener(new TagClickListener(this));

		}
		// Every control goes into the static homeLayout, so onCreate must set homeLayout before
		// any control is built.
		homeLayout.addView(v);
	}

	// 后台线程处理WebView
	void loadPage(WebView view, String url) {
		// The thread hands the load back to the UI thread, the only one a WebView takes calls on.
		new UrlLoadThread(this, view, url).start();
	}

	// Links tapped in a page's web view load in that view.
	static void handleUrlLoading(MainActivity activity, WebView view, String url) {
		activity.loadPage(view, url);
	}

	// The log viewer is closing: the ticker stops refreshing its view.
	static void clearLog(MainActivity activity) {
		activity.logView = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared at start so onPause, onResume and onDestroy do not call into the game engine
		// unless a game starts.
		ClickStore.inGame=false;//确认不是游戏中
		setContentView(R.layout.mainactivity);// 主界面
		homeLayout = (RelativeLayout) findViewById(R.id.Make_Homeview);
		rootView = findViewById(R.id.Make_svw);
		if (pageSource != null) {
			// 菜单
			menuDm = StringHelper.getValue(pageSource, "MenuDm");
			// 返回键
			returnKeyDm = StringHelper.getValue(pageSource, "ReturnkeyDm");
			if (returnKeyDm != null){
				returnKeyDm =returnKeyDm.replace("&lt;", "<")
						.replace("&gt;", ">");
			}
			// 分割控件
			String[] parts = pageSource.split("\\<Controls\\>");
			int partcount = parts.length;
			int tagPage = 1;
			if (partcount > tagPage) {
				// 窗体新建  [影子.是滚动框]
				int windowBackground = StringHelper.toInt(StringHelper.getValue(
						parts[tagPage], "Background"), 0);// 背景色
				RelativeLayout.LayoutParams windowParams = (RelativeLayout.LayoutParams) rootView
						.getLayoutParams();
				// 设置界面规格
				String windowType = StringHelper.getValue(
						parts[tagPage],
						"Type");// 类型
				// 布局为横向布局的时候
				if (windowType.equals("LinearLayout")) {
					// 隐藏参照控件备用，需要改成linear的地方
					rootView.setVisibility(View.GONE);
					((ScrollView) rootView)
							.removeAllViews();
					// A LinearLayout page swaps the scroll container for Make_svw2 and moves
					// homeLayout into it, so later size and colour settings apply to the new root.
					rootView = findViewById(R.id.Make_svw2);
					((LinearLayout) rootView)
							.addView(homeLayout);
					rootView.setVisibility(View.VISIBLE);
				}
				if (windowBackground != 0)
					rootView.setBackgroundColor(windowBackground);
				int w = StringHelper.toInt(StringHelper.getValue(
						parts[tagPage], "w"), -1);
				// Only positive sizes are scaled; -1, the default, reaches the layout params as
				// MATCH_PARENT.
				if (w > 0)
					w = ScaleUtil
							.scale(
									w);
				windowParams.width = w;
				int h = StringHelper.toInt(StringHelper.getValue(
						parts[tagPage], "h"), -1);
				if (h > 0)
					h = ScaleUtil
							.scale(
									h);
				windowParams.height = h;
				// 参照控件保存本窗体数据
				rootView.setTag(new Object[] {
						windowType,
						windowBackground,
						0,
						true,
						StringHelper.getValue(parts[tagPage],
								"Loading"),
						StringHelper.getValue(parts[tagPage],
								"Click").replace("&lt;", "<").replace("&gt;", ">"), "", 0, 0,
						0, w, h, 0 });// 存储相关数据
				rootView.setLayoutParams(windowParams);
				// Controls are added in source order, so later controls are drawn on top of
				// earlier ones.
				for (int i = 2; i < partcount; i++) {
					String tags = parts[i];
					// (Type|Text)
					String controlType = StringHelper.getValue(tags,
							"Type");// 类型
					String text = StringHelper.getValue(tags, "Text");
					if (text != null)
						text = text.replace("&lt;", "<").replace("&gt;", ">");
					if (controlType.equals("Button")) {
						Button button = new Button(this);// 按钮
						int textColor = StringHelper.toInt(StringHelper
								.getValue(tags, "TextColor"), 0);
						if (textColor != 0)
							button.setTextColor(textColor);// 控件：字体颜色
						button.setText(text);// 控件：文字
						// Text size defaults to 9sp when txtsize is missing or unparsable.
						int textSize = StringHelper.toInt(StringHelper.getValue(tags, "txtsize"), 9);
						button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
						applyAttributes(button, tags);
					} else if (controlType.equals("CheckBox")) {// 选择框
						CheckBox checkBox = new CheckBox(this);
						checkBox.setTextColor(StringHelper.toInt(
								StringHelper.getValue(tags,
										"TextColor"), 0));
						// 控件：字体颜色

						if (text.startsWith("(html)")) {
							checkBox.setText(Html.fromHtml(text.substring(6)));
						} else {
							checkBox.setText(text);
						}
						// 控件：文字
						int textSize = StringHelper.toInt(StringHelper.getValue(tags, "txtsize"), 9);
						checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
						if (StringHelper.getValue(tags, "Checked").equals(
								"true"))
							checkBox.setChecked(true);
						applyAttributes(checkBox, tags);
					} else if (controlType.equals("EditText")) {// 文本框
						EditText editText = new EditText(this);
						int textColor = StringHelper.toInt(StringHelper
								.getValue(tags, "TextColor"), 0);
						if (textColor != 0)
							editText.setTextColor(textColor);
						// 控件：字体颜色
						editText.setText(text);// 控件：文字
						int textSize = StringHelper.toInt(StringHelper.getValue(tags, "txtsize"), 9);
						editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
						applyAttributes(editText, tags);
					} else if (controlType
							.equals("ImageButton")) {// 图片按钮
						ImageButton imageButton = new ImageButton(this);
						String resource = StringHelper.getValue(
								tags, "Resources");
						try {
							// Resources is first read as a built-in drawable id; any parse failure
							// falls back to loading an image file by that name.
							imageButton.setImageResource(Integer
									.parseInt(resource));
						} catch (Exception e) {
							Bitmap src = loadImage(resource);
							if (src != null)
								imageButton.setImageBitmap(src);
						}
						applyAttributes(imageButton, tags);
					} else if (controlType.equals("TextView")) {// 文字
						TextView textView = new TextView(this);
						int textColor = StringHelper.toInt(StringHelper
								.getValue(tags, "TextColor"), 0);
						if (textColor != 0)
							textView.setTextColor(textColor);
						// 控件：字体颜色
						if (text.startsWith("(html)")) {
							textView.setText(Html.fromHtml(text.substring(6)));
						} else {
							textView.setText(text);
						}
						int textSize = StringHelper.toInt(StringHelper.getValue(tags, "txtsize"), 9);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
						applyAttributes(textView, tags);
					} else if (controlType.equals("ImageView")) {// 图片
						String srcId = StringHelper.getValue(tags, "Resources");
						if (!srcId.toLowerCase().endsWith(".gif")) {
							ImageView imageView = new ImageView(this);
							try {
								imageView.setImageResource(Integer
										.parseInt(srcId));
							} catch (Exception e) {
								Bitmap src = loadImage(srcId);
								if (src != null)
									imageView.setImageBitmap(src);
							}
							applyAttributes(imageView, tags);
						} else {
							// GIFs are looked up only in the shared Userimg folder, not in the
							// project's own assets; a missing or unreadable file adds no control.
							File file = new File(imageDirpath + "/"
									+ srcId);
							if (file.exists()) {// gif图片
								try {
									GifView gif = new GifView(this);// gif图片
									gif.setGifStream(new FileInputStream(file));
									gif.setDisplayType(DisplayType.COVER);
									applyAttributes(gif, tags);
								} catch (Exception e) {
								}
							}
						}
					} else if (controlType
							.equals("LinearLayout")) {// 线性
						LinearLayout linearLayout = new LinearLayout(this);
						applyAttributes(linearLayout, tags);
					} else if (controlType.equals("ListView")) {// 列表
						ListView listView = new ListView(this);
						applyAttributes(listView, tags);
					} else if (controlType.equals("WebView")) {// 网络
						WebView webView = new WebView(this);
						applyAttributes(webView, tags);
					}
				}
				// Always true inside this branch; the Loading script runs only after every control
				// exists, so it can find them by id.
				if (partcount > 1) {
					String start = StringHelper.getValue(
							parts[tagPage], "Loading");
					start = start.replace("&lt;", "<").replace("&gt;", ">");
					clickStore.process(start);
				}
			}
		}
		// The ticker thread is started even when no page source is set.
		rootView.setOnTouchListener(new ClickTouchListener(this));
		(new TickerThread(this)).start();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menuDm != null) {
			if (menuDm.contains("<Item>")) {
				// The menu item id is the array index, so onOptionsItemSelected can read
				// menuItems[id] back; segments without "</Item>" are skipped but keep their index.
				menuItems = menuDm.split("\\<Item\\>");
				int menuCount = menuItems.length;
				for (int autoId = 0; autoId < menuCount; autoId++) {
					if (menuItems[autoId] != null) {
						if (menuItems[autoId].contains("</Item>")) {
							menu.add(0, autoId, autoId, StringHelper.getValue(
									menuItems[autoId], "name"));
						}
					}
				}
			}
		}
		// Id 99 is reserved for the log viewer; a page with 99 or more items would make one of
		// them share this id.
		menu.add(0, 99, 99, "syso日志");
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 结束
		running = false;
		if(ClickStore.inGame){
			//关闭游戏引擎
			try {
				// The game layer may never have been created, so any failure here is ignored.
				GameLayer.gamelayer.unscheduleAllSelectors();
			} catch (Exception e) {
				//未初始化游戏引擎出错后果
			}
		}
	}
	// 实体返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled; held-key repeats fall through as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (returnKeyDm == null
					|| returnKeyDm.trim().length() == 0) {
				finish();
			} else {
				clickStore
						.process(returnKeyDm);
			}
			return true;
		}
		return false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == 99) {
			ViewGroup.LayoutParams layoutParams = LayoutHelper.createLayoutParams(-1);
			ScrollView scrollView = new ScrollView(this);
			scrollView.setLayoutParams(layoutParams);
			LinearLayout logticker = new LinearLayout(this);
			logticker.setLayoutParams(layoutParams);// 布局L
			logticker.setBackgroundColor(Color.parseColor("#FFFFFF"));
			logticker.setOrientation(LinearLayout.VERTICAL);
			Button clearButton = new Button(this);
			clearButton.setText("清空日志");
			clearButton.setOnClickListener(new ClearClickListener(this));
			clearButton.setLayoutParams(layoutParams);// 宽高
			logticker.addView(clearButton);
			// The log is locked whenever the viewer opens; the lock button toggles this.
			logLocked = true;
			Button lockButton = new Button(this);
			lockButton.setText("锁定日志");
			lockButton
					.setOnClickListener(new LogLockToggleListener(this));
			lockButton.setLayoutParams(layoutParams);// 宽高
			logticker.addView(lockButton);
			logView = new EditText(this);
			logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			logView.setLayoutParams(LayoutHelper.createLayoutParams(
					-2));
			logticker.addView(logView);
			scrollView.addView(logticker);
			new AlertDialog.Builder(this).setTitle("syso输出日志").setIcon(android.R.drawable.ic_menu_add).setView(scrollView)
					.setNegativeButton("关闭", new ClearDialogListener(this)).show();
		} else {
			if (menuItems != null) {
				String clickScript = StringHelper.getValue(menuItems[id], "ClickEvent");
				if (clickScript != null) {
					clickScript = clickScript.replace("&lt;", "<").replace("&gt;", ">");
					clickStore.process(clickScript);
				}
			}
		}
		return true;
	}
	@Override
	public void onPause() {
		super.onPause();
		if(ClickStore.inGame){
			// The game engine is paused and resumed only while a game is running.
			org.cocos2d.e.c.d().i();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(ClickStore.inGame){
			org.cocos2d.e.c.d().j();
		}
	}
	// 系统日志
	boolean running = true;
	public static RelativeLayout homeLayout;
	EditText logView = null;
	boolean logLocked = true;
	Handler handler = new StatusHandler(this);
}
