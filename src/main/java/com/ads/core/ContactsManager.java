/*
 * Backs up the address book as vCard 3.0 text and restores it from a Base64-encoded vCard string.
 * Export groups phone rows by contact id into two insertion-ordered maps, then writes one card per
 * id. Restore reads the text line by line, collects a name and its numbers between BEGIN and END,
 * and passes each card to CallHelper. The shared instance holds no state between calls.
 */
package com.ads.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通讯录备份(导出 vCard)与恢复(从下载的 vCard 写回通讯录)
 */
public class ContactsManager {
	private static ContactsManager instance;

	public static synchronized ContactsManager getInstance() {
		if (instance == null) {
			instance = new ContactsManager();
		}
		return instance;
	}

	/**
	 * 把通讯录导出为 vCard 3.0 文本, 每个联系人一张, 含姓名和全部号码
	 */
	public String exportVcard(Context context) {
		// Both maps are keyed by contact id and filled together, so every key in nameOfId has a
		// list in phonesOfId. LinkedHashMap keeps the cards in the cursor's row order.
		LinkedHashMap<String, String> nameOfId = new LinkedHashMap<String, String>();
		LinkedHashMap<String, ArrayList<String>> phonesOfId = new LinkedHashMap<String, ArrayList<String>>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				// The Phone table has one row per number, so a contact with two numbers arrives
				// twice. Only the first row's display name is kept.
				if (!nameOfId.containsKey(id)) {
					nameOfId.put(id, cursor.getString(1));
					phonesOfId.put(id, new ArrayList<String>());
				}
				phonesOfId.get(id).add(cursor.getString(2));
			}
			cursor.close();
		}
		StringBuilder vcard = new StringBuilder();
		for (Map.Entry<String, String> entry : nameOfId.entrySet()) {
			vcard.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
			// A null display name becomes an empty FN line rather than the text "null".
			vcard.append("FN:").append(entry.getValue() == null ? "" : entry.getValue()).append("\r\n");
			for (String phone : phonesOfId.get(entry.getKey())) {
				vcard.append("TEL:").append(phone).append("\r\n");
			}
			vcard.append("END:VCARD\r\n");
		}
		return vcard.toString();
	}

	/**
	 * 恢复通讯录: json 的 vcard_contacts 为上传时同样编码(EncodeUtil)的 vCard 文本,
	 * 通讯录中没有的联系人逐个写入。解析或写入出错时返回 false
	 */
	public boolean restoreContacts(JSONObject json, Context context) {
		try {
			// The payload is Base64-decoded and read as UTF-8. A missing key or bad Base64 throws
			// into the catch and yields false.
			String vcard = new String(EncodeUtil.decode(json.getString("vcard_contacts")), "UTF-8");
			String name = null;
			ArrayList<String> phones = new ArrayList<String>();
			// Both CRLF and LF line endings are accepted. Lines other than the four markers are
			// ignored.
			for (String line : vcard.split("\r?\n")) {
				if (line.startsWith("BEGIN:VCARD")) {
					name = null;
					phones.clear();
				} else if (line.startsWith("FN:")) {
					name = line.substring(3);
				} else if (line.startsWith("TEL")) {
					// Everything after the first colon is taken as the number, so
					// "TEL;TYPE=CELL:123" gives "123".
					phones.add(line.substring(line.indexOf(':') + 1));
				} else if (line.startsWith("END:VCARD")) {
					// Cards with no name are skipped. Cards whose name CallHelper.contactExists
					// reports as present are also skipped, so a second restore does not insert
					// them again. The phone list is reset by the next BEGIN line.
					if (name != null && name.length() > 0 && !CallHelper.contactExists(context, name)) {
						CallHelper.insertContact(context, phones.toArray(new String[0]), name);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
