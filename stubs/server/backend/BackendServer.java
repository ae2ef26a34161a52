package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * 测试用的票务后端：JDK HttpServer 绑定 127.0.0.1 的空闲端口，提供 App 请求的接口，状态只在内存中。
 * 成功时回 JSON 对象，出错时回 [{"key":..,"message":..}]（App 的约定）。
 */
public class BackendServer {

	interface Route {
		Object handle(Req r) throws Exception;
	}

	/** 业务错误：回错误数组 */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String key;

		Fail(String key, String message) {
			super(message);
			this.key = key;
		}
	}

	/** 非 JSON 的回复 */
	static class Raw {
		final String type;
		final byte[] body;

		Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	/** 一次请求：路径与参数（查询串和表单合并，同名参数按顺序保留） */
	static class Req {
		final String method, path;
		final Map<String, List<String>> params = new LinkedHashMap<>();

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}

		List<String> all(String name) {
			List<String> v = params.get(name);
			return v == null ? new ArrayList<>() : v;
		}

		/** 按给出的几个名字取第一个非空值，都没有时回 "" */
		String p(String... names) {
			for (String n : names) {
				List<String> v = params.get(n);
				if (v != null && !v.isEmpty() && v.get(0) != null && !v.get(0).isEmpty())
					return v.get(0).trim();
			}
			return "";
		}

		String need(String label, String... names) {
			String v = p(names);
			if (v.isEmpty())
				throw new Fail(names[0], label + "不能为空");
			return v;
		}

		int num(int def, String... names) {
			try {
				return Integer.parseInt(p(names));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final HttpServer http;
	final JsonObject data;
	final Map<String, Route> routes = new HashMap<>();
	public final Users users;
	public final Tickets tickets;
	/** 提交的意见反馈（content, phone） */
	public final List<Map<String, Object>> suggestions = new ArrayList<>();

	private BackendServer(HttpServer http, JsonObject data) throws Exception {
		this.http = http;
		this.data = data;
		users = new Users(this);
		tickets = new Tickets(this);
		users.routes(routes);
		tickets.routes(routes);
		new Pay(tickets).routes(routes);
		configRoutes();
		http.createContext("/", this::serve);
	}

	/** 在 127.0.0.1 的空闲端口上启动 */
	public static BackendServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		try {
			BackendServer s = new BackendServer(http, loadData());
			http.start();
			return s;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	static JsonObject loadData() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("data.json");
		if (in == null)
			in = Files.newInputStream(Paths.get("stubs/server/backend/data.json"));
		try (InputStreamReader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(rd).getAsJsonObject();
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	// 测试钩子（更多见 users、tickets）

	/** 测试方确认支付：只有它能让订单变为已支付 */
	public boolean markPaid(String orderno) {
		return tickets.markPaid(orderno);
	}

	public Tickets.Order order(String orderno) {
		return tickets.order(orderno);
	}

	/** 按用户名或手机号 */
	public Users.User user(String name) {
		return users.user(name);
	}

	public String smsCode(String phone) {
		return users.smsCode(phone);
	}

	public static void main(String[] args) throws Exception {
		BackendServer s = start();
		System.out.println(s.baseUrl());
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		int status = 200;
		try {
			Req r = parse(ex);
			Route h = routes.get(r.path);
			if (h == null) {
				out = staticFile(r.path);
				if (out == null) {
					status = 404;
					out = err("path", "没有该接口: " + r.path);
				}
			} else {
				synchronized (this) {
					try {
						out = h.handle(r);
					} catch (Fail f) {
						out = err(f.key, f.getMessage());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = err("server", "服务器错误");
		}
		byte[] body;
		String type = "application/json;charset=UTF-8";
		if (out instanceof Raw) {
			type = ((Raw) out).type;
			body = ((Raw) out).body;
		} else {
			body = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Req parse(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
		Req r = new Req(ex.getRequestMethod(), path);
		addForm(r, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && (ct == null || ct.contains("form-urlencoded")))
			addForm(r, new String(body, StandardCharsets.UTF_8));
		return r;
	}

	private static void addForm(Req r, String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
			r.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}
	}

	static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- JSON helpers

	/** 有序键值对组成的对象，m("a",1,"b",2) */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	static List<Map<String, Object>> err(String key, String message) {
		List<Map<String, Object>> l = new ArrayList<>();
		l.add(m("key", key, "message", message));
		return l;
	}

	static Map<String, Object> ok(String message) {
		return m("success", true, "message", message);
	}

	JsonArray arr(String name) {
		return data.getAsJsonArray(name);
	}

	double num(String name) {
		return data.get(name).getAsDouble();
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	// ---------------------------------------------------------------- 配置、公告、抽奖、静态资源

	/** phoneparam 的参数值，测试可改：code -> {code, description, paramvalue, isactive} */
	public final Map<String, Map<String, Object>> phoneParams = new LinkedHashMap<>();
	/** 系统参数 code -> {code, paramvalue, remark} */
	public final Map<String, Map<String, Object>> params = new LinkedHashMap<>();
	final List<Map<String, Object>> notices = new ArrayList<>();

	private void configRoutes() {
		String now = String.valueOf(System.currentTimeMillis());
		for (JsonElement e : arr("phoneparams")) {
			JsonObject o = e.getAsJsonObject();
			phoneParams.put(s(o, "code"), m("code", s(o, "code"), "description", s(o, "description"), "updatetime", now,
					"paramvalue", s(o, "paramvalue"), "isactive", s(o, "isactive")));
		}
		for (JsonElement e : arr("params")) {
			JsonObject o = e.getAsJsonObject();
			params.put(s(o, "code"), m("code", s(o, "code"), "paramvalue", s(o, "paramvalue"), "remark", s(o, "remark")));
		}
		for (JsonElement e : arr("notices")) {
			JsonObject o = e.getAsJsonObject();
			String url = s(o, "url").replace("{base}", baseUrl());
			notices.add(m("id", s(o, "id"), "title", s(o, "title"), "overview", s(o, "overview"), "content",
					s(o, "content"), "url", url, "updatetime", now, "shareurl", url, "home",
					o.get("home").getAsBoolean()));
		}
		// 系统参数：code 为 "a|b|c"，空则全部
		routes.put("parameters/0", r -> {
			List<Object> out = new ArrayList<>();
			String code = r.p("code");
			for (Map<String, Object> p : params.values())
				if (code.isEmpty() || ("|" + code + "|").contains("|" + p.get("code") + "|"))
					out.add(p);
			return out;
		});
		// 手机端配置：101 升级信息，102 轮播图，103 启动图，104 分享文案，601 首页弹窗
		routes.put("phoneparam0", r -> {
			List<Object> out = new ArrayList<>();
			String code = r.p("code");
			for (Map<String, Object> p : phoneParams.values())
				if (code.isEmpty() || ("|" + code + "|").contains("|" + p.get("code") + "|")) {
					Map<String, Object> c = new LinkedHashMap<>(p);
					c.put("description", String.valueOf(p.get("description")).replace("{base}", baseUrl()));
					out.add(c);
				}
			return out;
		});
		routes.put("platconf", r -> GSON.fromJson(arr("platconf"), List.class));
		routes.put("public/phoneClient/version.xml", r -> {
			Map<String, Object> p = phoneParams.get("101");
			JsonObject u = JsonParser.parseString(String.valueOf(p.get("description")).replace("{base}", baseUrl())).getAsJsonObject();
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n");
			for (String k : new String[] { "version", "url", "description", "importanttip", "isclear" })
				sb.append("<").append(k).append(">").append(xml(s(u, k))).append("</").append(k).append(">\n");
			return new Raw("text/xml;charset=UTF-8", sb.append("</info>\n").toString().getBytes(StandardCharsets.UTF_8));
		});
		// 公告分页：pagenum 从 1 起
		routes.put("app/noticepage/0", r -> {
			int size = Math.max(1, r.num(10, "pagesize")), from = (Math.max(1, r.num(1, "pagenum")) - 1) * size;
			List<Object> page = new ArrayList<>();
			for (int i = from; i < notices.size() && i < from + size; i++)
				page.add(notice(notices.get(i)));
			return m("notice", page, "totalpage", (notices.size() + size - 1) / size);
		});
		// 首页滚动公告
		routes.put("app/homenotice0", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> n : notices)
				if (Boolean.TRUE.equals(n.get("home")))
					out.add(notice(n));
			return out;
		});
		routes.put("advice0", r -> {
			suggestions.add(m("content", r.need("意见内容", "content"), "phone", r.p("phone")));
			return ok("感谢您的反馈");
		});
	}

	private static Map<String, Object> notice(Map<String, Object> n) {
		Map<String, Object> c = new LinkedHashMap<>(n);
		c.remove("home");
		return c;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 静态资源：图片回生成的小 PNG，页面回最简 HTML（保险确认页带确认、取消链接），安装包回几个字节 */
	private Raw staticFile(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("imagevalidate/") || name.matches(".*\\.(png|jpg|jpeg|gif)$"))
			return new Raw("image/png", png(Math.abs(path.hashCode())));
		if (!path.startsWith("public/"))
			return null;
		if (!name.endsWith(".apk"))
			return new Raw("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(name)
					+ "</title></head><body><h3>" + xml(name) + "</h3>" + (name.equals("insuconfirm.html")
					? "<a href=\"?redirectUrl\">确认</a> <a href=\"?cancelUrl\">取消</a>" : "") + "</body></html>").getBytes(StandardCharsets.UTF_8));
		return new Raw("application/vnd.android.package-archive", ("PK" + name).getBytes(StandardCharsets.UTF_8));
	}

	static byte[] png(int seed) throws IOException {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				img.setRGB(x, y, ((x + y) & 1) == 0 ? seed & 0xffffff : 0xffffff);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}
}
