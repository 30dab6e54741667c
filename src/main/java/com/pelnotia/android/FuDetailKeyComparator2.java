/*
 * Orders Pair objects ascending by their Long first value, failing with an exception on non-Pair
 * arguments or a null key.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

/**
 * 福详情页，Key 比较器
 */
class FuDetailKeyComparator2 implements Comparator {

    final FuDetail detail;

    FuDetailKeyComparator2(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public int compare(Object o, Object o2) {
        // Same logic as FuDetailKeyComparator.
        return compareByKey((Pair<Long, ?>) o, (Pair<Long, ?>) o2);
    }

    /**
     * Keys 7 and 3 give a positive result, so the pair keyed 3 sorts first.
     */
    public int compareByKey(Pair<Long, ?> l, Pair<Long, ?> r) {
        long k = l.first;
        long j = r.first;
        return Long.compare(k, j);
    }
}
