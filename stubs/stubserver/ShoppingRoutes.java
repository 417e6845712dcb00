/*
 * Stand-in for the shopping endpoints of the app's server (SP_* in com.yw155.jianli.common.Api):
 * shops, goods categories, goods, goods detail and flash sales from the seed's "shopping" section;
 * orders (booking) kept per user. Image names in the seed are files beside seed.json, sent as
 * absolute URLs under /files/.
 */
package stubserver;

import static stubserver.StubServer.copy;
import static stubserver.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's endpoints of this area (see StubServer). */
class ShoppingRoutes {

	private static final int PAGE_SIZE = 5;

	private final StubServer server;
	private final JsonObject store;
	/** orders per username, newest first */
	private final Map<String, List<JsonObject>> orders = new HashMap<String, List<JsonObject>>();
	private int orderSeq = 0;

	ShoppingRoutes(StubServer s) {
		this.server = s;
		this.store = s.section("shopping");

		server.route("/api/sp/shop_configs", req -> {
			JsonObject o = StubServer.ok();
			for (Map.Entry<String, JsonElement> e : obj("configs").entrySet())
				o.add(e.getKey(), e.getValue());
			return o;
		});

		server.route("/api/sp/shops", req -> {
			String category = req.param("category");
			String area = req.param("area");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : arr("shops")) {
				JsonObject shop = e.getAsJsonObject();
				if (category != null && !category.equals(str(shop, "category")))
					continue;
				if (area != null && !area.equals(str(shop, "area")))
					continue;
				JsonObject out = copy(shop);
				out.addProperty("logo", server.url(str(shop, "logo")));
				list.add(out);
			}
			return server.page(list, req.page(), PAGE_SIZE);
		});

		server.route("/api/sp/categories", req -> {
			JsonObject shop = shop(req.param("shop"));
			if (shop == null)
				return StubServer.fail("店铺不存在");
			JsonArray categories = new JsonArray();
			for (JsonElement e : arr("categories")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("shop").getAsLong() == shop.get("id").getAsLong()) {
					JsonObject out = new JsonObject();
					out.add("id", c.get("id"));
					out.add("name", c.get("name"));
					categories.add(out);
				}
			}
			return StubServer.ok("categories", categories);
		});

		server.route("/api/sp/goods", req -> {
			JsonObject shop = shop(req.param("shop"));
			if (shop == null)
				return StubServer.fail("店铺不存在");
			String category = req.param("category");
			List<JsonObject> list = new ArrayList<JsonObject>();
			synchronized (this) {
				for (JsonElement e : arr("goods")) {
					JsonObject g = e.getAsJsonObject();
					if (g.get("shop_id").getAsLong() == shop.get("id").getAsLong()
							&& (category == null || category.equals(str(g, "category"))))
						list.add(goodsItem(g, shop));
				}
			}
			return server.page(list, req.page(), PAGE_SIZE);
		});

		// Api.SP_GOODS_ITEM_DETAIL is "/api/sp/goods/detail/%s": the goods id is the path's tail
		server.prefixRoute("/api/sp/goods/detail/", req -> {
			JsonObject g = null;
			for (JsonElement e : arr("goods"))
				if (e.getAsJsonObject().get("id").getAsString().equals(req.tail))
					g = e.getAsJsonObject();
			if (g == null)
				return StubServer.fail("商品不存在");
			JsonArray images = new JsonArray();
			for (JsonElement img : g.getAsJsonArray("images")) {
				JsonObject i = new JsonObject();
				i.addProperty("origin", server.url(img.getAsString()));
				images.add(i);
			}
			JsonObject o = StubServer.ok();
			o.add("images", images);
			o.add("des", g.get("des"));
			return o;
		});

		server.route("/api/sp/qianggou", req -> {
			JsonArray items = new JsonArray();
			synchronized (this) {
				for (JsonElement e : arr("qianggou")) {
					JsonObject item = copy(e.getAsJsonObject());
					JsonObject fields = copy(item.getAsJsonObject("fields"));
					fields.addProperty("cover", server.url(str(fields, "cover")));
					item.add("fields", fields);
					items.add(item);
				}
			}
			return StubServer.ok("items", items);
		});

		server.route("/api/sp/booking/create", req -> {
			String username = req.param("username");
			if (!server.accounts.isSignedIn(req.param("session_key"), username))
				return StubServer.fail("请先登录");
			String items = req.param("items");
			JsonArray goods = items == null ? new JsonArray() : new JsonParser().parse(items).getAsJsonArray();
			if (goods.size() == 0)
				return StubServer.fail("订单中没有商品");
			String[] required = {"receiver", "phone", "address"};
			for (String name : required)
				if (req.param(name) == null)
					return StubServer.fail("缺少参数 " + name);

			float shipPrice = req.param("ship_price") == null ? 0f : Float.parseFloat(req.param("ship_price"));
			float price = shipPrice;
			for (JsonElement e : goods) {
				JsonObject g = e.getAsJsonObject();
				price += g.get("price").getAsFloat() * g.get("number").getAsInt();
			}

			JsonObject order = new JsonObject();
			synchronized (this) {
				Date now = new Date();
				order.addProperty("order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(now)
						+ String.format("%04d", ++orderSeq));
				order.addProperty("status", "0");
				order.addProperty("price", price);
				order.add("created", server.gson.toJsonTree(now));
				order.addProperty("receiver", req.param("receiver"));
				order.addProperty("phone", req.param("phone"));
				order.addProperty("address", req.param("address"));
				order.addProperty("comment", req.param("comment"));
				order.addProperty("pay_method", req.param("pay_method"));
				order.addProperty("paid", false);
				order.addProperty("ship_type", req.param("ship_type"));
				order.addProperty("ship_time", req.param("ship_time"));
				order.addProperty("ship_price", shipPrice);
				order.add("items", goods);
				ordersOf(username).add(0, order);
				// a mobile-pay order counts once it is paid (update_status)
				if (!"1".equals(req.param("pay_method")))
					countSold(goods);
			}

			JsonObject o = StubServer.ok();
			o.add("order_number", order.get("order_number"));
			o.addProperty("price", price);
			return o;
		});

		// marks an order paid after mobile payment; the app wants the raw body "ok"
		server.route("/api/sp/booking/update_status", req -> {
			synchronized (this) {
				JsonObject order = order(req);
				if (order == null)
					return StubServer.fail("订单不存在");
				if ("1".equals(str(order, "pay_method")) && !order.get("paid").getAsBoolean())
					countSold(order.getAsJsonArray("items"));
				order.addProperty("paid", true);
				return "ok";
			}
		});

		// removes an order (its payment failed); the app wants the raw body "ok"
		server.route("/api/sp/booking/delete", req -> {
			synchronized (this) {
				JsonObject order = order(req);
				if (order == null)
					return StubServer.fail("订单不存在");
				ordersOf(req.param("username")).remove(order);
				return "ok";
			}
		});

		server.route("/api/sp/booking/history", req -> {
			String username = req.param("username");
			if (!server.accounts.isSignedIn(req.param("session_key"), username))
				return StubServer.fail("请先登录");
			synchronized (this) {
				return server.page(new ArrayList<JsonObject>(ordersOf(username)), req.page(), PAGE_SIZE);
			}
		});
	}

	private JsonObject obj(String key) {
		return store.has(key) ? store.getAsJsonObject(key) : new JsonObject();
	}

	private JsonArray arr(String key) {
		return store.has(key) ? store.getAsJsonArray(key) : new JsonArray();
	}

	private JsonObject shop(String id) {
		if (id != null)
			for (JsonElement e : arr("shops"))
				if (e.getAsJsonObject().get("id").getAsString().equals(id))
					return e.getAsJsonObject();
		return null;
	}

	/** one goods as the app's Goods reads it */
	private JsonObject goodsItem(JsonObject g, JsonObject shop) {
		JsonObject out = new JsonObject();
		for (String key : new String[]{"id", "shop_id", "price", "market_price", "name", "sold_number"})
			out.add(key, g.get(key));
		out.addProperty("cover", server.url(str(g, "cover")));
		out.add("shop_name", shop.get("name"));
		for (JsonElement e : arr("categories"))
			if (e.getAsJsonObject().get("id").getAsString().equals(str(g, "category")))
				out.add("category_name", e.getAsJsonObject().get("name"));
		return out;
	}

	private List<JsonObject> ordersOf(String username) {
		List<JsonObject> list = orders.get(username);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			orders.put(username, list);
		}
		return list;
	}

	/** the signed-in user's order named by order_number, or null */
	private JsonObject order(StubServer.Req req) {
		String username = req.param("username");
		if (!server.accounts.isSignedIn(req.param("session_key"), username))
			return null;
		for (JsonObject o : ordersOf(username))
			if (o.get("order_number").getAsString().equals(req.param("order_number")))
				return o;
		return null;
	}

	/** adds the ordered numbers to the sold numbers of the goods and flash-sale items ordered */
	private void countSold(JsonArray items) {
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (!item.has("goods_id"))
				continue;
			long id = item.get("goods_id").getAsLong();
			int number = item.get("number").getAsInt();
			for (JsonElement g : arr("goods"))
				if (g.getAsJsonObject().get("id").getAsLong() == id)
					addSold(g.getAsJsonObject(), number);
			for (JsonElement q : arr("qianggou"))
				if (q.getAsJsonObject().get("pk").getAsLong() == id)
					addSold(q.getAsJsonObject().getAsJsonObject("fields"), number);
		}
	}

	private static void addSold(JsonObject o, int number) {
		o.addProperty("sold_number", o.get("sold_number").getAsInt() + number);
	}
}
