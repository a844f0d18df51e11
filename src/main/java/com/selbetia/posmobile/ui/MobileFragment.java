/*
 * Base fragment for screens hosted by a MobileActivity, giving each subclass a typed view model
 * and shortcuts to the activity's dialogs, toasts, navigation bar and fragment manager. onAttach
 * rejects any host that is not a MobileActivity. onCreate then stores whatever initViewModel
 * returns and runs the checkPermissions hook, in that order, so the hook can already use
 * getViewModel. Most helpers go through getMobileActivity and throw once the fragment is detached,
 * while showDbError and showServerError only log a warning in that case. Every lifecycle callback
 * is logged with the concrete class name as the tag.
 */
package com.selbetia.posmobile.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.tmobile.posmobile.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for the app's fragments.
 */
public abstract class MobileFragment<T extends BaseViewModel> extends Fragment {

    /**
     * Fragment's view model
     */
    private T mViewModel;

    /**
     * Static, so it works whether or not this fragment is attached, unlike the helpers that go
     * through getMobileActivity.
     */
    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }

    /**
     * Validate whether the parent of this {@link MobileFragment} also implements the listener interface
     *
     * @param listenerClass The {@link Class} that this {@link MobileFragment} may implement in order to communicate with its parent
     */
    protected void checkParentImplementsCallback(Class listenerClass) {
        // A parent fragment takes precedence over the activity, so a nested fragment is checked
        // against its containing fragment. The exception names both classes to make the wiring
        // mistake easy to find.
        Object parent;
        if (getParentFragment() != null) {
            parent = getParentFragment();
        } else {
            parent = getMobileActivity();
        }
        if (!listenerClass.isInstance(parent)) {
            throw new ClassCastException(parent.getClass().getName() + " must implement " + listenerClass.getName());
        }
    }

    /**
     * Hide this app's progress dialog
     */
    protected void dismissProgressDialog() {
        // Like the other activity-backed helpers, this throws IllegalStateException if called
        // after the fragment has been detached.
        getMobileActivity().dismissProgressDialog();
    }

    /**
     * Hides the soft keyboard in the given window.
     *
     * @param window The application {@link Window} that contains the currently focused view
     */
    protected void dismissSoftKeyboard(Window window) {
        // A null window is ignored and nothing happens.
        if (window != null) {
            View currentFocus = window.getCurrentFocus();
            if (currentFocus != null) {
                // The token must come from the focused view itself so the request targets the
                // window that actually holds the keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Clearing focus as well keeps the focused field from reopening the keyboard.
                currentFocus.clearFocus();
            } else {
                // With nothing focused, the fragment's root view supplies the token, so this
                // branch needs the fragment's view to exist, i.e. between onCreateView and
                // onDestroyView.
                View rootView = getView().getRootView();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
                rootView.clearFocus();
            }
        }
    }

    /**
     * Get this app's {@link androidx.fragment.app.FragmentManager}
     */
    protected FragmentManager getActivitySupportFragmentManager() {
        return getMobileActivity().getSupportFragmentManager();
    }

    /**
     * Get this fragment's parent {@link MobileActivity}
     */
    @SuppressWarnings("unchecked")
    protected MobileActivity<T> getMobileActivity() {
        // This guard is what makes every helper built on this method throw rather than fail
        // silently when the fragment is detached.
        if (getActivity() == null) {
            throw new IllegalStateException("Cannot retrieve activity context when activity is null.");
        }
        // Unchecked cast: onAttach guarantees a MobileActivity host, but nothing checks that its
        // view model type matches T.
        return (MobileActivity<T>) getActivity();
    }

    /**
     * Returns the Mobile Fragment navigation bar
     */
    protected MobileNavigationBar getMobileNavBar() {
        // Reads the activity's field directly, so the result may be null if the activity has not
        // set up its navigation bar.
        return getMobileActivity().mNavigationBar;
    }

    /**
     * Get this fragment's parent {@link Object}
     */
    protected Object getParent() {
        // Uses the same parent-fragment-first rule as checkParentImplementsCallback.
        Object parent;
        if (getParentFragment() != null) {
            parent = getParentFragment();
        } else {
            parent = getMobileActivity();
        }
        return parent;
    }

    protected final T getViewModel() {
        // Valid only after onCreate has stored the result of initViewModel; before that, or when
        // initViewModel was not overridden, this throws.
        if (mViewModel != null) {
            return mViewModel;
        } else {
            throw new IllegalStateException("Trying to reference a null view model. Did you forgot to override initViewModel()?");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is null on first creation and non-null when the fragment is being restored.
        AppLogger.logDebug(getClass().getCanonicalName(), "onActivityCreated() with savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked in onAttach so that a wrong host fails straight away instead of at the first
        // getMobileActivity call.
        if (!(getActivity() instanceof MobileActivity)) {
            throw new ClassCastException(MobileFragment.class.getName() + " must be attached to a " + MobileActivity.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must be assigned before checkPermissions, because permission checks such
        // as setPermission read it through getViewModel.
        mViewModel = initViewModel();
        checkPermissions();
        AppLogger.logDebug(getClass().getCanonicalName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug(getClass().getCanonicalName(), "onDestroy");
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
    public void onPause() {
        super.onPause();
        AppLogger.logDebug(getClass().getCanonicalName(), "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug(getClass().getCanonicalName(), "onResume");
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

    protected void setPermission(PosPermission permission, AtomicBoolean mPermission) {
        // Results arrive asynchronously and are delivered while this fragment is an active
        // lifecycle owner, so the flag stays at its earlier value until the first result arrives.
        // Every later result overwrites it.
        getViewModel().hasPermission(permission).observe(this, permissionAllowed -> {
            // A null result is treated as denied.
            if (permissionAllowed == null) {
                mPermission.set(false);
            } else {
                mPermission.set(permissionAllowed);
            }
        });
    }

    /**
     * If this fragment is attached to a {@link MobileActivity}, show this database error. Otherwise, log the error
     */
    protected void showDbError(Resource<?> resource) {
        // Unlike the other helpers this never throws; when the fragment is not attached to a
        // MobileActivity it only logs a warning.
        if (getActivity() instanceof MobileActivity) {
            MobileActivity<?> activity = (MobileActivity<?>) getActivity();
            if (activity != null) {
                activity.showDbError(resource);
            } else {
                AppLogger.logWarning(getClass().getCanonicalName(), "showDbError() called but will not be shown because this fragment is no longer attached to it's activity");
            }
        } else {
            AppLogger.logWarning(getClass().getCanonicalName(), "showDbError() can only be called if this " + getClass().getName() + " is attached to a " + MobileActivity.class.getName());
        }
    }

    /**
     * Show this app's progress dialog with the given message
     */
    protected void showProgressDialog(CharSequence message) {
        getMobileActivity().showProgressDialog(message);
    }

    /**
     * Show server error
     *
     * @param response Invalid response that was received from the server
     */
    protected void showServerError(Response response) {
        // Passes a null listener, so the OK button gets no extra action.
        showServerError(response, null);
    }

    /**
     * The int overload takes a string resource ID; the String overload below takes literal text.
     */
    protected void showToast(int message, int duration) {
        getMobileActivity().showToast(message, duration);
    }

    protected void showProgressDialog(int messageId) {
        getMobileActivity().showProgressDialog(messageId);
    }

    /**
     * Show server error
     *
     * @param response   Invalid response that was received from the server
     * @param onOkAction Click listener for the 'OK' button pressed
     */
    protected void showServerError(Response response, DialogInterface.OnClickListener onOkAction) {
        // Like showDbError, this logs a warning instead of throwing when no MobileActivity is
        // attached.
        if (getActivity() instanceof MobileActivity) {
            MobileActivity<?> activity = (MobileActivity<?>) getActivity();
            if (activity != null) {
                activity.showServerError(response, onOkAction);
            } else {
                AppLogger.logWarning(getClass().getCanonicalName(), "showServerError() called but will not be shown because this fragment is no longer attached to it's activity");
            }
        } else {
            AppLogger.logWarning(getClass().getCanonicalName(), "showServerError() can only be called if this " + getClass().getName() + " is attached to a " + MobileActivity.class.getName());
        }
    }

    /**
     * Show toast message
     *
     * @param message Message to be displayed
     */
    protected void showToast(String message, int duration) {
        getMobileActivity().showToast(message, duration);
    }

    /**
     * The cancelable flag is forwarded to the activity unchanged; the other overloads let the
     * activity choose its own default.
     */
    protected void showProgressDialog(int messageId, boolean isCancelable) {
        getMobileActivity().showProgressDialog(messageId, isCancelable);
    }

    /**
     * Show this app's progress dialog with a generic message
     */
    protected void showProgressDialog() {
        // The text is resolved through the activity, so this also throws when the fragment is
        // detached.
        String message = getMobileActivity().getString(R.string.dialog_progress_generic);
        showProgressDialog(message);
    }

    /**
     * No-op hook, called once from onCreate after the view model is set.
     */
    protected void checkPermissions() {
    }

    /**
     * The default returns null, which makes getViewModel throw, so any subclass that uses its view
     * model must override this.
     */
    protected T initViewModel() {
        return null;
    }
}
