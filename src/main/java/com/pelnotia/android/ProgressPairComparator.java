package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

/**
 * Sorts (sequence, picture) pairs by ascending sequence number.
 */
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
        // Never returns 0, so equal sequences compare as greater in either order; their relative
        // order is not fixed.
        if ((Long)first.first < (Long)second.first) {
            return -1;
        }
        return 1;
    }
}
