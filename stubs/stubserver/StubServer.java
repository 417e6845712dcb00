/*
 * Stand-in for the app's HTTP server, which can't be had here. It answers every endpoint of
 * com.yw155.jianli.common.Api on an in-memory store seeded from seed.json beside this file,
 * computing each reply from the store and the request. Built on NanoHTTPD.
 * Run alone: see README.md. Port: system property "stub.port" (default 18080).
 * Each area registers its endpoints from its own *Routes class.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer extends NanoHTTPD {

	public static final int DEFAULT_PORT = 18080;

	/** Answers one endpoint: returns a JsonElement (sent as JSON), a String (sent as it is) or a Response. */
	public interface Route {
		Object handle(Req req) throws Exception;
	}

	/** One request: its parameters (query or form or multipart text parts) and uploaded files. */
	public static class Req {
		public final Method method;
		public final Map<String, String> params = new HashMap<String, String>();
		public final List<File> files = new ArrayList<File>();
		/** the path's tail after the route's prefix, for template paths such as "/goods/detail/%s" */
		public String tail;

		Req(Method method) {
			this.method = method;
		}

		public String param(String name) {
			String v = params.get(name);
			return v == null || v.trim().isEmpty() ? null : v;
		}

		/** 1-based page; 1 when absent */
		public int page() {
			String p = param("page");
			return p == null ? 1 : Math.max(1, Integer.parseInt(p.trim()));
		}
	}

	public final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	public final JsonObject seed;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<String, Route>();
	private final File uploadDir;
	private final AtomicLong uploadSeq = new AtomicLong();

	/** Accounts (AccountRoutes) are here so that other areas can check a session key. */
	public AccountRoutes accounts;
	/** What users published (houses, recruitment), as ACC_MY_PUBLISH lists it per user. */
	private final List<Map<String, Object>> publications = new ArrayList<Map<String, Object>>();

	public StubServer(int port, File seedFile) throws IOException {
		super("127.0.0.1", port);
		Reader r = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
		try {
			seed = new JsonParser().parse(r).getAsJsonObject();
		} finally {
			r.close();
		}
		uploadDir = Files.createTempDirectory("stub-uploads").toFile();
		// A server started right after another stopped on the same port may bind it at once.
		setServerSocketFactory(new ServerSocketFactory() {
			@Override
			public java.net.ServerSocket create() throws IOException {
				java.net.ServerSocket socket = new java.net.ServerSocket();
				socket.setReuseAddress(true);
				return socket;
			}
		});
		register();
	}

	private void register() {
		accounts = new AccountRoutes(this);
		new CoreRoutes(this);
		new ShoppingRoutes(this);
		new DiningRoutes(this);
		new HouseRoutes(this);
		new RecruitRoutes(this);
	}

	/** The seed's section of one area ("core", "account", "shopping", "dining", "house", "recruit"). */
	public JsonObject section(String area) {
		JsonElement e = seed.get(area);
		return e == null ? new JsonObject() : e.getAsJsonObject();
	}

	/** Registers an endpoint by its path as Api names it (leading "/", no host). */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Registers an endpoint whose path ends with a value, e.g. "/sp/goods/detail/" + id. */
	public void prefixRoute(String prefix, Route route) {
		prefixRoutes.put(prefix, route);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getListeningPort();
	}

	/** Keeps an uploaded file and gives the URL it is served back under. */
	public String keepUpload(File f) throws IOException {
		String name = uploadSeq.incrementAndGet() + "-" + f.getName().replaceAll("[^A-Za-z0-9._-]", "_");
		Files.copy(f.toPath(), new File(uploadDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return baseUrl() + "/uploads/" + name;
	}

	/** A file name of the seed as the URL it is served under; null and URLs as they are. */
	public String url(String name) {
		return name == null || name.startsWith("http") ? name : baseUrl() + "/files/" + name;
	}

	/** The objects of an array in one area's section, oldest first; none when there is no such array. */
	public List<JsonObject> records(String area, String key) {
		JsonObject store = section(area);
		List<JsonObject> l = new ArrayList<JsonObject>();
		synchronized (store) {
			JsonElement a = store.get(key);
			if (a != null && a.isJsonArray())
				for (JsonElement e : a.getAsJsonArray())
					l.add(e.getAsJsonObject());
		}
		return l;
	}

	/**
	 * Keeps a publication for the user's "my publications" (ACC_MY_PUBLISH).
	 * pubType: "chuzu", "qiuzu", "maifang", "shoufang", "zhaopin" or "qiuzhi".
	 */
	public synchronized void publish(String username, String pubType, String title) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("username", username);
		p.put("pubType", pubType);
		p.put("title", title);
		p.put("isPub", "waiting");
		p.put("created", new java.util.Date());
		publications.add(0, p);
	}

	/** The publications of one user, newest first. */
	public synchronized List<Map<String, Object>> publicationsOf(String username) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : publications)
			if (p.get("username").equals(username))
				l.add(p);
		return l;
	}

	public void log(String line) {
		System.out.println("[stub] " + line);
	}

	/** {"status":"ok"} */
	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("status", "ok");
		return o;
	}

	/** {"status":"ok"} with one more member */
	public static JsonObject ok(String key, JsonElement value) {
		JsonObject o = ok();
		o.add(key, value);
		return o;
	}

	/** A failed reply with its error text under "error", the key BasicBizResult reads. */
	public static JsonObject fail(String error) {
		JsonObject o = new JsonObject();
		o.addProperty("status", "fail");
		o.addProperty("error", error);
		return o;
	}

	/** A member as a string, null when it is missing or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** A shallow copy. */
	public static JsonObject copy(JsonObject o) {
		JsonObject c = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			c.add(e.getKey(), e.getValue());
		return c;
	}

	/** One page (1-based) of a list as BasicListBizResult reads it: status, page, pages, result. */
	public JsonObject page(List<?> items, int page, int pageSize) {
		int pages = Math.max(1, (items.size() + pageSize - 1) / pageSize);
		int from = Math.min(items.size(), (page - 1) * pageSize);
		int to = Math.min(items.size(), from + pageSize);
		JsonObject o = ok();
		o.addProperty("page", page);
		o.addProperty("pages", pages);
		o.add("result", gson.toJsonTree(new ArrayList<Object>(items.subList(from, to))));
		return o;
	}

	@Override
	public Response serve(IHTTPSession session) {
		String path = session.getUri();
		try {
			if (path.startsWith("/uploads/") || path.startsWith("/files/")) {
				File dir = path.startsWith("/uploads/") ? uploadDir : new File(System.getProperty("stub.files", "stubs/stubserver"));
				File f = new File(dir, new File(path).getName());
				if (!f.isFile())
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
				return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()),
						new FileInputStream(f), f.length());
			}
			Req req = new Req(session.getMethod());
			Map<String, String> files = new HashMap<String, String>();
			if (req.method == Method.POST || req.method == Method.PUT)
				session.parseBody(files);
			for (Map.Entry<String, List<String>> e : session.getParameters().entrySet())
				if (!e.getValue().isEmpty())
					req.params.put(e.getKey(), e.getValue().get(0));
			for (Map.Entry<String, String> e : files.entrySet())
				if (e.getKey().startsWith("attachment"))
					req.files.add(new File(e.getValue()));
			Route route = routes.get(path);
			if (route == null) {
				for (Map.Entry<String, Route> e : prefixRoutes.entrySet())
					if (path.startsWith(e.getKey())) {
						route = e.getValue();
						req.tail = path.substring(e.getKey().length());
					}
			}
			if (route == null)
				return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no endpoint " + path);
			if (req.params.get("sign") == null)
				return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "unsigned request");
			log(req.method + " " + path + " " + req.params.keySet());
			Object out = route.handle(req);
			if (out instanceof Response)
				return (Response) out;
			if (out instanceof JsonElement)
				return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", gson.toJson((JsonElement) out));
			return newFixedLengthResponse(Response.Status.OK, "text/plain; charset=UTF-8", String.valueOf(out));
		} catch (Exception e) {
			e.printStackTrace();
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
		}
	}

	/** Starts a server on the port of "stub.port" with the seed of "stub.seed". */
	public static StubServer startDefault() throws IOException {
		int port = Integer.getInteger("stub.port", DEFAULT_PORT);
		StubServer s = new StubServer(port, new File(System.getProperty("stub.seed", "stubs/stubserver/seed.json")));
		s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
		return s;
	}

	public static void main(String[] args) throws Exception {
		StubServer s = startDefault();
		System.out.println("stub server on " + s.baseUrl());
		Thread.currentThread().join();
	}
}
