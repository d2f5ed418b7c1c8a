/*
 * Loads recharge goods from the server, sorts them with RechargeOrderComparator and lists one of
 * two groups: goods whose type is "0" when the first radio button is checked, and all others
 * otherwise. goods holds the full sorted reply, while shownGoods and shownNames are rebuilt
 * together on every group switch so a list position points to the same item in both. Tapping a row
 * packs that item into JSON and opens link "0302".
 */
package com.dorlevel.recharge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ads.core.ApiBase;
import com.ads.core.ApiClient;
import com.ads.core.GoodsConfig;
import com.ads.core.RechargeCheckedChangeListener;
import com.ads.core.RechargeItem;
import com.ads.core.RechargeOrderComparator;
import com.dorlevel.base.activity.CzBaseActivity;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值: 取充值商品 (/config/goods, GoodsConfig), 按两类列出 (第一个单选按钮: type "0", 另一个: 其他),
 * 按排序值从大到小; 点一个商品进入支付方式 (openLink 0302)
 */
public class CzRechargeActivity extends CzBaseActivity {

	private RadioButton firstRadio;
	private ListView goodsList;
	/**
	 * Full parsed list from the last reply, kept so that switching groups needs no new request.
	 */
	private final ArrayList<RechargeItem> goods = new ArrayList<RechargeItem>();
	/**
	 * Parallel to shownNames: entry i here belongs to row i in the list.
	 */
	private final ArrayList<RechargeItem> shownGoods = new ArrayList<RechargeItem>();
	private final ArrayList<String> shownNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_recharge_layout);
		titleView.setText(resources.getString(R.string.recharge_title));
		firstRadio = (RadioButton) findViewById(R.id.recharge_type_first);
		RadioGroup typeGroup = (RadioGroup) findViewById(R.id.recharge_type_group);
		typeGroup.setOnCheckedChangeListener(new RechargeCheckedChangeListener(this));
		goodsList = (ListView) findViewById(R.id.recharge_goods_list);
		// The adapter is backed directly by shownNames, so changing that list and calling
		// notifyDataSetChanged updates the rows.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shownNames);
		goodsList.setAdapter(adapter);
		goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openGoods(shownGoods.get(position));
			}
		});
		ApiBase.getInstance().execute(context, new GoodsConfig(context, new Hashtable<String, String>(),
				new ApiClient.ReplyHandler(context, handler, "/config/goods")));
	}

	/**
	 * Any JSON or link failure is only printed, so the tap then shows nothing.
	 */
	private void openGoods(RechargeItem item) {
		try {
			JSONObject value = new JSONObject();
			value.put("goodsid", item.goodsid);
			value.put("goodsvalue", item.price);
			value.put("goodsname", item.name);
			value.put("goodsdes", item.des);
			PhoneUtils.openLink(context, "0302", value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		// 1234 carries the goods JSON; 2345 carries a "reason" text that is shown as a toast.
		case 1234:
			// Clearing first means a reply that fails to parse partway keeps only the items read
			// before the failure.
			goods.clear();
			try {
				JSONArray array = new JSONArray(bundle.getString("goods"));
				for (int i = 0; i < array.length(); i++) {
					goods.add(new RechargeItem(array.getJSONObject(i)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Collections.sort(goods, new RechargeOrderComparator(this));
			// Applies the currently checked group to the new data; with the first button checked,
			// second is false and type "0" goods are shown.
			onTypeChanged(this, !firstRadio.isChecked());
			break;
		case 2345:
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Used by the radio group listener, which is given this activity.
	 */
	public static RadioButton getFirstRadioButton(CzRechargeActivity activity) {
		return activity.firstRadio;
	}

	/**
	 * 切换商品类别: second 为 false 时列出 type "0" 的商品, 否则列出其他商品
	 */
	public static void onTypeChanged(CzRechargeActivity activity, boolean second) {
		// Both lists are cleared and refilled in the same loop so they stay aligned.
		activity.shownGoods.clear();
		activity.shownNames.clear();
		for (RechargeItem item : activity.goods) {
			// Example: type "0" with second false gives true != false, so the item is kept; type
			// "1" gives false != false, so it is dropped. A null type counts as not "0".
			if ("0".equals(item.type) != second) {
				activity.shownGoods.add(item);
				// Each row shows the name and the description on two lines.
				activity.shownNames.add(item.name + "\n" + item.des);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
