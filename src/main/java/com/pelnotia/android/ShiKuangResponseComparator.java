/*
 * Raw Comparator that ShiKuangDetailTask uses to sort donorList. Each element is cast to Pair and
 * each first value to Long, so any other element type throws ClassCastException.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

class ShiKuangResponseComparator implements Comparator {
    final ShiKuangDetailTask task;

    ShiKuangResponseComparator(ShiKuangDetailTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.comparePairs((Pair)first, (Pair)second);
    }

    // Orders by the sequence number held in the pair's first element.
    public int comparePairs(Pair first, Pair second) {
        return Long.compare((Long) first.first, (Long) second.first);
    }
}
