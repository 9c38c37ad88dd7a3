/*
 * Stand-in for the game's login and order server (userlogin_url), which is not rebuilt here:
 * /playerAuth, /order/createOrder and /notifyRolelog on 127.0.0.1, JSON in and out.
 * The notice and the server list come from game-server.json beside this file.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	// the secret the client signs its orders with, and the keys it signs
	private static final String SECRET = "YOUR_SECRET_KEY";
	private static final String[] SIGNED_KEYS = {"sku", "distributorid", "uniqueKey", "seedname", "roleName",
			"serverid", "deviceid", "money", "goodname", "time", "doit"};

	public final List<String> orderIds = Collections.synchronizedList(new ArrayList<String>());
	public final List<JSONObject> roleReports = Collections.synchronizedList(new ArrayList<JSONObject>());
	private final Map<String, String> loginKeys = new HashMap<String, String>();
	private final JSONObject data;
	private final HttpServer server;

	public GameServer(String url) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/test/host/game-server.json")),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println("server <- " + path + " " + body);
		int status = 200;
		JSONObject answer;
		try {
			answer = answer(path, new JSONObject(body));
			if (answer == null) {
				status = 404;
				answer = error(404, "no such path");
			}
		} catch (JSONException e) {
			status = 400;
			answer = error(400, "bad request");
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JSONObject answer(String path, JSONObject request) throws JSONException {
		switch (path) {
		case "/playerAuth":
			return playerAuth(request);
		case "/order/createOrder":
			return createOrder(request);
		case "/notifyRolelog":
			roleReports.add(request);
			return new JSONObject().put("code", 0);
		default:
			return null;
		}
	}

	private JSONObject playerAuth(JSONObject request) throws JSONException {
		String accountId = request.optString("accountId");
		if (accountId.isEmpty() || request.optString("token").isEmpty()) {
			return error(1, "账号验证失败");
		}
		String loginKey = loginKeys.computeIfAbsent(request.optString("sdk") + "/" + accountId,
				k -> UUID.randomUUID().toString().replace("-", ""));
		JSONObject player = new JSONObject().put("loginKey", loginKey).put("token", UUID.randomUUID().toString());
		JSONObject annc = data.getJSONObject("annc");
		JSONObject servers = data.getJSONObject("servers");
		JSONObject result = new JSONObject().put("player", player)
				.put("anncInfo", annc.getString("version").equals(request.optString("anncVersion")) ? JSONObject.NULL : annc)
				.put("serverInfo", servers.getString("version").equals(request.optString("serverVersion")) ? JSONObject.NULL : servers);
		return new JSONObject().put("code", 0).put("data", result);
	}

	private JSONObject createOrder(JSONObject request) throws JSONException {
		String[] keys = SIGNED_KEYS.clone();
		Arrays.sort(keys);
		StringBuilder signed = new StringBuilder();
		for (String key : keys) {
			signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(request.opt(key));
		}
		if (!md5(SECRET + signed).equals(request.optString("ticket"))) {
			return error(403, "签名错误");
		}
		if (request.optLong("money") <= 0) {
			return error(400, "金额错误");
		}
		String orderId = UUID.randomUUID().toString();
		orderIds.add(orderId);
		return new JSONObject().put("code", 200).put("message", orderId);
	}

	private static JSONObject error(int code, String message) {
		try {
			return new JSONObject().put("code", code).put("message", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
