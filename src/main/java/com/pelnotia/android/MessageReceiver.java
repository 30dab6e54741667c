/*
 * Routes app and system broadcasts to MainActivity and its fragments. Time, date and time-zone
 * changes redraw the home page's date and reload its data. A login reloads user data and then
 * falls through the logout and profile-changed cases. A new message starts UnreadCountTask. A
 * connectivity change reloads the visible tab, and an "order" message_read refreshes the unread
 * badge and the member hint. Fragments are touched only while isAdded() is true, because a tab not
 * yet opened has not been added.
 */
package com.pelnotia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

class MessageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MessageReceiver(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch(intent.getAction()){
		case Intent.ACTION_TIME_CHANGED:
		case Intent.ACTION_DATE_CHANGED:
		case Intent.ACTION_TIMEZONE_CHANGED:
			System.out.println("收到的广播："+Intent.ACTION_DATE_CHANGED.toString());
			if(this.activity.homeFragment.isAdded()){
				this.activity.homeFragment.updateDate();
				this.activity.homeFragment.loadData();
			}
			break;
		case "com.pelnotia.android.user_logined":
			System.out.println("收到的广播："+"com.pelnotia.android.user_logined".toString());
			this.activity.loadUserData();
			// falls through: a login also refreshes the home and settings pages
		case "com.pelnotia.android.user_logout":
			System.out.println("收到的广播："+"com.pelnotia.android.user_logout".toString());
			if(this.activity.homeFragment.isAdded()){
				this.activity.homeFragment.loadData();
			}
			// falls through
		case "com.pelnotia.android.profile_changed":
			System.out.println("收到的广播："+"com.pelnotia.android.profile_changed".toString());
			if(this.activity.memberFragment.isAdded()){
				this.activity.memberFragment.bindAccount();
			}
			break;
		case "com.pelnotia.android.receive_message":
			System.out.println("收到的广播："+"com.pelnotia.android.receive_message".toString());
			// The thread-pool executor lets the count request run beside other tasks instead of
			// queuing behind them on the default serial executor.
			new UnreadCountTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		case ConnectivityManager.CONNECTIVITY_ACTION:
			System.out.println("收到的广播："+ConnectivityManager.CONNECTIVITY_ACTION.toString());
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo currentNet = cm.getActiveNetworkInfo();
			// Only an active, connected network triggers a reload; losing connectivity does
			// nothing. currentTab 0, 1 and 2 map to the home, service and temple fragments, and
			// any other value is ignored.
			if ((null != currentNet) && currentNet.isConnected()) {
				switch(this.activity.currentTab){
				case 0:
					if(null!=this.activity.homeFragment && this.activity.homeFragment.isAdded()){
						this.activity.homeFragment.refreshIfIdle();
					}
					break;
				case 1:
					if(null!=this.activity.serviceFragment && this.activity.serviceFragment.isAdded()){
						this.activity.serviceFragment.loadIfEmpty();
					}
					break;
				case 2:
					if(null!=this.activity.templeFragment && this.activity.templeFragment.isAdded()){
						this.activity.templeFragment.loadIfNeeded();
					}
					break;
				}
			}
			break;
		case "com.pelnotia.android.message_read":
			System.out.println("收到的广播："+"com.pelnotia.android.message_read".toString());
			String type = intent.getStringExtra("type");
			switch(type){
			case "order":
				this.activity.updateUnreadBadge();
				if(null != this.activity.memberFragment &&
						this.activity.memberFragment.isAdded()){
					this.activity.memberFragment.updateHintVisibility();
				}
				break;
			}
			break;
		}
	}
}
