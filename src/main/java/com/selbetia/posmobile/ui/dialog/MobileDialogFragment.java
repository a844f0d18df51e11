package com.selbetia.posmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.ui.MobileActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base dialog for the app. Subclasses supply their view model by overriding initViewModel(), which
 * runs in onCreate, so getViewModel() only works from onCreate onward.
 */
public class MobileDialogFragment<T extends BaseViewModel> extends DialogFragment {
    @Nullable
    private T mViewModel;

    /**
     * Used to determine if the dialog is "hosted" by an activity.
     */
    protected boolean mIsDialogAvailable;

    /**
     * Signals if the dialog is being destroyed.
     */
    protected boolean mIsBeingDestroyed;

    /**
     * Elapsed-realtime timestamp of the last accepted click. It starts at 0, so the first click
     * after boot-relative time passes 500 ms is always accepted.
     */
    private long mLastClickTime;

    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }

    protected void checkPermissions() {
    }

    /**
     * The parent is the enclosing fragment when nested, otherwise the host activity.
     * getMobileActivity() throws if the dialog is not attached.
     */
    protected void checkParentImplementsCallback(Class callbackType) {
        Object parent = getParentFragment() != null ? getParentFragment() : getMobileActivity();
        if (!callbackType.isInstance(parent)) {
            throw new ClassCastException(parent.getClass().getName() + " must implement " + callbackType.getName());
        }
    }

    protected void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Needs an existing dialog window, since getDialog() and getWindow() are dereferenced
     * directly.
     */
    protected void configureWindowWidth() {
        // We need to configure the width of the dialog based on the type of device.
        // If Phone, then set the dialog to span the entire screen width.
        // If TABLET, then it will use the default width (Dialog minimum width) for popups.
        if (DeviceUtils.isTablet()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Unchecked cast: the host activity must be a MobileActivity, otherwise this throws
     * ClassCastException.
     */
    protected MobileActivity<T> getMobileActivity() {
        if (getActivity() == null) {
            throw new IllegalStateException("Cannot retrieve activity context when activity is null.");
        }
        return (MobileActivity<T>) getActivity();
    }

    protected Object getParent() {
        return getParentFragment() != null ? getParentFragment() : getMobileActivity();
    }

    protected final T getViewModel() {
        if (mViewModel == null) {
            // A subclass that does not override initViewModel() leaves this null, so every call
            // here throws.
            throw new IllegalStateException("Trying to reference a null view model. Did you forgot to override initViewModel()?");
        }
        return mViewModel;
    }

    protected T initViewModel() {
        return null;
    }

    /**
     * Logic for handling multiple clicks from the user. If a user taps a button too fast multiple times,
     * this method will prevent the multiple clicks from executing multiple times.
     *
     * @return True if the click is a valid click and should be processed, false otherwise.
     */
    protected boolean isClickValid() {
        // elapsedRealtime is unaffected by wall-clock changes. Rejected clicks do not move
        // mLastClickTime, so the window counts from the last accepted click. For example, with
        // accepts at 1000, a click at 1400 is rejected and one at 1500 is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            AppLogger.logVerbose(getClass().getCanonicalName(), "Invalid click");
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logDebug(getClass().getCanonicalName(), "onActivityCreated() called with savedInstanceState = [%s]",
                savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AppLogger.logDebug(getClass().getCanonicalName(), "onCancel() called with: dialog = [%s]", dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is assigned before checkPermissions() so overrides can call
        // getViewModel() or setPermission() from it.
        mViewModel = initViewModel();
        checkPermissions();
        AppLogger.logDebug(getClass().getCanonicalName(), "onCreate() called with: savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug(getClass().getCanonicalName(), "onDestroy");
        // This is set only here and never cleared.
        mIsBeingDestroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.logDebug(getClass().getCanonicalName(), "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.logDebug(getClass().getCanonicalName(), "onDetach");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AppLogger.logDebug(getClass().getCanonicalName(), "onDismiss() called with: dialog = [%s]", dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logDebug(getClass().getCanonicalName(), "onPause");
        // Together with onResume, this keeps the flag true only between onResume and onPause.
        mIsDialogAvailable = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug(getClass().getCanonicalName(), "onResume");
        mIsDialogAvailable = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logDebug(getClass().getCanonicalName(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logDebug(getClass().getCanonicalName(), "onStop");
    }

    /**
     * Utility method that queries the permission repository and updates the atomic boolean value. This method is
     * used to check if a user can perform an action. If no records exists for that specific permission, a default value of "false"
     * is set to the atomic boolean.
     *
     * @param permission Permission to check.
     * @param result     Atomic boolean that gets modified when the permission is queried from the database.
     */
    protected void setPermission(PosPermission permission, AtomicBoolean result) {
        // The result is delivered through the observer, tied to this fragment's lifecycle, and may
        // arrive after this method returns. A null value counts as denied.
        getViewModel().hasPermission(permission).observe(this, hasPermission -> {
            // Sometimes the database is not set up to have any data for that specific permission. To force it,
            // the permission will be denied if the record does not exists.
            if (hasPermission == null) {
                result.set(false); // The permission is not found in the database, so restrict access.
            } else {
                result.set(hasPermission); // Result is available, update atomic boolean.
            }
        });
    }
}
