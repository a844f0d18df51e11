/*
 * Shows a single non-cancellable progress dialog per activity, found again through the fragment
 * manager by TAG. show() either updates the message of the dialog already present or adds a new
 * one. The static dismiss() looks it up the same way and closes it. The message travels in the
 * arguments bundle and is applied when the dialog is created.
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.audit.logger.AuditLogger;
import com.selbetia.pos.audits.constants.enums.AuditEvent;

/**
 * A simple progress dialog to block user actions while the app
 * is waiting for a result.
 */
public class MobileProgressDialog extends MobileDialogFragment {

    public static final String TAG = MobileProgressDialog.class.getCanonicalName();

    private static final String MESSAGE_KEY = "MESSAGE";

    public MobileProgressDialog() {
    }

    /**
     * Safe to call when no dialog is showing; the lookup returns null and only the audit entry is
     * written.
     */
    public static void dismiss(FragmentActivity activity) {
        MobileProgressDialog progressDialog = reAttach(activity);
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
        AuditLogger.logDebug(TAG, AuditEvent.Generic, "Dismiss Progress Dialog");
    }

    public static MobileProgressDialog newInstance(int resId) {
        MobileProgressDialog fragment = new MobileProgressDialog();

        Bundle args = new Bundle();
        // The string is resolved when the dialog is created, so a later change of locale does not
        // re-translate an existing dialog.
        args.putString(MESSAGE_KEY, getApp().getString(resId));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    public static MobileProgressDialog reAttach(FragmentActivity activity) {
        if (activity != null) {
            // The cast relies on TAG being used only for this dialog.
            return (MobileProgressDialog) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        }

        return null;
    }

    public static MobileProgressDialog show(FragmentActivity activity, int resId) {
        return show(activity, getApp().getString(resId));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Together with the dialog-level flags in onCreateDialog, this keeps back presses and
        // outside touches from closing the dialog; only dismiss() does.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(MESSAGE_KEY));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static MobileProgressDialog show(FragmentActivity activity, CharSequence message) {
        return show(activity, message, false);
    }

    public static MobileProgressDialog show(FragmentActivity activity, CharSequence message, boolean now) {
        if (activity == null) {
            return null;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        try {
            // Makes a dialog added by an earlier asynchronous commit visible to reAttach().
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Transactions are already being executed; nothing pending can be run from here.
        }
        MobileProgressDialog progressDialog = reAttach(activity);

        // An existing dialog only has its message updated. If the tagged fragment exists but its
        // dialog is not created yet, its stored message is updated instead.
        if (progressDialog != null) {
            // If the dialog already exists, its message is changed in place; a second dialog is
            // never added.
            if (progressDialog.getDialog() != null) {
                ((ProgressDialog)progressDialog.getDialog()).setMessage(message);
            } else if (progressDialog.getArguments() != null) {
                progressDialog.getArguments().putString(MESSAGE_KEY, message != null ? message.toString() : null);
            }
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "Update Progress Dialog: " + message);
        } else {
            progressDialog = newInstance(message);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(progressDialog, TAG);
            // With now set, the add runs at once, so an immediate reAttach or dismiss finds the
            // dialog. Otherwise it is queued, and the executePendingTransactions call above makes
            // it visible on the next show.
            if (now) {
                transaction.commitNowAllowingStateLoss();
            } else {
                transaction.commitAllowingStateLoss();
            }

            AuditLogger.logDebug(TAG, AuditEvent.Generic, "Show Progress Dialog: " + message);
        }

        return progressDialog;
    }

    public static MobileProgressDialog newInstance(CharSequence message) {
        MobileProgressDialog fragment = new MobileProgressDialog();

        Bundle args = new Bundle();
        // With a null message the key is left out, so onCreateDialog sets a null message.
        if (message != null) {
            args.putString(MESSAGE_KEY, message.toString());
        }
        fragment.setArguments(args);

        return fragment;
    }
}
