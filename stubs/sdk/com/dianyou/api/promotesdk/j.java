// Stand-in for the DianYou promotion SDK's path helper (com.dianyou.api.promotesdk.j): the game
// center's cache and download folders of this app; the game-center plugin itself is not here.
package com.dianyou.api.promotesdk;

import android.content.Context;

import java.io.File;

public class j {

	/** The game center's cache folder. */
	public static String a(Context context) {
		return new File(context.getFilesDir(), "dianyou/cache").getAbsolutePath();
	}

	/** The game center's download folder. */
	public static String b(Context context) {
		return new File(context.getFilesDir(), "dianyou/download").getAbsolutePath();
	}

	/** The game-center plugin apk; none is installed here. */
	public static File d(Context context) {
		return null;
	}

	/** Tidies a folder of game apks; the stand-in keeps no apk library, so there is nothing to do. */
	public static void a(File apkDir) {
	}
}
