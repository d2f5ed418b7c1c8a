/*
 * Builds one recharge product from a JSON object, copying each field through JsonUtil. A missing
 * string becomes "" and a missing sort becomes 0. Only sort is private, read through getSortValue.
 */
package com.ads.core;

import org.json.JSONObject;

/**
 * 充值商品 (/config/goods 的 goods 一项): 编号、名称、面值、赠送、说明、类别 (type "0" 第一类, 其他第二类) 和排序值
 */
public class RechargeItem {

	public String goodsid;
	public String name;
	public String price;
	public String present;
	public String des;
	public String type;
	private int sort;

	public RechargeItem(JSONObject json) {
		goodsid = JsonUtil.getString(json, "goodsid");
		name = JsonUtil.getString(json, "name");
		price = JsonUtil.getString(json, "price");
		present = JsonUtil.getString(json, "present");
		des = JsonUtil.getString(json, "des");
		type = JsonUtil.getString(json, "type");
		sort = JsonUtil.getInt(json, "sort");
	}

	public int getSortValue() {
		return sort;
	}
}
