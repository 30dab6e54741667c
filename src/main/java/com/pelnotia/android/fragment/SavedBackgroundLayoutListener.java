/*
 * Restores the top background from the URL saved in preferences once the home card has a real
 * height; MainDataLoadTask uses it when it got no reply. It records the card height in the
 * fragment, loads the saved URL into the background view, and sizes that view to the screen width
 * by the card height. It then unregisters itself.
 */
package com.pelnotia.android.fragment;

import android.content.SharedPreferences;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.ViewUtils;

class SavedBackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainDataLoadTask task;
    final SharedPreferences preferences;

	SavedBackgroundLayoutListener(MainDataLoadTask mainDataLoadTask,
			SharedPreferences preferences) {
		this.task = mainDataLoadTask;
		this.preferences = preferences;
	}

	@Override
	public void onGlobalLayout() {
		task.fragment.cardHeight = task.fragment.getActivity().findViewById(R.id.home_card).getHeight();
	    // A zero height means the card has not been laid out yet, so returning keeps the listener
	    // attached for the next layout pass.
	    if(task.fragment.cardHeight == 0){
	        return;
	    }else {
	        DisplayImageOptions imageOptions = new Builder().cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true).displayer(new SavedBackgroundPicCallback(this)).build();
	        // The URL is read from preferences at layout time; the task registers this listener
	        // only when the stored value was non-empty.
	        ImageLoader.getInstance().displayImage(preferences.getString("backgroundUrl", ""),
	        		    (ImageView)task.fragment.getActivity().findViewById(R.id.home_top_background), imageOptions);
	        ViewUtils.setViewSize(task.fragment.getActivity().findViewById(R.id.home_top_background),
	                  ScreenUtils.getScreenWidth(task.fragment.getActivity()),
	        		  task.fragment.cardHeight);
	        
	        ViewTreeObserver vto =  task.fragment.getActivity().findViewById(R.id.home_card).getViewTreeObserver();
	        vto.removeGlobalOnLayoutListener(this);
	    }
	}
}
