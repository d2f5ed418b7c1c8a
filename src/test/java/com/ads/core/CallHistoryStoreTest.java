/*
 * Checks that a call record written through the call-history content provider survives a rename
 * and a fresh provider instance. One record is inserted, CallNameUpdater is asked to rename the
 * records for its number, and a second provider is registered under the same authority before the
 * query. The asserts require exactly one row for the number, the new name, and an unchanged
 * duration and timestamp.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryStoreTest {

	@Test
	public void keepsRecordsAndRenamesAcrossRestart() {
		Context context = RuntimeEnvironment.getApplication();
		// Must use AppConfig.contentAuthority, the same authority the provider is registered under
		// below.
		Uri uri = Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory");
		Robolectric.setupContentProvider(CallHistoryProvider.class, AppConfig.contentAuthority);
		ContentValues values = new ContentValues();
		values.put("callname", "13800138000");
		values.put("callnumber", "13800138000");
		values.put("calltimestamp", 1000L);
		values.put("calltimelength", "01分05秒");
		values.put("calltype", "2");
		values.put("directCall", 0);
		context.getContentResolver().insert(uri, values);
		ArrayList<String> numbers = new ArrayList<String>();
		numbers.add("13800138000");
		// run() is called directly, so the rename finishes on this thread before the query.
		new CallNameUpdater(context, "张三", numbers).run();

		// the app restarts: a new provider over the same database file
		Robolectric.setupContentProvider(CallHistoryProvider.class, AppConfig.contentAuthority);
		Cursor cursor = context.getContentResolver().query(uri, null, "callnumber=?", new String[]{"13800138000"}, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("张三", cursor.getString(cursor.getColumnIndex("callname")));
		assertEquals("01分05秒", cursor.getString(cursor.getColumnIndex("calltimelength")));
		assertEquals(1000L, cursor.getLong(cursor.getColumnIndex("calltimestamp")));
		cursor.close();
	}
}
