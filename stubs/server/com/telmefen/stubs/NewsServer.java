// A stub stand-in for the site's news server (www.news.example / news.example), used by the
// tests and the start command. It serves the section lists, news details, device registration
// and images the app asks for, built from the data file stubs/server/news.json and the request.
package com.telmefen.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class NewsServer {

	private static final String SITE = "http://www.news.example/";
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static HttpServer server;
	private static final Map<String, List<JsonObject>> sections = new HashMap<>();
	private static final Map<String, JsonObject> items = new HashMap<>();
	private static final Set<String> failed = ConcurrentHashMap.newKeySet();
	private static final Set<String> emptied = ConcurrentHashMap.newKeySet();
	private static final List<String> tokens = new CopyOnWriteArrayList<>();
	private static final List<String> served = new CopyOnWriteArrayList<>();

	public static synchronized void start() {
		if (server != null) return;
		try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("news.data", "stubs/server/news.json")), StandardCharsets.UTF_8)) {
			JsonObject data = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("sections");
			for (Map.Entry<String, JsonElement> section : data.entrySet()) {
				List<JsonObject> list = new ArrayList<>();
				for (JsonElement e : section.getValue().getAsJsonArray()) {
					list.add(e.getAsJsonObject());
					items.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
				}
				list.sort(Comparator.comparingInt(o -> o.get("minutesAgo").getAsInt()));
				sections.put(section.getKey(), list);
			}
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("news.port", 80)), 0);
			s.createContext("/", NewsServer::handle);
			s.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "news-server");
				t.setDaemon(true);
				return t;
			}));
			s.start();
			server = s;
		} catch (IOException e) {
			throw new IllegalStateException("News server could not start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("News server listening on 127.0.0.1:" + Integer.getInteger("news.port", 80));
		Thread.currentThread().join();
	}

	public static void fail(String sectionOrNewsId) { failed.add(sectionOrNewsId); }

	public static void empty(String sectionId) { emptied.add(sectionId); }

	public static void reset() {
		failed.clear();
		emptied.clear();
		tokens.clear();
		served.clear();
	}

	public static List<String> tokens() { return new ArrayList<>(tokens); }

	public static int requests(String pathPrefix) {
		int n = 0;
		for (String r : served) if (r.startsWith(pathPrefix)) n++;
		return n;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			served.add(query == null ? path : path + "?" + query);
			Map<String, String> params = params(query);
			if (path.equals("/section")) {
				String id = params.get("sectionId");
				if (id != null && failed.contains(id)) send(ex, 500, "text/plain", "failed".getBytes());
				else if (id == null || !sections.containsKey(id)) send(ex, 404, "text/plain", "no such section".getBytes());
				else sendJson(ex, "sectionNews", emptied.contains(id) ? new JsonArray() : sectionList(id));
			} else if (path.equals("/news")) {
				String id = params.get("newsId");
				if (id != null && failed.contains(id)) send(ex, 500, "text/plain", "failed".getBytes());
				else if (id == null || !items.containsKey(id)) send(ex, 404, "text/plain", "no such news".getBytes());
				else {
					JsonArray news = new JsonArray();
					news.add(detail(items.get(id)));
					sendJson(ex, "news", news);
				}
			} else if (path.equals("/notification")) {
				if (failed.contains("notification")) { send(ex, 500, "text/plain", "failed".getBytes()); return; }
				String token = params.get("deviceToken");
				boolean ok = token != null && !token.isEmpty();
				if (ok) tokens.add(token);
				JsonObject o = new JsonObject();
				o.addProperty("success", ok);
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/images/") && path.endsWith(".png")) {
				BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
				int rgb = path.hashCode() & 0xFFFFFF;
				for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(img, "png", png);
				send(ex, 200, "image/png", png.toByteArray());
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} finally {
			ex.close();
		}
	}

	private static JsonArray sectionList(String sectionId) {
		JsonArray list = new JsonArray();
		for (JsonObject item : sections.get(sectionId)) {
			LocalDateTime when = LocalDateTime.now().minusMinutes(item.get("minutesAgo").getAsInt());
			JsonObject o = new JsonObject();
			o.addProperty("newsId", item.get("id").getAsInt());
			o.addProperty("title", item.get("title").getAsString());
			o.addProperty("date", when.format(DATE));
			o.addProperty("time", when.format(TIME));
			if (item.has("picture") && item.get("picture").getAsBoolean()) o.addProperty("newsPicture", SITE + "images/" + item.get("id").getAsString() + ".png");
			copy(item, "correspondent", o, "correspondent");
			copy(item, "columnist", o, "columnist");
			list.add(o);
		}
		return list;
	}

	private static JsonObject detail(JsonObject item) {
		String id = item.get("id").getAsString();
		JsonObject o = new JsonObject();
		copy(item, "title", o, "title");
		copy(item, "text", o, "newsText");
		copy(item, "spot", o, "spot");
		copy(item, "columnist", o, "columnistName");
		copy(item, "correspondent", o, "correspondent");
		if (item.has("picture") && item.get("picture").getAsBoolean()) {
			o.addProperty("newsPicture", SITE + "images/" + id + ".png");
			o.addProperty("newsMediumPicture", SITE + "images/" + id + "m.png");
		}
		String slug = item.get("title").getAsString().toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
		o.addProperty("link", "news/" + slug + "-" + id + ".html");
		if (item.has("photos")) {
			JsonArray photos = new JsonArray();
			int n = 0;
			for (JsonElement e : item.getAsJsonArray("photos")) {
				JsonObject file = new JsonObject();
				copy(e.getAsJsonObject(), "title", file, "title");
				file.addProperty("filePath", SITE + "images/" + id + "-" + (++n) + ".png");
				copy(e.getAsJsonObject(), "content", file, "content");
				photos.add(wrap(file));
			}
			o.add("newsPhoto:", photos);
		}
		if (item.has("videos")) {
			JsonArray videos = new JsonArray();
			int n = 0;
			for (JsonElement e : item.getAsJsonArray("videos")) {
				JsonObject file = new JsonObject();
				copy(e.getAsJsonObject(), "title", file, "title");
				file.addProperty("link", SITE + "video/" + id + "-" + (++n) + ".mp4");
				videos.add(wrap(file));
			}
			o.add("newsVideo:", videos);
		}
		return o;
	}

	private static JsonObject wrap(JsonObject file) {
		JsonObject o = new JsonObject();
		o.add("mFile", file);
		return o;
	}

	private static void copy(JsonObject from, String key, JsonObject to, String as) {
		if (from.has(key)) to.add(as, from.get(key));
	}

	private static Map<String, String> params(String query) {
		if (query == null || query.isEmpty()) return Collections.emptyMap();
		Map<String, String> map = new HashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void sendJson(HttpExchange ex, String key, JsonArray array) throws IOException {
		JsonObject o = new JsonObject();
		o.add(key, array);
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
