package com.pelnotia.android;

/**
 * Base of the app's plain activities.
 */
public class PrayerActivity extends BaseActivity {
}
