/*
 * Handles the balance query. initParams sends a Wallet request, and its reply arrives in
 * handleResult. On result "0", handleResult copies the balance fields and each package in
 * packagelist into the shared Bundle under indexed keys, stores balance totals and expiry flags in
 * preferences, and sends MSG_SUCCESS. Any other result, or any parsing exception, sends
 * MSG_FAILURE with a reason. isWithinSevenDays turns an expiry timestamp into whole days from now
 * and is used for both the balance and the last package.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;
import com.gl.v100.PhoneUtils;

/**
 * 余额查询请求处理
 *
 */
public class BalanceHandler extends ApiRequest {

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param params
	 * @param handler
	 */
	public BalanceHandler(Context context, Hashtable<String, String> params,
			Handler handler) {
		super(context, params, handler);
	}

	@Override
	public boolean handleResult(JSONObject json, Context context) {
		super.handleResult(json, context);
		try {
			String resultcode = json.getString("result");
			if (resultcode.equals("0")) {
				String basicbalance = JsonUtil.getString(json, "basicbalance");
				data.putString("basicbalance", basicbalance);
				String balance = JsonUtil.getString(json, "balance");
				data.putString("balance", balance);
				String valid_date = JsonUtil.getString(json, "valid_date");
				data.putString("valid_date", valid_date);
				String giftbalance = JsonUtil.getString(json, "giftbalance");
				data.putString("giftbalance", giftbalance);
				String calltime = JsonUtil.getString(json, "calltime");
				data.putString("calltime", calltime);
				String vip_validtime = JsonUtil.getString(json, "vip_validtime");
				data.putString("vip_validtime", vip_validtime);
				String balance_info = JsonUtil.getString(json, "balance_info");
				data.putString("balance_info", balance_info);
				// Stays 0 when basicbalance does not parse, which counts toward insufficient
				// below.
				double doubleBasicbalance = 0;
				try {
					doubleBasicbalance = Double.parseDouble(basicbalance.trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// 判断余额在7天内(包含7天)是否过期
				try {
					// isWithinSevenDays returns false on a parse failure, so an unreadable
					// valid_date marks the balance as not expiring.
					PrefsUtil.putBoolean(context, "JKEY_BALANCE_EXPIRED", isWithinSevenDays(valid_date));
				} catch (Exception e) {
					e.printStackTrace();
				}

				PrefsUtil.putString(context, "total_balance", balance);
				PrefsUtil.putString(context, "BASICBALANCE", basicbalance);
				PrefsUtil.putString(context, "GIFTBALANCE", giftbalance);
				if (vip_validtime != null && !"".equals(vip_validtime)) {
					// VipValidtime is stored only when PhoneUtils.containsTwo accepts the value
					// and is cleared otherwise; an empty vip_validtime leaves the stored value
					// untouched.
					if (PhoneUtils.containsTwo(vip_validtime)) {
						PrefsUtil.putString(context, "VipValidtime",
								vip_validtime);
					} else {
						PrefsUtil.putString(context, "VipValidtime", "");
					}
				}

				// 套餐数组
				JSONArray datalist = json.getJSONArray("packagelist");
				int lenth = datalist.length();
				int i;
				for (i = 0; i < lenth; i++) {
					JSONObject packageJasonObject = (JSONObject) datalist.get(i);
					if (packageJasonObject == null) {
						// Stopping early leaves i at this index, so packageNumber counts only the
						// packages read before it.
						break;
					}
					String packagename = packageJasonObject.getString("packagename");
					// The index is appended to each key, so the second package is stored as
					// packagename1, call_time1 and so on.
					data.putString("packagename" + i, packagename);
					// 有效套餐-通话时间
					String call_time = JsonUtil.getString(packageJasonObject, "call_time");
					data.putString("call_time" + i, call_time);
					// 节省
					String save = JsonUtil.getString(packageJasonObject, "save");
					data.putString("save" + i, save);
					String use_time = JsonUtil.getString(packageJasonObject, "use_time");
					data.putString("use_time" + i, use_time);
					// 生效时间
					String eff_time = JsonUtil.getString(packageJasonObject, "eff_time");
					data.putString("eff_time" + i, eff_time);
					// 爱它跳转URL
					String love_url = JsonUtil.getString(packageJasonObject, "love_url");
					data.putString("love_url" + i, love_url);
					// 失效时间
					String exp_time = JsonUtil.getString(packageJasonObject, "exp_time");
					data.putString("exp_time" + i, exp_time);

					// 判断最后一个套餐在7天内(包含7天)是否过期
					if (i == lenth - 1) {
						PrefsUtil.putBoolean(context, "JKEY_PACKAGE_EXPIRED", isWithinSevenDays(data.getString("exp_time" + i)));
					}
				}

				// 保存 “余额/套餐 余额不足” 的值
				PrefsUtil.putBoolean(context, "JKEY_BALANCE_INSUFFICIENT", doubleBasicbalance < 2 && lenth == 0 ? true : false);

				// i equals the number of packages processed.
				data.putInt("packageNumber", i);

				message.what = MSG_SUCCESS;

			} else {
				data.putString("reason", json.getString("reason"));
				message.what = MSG_FAILURE;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("reason",
					context.getResources().getString(R.string.login_errer_promt3));
			message.what = MSG_FAILURE;
		}
		message.setData(data);
		// The null check lets the result still be stored when no handler is listening.
		if (handler != null) {
			handler.sendMessage(message);
		}
		return true;
	}

	@Override
	public void initParams(Hashtable<String, String> params) {
		ApiBase.getInstance().execute(this.context, new Wallet(this.context, params, this));
	}

	@Override
	public String getFlag() {
		return "action_search_balance";
	}


	/**
	 * 判断是否在七天内
	 * 
	 * @return 是否过期
	 */
	public boolean isWithinSevenDays(String date) throws Exception {
		boolean flag = false;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date(System.currentTimeMillis());
		Date expired_time = null;
		try {
			expired_time = sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
		long millionSeconds = expired_time.getTime() - now.getTime();
		// The division truncates toward zero, so 7 days 23 hours gives 7 (true) and 8 days gives 8
		// (false). A past date gives zero or a negative number and counts as within.
		millionSeconds = millionSeconds / (1000 * 60 * 60 * 24);

		flag = (int) millionSeconds <= 7 ? true : false;
		return flag;
	}
}
