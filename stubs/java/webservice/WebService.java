// A small working replacement for the web service the app talks to (the maker's can't be had):
// accounts, the notice, the information, the link lines, posts and shared projects, answered in
// the formats that the app's threads parse. Account sign-in here is a plain stand-in.
// Run: java stubs/java/webservice/WebService.java [port, 8080] [store folder, target/webservice]
// Users, posts and shared projects are kept under the store folder; the notice, the information
// and the link lines are read from notice.txt, information.txt and links.txt beside this file,
// with {server} standing for this server's own address.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class WebService implements HttpHandler {
	private final File store, data;

	private WebService(File store, File data) {
		this.store = store;
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port, new File(args.length > 1 ? args[1] : "target/webservice"), new File("stubs/java/webservice"));
		System.out.println("web service on http://127.0.0.1:" + port);
	}

	/**
	 * Serves on the loopback port (0 takes a free one), keeping users and uploads under store and
	 * reading its data files from data.
	 */
	public static HttpServer start(int port, File store, File data) throws IOException {
		WebService service = new WebService(store, data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", service);
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
		form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String answer;
		synchronized (this) {
			answer = answer(path, form, "http://" + exchange.getRequestHeaders().getFirst("Host"));
		}
		byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(path.endsWith("Home.aspx") ? "text/html" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String answer(String path, Map<String, String> form, String self) throws IOException {
		switch (path) {
		case "/User/Register.aspx":
			return register(form);
		case "/User/Login.aspx":
			return "okok".equals(form.get("r")) ? checkToken(form.get("sb")) : login(form);
		case "/User/Home.aspx":
			return home(byToken(form.get("sb")));
		case "/iApp.aspx":
			return read("notice.txt", self);
		case "/iApp2.aspx":
			return "<Information>" + read("information.txt", self) + "</Information>";
		case "/api/data.aspx":
			return "<ok>" + read("links.txt", self) + "</ok>";
		case "/api/upload.aspx":
			return upload(form);
		case "/api/share.aspx":
			return share(form);
		default:
			return null;
		}
	}

	private String register(Map<String, String> form) throws IOException {
		String mail = form.getOrDefault("mail", "").trim(), password = form.getOrDefault("password", "");
		if (mail.isEmpty() || password.isEmpty())
			return "<nook>邮箱和密码不能为空</nook>";
		File file = userFile(mail);
		if (file.exists())
			return "<nook>该邮箱已注册</nook>";
		Properties user = new Properties();
		user.setProperty("name", form.getOrDefault("name", ""));
		user.setProperty("mail", mail);
		user.setProperty("password", hash(mail + ":" + password));
		byte[] token = new byte[16];
		new SecureRandom().nextBytes(token);
		user.setProperty("token", hex(token));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			user.store(out, null);
		}
		return "<sb>" + user.getProperty("token") + "</sb>";
	}

	private String login(Map<String, String> form) throws IOException {
		String mail = form.getOrDefault("mail", "").trim();
		File file = userFile(mail);
		if (!file.exists())
			return "<nook>用户不存在</nook>";
		Properties user = load(file);
		if (!user.getProperty("password").equals(hash(mail + ":" + form.getOrDefault("password", ""))))
			return "<nook>密码错误</nook>";
		return "<sb>" + user.getProperty("token") + "</sb>";
	}

	private String checkToken(String token) throws IOException {
		return byToken(token) == null ? "<nook>登录已失效</nook>" : "<sb>" + token + "</sb>";
	}

	private String home(Properties user) {
		return user == null ? "<html><body>未登录</body></html>"
				: "<html><body><h3>" + user.getProperty("name") + "</h3><p>" + user.getProperty("mail") + "</p></body></html>";
	}

	// A post: its fields, and its picture when it has one.
	private String upload(Map<String, String> form) throws IOException {
		String token = form.getOrDefault("sb", "");
		Properties author = byToken(token);
		if (!token.isEmpty() && author == null)
			return "<nook>登录已失效</nook>";
		File dir = new File(store, "uploads");
		dir.mkdirs();
		String id = String.valueOf(dir.list().length / 2 + 1);
		Properties post = new Properties();
		for (String key : new String[] { "title", "summary", "content", "contact" })
			post.setProperty(key, form.getOrDefault(key, ""));
		post.setProperty("author", author == null ? "" : author.getProperty("mail"));
		try (OutputStream out = new FileOutputStream(new File(dir, id + ".properties"))) {
			post.store(out, null);
		}
		Files.write(new File(dir, id + ".png").toPath(), Base64.getDecoder().decode(form.getOrDefault("picture", "")));
		return "<ok>" + id + "</ok>";
	}

	// A shared project package, kept under its package name.
	private String share(Map<String, String> form) throws IOException {
		String name = form.getOrDefault("package", "");
		if (byToken(form.get("sb")) == null)
			return "<nook>请先登录</nook>";
		if (!name.matches("[\\w.]+"))
			return "<nook>包名不正确</nook>";
		File dir = new File(store, "shares");
		dir.mkdirs();
		Files.write(new File(dir, name + ".iapp").toPath(), Base64.getDecoder().decode(form.getOrDefault("data", "")));
		return "<ok>" + name + "</ok>";
	}

	private Properties byToken(String token) throws IOException {
		File[] users = new File(store, "users").listFiles();
		if (token == null || users == null)
			return null;
		for (File file : users) {
			Properties user = load(file);
			if (token.equals(user.getProperty("token")))
				return user;
		}
		return null;
	}

	private File userFile(String mail) {
		return new File(store, "users/" + hash(mail) + ".properties");
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	private String read(String name, String self) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8).trim()
				.replace("{server}", self);
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> form = new HashMap<>();
		if (text != null && !text.isEmpty())
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return form;
	}

	private static String hash(String text) {
		try {
			return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
