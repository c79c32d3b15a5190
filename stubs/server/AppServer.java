// Stand-in for the app's server: a small working replacement on loopback, at the address of the app's
// server_url setting. It keeps users, location requests, places and the latest version in memory and
// answers {"status":"ok","data":...}, or {"status":"fail","message":...} when it refuses.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {
	private static AppServer mInstance;

	/** Starts the server at serverUrl once; later calls return the running one. */
	public static synchronized AppServer start(String serverUrl) throws IOException {
		if (mInstance == null) {
			mInstance = new AppServer(new URL(serverUrl));
		}
		return mInstance;
	}

	private final String mPath;
	private final List<JSONObject> mUsers = new ArrayList<JSONObject>();
	private final List<JSONObject> mSms = new ArrayList<JSONObject>();
	private final Map<String, JSONArray> mPlaces = new HashMap<String, JSONArray>();
	private JSONObject mVersion = new JSONObject();
	private int mNextId = 1;

	private AppServer(URL url) throws IOException {
		mPath = url.getPath();
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(mPath, this::handle);
		server.start();
	}

	/** Publishes a new version of the app, as its maker would. */
	public synchronized void setLatestVersion(int code, String name, String url) throws Exception {
		mVersion = new JSONObject().put("version_code", code).put("version_name", name).put("url", url);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		read(exchange.getRequestURI().getRawQuery(), params);
		read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		Map<String, Object> answer = new HashMap<String, Object>();
		synchronized (this) {
			try {
				answer.put("data", answer(exchange.getRequestURI().getPath().substring(mPath.length()), params));
				answer.put("status", "ok");
			} catch (Exception e) {
				answer.put("status", "fail");
				answer.put("message", e.getMessage());
			}
		}
		byte[] bytes = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Object answer(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "login_imei": {
			String imei = required(p, "imei");
			JSONObject user = find(mUsers, "imei", imei);
			if (user == null) {
				String id = String.valueOf(mNextId++);
				user = new JSONObject().put("user_id", id).put("user_code", String.valueOf(100000 + Integer.parseInt(id)))
						.put("easemob_password", UUID.randomUUID().toString().substring(0, 8)).put("imei", imei)
						.put("phone_type", p.get("phone_type")).put("phone", "");
				mUsers.add(user);
			}
			return user;
		}
		case "login_phone": {
			String phone = required(p, "phone");
			JSONObject user = find(mUsers, "phone", phone);
			if (p.containsKey("obtain")) {// a code binds the phone to the user, unless it is bound already
				if (user == null) {
					user = existingUser(p);
					user.put("phone", phone);
				}
				return user;
			}
			if (user == null || !user.getString("user_id").equals(p.get("user_id"))) {
				throw new Exception("账号不存在");
			}
			return user;
		}
		case "sms_list": {
			String userId = existingUser(p).getString("user_id");
			JSONArray list = new JSONArray();
			for (JSONObject sms : mSms) {
				if (sms.getString("user_id").equals(userId)) {
					list.put(sms);
				}
			}
			return list;
		}
		case "sms_send": {
			JSONObject sms = new JSONObject().put("sms_id", String.valueOf(mNextId++))
					.put("user_id", existingUser(p).getString("user_id")).put("phone", required(p, "phone"))
					.put("paid", p.get("paid")).put("send_time", now()).put("status", 1);
			mSms.add(sms);
			return sms;
		}
		case "sms_answer": {// the receiver's phone answers a request with its place
			JSONObject sms = find(mSms, "sms_id", required(p, "sms_id"));
			if (sms == null) {
				throw new Exception("请求不存在");
			}
			return sms.put("status", 0).put("receive_time", now()).put("lat", Double.parseDouble(required(p, "lat")))
					.put("lng", Double.parseDouble(required(p, "lng"))).put("address", required(p, "address"));
		}
		case "location_upload": {
			JSONObject place = new JSONObject().put("lat", Double.parseDouble(required(p, "lat")))
					.put("lng", Double.parseDouble(required(p, "lng"))).put("time", now());
			if (p.containsKey("address")) {
				place.put("address", p.get("address"));
			}
			places(existingUser(p).getString("user_id")).put(0, place);
			return place;
		}
		case "location_list":
			return places(existingUser(p).getString("user_id"));
		case "version":
			return mVersion;
		default:
			throw new Exception("未知请求 " + path);
		}
	}

	private JSONArray places(String userId) throws Exception {
		JSONArray places = mPlaces.get(userId);
		if (places == null) {
			places = new JSONArray();
			mPlaces.put(userId, places);
		}
		return places;
	}

	private JSONObject existingUser(Map<String, String> p) throws Exception {
		JSONObject user = find(mUsers, "user_id", required(p, "user_id"));
		if (user == null) {
			throw new Exception("用户不存在");
		}
		return user;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) throws Exception {
		for (JSONObject item : list) {
			if (value.equals(item.optString(key))) {
				return item;
			}
		}
		return null;
	}

	private static String required(Map<String, String> p, String key) throws Exception {
		String value = p.get(key);
		if (value == null || value.isEmpty()) {
			throw new Exception("缺少参数 " + key);
		}
		return value;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void read(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
