// Stand-in for the DianYou game-center promotion SDK's Application base
// (com.dianyou.api.promotesdk.DianYouApplication): the SDK's plugin is not loaded here, so this is a
// plain Application.
package com.dianyou.api.promotesdk;

import android.app.Application;

public class DianYouApplication extends Application {
	public DianYouApplication() {
	}
}
