// Stand-in for the GDT splash-ad SDK's listener (com.qq.e.ads.splash.SplashADListener), with the
// callbacks the app's splash screen implements.
package com.qq.e.ads.splash;

public interface SplashADListener {
	void onADClicked();

	void onADDismissed();

	void onADPresent();

	void onADTick(long millisUntilFinished);

	void onNoAD(int errorCode);
}
