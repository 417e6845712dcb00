/*
 * Stand-in for the recruitment endpoints of the app's server (RECRUIT_* in
 * com.yw155.jianli.common.Api): employ categories, job postings (zhaopin) and job seekers (qiuzhi)
 * from the seed's "recruit" section, paged; publishing a posting or a seeker (signed-in users
 * only) adds it to the front of its list with its uploaded photos. Image names in the seed are
 * files beside seed.json, sent as absolute URLs under /files/.
 */
package stubserver;

import static stubserver.StubServer.copy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/** The stand-in's endpoints of this area (see StubServer). */
class RecruitRoutes {

	private static final int PAGE_SIZE = 5;

	private final StubServer server;
	private final JsonArray categories;
	/** newest first */
	private final List<JsonObject> zhaopin = new ArrayList<JsonObject>();
	private final List<JsonObject> qiuzhi = new ArrayList<JsonObject>();

	RecruitRoutes(StubServer s) {
		this.server = s;
		JsonObject store = s.section("recruit");
		categories = store.has("categories") ? store.getAsJsonArray("categories") : new JsonArray();
		if (store.has("zhaopin"))
			for (JsonElement e : store.getAsJsonArray("zhaopin"))
				zhaopin.add(e.getAsJsonObject());
		if (store.has("qiuzhi"))
			for (JsonElement e : store.getAsJsonArray("qiuzhi"))
				qiuzhi.add(e.getAsJsonObject());

		server.route("/api/recruit/categories", req -> StubServer.ok("result", categories));

		server.route("/api/recruit/zhaopin/list", req -> page(req, zhaopin, z -> {
			JsonObject out = copy(z);
			JsonArray photos = new JsonArray();
			if (z.has("photos"))
				for (JsonElement p : z.getAsJsonArray("photos"))
					photos.add(new JsonPrimitive(server.url(p.getAsString())));
			out.add("photos", photos);
			return out;
		}));

		server.route("/api/recruit/qiuzhi/list", req -> page(req, qiuzhi, q -> {
			JsonObject out = copy(q);
			if (q.has("photo"))
				out.addProperty("photo", server.url(q.get("photo").getAsString()));
			return out;
		}));

		server.route("/api/recruit/zhaopin/publish", req -> {
			String error = refused(req, "请填写职位名称");
			if (error != null)
				return StubServer.fail(error);
			String username = req.param("username");
			String name = req.param("name");
			JsonObject category = category(req.param("category"));
			JsonObject z = new JsonObject();
			z.addProperty("name", name);
			z.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			z.addProperty("pay", toInt(req.param("pay")));
			z.addProperty("num", toInt(req.param("num")));
			z.addProperty("xueli", req.param("xueli"));
			// the app sends the experience as "jinyan"; lists give it back as "jingyan"
			z.addProperty("jingyan", req.param("jinyan") != null ? req.param("jinyan") : req.param("jingyan"));
			z.addProperty("contact", req.param("contact"));
			z.addProperty("address", req.param("address"));
			z.addProperty("des", req.param("des"));
			JsonArray photos = new JsonArray();
			for (File f : req.files)
				photos.add(new JsonPrimitive(server.keepUpload(f)));
			z.add("photos", photos);
			z.add("category", category);
			synchronized (this) {
				zhaopin.add(0, z);
			}
			server.publish(username, "zhaopin", name);
			return StubServer.ok();
		});

		server.route("/api/recruit/qiuzhi/publish", req -> {
			String error = refused(req, "请填写姓名");
			if (error != null)
				return StubServer.fail(error);
			String username = req.param("username");
			String name = req.param("name");
			JsonObject category = category(req.param("category"));
			JsonObject q = new JsonObject();
			q.addProperty("name", name);
			q.addProperty("sex", req.param("sex"));
			q.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			q.addProperty("xueli", req.param("xueli"));
			q.addProperty("jingyan", req.param("jinyan") != null ? req.param("jinyan") : req.param("jingyan"));
			q.addProperty("contact", req.param("contact"));
			q.addProperty("des", req.param("des"));
			if (!req.files.isEmpty())
				q.addProperty("photo", server.keepUpload(req.files.get(0)));
			q.add("category", category);
			synchronized (this) {
				qiuzhi.add(0, q);
			}
			server.publish(username, "qiuzhi", name);
			return StubServer.ok();
		});
	}

	/** One page of the items, each in the reply's shape. */
	private JsonObject page(StubServer.Req req, List<JsonObject> items, Function<JsonObject, JsonObject> shape) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (this) {
			for (JsonObject item : items)
				list.add(shape.apply(item));
		}
		return server.page(list, req.page(), PAGE_SIZE);
	}

	/**
	 * Why a publication is refused: the user is not signed in, the name is missing (nameMissing
	 * says so) or no parent category has the child category sent; null when it may be published.
	 */
	private String refused(StubServer.Req req, String nameMissing) {
		if (!server.accounts.isSignedIn(req.param("session_key"), req.param("username")))
			return "请先登录";
		if (req.param("name") == null)
			return nameMissing;
		if (category(req.param("category")) == null)
			return "职位分类不存在";
		return null;
	}

	/** A publication's category {p, c} for the child category c, or null when no parent has it. */
	private JsonObject category(String c) {
		if (c == null)
			return null;
		for (JsonElement e : categories) {
			JsonObject parent = e.getAsJsonObject();
			for (JsonElement child : parent.getAsJsonArray("c"))
				if (child.getAsString().equals(c)) {
					JsonObject o = new JsonObject();
					o.addProperty("p", parent.get("p").getAsString());
					o.addProperty("c", c);
					return o;
				}
		}
		return null;
	}

	private static int toInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
