/*
 * Keeps a static list of open activities, each at most once; an added activity stays referenced
 * until remove is called for it.
 */
package com.ads.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的通话界面
 */
public class ActivityTracker {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}
}
