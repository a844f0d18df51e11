/*
 * Builds a dialog from a caller-supplied layout and fills in the views it finds there by id: an
 * icon, a title, a message, a custom center view and up to three buttons. Settings arrive through
 * chained setters before the dialog is shown and are read in onCreateDialog, so values changed
 * later appear only when the dialog is created again. Each button press calls its stored listener
 * with this fragment as the DialogInterface, then dismisses if that button's flag says so. Most
 * lifecycle callbacks only log; onDestroyView and onStart add behavior.
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmobile.posmobile.R;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.util.AppLogger;

/**
 * Implements DialogInterface so that button listeners receive this fragment rather than the inner
 * Dialog.
 */
public class MobileCustomDialogFragment extends MobileDialogFragment implements DialogInterface {

    private final String TAG = MobileCustomDialogFragment.class.getName();

    private boolean mCanceledOnTouchOutside;
    private View mCustomCenterView;
    private int mIconResource;
    private int mLayoutResource;
    private String mMessage;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private boolean mNegativeDismissOnClick;
    private boolean mNegativeEnabled;
    private String mNegativeText;
    private int mNegativeTextColorSelector;
    private DialogInterface.OnClickListener mNeutralClickListener;
    private boolean mNeutralDismissOnClick;
    private boolean mNeutralEnabled;
    private String mNeutralText;
    private DialogInterface.OnClickListener mPositiveClickListener;
    private boolean mPositiveDismissOnClick;
    private boolean mPositiveEnabled;
    private String mPositiveText;
    private String mTitle;

    /**
     * A listener that calls cancel() on the interface it received dismisses the fragment through
     * dismiss().
     */
    @Override
    public void cancel() {
        dismiss();
    }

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
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppLogger.logDebug(TAG, "onCreateDialog() called with savedInstanceState = [%s]", savedInstanceState);

        // requestFeature must run before setContentView, so the no-title request comes first. The
        // window check guards that call.
        Dialog dialog = new Dialog(getActivity());
        if(dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // mLayoutResource must be set through setLayoutResource before the dialog is created. Each
        // view lookup below tolerates a missing view, except the title container.
        dialog.setContentView(mLayoutResource);

        // The header is shown only when an icon or a title was actually placed. For example, icon
        // 0 with title null leaves the container as the layout defines it.
        boolean headerIsVisible = false;
        ImageView iconView = (ImageView) dialog.findViewById(R.id.icon);
        if (iconView != null && mIconResource != 0) {
            iconView.setImageResource(mIconResource);
            iconView.setVisibility(View.VISIBLE);
            headerIsVisible = true;
        }
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        if (titleView != null) {
            if (mTitle != null) {
                titleView.setText(mTitle);
                titleView.setVisibility(View.VISIBLE);
                headerIsVisible = true;
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "Title: " + mTitle);
            } else {
                // With no title, the platform's default alert title text is set, but the view is
                // not made visible and the header flag stays unchanged.
                titleView.setText(android.R.string.dialog_alert_title);
            }
        }
        if (headerIsVisible) {
            // The container is cast and used without a null check, so any layout that shows an
            // icon or a title must contain title_container.
            LinearLayout titleContainer = (LinearLayout) dialog.findViewById(com.tmobile.posmobile.R.id.title_container);
            titleContainer.setVisibility(View.VISIBLE);
        }
        TextView messageView = (TextView) dialog.findViewById(com.tmobile.posmobile.R.id.message);
        // A null message leaves the message view as the layout has it.
        if (messageView != null && mMessage != null) {
            messageView.setText(mMessage);
            messageView.setVisibility(View.VISIBLE);
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "Message: " + mMessage);
        }
        RelativeLayout centerViewContainer = (RelativeLayout) dialog.findViewById(com.tmobile.posmobile.R.id.center_container);
        if (centerViewContainer != null && mCustomCenterView != null) {
            // A View can have only one parent, and a retained fragment keeps the same center view
            // when its dialog is created again. The view is therefore removed from its old parent
            // first, because addView would otherwise throw IllegalStateException.
            if (mCustomCenterView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomCenterView.getParent()).removeView(mCustomCenterView);
            }
            centerViewContainer.addView(mCustomCenterView);
        }
        Button positiveButton = (Button) dialog.findViewById(com.tmobile.posmobile.R.id.btn_positive);
        // A button is set up and shown only when its text is non-null; its click listener is
        // optional.
        if (positiveButton != null && mPositiveText != null) {
            positiveButton.setText(mPositiveText);
            // The listener runs before the dismiss, so it acts while the dialog is still showing.
            // With the dismiss flag false, the dialog stays open after the press. The audit entry
            // is written last.
            positiveButton.setOnClickListener(v -> {
                if (mPositiveClickListener != null) {
                    mPositiveClickListener.onClick(MobileCustomDialogFragment.this, DialogInterface.BUTTON_POSITIVE);
                }
                if (mPositiveDismissOnClick) {
                    dismiss();
                }
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onClick POSITIVE: " + mPositiveText);
            });
            // The enabled state comes from the stored flag, which defaults to false. A button
            // given text but never enabled therefore shows as disabled.
            positiveButton.setEnabled(mPositiveEnabled);
            positiveButton.setVisibility(View.VISIBLE);
        }
        Button negativeButton = (Button) dialog.findViewById(com.tmobile.posmobile.R.id.btn_negative);
        if (negativeButton != null && mNegativeText != null) {
            negativeButton.setText(mNegativeText);
            negativeButton.setOnClickListener(v -> {
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(MobileCustomDialogFragment.this, DialogInterface.BUTTON_NEGATIVE);
                }
                if (mNegativeDismissOnClick) {
                    dismiss();
                }
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onClick NEGATIVE: " + mNegativeText);
            });
            negativeButton.setEnabled(mNegativeEnabled);
            negativeButton.setVisibility(View.VISIBLE);
        }
        Context context = getContext();
        // The color is applied whenever the button exists and the selector is nonzero, even if the
        // button stays hidden because no negative text was given. A null context skips this step.
        if (negativeButton != null && mNegativeTextColorSelector != 0 && context != null) {
            negativeButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(context, mNegativeTextColorSelector));
        }
        Button neutralButton = (Button) dialog.findViewById(com.tmobile.posmobile.R.id.btn_neutral);
        // Follows the same pattern as the positive and negative buttons, reporting BUTTON_NEUTRAL
        // to its listener.
        if (neutralButton != null && mNeutralText != null) {
            neutralButton.setText(mNeutralText);
            neutralButton.setOnClickListener(v -> {
                if (mNeutralClickListener != null) {
                    mNeutralClickListener.onClick(MobileCustomDialogFragment.this, DialogInterface.BUTTON_NEUTRAL);
                }
                if (mNeutralDismissOnClick) {
                    dismiss();
                }
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onClick NEUTRAL: " + mNeutralText);
            });
            neutralButton.setEnabled(mNeutralEnabled);
            neutralButton.setVisibility(View.VISIBLE);
        }

        // This defaults to false when never set, so touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppLogger.logDebug(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, the dismiss message is cleared before super.onDestroyView tears
        // the dialog down. This means that teardown during a configuration change sends no dismiss
        // message that could run onDismiss and end the retained fragment.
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

        // Runs after super.onStart on every start, including restarts that follow onStop.
        configureWindowWidth();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logDebug(TAG, "onStop");
    }

    /**
     * These setters only store values, which take effect when onCreateDialog next builds the
     * dialog. Each one returns this for chaining.
     */
    public MobileCustomDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public MobileCustomDialogFragment setCustomCenterView(View view) {
        mCustomCenterView = view;
        return this;
    }

    public MobileCustomDialogFragment setIconResource(int iconResource) {
        mIconResource = iconResource;
        return this;
    }

    /**
     * The id is passed straight to setContentView and must name a layout that holds the ids looked
     * up in onCreateDialog.
     */
    public MobileCustomDialogFragment setLayoutResource(int layoutResource) {
        mLayoutResource = layoutResource;
        return this;
    }

    public MobileCustomDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MobileCustomDialogFragment setNegativeClickListener(DialogInterface.OnClickListener clickListener) {
        mNegativeClickListener = clickListener;
        return this;
    }

    /**
     * Both flags are required here. The factory supplies dismissOnClick = true when its
     * single-argument overload was used.
     */
    public MobileCustomDialogFragment setNegativeEnabled(boolean enabled, boolean dismissOnClick) {
        mNegativeEnabled = enabled;
        mNegativeDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileCustomDialogFragment setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    /**
     * A value of 0 keeps the layout's own text color, since onCreateDialog skips the selector when
     * it is 0.
     */
    public MobileCustomDialogFragment setNegativeTextColorSelector(int textColorSelector) {
        mNegativeTextColorSelector = textColorSelector;
        return this;
    }

    public MobileCustomDialogFragment setNeutralClickListener(DialogInterface.OnClickListener clickListener) {
        mNeutralClickListener = clickListener;
        return this;
    }

    /**
     * An enabled neutral button with dismissOnClick false runs its listener and stays open.
     */
    public MobileCustomDialogFragment setNeutralEnabled(boolean enabled, boolean dismissOnClick) {
        mNeutralEnabled = enabled;
        mNeutralDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileCustomDialogFragment setNeutralText(String neutralText) {
        mNeutralText = neutralText;
        return this;
    }

    public MobileCustomDialogFragment setPositiveClickListener(DialogInterface.OnClickListener clickListener) {
        mPositiveClickListener = clickListener;
        return this;
    }

    /**
     * enabled = false still shows the button when positive text is set, but it cannot be pressed.
     */
    public MobileCustomDialogFragment setPositiveEnabled(boolean enabled, boolean dismissOnClick) {
        mPositiveEnabled = enabled;
        mPositiveDismissOnClick = dismissOnClick;
        return this;
    }

    public MobileCustomDialogFragment setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public MobileCustomDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }
}
