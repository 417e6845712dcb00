/*
 * Calls the shop endpoints for configs, shop lists, goods categories, goods lists and detail, the
 * QiangGou list, and order create, status update, delete and history. Each method puts form
 * parameters into a sorted TreeMap and takes its URL and method from an Api constant. It passes
 * these to the inherited sendRequestAndParse with a Gson type, or to sendRequest when only a
 * plain-text reply is checked. Exceptions never escape: they are logged and, in most methods,
 * copied into the msg of an empty result, so callers read msg instead of catching. A few methods
 * return null or false instead, as noted at each.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.CreateOrderResult;
import com.yw155.jianli.biz.bean.GoodsCategoryResult;
import com.yw155.jianli.biz.bean.HistoryOrderListResult;
import com.yw155.jianli.biz.bean.QiangGouListResult;
import com.yw155.jianli.biz.bean.ShopConfigs;
import com.yw155.jianli.biz.bean.ShopGoodsDetailResult;
import com.yw155.jianli.biz.bean.ShopGoodsListResult;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.database.entity.UserInfo;
import com.yw155.jianli.domain.Order;
import com.yw155.jianli.domain.shopping.QiangGou;
import com.yw155.jianli.domain.shopping.Shop;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * One shared instance is built by the adapter, and the class keeps no fields of its own besides
 * the log tag.
 */
@Singleton
public class ShoppingBizProcesser extends AbstractBizProcesser {
    private static final String sTAG = "ShoppingBizProcesser";

    @Inject
    public ShoppingBizProcesser() {
    }

    /**
     * Returns null on any failure, unlike most siblings, so callers must null-check instead of
     * reading a msg.
     */
    public ShopConfigs requestShopConfigs() {
        try {
            Api api = Api.SP_GOODS_SHOP_CONFIGS;
            Type type = new TypeToken<ShopConfigs>() {
            }.getType();
            HttpRequestResult<ShopConfigs> response = sendRequestAndParse(api.getUrl(), null, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request shop config list: ", e);
        }

        return null;
    }

    /**
     * A blank area or category and a null page are left out of the query instead of being sent
     * empty. The method returns the parsed result on success and an empty result with msg on an
     * exception. When the response or its result is null, it returns an empty result with no msg.
     */
    public BasicListBizResult<Shop> requestShopList(String area, String category, Integer page) {
        BasicListBizResult<Shop> rs = new BasicListBizResult<Shop>();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            if (StringUtils.isNotBlank(area)) {
                params.put("area", area);
            }
            if (StringUtils.isNotBlank(category)) {
                params.put("category", category);
            }
            if (page != null) {
                params.put("page", page.toString());
            }

            Api api = Api.SP_GOODS_SHOP_LIST;
            // The anonymous TypeToken subclass keeps the Shop type argument, which a plain class
            // literal would lose to erasure.
            Type type = new TypeToken<BasicListBizResult<Shop>>() {
            }.getType();
            HttpRequestResult<BasicListBizResult<Shop>> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                BasicListBizResult<Shop> result = response.getResult();
                if (result != null && result.getResult() != null) {
                    for (Shop shop : result.getResult()) {
                        if (shop != null) {
                            // Every shop is stamped with the requested category and overwrites the
                            // parsed value, so a null or blank argument clears it.
                            shop.setCategory(category);
                        }
                    }
                }
                return result;
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request shop list: ", e);
            rs.setMsg(e.getMessage());
        }

        return rs;
    }

    /**
     * shop is always sent; the result is either the parsed one or the empty one made here, with
     * msg set only after an exception.
     */
    public GoodsCategoryResult requestGoodsCategoryList(long shopId) {
        GoodsCategoryResult rs = new GoodsCategoryResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("shop", String.valueOf(shopId));
            Api api = Api.SP_GOODS_CATEGORY_LIST;
            Type type = new TypeToken<GoodsCategoryResult>() {
            }.getType();
            HttpRequestResult<GoodsCategoryResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                rs = response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request goods category list: ", e);
            rs.setMsg(e.getMessage());
        }

        return rs;
    }

    /**
     * shop and category are always sent, even when 0, while page is sent only when given.
     */
    public ShopGoodsListResult requestGoodsList(long shopId, long itemCategoryId, Integer page) {
        ShopGoodsListResult rs = new ShopGoodsListResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("shop", String.valueOf(shopId));
            params.put("category", String.valueOf(itemCategoryId));
            if (page != null) {
                params.put("page", page.toString());
            }
            Api api = Api.SP_GOODS_ITEM_LIST;
            Type type = new TypeToken<ShopGoodsListResult>() {
            }.getType();
            HttpRequestResult<ShopGoodsListResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                rs = response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request goods list: ", e);
            rs.setMsg(e.getMessage());
        }

        return rs;
    }

    public ShopGoodsDetailResult requestGoodsDetail(long goodsId) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            Api api = Api.SP_GOODS_ITEM_DETAIL;
            // The endpoint URL is a format template that receives the id: if it ends in %d,
            // goodsId 42 yields a URL ending in 42; no query parameters are sent.
            String url = String.format(api.getUrl(), goodsId);
            Type type = new TypeToken<ShopGoodsDetailResult>() {
            }.getType();
            HttpRequestResult<ShopGoodsDetailResult> response = sendRequestAndParse(url, null, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                rs = response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request goods detail: ", e);
            rs.setMsg(e.getMessage());
        }

        return rs;
    }

    /**
     * A null order throws inside the try and comes back as an empty result with msg set. Success
     * is judged by isSuccess rather than by a non-null result, so a successful reply can still
     * return null.
     */
    public CreateOrderResult requestCreateOrder(Order order) {
        CreateOrderResult rs = new CreateOrderResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("session_key", order.getSessionKey());
            params.put("username", order.getUsername());
            params.put("receiver", order.getReceiver());
            params.put("phone", order.getPhone());
            params.put("address", order.getAddress());

            // comment is dropped when blank, while the user, receiver, phone and address values
            // are put as they are.
            if (StringUtils.isNotBlank(order.getComment())) {
                params.put("comment", order.getComment());
            }

            params.put("pay_method", String.valueOf(order.getPayMethod()));
            params.put("ship_type", String.valueOf(order.getShipType()));
            if (null != order.getShipTime()) {
                // Formatted on a 24-hour clock in the default time zone; the field is absent when
                // no ship time is set.
                params.put("ship_time", DateFormatUtils.format(order.getShipTime(), "yyyy-MM-dd HH:mm:ss"));
            }

            params.put("ship_price", String.valueOf(order.getShipPrice()));

            // Items travel as one JSON string built by the inherited gson, not as separate form
            // fields.
            params.put("items", gson.toJson(order.getItems()));

            Api api = Api.SP_BOOKING_CREATE;
            // A plain class literal is enough here because CreateOrderResult has no type argument.
            HttpRequestResult<CreateOrderResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), CreateOrderResult.class);
            if (response != null && response.isSuccess()) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request create order: ", e);
            rs.setMsg(e.getMessage());
        }

        return rs;
    }

    /**
     * Returns true only when the HTTP call succeeds and the body is exactly "ok"; any other
     * status, any other body or an exception gives false.
     */
    public boolean requestUpdateOrderStatus(String orderNumber, UserInfo userInfo) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());
            params.put("order_number", orderNumber);

            Api api = Api.SP_BOOKING_UPDATE_STATUS;
            Response response = sendRequest(api.getUrl(), params, null, api.getMethod());
            // The && chain reads the body only after a successful status, and string() consumes
            // it.
            if (response != null && response.isSuccessful() && StringUtils.equals(response.body().string(), "ok")) {
                return true;
            }
            // Reached on every false outcome that did not throw, so the body is released whether
            // or not it was read.
            if (response != null) IOUtils.closeQuietly(response.body());
        } catch (Exception e) {
            Log.e(sTAG, "Can not request update order status: ", e);
        }

        return false;
    }

    /**
     * Uses the same parameters and success rule as requestUpdateOrderStatus, but sends them to the
     * delete endpoint.
     */
    public boolean requestRemoveOrder(String orderNumber, UserInfo userInfo) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());
            params.put("order_number", orderNumber);

            Api api = Api.SP_BOOKING_DELETE;
            Response response = sendRequest(api.getUrl(), params, null, api.getMethod());
            if (response != null && response.isSuccessful() && StringUtils.equals(response.body().string(), "ok")) {
                return true;
            }
            if (response != null) IOUtils.closeQuietly(response.body());
        } catch (Exception e) {
            Log.e(sTAG, "Can not request delete order: ", e);
        }

        return false;
    }

    /**
     * Each item is normalised in place before the parsed result replaces the empty one.
     */
    public QiangGouListResult requestQiangGouList() {
        QiangGouListResult rs = new QiangGouListResult();
        try {
            Api api = Api.SP_GOODS_QIANGOU_LIST;
            Type type = new TypeToken<QiangGouListResult>() {
            }.getType();
            HttpRequestResult<QiangGouListResult> response = sendRequestAndParse(api.getUrl(), null, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                List<QiangGou> items = response.getResult().getItems();
                if (items != null) {
                    for (QiangGou qiangGou : items) {
                        QiangGou.Fields fields = qiangGou.getFields();
                        // A blank shop name is replaced with the super_market string resource so
                        // every entry shows a name.
                        if (StringUtils.isBlank(fields.getShopName())) {
                            fields.setShopName(App.getResString(R.string.super_market));
                        }

                        String url = fields.getCover();
                        // A cover that does not start with http is treated as relative and
                        // prefixed with the fixed photo base, so abc.jpg becomes the base plus
                        // abc.jpg; https links also start with http and are kept.
                        if (!StringUtils.startsWith(url, "http")) {
                            url = "http://assets.example/photos/" + url;
                            fields.setCover(url);
                        }
                    }
                }
                rs = response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request qiang gou goods list: ", e);
            rs.setMsg(e.getMessage());
        }

        return rs;
    }

    /**
     * Returns null when the response or its result is null, and returns the empty result with msg
     * only on an exception; a null currentUser takes the exception path.
     */
    public HistoryOrderListResult requestHistoryOrder(UserInfo currentUser, int page) {
        HistoryOrderListResult rs = new HistoryOrderListResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("session_key", currentUser.getSessionKey());
            params.put("username", currentUser.getName());
            // page is a primitive, so it is always sent.
            params.put("page", String.valueOf(page));

            Api api = Api.SP_BOOKING_HISTORY;
            Type type = new TypeToken<HistoryOrderListResult>() {
            }.getType();
            HttpRequestResult<HistoryOrderListResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), type);
            if (response != null && response.getResult() != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request history order: ", e);
            rs.setMsg(e.getMessage());
            return rs;
        }

        return null;
    }
}
