/*
 * Demo screen that closes itself when its continue button is tapped or five seconds after it is
 * created, whichever happens first.
 */
package com.selbetia.posmobile.ui.flow.demo;

import android.os.Bundle;

import com.selbetia.posmobile.ui.MobileActivity;
import com.tmobile.posmobile.R;

import java.util.Timer;
import java.util.TimerTask;

public class DemoTransactionsNotProcessedActivity extends MobileActivity {

    /**
     * Delay in milliseconds for Timer.schedule, so 5000 is five seconds.
     */
    private static final int DISMISS_UI_TIMEOUT = 5000;

    private Timer mDismissUiTimer;

    @Override
    protected int getLayoutResource() {
        return R.layout.demo_transactions_not_processed_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finish this Activity automatically once the timeout has elapsed
        mDismissUiTimer = new Timer();
        mDismissUiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so finish is posted
                // to the UI thread.
                DemoTransactionsNotProcessedActivity.this.runOnUiThread(() -> {
                    finish();
                });
            }
        }, DISMISS_UI_TIMEOUT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling drops the pending dismissal. Nothing in this class starts the timer again, so
        // after a pause the screen stays until the button is tapped.
        if (mDismissUiTimer != null) {
            mDismissUiTimer.cancel();
        }
    }

    @Override
    protected void setupViews() {
        findViewById(R.id.btn_continue).setOnClickListener(view -> {
            finish();
        });
    }

}
