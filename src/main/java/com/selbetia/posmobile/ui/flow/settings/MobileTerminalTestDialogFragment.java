/*
 * Runs a connectivity test against a payment terminal inside a dialog. newInstance opens the
 * terminal with this dialog's inner callback object and saves the device id, connection type, host
 * and port as arguments. When the view is created, testTerminal shows progress and sends a Test
 * request, reopening the terminal from those arguments if the fragment was recreated without it.
 * Terminal events arrive in TerminalTestCallbacks, which update the status text or end the
 * operation with a result message, touching the UI only while mIsDialogAvailable is set.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.audit.logger.AuditLogger;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.TerminalHelper;
import com.tmobile.posmobile.R;

public class MobileTerminalTestDialogFragment extends MobileDeviceDialogFragment
{
    private static final String TAG = MobileTerminalTestDialogFragment.class.getCanonicalName();
    /**
     * Argument keys are written in newInstance and read back in testTerminal; both sides must use
     * the same constants, or a recreated dialog reopens the terminal with default values such as 0
     * and null.
     */
    private static final String ARG_DEVICE_ID = "paymentTypeId";
    private static final String ARG_CONNECTION_TYPE_ID = "connectionTypeId";
    private static final String ARG_HOST = "host";
    private static final String ARG_PORT = "port";

    /**
     * The terminal is opened here, before the dialog is shown, so the first test reuses that
     * connection; dialog.new binds the callbacks to this dialog so they can reach its fields.
     */
    public static MobileTerminalTestDialogFragment newInstance(Context context, int deviceId, int connectionTypeId, String host, int port)
    {
        MobileTerminalTestDialogFragment dialog = new MobileTerminalTestDialogFragment();
        dialog.mTitle = context.getResources().getString(R.string.settings_terminal_test_preparing_label);
        dialog.mTerminal = TerminalHelper.openTerminal(context, deviceId, connectionTypeId, host, port, dialog.new TerminalTestCallbacks());
        Bundle args = new Bundle();
        args.putInt(ARG_DEVICE_ID, deviceId);
        args.putInt(ARG_CONNECTION_TYPE_ID, connectionTypeId);
        args.putString(ARG_HOST, host);
        args.putInt(ARG_PORT, port);
        dialog.setArguments(args);
        return dialog;
    }

    private void testTerminal()
    {
        // Progress and status are reset on each run because a test starts again whenever the view
        // is recreated.
        mProgressBar.setVisibility(View.VISIBLE);
        mStatusText.setText(getString(R.string.settings_terminal_test_preparing_label));
        if (mTerminal == null)
        {
            // Recreated by the system: reopen the terminal from the saved arguments.
            Bundle args = getArguments();
            mTerminal = TerminalHelper.openTerminal(getActivity(), args.getInt(ARG_DEVICE_ID), args.getInt(ARG_CONNECTION_TYPE_ID), args.getString(ARG_HOST), args.getInt(ARG_PORT), new TerminalTestCallbacks());
        }
        // The outcome arrives later through TerminalTestCallbacks, not as a result of this call.
        mTerminal.sendRequest(new ZalbeRaRequest(ZalbeRaAction.Test));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every creation of the view starts a new test, including after the system rebuilds the
        // dialog.
        testTerminal();

        return view;
    }

    /**
     * Handles cancel, idle, error, response and timeout events; each handler checks
     * mIsDialogAvailable before using views or resources, so an event that arrives after the
     * dialog is gone changes nothing on screen.
     */
    private class TerminalTestCallbacks extends EmptyTerminalCallbacks
    {
        @Override
        public void iM3TerminalOnCancel(ZalbeRaAction lastAction)
        {
            AppLogger.logDebug(TAG, "iM3TerminalOnCancel() called with action = [%s]", lastAction);

            if (mIsDialogAvailable)
            {
                onDeviceOperationComplete(getString(R.string.settings_terminal_operation_cancel), getString(R.string.done));
            }
        }

        @Override
        public void iM3TerminalOnConnectionIdle()
        {
            AppLogger.logDebug(TAG, "iM3TerminalOnConnectionIdle() called");
            // The disconnect is requested even when the dialog is no longer available, so an idle
            // connection is not left open.
            mTerminal.sendRequest(new ZalbeRaRequest(ZalbeRaAction.ForceDisconnect));

            if (mIsDialogAvailable)
            {
                onDeviceOperationComplete(getString(R.string.settings_terminal_connection_idle), getString(R.string.done));
            }
        }

        @Override
        public void iM3TerminalOnError(String friendlyMessage, String detailedMessage)
        {
            AppLogger.logDebug(TAG, "iM3TerminalOnError() called with friendlyMessage = [%s], detailedMessage = [%s]", friendlyMessage, detailedMessage);

            if (mIsDialogAvailable)
            {
                // The friendly message is shown to the user through the settings_device_error
                // format, while the detailed message goes only to the audit log below.
                onDeviceOperationComplete(String.format(getResources().getString(R.string.settings_device_error), friendlyMessage), getString(R.string.done));
            }

            // TextUtils.isEmpty treats both null and empty as empty, so neither is audited.
            if (!TextUtils.isEmpty(detailedMessage))
            {
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "iM3TerminalOnError:" + detailedMessage);
            }
        }

        @Override
        public void iM3TerminalOnResponse(ZalbeRaResponse response)
        {
            if (mIsDialogAvailable)
            {
                // Only two actions are handled: a SendMessage response replaces the status line
                // with the terminal's text while the test goes on, and a Test response ends the
                // operation as a success; any other action is ignored.
                switch(response.getAction())
                {
                    case SendMessage:
                        mStatusText.setText(response.getMessage());
                        break;

                    case Test:
                        onDeviceOperationComplete(getString(R.string.settings_terminal_test_success), getString(R.string.done));
                }
            }
        }

        @Override
        public void iM3TerminalOnTimeout()
        {
            AppLogger.logDebug(TAG, "iM3TerminalOnTimeout() called");

            if (mIsDialogAvailable)
            {
                onDeviceOperationComplete(getString(R.string.settings_terminal_connection_timeout), getString(R.string.done));
            }
        }
    }
}
