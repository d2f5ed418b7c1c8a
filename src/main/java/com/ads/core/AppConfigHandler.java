/*
 * Parses the app configuration reply and copies its fields into preferences through PrefsUtil, so
 * other screens can read them later. initParams hands an AppConfigRequest to ApiBase with this
 * object as its callback, and the reply comes back through handleResult. handleResult first checks
 * the result code. It then takes the defaultconfig.bootini object as serviceConfig and writes each
 * setting under its own preference key, sending a shop update broadcast and starting plugin
 * downloads along the way. The shared message, data and handler from ApiRequest carry notification
 * 3124 to the caller, and the method returns false on every path.
 */
package com.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 配置请求处理
 *
 */
@SuppressLint("NewApi")
public class AppConfigHandler extends ApiRequest {

	public final static char MARK_CHAR = 0x0c34;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param params
	 * @param handler
	 */
	public AppConfigHandler(Context context, Hashtable<String, String> params,
			Handler handler) {
		super(context, params, handler);
	}

	@Override
	public boolean handleResult(JSONObject json, Context context) {
		// Stays null when defaultconfig or bootini is missing; the JsonUtil calls below then
		// receive null, and the blocks that call serviceConfig directly throw and are caught.
		JSONObject serviceConfig = null;
		try {
			// getInt throws if result is absent or not numeric, and the catch below then returns
			// false without saving anything or notifying the handler.
			String result = json.getInt("result") + "";
			if (!result.equals("0")) {
				// On a non-zero result only the current time in seconds is stored (12345678 ms
				// becomes 12345), the handler gets message 3124, and no configuration is saved.
				PrefsUtil.putLong(context, "jkey_getdefaulttime",
						System.currentTimeMillis() / 1000);
				this.message.what = 3124;
				this.message.setData(this.data);
				this.handler.sendMessage(this.message);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		try {
			// serviceConfig is assigned before paytypes is read, so a missing paytypes array still
			// leaves serviceConfig set but skips saving call_default_type.
			JSONObject bootini = json.getJSONObject("defaultconfig")
					.getJSONObject("bootini");
			serviceConfig = bootini;
			// 充值支付方式
			PrefsUtil.putString(context, "RechargePayTypesInfo",
					bootini.getJSONArray("paytypes").toString());
			String call_default_type = JsonUtil
					.getString(bootini, "call_default_type");
			PrefsUtil.putString(context,
					PrefsUtil.KEY_CALL_DEFAULT_TYPE, call_default_type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.info("CzAppConfigLogic", "serviceConfig = "
				+ serviceConfig);

		// flag is saved in its own try so that a missing flag does not stop the settings that
		// follow.
		try {
			// 保存配置标识 flag
			PrefsUtil.putString(context, "APPSERVER_DEFAULT_CONFIG",
					json.getString("flag"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		PrefsUtil.putString(context, "UpompWebsite",
				JsonUtil.getString(serviceConfig, "url_online"));

		PrefsUtil.putString(context, "JKEY_TRAFFIC_INFO",
				JsonUtil.getString(serviceConfig, "traffic_info"));

		// 回拨服务显示号码开关
		String number_switch = JsonUtil.getString(serviceConfig, "isDisplayNum");
		// Only the exact string "0" turns call_back_switch on; any other value turns it off.
		if ("0".equals(number_switch)) {
			PrefsUtil.putBoolean(context, "call_back_switch", true);
		} else {
			PrefsUtil.putBoolean(context, "call_back_switch", false);
		}

		PrefsUtil.putString(context, "call_back_name",
				JsonUtil.getString(serviceConfig, "display_num_name"));

		PrefsUtil.putString(context, "JKEY_ISSHOW_STARTSDK",
				JsonUtil.getString(serviceConfig, "startsdk"));

		/**
		 * 服务电话和服务QQ号
		 */
		PrefsUtil.putString(context, "service_phone",
				JsonUtil.getString(serviceConfig, "service_phone"));
		PrefsUtil.putString(context, "service_phone",
				JsonUtil.getString(serviceConfig, "service_qq"));

		/**
		 * 一元流量包H5页面
		 */
		JSONObject one_yuan = JsonUtil.getJSONObject(serviceConfig, "one_yuan");
		PrefsUtil.putString(context, "JKEY_ONE_YUAN_URL",
				JsonUtil.getString(one_yuan, "url"));
		PrefsUtil.putString(context, "JKEY_ONE_YUAN_SWITCH",
				JsonUtil.getString(one_yuan, "is_show"));

		/**
		 * 爱它H5页面
		 */
		PrefsUtil.putString(context, "JKEY_LOVE_URL",
				JsonUtil.getString(serviceConfig, "love_url"));

		/**
		 * 发现地址
		 */
		PrefsUtil.putString(context, "JKEY_FOUND_URL",
				JsonUtil.getString(serviceConfig, "found_url"));

		/**
		 * 微信公众号二维码配置URL
		 */
		PrefsUtil.putString(context, "jkey_wx_public_code",
				JsonUtil.getString(serviceConfig, "wx_public_code"));

		/**
		 * 主界面广告位是否切换为第三方
		 */
		JSONObject is_union_ad = JsonUtil.getJSONObject(serviceConfig, "is_union_ad");
		PrefsUtil.putString(context, "JKEY_IS_UNICON_SPLASH_AD",
				JsonUtil.getString(is_union_ad, "splash"));
		PrefsUtil.putString(context, "JKEY_IS_UNICON_DISCOVER_AD",
				JsonUtil.getString(is_union_ad, "discover"));

		PrefsUtil.putString(context, "JKEY_TIME_RANGE",
				JsonUtil.getString(is_union_ad, "time_record"));

		/**
		 * 消息弹出框的逻辑
		 */
		PrefsUtil.putString(context, "MESSAGE_PATTERN_BOX",
				JsonUtil.getString(serviceConfig, "show_msg_dialog"));
		// The value is read back from preferences, so the count below parses what was just stored.
		String show_msg_dialog = PrefsUtil.getString(context,
				"MESSAGE_PATTERN_BOX");
		if (!TextUtils.isEmpty(show_msg_dialog)) {
			int show_msg_dialog_num = 0;
			try {
				// A non-numeric value leaves the count at 0, which fails the check below.
				show_msg_dialog_num = Integer.parseInt(show_msg_dialog);
			} catch (Exception e) {
			}
			// Only counts above 2 are stored: "5" stores 5, while "2" leaves any earlier stored
			// count unchanged.
			if (show_msg_dialog_num > 2) {
				PrefsUtil.putInt(context,
						"SHOW_MSG_DIALOG_NUM",
						show_msg_dialog_num);
			}
		}

		/**
		 * 我积分乐园
		 */
		PrefsUtil.putString(context, "JKEY_INTEGRAL_PARADISE",
				JsonUtil.getString(serviceConfig, "integral_paradise"));

		/**
		 * 签到页面
		 */
		PrefsUtil.putString(context, "JKEY_SIGNIN_URL",
				JsonUtil.getString(serviceConfig, "signin_url"));

		/**
		 * 分享
		 */
		JSONObject share_config = JsonUtil.getJSONObject(serviceConfig, "share_config");
		PrefsUtil.putString(context, "JKEY_SHARE_SHOW",
				JsonUtil.getString(share_config, "is_show"));
		PrefsUtil.putString(context, "JKEY_SHARE_QQID",
				JsonUtil.getString(share_config, "qqid"));
		PrefsUtil.putString(context, "SHARE_IMG_URL",
				JsonUtil.getString(share_config, "img_url"));

		/**
		 * 应用内浏览器分享功能
		 */
		PrefsUtil.putString(context, "share_config_info_url",
				JsonUtil.getString(share_config, "url"));
		PrefsUtil.putString(context,
				"share_config_info_wx",
				JsonUtil.getString(share_config, "is_wx"));
		PrefsUtil.putString(context,
				"share_config_info_wxf",
				JsonUtil.getString(share_config, "is_wxf"));
		PrefsUtil.putString(context,
				"share_config_info_qq",
				JsonUtil.getString(share_config, "is_qq"));
		PrefsUtil.putString(context,
				"share_config_info_sina",
				JsonUtil.getString(share_config, "is_sina"));
		PrefsUtil.putString(context,
				"share_config_info_sms",
				JsonUtil.getString(share_config, "is_sms"));

		/**
		 * 充值
		 */
		JSONObject recharge_config = JsonUtil.getJSONObject(serviceConfig, "recharge_config");
		PrefsUtil.putString(context, "recharge_adconfig",
				JsonUtil.getString(recharge_config, "ad_color"));
		PrefsUtil.putString(context, "on_show_shop",
				JsonUtil.getString(recharge_config, "onshow"));
		PrefsUtil.putString(context, "recharge_shop_url",
				JsonUtil.getString(recharge_config, "url"));
		PrefsUtil.putString(context, "recharge_shop_title",
				JsonUtil.getString(recharge_config, "title"));

		// 商城右上角按钮文字广播通知充值界面
		PrefsUtil.putString(context,
				"JKEY_RECHARGE_SHOP_RIGHTCONTENT",
				JsonUtil.getString(recharge_config, "right_content"));
		PrefsUtil.putString(context,
				"JKEY_RECHARGE_SHOP_RIGHTURL",
				JsonUtil.getString(recharge_config, "right_url"));
		// Sent after right_content and right_url are written, so a receiver in
		// AppConfig.packageName reads the new values.
		context.sendBroadcast(new Intent(
				"action_recharge_update_shop")
				.setPackage(AppConfig.packageName));

		/**
		 * 底部按钮标记配置
		 */
		JSONObject bottom_flag = JsonUtil.getJSONObject(serviceConfig, "bottom_flag");

		// Each bottom flag object has its own try, so a missing text on found skips found's
		// is_show but still lets the me flags be saved.
		JSONObject found = JsonUtil.getJSONObject(bottom_flag, "found");
		try {
			PrefsUtil.putString(context, "JKEY_FOUND_FLAG_TEXT",
					found.getString("text"));
			PrefsUtil.putBoolean(context, "JKEY_FOUND_FLAG",
					found.getBoolean("is_show"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JSONObject me = JsonUtil.getJSONObject(bottom_flag, "me");
		try {
			PrefsUtil.putString(context, "JKEY_SIGNIN_FLAG_TEXT",
					me.getString("text"));
			PrefsUtil.putBoolean(context, "JKEY_SIGNIN_FLAG",
					me.getBoolean("is_show"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 插件的下载 location:号码归属地查询 alipay:支付宝支付
		 */
		try {
			// If serviceConfig is null this throws, and the broad catch absorbs it. Both URLs are
			// read before any write, so a missing alipay entry stores neither URL and starts no
			// download.
			JSONObject plugins = serviceConfig.getJSONObject("plugins");
			String location = plugins.getString("location");
			String alipay = plugins.getString("alipay");
			PrefsUtil.putString(context,
					"DfinePhoneNumberUrl",
					plugins.getString("location"));
			PrefsUtil.putString(context,
					"DfineAlipayDownUrl",
					plugins.getString("alipay"));
			// Downloads start only after both URLs are stored, and both go to
			// AppConfig.PLUGIN_DIR.
			PluginManager.download(AppConfig.PLUGIN_DIR, context,
					location);
			PluginManager.download(AppConfig.PLUGIN_DIR, context, alipay);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 服务电话
		try {
			// These writes run after the earlier service_phone writes, so the values written here
			// are the ones left in preferences.
			PrefsUtil.putString(context,
					"service_phone", JsonUtil.getString(
							serviceConfig,
							"service_phone"));
			PrefsUtil.putString(context,
					"service_qq", JsonUtil.getString(serviceConfig,
							"service_qq"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// ip is written before port is read, so a missing port still leaves the new ip stored.
			JSONObject tp_login = serviceConfig.getJSONObject("ucpaas_url");
			PrefsUtil.putString(context, PrefsUtil.KEY_UCPAAS_IP,
					tp_login.getString("ip"));
			PrefsUtil.putString(context, PrefsUtil.KEY_UCPAAS_PORT,
					tp_login.getString("port"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reads the switch written above and defaults to true if it is absent, so the list is
		// synchronised only while the display-number switch is on.
		if (PrefsUtil.getBoolean(context,
				"call_back_switch", true)) {
			try {
				// 更新回拨号码本地号码
				String localCallBackList = PrefsUtil.getString(context,
						"call_back_list");
				String CallBackList = JsonUtil.getString(serviceConfig,
						"display_num_list");
				// The list is replaced and the handler notified with 3124 when the stored value
				// has at most two characters or differs from display_num_list. For example, a
				// stored "[]" always triggers an update, while an identical longer list sends
				// nothing.
				if (localCallBackList.length() <= 2
						|| !localCallBackList.equals(CallBackList)) {
					PrefsUtil.putString(context,
							"call_back_list",
							JsonUtil.getString(serviceConfig,
									"display_num_list"));
					this.message.what = 3124;
					this.message.setData(this.data);
					this.handler.sendMessage(this.message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 帮助中心H5地址
		PrefsUtil.putString(context,
				PrefsUtil.JKEY_HELP_CENTER_URL,
				JsonUtil.getString(serviceConfig, "url_help"));
		// 套餐剩余查询页面
		PrefsUtil.putString(context,
				PrefsUtil.JKEY_QUERY_REMAIN_URL,
				JsonUtil.getString(serviceConfig, "url_tariff"));
		// 充值
		PrefsUtil.putString(context,
				PrefsUtil.JKEY_RECHARGE_NEW_URL,
				JsonUtil.getString(serviceConfig, "url_charge"));

		// 广告位图标 URL
		try {
			// A missing ad_tab or url skips only this key.
			JSONObject tab_config = serviceConfig.getJSONObject("ad_tab");
			PrefsUtil.putString(context, PrefsUtil.KEY_AD_TAB_URL,
					tab_config.getString("url"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// The fields are written in order, so a missing field stops the writes after it. For
			// example, a missing prompt leaves friend_title saved but skips friend_onshow and the
			// content fields.
			JSONObject recommend_award = serviceConfig.getJSONObject("recommend_award");
			// 分享给好友所需variable：
			PrefsUtil.putString(context, "friend_title",
					recommend_award.getString("title"));
			PrefsUtil.putString(context, "friend_promot",
					recommend_award.getString("prompt"));
			PrefsUtil.putString(context, "friend_onshow",
					recommend_award.getString("onshow"));
			JSONObject content = recommend_award.getJSONObject("content");
			PrefsUtil.putString(context, "friend_headline",
					content.getString("headline"));
			PrefsUtil.putString(context, "friend_detail",
					content.getString("detail"));
		} catch (Exception e) {

			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void initParams(Hashtable<String, String> params) {
		// AppConfigRequest receives this handler so its reply is routed back to handleResult.
		ApiBase.getInstance().execute(this.context, new AppConfigRequest(this.context, params,
				this));
	}

	@Override
	public String getFlag() {
		return "action.get.app.config";
	}

}
