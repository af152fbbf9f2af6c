package com.app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Hy.UI.ListHelper;
import com.iapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a page's script text: one statement a line, variables in variables, module functions in
 * functions. Whatever touches a view or shows something goes through handler, so a statement
 * works the same inside a thread.
 */
public class ClickStore {
	/**
	 * Shared by every instance and thread; call writes parameters here, overwriting variables of
	 * the same name.
	 */
	public static HashMap<String, Object> variables = new HashMap<>();
	/**
	 * "module.name" and parameter count, lowercased, to parseFunction's result.
	 */
	public static HashMap<String, String[]> functions = new HashMap<>();
	/**
	 * The value of the running function's return, null until one runs.
	 */
	public static Object returnValue = null;
	public static boolean inGame = false;
	/**
	 * The log that syso and failed lines write, shown by the page's log viewer.
	 */
	public static String consoleText = null;
	/**
	 * The words that begin statements.
	 */
	public static final String[] STATEMENTS = { "syso", "toast", "msg", "dialog", "set", "img", "list", "row", "web",
			"thread", "return" };
	/**
	 * name = expression; tried only when no statement word claimed the line.
	 */
	private static final Pattern ASSIGN = Pattern.compile("([A-Za-z_]\\w*)\\s*=\\s*(.*)");
	/**
	 * module.fn(args): exactly one dot, and the greedy (.*) runs to the last closing parenthesis.
	 */
	private static final Pattern CALL = Pattern.compile("([A-Za-z_]\\w*\\.[A-Za-z_]\\w*)\\((.*)\\)");
	/**
	 * name[index]; the index is any expression that gives a whole number.
	 */
	private static final Pattern ELEMENT = Pattern.compile("([A-Za-z_]\\w*)\\[(.*)\\]");

	public final Activity context;
	/**
	 * The code each ResultThread runs, under its thread id.
	 */
	final Map<String, String> threads = new ConcurrentHashMap<>();
	/**
	 * The code that a dialog's ok (and msg's only) button runs, and its cancel button.
	 */
	String confirmScript, cancelScript;
	/**
	 * send codes: 1 toast, 2 set, 3 img, 4 row, 5 log line, 6 msg, 7 a view line from another
	 * thread.
	 */
	private final Handler handler;

	public ClickStore(Activity context) {
		this.context = context;
		handler = new MessageHandler(this);
	}

	/**
	 * Runs script text; a line that fails is logged as "error: line" and the rest goes on.
	 */
	public void process(String code) {
		runBlock(code);
	}

	/**
	 * A module function's text from its name to the end of its body: { body, parameter names }.
	 */
	public static String[] parseFunction(String text) {
		// Example: "m.f(a, b)\nreturn a + b" gives { "return a + b", "a", "b" }.
		String params = text.substring(text.indexOf('(') + 1, text.indexOf(')')).trim();
		String[] names = params.length() == 0 ? new String[0] : params.split(",");
		String[] function = new String[names.length + 1];
		int lineEnd = text.indexOf('\n');
		// A one-line text has an empty body, so its calls give "".
		function[0] = lineEnd < 0 ? "" : text.substring(lineEnd + 1);
		for (int i = 0; i < names.length; i++)
			function[i + 1] = names[i].trim();
		return function;
	}

	// Runs the lines until one returns; gives the returned value, or null.
	private Object runBlock(String code) {
		// Saved and cleared so a nested call's return stops only that call's block; the outer
		// value is restored after.
		Object outer = returnValue;
		returnValue = null;
		for (String line : code.split("\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("//"))
				continue;
			try {
				run(line);
			} catch (Exception e) {
				// The failing line goes out as a log line, and the block goes on.
				send(5, "error: " + line);
			}
			// A return whose expression throws leaves returnValue null, so the block goes on.
			if (returnValue != null)
				break;
		}
		Object result = returnValue;
		returnValue = outer;
		return result;
	}

	private void run(String line) {
		int space = line.indexOf(' ');
		// The first space ends the statement word; "x=1" is one word and falls through to ASSIGN.
		String word = space < 0 ? line : line.substring(0, space);
		String rest = space < 0 ? "" : line.substring(space + 1).trim();
		// Split for every statement, but syso, toast, thread and return take rest whole, so their
		// commas stay.
		List<String> args = split(rest, ',');
		switch (word) {
		case "syso":
			send(5, text(rest));
			return;
		case "toast":
			send(1, text(rest));
			return;
		case "msg":
			// The second argument is the script the button runs; leaving it out clears any earlier
			// one.
			confirmScript = args.size() > 1 ? text(args.get(1)) : null;
			send(6, text(args.get(0)));
			return;
		case "set":
			// The property is a bare name and is not evaluated; id and value are expressions.
			send(2, new String[] { text(args.get(0)), name(args.get(1)), text(args.get(2)) });
			return;
		case "img":
			send(3, new Object[] { text(args.get(0)), text(args.get(1)) });
			return;
		case "thread":
			ResultThread thread = new ResultThread(this);
			// Stored before start, so the code is already there when the thread looks up its id.
			threads.put(String.valueOf(thread.getId()), text(rest));
			thread.start();
			return;
		case "return":
			returnValue = eval(rest);
			return;
		case "dialog":
		case "list":
		case "row":
		case "web":
			// These build views, so off the main thread the whole line is sent to run there.
			if (Looper.myLooper() != Looper.getMainLooper())
				send(7, line);
			else
				runOnMainThread(word, args);
			return;
		}
		Matcher assignment = ASSIGN.matcher(line);
		if (assignment.matches())
			variables.put(assignment.group(1), eval(assignment.group(2)));
		else if (CALL.matcher(line).matches())
			eval(line);
		else
			throw new IllegalArgumentException(line);
	}

	// The statements that make views or dialogs themselves.
	private void runOnMainThread(String word, List<String> args) {
		if (word.equals("dialog")) {
			// Arguments: title, message, ok script, cancel script; missing scripts clear the old
			// ones.
			confirmScript = args.size() > 2 ? text(args.get(2)) : null;
			cancelScript = args.size() > 3 ? text(args.get(3)) : null;
			new AlertDialog.Builder(context).setTitle(text(args.get(0))).setMessage(text(args.get(1)))
					.setPositiveButton("确定", new ConfirmClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this)).show();
		} else if (word.equals("web")) {
			WebView web = (WebView) view(text(args.get(0)));
			web.setDownloadListener(new WebDownloadListener(this));
			web.loadUrl(text(args.get(1)));
		} else {
			ListView list = (ListView) view(text(args.get(0)));
			// The ListView's tag must already be an Object[] of at least six slots; list fills 3
			// style, 4 rows, 5 its third argument.
			Object[] tag = (Object[]) list.getTag();
			if (word.equals("list")) {
				// An unknown style fails in rowKeys before any adapter is set.
				String style = name(args.get(1));
				String[] from = rowKeys(style);
				ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
				// from[0], list_id, is kept in each row but shown in no view; it32 and it52 share
				// the 52x52 layout.
				if (style.equals("t"))
					ListHelper.createAdapter(context, list, rows, android.R.layout.simple_list_item_1,
							new String[] { from[1] }, new int[] { android.R.id.text1 });
				else if (style.startsWith("itt"))
					ListHelper.createAdapter(context, list, rows, android.R.layout.simple_list_item_2,
							new String[] { from[2], from[3] }, new int[] { android.R.id.text1, android.R.id.text2 });
				else
					ListHelper.createAdapter(context, list, rows, R.layout.hy_xml_ui_list_icontext_52x52,
							new String[] { from[1], from[2] }, new int[] { R.id.list_icon, R.id.list_test });
				tag[3] = style;
				tag[4] = rows;
				tag[5] = name(args.get(2));
			} else {
				// Values follow the list id and pair with rowKeys in order, so the first one fills
				// list_id.
				Object[] values = new Object[args.size() - 1];
				for (int i = 1; i < args.size(); i++)
					values[i - 1] = eval(args.get(i));
				// Code 4 adds the row and the post after it tells the adapter; the handler runs
				// both in that order.
				send(4, new Object[] { tag[4], rowKeys(tag[3].toString()), values });
				handler.post(new NotifyChangeRunnable((BaseAdapter) list.getAdapter()));
			}
		}
	}

	// The keys of a list style's rows, as ListItemClickListener reads them.
	private static String[] rowKeys(String style) {
		if (style.equals("t"))
			return new String[] { "list_id", "list_test" };
		if (style.equals("itt") || style.equals("itt2"))
			return new String[] { "list_id", "list_icon", "list_title", "list_test" };
		if (style.equals("it32") || style.equals("it52"))
			return new String[] { "list_id", "list_icon", "list_test" };
		throw new IllegalArgumentException(style);
	}

	private View view(String id) {
		// The id must be the view id as decimal text, else NumberFormatException.
		View view = context.findViewById(Integer.parseInt(id));
		if (view == null)
			throw new IllegalArgumentException(id);
		return view;
	}

	private void send(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	private String text(String expression) {
		return String.valueOf(eval(expression));
	}

	// A bare word, such as a property or a variable name; quotes around it are dropped.
	private static String name(String arg) {
		// Every quote is removed, not only the outer pair.
		return arg.trim().replace("\"", "");
	}

	// v + v + ...: a sum while both sides are whole numbers, else joined text.
	Object eval(String expression) {
		Object value = null;
		// Left to right: 1 + 2 + "a" gives "3a", but "a" + 1 + 2 gives "a12"; int sums wrap on
		// overflow.
		for (String part : split(expression, '+')) {
			Object term = term(part.trim());
			if (value == null)
				value = term;
			else if (value instanceof Integer && term instanceof Integer)
				value = (Integer) value + (Integer) term;
			else
				value = String.valueOf(value) + term;
		}
		return value;
	}

	private Object term(String term) {
		// Only \" is unescaped; other backslashes stay as they are.
		if (term.length() > 1 && term.startsWith("\"") && term.endsWith("\""))
			return term.substring(1, term.length() - 1).replace("\\\"", "\"");
		// Digits beyond the int range throw NumberFormatException and fail the line.
		if (term.matches("-?\\d+"))
			return Integer.valueOf(term);
		// Booleans stay text; set's visible compares against "true".
		if (term.equals("true") || term.equals("false"))
			return term;
		Matcher matcher = CALL.matcher(term);
		if (matcher.matches())
			return call(matcher.group(1), matcher.group(2));
		matcher = ELEMENT.matcher(term);
		if (matcher.matches())
			return ((Object[]) variable(matcher.group(1)))[Integer.parseInt(text(matcher.group(2)))];
		return variable(term);
	}

	private Object variable(String name) {
		Object value = variables.get(name);
		// An unset name fails the line rather than reading as text.
		if (value == null)
			throw new IllegalArgumentException(name);
		return value;
	}

	// Runs module.fn with its parameters set as variables; its value is what it returns, or "".
	private Object call(String name, String argText) {
		// f() is looked up with count 0, so f() and f(x) are different functions.
		List<String> args = argText.trim().length() == 0 ? new ArrayList<String>() : split(argText, ',');
		// Example: M.Add(1, 2) looks up "m.add2".
		String[] function = functions.get((name + args.size()).toLowerCase());
		if (function == null)
			throw new IllegalArgumentException(name);
		for (int i = 0; i < args.size(); i++)
			variables.put(function[i + 1], eval(args.get(i)));
		Object result = runBlock(function[0]);
		// No return gives "", so the caller never sums a null.
		return result == null ? "" : result;
	}

	// Splits at sep outside quotes, brackets and parentheses.
	private static List<String> split(String s, char sep) {
		List<String> parts = new ArrayList<>();
		int depth = 0, start = 0;
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (quoted) {
				// A backslash skips the next character, so \" does not end the quoted text.
				if (c == '\\')
					i++;
				else if (c == '"')
					quoted = false;
			} else if (c == '"')
				quoted = true;
			else if (c == '(' || c == '[')
				depth++;
			else if (c == ')' || c == ']')
				depth--;
			else if (c == sep && depth == 0) {
				parts.add(s.substring(start, i));
				start = i + 1;
			}
		}
		// The last part is always added; an empty string gives one empty part.
		parts.add(s.substring(start));
		return parts;
	}

	// MessageHandler's codes, on the main thread.

	void log(String line) {
		// Shared by every instance; null until the first line is logged.
		consoleText = (consoleText == null ? "" : consoleText) + line + "\n";
	}

	void showMessage(String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", new DismissClickListener(this))
				.show();
	}

	// set: { id, property, value }
	void setProperty(String[] set) {
		try {
			View view = view(set[0]);
			if (set[1].equals("text"))
				((TextView) view).setText(set[2]);
			else if (set[1].equals("visible"))
				view.setVisibility(set[2].equals("true") ? View.VISIBLE : View.GONE);
			else if (set[1].equals("background"))
				view.setBackgroundColor(Integer.parseInt(set[2]));
			else if (set[1].equals("textcolor"))
				((TextView) view).setTextColor(Integer.parseInt(set[2]));
			else
				throw new IllegalArgumentException(set[1]);
		} catch (Exception e) {
			// Any failure, a missing view or a wrong view type included, is only logged.
			log("error: set " + String.join(", ", set));
		}
	}

	// img: { id, file }
	void setImage(Object[] img) {
		try {
			Bitmap bitmap = BitmapUtils.loadBitmap(img[1].toString());
			// A null bitmap is made an error so it is logged like a missing view.
			if (bitmap == null)
				throw new IllegalArgumentException(img[1].toString());
			((ImageView) view(img[0].toString())).setImageBitmap(bitmap);
		} catch (Exception e) {
			log("error: img " + img[0] + ", " + img[1]);
		}
	}
}
