/*
 * Counts taps on the about screen's version label and, on every fifth tap, shows a long toast with
 * the package's version code, version name and screen details.
 */
package com.pelnotia.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.pelnotia.android.utils.ScreenUtils;

/**
 *
 * 关于页面，版本点击事件触发器
 */
class AboutVersionClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutVersionClickListener(AboutActivity ctx) {
        this.activity = ctx;
    }

    /**
     * 点击版本，连续五次，显示一些 debug 信息
     *
     * @param v , 需要用到的View
     */
    @Override
    public void onClick(View v) {
        // The counter is stored on AboutActivity, so it carries over between clicks; because it is
        // reset to 0 at five, the toast appears on taps 5, 10, 15 and so on.
        activity.clickCount++;
        // 点击五次，则显示当前版本信息
        if (activity.clickCount == 5) {
            activity.clickCount = 0;
            StringBuilder sb = new StringBuilder();
            try {
                // If the package lookup fails, the counter has already been reset, so nothing is
                // shown and counting starts over.
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                sb.append(info.versionCode).append(" ").append(activity.getString(R.string.hint_build))
                        .append(" ").append(info.versionName).append(" ").append(activity.getString(R.string.hint_screen))
                        .append(" ").append(ScreenUtils.getScreenInfo(activity));
                Toast.makeText(activity, sb.toString(), Toast.LENGTH_LONG).show();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
