/*
 * Collects dialog settings through chained setters and turns them into one of two fragments:
 * build() makes a MobileAlertDialogFragment, and build(int) makes a MobileCustomDialogFragment
 * with the given layout. Setters only store values in fields, and nothing is checked until a build
 * method copies the fields into the new fragment. Both builds set the result's cancelable flag as
 * configured, retain it across activity re-creation, and write the title and message to the audit
 * debug log. Only build() copies the item list and its listener. Only build(int) copies the
 * dismiss-on-click flags and the negative text color selector.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;

import java.util.List;

/**
 * Fields keep Java defaults until set: false, null and 0. Unset flags therefore give buttons that
 * are disabled and do not dismiss, and an icon resource of 0 gives no icon in the custom dialog.
 * Each build reads the current fields, so one factory can build several fragments and settings
 * carry over from one build to the next.
 */
public class MobileAlertDialogFragmentFactory {

    private static final String TAG = MobileAlertDialogFragmentFactory.class.getName();

    private boolean mCancelable;
    private boolean mCanceledOnTouchOutside;
    private View mCustomCenterView;
    private int mIconResource;
    private String[] mItemList;
    private DialogInterface.OnClickListener mItemListListener;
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
     * Copies the stored settings into a new MobileAlertDialogFragment through its chained setters,
     * then sets cancelable and retain-instance on the finished fragment.
     */
    public MobileAlertDialogFragment build() {
        MobileAlertDialogFragment mobileAlertDialogFragment = new MobileAlertDialogFragment()
                                                                .setIconResource(mIconResource)
                                                                .setTitle(mTitle)
                                                                .setMessage(mMessage)
                                                                .setPositiveText(mPositiveText)
                                                                .setPositiveClickListener(mPositiveClickListener)
                                                                .setPositiveEnabled(mPositiveEnabled)
                                                                .setNegativeText(mNegativeText)
                                                                .setNegativeClickListener(mNegativeClickListener)
                                                                .setNegativeEnabled(mNegativeEnabled)
                                                                .setNeutralText(mNeutralText)
                                                                .setNeutralClickListener(mNeutralClickListener)
                                                                .setNeutralEnabled(mNeutralEnabled)
                                                                .setItemList(mItemList)
                                                                .setItemListListener(mItemListListener)
                                                                .setView(mCustomCenterView)
                                                                .setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mobileAlertDialogFragment.setCancelable(mCancelable);
        // Retaining keeps this same instance, with the listeners and custom view held only in its
        // fields, across activity re-creation instead of rebuilding it without them.
        mobileAlertDialogFragment.setRetainInstance(true);
        // Title and message go into the audit log as plain text, and a null value prints as
        // "null".
        AuditLogger.logDebug(TAG, AuditEvent.Generic, "build() with title: " + mTitle + " message: " + mMessage);

        return mobileAlertDialogFragment;
    }

    public MobileAlertDialogFragmentFactory setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public MobileAlertDialogFragmentFactory setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * The view is held by reference, not copied. The custom fragment detaches it from any current
     * parent before adding it to its own container.
     */
    public MobileAlertDialogFragmentFactory setCustomCenterView(View view) {
        mCustomCenterView = view;
        return this;
    }

    public MobileAlertDialogFragmentFactory setIconResource(int iconResource) {
        mIconResource = iconResource;
        return this;
    }

    /**
     * Copies the list into a new array sized to it, so later changes to the list do not reach the
     * dialog. A null list throws NullPointerException, and an empty list gives an empty array.
     */
    public MobileAlertDialogFragmentFactory setItemList(List<String> itemList) {
        mItemList = itemList.toArray(new String[itemList.size()]);
        return this;
    }

    public MobileAlertDialogFragmentFactory setItemListListener(DialogInterface.OnClickListener clickListener) {
        mItemListListener = clickListener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNegativeClickListener(DialogInterface.OnClickListener clickListener) {
        mNegativeClickListener = clickListener;
        return this;
    }

    /**
     * enabled sets whether the negative button can be pressed. dismissOnClick sets whether a press
     * also dismisses the custom dialog after its listener runs.
     */
    public MobileAlertDialogFragmentFactory setNegativeEnabled(boolean enabled, boolean dismissOnClick) {
        mNegativeEnabled = enabled;
        mNegativeDismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * Unlike the field default of false, the single-argument form keeps dismiss-on-click on. For
     * example, setNegativeEnabled(true) stores enabled = true and dismissOnClick = true.
     */
    public MobileAlertDialogFragmentFactory setNegativeEnabled(boolean enabled) {
        return setNegativeEnabled(enabled, true);
    }

    public MobileAlertDialogFragmentFactory setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    /**
     * Takes a color state list resource id. The custom dialog applies it only when it is nonzero,
     * so 0 keeps the layout's own text color.
     */
    public MobileAlertDialogFragmentFactory setNegativeTextColorSelector(int textColorSelector) {
        mNegativeTextColorSelector = textColorSelector;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNeutralClickListener(DialogInterface.OnClickListener clickListener) {
        mNeutralClickListener = clickListener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setNeutralEnabled(boolean enabled, boolean dismissOnClick) {
        mNeutralEnabled = enabled;
        mNeutralDismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * Same defaulting as the negative overload: dismissOnClick is stored as true.
     */
    public MobileAlertDialogFragmentFactory setNeutralEnabled(boolean enabled) {
        return setNeutralEnabled(enabled, true);
    }

    public MobileAlertDialogFragmentFactory setNeutralText(String neutralText) {
        mNeutralText = neutralText;
        return this;
    }

    public MobileAlertDialogFragmentFactory setPositiveClickListener(DialogInterface.OnClickListener clickListener) {
        mPositiveClickListener = clickListener;
        return this;
    }

    public MobileAlertDialogFragmentFactory setPositiveEnabled(boolean enabled, boolean dismissOnClick) {
        mPositiveEnabled = enabled;
        mPositiveDismissOnClick = dismissOnClick;
        return this;
    }

    /**
     * Same defaulting as the negative overload: setPositiveEnabled(false) stores enabled = false
     * and dismissOnClick = true.
     */
    public MobileAlertDialogFragmentFactory setPositiveEnabled(boolean enabled) {
        return setPositiveEnabled(enabled, true);
    }

    public MobileAlertDialogFragmentFactory setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public MobileAlertDialogFragmentFactory setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Copies the stored settings, plus the given layout resource, into a new
     * MobileCustomDialogFragment. Each enabled flag travels with its dismiss flag through the
     * two-argument setters, and the negative color selector is passed on as well. The retain and
     * cancelable steps after the chain match build().
     */
    public MobileCustomDialogFragment build(int layoutResource) {
        MobileCustomDialogFragment mobileCustomDialogFragment = new MobileCustomDialogFragment()
                                                                    .setLayoutResource(layoutResource)
                                                                    .setIconResource(mIconResource)
                                                                    .setTitle(mTitle)
                                                                    .setMessage(mMessage)
                                                                    .setCustomCenterView(mCustomCenterView)
                                                                    .setPositiveText(mPositiveText)
                                                                    .setPositiveClickListener(mPositiveClickListener)
                                                                    .setPositiveEnabled(mPositiveEnabled, mPositiveDismissOnClick)
                                                                    .setNegativeText(mNegativeText)
                                                                    .setNegativeTextColorSelector(mNegativeTextColorSelector)
                                                                    .setNegativeClickListener(mNegativeClickListener)
                                                                    .setNegativeEnabled(mNegativeEnabled, mNegativeDismissOnClick)
                                                                    .setNeutralText(mNeutralText)
                                                                    .setNeutralClickListener(mNeutralClickListener)
                                                                    .setNeutralEnabled(mNeutralEnabled, mNeutralDismissOnClick)
                                                                    .setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mobileCustomDialogFragment.setCancelable(mCancelable);
        mobileCustomDialogFragment.setRetainInstance(true);
        AuditLogger.logDebug(TAG, AuditEvent.Generic, "build() with title: " + mTitle + " message: " + mMessage);

        return mobileCustomDialogFragment;
    }
}
