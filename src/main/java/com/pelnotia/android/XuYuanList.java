/*
 * Screen listing wishes for one group. It reads groupID from the intent, binds an XuYuanAdapter to
 * the list view and starts XuYuanListTask at once. Pull-to-refresh is routed through
 * XuYuanRefreshListener. The items list, adapter, refresh layout and pageIndex are package-visible
 * fields.
 */
package com.pelnotia.android;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotia.android.views.swipe2refresh.OnRefreshListener;
import com.pelnotia.android.views.swipe2refresh.SwipeRefreshLayoutBottom;

import java.util.ArrayList;
import java.util.List;

public class XuYuanList extends PrayerActivity{

SwipeRefreshLayoutBottom refreshLayout;
ListView listView;
XuYuanAdapter adapter;
List items= new ArrayList();
long groupId;
private OnRefreshListener refreshListener =  new XuYuanRefreshListener(this);
int pageIndex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuyuan_list);
		refreshLayout = (SwipeRefreshLayoutBottom) findViewById(R.id.swipe_refresh);
		refreshLayout.setOnRefreshListener(refreshListener);
		findViewById(R.id.bt_service_close).setOnClickListener(new XuYuanCloseClickListener(this));
		groupId = getIntent().getLongExtra("groupID", 0);
		final TextView tvTitle = (TextView) findViewById(R.id.tv_service_title);
		tvTitle.setTypeface(mTypeface);
		tvTitle.setText(R.string.xuyuan_list);
		adapter = new XuYuanAdapter(this);
		listView = (ListView) findViewById(R.id.lv_xuyuan);
		listView.setAdapter(adapter);
		loadList();
	}
	/**
	 * Only later pages (pageIndex above 0) show the refresh spinner; the first load starts without
	 * it.
	 */
	final void loadList(){
		if(pageIndex>0)
			refreshLayout.setRefreshing(true);
		new XuYuanListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
    /**
     * Turns a millisecond timestamp into a Chinese relative-time label, using the largest unit
     * whose limit has not been reached (months of 30 days, years of 365). For example, 7200
     * seconds ago gives 2 hours. Math.max makes a future time or a gap under one second read as 1
     * second.
     */
    public String formatTimeAgo(long time) {
    	time = time/ 1000;
    	long now = System.currentTimeMillis() / 1000;
        if (now - time < 60) {
            return (Math.max(1, (now - time))) + "秒前";
        } else if (now - time < 3600) {
        	return (Math.max(1, ((now - time) / 60))) + "分钟前";
        } else if (now - time < 86400) {
        	return (Math.max(1, ((now - time) / 3600))) + "小时前";
        } else if (now - time < 2592000) {
        	return (Math.max(1, ((now - time) / 86400))) + "天前";
        } else if (now - time < 31536000) {
        	return (Math.max(1, ((now - time) / 2592000))) + "个月前";
        } else {
        	return (Math.max(1, ((now - time) / 31536000))) + "年前";
        }
    }
}
