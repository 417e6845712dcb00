/*
 * Posts user feedback to the feedback endpoint and reports whether the request succeeded. Only the
 * request's success flag is returned, not any field of the parsed FeedbackResult. An exception is
 * logged and gives false, as does a missing response.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.yw155.jianli.biz.bean.FeedbackResult;
import com.yw155.jianli.common.Api;

import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CommonBizProcesser extends AbstractBizProcesser {
	private static String sTAG = "CommonBizProcesser";

	@Inject
	public CommonBizProcesser() {
	}

	public boolean requestFeedback(String name, String phone, String content) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("name", name);
			params.put("phone", phone);
			params.put("content", content);

			Api api = Api.PROF_FEEDBACK;
			HttpRequestResult<FeedbackResult> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), FeedbackResult.class);
			if (response != null) {
				return response.isSuccess();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not feedback: ", e);
		}

		return false;
	}
}
