/*
 * Shows the about screen: applies the shared typeface to the title and two info texts, sets the
 * title string, and gives the close button and the version text their own click listeners, each
 * built with this activity.
 */
package com.pelnotia.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends PrayerActivity
{
    int clickCount = 0;
    View.OnClickListener backClickListener = new AboutBackClickListener(this);

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.about);
        
        TextView titleView = (TextView)findViewById(R.id.txt_title);
        titleView.setTypeface(mTypeface);
        titleView.setText(getString(R.string.about_title));
        ((TextView)findViewById(R.id.txt_about_info)).setTypeface(mTypeface);
        ((TextView)findViewById(R.id.txt_about_name)).setTypeface(mTypeface);

        findViewById(R.id.btn_title_close).setOnClickListener(new AboutCloseListener(this));

        findViewById(R.id.txt_version).setOnClickListener(new AboutVersionClickListener(this));
    }
}
