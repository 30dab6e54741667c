/*
 * Launch screen that either shows the guide fragment or shows a splash image for a delay and then
 * moves on. The "show_guide" flag in the "guide" preferences picks the path; it reads true until
 * goToMain writes false. On the splash path SplashUtils supplies the image, duration, scale and
 * link, and scheduleSplashEnd posts MainJumpTask after the delay. goToMain clears the flag, starts
 * MainActivity and finishes this screen.
 */
package com.pelnotia.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotia.android.fragment.GuideFragment;
import com.pelnotia.android.utils.SplashInfo;
import com.pelnotia.android.utils.SplashUtils;
import com.pelnotia.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends BaseFragmentActivity {
    private long delayMillis;

    SplashInfo splashInfo = null;

    boolean canFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fallback delay of 800 ms, replaced by the splash duration when a splash bitmap exists.
        delayMillis = 800;
        setContentView(R.layout.fragment_start);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ((TextView) findViewById(R.id.textView1)).setTypeface(typeface);

        // Refreshes the stored splash data before it is read below.
        SplashUtils.updateSplash(this);

        if (shouldShowGuide()) {
            android.support.v4.app.FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            f.replace(R.id.content, new GuideFragment());
            f.commit();
        } else {
            splashInfo = SplashUtils.getSplashInfo(this);
            if (splashInfo != null && splashInfo.bitmap != null) {
                delayMillis = splashInfo.duration;
                ImageView imageView = (ImageView) findViewById(R.id.splash_image);
                imageView.setImageBitmap(splashInfo.bitmap);

                // The image is clickable only when the splash has a link.
                if (!StringUtils.isEmpty(splashInfo.linkUrl)) {
                    imageView.setOnClickListener(new StartEnterListener(this));
                }
                // "fit" stretches the image to fill the view; any other value scales it down as
                // needed while keeping its aspect ratio.
                if (splashInfo.scaleType.equals("fit")) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }

            scheduleSplashEnd(delayMillis);
        }

        // Lets the analytics agent continue a session when the app returns within 60 000 ms.
        MobclickAgent.setSessionContinueMillis(60000l);
        MobclickAgent.updateOnlineConfig(this);
    }

    private boolean shouldShowGuide() {
        return getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("show_guide", true);
    }

    public void goToMain() {
        getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("show_guide", false)
                .commit();
        Intent i = new Intent();
        i.setClass(StartActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    private void scheduleSplashEnd(final long millis) {
        // If canFinish is already set, the activity closes at once and no jump is posted.
        if (canFinish) {
            finish();
        } else {
            new Handler().postDelayed(new MainJumpTask(this), millis);
        }
    }
}
