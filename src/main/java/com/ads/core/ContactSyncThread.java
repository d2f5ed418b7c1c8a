/*
 * Worker thread that records one finished call: run writes the CallLogRecord as a row to the
 * phonecallhistory content provider, merges it into the shared in-memory ContactCache grouping by
 * number, then broadcasts AppConfig.callLogUpdateAction so listeners can reload. The constructor
 * only stores the record and context; all work happens once the thread is started, off the
 * caller's thread.
 */
package com.ads.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;

class ContactSyncThread extends Thread {
	private final CallLogRecord callRecord;
	private final Context context;

	ContactSyncThread(final CallLogRecord callRecord, final Context context) {
        super();
        this.callRecord = callRecord;
        this.context = context;
    }
	
	@Override
	public void run() {
		final Uri vsCallLogUri = Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory");
        final ContentValues vsCallLogValue = new ContentValues();
        LogUtil.info("CzCallUtil", "vsCallLogItem.callName=" + this.callRecord.callName);
        // Column keys must match the provider's phonecallhistory schema; date is boxed as Long and
        // directCall and callStatus as Integer, while the other values go in as the record holds
        // them.
        vsCallLogValue.put("calltimestamp", Long.valueOf(this.callRecord.date));
        vsCallLogValue.put("callname", this.callRecord.callName);
        vsCallLogValue.put("callnumber", this.callRecord.callNumber);
        vsCallLogValue.put("calllocal", this.callRecord.localName);
        vsCallLogValue.put("calltimelength", this.callRecord.durationText);
        vsCallLogValue.put("callmoney", this.callRecord.money);
        vsCallLogValue.put("calltype", this.callRecord.callType);
        vsCallLogValue.put("directCall", Integer.valueOf(this.callRecord.directCall));
        vsCallLogValue.put("callduration", this.callRecord.duration);
        vsCallLogValue.put("callstatus", Integer.valueOf(this.callRecord.callStatus));
        context.getContentResolver().insert(vsCallLogUri, vsCallLogValue);
        // An existing group is reused only when it already holds at least one record; a group that
        // is found but empty falls to the else branch, which adds a second group for the same
        // number.
        final CallLogGroup callLogGroup = ContactCache.findGroup(this.callRecord.callNumber);
        if (callLogGroup != null && callLogGroup.getRecords().size() > 0) {
            callLogGroup.getRecords().add(this.callRecord);
            final ArrayList<CallLogRecord> callLogRecords = callLogGroup.getRecords();
            if (callLogRecords != null && callLogRecords.size() > 0) {
                // Re-sorting after the append keeps the group newest first: appending a record
                // dated 5 to records dated [9, 3] gives [9, 3, 5], which sorts to [9, 5, 3].
                Collections.sort(callLogGroup.getRecords(), new CallItemTimeComparator(this));
            }
        } else {
            final CallLogGroup newCallLogGroup = new CallLogGroup();
            if (newCallLogGroup.getRecords() != null) {
                newCallLogGroup.getRecords().add(this.callRecord);
                newCallLogGroup.setContactName(ContactResolver.resolveContactName(this.callRecord.callNumber, false, this.context));
                ContactCache.callLogGroups.add(newCallLogGroup);
            }
        }
        final Intent updateIntent = new Intent();
        updateIntent.setAction(AppConfig.callLogUpdateAction);
        this.context.sendBroadcast(updateIntent);
        super.run();
	}
}
