/*
 * Stand-in for the house endpoints of the app's server (HOUSE_* in com.yw155.jianli.common.Api):
 * the house filter (areas, rent ranges "price", total-price ranges "tpr", layouts "type",
 * decorations "recency", size ranges "ar"), the four lists (chuzu offers to rent, qiuzu requests
 * to rent, maifang requests to buy, shoufang offers for sale) paged and narrowed by the filter ids
 * the app sends, a sale offer's photos, publishing each kind (signed-in users only; uploaded
 * photos kept and listed with the house) and reports. Houses are kept in the seed's "house"
 * section with filter ids; replies give the names, in the shapes the app's beans read (chuzu
 * flat, the other three as {id, fields{...}} with related records as {id, fields{name}}). Image
 * names in the seed are files beside seed.json, sent as absolute URLs under /files/.
 */
package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Function;

/** The stand-in's endpoints of this area (see StubServer). */
public class HouseRoutes {

	private static final int PAGE_SIZE = 5;

	private final StubServer server;
	private final JsonObject store;
	private final JsonObject filter;
	private long lastId;

	HouseRoutes(StubServer s) {
		this.server = s;
		this.store = s.section("house");
		this.filter = store.has("filter") ? store.getAsJsonObject("filter") : new JsonObject();
		for (String kind : new String[] {"chuzu", "qiuzu", "maifang", "shoufang"})
			for (JsonElement e : arr(store, kind))
				lastId = Math.max(lastId, e.getAsJsonObject().get("id").getAsLong());

		server.route("/api/house/filter", req -> {
			JsonObject o = StubServer.ok();
			for (String key : new String[] {"areas", "price", "tpr", "type", "recency", "ar"}) {
				JsonArray items = new JsonArray();
				for (JsonElement e : arr(filter, key)) {
					JsonObject f = new JsonObject();
					f.add("id", e.getAsJsonObject().get("id"));
					f.add("name", e.getAsJsonObject().get("name"));
					items.add(f);
				}
				o.add(key, items);
			}
			return o;
		});

		// where, house_type, recency: ids; price: a rent range the rent falls in
		listRoute("chuzu", (h, req) -> is(h, "recency", req.param("recency"))
				&& inRange("price", req.param("price"), h.get("rent").getAsDouble()), this::chuzu);

		// where, house_type, recency: ids; price: the rent range asked for
		listRoute("qiuzu", (h, req) -> is(h, "recency", req.param("recency")) && is(h, "price", req.param("price")),
				this::qiuzu);

		// where, house_type: ids; price: the total-price range asked for; area: the size range
		listRoute("maifang", (h, req) -> is(h, "tpr", req.param("price")) && is(h, "ar", req.param("area")),
				this::maifang);

		// where, house_type: ids; price: a total-price range the price falls in; area: a size range
		listRoute("shoufang", (h, req) -> inRange("tpr", req.param("price"), h.get("pay").getAsDouble())
				&& inRange("ar", req.param("area"), h.get("area").getAsDouble()), this::shoufang);

		// Api.HOUSE_SHOU_FANG_PHOTO is "/api/house/shoufang/photos/%s": the house id is the path's tail
		server.prefixRoute("/api/house/shoufang/photos/", req -> {
			synchronized (store) {
				for (JsonElement e : arr(store, "shoufang")) {
					JsonObject h = e.getAsJsonObject();
					if (h.get("id").getAsString().equals(req.tail)) {
						return StubServer.ok("photos", photos(h));
					}
				}
			}
			return StubServer.fail("房屋不存在");
		});

		server.route("/api/house/chuzu/publish", req -> {
			String name = req.param("name");
			String error = refused(req, name, "where", "areas", "house_type", "type", "recency", "recency");
			if (error != null)
				return StubServer.fail(error);
			JsonObject h = created(req, "where", "house_type", "recency");
			h.addProperty("name", name);
			h.addProperty("address", req.param("address"));
			h.addProperty("rent", toDouble(req.param("rent")));
			h.addProperty("area", toDouble(req.param("area")));
			h.addProperty("des", req.param("des"));
			h.addProperty("source", req.param("source"));
			h.addProperty("contactor", req.param("contactor"));
			h.addProperty("contact", req.param("contact"));
			h.add("photos", uploads(req));
			return published("chuzu", req, h, name);
		});

		// pay is the id of a rent range
		server.route("/api/house/qiuzu/publish", req -> {
			String title = req.param("title");
			String error = refused(req, title, "where", "areas", "house_type", "type", "recency", "recency", "pay", "price");
			if (error != null)
				return StubServer.fail(error);
			JsonObject h = created(req, "where", "house_type", "recency");
			h.addProperty("price", req.param("pay"));
			h.addProperty("title", title);
			h.addProperty("contactor", req.param("contactor"));
			h.addProperty("phone", req.param("phone"));
			h.addProperty("other", req.param("other"));
			return published("qiuzu", req, h, title);
		});

		// pay is the id of a total-price range; area (a size range) and chanquan come as names
		server.route("/api/house/maifang/publish", req -> {
			String title = req.param("title");
			String error = refused(req, title, "where", "areas", "house_type", "type", "pay", "tpr");
			if (error != null)
				return StubServer.fail(error);
			JsonObject ar = byName("ar", req.param("area"));
			if (ar == null)
				return StubServer.fail("面积范围不存在");
			JsonObject h = created(req, "where", "house_type");
			h.addProperty("tpr", req.param("pay"));
			h.add("ar", ar.get("id"));
			h.addProperty("title", title);
			h.addProperty("chanquan", req.param("chanquan"));
			h.addProperty("contactor", req.param("contactor"));
			h.addProperty("phone", req.param("phone"));
			h.addProperty("other", req.param("other"));
			return published("maifang", req, h, title);
		});

		server.route("/api/house/shoufang/publish", req -> {
			String title = req.param("title");
			String error = refused(req, title, "where", "areas", "house_type", "type");
			if (error != null)
				return StubServer.fail(error);
			JsonObject h = created(req, "where", "house_type");
			h.addProperty("title", title);
			h.addProperty("pay", toDouble(req.param("pay")));
			h.addProperty("area", toDouble(req.param("area")));
			h.addProperty("chanquan", req.param("chanquan"));
			h.addProperty("nianxian", (int) toDouble(req.param("nianxian")));
			h.addProperty("louceng", (int) toDouble(req.param("louceng")));
			h.addProperty("zongceng", (int) toDouble(req.param("zongceng")));
			h.addProperty("source", req.param("source"));
			h.addProperty("contactor", req.param("contactor"));
			h.addProperty("phone", req.param("phone"));
			h.addProperty("other", req.param("other"));
			h.add("photos", uploads(req));
			return published("shoufang", req, h, title);
		});

		// url names the house reported, reson_type is the label of the chosen reason type
		server.route("/api/house/report", req -> {
			if (req.param("url") == null || req.param("reson") == null || req.param("reson_type") == null)
				return StubServer.fail("请填写举报原因");
			JsonObject r = new JsonObject();
			r.addProperty("url", req.param("url"));
			r.addProperty("reson", req.param("reson"));
			r.addProperty("reson_type", req.param("reson_type"));
			r.add("created", server.gson.toJsonTree(new Date()));
			synchronized (store) {
				arr(store, "reports").add(r);
			}
			return StubServer.ok();
		});
	}

	/** The reports sent, oldest first: url, reson, reson_type, created. */
	public static List<JsonObject> reports(StubServer server) {
		return server.records("house", "reports");
	}

	/** The list requests received, oldest first: "kind" (chuzu, qiuzu, maifang, shoufang) and the params sent. */
	public static List<JsonObject> listRequests(StubServer server) {
		return server.records("house", "listRequests");
	}

	/**
	 * The list route of one kind: the houses of the where and house_type ids asked for that also
	 * match, in the reply's shape, one page; the request is kept for listRequests.
	 */
	private void listRoute(String kind, BiPredicate<JsonObject, StubServer.Req> matches,
			Function<JsonObject, JsonObject> shape) {
		server.route("/api/house/" + kind + "/list", req -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (store) {
				asked(kind, req);
				for (JsonElement e : arr(store, kind)) {
					JsonObject h = e.getAsJsonObject();
					if (is(h, "where", req.param("where")) && is(h, "house_type", req.param("house_type"))
							&& matches.test(h, req))
						list.add(shape.apply(h));
				}
			}
			return page(list, req.page());
		});
	}

	private void asked(String kind, StubServer.Req req) {
		JsonObject o = new JsonObject();
		o.addProperty("kind", kind);
		for (java.util.Map.Entry<String, String> p : req.params.entrySet())
			o.addProperty(p.getKey(), p.getValue());
		arr(store, "listRequests").add(o);
	}

	/** One page as HouseListResult reads it: status, page, pages, houses. */
	private JsonObject page(List<JsonObject> list, int page) {
		JsonObject o = server.page(list, page, PAGE_SIZE);
		o.add("houses", o.remove("result"));
		return o;
	}

	private JsonObject chuzu(JsonObject h) {
		JsonObject o = new JsonObject();
		o.add("id", h.get("id"));
		o.add("name", h.get("name"));
		o.add("created", h.get("created"));
		o.add("address", h.get("address"));
		o.addProperty("where", name("areas", str(h, "where")));
		o.addProperty("house_type", name("type", str(h, "house_type")));
		o.addProperty("recency", name("recency", str(h, "recency")));
		o.add("rent", h.get("rent"));
		o.add("area", h.get("area"));
		o.add("des", h.get("des"));
		o.add("source", h.get("source"));
		o.add("contactor", h.get("contactor"));
		o.add("contact", h.get("contact"));
		o.add("photos", photos(h));
		return o;
	}

	private JsonObject qiuzu(JsonObject h) {
		JsonObject f = common(h);
		f.add("recency", sub("recency", str(h, "recency")));
		f.addProperty("pay", name("price", str(h, "price")));
		return wrap(h, f);
	}

	private JsonObject maifang(JsonObject h) {
		JsonObject f = common(h);
		f.add("chanquan", h.get("chanquan"));
		f.addProperty("area", name("ar", str(h, "ar")));
		f.addProperty("pay", name("tpr", str(h, "tpr")));
		return wrap(h, f);
	}

	private JsonObject shoufang(JsonObject h) {
		JsonObject f = common(h);
		for (String key : new String[] {"pay", "area", "chanquan", "nianxian", "louceng", "zongceng", "source"})
			f.add(key, h.get(key));
		f.add("photos", photos(h));
		return wrap(h, f);
	}

	/** title, created, where, house_type, contactor, phone, other */
	private JsonObject common(JsonObject h) {
		JsonObject f = new JsonObject();
		f.add("title", h.get("title"));
		f.add("created", h.get("created"));
		f.add("where", sub("areas", str(h, "where")));
		f.add("house_type", sub("type", str(h, "house_type")));
		f.add("contactor", h.get("contactor"));
		f.add("phone", h.get("phone"));
		f.add("other", h.get("other"));
		return f;
	}

	private static JsonObject wrap(JsonObject h, JsonObject fields) {
		JsonObject o = new JsonObject();
		o.add("id", h.get("id"));
		o.add("fields", fields);
		return o;
	}

	/** a related record {id, fields{name}} from the filter list key */
	private JsonElement sub(String key, String id) {
		if (id == null)
			return JsonNull.INSTANCE;
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		JsonObject f = new JsonObject();
		f.addProperty("name", name(key, id));
		o.add("fields", f);
		return o;
	}

	/** photos as {large, original}: seed file names or kept upload URLs */
	private JsonArray photos(JsonObject h) {
		JsonArray out = new JsonArray();
		for (JsonElement p : arr(h, "photos")) {
			String url = server.url(p.getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("large", url);
			o.addProperty("original", url);
			out.add(o);
		}
		return out;
	}

	private JsonArray uploads(StubServer.Req req) throws java.io.IOException {
		JsonArray photos = new JsonArray();
		for (File f : req.files)
			photos.add(new JsonPrimitive(server.keepUpload(f)));
		return photos;
	}

	/** A new house with the next id, the creation time and the given filter-id params. */
	private JsonObject created(StubServer.Req req, String... idParams) {
		JsonObject h = new JsonObject();
		synchronized (store) {
			h.addProperty("id", ++lastId);
		}
		h.add("created", server.gson.toJsonTree(new Date()));
		for (String p : idParams)
			h.addProperty(p, req.param(p));
		return h;
	}

	/** Adds a published house to the front of its kind and to the user's publications. */
	private JsonObject published(String kind, StubServer.Req req, JsonObject h, String title) {
		synchronized (store) {
			JsonArray old = arr(store, kind);
			JsonArray list = new JsonArray();
			list.add(h);
			list.addAll(old);
			store.add(kind, list);
		}
		server.publish(req.param("username"), kind, title);
		return StubServer.ok();
	}

	/**
	 * Why a publication is refused: the user is not signed in, the title is missing, or a param
	 * (pairs of param name and filter list key) is missing or no id of its filter list; null when
	 * it may be published.
	 */
	private String refused(StubServer.Req req, String title, String... paramAndKey) {
		if (!server.accounts.isSignedIn(req.param("session_key"), req.param("username")))
			return "请先登录";
		if (title == null)
			return "请填写标题";
		for (int i = 0; i < paramAndKey.length; i += 2)
			if (byId(paramAndKey[i + 1], req.param(paramAndKey[i])) == null)
				return "未知的" + paramAndKey[i] + "：" + req.param(paramAndKey[i]);
		return null;
	}

	/** true when no id is asked for, or the house's field is that id */
	private static boolean is(JsonObject h, String key, String id) {
		return id == null || id.equals(str(h, key));
	}

	/** true when no range is asked for, or the value lies in [min, max) of the range (max 0: no end) */
	private boolean inRange(String key, String id, double value) {
		if (id == null)
			return true;
		JsonObject r = byId(key, id);
		if (r == null)
			return false;
		double min = r.get("min").getAsDouble();
		double max = r.get("max").getAsDouble();
		return value >= min && (max == 0 || value < max);
	}

	private JsonObject byId(String key, String id) {
		if (id == null)
			return null;
		for (JsonElement e : arr(filter, key))
			if (id.equals(str(e.getAsJsonObject(), "id")))
				return e.getAsJsonObject();
		return null;
	}

	private JsonObject byName(String key, String name) {
		if (name == null)
			return null;
		for (JsonElement e : arr(filter, key))
			if (name.equals(str(e.getAsJsonObject(), "name")))
				return e.getAsJsonObject();
		return null;
	}

	private String name(String key, String id) {
		JsonObject f = byId(key, id);
		return f == null ? null : str(f, "name");
	}

	private static JsonArray arr(JsonObject o, String key) {
		if (!o.has(key) || !o.get(key).isJsonArray())
			o.add(key, new JsonArray());
		return o.getAsJsonArray(key);
	}

	private static double toDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
