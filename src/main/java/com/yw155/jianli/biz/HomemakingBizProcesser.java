/*
 * Requests homemaking data from the remote API: categories, paged worker lists, whether a worker
 * has already been rated "good", and the act of rating one. Each call picks an `Api` constant for
 * URL and method and builds sorted parameters. It then passes the target type to the inherited
 * `sendRequestAndParse`. Unlike the dining calls, these return the parsed wrapper object itself
 * after checking only the response for null. Exceptions are logged, and the method then returns
 * null.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.HomemakingCategory;
import com.yw155.jianli.biz.bean.HomemakingPerson;
import com.yw155.jianli.biz.bean.HomemakingPersonGooded;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.database.entity.UserInfo;

import java.lang.reflect.Type;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HomemakingBizProcesser extends AbstractBizProcesser {
	private static String sTAG = "HomemakingBizProcesser";
	
	@Inject
	public HomemakingBizProcesser() {
	}
	
	public BasicListBizResult<HomemakingCategory> requestCategories() {
		try {
			Api api = Api.HOMEMAKING_CATEGORY;
			TypeToken<BasicListBizResult<HomemakingCategory>> typeToken = new TypeToken<BasicListBizResult<HomemakingCategory>>() {};
			
			// A null parameter map means the category request carries no query parameters.
			HttpRequestResult<BasicListBizResult<HomemakingCategory>> response = sendRequestAndParse(api.getUrl(), null, api.getMethod(), typeToken.getType());
			
			if (response != null) {
				// Returns the whole `BasicListBizResult` wrapper, not its inner list, and does not
				// check it for null.
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request homemaking categories: ", e);
		}
		
		return null;
	}
	
	public BasicListBizResult<HomemakingPerson> requestPersonList(int category, Integer page) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("category", String.valueOf(category));
			// The page is sent only when positive. Null, 0 or -1 omit the key, while 3 is sent as
			// "3".
			if (page != null && page.intValue() > 0) {
				params.put("page", page.toString());
			}
			
			Api api = Api.HOMEMAKING_PERSON_LIST;
			
			// `TypeToken` preserves the generic element type `HomemakingPerson` for parsing.
			TypeToken<BasicListBizResult<HomemakingPerson>> typeToken = new TypeToken<BasicListBizResult<HomemakingPerson>>() {};
			
			HttpRequestResult<BasicListBizResult<HomemakingPerson>> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), typeToken.getType());
			
			if (response != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request homemaking person list: ", e);
		}
		
		return null;
	}
	
	public HomemakingPersonGooded requestPersonHasGooded(long personId) {
		
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			// The person id is the only parameter; it is sent as a decimal string.
			params.put("id", String.valueOf(personId));
			
			Api api = Api.HOMEMAKING_HAS_GOODED;
			HttpRequestResult<HomemakingPersonGooded> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), HomemakingPersonGooded.class);
			if (response != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request homemaking person has gooded: ", e);
		}
		
		return null;
	}
	
	public BasicBizResult requestGoodPerson(long personId, UserInfo currentUser) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("id", String.valueOf(personId));
			// `currentUser` must be non-null. Otherwise the resulting exception is caught below,
			// logged, and null is returned. The session key and name identify the user who gives
			// the rating.
			params.put("session_key", currentUser.getSessionKey());
			params.put("username", currentUser.getName());
			
			Api api = Api.HOMEMAKING_GOOD;
			HttpRequestResult<BasicBizResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), BasicBizResult.class);
			if (response != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request good homemaking person: ", e);
		}
		
		return null;
	}

}
