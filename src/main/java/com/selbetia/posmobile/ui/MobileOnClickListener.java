/*
 * Click listener that passes a click on to allowButtonClick only if at least 500 ms have passed
 * since the last accepted click.
 */
package com.selbetia.posmobile.ui;

import android.os.SystemClock;
import android.view.View;

import com.selbetia.posmobile.util.AppLogger;

/**
 * OnClickListener to avoid button clicks being performed too frequently
 */
public abstract class MobileOnClickListener implements View.OnClickListener {

    private static final String TAG = MobileOnClickListener.class.getName();
    private long mLastClickTime;

    @SuppressWarnings("WeakerAccess")
    protected boolean isClickValid() {
        // Only accepted clicks update the timestamp: taps at 0, 300 and 600 ms give accept, reject
        // (300 < 500), then accept (600 - 0 = 600).
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            AppLogger.logDebug(TAG, "Invalid click");
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (isClickValid()) {
            allowButtonClick(view);
        } else {
            AppLogger.logDebug(TAG, "Invalid Click on : " + view.getId());
        }
    }

    public abstract void allowButtonClick(View view);
}
