/*
 * A dialog fragment that gathers a title, message, icon, up to three buttons, an item list and a
 * custom view through chained setters, then builds an AlertDialog from them in onCreateDialog. The
 * builder is created in onCreate from the host activity, so the setters have to be called before
 * the fragment creates its dialog. onStart then applies the buttons' enabled flags, which can only
 * be done once the dialog's buttons exist. The other lifecycle overrides call through to the
 * superclass and log a debug line, apart from onDestroyView, which also clears the dismiss message
 * for retained instances.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.selbetia.posmobile.util.AppLogger;

public class MobileAlertDialogFragment extends MobileDialogFragment {
    private final String TAG = MobileAlertDialogFragment.class.getName();

    private AlertDialog.Builder mBuilder;

    private String mTitle;
    private String mMessage;
    /**
     * 0 means no icon is set.
     */
    private int mIconResource;
    private String mPositiveText;
    private String mNegativeText;
    private String mNeutralText;
    private String[] mItemList;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mNeutralClickListener;
    private DialogInterface.OnClickListener mItemListListener;
    private View mCustomView;
    /**
     * Defaults to false, so outside taps do not cancel the dialog unless this is set to true.
     */
    private boolean mCanceledOnTouchOutside;
    /**
     * The enabled flags default to false, so any button given text is disabled in onStart unless
     * its matching setter is called with true.
     */
    private boolean mPositiveEnabled;
    private boolean mNegativeEnabled;
    private boolean mNeutralEnabled;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.logDebug(TAG, "onActivityCreated() called with savedInstanceState = [%s]", savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppLogger.logDebug(TAG, "onAttach() called with context = [%s]", context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AppLogger.logDebug(TAG, "onCancel() called with dialog = [%s]", dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.logDebug(TAG, "onCreate() called with savedInstanceState = [%s]", savedInstanceState);

        // Created here, before onCreateDialog runs, so the dialog is built on the activity's
        // context.
        mBuilder = new AlertDialog.Builder(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the dialog's dismissal from
        // being reported while the view is destroyed, so the fragment survives recreation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
        AppLogger.logDebug(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.logDebug(TAG, "onDetach");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AppLogger.logDebug(TAG, "onDismiss() called with dialog = [%s]", dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logDebug(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logDebug(TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logDebug(TAG, "onStart");

        configureWindowWidth();

        // Need to delay enabling of the buttons until after the setup in onCreateDialog gets complete
        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog returns null when the fragment is not shown as a dialog. Only buttons that
        // were given text are enabled or disabled.
        if (dialog != null) {
            if (mPositiveText != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mPositiveEnabled);
            }

            if (mNegativeText != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(mNegativeEnabled);
            }

            if (mNeutralText != null) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(mNeutralEnabled);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logDebug(TAG, "onStop");
    }


    /**
     * Each setter below only stores its value and returns this for chaining. The values take
     * effect in onCreateDialog and, for the enabled flags, in onStart.
     */
    public MobileAlertDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public MobileAlertDialogFragment setIconResource(int iconResource) {
        mIconResource = iconResource;
        return this;
    }

    public MobileAlertDialogFragment setItemList(String[] itemList) {
        mItemList = itemList;
        return this;
    }

    public MobileAlertDialogFragment setItemListListener(DialogInterface.OnClickListener itemListListener) {
        mItemListListener = itemListListener;
        return this;
    }

    public MobileAlertDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MobileAlertDialogFragment setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
        mNegativeClickListener = negativeClickListener;
        return this;
    }

    public MobileAlertDialogFragment setNegativeEnabled(boolean negativeEnabled) {
        mNegativeEnabled = negativeEnabled;
        return this;
    }

    public MobileAlertDialogFragment setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    public MobileAlertDialogFragment setNeutralClickListener(DialogInterface.OnClickListener neutralClickListener) {
        mNeutralClickListener = neutralClickListener;
        return this;
    }

    public MobileAlertDialogFragment setNeutralEnabled(boolean neutralEnabled) {
        mNeutralEnabled = neutralEnabled;
        return this;
    }

    public MobileAlertDialogFragment setNeutralText(String neutralText) {
        mNeutralText = neutralText;
        return this;
    }

    public MobileAlertDialogFragment setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        mPositiveClickListener = positiveClickListener;
        return this;
    }

    public MobileAlertDialogFragment setPositiveEnabled(boolean positiveEnabled) {
        mPositiveEnabled = positiveEnabled;
        return this;
    }

    public MobileAlertDialogFragment setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public MobileAlertDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MobileAlertDialogFragment setView(View customView) {
        mCustomView = customView;
        return this;
    }


    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.logDebug(TAG, "onCreateDialog() called with savedInstanceState = [%s]", savedInstanceState);

        if (mIconResource != 0) {
            mBuilder.setIcon(mIconResource);
        }

        if (mTitle != null) {
            mBuilder.setTitle(mTitle);
        } else {
            // Without a title, the platform's default alert title is used.
            mBuilder.setTitle(android.R.string.dialog_alert_title);
        }

        if (mMessage != null) {
            mBuilder.setMessage(mMessage);
        }

        if (mCustomView != null) {
            // A view can have only one parent, and adding a view that is already attached throws
            // IllegalStateException, so it is detached from its current parent first.
            if (mCustomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
            }
            mBuilder.setView(mCustomView);
        }

        if (mPositiveText != null) {
            // Both branches pass the same value. A null listener still shows the button, which
            // then just dismisses the dialog when clicked.
            if (mPositiveClickListener != null) {
                mBuilder.setPositiveButton(mPositiveText, mPositiveClickListener);
            } else {
                mBuilder.setPositiveButton(mPositiveText, null);
            }
        }

        if (mNegativeText != null) {
            if (mNegativeClickListener != null) {
                mBuilder.setNegativeButton(mNegativeText, mNegativeClickListener);
            } else {
                mBuilder.setNegativeButton(mNegativeText, null);
            }
        }

        if (mNeutralText != null) {
            if (mNeutralClickListener != null) {
                mBuilder.setNeutralButton(mNeutralText, mNeutralClickListener);
            } else {
                mBuilder.setNeutralButton(mNeutralText, null);
            }
        }

        // The listener is called with the index of the tapped item in mItemList.
        if (mItemList != null) {
            if (mItemListListener != null) {
                mBuilder.setItems(mItemList, mItemListListener);
            } else {
                mBuilder.setItems(mItemList, null);
            }
        }

        // Create the AlertDialog object and return it.
        AlertDialog alertDialog = mBuilder.create();
        // Set on the built dialog because the builder has no setter for touch-outside cancelling.
        alertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        return alertDialog;
    }
}
