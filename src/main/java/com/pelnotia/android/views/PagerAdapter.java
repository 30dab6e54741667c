/*
 * Base adapter that supplies pages to a pager and tracks data-set observers. Each ViewGroup
 * callback casts the container to View and forwards to the View overload, so a subclass may
 * override either one. instantiateItem and destroyItem throw UnsupportedOperationException unless
 * one of their overloads is overridden. getCount and isViewFromObject must be implemented. The
 * other hooks default to no-ops, no saved state, unchanged positions and full-size pages.
 */
package com.pelnotia.android.views;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
	
	/**
	 * Observers are added and removed through the package-private register and unregister methods.
	 */
	private DataSetObservable mObservable = new DataSetObservable();
	
	public void startUpdate(ViewGroup container)
	{
		startUpdate((View) container);
	}

	public Object instantiateItem(ViewGroup container, int position)
	{
		return instantiateItem((View) container, position);
	}
	
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		destroyItem((View) container, position, object);
	}
	
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		setPrimaryItem((View) container, position, object);
	}
	
	public void finishUpdate(ViewGroup container)
	{
		finishUpdate((View) container);
	}
	
	public void startUpdate(View container)
	{
		
	}
	
	public Object instantiateItem(View container, int position)
	{
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(View container, int position, Object object)
	{
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public void setPrimaryItem(View container, int position, Object object)
	{
	}
	
	public void finishUpdate(View container)
	{
	}

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public Parcelable saveState()
	{
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	public int getItemPosition(Object object)
	{
		// POSITION_UNCHANGED (-1) tells the pager that an item keeps its place.
		return POSITION_UNCHANGED;
	}
	
	void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	static final int POSITION_UNCHANGED = -1;
	
	/**
	 * Fraction of the pager that one page takes; 1.0 is a full page.
	 */
	public float getPageWidth(int position) {
		return 1.0f;
	}
	
	public float getPageScale(int position) {
		return 1.0f;
	}
	
}
