/*
 * Asks at runtime for the contacts, phone-state, audio and storage permissions. init checks each
 * permission and requests only the missing ones, in a single request tagged REQUEST_CODE, then
 * calls the callback. The user's answer arrives later in the activity's permission result, not
 * here.
 */
package com.ads.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 运行时权限申请
 */
public class SdkInitializer {

	public static final int REQUEST_CODE = 0x100;

	private static final String[] PERMISSIONS = { Manifest.permission.READ_CONTACTS,
			Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static SdkInitializer instance;

	public static synchronized SdkInitializer getInstance() {
		if (instance == null) {
			instance = new SdkInitializer();
		}
		return instance;
	}

	/**
	 * 申请尚未授予的权限, 然后回调
	 */
	public void init(Activity activity, SimpleCallback callback) {
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			if (!hasPermission(activity, permission)) {
				missing.add(permission);
			}
		}
		if (missing.size() > 0) {
			// With nothing missing, no request is made, so no permission-result callback follows.
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
		}
		// The callback runs right after the request is issued, before the user answers, so it
		// cannot assume any permission was granted.
		if (callback != null) {
			callback.onResult();
		}
	}

	public boolean hasPermission(Activity activity, String permission) {
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 申请读取通讯录权限
	 */
	public void requestPermission(Activity activity) {
		// This request shares REQUEST_CODE with init, so the activity's result handler sees both
		// under one code.
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_CONTACTS }, REQUEST_CODE);
	}
}
