// Stand-in for Umeng update's UmengUpdateAgent (com.umeng.update): compares the installed version code with the latest one it is given.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	static boolean onlyWifi = true;
	static UmengUpdateListener listener;
	static UpdateResponse latest;

	// Test hook: the latest version on offer. Without it every check answers 1 (no update).
	public static void setLatestVersion(int versionCode, String updateLog) {
		latest = new UpdateResponse(versionCode, updateLog);
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		onlyWifi = updateOnlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	// Answers on the main looper: 0 a newer version, 1 none, 2 no wifi while checks are wifi-only.
	public static void update(Context context) {
		NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		int status = onlyWifi && (net == null || net.getType() != ConnectivityManager.TYPE_WIFI) ? 2
				: latest != null && latest.versionCode > installed ? 0 : 1;
		UmengUpdateListener l = listener;
		UpdateResponse info = latest;
		new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(status, info));
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(updateInfo.updateLog)
				.setPositiveButton("确定", null).show();
	}
}
