package com.pelnotia.android;

import android.util.Pair;

import java.util.Comparator;

/**
 * Orders pairs whose first element is itself a Pair holding a Long timestamp first.
 */
class TimestampComparator implements Comparator {

	final WorshipActivity activity;

	TimestampComparator(WorshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object $left, Object $right) {
		return compareTimestamps((Pair) $left, (Pair) $right);
	}

	public int compareTimestamps(Pair __left, Pair __right) {
		Pair left = (Pair) __left.first;
		Pair right = (Pair) __right.first;
		return Long.compare((Long) left.first, (Long) right.first);
	}

}
