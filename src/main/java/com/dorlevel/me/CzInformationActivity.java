/*
 * Message center. onCreate requests /rnms/msg_list through ApiBase with a ReplyHandler on the
 * activity handler. On success handleMessage parses "msglist" into maps of five string fields,
 * saves the titles as seen, clears the red-dot flag and shows title and content in a two-line
 * list. Tapping a row passes its url, type and title to PhoneUtils.openLinkInfo, then checks the
 * static linkOpenFailed flag.
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiBase;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.JsonUtil;
import com.ads.core.LinkInfo;
import com.ads.core.MessageList;
import com.ads.core.PrefsUtil;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心: 列出 /rnms/msg_list 的消息, 点击一条打开它的链接 (PhoneUtils.openLinkInfo)
 */
public class CzInformationActivity extends CzBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * 上次打开消息链接是否失败 (PhoneUtils.openLinkInfo 写入)
	 */
	public static boolean linkOpenFailed = false;

	private ListView listView;
	/**
	 * Filled only by handleMessage and only appended to, so a second successful reply would add
	 * its messages again.
	 */
	private List<Map<String, String>> messages = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_information_layout);
		String title = getIntent().getStringExtra("title");
		titleView.setText(TextUtils.isEmpty(title) ? resources.getString(R.string.information_title) : title);
		listView = (ListView) findViewById(R.id.information_list);
		listView.setOnItemClickListener(this);
		ApiBase.getInstance().execute(context, new MessageList(context, new Hashtable<String, String>(),
				new ApiClient.ReplyHandler(context, handler, "/rnms/msg_list")));
	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Any non-success shows the reason and leaves the list without an adapter.
		if (msg.what != ApiRequest.MSG_SUCCESS) {
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			return;
		}
		String seen = "";
		try {
			// If parsing fails partway, the messages added so far are kept, and the seen list and
			// adapter below still run.
			JSONArray list = new JSONArray(bundle.getString("msglist"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				Map<String, String> message = new HashMap<String, String>();
				// Each map always gets these five keys, whatever JsonUtil.getString returns for a
				// key that is absent.
				for (String key : new String[] { "title", "content", "time", "url", "type" }) {
					message.put(key, JsonUtil.getString(item, key));
				}
				messages.add(message);
				// Titles joined by newlines, e.g. "A\nB\n" for two messages.
				seen += message.get("title") + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 列出的消息记为看过, “我的”标签的红点清除
		PrefsUtil.putString(context, "jkey_seen_messages", seen);
		PrefsUtil.putBoolean(context, "jkey_show_message_me", false);
		// text1 shows the title and text2 shows the content, matching the key order of the from
		// array.
		listView.setAdapter(new SimpleAdapter(context, messages, android.R.layout.simple_list_item_2,
				new String[] { "title", "content" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes messages directly because the adapter is built over the same list
		// in the same order.
		Map<String, String> message = messages.get(position);
		PhoneUtils.openLinkInfo(new LinkInfo(message.get("url"), message.get("type"), message.get("title")), activity);
		// The flag is read right after the call and never reset here, so it reflects this tap only
		// if openLinkInfo sets it before returning.
		if (linkOpenFailed) {
			Toast.makeText(context, resources.getString(R.string.link_open_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
