/*
 * Shows a welcome screen that asks for the app's launch permissions and closes itself as soon as
 * they are held. It closes either when the grant callback from MobilePermissionsActivity fires or
 * when onResume finds the permissions already present. The message text bolds the allow phrase,
 * and the allow button starts the permission request.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.MobilePermissionsActivity;
import com.selbetia.posmobile.util.FontUtils;
import com.selbetia.posmobile.util.TextHighlighter;
import com.tmobile.posmobile.R;

public class MobileLaunchPermissionsActivity extends MobilePermissionsActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.launch_permissions_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited flag only after super.onCreate, so this screen runs without the
        // session timer.
        mIsSessionTimerDisabled = true;
    }

    @Override
    protected void onLaunchPermissionsGranted(boolean includeAudio) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume also closes the screen when the permissions were granted
        // outside this screen's own request.
        if (containsLaunchPermissions(true)) {
            finish();
        }
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowTitle(getString(R.string.welcome));
    }

    @Override
    protected void setupViews() {
        setupPermissionsMessage();
    }

    private void setupPermissionsMessage() {
        String permissionsMessage = getString(R.string.permissions_activity_message_format, getString(R.string.permissions_activity_app_title));

        TextView permissionsMessageView = (TextView) findViewById(R.id.text_view_permissions_message);
        permissionsMessageView.setText(permissionsMessage);

        Typeface boldTypeface = FontUtils.getBoldTypeface(this);
        // The allow phrase is matched in upper case, so it is found only if it appears capitalized
        // in the formatted message; the bold typeface's style is what gets applied.
        TextHighlighter.highlightText(permissionsMessageView, boldTypeface.getStyle(), getString(R.string.permissions_activity_allow_message).toUpperCase());

        findViewById(R.id.button_allow_permissions).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                requestLaunchPermissions(true);
            }
        });
    }
}
