/*
 * Orders ItemInfo objects by ascending position, returning the difference of the two positions.
 * The raw compare method casts both arguments to ItemInfo.
 */
package com.pelnotia.android.views;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator
{
	@Override
	public int compare(Object object1, Object object2)
	{
		return compareItemPositions((ItemInfo)object1, (ItemInfo)object2);
	}

	public int compareItemPositions(ItemInfo left, ItemInfo right)
	{
		return left.position - right.position;
	}
}
