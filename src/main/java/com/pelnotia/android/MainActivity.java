/*
 * Builds the four-tab home screen, and only the home fragment is added at start, under
 * fragmentTags[0]. A receiver for time, connectivity and the app's account and message broadcasts
 * is registered in onCreate and removed in onDestroy. Startup also checks for updates, starts the
 * config and unread-count tasks on the thread pool, and loads account data when a signed-in user
 * is stored. Fragments show and hide a loading message through the shared progress dialog.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.fragment.FragmentHost;
import com.pelnotia.android.fragment.MainFragment;
import com.pelnotia.android.fragment.MemberFragment;
import com.pelnotia.android.fragment.ServiceListFragment;
import com.pelnotia.android.fragment.TempleCallback;
import com.pelnotia.android.fragment.TempleFragment;
import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.utils.StringUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The main screen with its four tabs: home, services, temples and account.
 */
public class MainActivity extends BaseFragmentActivity implements FragmentHost, TempleCallback {

	/**
	 * Indexed like fragments and tabIndicators: tab i uses fragmentTags[i].
	 */
	static String[] fragmentTags = {"home", "service", "temple", "member"};

	/**
	 * Index 0..3 into fragments; onCreate sets it to 0 for home.
	 */
	int currentTab;
	View[] tabIndicators;
	/**
	 * Same order as tabIndicators, so the index stored in a tab view's tag picks the fragment at
	 * that position.
	 */
	List fragments;
	FragmentManager fragmentManager;
	/**
	 * Created once with the activity, so switching tabs reuses the same fragment instances.
	 */
	MainFragment homeFragment = new MainFragment();
	ServiceListFragment serviceFragment = new ServiceListFragment();
	TempleFragment templeFragment = new TempleFragment();
	MemberFragment memberFragment = new MemberFragment();
	private MessageReceiver messageReceiver = new MessageReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		fragments = Arrays.asList(homeFragment, serviceFragment, templeFragment, memberFragment);
		tabIndicators = new View[] {findViewById(R.id.text_today), findViewById(R.id.text_service),
				findViewById(R.id.text_temple), findViewById(R.id.text_account)};
		for (int i = 0; i < tabIndicators.length; i++) {
			// The view's index goes into its tag so one listener class can serve all four tabs.
			tabIndicators[i].setTag(i);
			tabIndicators[i].setOnClickListener(new TabClickListener(this));
		}
		fragmentManager = getSupportFragmentManager();
		// Only home is added here; the other three fragments are not in the manager at start.
		fragmentManager.beginTransaction().add(R.id.content, homeFragment, fragmentTags[0]).commit();
		currentTab = 0;

		IntentFilter filter = new IntentFilter();
		for (String action : new String[] {Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED,
				Intent.ACTION_TIMEZONE_CHANGED, ConnectivityManager.CONNECTIVITY_ACTION,
				"com.pelnotia.android.user_logined", "com.pelnotia.android.user_logout",
				"com.pelnotia.android.profile_changed", "com.pelnotia.android.receive_message",
				"com.pelnotia.android.message_read"}) {
			filter.addAction(action);
		}
		// Not exported, so apps other than this one cannot deliver broadcasts to the receiver.
		registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);

		UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));
		UmengUpdateAgent.update(this);

		new ConfigLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new UnreadCountTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		loadUserData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the destroyed activity would leak
		// the receiver.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	void trackEvent(String name, JSONObject properties) {
		zhuGeTrack(name, properties);
	}

	void loadUserData() {
		UserProfile profile = new AccountManager(this).loadProfile();
		// An ID above 0 means a stored sign-in; 0 or less skips the account load.
		if (profile.getUserId() > 0) {
			new AccountLoadTask(this, profile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	void updateUnreadBadge() {
		// The badge is visible only while the cached update IDs are non-empty.
		findViewById(R.id.message4).setVisibility(
				StringUtils.isEmpty(OrderCache.getInstance(this).getUpdateIds()) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void showLoading(String text) {
		// Creates progressDialog before it is used below.
		initProgressDialog();
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		dismissProgressDialog();
	}
}
