/*
 * Entry screen for the demo flow. Its continue buttons open hardware selection for a result under
 * request code 358, and a RESULT_OK answer moves on to MobileLaunchActivity. A separate button
 * opens the current-terminal screen and is shown only when the terminal hardware is connected. The
 * up button logs the session out before closing. On tablets there are two continue buttons, and
 * the terminal's connection state decides which one is visible.
 */
package com.selbetia.posmobile.ui.flow.demo;

import android.content.Intent;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.constants.enums.HardwareType2;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.DemoCurrentTerminalActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.SessionController;
import com.tmobile.posmobile.R;

public class DemoWelcomeActivity extends MobileActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.demo_welcome_activity;
    }

    /**
     * Reached only from onActivityResult, after hardware selection reports success.
     */
    private void goToDemoHomeScreen() {
        Intent intent = new Intent(this, MobileLaunchActivity.class);
        launchActivity(intent, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 358 must match the request code used in setupViews. Any other code, and any cancelled or
        // failed result, leaves the user on this screen.
        if (requestCode == 358) {
            if (resultCode == RESULT_OK) {
                goToDemoHomeScreen();
            }
        }
    }

    @Override
    protected void setupBannerIfRequired() {
        // No banner for this Activity
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar
                .setupAndShowUpNavigationButton(new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View v) {
                        // Log out of the session before leaving
                        SessionController.logout();
                        // Logout runs before finish, so the session has already ended when the
                        // screen closes.
                        finish();
                    }
                })
                .setupAndShowTitle(getString(R.string.welcome) + "!");
    }

    @Override
    protected void setupViews() {
        MaterialButton btnContinue = findViewById(R.id.btn_continue);
        MaterialButton btnContinue2 = findViewById(R.id.btn_continue2);
        MaterialButton btnCurrentTerminal = findViewById(R.id.btn_current_terminal);

        // On the tablet UI, the continue button shown depends on whether HardwareType2.TERMINAL is connected
        if (DeviceUtils.isTablet()) {
            // isConnected is read once for each button: true shows btnContinue and hides
            // btnContinue2, and false does the reverse. On phones neither visibility is set here,
            // so the layout's values apply.
            btnContinue.setVisibility(HardwareType2.TERMINAL.isConnected() ? View.VISIBLE : View.GONE);
            btnContinue2.setVisibility(HardwareType2.TERMINAL.isConnected() ? View.GONE : View.VISIBLE);
        }

        // View to show current terminal button only shows if HardwareType2.TERMINAL is connected
        btnCurrentTerminal.setVisibility(HardwareType2.TERMINAL.isConnected() ? View.VISIBLE : View.GONE);

        // Define common OnClickListener
        View.OnClickListener onClickListener = v -> {
            Intent intent = new Intent(DemoWelcomeActivity.this, MobileHardwareSelectionActivity.class);
            intent.putExtra("should_show_back_button", true);
            // Started for a result so that onActivityResult moves to the home screen only after a
            // successful selection.
            startActivityForResult(intent, 358);
        };

        // Both continue buttons share the same listener; the second one is only wired up on tablets
        btnContinue.setOnClickListener(onClickListener);
        if (DeviceUtils.isTablet()) {
            btnContinue2.setOnClickListener(onClickListener);
        }

        // Go to DemoCurrentTerminalActivity
        btnCurrentTerminal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DemoWelcomeActivity.this, DemoCurrentTerminalActivity.class);
                // Started without a request code, so coming back from it leaves this screen as it
                // was.
                startActivity(intent);
            }
        });
    }

}
