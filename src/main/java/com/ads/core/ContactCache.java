/*
 * Static caches of phone contacts and of the app's call history. Two synchronized loaders build
 * fresh lists, swap them in and broadcast success so screens reload. loadCallHistory groups the
 * records by number, and loadContacts merges one-row-per-number results by contact id. search,
 * lookup and findGroup read the current lists without taking the lock.
 */
package com.ads.core;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorlevel.item.CzContactItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人与通话记录的内存缓存
 */
public class ContactCache {
	/**
	 * 系统通讯录中的联系人
	 */
	public static ArrayList<CzContactItem> contacts = new ArrayList<CzContactItem>();
	/**
	 * 拨号盘输入匹配到的联系人
	 */
	public static ArrayList<CzContactItem> dialList = new ArrayList<CzContactItem>();
	public static ArrayList<CzContactItem> searchResults = new ArrayList<CzContactItem>();
	/**
	 * 通话记录库中的记录, 由新到旧
	 */
	public static ArrayList<CallLogRecord> callLogs = new ArrayList<CallLogRecord>();
	/**
	 * 按号码分组的通话记录, 即通话记录列表的各行
	 */
	public static ArrayList<CallLogGroup> callLogGroups = new ArrayList<CallLogGroup>();
	/**
	 * 正在加载联系人
	 */
	public static volatile boolean running = false;
	/**
	 * Set by refresh and loadContactNames, and cleared only when loadCallHistory finishes.
	 */
	private static volatile boolean refreshNeeded = true;

	private static Uri callHistoryUri() {
		return Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory");
	}

	/**
	 * 后台加载通话记录和联系人(已加载且无需刷新时不重复加载)
	 */
	public static void load() {
		// Each call starts a new thread, even while an earlier one is still running.
		new Thread(new CallHistoryRefresher()).start();
	}

	/**
	 * 标记缓存过期并后台重新加载
	 */
	public static void refresh() {
		// Set before load, so the flag is already true when the new thread starts.
		refreshNeeded = true;
		load();
	}

	public static boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	/**
	 * 读取通话记录库, 按号码分组后广播 ACTION_LOADCALLLOG_SUCC
	 */
	public static synchronized void loadCallHistory(Context context, Uri uri) {
		ArrayList<CallLogRecord> records = new ArrayList<CallLogRecord>();
		ArrayList<CallLogGroup> groups = new ArrayList<CallLogGroup>();
		// Keyed by number. Rows arrive newest first, so the first row for a number creates its
		// group and gives the group its name. Example: rows (A, t=3), (B, t=2), (A, t=1) give
		// groups A then B, with A holding two records.
		HashMap<String, CallLogGroup> groupOfNumber = new HashMap<String, CallLogGroup>();
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, "calltimestamp desc");
		// A null cursor leaves both lists empty, but they still replace the cache and the success
		// broadcast is still sent.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CallLogRecord record = new CallLogRecord();
				record.callName = cursor.getString(cursor.getColumnIndex("callname"));
				record.callNumber = cursor.getString(cursor.getColumnIndex("callnumber"));
				record.localName = cursor.getString(cursor.getColumnIndex("calllocal"));
				record.date = cursor.getLong(cursor.getColumnIndex("calltimestamp"));
				record.durationText = cursor.getString(cursor.getColumnIndex("calltimelength"));
				record.money = cursor.getString(cursor.getColumnIndex("callmoney"));
				record.callType = cursor.getString(cursor.getColumnIndex("calltype"));
				record.directCall = cursor.getInt(cursor.getColumnIndex("directCall"));
				record.duration = cursor.getString(cursor.getColumnIndex("callduration"));
				record.callStatus = cursor.getInt(cursor.getColumnIndex("callstatus"));
				records.add(record);
				CallLogGroup group = groupOfNumber.get(record.callNumber);
				if (group == null) {
					group = new CallLogGroup();
					group.setContactName(record.callName);
					groupOfNumber.put(record.callNumber, group);
					groups.add(group);
				}
				group.getRecords().add(record);
			}
			cursor.close();
		}
		// Swapped in whole, so readers see either the old lists or the complete new ones.
		callLogs = records;
		callLogGroups = groups;
		refreshNeeded = false;
		context.sendBroadcast(new Intent(AppConfig.ACTION_LOADCALLLOG_SUCC));
	}

	/**
	 * 读取系统通讯录, 完成后广播 ACTION_CONTACTS_SUCC, 失败(如无读取权限)广播 ACTION_CONTACTS_FAIL
	 */
	public static synchronized void loadContacts(Context context) {
		// Set first and reset in finally, so it is true exactly while this method runs.
		running = true;
		Cursor cursor = null;
		try {
			// Sorted by display name, with one row per phone number, so a contact with two numbers
			// comes back as two rows.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			ArrayList<CzContactItem> list = new ArrayList<CzContactItem>();
			HashMap<String, CzContactItem> contactOfId = new HashMap<String, CzContactItem>();
			// A null cursor throws here and ends in the failure broadcast.
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				CzContactItem item = contactOfId.get(id);
				if (item == null) {
					item = new CzContactItem();
					item.id = id;
					item.name = cursor.getString(1);
					contactOfId.put(id, item);
					list.add(item);
				}
				// Strips spaces and hyphens, e.g. "010-1234 5678" becomes "01012345678".
				String number = cursor.getString(2).replaceAll("[ -]", "");
				if (item.number == null) {
					// The first number read stays the contact's main number; every number, the
					// first included, goes into phoneNumbers, with its area at the same index in
					// phoneAreas.
					item.number = number;
				}
				item.phoneNumbers.add(number);
				item.phoneAreas.add(ContactResolver.resolve(number, false, context));
			}
			// Replaced only on success; on failure the previous list stays.
			contacts = list;
			context.sendBroadcast(new Intent(AppConfig.ACTION_CONTACTS_SUCC));
		} catch (Exception e) {
			LogUtil.error("ContactCache", "loadContacts: " + e);
			context.sendBroadcast(new Intent(AppConfig.ACTION_CONTACTS_FAIL));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			running = false;
		}
	}

	/**
	 * 重新读取通讯录, 通话记录中名字与通讯录不同的号码改用通讯录中的名字
	 */
	public static void loadContactNames(Context context) {
		loadContacts(context);
		for (CzContactItem contact : contacts) {
			ArrayList<String> numbers = new ArrayList<String>();
			for (String number : contact.phoneNumbers) {
				CallLogGroup group = findGroup(number);
				// Compares with the name on the group's newest record; a contact without a name
				// never triggers an update.
				if (group != null && contact.name != null && !contact.name.equals(group.getLatestRecord().callName)) {
					numbers.add(number);
				}
			}
			if (numbers.size() > 0) {
				// run is called directly, so each name update finishes on this thread before the
				// next contact is checked.
				new CallNameUpdater(context, contact.name, numbers).run();
				// The in-memory groups keep the old names until the call history is loaded again.
				refreshNeeded = true;
			}
		}
	}

	/**
	 * 号码对应的通话记录分组, 没有时返回 null
	 */
	public static CallLogGroup findGroup(String number) {
		// A linear scan by exact string match on the newest record's number, so "010 1234" and
		// "0101234" count as different numbers.
		for (CallLogGroup group : callLogGroups) {
			CallLogRecord record = group.getLatestRecord();
			if (record != null && record.callNumber != null && record.callNumber.equals(number)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * 删除号码的全部通话记录
	 */
	public static void removeCallLog(Context context, String number) {
		// Deleting through the provider also notifies observers of the call history URI.
		context.getContentResolver().delete(callHistoryUri(), "callnumber=?", new String[]{number});
		CallLogGroup group = findGroup(number);
		if (group != null) {
			callLogGroups.remove(group);
			callLogs.removeAll(group.getRecords());
		}
		context.sendBroadcast(new Intent(AppConfig.ACTION_LOADCALLLOG_SUCC));
	}

	/**
	 * 号码中含有 number 的通话记录(number 为空时为全部记录), JSON 数组, 字段名同通话记录库的列名;
	 * reload 为 true 时先重新读取通话记录库
	 */
	public static String lookup(Context context, String number, boolean reload) {
		if (reload) {
			// Goes through the synchronized loader, so it waits for any load already in progress.
			loadCallHistory(context, callHistoryUri());
		}
		JSONArray array = new JSONArray();
		try {
			for (CallLogRecord record : callLogs) {
				// A null or empty number matches every record that has a number.
				if (record.callNumber != null && record.callNumber.contains(number == null ? "" : number)) {
					JSONObject json = new JSONObject();
					json.put("callname", record.callName);
					json.put("callnumber", record.callNumber);
					json.put("calllocal", record.localName);
					json.put("calltimestamp", record.date);
					json.put("calltimelength", record.durationText);
					json.put("calltype", record.callType);
					array.put(json);
				}
			}
		} catch (Exception e) {
			// An error ends the loop, and the records added so far are still returned.
			e.printStackTrace();
		}
		return array.toString();
	}

	/**
	 * 拨号盘 T9 匹配: 名字按键盘字母换成的数字或号码中含有 digits 的联系人, 结果放入 dialList
	 */
	public static ArrayList<CzContactItem> search(String digits) {
		ArrayList<CzContactItem> found = new ArrayList<CzContactItem>();
		for (CzContactItem contact : contacts) {
			// Example: "Bob" becomes "262", so typing "62" matches; an empty digits string matches
			// every contact.
			boolean matched = contact.name != null && toKeyDigits(contact.name).contains(digits);
			for (String number : contact.phoneNumbers) {
				if (number.contains(digits)) {
					matched = true;
				}
			}
			if (matched) {
				found.add(contact);
			}
		}
		dialList = found;
		return found;
	}

	/**
	 * 把文字中的字母换成所在数字键(CharIndexTable), 数字保留, 其他字符略去
	 */
	private static String toKeyDigits(String text) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Digits are kept as typed, and a character on no key, such as a space or a Chinese
			// character, adds nothing.
			if (c >= '0' && c <= '9') {
				digits.append(c);
			}
			for (int key = 0; key < CharIndexTable.table.length; key++) {
				if (CharIndexTable.table[key].indexOf(c) >= 0) {
					digits.append((char) ('2' + key));
				}
			}
		}
		return digits.toString();
	}
}
