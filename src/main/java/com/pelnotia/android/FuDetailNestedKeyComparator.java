/*
 * Orders pairs whose first element is itself a Pair, comparing that inner pair's Long key in
 * ascending order.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

/**
 * 福详情页，嵌套 Key 比较器
 */
class FuDetailNestedKeyComparator implements Comparator {

    final FuDetail detail;

    FuDetailNestedKeyComparator(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareByNestedKey((Pair<Pair<Long, ?>, ?>) o,
                (Pair<Pair<Long, ?>, ?>) o2);
    }

    /**
     * For ((5, a), b) and ((9, c), d) it compares 5 with 9 and returns a negative value; the other
     * values are ignored, and a null inner pair or key throws.
     */
    public int compareByNestedKey(Pair<Pair<Long, ?>, ?> l, Pair<Pair<Long, ?>, ?> r) {
        Pair<Long, ?> a = l.first;
        long k = a.first;
        Pair<Long, ?> b = r.first;
        long j = b.first;
        return Long.compare(k, j);
    }
}
