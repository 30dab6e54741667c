/*
 * Compares Long-keyed pairs for ascending order by each pair's first element. For example,
 * sequences 3 and 1 compare as positive, so the pair with 1 sorts first.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

class ProgressPairComparator implements Comparator<Pair<Long, String>> {
    final ShangXiangProgress activity;

    ProgressPairComparator(ShangXiangProgress activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Pair first, Pair second) {
        return this.comparePairs(first, second);
    }

    // Orders by the sequence number held in the pair's first element.
    public int comparePairs(Pair first, Pair second) {
        return Long.compare((Long) first.first, (Long) second.first);
    }
}
