package com.pelnotia.android.fragment;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.pelnotia.android.R;
import com.pelnotia.android.utils.ScreenUtils;
import com.pelnotia.android.utils.ViewUtils;

class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainDataLoadTask task;
	final String backgroundUrl;

	BackgroundLayoutListener(MainDataLoadTask mainDataLoadTask, String backgroundUrl) {
		this.task = mainDataLoadTask;
		this.backgroundUrl = backgroundUrl;
	}

	@Override
	public void onGlobalLayout() {
		task.fragment.cardHeight = task.fragment.getActivity().findViewById(R.id.home_card).getHeight();
	    if(task.fragment.cardHeight == 0){
	        return;
	    }else {
	        d_2 imageOptions = new f_2().b(true).a(true).c(true).a(new BackgroundPicCallback(this)).a();
			g_2.a().a(backgroundUrl, ((ImageView)task.fragment.getActivity().findViewById(R.id.home_top_background)), imageOptions);
			ViewUtils.setViewSize(task.fragment.getActivity().findViewById(R.id.home_top_background),
			          ScreenUtils.getScreenWidth(task.fragment.getActivity()),
			          task.fragment.cardHeight);    
			ViewTreeObserver vto =  task.fragment.getActivity().findViewById(R.id.home_card).getViewTreeObserver();
			vto.removeGlobalOnLayoutListener(this);
	    }
	}
}
