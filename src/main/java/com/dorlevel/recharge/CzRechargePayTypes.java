/*
 * Shows the chosen goods from the launching intent, fetches pay types from "/config/goods" and
 * lists them in a dialog built on PayTypeAdapter. Each pay type is stored as a three-string array
 * {desc, paytype, paykind}, and the adapter reads its owning activity's payTypes list directly, so
 * parsing and display share that list. Row clicks go to PayTypeClickListener, which gets the
 * adapter and the row array and reaches the activity's values through the static getters.
 * startRecharge bundles the order fields and hands them to RechargeDispatcher.
 */
package com.dorlevel.recharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.core.ApiBase;
import com.ads.core.ApiClient;
import com.ads.core.GoodsConfig;
import com.ads.core.JsonUtil;
import com.ads.core.PayTypeClickListener;
import com.ads.core.PayTypesCancelClickListener;
import com.ads.core.PrefsUtil;
import com.ads.core.RechargeDispatcher;
import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式: 显示所选商品 (openLink 0302 的 goodsid, goodsvalue, goodsname, goodsdes, present),
 * 支付方式 (/config/goods 的 paytypes: desc, paytype, paykind) 列在选择框里 (PayTypeAdapter);
 * 在线支付由 startRecharge 下单 (RechargeDispatcher), 其他方式进入充值卡界面 (PayTypeClickListener)
 */
public class CzRechargePayTypes extends CzBaseActivity {

	/**
	 * Filled once in onCreate: account comes from stored preferences, and the rest from intent
	 * extras.
	 */
	private String account, goodsId, goodsName, pakDesc, promotion, price, operParam;
	/**
	 * Each entry holds desc, paytype and paykind at indexes 0, 1 and 2.
	 */
	private final ArrayList<String[]> payTypes = new ArrayList<String[]>();
	private PayTypeAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_recharge_paytypes_layout);
		titleView.setText(resources.getString(R.string.recharge_paytypes_title));
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsid");
		price = intent.getStringExtra("goodsvalue");
		goodsName = intent.getStringExtra("goodsname");
		pakDesc = intent.getStringExtra("goodsdes");
		promotion = intent.getStringExtra("present");
		operParam = intent.getStringExtra("operparam");
		account = PrefsUtil.getString(context, "PREFS_PHONE_NUMBER");
		((TextView) findViewById(R.id.recharge_goods_info))
				.setText(resources.getString(R.string.recharge_goods_info, goodsName, price, pakDesc));
		// Created before the request is sent so the reply handler can notify it.
		adapter = new PayTypeAdapter(this);
		// The button reopens the dialog after it has been dismissed.
		findViewById(R.id.recharge_paytypes_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPayTypes();
			}
		});
		ApiBase.getInstance().execute(context, new GoodsConfig(context, new Hashtable<String, String>(),
				new ApiClient.ReplyHandler(context, handler, "/config/goods")));
	}

	private void showPayTypes() {
		// A new ListView is inflated for each dialog while the same adapter is reused, so every
		// dialog shows the current payTypes.
		ListView list = (ListView) LayoutInflater.from(this).inflate(R.layout.cz_recharge_paytypes_list, null);
		list.setAdapter(adapter);
		new AlertDialog.Builder(this).setTitle(resources.getString(R.string.recharge_paytypes_title)).setView(list)
				.setNegativeButton(resources.getString(R.string.recharge_cancel), new PayTypesCancelClickListener(this))
				.show();
	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 1234:
			payTypes.clear();
			try {
				// A reply with no "paytypes" array throws here and is caught, leaving the list
				// empty; the dialog still opens.
				JSONArray array = new JSONArray(bundle.getString("paytypes"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject type = array.getJSONObject(i);
					payTypes.add(new String[] { JsonUtil.getString(type, "desc"), JsonUtil.getString(type, "paytype"),
							JsonUtil.getString(type, "paykind") });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog opens by itself once for each successful reply.
			adapter.notifyDataSetChanged();
			showPayTypes();
			break;
		case 2345:
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 在线支付下单: 支付类型 payType, 充值方式的标志 action; 服务器的订单交给相应的支付流程
	 */
	public void startRecharge(String payType, String action) {
		// Goods id, price and operparam are the ones read in onCreate; payType and action come
		// from the caller.
		Bundle bundle = new Bundle();
		bundle.putString("paytype", payType);
		bundle.putString("money", price);
		bundle.putString("goodsid", goodsId);
		bundle.putString("action", action);
		// Left out when the intent had no operparam.
		if (operParam != null) {
			bundle.putString("operparam", operParam);
		}
		new RechargeDispatcher().submitOrder(this, bundle);
	}

	public static Context getContext(CzRechargePayTypes payTypes) {
		return payTypes.context;
	}

	public static String getAccount(CzRechargePayTypes payTypes) {
		return payTypes.account;
	}

	public static String getGoodsId(CzRechargePayTypes payTypes) {
		return payTypes.goodsId;
	}

	public static String getPakDesc(CzRechargePayTypes payTypes) {
		return payTypes.pakDesc;
	}

	public static String getPromotion(CzRechargePayTypes payTypes) {
		return payTypes.promotion;
	}

	public static String getPrice(CzRechargePayTypes payTypes) {
		return payTypes.price;
	}

	public static String getOperParam(CzRechargePayTypes payTypes) {
		return payTypes.operParam;
	}

	/**
	 * 支付方式列表, 每项 {说明, 支付类型, 支付方式}
	 */
	public static class PayTypeAdapter extends BaseAdapter {

		private final CzRechargePayTypes payTypes;

		PayTypeAdapter(CzRechargePayTypes payTypes) {
			this.payTypes = payTypes;
		}

		/**
		 * Lets the click listener reach the activity and its getters through the adapter it is
		 * given.
		 */
		public static CzRechargePayTypes getPayTypes(PayTypeAdapter adapter) {
			return adapter.payTypes;
		}

		@Override
		public int getCount() {
			return payTypes.payTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return payTypes.payTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row can be cast to TextView because every row is inflated from
			// simple_list_item_1.
			TextView view = (TextView) convertView;
			if (view == null) {
				view = (TextView) LayoutInflater.from(payTypes).inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			String[] type = payTypes.payTypes.get(position);
			view.setText(type[0]);
			// A new listener is set on every bind, so a recycled row always carries the array for
			// its current position.
			view.setOnClickListener(new PayTypeClickListener(this, type));
			return view;
		}
	}
}
