/*
 * Orders picture-URL and sequence pairs by ascending sequence for ProgressRecord's list sort. The
 * stored record and activity take no part in the comparison.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

class ResponseComparator implements Comparator {
    final ProgressRecord item;
    final FuProgress progress;

    ResponseComparator(ProgressRecord item, FuProgress progress) {
        this.item = item;
        this.progress = progress;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePair((Pair<String, Long>) lhs, (Pair<String, Long>) rhs);
    }

    public int comparePair(Pair<String, Long> a, Pair<String, Long> b) {
        // Comparing unboxes the Longs, and a null sequence throws. Ties return 0.
        return Long.compare(a.second, b.second);
    }
}
