/*
 * Stand-in for the dining and homemaking endpoints of the app's server (DINING_* and
 * HOMEMAKING_* in com.yw155.jianli.common.Api): the dining banner, shake (a random shop), areas,
 * shops by type and area, dishes per shop; homemaking categories, staff per category, their
 * "good" count, and goods given by signed-in users (one per user and person), all from the seed's
 * "dining" section. Image names in the seed are files beside seed.json, sent as URLs under /files/.
 */
package stubserver;

import static stubserver.StubServer.copy;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** The stand-in's endpoints of this area (see StubServer). */
class DiningRoutes {

	private static final int SHOP_PAGE_SIZE = 5;
	private static final int ITEM_PAGE_SIZE = 6;
	private static final int PERSON_PAGE_SIZE = 5;

	private final StubServer server;
	private final JsonObject store;
	private final Random random = new Random();
	/** "username/personId" of every good given */
	private final Set<String> goods = new HashSet<String>();

	DiningRoutes(StubServer s) {
		this.server = s;
		this.store = s.section("dining");

		server.route("/api/dining/banner", req -> StubServer.ok("result", withUrls(arr("banners"), "img", "url")));

		server.route("/api/dining/shake", req -> {
			JsonArray shops = arr("shops");
			if (shops.size() == 0)
				return StubServer.fail("附近没有找到餐厅");
			JsonObject shop = shops.get(random.nextInt(shops.size())).getAsJsonObject();
			JsonObject rs = new JsonObject();
			rs.addProperty("cover", server.url(str(shop, "coverLargeUrl")));
			rs.addProperty("name", str(shop, "name"));
			rs.addProperty("address", str(shop, "address"));
			rs.addProperty("phone", str(shop, "phone"));
			rs.addProperty("sigin", str(shop, "sigin"));
			return StubServer.ok("result", rs);
		});

		server.route("/api/dining/areas", req -> StubServer.ok("result", arr("areas")));

		server.route("/api/dining/shops", req -> {
			String shopType = req.param("shop_type");
			String area = req.param("area");
			List<JsonElement> list = new ArrayList<JsonElement>();
			for (JsonElement e : withUrls(arr("shops"), "coverUrl", "coverLargeUrl")) {
				JsonObject shop = e.getAsJsonObject();
				if (shopType != null && !shopType.equals(str(shop, "shopType")))
					continue;
				if (area != null && !area.equals(str(shop, "area")))
					continue;
				list.add(shop);
			}
			JsonObject o = server.page(list, req.page(), SHOP_PAGE_SIZE);
			o.add("shops", o.remove("result"));
			return o;
		});

		server.route("/api/dining/items", req -> {
			String shop = req.param("shop");
			if (shop == null)
				return StubServer.fail("缺少餐厅");
			List<JsonElement> list = new ArrayList<JsonElement>();
			for (JsonElement e : withUrls(arr("items"), "cover"))
				if (shop.equals(str(e.getAsJsonObject(), "shop")))
					list.add(e);
			JsonObject o = server.page(list, req.page(), ITEM_PAGE_SIZE);
			JsonObject indicator = new JsonObject();
			indicator.add("page", o.remove("page"));
			indicator.add("pages", o.remove("pages"));
			o.add("pageIndicator", indicator);
			o.add("items", o.remove("result"));
			return o;
		});

		server.route("/api/homemaking/categories", req -> StubServer.ok("result", arr("categories")));

		server.route("/api/homemaking/persons", req -> {
			String category = req.param("category");
			List<JsonElement> list = new ArrayList<JsonElement>();
			synchronized (this) {
				for (JsonElement e : withUrls(arr("persons"), "cover"))
					if (category == null || category.equals(str(e.getAsJsonObject(), "category")))
						list.add(e);
			}
			return server.page(list, req.page(), PERSON_PAGE_SIZE);
		});

		server.route("/api/homemaking/has_gooded", req -> {
			JsonObject person = person(req.param("id"));
			if (person == null)
				return StubServer.fail("没有该人员");
			JsonObject o = StubServer.ok();
			synchronized (this) {
				o.add("good", person.get("good"));
			}
			return o;
		});

		server.route("/api/homemaking/good", req -> {
			String username = req.param("username");
			if (!server.accounts.isSignedIn(req.param("session_key"), username))
				return StubServer.fail("请先登录");
			JsonObject person = person(req.param("id"));
			if (person == null)
				return StubServer.fail("没有该人员");
			synchronized (this) {
				if (!goods.add(username + "/" + str(person, "id")))
					return StubServer.fail("您已经赞过了");
				person.addProperty("good", person.get("good").getAsInt() + 1);
			}
			return StubServer.ok();
		});
	}

	private JsonArray arr(String key) {
		JsonElement e = store.get(key);
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	/** Copies of the objects with the named image keys turned into URLs. */
	private JsonArray withUrls(JsonArray list, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list) {
			JsonObject o = copy(e.getAsJsonObject());
			for (String k : keys)
				if (str(o, k) != null)
					o.addProperty(k, server.url(str(o, k)));
			out.add(o);
		}
		return out;
	}

	private JsonObject person(String id) {
		if (id != null)
			for (JsonElement e : arr("persons"))
				if (id.equals(str(e.getAsJsonObject(), "id")))
					return e.getAsJsonObject();
		return null;
	}
}
