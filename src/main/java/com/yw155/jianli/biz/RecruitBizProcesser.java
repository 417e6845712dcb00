/*
 * Sends recruitment requests through the AbstractBizProcesser helpers and returns parsed result
 * beans: a category list, paged lists of two listing kinds, and two publish calls that may carry
 * file attachments. The list queries add "page" only when a page number is given and use Gson
 * TypeTokens for their generic result types. The publish calls build a sorted map from the user's
 * session key and name plus the form fields, then go through uploadFileAndParse. Every method
 * catches Exception, logs it under sTAG and returns null, so null covers both a failed request and
 * a missing result.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.RecruitEmployCategoryResult;
import com.yw155.jianli.biz.bean.RecruitQiuZhiResult;
import com.yw155.jianli.biz.bean.RecruitZhaoPinResult;
import com.yw155.jianli.biz.bean.ShopGoodsDetailResult;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.database.entity.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecruitBizProcesser extends AbstractBizProcesser {

    private static final String sTAG = "RecruitBizProcesser";

    /**
     * RecruitBizProcesser$$InjectAdapter.get() calls this and then injects the
     * AbstractBizProcesser members; an instance made with plain new skips that step.
     */
    @Inject
    public RecruitBizProcesser() {
    }

    /**
     * Requests the category list with no parameters; returns null both when no response arrives
     * and when the response carries no result.
     */
    public RecruitEmployCategoryResult requestEmployCategory() {
        try {
            Api api = Api.RECRUIT_EMPLOY_CATEGORY;

            Type type = new TypeToken<RecruitEmployCategoryResult>() {
            }.getType();

            HttpRequestResult<RecruitEmployCategoryResult> response = //
                    sendRequestAndParse(api.getUrl(), null, api.getMethod(), type);

            if (response != null && response.getResult() != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request employ category list: ", e);
        }

        return null;
    }

    /**
     * Unlike the house lists, page is optional here: a null page sends no "page" key at all, while
     * a value such as 3 is sent as "3".
     */
    public BasicListBizResult<RecruitZhaoPinResult> requestZhaoPinList(Integer page) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            if (page != null) {
                params.put("page", page.toString());
            }

            Api api = Api.RECRUIT_ZHAOPIN_LIST;

            Type type = new TypeToken<BasicListBizResult<RecruitZhaoPinResult>>() {
            }.getType();

            HttpRequestResult<BasicListBizResult<RecruitZhaoPinResult>> response = //
            sendRequestAndParse(api.getUrl(), //
            params, api.getMethod(), type);

            if (response != null && response.getResult() != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request zhaopin list: ", e);
        }

        return null;
    }

    /**
     * Publishes through RECRUIT_ZHAOPIN_PUBLISH. num and pay are sent as String.valueOf text, and
     * des only when it is non-null, while the other text fields are put even when null. A null
     * userInfo, fields or category throws inside the try and ends in a null return.
     */
    public BasicBizResult requestPublishZhaoPin(//
            UserInfo userInfo, RecruitZhaoPinResult fields, Collection<File> files) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();

            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());

            params.put("name", fields.getName());
            params.put("num", String.valueOf(fields.getNum()));
            params.put("xueli", fields.getXueli());
            params.put("jinyan", fields.getJingyan());
            params.put("contact", fields.getContact());
            params.put("address", fields.getAddress());
            params.put("pay", String.valueOf(fields.getPay()));
            params.put("category", fields.getCategory().c);

            if (fields.getDes() != null) {
                params.put("des", fields.getDes());
            }

            // add path to file
            Map<String, Collection<File>> attachment = null;
            // Attachments work as in the house uploads: none for a null or empty collection,
            // otherwise a copied list under the single key "attachment".
            if (files != null && !files.isEmpty()) {
                attachment = new HashMap<String, Collection<File>>();
                attachment.put("attachment", new ArrayList<File>(files));
            }

            Api api = Api.RECRUIT_ZHAOPIN_PUBLISH;
            Type type = new TypeToken<BasicBizResult>() {
            }.getType();
            HttpRequestResult<BasicBizResult> response = uploadFileAndParse(api.getUrl(), //
                    params, null, attachment, type);
            // The parsed result is returned even when it reports failure; only a null response or
            // an exception gives null.
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request publish zhaopin: ", e);
            rs.setMsg(e.getMessage());
        }

        return null;
    }

    /**
     * Mirrors requestZhaoPinList for RECRUIT_QIUZHI_LIST with RecruitQiuZhiResult elements; page
     * is again optional.
     */
    public BasicListBizResult<RecruitQiuZhiResult> requestQiuZhiList(Integer page) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            if (page != null) {
                params.put("page", page.toString());
            }

            Api api = Api.RECRUIT_QIUZHI_LIST;

            Type type = new TypeToken<BasicListBizResult<RecruitQiuZhiResult>>() {
            }.getType();

            HttpRequestResult<BasicListBizResult<RecruitQiuZhiResult>> response = //
            sendRequestAndParse(api.getUrl(), //
            params, api.getMethod(), type);

            if (response != null && response.getResult() != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request qiuzhi list: ", e);
        }

        return null;
    }

    /**
     * Publishes through RECRUIT_QIUZHI_PUBLISH with at most one file. Fields are sent as in
     * requestPublishZhaoPin, but without num, address or pay, and with sex added.
     */
    public BasicBizResult requestPublishQiuZhi(//
            UserInfo userInfo, RecruitQiuZhiResult fields, File file) {
        ShopGoodsDetailResult rs = new ShopGoodsDetailResult();
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();

            params.put("session_key", userInfo.getSessionKey());
            params.put("username", userInfo.getName());

            params.put("name", fields.getName());
            params.put("sex", fields.getSex());
            params.put("xueli", fields.getXueli());
            params.put("jinyan", fields.getJingyan());
            params.put("contact", fields.getContact());
            params.put("category", fields.getCategory().c);

            if (fields.getDes() != null) {
                params.put("des", fields.getDes());
            }

            // add path to file
            Map<String, Collection<File>> attachment = null;
            if (file != null) {
                attachment = new HashMap<String, Collection<File>>();
                // Arrays.asList wraps the single file in a fixed-size list; a null file leaves the
                // attachment map null.
                attachment.put("attachment", Arrays.asList(file));
            }

            Api api = Api.RECRUIT_QIUZHI_PUBLISH;
            Type type = new TypeToken<BasicBizResult>() {
            }.getType();
            HttpRequestResult<BasicBizResult> response = uploadFileAndParse(api.getUrl(), //
                    params, null, attachment, type);
            if (response != null) {
                return response.getResult();
            }
        } catch (Exception e) {
            Log.e(sTAG, "Can not request publish qiuzhi : ", e);
            rs.setMsg(e.getMessage());
        }

        return null;
    }
}
