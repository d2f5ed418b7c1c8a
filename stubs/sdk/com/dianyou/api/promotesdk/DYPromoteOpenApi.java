// Stand-in for the DianYou game-center promotion SDK (com.dianyou.api.promotesdk.DYPromoteOpenApi):
// its plugin (the "apkl") is not loaded on this machine, so the SDK reports itself not loaded and not
// supported, shows no float ball and starts no game center.
package com.dianyou.api.promotesdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class DYPromoteOpenApi {
	/** The game center cannot start because the SDK has not finished loading. */
	public static final int ERROR_NOT_LOADED = 3;

	private static DYPromoteOpenApi instance;

	private final List<DYSDKLoadListener> loadListeners = new ArrayList<DYSDKLoadListener>();
	private boolean floatBallEnabled = true;

	public static synchronized DYPromoteOpenApi get() {
		if (instance == null)
			instance = new DYPromoteOpenApi();
		return instance;
	}

	public static boolean hasRWExternalStoragePermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public synchronized void registerDYSDKLoadListener(Context context, DYSDKLoadListener listener) {
		if (listener != null && !loadListeners.contains(listener))
			loadListeners.add(listener);
	}

	public synchronized void unRegisterDYSDKLoadListener(Context context, DYSDKLoadListener listener) {
		loadListeners.remove(listener);
	}

	public void enableDefaultFloatBallSetting() {
		floatBallEnabled = true;
	}

	public void disableDefaultFloatBallSetting() {
		floatBallEnabled = false;
	}

	/** No float ball is ever shown here, so there is nothing to hide. */
	public void hideFloatBallGlobal(Context context) {
	}

	public boolean checkSDKLoaded(Activity activity) {
		return false;
	}

	/** The SDK never created a game-center shortcut here. */
	public void deleteGameCenterShortcut(Activity activity) {
	}

	public boolean isApklLoaded(Context context) {
		return false;
	}

	public boolean isSupport() {
		return false;
	}

	public void startDianyouCenter(Context context, OnGameCenterStartListener listener) {
		if (listener != null)
			listener.onFail(ERROR_NOT_LOADED, "SDK未加载");
	}
}
