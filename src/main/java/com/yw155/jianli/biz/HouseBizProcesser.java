/*
 * Builds request parameters for the house screens, sends them through the request helpers
 * inherited from AbstractBizProcesser and turns each reply into a result bean. The four list
 * queries share one pattern: a sorted parameter map with page always set and blank filters left
 * out, a Gson TypeToken for the generic result, then sendRequestAndParse. The publish calls copy
 * the user's session key and name plus the form fields into the map, and the two that carry photos
 * go through uploadFileAndParse with an optional attachment map. Every method catches Exception,
 * logs it under sTAG and reports failure as null or false, and no state is kept between calls.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.biz.bean.HouseFilterResult;
import com.yw155.jianli.biz.bean.HouseListResult;
import com.yw155.jianli.biz.bean.HouseMaiFang;
import com.yw155.jianli.biz.bean.HouseQiuZu;
import com.yw155.jianli.biz.bean.HouseShouFang;
import com.yw155.jianli.biz.bean.HouseShouFangPhotoList;
import com.yw155.jianli.biz.bean.ShopGoodsDetailResult;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.database.entity.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class HouseBizProcesser extends AbstractBizProcesser {
    private static String sTAG = "HouseBizProcesser";

    /**
     * HouseBizProcesser$$InjectAdapter.get() calls this constructor and then injects the members
     * declared on AbstractBizProcesser, so an instance made with plain new skips that injection
     * step.
     */
    @Inject
    public HouseBizProcesser() {
    }

    /**
     * Fetches the filter options with no parameters and returns the parsed HouseFilterResult, or
     * null when the helper gives no response or anything throws. Its Filter entries are the type
     * that requestPublishQiuZu and requestPublishMaiFang take their ids and names from.
     */
    public HouseFilterResult requestHouseFilter() {
        try {
            Api api = Api.HOUSE_FILTER;

            // A plain Class literal is enough here because HouseFilterResult is not generic; the
            // list methods below need a TypeToken instead.
            HttpRequestResult<HouseFilterResult> response = sendRequestAndParse(//
                    api.getUrl(), null, api.getMethod(), HouseFilterResult.class);
            if (response != null) {
                return response.getResult();
            }

        } catch (Exception e) {
            Log.e(sTAG, "Can not requestHouseFilter: ", e);
        }

        return null;
    }

    /**
     * Requests one page of HOUSE_LST_CHU_ZU listings. Each filter string is sent only when it has
     * non-whitespace text, so null, "" or "  " all mean no filter on that field. page is always
     * sent as its decimal text, including 0 or a negative value.
     */
    public HouseListResult<HouseChuZu> requestHouseListChuZu(
            String where,
            String houseType,
            String price,
            String recency,
            int page) {
        try {
            // A TreeMap iterates its keys in sorted order, so with every filter set the parameters
            // come out as house_type, page, price, recency, where, whatever order they were put
            // in.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("page", String.valueOf(page));

            if (StringUtils.isNotBlank(where)) {
                params.put("where", where);
            }

            if (StringUtils.isNotBlank(houseType)) {
                params.put("house_type", houseType);
            }

            if (StringUtils.isNotBlank(price)) {
                params.put("price", price);
            }

            if (StringUtils.isNotBlank(recency)) {
                params.put("recency", recency);
            }

            Api api = Api.HOUSE_LST_CHU_ZU;

            // The anonymous TypeToken subclass keeps the full generic type
            // HouseListResult<HouseChuZu> at run time, which a Class literal loses through
            // erasure; Gson needs it to know the element type of the list.
            Type type = new TypeToken<HouseListResult<HouseChuZu>>() {
            }.getType();

            HttpRequestResult<HouseListResult<HouseChuZu>> response = sendRequestAndParse(//
                    api.getUrl(), params, api.getMethod(), type);
            // A null response gives null, the same value returned after an exception, so callers
            // cannot tell a failed request from a reply without a result by the return value
            // alone.
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not requestHouseFilter: ", e);
        }

        return null;
    }

    /**
     * Publishes a listing through HOUSE_PUB_ZU_FANG with optional photos and returns the parsed
     * BasicBizResult. userInfo and fields must be non-null, because dereferencing either throws
     * inside the try, which is logged and ends in a null return. The numeric area and rent are
     * sent as String.valueOf text.
     */
    public BasicBizResult requestPublishChuZu(//
                                              UserInfo userInfo, HouseChuZu fields, Collection<File> files) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();

            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());

            params.put("name", fields.getName());
            params.put("contactor", fields.getContactor());
            params.put("contact", fields.getContact());
            params.put("des", fields.getDes());
            params.put("address", fields.getAddress());
            params.put("where", fields.getWhere());
            params.put("area", String.valueOf(fields.getArea()));
            params.put("rent", String.valueOf(fields.getRent()));
            params.put("source", fields.getSource());
            params.put("recency", fields.getRecency());
            params.put("house_type", fields.getHouseType());
            // add path to file
            Map<String, Collection<File>> attachment = null;
            // The attachment map stays null when there are no files; otherwise it holds one entry,
            // "attachment", with a new ArrayList copied from the given collection, so later
            // changes to the caller's collection do not reach it.
            if (files != null && !files.isEmpty()) {
                attachment = new HashMap<String, Collection<File>>();
                attachment.put("attachment", new ArrayList<File>(files));
            }

            Api api = Api.HOUSE_PUB_ZU_FANG;
            Type type = new TypeToken<BasicBizResult>() {
            }.getType();

            // Unlike the list queries, this call does not pass api.getMethod(); it hands the
            // parameters, a null third argument and the attachment map to uploadFileAndParse.
            HttpRequestResult<BasicBizResult> response = uploadFileAndParse(api.getUrl(), //
                    params, null, attachment, type);
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request publish chu zu : ", e);
            rs.setMsg(e.getMessage());
        }

        return null;
    }

    /**
     * Reports a house by appending houseId to a fixed admin URL prefix and sending it as "url", so
     * house 42 produces that prefix followed by 42. reason and type travel under the keys "reson"
     * and "reson_type". Returns the reply's success flag, or false when there is no response or
     * anything throws.
     */
    public boolean requestReport(//
                                 String reason, String type, long houseId) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("url", "http://house.example/admin/House/house/" + houseId);
            params.put("reson", reason);
            params.put("reson_type", type);

            Api api = Api.HOUSE_REPORT;
            HttpRequestResult<BasicBizResult> response = sendRequestAndParse(//
                    api.getUrl(), params, api.getMethod(),//
                    BasicBizResult.class);

            if (response != null) {
                return response.isSuccess();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not report house: ", e);
        }

        return false;
    }

    /**
     * Same shape as requestHouseListChuZu, but against HOUSE_LST_QIU_ZU with HouseQiuZu elements:
     * blank filters are dropped and page is always sent.
     */
    public HouseListResult<HouseQiuZu> requestHouseListQiuZu(
            String where,
            String houseType,
            String price,
            String recency,
            int page) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("page", String.valueOf(page));

            if (StringUtils.isNotBlank(where)) {
                params.put("where", where);
            }

            if (StringUtils.isNotBlank(houseType)) {
                params.put("house_type", houseType);
            }

            if (StringUtils.isNotBlank(price)) {
                params.put("price", price);
            }

            if (StringUtils.isNotBlank(recency)) {
                params.put("recency", recency);
            }

            Api api = Api.HOUSE_LST_QIU_ZU;

            Type type = new TypeToken<HouseListResult<HouseQiuZu>>() {
            }.getType();

            HttpRequestResult<HouseListResult<HouseQiuZu>> response = sendRequestAndParse(//
                    api.getUrl(), params, api.getMethod(), type);
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not requestHouseListQiuZu: ", e);
        }

        return null;
    }

    /**
     * Publishes through HOUSE_PUB_QIU_ZU using the text from fields plus four Filter choices, of
     * which only the ids are sent. Returns true only when a response arrives and reports success;
     * a null argument throws inside the try and yields false.
     */
    public boolean requestPublishQiuZu(//
                                       UserInfo userInfo,//
                                       HouseQiuZu.Fields fields,//
                                       HouseFilterResult.Filter area,//
                                       HouseFilterResult.Filter zhuangxiu,//
                                       HouseFilterResult.Filter huxing,//
                                       HouseFilterResult.Filter price) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();

            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());
            params.put("title", fields.getTitle());
            params.put("contactor", fields.getContactor());
            params.put("phone", fields.getPhone());
            params.put("other", fields.getOther());
            // Each Filter goes under a key that differs from its parameter name: area to "where",
            // zhuangxiu to "recency", huxing to "house_type" and price to "pay".
            params.put("where", area.getId());
            params.put("recency", zhuangxiu.getId());
            params.put("house_type", huxing.getId());
            params.put("pay", price.getId());

            Api api = Api.HOUSE_PUB_QIU_ZU;

            HttpRequestResult<BasicBizResult> response = sendRequestAndParse(//
                    api.getUrl(), //
                    params, api.getMethod(), BasicBizResult.class);

            // Both conditions are needed; a response whose isSuccess() is false falls through to
            // the final false.
            if (response != null && response.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request publish qiuzu: ", e);
            rs.setMsg(e.getMessage());
        }

        return false;
    }

    /**
     * Lists HOUSE_LST_MAI_FANG pages with the same filter rules as the other lists; the mianji
     * argument, when not blank, is sent under the key "area".
     */
    public HouseListResult<HouseMaiFang> requestHouseListMaiFang(//
                                                                 String where,//
                                                                 String houseType,//
                                                                 String price,//
                                                                 String mianji,//
                                                                 int page) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("page", String.valueOf(page));

            if (StringUtils.isNotBlank(where)) {
                params.put("where", where);
            }

            if (StringUtils.isNotBlank(houseType)) {
                params.put("house_type", houseType);
            }

            if (StringUtils.isNotBlank(price)) {
                params.put("price", price);
            }

            if (StringUtils.isNotBlank(mianji)) {
                params.put("area", mianji);
            }

            Api api = Api.HOUSE_LST_MAI_FANG;

            Type type = new TypeToken<HouseListResult<HouseMaiFang>>() {
            }.getType();

            HttpRequestResult<HouseListResult<HouseMaiFang>> response = sendRequestAndParse(//
                    api.getUrl(), params, api.getMethod(), type);
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not requestHouseListMaiFang: ", e);
        }

        return null;
    }

    /**
     * Publishes through HOUSE_PUB_MAIN_FANG, taking its text fields from a HouseQiuZu.Fields. Like
     * requestPublishQiuZu, it returns true only on a non-null, successful response and false after
     * any exception.
     */
    public boolean requestPublishMaiFang(//
                                         UserInfo userInfo,//
                                         HouseQiuZu.Fields fields,//
                                         HouseFilterResult.Filter area,//
                                         HouseFilterResult.Filter chanquan,//
                                         HouseFilterResult.Filter mianji,//
                                         HouseFilterResult.Filter huxing,//
                                         HouseFilterResult.Filter price) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();

            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());
            params.put("title", fields.getTitle());
            params.put("contactor", fields.getContactor());
            params.put("phone", fields.getPhone());
            params.put("other", fields.getOther());
            // The Filters mix id and name: area, huxing and price send getId(), while mianji and
            // chanquan send getName(), so the server receives the name string for those two.
            params.put("where", area.getId());
            params.put("area", mianji.getName());
            params.put("chanquan", chanquan.getName());
            params.put("house_type", huxing.getId());
            params.put("pay", price.getId());

            Api api = Api.HOUSE_PUB_MAIN_FANG;

            HttpRequestResult<BasicBizResult> response = sendRequestAndParse(//
                    api.getUrl(), //
                    params, api.getMethod(), BasicBizResult.class);

            if (response != null && response.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request publish maifang: ", e);
            rs.setMsg(e.getMessage());
        }

        return false;
    }

    /**
     * Same as requestHouseListMaiFang but against HOUSE_LST_SHOU_FANG with HouseShouFang elements;
     * mianji again maps to "area".
     */
    public HouseListResult<HouseShouFang> requestHouseListShouFang(//
                                                                   String where,//
                                                                   String houseType,//
                                                                   String price,//
                                                                   String mianji,//
                                                                   int page) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("page", String.valueOf(page));

            if (StringUtils.isNotBlank(where)) {
                params.put("where", where);
            }

            if (StringUtils.isNotBlank(houseType)) {
                params.put("house_type", houseType);
            }

            if (StringUtils.isNotBlank(price)) {
                params.put("price", price);
            }

            if (StringUtils.isNotBlank(mianji)) {
                params.put("area", mianji);
            }

            Api api = Api.HOUSE_LST_SHOU_FANG;

            Type type = new TypeToken<HouseListResult<HouseShouFang>>() {
            }.getType();

            HttpRequestResult<HouseListResult<HouseShouFang>> response = sendRequestAndParse(//
                    api.getUrl(), params, api.getMethod(), type);
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not requestHouseListShouFang: ", e);
        }

        return null;
    }

    /**
     * Fetches the photo list for one house. The endpoint URL is used as a String.format pattern:
     * houseId 42 is first turned into "42" and then substituted into the pattern's placeholder.
     * Returns null when there is no response or on any exception, including a format error.
     */
    public HouseShouFangPhotoList requestHouseShouFangPhotos(long houseId) {
        try {
            Api api = Api.HOUSE_SHOU_FANG_PHOTO;

            String photoUrl = String.format(api.getUrl(), String.valueOf(houseId));

            // No parameter map is sent; the id travels only in the formatted URL.
            HttpRequestResult<HouseShouFangPhotoList> response = sendRequestAndParse(//
                    photoUrl, null, api.getMethod(), HouseShouFangPhotoList.class);
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not requestHouseShouFangPhotos: ", e);
        }

        return null;
    }

    /**
     * Publishes through HOUSE_PUB_SHOU_FANG with optional photos and returns the parsed
     * BasicBizResult, or null. fields.getWhere() and getHouseType() are dereferenced for their
     * ids, so a null selection throws and the method returns null after logging.
     */
    public BasicBizResult requestPublishShouFang(//
                                                 UserInfo userInfo, HouseShouFang.Fields fields, Collection<File> files) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();

            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());
            params.put("title", fields.getTitle());
            params.put("where", String.valueOf(fields.getWhere().getId()));
            params.put("house_type", String.valueOf(fields.getHouseType().getId()));
            params.put("chanquan", fields.getChanquan());
            params.put("nianxian", String.valueOf(fields.getNianxian()));
            params.put("pay", String.valueOf(fields.getPay()));
            // area is narrowed to int before formatting, so a fractional value such as 85.7 would
            // be sent as "85"; the other numeric fields go through String.valueOf unchanged.
            params.put("area", String.valueOf((int) fields.getArea()));
            params.put("louceng", String.valueOf(fields.getLouceng()));
            params.put("zongceng", String.valueOf(fields.getZongceng()));
            params.put("contactor", fields.getContactor());
            params.put("phone", fields.getPhone());
            params.put("source", fields.getSource());
            params.put("other", fields.getOther());

            Map<String, Collection<File>> attachment = null;
            // Same attachment rule as requestPublishChuZu: null for a null or empty collection,
            // otherwise a copied list under the key "attachment".
            if (files != null && !files.isEmpty()) {
                attachment = new HashMap<String, Collection<File>>();
                attachment.put("attachment", new ArrayList<File>(files));
            }

            Api api = Api.HOUSE_PUB_SHOU_FANG;

            Type type = new TypeToken<BasicBizResult>() {
            }.getType();
            HttpRequestResult<BasicBizResult> response = uploadFileAndParse(api.getUrl(), //
                    params, null, attachment, type);
            // The parsed body is returned whether or not it reports success, so callers have to
            // check it themselves.
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request publish shou fang: ", e);
            rs.setMsg(e.getMessage());
        }
        return null;
    }

}
