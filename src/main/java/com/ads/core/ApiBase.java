/*
 * Describes one server endpoint: subclasses give the path and key type, and the constructor keeps
 * the caller's parameters and the reply callback. ApiClient.executeWithType reads getApiPath,
 * getParams and getKeyType before sending, and later hands the reply to responseCallback.
 */
package com.ads.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;

/**
 * 服务器接口请求: 子类给出接口路径和密钥类型, 调用者的参数原样发送, 回复交给 responseCallback.
 * 密钥类型: "key" 登录前的请求, 只发参数; "uid" 带上已登录用户的 uid 和密码, 由服务器校验;
 * "auto" 有已登录用户时带上. 由 getInstance() 的执行器 (ApiClient) 发送.
 */
public abstract class ApiBase {

	/** 普通请求, 参数在地址里 */
	public static final int TYPE_NORMAL = 0;
	/** 上传请求, 参数放在 POST 内容里 */
	public static final int TYPE_UPLOAD = 1;

	protected Context context;
	protected Hashtable<String, String> params;
	protected ResponseCallback responseCallback;

	public ApiBase(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		this.context = context;
		this.params = paramsOut;
		this.responseCallback = responseCallback;
	}

	public abstract String getKeyType();

	public abstract String getApiPath();

	public static ApiClient getInstance() {
		return ApiClient.getInstance();
	}

	/**
	 * 按密钥类型加上登录保存的用户: uid 和编码后的密码 pwd
	 */
	Hashtable<String, String> getParams() {
		// Copies the caller's table so the added credentials never change it; caller keys "uid"
		// and "pwd" are overwritten whenever credentials apply.
		Hashtable<String, String> all = new Hashtable<String, String>(params);
		String uid = PrefsUtil.getString(context, "jkey_user_id");
		// "uid" always adds credentials, while "auto" adds them only when a user id is saved, so
		// before login an "auto" request carries just the caller's parameters.
		if ("uid".equals(getKeyType()) || ("auto".equals(getKeyType()) && !TextUtils.isEmpty(uid))) {
			all.put("uid", uid);
			all.put("pwd", PasswordEncoder.encode(PrefsUtil.getString(context, "jkey_user_password")));
		}
		return all;
	}
}
