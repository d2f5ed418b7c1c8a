/*
 * Groups the records for one number; ContactCache adds them newest first, so index 0 is the latest
 * call.
 */
package com.ads.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 同一号码的通话记录, 按时间由新到旧
 */
public class CallLogGroup implements Serializable {
	private ArrayList<CallLogRecord> records = new ArrayList<CallLogRecord>();
	public String contactName;

	public ArrayList<CallLogRecord> getRecords() {
		return records;
	}

	public ArrayList<CallLogRecord> getAllRecords() {
		// Returns the same live list as getRecords, so a change through either one alters the
		// group.
		return records;
	}

	public CallLogRecord getLatestRecord() {
		return records.size() > 0 ? records.get(0) : null;
	}

	public String getLocation() {
		CallLogRecord record = getLatestRecord();
		// Null when the group has no records.
		return record == null ? null : record.localName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
}
