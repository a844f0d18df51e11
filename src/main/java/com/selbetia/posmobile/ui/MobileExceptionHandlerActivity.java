/*
 * Shows a fixed alert on every resume whose continue button opens the login screen with this
 * screen's intent extras and finishes this activity. It extends the base class without a view
 * model, so getViewModel would throw here.
 */
package com.selbetia.posmobile.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;
import com.selbetia.posmobile.util.AlertDialogs;
import com.tmobile.posmobile.R;

public class MobileExceptionHandlerActivity extends MobileActivity {
    /**
     * The login intent gets a fixed flag set and every extra from the intent that started this
     * screen.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, MobileLoginActivity.class);
        intent.setFlags(335544320);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Runs after the base onResume, so the alert reappears each time the screen returns to the
        // foreground.
        super.onResume();
        AlertDialogs.showAlert(this, getString(R.string.exception_dialog_title), getString(R.string.exception_dialog_message), getString(R.string.label_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MobileExceptionHandlerActivity.this.startLoginActivity();
            }
        });
    }

    @Override
    protected void setupViews() {
        // Sets a window flag and rotation animation before filling the build info text from a
        // format resource.
        Window window = getWindow();
        window.addFlags(128);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.rotationAnimation = 2;
        window.setAttributes(attributes);
        ((TextView) findViewById(R.id.build_info)).setText(String.format(getString(R.string.build_info_version), "3.5.5", 20, "ae919906"));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.exception_handler_activity;
    }
}
