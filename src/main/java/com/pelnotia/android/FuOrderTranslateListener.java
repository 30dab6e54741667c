/*
 * Moves switchLabel sideways on each animation frame, using the animator's current value as its X
 * translation in pixels.
 */
package com.pelnotia.android;

import android.animation.ValueAnimator;

/**
 * 福订单页，移动距离相关的触发监听
 */
class FuOrderTranslateListener implements ValueAnimator.AnimatorUpdateListener {

    final FuOrderActivity activity;

    FuOrderTranslateListener(FuOrderActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as a float animator produces; an Integer value would
        // fail this cast.
        float value = ((float) animation.getAnimatedValue());
        activity.switchLabel.setTranslationX(value);
    }
}
