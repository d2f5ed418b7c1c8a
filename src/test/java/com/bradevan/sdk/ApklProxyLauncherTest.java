/*
 * Launches ApklProxyLauncher with an APK path under the app's files directory and the host package
 * name. The activity must already be finishing right after it is created.
 */
package com.bradevan.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApklProxyLauncherTest {

	@Test
	public void finishesWhileSdkIsNotLoaded() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApklProxyLauncher.class)
				.putExtra("apkpath", RuntimeEnvironment.getApplication().getFilesDir() + "/dianyou/download/1_game_a.apk")
				.putExtra("hostpackagename", pkg);
		// Only create runs, so the finish must be requested during onCreate.
		ApklProxyLauncher launcher = Robolectric.buildActivity(ApklProxyLauncher.class, intent).create().get();
		assertTrue(launcher.isFinishing());
	}
}
