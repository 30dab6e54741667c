/*
 * Orders Pairs whose first element is itself a Pair with a Long first element, sorting ascending
 * by that Long.
 */
package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

class CeremonySeqComparator implements Comparator {

	final WorshipActivity activity;

	CeremonySeqComparator(WorshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTimestamps((Pair) lhs, (Pair) rhs);
	}

	public int compareTimestamps(Pair leftEntry, Pair rightEntry) {
		// Any other shape throws ClassCastException, and equal Longs compare as 0. For example,
		// ((5,a),x) sorts before ((9,b),y).
		Pair left = (Pair) leftEntry.first;
		Pair right = (Pair) rightEntry.first;
		return Long.compare((Long) left.first, (Long) right.first);
	}

}
