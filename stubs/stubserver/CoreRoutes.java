/*
 * Stand-in for the core endpoints of the app's server (com.yw155.jianli.common.Api): the version
 * check (VERSION_CHECK_UPDATE), the CMS banners, booking fees, global config and branch addresses
 * (CMS_*), and feedback (PROF_FEEDBACK). Everything is read from and kept in the seed's "core"
 * section, so a test can change the offered version with setOfferedVersion and read the feedback
 * users sent with feedbacks. File names in the seed (images, the update package, banner pages)
 * are files beside seed.json, sent as absolute URLs under /files/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** The stand-in's endpoints of this area (see StubServer). */
public class CoreRoutes {

	private final StubServer server;
	private final JsonObject store;

	CoreRoutes(StubServer s) {
		this.server = s;
		this.store = s.section("core");

		// {"android":{"version":N,"msg":"...","url":"<package>"}}; only the platform asked for
		server.route("/api/version/check", req -> {
			String platform = req.param("platform") == null ? "android" : req.param("platform");
			JsonObject o = new JsonObject();
			JsonObject v = obj(store, "versions").getAsJsonObject(platform);
			if (v != null) {
				JsonObject desc = new JsonObject();
				desc.add("version", v.get("version"));
				desc.add("msg", v.get("msg"));
				desc.addProperty("url", url(v.get("package").getAsString()));
				o.add(platform, desc);
			}
			return o;
		});

		server.route("/api/cms/banners", req -> {
			JsonArray banners = new JsonArray();
			for (JsonElement e : arr(store, "banners")) {
				JsonObject b = e.getAsJsonObject();
				JsonObject out = new JsonObject();
				out.addProperty("img", url(b.get("img").getAsString()));
				out.addProperty("url", url(b.get("url").getAsString()));
				banners.add(out);
			}
			return StubServer.ok("banners", banners);
		});

		server.route("/api/cms/booking", req -> StubServer.ok("result", obj(store, "booking")));

		server.route("/api/cms/global_config", req -> {
			JsonObject o = StubServer.ok();
			for (Map.Entry<String, JsonElement> e : obj(store, "globalConfig").entrySet())
				o.add(e.getKey(), e.getValue());
			return o;
		});

		server.route("/api/cms/service_address", req -> StubServer.ok("address", arr(store, "serviceAddress")));

		server.route("/api/prof/feedback", req -> {
			String content = req.param("content");
			if (content == null)
				return StubServer.fail("反馈内容不能为空");
			JsonObject f = new JsonObject();
			f.addProperty("name", req.param("name"));
			f.addProperty("phone", req.param("phone"));
			f.addProperty("content", content);
			f.add("created", server.gson.toJsonTree(new Date()));
			synchronized (store) {
				arr(store, "feedbacks").add(f);
			}
			return StubServer.ok();
		});
	}

	/** Sets the version the check offers to Android (the app's versionCode is 1). */
	public static void setOfferedVersion(StubServer server, float version) {
		obj(server.section("core"), "versions").getAsJsonObject("android").addProperty("version", version);
	}

	/** The feedback users sent, oldest first: name, phone (null when left blank), content, created. */
	public static List<JsonObject> feedbacks(StubServer server) {
		return server.records("core", "feedbacks");
	}

	private String url(String file) {
		return server.baseUrl() + "/files/" + file;
	}

	private static JsonObject obj(JsonObject store, String key) {
		if (!store.has(key))
			store.add(key, new JsonObject());
		return store.getAsJsonObject(key);
	}

	private static JsonArray arr(JsonObject store, String key) {
		if (!store.has(key))
			store.add(key, new JsonArray());
		return store.getAsJsonArray(key);
	}
}
