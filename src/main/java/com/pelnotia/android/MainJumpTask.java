package com.pelnotia.android;

/**
 * Ends the splash: opens the main screen, or only finishes when a tap on the splash already did.
 */
class MainJumpTask implements Runnable {
    final StartActivity activity;

    MainJumpTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read when the task runs, not when posted, so a tap during the delay still counts.
        if (activity.canFinish) {
            activity.finish();
        } else {
            activity.goToMain();
        }
    }
}
