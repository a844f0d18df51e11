/*
 * Static helpers that build and show the app's modal dialogs. Most alerts are built through a new
 * MobileAlertDialogFragmentFactory chain on the custom_alert_dialog_fragment layout. They are
 * shown through the activity's support fragment manager, mostly under the shared tag
 * "general_alert", which dismissDialog can later look up. The preset methods (permission, PIN,
 * training, retry, invalid PIN) only load string resources and hand off to showAlert,
 * showTwoButtonAlert or showAlertWithColor, which skip showing when the activity is finishing.
 * Response errors get their title and text from getErrorTitle and getErrorMessage, and several
 * paths also write an AuditLogger debug entry.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.selbetia.posmobile.ui.dialog.MobileCustomDialogFragment;
import com.selbetia.posmobile.ui.dialog.MobileProgressDialog;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.toolkit.ui.form.Form;
import com.selbetia.toolkit.ui.form.Validator;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.tmobile.posmobile.R;

import java.util.List;

/**
 * Holds only static members; each dialog starts from a new factory, so no dialog state is kept
 * between calls.
 */
public final class AlertDialogs
{
    /**
     * Tag used for AppLogger and AuditLogger calls in this class, except showResponseError, which
     * logs under the activity's class name.
     */
    private static final String TAG = "com.selbetia.posmobile.f.p";


    //////////////////////////////          Public Methods         ///////////////////////////////

    public static void showPermissionDenied(final FragmentActivity activity, String message, OnClickListener settingsListener)
    {
        // The allow button runs the caller's settingsListener and the cancel button only
        // dismisses; because it goes through showTwoButtonAlert, the dialog cannot be cancelled
        // and is committed allowing state loss.
        showTwoButtonAlert(activity,
                    activity.getString(R.string.permission_denied_title),
                    message,
                    activity.getString(R.string.hardware_permissions_action_allow),
                    settingsListener,
                    activity.getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss()
                    );
    }

    /**
     * Like showPermissionDenied, but the positive button opens the app's system settings screen
     * itself through PermissionUtils, so callers pass only the message.
     */
    public static void showPermissionRequired(final FragmentActivity activity,
                                              String message)
    {
        showTwoButtonAlert(
                activity,
                activity.getString(R.string.permission_required),
                message,
                activity.getString(R.string.permission_denied_go_to_settings),
                (dialog, which) -> {
                    activity.startActivity(PermissionUtils.createAppSettingsIntent());
                },
                activity.getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss()
        );
    }

    /**
     * Defaults to a progress dialog the user cannot cancel.
     */
    public static void showProgress(FragmentActivity activity, CharSequence message)
    {
        boolean cancelable = false;
        showProgress(activity, message, cancelable);
    }

    /**
     * Showing and hiding are delegated to MobileProgressDialog; dismissProgress is the matching
     * call for the same activity.
     */
    public static void showProgress(FragmentActivity activity, CharSequence message, boolean isCancelable)
    {
        MobileProgressDialog.show(activity, message, isCancelable);
    }

    public static void dismissProgress(FragmentActivity activity)
    {
        MobileProgressDialog.dismiss(activity);
    }

    /**
     * A single OK alert with the generic alert title; neither the back button nor a tap outside
     * cancels it.
     */
    public static void showAlert(FragmentActivity activity, String message)
    {
        // Nothing is shown for a finishing activity, and the caller gets no sign that the alert
        // was skipped.
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(R.string.alert);
        String positiveButtonText = activity.getResources().getString(R.string.ok);
        // The factory is created fresh on each call, so the settings chained below apply only to
        // this dialog.
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveButtonText)
                .setPositiveEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);
        // The shared "general_alert" tag is what dismissDialog looks up when it is called with
        // that tag.
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert");
    }

    /**
     * Same as the single-message alert but with a caller-supplied title; here the finishing check
     * wraps the body instead of returning early.
     */
    public static void showAlert(FragmentActivity activity, String title, String message)
    {
        if (!activity.isFinishing())
        {
            String positiveButtonText = activity.getResources().getString(R.string.ok);
            MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
            MobileCustomDialogFragment customDialogFragment = factory
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveText(positiveButtonText)
                    .setPositiveEnabled(true)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build(R.layout.custom_alert_dialog_fragment);
            customDialogFragment.show(
                    activity.getSupportFragmentManager(),
                    "general_alert");
        }
    }

    /**
     * Generic-titled OK alert whose button runs clickListener; it cannot be cancelled by back or
     * an outside tap.
     */
    public static void showAlert(FragmentActivity activity, String message, OnClickListener clickListener)
    {
        if (activity.isFinishing()) {return;}

        String title = activity.getResources().getString(R.string.alert);
        String positiveButtonText = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment dialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveButtonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);
        dialogFragment.show(activity.getSupportFragmentManager(), "general_alert");
    }

    /**
     * List picker: each string in data becomes an item, and clickListener is called on a tap.
     * Unlike the other alerts it can be cancelled by back or an outside tap, and it uses the
     * factory's no-argument build() rather than the custom alert layout.
     */
    public static void showListAlert(FragmentActivity activity, String title, List<String> data, OnClickListener clickListener)
    {
        if (activity.isFinishing()) {return;}

        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        factory
                .setTitle(title)
                .setItemList(data)
                .setItemListListener(clickListener)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
                .show(
                        activity.getSupportFragmentManager(),
                        "general_alert");
    }

    /**
     * Caller-titled OK alert with a click listener; it cannot be cancelled, like the other
     * showAlert forms.
     */
    public static void showAlert(FragmentActivity activity, String title, String message, OnClickListener clickListener)
    {
        if (activity.isFinishing()) {return;}

        String positiveButtonText = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveButtonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert"
        );
    }

    /**
     * Custom button text; hands off with isCancelable false.
     */
    public static void showAlert(FragmentActivity activity, String title, String message, String buttonText, OnClickListener clickListener)
    {
        showAlert(false, activity, title, message, buttonText, clickListener);
    }

    /**
     * The single isCancelable flag drives both back-button cancel and outside-tap cancel, so
     * callers cannot enable one without the other.
     */
    public static void showAlert(boolean isCancelable, FragmentActivity activity, String title, String message, String buttonText, OnClickListener clickListener)
    {
        if (activity.isFinishing()) {return;}

        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(buttonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(isCancelable)
                .setCanceledOnTouchOutside(isCancelable)
                .build(R.layout.custom_alert_dialog_fragment);
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert"
        );
    }

    /**
     * Commits through a manual transaction with commitAllowingStateLoss instead of show(). It can
     * therefore still be added after the activity's state was saved, where show()'s plain commit
     * would throw, but the dialog may then be lost if the activity is recreated.
     */
    public static void showTwoButtonAlert(FragmentActivity activity,
                                   String title, String message,
                                   String positiveButtonText, OnClickListener positiveClickListener,
                                   String negativeButtonText, OnClickListener negativeClickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        try
        {
            MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
            MobileCustomDialogFragment customDialogFragment = factory
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveText(positiveButtonText)
                    .setPositiveClickListener(positiveClickListener)
                    .setPositiveEnabled(true)
                    .setNegativeText(negativeButtonText)
                    .setNegativeClickListener(negativeClickListener)
                    .setNegativeEnabled(true)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build(R.layout.custom_alert_dialog_fragment);

            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(customDialogFragment, "general_alert");

            ft.commitAllowingStateLoss();
        }
        catch (IllegalStateException e)
        {
            // Only IllegalStateException is caught and logged; other exceptions from building or
            // committing still propagate to the caller.
            AppLogger.logError(TAG, "Caught IllegalStateException", e);
        }
    }

    /**
     * Two-button alert where colorStateList is a color resource id applied as the negative
     * button's text selector; unlike showTwoButtonAlert it is shown with a plain show().
     */
    public static void showAlertWithColor(FragmentActivity activity,
                                          String title, String message,
                                          String positiveButtonText, OnClickListener positiveClickListener,
                                          String negativeButtonText, int colorStateList, OnClickListener negativeClickListener)

    {
        if (activity.isFinishing()) {return;}

        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveButtonText)
                .setPositiveClickListener(positiveClickListener)
                .setPositiveEnabled(true)
                .setNegativeText(negativeButtonText)
                .setNegativeTextColorSelector(colorStateList)
                .setNegativeClickListener(negativeClickListener)
                .setNegativeEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert"
        );
    }

    /**
     * Retry/skip pair: "try again" is the positive button and "skip" the negative one, each
     * running the caller's listener, committed through showTwoButtonAlert.
     */
    public static void showCreatePinConnectionError(FragmentActivity activity,
                                                    OnClickListener positiveListener,
                                                    OnClickListener negativeListener)
    {
        String title = activity.getString(R.string.create_pin_connection_error_title);

        String allow = activity.getString(R.string.try_again);
        String deny = activity.getString(R.string.skip);
        String message = activity.getString(R.string.create_pin_connection_error_message);
        showTwoButtonAlert(activity,
                title,
                message,
                allow,
                positiveListener,
                deny,
                negativeListener);
    }
    /**
     * The labels are placed opposite to the usual slots: "no" is the positive button with a null
     * listener, while "yes", tinted with the scarlet selector, is the negative button and runs
     * skipListener.
     */
    public static void showCreatePinSkipPrompt(FragmentActivity activity,
                                               OnClickListener skipListener)
    {
        String title = activity.getString(R.string.create_pin_skip_pin_title);
        String allow = activity.getString(R.string.no);
        String deny = activity.getString(R.string.yes);

        String message = activity.getString(R.string.create_pin_skip_pin_message);
        showAlertWithColor(activity,
                title,
                message,
                allow,
                null,
                deny,
                R.color.text_selector_scarlet,
                skipListener);
    }

    /**
     * "Stay in training" is the positive action and "exit" the negative one, both going through
     * showTwoButtonAlert.
     */
    public static void showTrainingModePrompt(FragmentActivity activity,
                                              OnClickListener stayListener,
                                              OnClickListener exitListener)
    {
        String title = activity.getString(R.string.training_mode_prompt_header);
        String stayInTraining = activity.getString(R.string.training_mode_stay);
        String exit = activity.getString(R.string.training_mode_exit);

        String message = activity.getString(R.string.training_mode_exit_prompt_message_body);
        showTwoButtonAlert(activity, title, message, stayInTraining, stayListener, exit, exitListener);
    }

    /**
     * Retry-labelled communication error that goes through the five-argument showAlert, so it
     * cannot be cancelled and the finishing check happens there.
     */
    public static void showCommunicationErrorRetry(FragmentActivity activity, OnClickListener clickListener)
    {
        String title =  activity.getResources().getString(R.string.error);
        String message = activity.getResources().getString(R.string.error_communicationerror);
        String buttonText = activity.getResources().getString(R.string.retry);
        showAlert(activity, title, message, buttonText, clickListener);
    }

    /**
     * Cancelable OK alert for rejected credentials; the audit debug entry is written after show()
     * is requested, and not at all when the activity is finishing.
     */
    public static void showInvalidCredentials(FragmentActivity activity, OnClickListener clickListener)
    {
        if (activity.isFinishing()) {return;}

        String title = activity.getResources().getString(R.string.invalidcreds_title);
        String message = activity.getResources().getString(R.string.error_invalidcreds);
        String buttonText = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(buttonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build(R.layout.custom_alert_dialog_fragment);
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert");

        AuditLogger.logDebug(TAG, AuditEvent.Generic, "showInvalidCredentials()");
    }

    /**
     * Cancelable like showInvalidCredentials. The audit entry is likewise skipped when the
     * activity is finishing.
     */
    public static void showConnectionError(FragmentActivity activity, OnClickListener clickListener)
    {
        if (activity.isFinishing()) {return;}

        String title = activity.getResources().getString(R.string.error);
        String message = activity.getResources().getString(R.string.error_communicationerror);
        String buttonText = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(buttonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build(R.layout.custom_alert_dialog_fragment);
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert");

        AuditLogger.logDebug(TAG, AuditEvent.Generic, "showConnectionError()");
    }

    /**
     * Passes a null listener, so pressing the button runs no caller code; through the
     * five-argument showAlert the alert cannot be cancelled.
     */
    public static void showInvalidPinAlert(FragmentActivity activity)
    {
        String title = activity.getString(R.string.create_pin_invalid_pin_title);
        String buttonText = activity.getString(R.string.create_pin_invalid_pin_button);
        String message = activity.getString(R.string.create_pin_invalid_pin_message);
        showAlert(activity, title, message, buttonText, null);

    }

    /**
     * Only the positive button has a listener; the cancel text comes from the platform
     * android.R.string.cancel, not the app's own cancel string used elsewhere here.
     */
    public static void showLogoutConfirm(FragmentActivity activity, OnClickListener positiveClickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }
        String title = activity.getResources().getString(R.string.please_confirm);
        String message = activity.getResources().getString(R.string.dialog_logout_message);

        String positiveButtonText = activity.getResources().getString(R.string.log_out);
        String cancelButtonText = activity.getResources().getString(android.R.string.cancel);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment dialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveButtonText)
                .setPositiveClickListener(positiveClickListener)
                .setPositiveEnabled(true)
                .setNegativeText( cancelButtonText )
                .setNegativeEnabled( true )
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);
        dialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert");
    }

    /**
     * Shown under its own "session_timeout_warning" tag, so dismissDialog can target it apart from
     * the "general_alert" dialogs.
     */
    public static void showSessionTimeoutWarning(FragmentActivity activity, OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        String title = activity.getResources().getString(R.string.alert);
        // A true result from AppSettings.isAllowScreenLockPin selects the "locked" wording; false
        // selects the "logout" wording.
        String message = AppSettings.isAllowScreenLockPin()
                ? activity.getResources().getString(R.string.dialog_inactivity_timeout_locked_warning)
                : activity.getResources().getString(R.string.dialog_inactivity_timeout_logout_warning);
        String buttonText = activity.getResources().getString(R.string.yes);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(buttonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);

        customDialogFragment
                .show(activity.getSupportFragmentManager(), "session_timeout_warning");
    }

    /**
     * Response error whose OK button runs no caller code.
     */
    public static void showResponseError(FragmentActivity activity, Response response)
    {
        showResponseError(activity, response, null);
    }

    /**
     * A null response shows nothing; otherwise the title and text come from getErrorTitle and
     * getErrorMessage, and the alert cannot be cancelled.
     */
    public static void showResponseError(FragmentActivity activity, Response response,
                                         OnClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return;
        }

        if ( response == null )
        {
            return;
        }

        String title = getErrorTitle(activity, response);
        String message = getErrorMessage(activity, response);
        String buttonText = activity.getResources().getString(R.string.ok);
        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment customDialogFragment = factory
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(buttonText)
                .setPositiveClickListener(clickListener)
                .setPositiveEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);
        customDialogFragment.show(
                activity.getSupportFragmentManager(),
                "general_alert");
        // The audit entry is tagged with the activity's class name and records the response DTO as
        // JSON, or the text "null responseDto" when the DTO is absent.
        AuditLogger.logDebug(
                activity.getClass().getName(),
                AuditEvent.Generic,
                "showResponseError using: "
                        + (response.getDto() != null ? response.getDto().toJson() : "null responseDto" ));

    }

    /**
     * Same as showInvalidCredentials with no click listener.
     */
    public static void showInvalidCredentials2(FragmentActivity activity)
    {
        showInvalidCredentials(activity, null);
    }

    /**
     * Same as showConnectionError with no click listener.
     */
    public static void showConnectionError2(FragmentActivity activity)
    {
        showConnectionError(activity, null);
    }

    /**
     * resource.message becomes the dialog text under the generic alert title; the audit line is
     * written even when showAlert skipped a finishing activity.
     */
    public static void showDbError(FragmentActivity activity, Resource<?> resource, OnClickListener clickListener)
    {
        showAlert(activity, resource.message, clickListener);
        AuditLogger.logDebug(TAG, AuditEvent.Generic, "showDbError()");
    }

    /**
     * Same as showDbError without a listener. The audit entry is likewise written whether or not
     * the dialog is shown.
     */
    public static void showDbError(FragmentActivity activity, Resource<?> resource)
    {
        showAlert(activity, resource.message);
        AuditLogger.logDebug(TAG, AuditEvent.Generic, "showDbError()");
    }

    /**
     * Returns the shown fragment so the caller can dismiss it after a choice, or null when the
     * activity is finishing.
     */
    public static DialogFragment showConnectionTypes(FragmentActivity activity,
                                                 OnClickListener backListener,
                                                 List<String> connectionTypes,
                                                 AdapterView.OnItemClickListener clickListener)
    {
        if (activity.isFinishing())
        {
            return null;
        }

        // The list view is inflated from the application context with no parent, while the adapter
        // uses the activity; the title, message and Back strings are also read from the
        // application context.
        Context context = PosMobileApp.getInstance();
        LayoutInflater factory = LayoutInflater.from(context);
        ListView listView = (ListView)factory.inflate(R.layout.connection_types_listview, null);
        // Each entry of connectionTypes becomes one row using the connection_types_button layout;
        // clickListener gets row taps, while the neutral Back button runs backListener.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.connection_types_button, connectionTypes));
        listView.setOnItemClickListener(clickListener);

        MobileAlertDialogFragmentFactory dialogFactory = new MobileAlertDialogFragmentFactory();
        MobileCustomDialogFragment dialogFragment = dialogFactory
                .setTitle(context.getString(R.string.settings_hardware_connection_types))
                .setMessage(context.getString(R.string.settings_hardware_select_connection_type))
                .setCustomCenterView(listView)
                .setNeutralText(context.getString(R.string.back))
                .setNeutralClickListener(backListener)
                .setNeutralEnabled(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);

        dialogFragment.show(activity.getSupportFragmentManager(), "general_alert");
        return dialogFragment;
    }

    /**
     * Manual address entry; returns the shown fragment, or null when the activity is finishing.
     * The positive button validates the form before doing anything, while the negative button goes
     * straight to searchListener.
     */
    public static DialogFragment showManualEntry(FragmentActivity activity,
                                             TextWatcher clearButtonTextWatcher,
                                             OnClickListener acceptListener,
                                             OnClickListener searchListener)
    {
        if (activity.isFinishing()) { return null; }

        Context context = PosMobileApp.getInstance();
        LayoutInflater factory = LayoutInflater.from(context);
        final Form form = new Form();
        View view = factory.inflate(R.layout.connection_manual_entry_view, null);
        View connectionIcon = view.findViewById(R.id.icon_connection);
        ImageView clearTextButton = (ImageView)view.findViewById(R.id.btn_delete);
        // Tints the clear button with the light gray state list from StateColors.
        androidx.core.widget.ImageViewCompat.setImageTintList(clearTextButton, StateColors.getLightGrayColors(context));

        // add text field
        iM3FormEditText address1 = (iM3FormEditText)view.findViewById(R.id.address);
        // The address field is the form's only item, and it is checked only for being non-empty.
        form.addItem(address1, new Validator[]{new MobileNotEmptyValidator() });
        address1.addTextChangedListener(
                new SearchFieldWatcher(clearButtonTextWatcher, clearTextButton, connectionIcon)
        );
        // Set after the SearchFieldWatcher is attached, so the watcher's callbacks also see the
        // initial empty text.
        address1.setText("");
        // The clear button empties the field through setText, which again notifies the watcher.
        clearTextButton.setOnClickListener((v) -> address1.setText(""));

        // Build the dialog
        MobileAlertDialogFragmentFactory dialogFactory = new MobileAlertDialogFragmentFactory();
        // The message substitutes the lowercased printer label into the manual entry message
        // format.
        MobileCustomDialogFragment dialogFragment = dialogFactory
                .setTitle(context.getString(R.string.settings_device_manual_entry_title))
                .setMessage(context.getString(R.string.settings_device_manual_entry_message, context.getString(R.string.settings_printer).toLowerCase()))
                .setCustomCenterView(view)
                .setPositiveEnabled(true, false)
                .setPositiveText(context.getString(R.string.settings_terminal_setup_title))
                .setPositiveClickListener((dialog, which) ->
                {


                    // With an empty address this listener neither dismisses nor forwards; when the
                    // form is valid, it dismisses first and then calls acceptListener with the
                    // same dialog and button index.
                    boolean valid =  form.validate();
                    if ( valid )
                    {
                        dialog.dismiss();
                        acceptListener.onClick(dialog, which);
                    }
                })
                .setNegativeEnabled(true)
                .setNegativeText(context.getString(R.string.settings_device_search))
                .setNegativeClickListener(searchListener)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .build(R.layout.custom_alert_dialog_fragment);

        dialogFragment.show(activity.getSupportFragmentManager(), "general_alert");

        return dialogFragment;
    }

    /**
     * Looks up the fragment by tag, for example "general_alert" or "session_timeout_warning", and
     * audits each dismissal it performs. A missing fragment or a finishing activity does nothing.
     * The result is cast, so the tag must belong to a DialogFragment.
     */
    public static void dismissDialog(FragmentActivity activity, String tag)
    {
        DialogFragment dialog = (DialogFragment)activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (activity.isFinishing()) { return; }

        if ( dialog != null )
        {
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "Dismissing Dialog: " + tag);
            dialog.dismiss();
        }
    }


    //////////////////////////////          Private Methods         ///////////////////////////////

    private static String getErrorTitle(FragmentActivity activity, Response response)
    {
        // A null response or an empty exception title falls back to the generic error string.
        if (response != null && !TextUtils.isEmpty(response.getExceptionTitle()))
        {
            return response.getExceptionTitle();
        }
        return activity.getResources().getString(R.string.error);
    }

    /**
     * Builds the response message, then " (" + exception-code label + " " + code key + ")" when
     * the error is not internal and has a code, then any extra details. For example, message "Card
     * declined", not internal, with code key 42 gives "Card declined (<label> 42)". The code is
     * appended only when a message exists, and an empty result falls back to error_noinfo.
     */
    private static String getErrorMessage(FragmentActivity activity, Response response)
    {
        if (response != null)
        {
            String message = response.getMessage();
            ExceptionCode exceptionCode = response.getExceptionCode();
            boolean internalError = response.isInternalError();
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(message))
            {
                builder.append(message);
                if (!internalError && exceptionCode != null)
                {
                    builder.append(" (");
                    builder.append(activity.getResources().getString(R.string.exceptioncode_label));
                    builder.append(" ");
                    builder.append(String.valueOf(exceptionCode.key));
                    builder.append(")");
                }
            }
            // Any details are appended right after the code part, with no separator.
            String details = getAdditionalErrorInfo(response);
            if (!TextUtils.isEmpty(details))
            {
                builder.append(details);
            }
            if (builder.length() > 0)
            {
                return builder.toString();
            }
            return activity.getResources().getString(R.string.error_noinfo);
        }
        return activity.getResources().getString(R.string.error_noinfo);
    }

    /**
     * Contributes no extra text: it returns null, which getErrorMessage treats as empty.
     */
    private static String getAdditionalErrorInfo(Response response)
    {
        return null;
    }
}
