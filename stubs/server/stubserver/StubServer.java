// Stand-in for the app's own back end (www.homeapp.example, api.renovation.example), which cannot
// be had: a small HTTP server on 127.0.0.1, data in memory, JSON replies with "code" (0 = ok) and
// "msg", chosen by the "action" parameter. Start: stubserver.StubServer [port]; point the app at it with
// -Dzxjz.server=http://127.0.0.1:<port>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	/** phone or type:openid -> {password, uid} */
	final Map<String, String[]> users = new HashMap<>();
	/** the quote requests received */
	public final List<Map<String, String>> quotes = new ArrayList<>();
	/** uid -> typeid -> that category's {typeid, totalplan, payitems} */
	final Map<String, Map<String, JsonObject>> bills = new HashMap<>();
	public HttpServer http;

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub back end on http://127.0.0.1:" + s.http.getAddress().getPort());
	}

	/** Starts on the port (0: a free one) and points the app at it. */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		System.setProperty("zxjz.server", "http://127.0.0.1:" + s.http.getAddress().getPort());
		return s;
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		JsonObject r = reply(p.getOrDefault("action", ""), p);
		byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	JsonObject reply(String action, Map<String, String> p) {
		String phone = p.getOrDefault("phone", p.get("username"));
		String[] user = phone == null ? null : users.get(phone);
		switch (action) {
		case "initad":
			JsonObject ad = result(0, "ok");
			ad.addProperty("imgurl", "");
			return ad;
		case "login":
			return user != null && user[0].equals(p.get("pwd")) ? loggedIn(user, "登录成功") : result(1, "账号或密码错误");
		case "register":
			if (user != null)
				return result(1, "该手机号已注册");
			users.put(phone, new String[] { p.get("pwd"), "" + (10000 + users.size()) });
			return loggedIn(users.get(phone), "注册成功");
		case "resetpwd":
			if (user == null)
				return result(1, "该手机号未注册");
			user[0] = p.get("pwd");
			return result(0, "密码已重置");
		case "qq":
		case "weibo":
			String key = action + ":" + p.get("openid");
			users.putIfAbsent(key, new String[] { null, "" + (10000 + users.size()) });
			return loggedIn(users.get(key), "登录成功");
		case "quote":
			if (phone == null || !phone.matches("\\d{11}"))
				return result(1, "手机号码不正确");
			quotes.add(p);
			return result(0, "报价将发送到" + phone);
		case "setmultijizhang":
			JsonObject data = JsonParser.parseString(p.get("data")).getAsJsonObject();
			Map<String, JsonObject> bill = bills.computeIfAbsent(data.get("uid").getAsString(), k -> new HashMap<>());
			for (JsonElement e : data.getAsJsonArray("content")) {
				JsonObject in = e.getAsJsonObject(), kept = category(bill, in.get("typeid").getAsString());
				kept.add("totalplan", in.get("totalplan"));
				for (JsonElement item : in.getAsJsonArray("payitems"))
					kept.getAsJsonObject("payitems").add(item.getAsJsonObject().get("id").getAsString(), item);
			}
			return result(0, "备份成功");
		case "gettotalbill":
			Map<String, JsonObject> saved = bills.computeIfAbsent(p.getOrDefault("uid", ""), k -> new HashMap<>());
			JsonArray content = new JsonArray();
			for (int t = 1; t <= 6; t++) {
				JsonObject c = category(saved, "" + t).deepCopy(), items = c.getAsJsonObject("payitems");
				JsonArray list = new JsonArray();
				items.entrySet().forEach(e -> list.add(e.getValue()));
				c.add("payitems", list);
				content.add(c);
			}
			JsonObject r = result(0, "ok");
			r.add("content", content);
			return r;
		default:
			return result(1, "unknown action " + action);
		}
	}

	static JsonObject category(Map<String, JsonObject> bill, String typeid) {
		return bill.computeIfAbsent(typeid, t -> new Gson().fromJson(
				"{\"typeid\":\"" + t + "\",\"totalplan\":0,\"payitems\":{}}", JsonObject.class));
	}

	static JsonObject loggedIn(String[] user, String msg) {
		JsonObject r = result(0, msg);
		r.addProperty("uid", user[1]);
		return r;
	}

	static JsonObject result(int code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("msg", msg);
		return r;
	}
}
