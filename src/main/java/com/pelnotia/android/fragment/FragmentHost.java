package com.pelnotia.android.fragment;

/**
 * Implemented by the activity that shows the loading notice of the home tab's task.
 */
public interface FragmentHost {

	/**
	 * text is shown as given; ServiceListTask passes a string resource.
	 */
	public void showLoading(String text);

	public void hideLoading();
}
