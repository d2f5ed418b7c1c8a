// Stand-in for the GDT splash-ad SDK (com.qq.e.ads.splash.SplashAD): there is no ad network here,
// so no ad is shown and the listener hears onNoAD, on the main thread, and the splash goes on.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {
	/** The error code reported when no ad could be fetched. */
	public static final int ERROR_NO_AD_NETWORK = 5004;

	/**
	 * Always reports onNoAD; the GDT SDK would fetch an ad into the container.
	 */
	public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId,
			final SplashADListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(ERROR_NO_AD_NETWORK);
			}
		});
	}
}
