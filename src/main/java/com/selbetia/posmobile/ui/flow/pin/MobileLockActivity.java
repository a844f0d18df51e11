/*
 * A lock screen shown over an active session. It reuses the login layout, hides the username form
 * and the forgot-password button, and hosts the PIN fragment, which reports each check through
 * VerifyPinFragmentCallbacks. A match logs the unlock. It then either finishes or, in training
 * mode, offers to leave training, and a match for a different user also replaces the stored user
 * details. Failed matches are logged, and when no tries remain the user is sent to username login.
 * Non-production builds also show a build-info dialog and the server environment.
 */
package com.selbetia.posmobile.ui.flow.pin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selbetia.posmobile.BuildConfig;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.DeviceInfo;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionController;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import app.audit.logger.AuditLogger;
import app.pos.api.PosApiClient;
import com.tmobile.posmobile.R;

public class MobileLockActivity extends MobileActivity implements MobileVerifyPinFragment.VerifyPinFragmentCallbacks {

	public static final String TAG =
			"com.selbetia.posmobile.ui.flow.pin.MobileLockActivity";

	private TextView mTxtBuildInfo;
	private TextView mTxtEnvironmentInfo;


	private Button mBtnUserNameLogin;

	@Override
	protected void onResume() {
		super.onResume();

		// The build-info tap listener is attached only outside production, and it is attached
		// again on every resume.
		if (BuildConfig.stage != AppConstants.Environment2.Production) {
			mTxtBuildInfo.setOnClickListener(new MobileOnClickListener() {
				@Override
				public void allowButtonClick(View view) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(MobileLockActivity.this);

					dialog.setTitle(R.string.login_build_info);
					dialog.setMessage(DeviceInfo.buildDeviceInfo(MobileLockActivity.this, true));
					dialog.setPositiveButton(android.R.string.ok, null);

					Dialog alertDialog = dialog.create();
					alertDialog.setCanceledOnTouchOutside(true);
					alertDialog.show();
				}
			});
		}
	}

	@Override
	protected boolean allowScreenLock() {
		return false;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.login_activity;
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.login_with_username_container).setVisibility(View.GONE);
		findViewById(R.id.pin_fragment_container).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_forgot_password).setVisibility(View.GONE);

		// Turns off the inherited session timer while the lock screen is showing.
		mIsSessionTimerDisabled = true;
		mTxtBuildInfo = (TextView) findViewById(R.id.build_info);
		mTxtEnvironmentInfo = (TextView) findViewById(R.id.environment_info);
		mBtnUserNameLogin = (Button) findViewById(R.id.btn_login_username);
		mBtnUserNameLogin.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View view) {
				String msg = "ONCLICK: [%s]";
				String resourceId = getResources().getResourceEntryName(mBtnUserNameLogin.getId());
				AppLogger.logDebug(TAG, msg, resourceId);
				// Passes false because the user chose username login, unlike the forced path taken
				// after too many failed PINs.
				forceLoginWithUserName(false);
			}
		});

		Button btnDemoMode = (Button) findViewById(R.id.btn_start_demo_mode_2);
		btnDemoMode.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View v) {
				SessionController.logoutResetDemo();
			}
		});

		// The demo and training buttons get listeners but are hidden right after, so neither can
		// be tapped from this screen.
		btnDemoMode.setVisibility(View.GONE);

		Button btnTraining = (Button) findViewById(R.id.btn_enter_training_module);
		btnTraining.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View v) {
				if (SessionManager.isDemoMode()) {
					showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training);
				} else {
					Intent intent = new Intent(MobileLockActivity.this, MobileTrainingActivity.class);
					intent.putExtra("navigated_from_login", true);
					startActivity(intent);
				}
			}
		});

		btnTraining.setVisibility(View.GONE);

		mTxtBuildInfo.setText(String.format(getString(R.string.build_info_version),
				"3.5.5", 20, "ae919906"));

		showEnvironmentInfoIfPossible();

		// Check to see if we should display toast based on lock state
		if (getIntent() != null && getIntent().getExtras() != null) {
			// The lock message is read only when the intent has extras, and it is shown as a toast
			// only when it is not empty.
			String lockMessage = getIntent().getStringExtra("pin_lock_message");
			if (!TextUtils.isEmpty(lockMessage)) {
				showToast(lockMessage, 1);
			}
		}
	}

	// Opens the username login screen; switchUser is passed along as the force login extra.
	private void forceLoginWithUserName(boolean switchUser) {
		Intent loginIntent = new Intent(this, MobileLoginActivity.class);
		loginIntent.putExtra("force_username_login", switchUser);
		launchActivity(loginIntent, true);
	}

	@Override
	public void onPinMatchSuccess(User user) {
		PosAuditLogger.logScreenUnlock(TAG);
		// In training mode, the prompt's first button just closes the lock screen. The second
		// button switches back to default mode and restarts from the launch screen on a new stack.
		if (SessionManager.isTrainingMode()) {
			AlertDialogs.showTrainingModePrompt(this,
						(dialog, which) -> finish(),
						(dialog, which) -> {
							SessionManager.setMode(SessionManager.Mode.DEFAULT);
							launchActivityOnNewStack(new Intent(this, MobileLaunchActivity.class));
						});
		} else {
			// Check to see if the user has changed before finishing
			if (user.getId() != UserHelper.getUserId()) {
				UserHelper.setUserId(user.getId());
				UserHelper.setUsername(user.getUsername());
				UserHelper.setDisplayName(user.getFirstName(), user.getLastName());
				AuditLogger.updateUserInfo(user.getId(), UserHelper.getUsername());
			}
			// This runs for both the same user and a different user, just before the lock screen
			// closes.
			RepoHelper.getCartRepo().setActiveCartLoginData();

			finish();
		}
	}

	@Override
	public void onPinMatchFailure(int currentFails, int remainingFails) {
		// remainingFails reaches 0 on the tenth failure as counted by MobileVerifyPinFragment.
		// That case logs a lockout instead of a failed unlock.
		if (remainingFails == 0) {
			PosAuditLogger.logUserLockout(TAG, UserHelper.getUsername());
			showForceLogoutDialog();
		} else {
			showToast(getString(R.string.pin_mismatch_warning), 1);
			PosAuditLogger.logFailedUnlock(TAG, currentFails);
		}
	}

	private void showForceLogoutDialog() {
		DialogInterface.OnClickListener listener =  (dialog, which) -> {
			// true marks the username login as forced after the PIN lockout.
			forceLoginWithUserName(true);
		};

		AlertDialogs.showAlert(MobileLockActivity.this, getString(R.string.login_max_pin_attempts_title),
				getString(R.string.login_max_attempts), getString(R.string.ok), listener);
	}

	/**
	 * The environment is shown only when one is set and the build is not production. Custom
	 * environments show their base URL, and the others show their enum name.
	 */
	private void showEnvironmentInfoIfPossible() {
		PosApiClient.ServerEnvironment environment = PosApiClient.getEnvironment();
		if (environment != null && BuildConfig.stage != AppConstants.Environment2.Production) {
			if (environment == PosApiClient.ServerEnvironment.CustomPreset
					|| environment == PosApiClient.ServerEnvironment.Custom) {
				mTxtEnvironmentInfo.setText(String.format(getString(R.string.environment_info),
						environment.getBaseUrl()));
			} else {
				String environmentInfo = String.format(getString(R.string.environment_info),
						environment.name());
				mTxtEnvironmentInfo.setText(environmentInfo);
			}
			mTxtEnvironmentInfo.setVisibility(View.VISIBLE);
		}
	}
}
