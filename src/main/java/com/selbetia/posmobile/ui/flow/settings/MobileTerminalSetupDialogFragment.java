/*
 * Runs the setup operation on a payment terminal inside a dialog. newInstance opens the terminal
 * with this class's callbacks at creation time, and onCreateView shows progress and sends a Setup
 * request. The callbacks update the status text while the terminal works and finish the dialog on
 * cancel, idle connection, error, timeout or success. On success the dialog either passes the
 * terminal serial number to the listener and closes, or shows a completion message, depending on
 * the flag given at creation.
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
import com.selbetia.pos.library.constants.enums.TerminalInteractionType;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.AlertDialogs;
import com.tmobile.posmobile.R;

public class MobileTerminalSetupDialogFragment extends MobileDeviceSetupDialogFragment
{
	public static final String TAG = MobileTerminalSetupDialogFragment.class.getName();

	/**
	 * When true, a successful setup notifies the listener and closes the dialog at once; when
	 * false it shows the completion view instead.
	 */
	private boolean mDismissOnSuccess;

	public MobileTerminalSetupDialogFragment()
	{
	}

	public static MobileTerminalSetupDialogFragment newInstance(Context context, int deviceId, int connectionTypeId, String host, int port, boolean shouldDismissOnSuccess,
	                                                            MobileDeviceSetupDialogListener parent)
	{
		MobileTerminalSetupDialogFragment fragment = new MobileTerminalSetupDialogFragment();
		fragment.init(context, deviceId, connectionTypeId, host, port, shouldDismissOnSuccess, parent);
		return fragment;
	}

	/**
	 * Runs before the fragment is attached, so resources are read through the context passed in;
	 * the terminal is opened here, so it exists before onCreateView sends the Setup request.
	 */
	private void init(Context context, int deviceId, int connectionTypeId, String host, int port, boolean shouldDismissOnSuccess, MobileDeviceSetupDialogListener callbacks)
	{
		mTitle = context.getResources().getString(R.string.settings_payment_terminal);
		mTerminal = TerminalHelper.openTerminal(context, deviceId, connectionTypeId, host, port, new TerminalSetupCallbacks());
		mDismissOnSuccess = shouldDismissOnSuccess;
		mListener = callbacks;
	}

	private void setupTerminal()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mStatusText.setText(getString(R.string.payment_method_dialog_terminal_connecting));
		if (mTerminal != null)
		{
			mTerminal.sendRequest(new ZalbeRaRequest(ZalbeRaAction.Setup));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// setupTerminal runs after the base view is built, because it uses the progress bar and
		// status text.
		View layout =  super.onCreateView(inflater, container, savedInstanceState);
		setupTerminal();
		return layout;
	}

	private class TerminalSetupCallbacks extends EmptyTerminalCallbacks
	{
		@Override
		public void iM3TerminalOnCancel(ZalbeRaAction action)
		{
			AppLogger.logDebug(TAG, "iM3TerminalOnCancel() called with action = [%s]", action);
			// Each callback checks mIsDialogAvailable before touching views, because the terminal
			// can report after the dialog has closed.
			if (mIsDialogAvailable)
			{
				mSetupSuccessful = false;
				onDeviceOperationComplete(getString(R.string.settings_terminal_operation_cancel), getString(R.string.done));
			}
		}

		@Override
		public void iM3TerminalOnConnectionIdle()
		{
			AppLogger.logDebug(TAG, "iM3TerminalOnConnectionIdle() called");
			if (mIsDialogAvailable)
			{
				mSetupSuccessful = false;
				onDeviceOperationComplete(getString(R.string.settings_terminal_connection_idle), getString(R.string.done));
			}
		}

		@Override
		public void iM3TerminalOnError(String friendlyMessage, String detailedMessage)
		{
			AppLogger.logDebug(TAG, "iM3TerminalOnError() called with friendlyMessage = [%s], detailedMessage = [%S]", friendlyMessage, detailedMessage);
			if (mIsDialogAvailable)
			{
				mSetupSuccessful = false;

				onDeviceOperationComplete(String.format(getResources().getString(R.string.settings_device_error), friendlyMessage), getString(R.string.done));
			}

			// The detailed message is audit-logged even when the dialog is no longer available.
			if(!TextUtils.isEmpty(detailedMessage))
			{
				AuditLogger.logDebug(TAG, AuditEvent.Generic, "iM3TerminalOnError:" + detailedMessage);
			}
		}

		@Override
		public void iM3TerminalOnInteractionRequired(ZalbeRaInteraction interactionRequest)
		{
			if (!mIsDialogAvailable)
			{
				return;
			}
			// Only the audio jack interaction is handled: once the user confirms the alert, the
			// interaction is passed back to the terminal so setup can continue. Other interaction
			// types are ignored.
			switch (interactionRequest.getInteractionType())
			{
				case ConnectToAudioJack:
					AlertDialogs.showAlert(getMobileActivity(),
							getString(R.string.settings_terminal_connect_audiojack_for_setup),
							(dialog, which) -> mTerminal.handleInteraction(new ZalbeRaInteraction(TerminalInteractionType.ConnectToAudioJack)));
					break;
			}
		}

		@Override
		public void iM3TerminalOnResponse(ZalbeRaResponse response)
		{
			if (mIsDialogAvailable)
			{
				switch (response.getAction())
				{
					// The status text falls back in order: the response message, then the event's
					// message, then a generic processing text.
					case SendMessage:
						if (!TextUtils.isEmpty(response.getMessage()))
						{
							mStatusText.setText(response.getMessage());
						}
						else if (response.getEvent() != null)
						{
							mStatusText.setText(response.getEvent().getMessage());
						}
						else
						{
							mStatusText.setText(R.string.checkout_terminal_dialog_processing);
						}
						break;
					case Setup:
						if (mDismissOnSuccess)
						{
							mListener.onDeviceSetupSuccessful(response.getTerminalSerialNumber());
							// Cleared after the single notification so the listener is neither
							// called again nor kept after the dialog closes.
							mListener = null;
							dismiss();
						}
						else
						{
							mSetupSuccessful = true;
							onDeviceOperationComplete(getString(R.string.settings_terminal_setup_complete), getString(R.string.settings_terminal_setup_success), getString(R.string.done));
						}
						break;
				}
			}
		}

		@Override
		public void iM3TerminalOnTimeout()
		{
			AppLogger.logDebug(TAG, "iM3TerminalOnTimeout() called");
			if (mIsDialogAvailable)
			{
				mSetupSuccessful = false;
				onDeviceOperationComplete(getString(R.string.settings_terminal_connection_timeout), getString(R.string.done));
			}
		}
	}
}
