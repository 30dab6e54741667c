package com.pelnotia.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A master's page: the picture from the "image" extra over the "desc" text.
 */
public class HandlerActivity extends BaseActivity {

    Bitmap banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handler);
        // Decoded once here from the default header drawable.
        banner = ((BitmapDrawable) getResources().getDrawable(R.drawable.header_default)).getBitmap();
        findViewById(R.id.back).setOnClickListener(new HandlerFinishClickListener(this));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("desc"));
        ImageView image = (ImageView) findViewById(R.id.image);
        // a tap loads the picture again
        image.setOnClickListener(new ImageClickListener(this, image));
        // Runs the listener at once, so the first load takes the same path as a later tap.
        image.performClick();
    }
}
