/*
 * Raw Comparator that sorts RechargeItem objects by getSortValue in descending order. An element
 * of any other type fails the cast with ClassCastException.
 */
package com.ads.core;

import com.dorlevel.recharge.CzRechargeActivity;

import java.util.Comparator;

/**
 * 排序.
 *
 */
public class RechargeOrderComparator implements Comparator {

    final CzRechargeActivity activity;

    public RechargeOrderComparator(CzRechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDescending((RechargeItem) lhs, (RechargeItem) rhs);
    }

    public int compareDescending(RechargeItem bean1, RechargeItem bean2) {
        // Example: for sort values 3 and 7, compare(item3, item7) gives 7 − 3 = 4, which is
        // greater than 0, so item7 is ordered first.
        return bean2.getSortValue() - bean1.getSortValue();
    }

}
