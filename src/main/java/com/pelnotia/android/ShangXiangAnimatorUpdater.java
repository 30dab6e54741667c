/*
 * On each frame, moves the activity's slider view horizontally to the animator's current value.
 * That value must be a Float, or the cast throws.
 */
package com.pelnotia.android;

import android.animation.ValueAnimator;

class ShangXiangAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ShangXiangActivity activity;

    ShangXiangAnimatorUpdater(ShangXiangActivity shangXiangActivity) {
        activity = shangXiangActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float translationX = (Float) animator.getAnimatedValue();
        activity.sliderView.setTranslationX(translationX);
    }
}
