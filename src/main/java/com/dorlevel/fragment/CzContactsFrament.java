package com.dorlevel.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.AppConfig;
import com.ads.core.CallHelper;
import com.ads.core.ContactCache;
import com.ads.core.ContactsActionReceiver;
import com.ads.core.ContactsMessageCallback;
import com.ads.core.ContactsPermissionClickListener;
import com.ads.core.ContactsTouchListener;
import com.ads.core.ContactsVisibilityPoller;
import com.ads.core.LogUtil;
import com.dorlevel.item.CzContactItem;
import com.quadalor.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 通讯录界面: 手机联系人按首字母分组列出, 右侧字母索引, 点击联系人拨打;
 * 读不到通讯录时显示授权按钮
 */
public class CzContactsFrament extends CzBaseFragment implements AdapterView.OnItemClickListener {
	private String TAG = CzContactsFrament.class.getSimpleName();

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private static final String PINYIN_FIRST = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

	public static Handler contactsHandler;

	private View loadingView;
	private View permissionButton;
	private ListView listView;
	private LinearLayout letterLayout;
	private InputMethodManager inputMethodManager;
	private ContactsAdapter adapter;
	private ArrayList<CzContactItem> items = new ArrayList<CzContactItem>();
	private ContactsActionReceiver receiver;

	public static View getLoadingView(CzContactsFrament f) {
		return f.loadingView;
	}

	public static Handler getMessageHandler(CzContactsFrament f) {
		return f.handler;
	}

	public static ViewGroup getLetterLayout(CzContactsFrament f) {
		return f.letterLayout;
	}

	public static InputMethodManager getInputMethodManager(CzContactsFrament f) {
		return f.inputMethodManager;
	}

	public static String getLogTag(CzContactsFrament f) {
		return f.TAG;
	}

	/**
	 * 选中右侧的一个字母: 列表跳到该字母下的第一个联系人
	 */
	public static void selectView(CzContactsFrament f, View v) {
		String letter = ((TextView) v).getText().toString();
		for (int i = 0; i < f.items.size(); i++) {
			if (letterOf(f.items.get(i)).equals(letter)) {
				f.listView.setSelection(i);
				return;
			}
		}
	}

	/**
	 * 联系人名字的首字母(A-Z): 汉字取拼音首字母(按拼音排序, 与各字母的第一个字比较), 其他为 #
	 */
	static String letterOf(CzContactItem item) {
		String name = item.name == null ? "" : item.name.trim().toUpperCase();
		if (name.length() == 0) {
			return "#";
		}
		if (name.charAt(0) >= 'A' && name.charAt(0) <= 'Z') {
			return name.substring(0, 1);
		}
		String letter = "#";
		String first = name.substring(0, 1);
		for (int i = 0; i < PINYIN_FIRST.length(); i++) {
			if (COLLATOR.compare(first, PINYIN_FIRST.substring(i, i + 1)) >= 0) {
				letter = PINYIN_LETTERS.substring(i, i + 1);
			}
		}
		return letter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cz_contacts_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View rootView = getView();
		handler = new Handler(new ContactsMessageCallback(this));
		contactsHandler = handler;
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingView = rootView.findViewById(R.id.contacts_loading);
		permissionButton = rootView.findViewById(R.id.contacts_permission_btn);
		permissionButton.setOnClickListener(new ContactsPermissionClickListener(this));
		listView = (ListView) rootView.findViewById(R.id.contacts_list);
		adapter = new ContactsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		letterLayout = (LinearLayout) rootView.findViewById(R.id.contacts_letters);
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView letterView = new TextView(activity);
			letterView.setText(LETTERS.substring(i, i + 1));
			letterView.setGravity(Gravity.CENTER);
			letterLayout.addView(letterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		letterLayout.setOnTouchListener(new ContactsTouchListener(this, LETTERS.length()));

		receiver = new ContactsActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConfig.ACTION_CONTACTS_SUCC);
		filter.addAction(AppConfig.ACTION_CONTACTS_FAIL);
		filter.addAction("action_net_change");
		filter.addAction("action_no_network");
		activity.registerReceiver(receiver, filter);

		showContacts();
		new Thread(new ContactsVisibilityPoller(this)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x00:
			// 联系人加载完成
			permissionButton.setVisibility(View.GONE);
			showContacts();
			break;
		case 0x01:
			// 读取失败(无权限)
			permissionButton.setVisibility(View.VISIBLE);
			break;
		case 100:
			loadingView.setVisibility(View.VISIBLE);
			break;
		case 101:
			loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 按首字母排列 ContactCache.contacts 后刷新列表
	 */
	private void showContacts() {
		items = new ArrayList<CzContactItem>(ContactCache.contacts);
		Collections.sort(items, new Comparator<CzContactItem>() {
			@Override
			public int compare(CzContactItem a, CzContactItem b) {
				return LETTERS.indexOf(letterOf(a)) - LETTERS.indexOf(letterOf(b));
			}
		});
		LogUtil.info(TAG, "contacts: " + items.size());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CzContactItem item = items.get(position);
		CallHelper.startCall(item.name, item.number, item.phoneAreas.size() > 0 ? item.phoneAreas.get(0) : "", activity, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
	}

	class ContactsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.cz_contacts_item, parent, false);
			}
			CzContactItem item = items.get(position);
			String letter = letterOf(item);
			TextView letterView = (TextView) convertView.findViewById(R.id.contacts_item_letter);
			// 每组第一个联系人上方显示字母
			letterView.setText(letter);
			letterView.setVisibility(position == 0 || !letter.equals(letterOf(items.get(position - 1))) ? View.VISIBLE : View.GONE);
			((TextView) convertView.findViewById(R.id.contacts_item_name)).setText(item.name);
			((TextView) convertView.findViewById(R.id.contacts_item_number)).setText(item.number);
			return convertView;
		}
	}
}
