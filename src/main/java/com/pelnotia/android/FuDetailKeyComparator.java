/*
 * Orders Pair objects ascending by their Long first value; both arguments must be Pairs with a
 * non-null first, or the cast or unboxing throws.
 */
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
        return compareByKey((Pair<Long, ?>) o, (Pair<Long, ?>) o2);
    }

    public int compareByKey(Pair<Long, ?> l, Pair<Long, ?> r) {
        long k = l.first;
        long j = r.first;
        // Long.compare avoids subtraction overflow; keys 3 and 7 give a negative result, so 3
        // sorts first.
        return Long.compare(k, j);
    }
}
