package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

/**
 * 福详情页，Key 比较器
 */
class FuDetailKeyComparator implements Comparator {

    final FuDetail detail;

    FuDetailKeyComparator(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public int compare(Object o, Object o2) {
        // Raw Comparator; the arguments must be Pair objects whose first is a Long, or the cast
        // throws.
        return compareByKey((Pair<Long, ?>) o, (Pair<Long, ?>) o2);
    }

    public int compareByKey(Pair<Long, ?> l, Pair<Long, ?> r) {
        long k = l.first;
        long j = r.first;
        // Never returns 0, so equal keys sort as greater; k - j can overflow for keys far apart.
        return (k - j) < 0 ? -1 : 1;
    }
}
