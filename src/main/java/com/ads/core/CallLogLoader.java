/*
 * Sorts ContactCache.callLogGroups in place with GroupDateComparator, so every holder of that list
 * sees the new order.
 */
package com.ads.core;

import java.util.Collections;

/**
 * 整理已缓存的通话记录列表
 */
public class CallLogLoader {

	/**
	 * 按最近一次通话时间由新到旧排列 ContactCache.callLogGroups
	 */
	public static void load() {
		Collections.sort(ContactCache.callLogGroups, new GroupDateComparator());
	}
}
