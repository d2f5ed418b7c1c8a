/*
 * A content provider over one UserDatabase table: every URI maps to that table, and each write
 * notifies the given URI so that cursors returned by query for it are told to reload.
 */
package com.ads.core;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通话记录库: content://AppConfig.contentAuthority/phonecallhistory
 */
public class CallHistoryProvider extends ContentProvider {
	private UserDatabase database;

	@Override
	public boolean onCreate() {
		database = new UserDatabase(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI path is not checked; the selection and sort order pass straight to SQLite.
		Cursor cursor = database.getReadableDatabase().query(UserDatabase.TABLE_CALL_HISTORY, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null, declaring no MIME type for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = database.getWritableDatabase().insert(UserDatabase.TABLE_CALL_HISTORY, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// SQLiteDatabase.insert returns -1 on failure, and that value is appended to the URI as it
		// is.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = database.getWritableDatabase().delete(UserDatabase.TABLE_CALL_HISTORY, selection, selectionArgs);
		// Notifies even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = database.getWritableDatabase().update(UserDatabase.TABLE_CALL_HISTORY, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
