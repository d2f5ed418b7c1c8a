/*
 * Orders CallLogGroups newest first by the date of a record list's first entry. When ascending is
 * true that list is getRecords, otherwise getAllRecords. For example, dates 200 and 100 compare as
 * -1, so the 200 group comes first. The list used must be non-empty in both groups.
 */
package com.ads.core;

import java.util.Comparator;

class DescendingDateComparator implements Comparator {
	private final boolean ascending;

	DescendingDateComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareGroups((CallLogGroup) o1, (CallLogGroup) o2);
	}

	public int compareGroups(CallLogGroup g1, CallLogGroup g2) {

		if (ascending) {
			if (g1.getRecords().get(0).date < g2.getRecords().get(0).date) {
				return +1;
			} else if (g1.getRecords().get(0).date > g2.getRecords().get(0).date) {
				return -1;
			} else {
				return 0;
			}
		} else {
			if (g1.getAllRecords().get(0).date < g2.getAllRecords().get(0).date) {
				return +1;
			} else if (g1.getAllRecords().get(0).date > g2.getAllRecords().get(0).date) {
				return -1;
			} else {
				return 0;
			}
		}

	}

}
