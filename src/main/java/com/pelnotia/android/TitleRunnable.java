package com.pelnotia.android;

import android.view.View;

import com.pelnotia.android.utils.StringUtils;

class TitleRunnable implements Runnable {
    final WebviewActivity activity;
    final String tag;
    final int backType;
    final String backText;

    TitleRunnable(WebviewActivity activity, String tag,
                  int backType, String backText) {
        this.activity = activity;
        this.tag = tag;
        this.backType = backType;
        this.backText = backText;
    }

    @Override
    public void run() {
        this.activity.backButton.setTag(this.tag);
        this.activity.findViewById(R.id.common_back).setTag(this.tag);
        if (this.backType > 0) {
            if (!StringUtils.isEmpty(this.backText)) {
                this.activity.backButton.setText(this.backText);
                this.activity.backButton.setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.common_back).setVisibility(
                        View.GONE);
            } else {
                this.activity.backButton.setVisibility(View.GONE);
                this.activity.findViewById(R.id.common_back).setVisibility(
                        View.VISIBLE);
            }
        } else {
            this.activity.backButton.setVisibility(View.GONE);
            this.activity.findViewById(R.id.common_back).setVisibility(
                    View.GONE);
        }
        this.activity.backType = this.backType;
    }

}
