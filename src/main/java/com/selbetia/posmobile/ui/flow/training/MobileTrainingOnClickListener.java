package com.selbetia.posmobile.ui.flow.training;

import android.view.View;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.SessionManager;

/**
 * The OnClickListener used on the training views. This class contains functionality to handle clicks when the user is navigating through the Training Module (Training Mode).
 */
public abstract class MobileTrainingOnClickListener extends MobileOnClickListener
{
  private static final String TAG = MobileTrainingOnClickListener.class.getName();

  private boolean mNavigatedfromLogin = false;

  private void showFunctionalityDisabledToast()
  {
    PosMobileApp.showTrainingModeDisabledToast();
  }

  /**
   * Leaves mNavigatedfromLogin false, so every valid click is blocked while the session is in
   * training mode.
   */
  public MobileTrainingOnClickListener() {}

  public MobileTrainingOnClickListener(boolean navigatedFromLogin)
  {
    mNavigatedfromLogin = navigatedFromLogin;
  }

  /**
   * Handles the Click functionality, not allowing the click if in Training Mode
   * unless the user navigated here from login.
   * Override {@link #allowButtonClick(View)} to implement the click behaviour.
   *
   * @param v The view that was clicked
   */
  @Override
  public void onClick(View v)
  {
    if (isClickValid()) {
      // In training mode, clicks show the disabled toast instead of running, unless the screen
      // came from login. Clicks rejected by isClickValid are only logged.
      if (SessionManager.isTrainingMode() && !mNavigatedfromLogin) {
        showFunctionalityDisabledToast();
      } else {
        allowButtonClick(v);
      }
    } else {
      AppLogger.logWarning(TAG, "Invalid Click on view [%s]", v.getId());
    }
  }
}
