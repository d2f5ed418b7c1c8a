/*
 * Synchronous HTTP client over OkHttp for one URL. request builds a GET or a form-encoded POST,
 * runs it on the calling thread, and returns the body text, or null on a non-success status or any
 * exception. get and post are shorthands, and requestWithRetry repeats GETs until a body arrives
 * or time runs out. The timeout setters rebuild the OkHttpClient, so they affect only calls made
 * afterwards.
 */
package com.ads.core;

import com.dorlevel.application.CzApplication;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http远程请求引擎 默认超时10秒
 */
public class HttpRequester {
	public static int defaultTimeout = 10;
	private final String logTag = "VsHttpClient";
	private String url;

	public HttpRequester(String strUrl) {
		// Field initializers run before this body, so readTimeout and connectTimeout are already
		// 10 seconds here even though they are declared further down.
		client = new OkHttpClient().newBuilder()
				.readTimeout(readTimeout, TimeUnit.SECONDS)
				.writeTimeout(readTimeout, TimeUnit.SECONDS)
				.connectTimeout(connectTimeout, TimeUnit.SECONDS).build();
		url = strUrl;
	}

	/**
	 * 像远端服务器发起GET或POST请求
	 *
	 * @return 返回的结果字符串
	 */

	public String request(final HttpMethod method, byte[] content) {
		String responseString = null;
		Request request = null;
		Response response = null;

		switch (method) {
		case GET:
			request = new Request.Builder().url(url).build();
			break;
		case POST:
			// The POST body carries the form-urlencoded type held in mediaType.
			RequestBody body = RequestBody.create(mediaType, content);
			request = new Request.Builder().url(url).post(body).build();
			break;
		default:
			break;
		}
		Call call = client.newCall(request);

		try {
			response = call.execute();
			if (response.isSuccessful()) {
				responseString = response.body().string();
			}
		} catch (Exception err) {
			err.printStackTrace();
			LogUtil.error(logTag, err.toString());
		} finally {
			// The call is cancelled and the response closed in every case, releasing the
			// connection whether the body was read or an exception was thrown.
			if (null != call) {
				call.cancel();
			}
			if (null != response) {
				response.close();
			}
		}
		return responseString;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
		// The write timeout follows the read timeout; both are in seconds.
		client = client.newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS)
				.writeTimeout(readTimeout, TimeUnit.SECONDS).build();
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).build();
	}

	/**
	 * 发起get 请求
	 *
	 * @return 返回原始请求字符
	 */
	public String get() {
		return request(HttpMethod.GET, null);
	}

	/**
	 * 像远端服务器发起GET请求，结果为空时重试
	 *
	 * @return 返回的结果字符串
	 */

	public String requestWithRetry(long millisInFuture,
			Hashtable<String, String> params, String code, String url_) {
		long startTime = System.currentTimeMillis();
		String responseString = "";
		// Each null or empty reply is retried at once until millisInFuture milliseconds have
		// passed since the first try. For example, with 3000, a null reply at 3100 ms ends the
		// loop, while the first non-empty reply is returned immediately.
		do {
			responseString = get();
			long interval = System.currentTimeMillis() - startTime;
			if (responseString == null || responseString.length() == 0) {
				if (interval >= millisInFuture) {
					break;
				}
			} else {
				return responseString;
			}
		} while (true);
		try {
			if (params != null) {
				// After the time runs out, a non-null params rebuilds the stored URL from url_
				// plus UrlBuilder's query, so later calls on this object use the new address.
				url = url_
						+ UrlBuilder.build(CzApplication.getAppContext(), params, code);
			}
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}

	public final MediaType mediaType = MediaType
			.parse("application/x-www-form-urlencoded");

	public RequestBody createBody(MediaType contentType, String content) {
		// A type without a charset gets utf-8 appended; for example, text/plain becomes
		// text/plain; charset=utf-8.
		if (contentType != null && contentType.charset() == null) {
			contentType = MediaType.parse(contentType + "; charset=utf-8");
		}
		return RequestBody.create(contentType, content);
	}

	public String post(byte[] content) {
		return request(HttpMethod.POST, content);
	}

	enum HttpMethod {
		GET, POST
	};

	private int retryCount = 3;
	private OkHttpClient client;

	private int readTimeout = 10;
	private int connectTimeout = 10;

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

}
