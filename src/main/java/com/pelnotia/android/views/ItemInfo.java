/*
 * Plain data record with no behavior; ItemInfoComparator orders these by position.
 */
package com.pelnotia.android.views;

class ItemInfo
{
	Object object;
	int position;
	boolean scrolling;
	float offset;
	float widthFactor;
	float scale;
}
