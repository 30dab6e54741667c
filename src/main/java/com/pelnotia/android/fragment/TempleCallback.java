/*
 * Loading-indicator hooks that TempleFragment's host activity implements for the list and detail
 * tasks.
 */
package com.pelnotia.android.fragment;

public interface TempleCallback {

	public void showLoading(String text);

	public void hideLoading();
}
