/*
 * Sorts CallLogGroups newest first by the date of each group's first getRecords entry. For
 * example, dates 100 and 200 return +1.
 */
package com.ads.core;

import java.util.Comparator;

class GroupDateComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareGroups((CallLogGroup) o1, (CallLogGroup) o2);
	}

	public int compareGroups(CallLogGroup g1, CallLogGroup g2) {

		if (g1.getRecords().get(0).date < g2.getRecords().get(0).date) {
			return +1;
		} else if (g1.getRecords().get(0).date > g2.getRecords().get(0).date) {
			return -1;
		} else {
			return 0;
		}

	}

}
