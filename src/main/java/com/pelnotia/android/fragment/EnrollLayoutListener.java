/*
 * Positions the line2 image inside the title panel from the panel's measured size, then reveals
 * it, because MainDataLoadTask sets that image's alpha to zero before registering this listener.
 * It runs on each global layout of the title panel until the panel reports a nonzero height, and
 * then removes itself.
 */
package com.pelnotia.android.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.pelnotia.android.R;
import com.pelnotia.android.utils.DensityUtils;

class EnrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainDataLoadTask task;

	EnrollLayoutListener(MainDataLoadTask mainDataLoadTask) {
		this.task = mainDataLoadTask;
	}

	// Pins the line2 image to the bottom right of the title panel once the panel has been laid out.
	@Override
	public void onGlobalLayout() {
		int enrollHeight = task.fragment.getActivity().findViewById(R.id.title_panel).getHeight();
		int enrollWidth = task.fragment.getActivity().findViewById(R.id.title_panel).getWidth();
	    if(enrollHeight != 0){
	        System.out.println(enrollHeight);
	        RelativeLayout.LayoutParams llDialogParam = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.MATCH_PARENT);

	        // The left margin puts the image's right edge 17.78dp in from the panel's right edge,
	        // and the top margin puts its bottom edge 20px above the panel's bottom. For example,
	        // a 720x200 panel holding a 100x60 image, with 17.78dp converting to 36px, gives a
	        // left margin of 584 and a top margin of 120.
	        llDialogParam.setMargins((int)(enrollWidth-task.fragment.getActivity().findViewById(R.id.line2_image).getWidth()- DensityUtils.dip2px(task.fragment.getActivity(), 17.78f)),
	                enrollHeight-task.fragment.getActivity().findViewById(R.id.line2_image).getHeight()-20, 
	                (int)20, 
	                (int)20);
			task.fragment.getActivity().findViewById(R.id.line2_image).setLayoutParams(llDialogParam);
			task.fragment.getActivity().findViewById(R.id.line2_image).setAlpha(1);
			ViewTreeObserver vto =  task.fragment.getActivity().findViewById(R.id.title_panel).getViewTreeObserver();
			vto.removeGlobalOnLayoutListener(this);
	    }
	}
}
