/*
 * Base class for the app's API clients. It builds the request, sends it and parses the JSON reply
 * into an HttpRequestResult. sendRequest signs the sorted parameters, adds device headers and
 * sends them through OkHttp, in the URL for GET or as a form body for POST. sendRequestAndParse
 * then turns the reply into an object with Gson and marks the result as failed when a
 * BasicBizResult status is not "ok". uploadFileAndParse follows the same signing, header and
 * parsing steps, but posts multipart data through a short-lived Apache HttpClient. Signing and
 * header building add entries to the params map and headers list the caller passes in.
 */
package com.yw155.jianli.biz;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.common.Constants;
import com.yw155.jianli.common.GsonDateSerializer;
import com.yw155.jianli.common.HttpMethod;
import com.yw155.jianli.utils.MD5Utils;
import com.yw155.jianli.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public abstract class AbstractBizProcesser {

	private static final String sTAG = AbstractBizProcesser.class.getSimpleName();

	private static final String SECRET = "YOUR_API_SECRET";

	/**
	 * Shared by every parse and uses the custom Date adapter, so date fields follow
	 * GsonDateSerializer's format.
	 */
	protected Gson gson;

	/**
	 * Used by sendRequest and downloadFile with 10-second connect and read timeouts; uploads do
	 * not go through it.
	 */
	protected OkHttpClient okHttpClient;

	public AbstractBizProcesser() {
		gson = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateSerializer()).create();

		okHttpClient = new OkHttpClient();
		okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
	}

	/**
	 * Passes null headers, so only the protocol headers are sent; the raw Class serves as the Gson
	 * target type.
	 */
	protected HttpRequestResult sendRequestAndParse(String url, TreeMap<String, String> params,
			HttpMethod httpMethod, Class resultClazz) throws IOException {
		return sendRequestAndParse(url, params, null, httpMethod,
				resultClazz);
	}

	public HttpRequestResult sendRequestAndParse(String url, TreeMap<String, String> params,
			HttpMethod httpMethod, Type typeOfT) throws IOException {
		return sendRequestAndParse(url, params, null, httpMethod, typeOfT);
	}

	/**
	 * 发送请求并解析返回内容
	 * 
	 * @param url
	 * @param params
	 * @param headers
	 * @param httpMethod
	 * @param typeOfT
	 * @return
	 * @throws IOException
	 */
	public <T> HttpRequestResult<T> sendRequestAndParse(String url, TreeMap<String, String> params,
			List<Header> headers, HttpMethod httpMethod, Type typeOfT) throws IOException {

		HttpRequestResult<T> result = new HttpRequestResult<T>();
		// 发送请求
		Response resp = sendRequest(url, params, headers, httpMethod);

		// OkHttp counts any 2xx status as successful.
		if (resp.isSuccessful()) {
			String respStr = resp.body().string();
			if (App.DEBUG)
				Log.w(sTAG, "Resp: " + respStr);
			result.setResponseStr(respStr);
			result.setSuccess(true);
			// With no target type the caller gets only the raw string and success stays true.
			if (typeOfT == null)
				return result;

			// 解析返回的内容
			if (StringUtils.isBlank(respStr)) {
				Log.i(sTAG, "Response string is empty !");
				return result;
			}
			try {
				// 数据解析
				T obj = gson.fromJson(respStr, typeOfT);
				// Example: status "OK" keeps both flags true, while status "error" sets both to
				// false; the object is still stored as the result so callers can read its fields.
				if (obj instanceof BasicBizResult) {
					BasicBizResult rs = (BasicBizResult) obj;
					// 校验返回状态
					if (!StringUtils.equalsIgnoreCase("ok", rs.getStatus())) {
						result.setSuccess(false);
						rs.setSuccess(false);
					} else {
						rs.setSuccess(true);
					}
				}

				result.setResult(obj);
			} catch (JsonSyntaxException e) {
				// On malformed JSON the result object stays unset, but responseStr still holds the
				// raw text for the caller.
				result.setSuccess(false);
				result.setMsg(App.getResString(R.string.api_err_resp_parse2json));
				Log.w(sTAG, "解析返回错误：", e);
			}
		} else {
			if (App.DEBUG)
				Log.w(sTAG, "Request failed: " + resp.message());
			// The body is closed so the connection is released; msg carries the HTTP reason
			// phrase.
			resp.body().close();
			result.setSuccess(false);
			result.setMsg(resp.message());
		}

		return result;
	}

	protected boolean downloadFile(String url, File dest) throws IOException {
		// An existing writable file is overwritten, because FileOutputStream truncates it.
		if (dest.exists() && !dest.canWrite())
			throw new IllegalArgumentException("Can not write the file :" + dest);

		Request.Builder builder = new Request.Builder();
		// 基本的请求参数
		List<Header> headers = this.addProtocolHeaders(null);
		fillHeaderInOkhttp(headers, builder);

		builder.url(url);
		Call call = okHttpClient.newCall(builder.build());
		Response response = call.execute();
		if (response.isSuccessful()) {

			InputStream inputStream = response.body().byteStream();
			FileOutputStream outputStream = null;
			try {
				outputStream = new FileOutputStream(dest);
				long bytes = IOUtils.copyLarge(inputStream, outputStream);

				if (bytes == response.body().contentLength()) {
				}
			} finally {
				IOUtils.closeQuietly(outputStream);
				IOUtils.closeQuietly(inputStream);
			}

			// Returns true for any 2xx reply once the copy ends; an IOException during the copy
			// still closes both streams and then propagates.
			return true;
		}

		response.body().close();
		return false;
	}

	/**
	 * 发送 http 请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数（已排序）
	 * @param httpMethod
	 *            请求方式，GET/POST
	 * @return 返回的 Response
	 * @throws IOException
	 *             网络失败发生的异常
	 */
	protected Response sendRequest(String url, TreeMap<String, String> params, List<Header> headers,
			HttpMethod httpMethod) throws IOException {

		if (StringUtils.isBlank(url)) {
			// Runs before anything is sent, so a blank url never reaches the network.
			throw new IllegalArgumentException("Parameter url can not be null !");
		}
		if (params == null) {
			params = new TreeMap<String, String>();
		}
		if (headers == null) {
			headers = new ArrayList<Header>();
		}
		// 参数签名
		String sign = signRequest(params, SECRET);
		// The signature covers the parameters present before "sign" is added, so the sign entry is
		// never part of its own hash; the caller's map keeps the entry afterwards.
		params.put("sign", sign);

		// 构造请求地址
		if (httpMethod == HttpMethod.GET) {// get请求参数添加在 url中
			// For GET every parameter, sign included, goes into the query string; for POST the
			// same map becomes the form body below.
			url = buildGetUrl(url, params).toString();
		}
		// 基本的请求参数
		this.addProtocolHeaders(headers);
		if (App.DEBUG)
			Log.w(sTAG, "req: " + httpMethod + "  " + url);

		Request.Builder requestBuilder = new Request.Builder().url(url);
		fillHeaderInOkhttp(headers, requestBuilder);

		// Any other method value leaves the builder's default GET with no parameters attached.
		if (httpMethod == HttpMethod.POST) {// post请求参数放在 body 中
			RequestBody requestBody = buildFormBody(params);
			requestBuilder.post(requestBody);
		}

		Request request = requestBuilder.build();
		Call call = okHttpClient.newCall(request);
		return call.execute();
	}

	private RequestBody buildFormBody(TreeMap<String, String> params) {
		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		// 设置参数
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// A null value is sent as an empty string.
			formBuilder.add(entry.getKey(), StringUtils.defaultString(entry.getValue()));
		}
		return formBuilder.build();
	}

	/**
	 * Signs the parameters and adds headers in the same way as sendRequest. Unlike the OkHttp
	 * path, only status 200 exactly counts as success, and failures report "Http Code: N".
	 */
	public <T> HttpRequestResult<T> uploadFileAndParse(String url, TreeMap<String, String> params,
			List<Header> headers, Map<String, Collection<File>> attachments, Type typeOfT) throws IOException {

		if (StringUtils.isBlank(url)) {
			throw new IllegalArgumentException("Parameter url can not be null !");
		}
		if (params == null) {
			params = new TreeMap<String, String>();
		}
		if (headers == null) {
			headers = new ArrayList<Header>();
		}
		// 参数签名
		String sign = signRequest(params, SECRET);
		params.put("sign", sign);
		this.addProtocolHeaders(headers);

		if (App.DEBUG)
			Log.w(sTAG, "upload: " + url);

		HttpRequestResult<T> result = new HttpRequestResult<T>();
		HttpResponse response = sendMultipartFormData(url, params, headers, attachments);

		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			// Reading works even though the connection manager is already shut down, because
			// sendMultipartFormData buffered the entity.
			String respStr = EntityUtils.toString(response.getEntity());
			if (App.DEBUG)
				Log.w(sTAG, "Resp: " + respStr);

			result.setResponseStr(respStr);
			result.setSuccess(true);

			if (typeOfT == null)
				return result;
			// 解析返回的内容
			if (StringUtils.isBlank(respStr)) {
				Log.i(sTAG, "Response string is empty !");
				return result;
			}

			try {
				// 数据解析
				T obj = gson.fromJson(respStr, typeOfT);
				if (obj instanceof BasicBizResult) {
					BasicBizResult rs = (BasicBizResult) obj;
					// 校验返回状态
					if (!StringUtils.equalsIgnoreCase("ok", rs.getStatus())) {
						result.setSuccess(false);
						rs.setSuccess(false);
					} else {
						rs.setSuccess(true);
					}
				}

				result.setResult(obj);
			} catch (JsonSyntaxException e) {
				result.setSuccess(false);
				result.setMsg(App.getResString(R.string.api_err_resp_parse2json));
				Log.w(sTAG, "解析返回错误：", e);
			}
		} else {
			if (App.DEBUG)
				Log.w(sTAG, "upload failed,http code: " + statusCode);
			result.setSuccess(false);
			result.setMsg("Http Code: " + statusCode);
		}

		return result;
	}

	/**
	 * 上传文件
	 * 
	 * @param url
	 * @param params
	 * @param headers
	 * @param attachments
	 * @return
	 * @throws IOException
	 */
	private HttpResponse sendMultipartFormData(String url, TreeMap<String, String> params,
			List<Header> headers, Map<String, Collection<File>> attachments) throws IOException {
		// A new client for each upload; the finally block below shuts it down whether or not
		// execute throws.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		// BROWSER_COMPATIBLE mode writes multipart headers the way web browsers do.
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(Constants.DEFAULT_CHARSET);
		// header
		if (headers != null && !headers.isEmpty()) {
			httpPost.setHeaders(headers.toArray(new Header[headers.size()]));
		}
		// 参数
		ContentType textContentType = ContentType.create("text/plain", Consts.UTF_8);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue(), textContentType);
		}

		// 附件
		if (attachments != null && !attachments.isEmpty()) {
			ContentType fileContentType = ContentType.create("application/octet-stream", Consts.UTF_8);
			for (Map.Entry<String, Collection<File>> entry : attachments.entrySet()) {
				String paramName = entry.getKey();
				Collection<File> files = entry.getValue();
				// Blank names, null or empty collections, and null or nonexistent files are
				// skipped without error; several files under one name become repeated parts.
				if (StringUtils.isBlank(paramName) || files == null || files.isEmpty())
					continue;

				for (File f : files) {
					if (f == null || !f.exists())
						continue;
					builder.addBinaryBody(paramName, f, fileContentType, f.getName());
				}
			}
		}
		// Adds an Expect: 100-continue header, so the server can answer before the file parts are
		// sent.
		httpPost.expectContinue();
		httpPost.setEntity(builder.build());
		try {
			HttpResponse response = httpClient.execute(httpPost);
			// 读完响应内容后关闭连接，调用方读取的是缓存的内容
			if (response.getEntity() != null)
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			return response;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 设置基本的请求参数
	 * 
	 * @param headers
	 * @return
	 */
	private List<Header> addProtocolHeaders(List<Header> headers) {
		// Returns the same list it was given, after adding to it; calling it twice on one list
		// would duplicate the headers.
		headers = headers == null ? new ArrayList<Header>() : headers;

		headers.add(new BasicHeader("CLIENT_SYS_NAME", "Android"));
		headers.add(new BasicHeader("CLIENT_SYSVERSION", Build.VERSION.RELEASE));
		headers.add(new BasicHeader("DEVICE_NAME", Build.MODEL));
		headers.add(new BasicHeader("NETWORK", NetworkUtils.getNetworkName(App.getApplication())));

		return headers;
	}

	private void fillHeaderInOkhttp(List<Header> headers, Request.Builder requestBuilder) {
		if (headers != null && !headers.isEmpty()) {

			for (Header header : headers) {
				requestBuilder.addHeader(header.getName(), header.getValue());
			}
		}
	}

	/**
	 * 参数签名
	 * 
	 * @param sortedParams
	 * @param secret
	 * @return
	 */
	protected String signRequest(TreeMap<String, String> sortedParams, String secret) {
		// TreeMap ordering makes the string deterministic. Example: secret S with {b=" 2 ", a=1}
		// hashes "Sa1b2S". Empty keys are skipped and null values count as empty strings.
		StringBuilder query = new StringBuilder(secret);
		if (sortedParams != null && !sortedParams.isEmpty()) {
			Set<Map.Entry<String, String>> paramSet = sortedParams.entrySet();
			for (Map.Entry<String, String> param : paramSet) {
				if (!TextUtils.isEmpty(param.getKey()))
					query.append(param.getKey()).append(StringUtils.trimToEmpty(param.getValue()));
			}
		}
		query.append(secret);
		return MD5Utils.getMD5String(query.toString());
	}

	/**
	 * Get方式的url拼接
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws IOException
	 */
	protected URL buildGetUrl(String url, Map<String, String> params) throws IOException {
		return buildGetUrl(url, params, null);
	}

	/**
	 * A null or empty charset falls back to UTF-8 inside buildQuery.
	 */
	protected URL buildGetUrl(String url, Map<String, String> params, String charset) throws IOException {
		String queryString = buildQuery(params, charset);
		return buildGetUrl(url, queryString);
	}

	@SuppressWarnings("deprecation")
	protected URL buildGetUrl(String strUrl, String query) throws IOException {
		URL url = new URL(strUrl);
		if (!TextUtils.isEmpty(query)) {
			if (TextUtils.isEmpty(url.getQuery())) {
				if (strUrl.endsWith("?")) {
					strUrl = strUrl + query;
				} else {
					strUrl = strUrl + "?" + query;
				}
			} else {
				if (strUrl.endsWith("&")) {
					strUrl = strUrl + query;
				} else {
					strUrl = strUrl + "&" + query;
				}
			}
			url = new URL(strUrl);
		}
		return url;
	}

	protected String buildQuery(Map<String, String> params, String charset)
			throws UnsupportedEncodingException {
		if (params == null || params.isEmpty()) {
			// A null result is treated by buildGetUrl as an empty query, so the URL stays
			// unchanged.
			return null;
		}
		if (TextUtils.isEmpty(charset)) {
			charset = "UTF-8";
		}
		StringBuilder query = new StringBuilder();
		Set<Map.Entry<String, String>> entries = params.entrySet();
		boolean hasParam = false;

		for (Map.Entry<String, String> entry : entries) {
			String name = entry.getKey();
			String value = entry.getValue();
			// 忽略参数名为空的参数；参数值为空时也发送，签名包含它
			if (!TextUtils.isEmpty(name)) {
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}

				// Only values are encoded, form-style, so a space becomes "+"; names are appended
				// as given.
				query.append(name).append("=").append(URLEncoder.encode(StringUtils.defaultString(value), charset));
			}
		}

		return query.toString();
	}
}
