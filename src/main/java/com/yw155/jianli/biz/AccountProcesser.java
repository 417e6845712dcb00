/*
 * Wraps the account endpoints in blocking calls: sign-in, existence check, verify codes, password
 * reset, sign-up and the user's publish list. Each call builds a sorted parameter map, takes the
 * URL and HTTP method from an Api constant, and sends through the AbstractBizProcesser helpers.
 * Every failure is caught inside the method and returned as a message-bearing result, false or
 * null, never thrown. All methods except requestPublish are synchronized, so calls on the shared
 * instance run one at a time.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.MyPublish;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.database.entity.UserInfo;
import com.yw155.jianli.domain.acc.RsAccIsExists;
import com.yw155.jianli.domain.acc.RsAccount;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

@Singleton
public class AccountProcesser extends AbstractBizProcesser {
	private static final String sTAG = "AccountProcesser";

	@Inject
	public AccountProcesser() {
	}

	/**
	 * Never returns null. A parsed RsAccount is kept as the result. When nothing was parsed, or
	 * the request or parsing throws, a new RsAccount carries the server message or a localized
	 * network or unknown-error string. success is set only when the request reports success.
	 */
	public synchronized RsAccount login(String phoneNumber, String pwd) {
		RsAccount rs = null;

		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("phone", phoneNumber);
			params.put("password", pwd);

			Api api = Api.ACC_SIGN_IN;
			HttpRequestResult<RsAccount> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), RsAccount.class);
			rs = response.getResult();
			// A failed request that still parsed a body returns that body unchanged, so its own
			// fields and message reach the caller.
			if (response.isSuccess()) {
				rs.setSuccess(true);
			} else if (rs == null) {
				rs = new RsAccount();
				rs.setMsg(response.getMsg());
			}
		} catch (IOException e) {
			Log.d(sTAG, "login() encountered exception\uff1a", e);
			if (rs == null) {
				rs = new RsAccount();
			}
			rs.setMsg(App.getResString(R.string.api_err_network));
		} catch (Exception e) {
			Log.d(sTAG, "login() encountered exception\uff1a", e);
			if (rs == null) {
				rs = new RsAccount();
			}
			rs.setMsg(App.getResString(R.string.api_err_unknown));
		}

		return rs;
	}

	/**
	 * Same contract as login(): never null, success set only on a successful request, and a
	 * message filled in otherwise.
	 */
	public synchronized RsAccIsExists checkAccountIsExists(String phoneNumber) {
		RsAccIsExists rs = null;

		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("phone", phoneNumber);

			Api api = Api.ACC_IS_EXISTS;
			HttpRequestResult<RsAccIsExists> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), RsAccIsExists.class);
			rs = response.getResult();
			if (response.isSuccess()) {
				rs.setSuccess(true);
			} else if (rs == null) {
				rs = new RsAccIsExists();
				rs.setMsg(response.getMsg());
			}
		} catch (IOException e) {
			Log.d(sTAG, "checkAccountIsExists() encountered exception\uff1a", e);
			if (rs == null) {
				rs = new RsAccIsExists();
			}
			rs.setMsg(App.getResString(R.string.api_err_network));
		} catch (Exception e) {
			Log.d(sTAG, "checkAccountIsExists() encountered exception\uff1a", e);
			if (rs == null) {
				rs = new RsAccIsExists();
			}
			rs.setMsg(App.getResString(R.string.api_err_unknown));
		}

		return rs;
	}

	/**
	 * Returns true only when the request succeeded and the parsed body also flags success. Any
	 * exception is logged and yields false.
	 */
	public synchronized boolean requestVerifyCode(String phoneNumber) {
		boolean successful = false;

		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("phone", phoneNumber);

			Api api = Api.ACC_GET_PHONE_CODE;
			HttpRequestResult<BasicBizResult> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), BasicBizResult.class);
			if (response.isSuccess() && response.getResult() != null
					&& response.getResult().isSuccess()) {
				successful = true;
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request verify code for phone number:"
					+ phoneNumber, e);
		}

		return successful;
	}

	/**
	 * Returns the parsed body whatever its own success flag says, so the caller must inspect it.
	 * null means an exception or no response.
	 */
	public synchronized BasicBizResult checkVerifyCode(String phoneNumber,
			String code) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("phone", phoneNumber);
			params.put("code", code);

			Api api = Api.ACC_CHECK_REST_CODE;
			HttpRequestResult<BasicBizResult> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), BasicBizResult.class);
			if (response != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not check verify code for phone number:"
					+ phoneNumber, e);
		}

		return null;
	}

	/**
	 * Returns the parsed body whatever its success flag, or null when the call throws or gives no
	 * response.
	 */
	public synchronized BasicBizResult resetPwd(String phoneNumber,
			String code, String pwd, String repwd) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("phone", phoneNumber);
			params.put("code", code);
			params.put("password", pwd);
			params.put("repassword", repwd);

			Api api = Api.ACC_RESET_PWD;
			HttpRequestResult<BasicBizResult> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), BasicBizResult.class);
			if (response != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not reset password for phone number:"
					+ phoneNumber, e);
		}

		return null;
	}

	/**
	 * Parses the sign-up reply by hand because the account sits two levels deep. For example,
	 * {"status":"ok","user":{"user":{...}}} becomes a successful RsAccount holding that UserInfo.
	 * Every other path returns an RsAccount whose message is errMsg.
	 */
	public synchronized RsAccount register(String phoneNumber,
			String verifyCode, String pwd) {
		// Remains the message when status is ok but no UserInfo comes out of the nested object.
		String errMsg = "Unknown error !";

		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("phone", phoneNumber);
			params.put("code", verifyCode);
			params.put("password", pwd);

			Api api = Api.ACC_SIGN_UP;
			Response response = sendRequest(api.getUrl(), params, null,
					api.getMethod());
			if (response.isSuccessful()) {
				String respStr = response.body().string();
				if (App.DEBUG)
					Log.d(sTAG, "resp: " + respStr);
				JSONObject jsonObject = new JSONObject(respStr);
				if (jsonObject != null) {
					// A missing status key makes getString throw, so the catch sets the exception
					// message instead.
					if (StringUtils.equalsIgnoreCase(
							jsonObject.getString("status"), "ok")) {
						JSONObject nestObj = jsonObject.getJSONObject("user");
						if (nestObj != null) {
							JSONObject userObj = nestObj.getJSONObject("user");
							if (userObj != null) {
								UserInfo account = gson.fromJson(
										userObj.toString(), UserInfo.class);
								if (account != null) {
									RsAccount rsAccount = new RsAccount();
									rsAccount.setSuccess(true);
									rsAccount.setUser(account);
									return rsAccount;
								}
							}
						}
					} else {
						// optString yields an empty string when the reply has no error key.
						errMsg = jsonObject.optString("error");
					}
				} else {
					errMsg = "Parse json error!";
				}
			} else {
				// For a non-successful HTTP status, the error is the reason phrase. The unread body
				// is closed so its connection is released.
				errMsg = response.message();
				IOUtils.closeQuietly(response.body());
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not register phone number:" + phoneNumber, e);
			errMsg = e.getMessage();
		}

		RsAccount rsAccount = new RsAccount();
		rsAccount.setMsg(errMsg);
		return rsAccount;
	}

	/**
	 * Returns the inner list only when the request succeeded and a body was parsed. Otherwise it
	 * returns null, including when currentUser is null and reading it throws.
	 */
	public List<MyPublish> requestPublish(UserInfo currentUser) {
		try {
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("session_key", currentUser.getSessionKey());
			params.put("username", currentUser.getName());

			Api api = Api.ACC_MY_PUBLISH;
			// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
			// build a list of MyPublish.
			Type type = new TypeToken<BasicListBizResult<MyPublish>>() {
			}.getType();
			HttpRequestResult<BasicListBizResult<MyPublish>> response = sendRequestAndParse(
					api.getUrl(), params, api.getMethod(), type);
			if (response != null && response.isSuccess()
					&& response.getResult() != null) {
				return response.getResult().getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request publish list: ", e);
		}

		return null;
	}
}
