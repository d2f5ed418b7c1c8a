/*
 * Raw Comparator that ContactSyncThread uses to sort a group's CallLogRecords; compare casts both
 * arguments, so any other element type throws ClassCastException.
 */
package com.ads.core;

import java.util.Comparator;

// Orders call records newest first.
class CallItemTimeComparator implements Comparator {
	final ContactSyncThread saveThread;

	CallItemTimeComparator(final ContactSyncThread saveThread) {
        super();
        this.saveThread = saveThread;
    }
	
	@Override
	public int compare(final Object itemA, final Object itemB) {
		return this.compareByTime((CallLogRecord)itemA, (CallLogRecord)itemB);
	}
	
	/**
	 * A later date sorts first: dates 5 and 3 give -1, so 5 comes before 3; equal dates give 0,
	 * and since Collections.sort is stable they keep their earlier order.
	 */
	public int compareByTime(final CallLogRecord itemA, final CallLogRecord itemB) {
        int result = 0;
        if (itemA.date > itemB.date) {
            result = -1;
        }
        else if (itemA.date < itemB.date) {
            result = 1;
        }
        return result;
    }
}
