/*
 * Shows a modal dialog for a device operation, with a title, a progress spinner, status text and
 * Cancel/OK buttons. Subclasses fill mTitle before the view is created and call
 * onDeviceOperationComplete to swap the spinner and Cancel for OK. Either button dismisses the
 * dialog. Cancel also flags the cancellation and may ask the terminal session to cancel. Every
 * dismissal then sends a force-disconnect request when a session is set. getPrinter picks the
 * first printer service whose supported ids include the device id and builds the printer from it.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaAttributes;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.utils.DeviceHelper;
import com.selbetia.posmobile.AppConstants;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.HardwareSettings;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.tmobile.posmobile.R;

import app.zalbera.ZalbeRaSession;
import app.printer.PrinterCallback;
import app.printer.PrinterListener;
import app.printer.PrinterService;

public class MobileDeviceDialogFragment extends MobileDialogFragment implements View.OnClickListener
{
    private static final String TAG = MobileDeviceDialogFragment.class.getName();

    /**
     * Read once in onCreateView, so it has to be set before the view is inflated; later changes go
     * through onDeviceOperationComplete instead.
     */
    protected String mTitle;

    protected TextView mTitleView;
    protected ProgressBar mProgressBar;
    protected TextView mStatusText;
    protected iM3TintImageView mStatusIcon;

    protected Button mBtnCancel;
    protected Button mBtnOk;

    /**
     * Set only by the Cancel button, before dismiss, so a subclass's onDismiss can tell a cancel
     * apart from a failure.
     */
    protected boolean mIsDeviceSetupCancelled;
    /**
     * When null, both the cancel and the force-disconnect requests are skipped.
     */
    protected ZalbeRaSession mTerminal;

    protected PrinterListener mPrinter;

    /**
     * Nothing is sent unless a session exists and TerminalHelper reports that cancelling is
     * supported.
     */
    private void cancelRequest()
    {
        if (mTerminal != null && TerminalHelper.isCancelSupported())
        {
            mTerminal.sendRequest(new ZalbeRaRequest(ZalbeRaAction.CancelRequest));
        }
    }

    private void forceDisconnect()
    {
        if (mTerminal != null)
        {
            mTerminal.sendRequest(new ZalbeRaRequest(ZalbeRaAction.ForceDisconnect));
        }
    }

    /**
     * Combines the given connection details with the account location, register terminal id and
     * terminal serial number, using the attribute object's chained setters.
     */
    private ZalbeRaAttributes getZalbeRaAttributes(int deviceId, int connectionId, String ipAddress, int port)
    {
        ZalbeRaAttributes attributes = new ZalbeRaAttributes();
        attributes.setDeviceId(deviceId)
                .setConnectionTypeId(connectionId)
                .setHost(ipAddress)
                .setPort(port)
                .setLocationId(AppSettings.getAccountLocationId())
                .setRegisterTerminalId(AppSettings.getRegisterTerminalId())
                .setSerialNumber(TerminalHelper.getTerminalSerialNumber());

        return attributes;
    }

    /**
     * Walks AppConstants.printerServices in order and asks each for the ids it supports on this
     * hardware and build. For example, if a service returns {3, 5} and deviceId is 5, that service
     * creates the printer. Returns null when the array is null or no service matches.
     */
    protected PrinterListener getPrinter(Context context, int deviceId, int connectionId, String ipAddress, PrinterCallback callback)
    {
        PrinterService[] printerServices = AppConstants.printerServices;
        if (printerServices != null)
        {
            for (PrinterService printerService : printerServices)
            {
                int[] sizes = printerService.getSizesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for (int size : sizes)
                {
                    if (size == deviceId)
                    {
                        return printerService.createPrinter(context, deviceId, connectionId, ipAddress, true, callback);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onClick(final View v)
    {
        // Clicks rejected by the inherited isClickValid check do nothing at all.
        if (!isClickValid()) return;

        // OK only dismisses. Cancel first records the flag and sends the cancel, so the onDismiss
        // overrides already see it.
        if (v == mBtnCancel)
        {
            mIsDeviceSetupCancelled = true;
            cancelRequest();
        }

        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.device_dialog_fragment, container, false);

        mTitleView = view.findViewById(R.id.title);
        mTitleView.setText(mTitle);

        mProgressBar = view.findViewById(R.id.progress_bar);
        mStatusText = view.findViewById(R.id.status_text);
        mStatusIcon = view.findViewById(R.id.status_icon);
        mStatusIcon.setImageResource(R.drawable.ic_terminal_connecting_bluetooth);

        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnOk = view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mBtnOk.setBackground(StateColors.createSelectedDrawable(ResourcesCompat.getColor(getResources(), R.color.mint, null)));

        // Make dialog not cancelable from outside click or pressing back button
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);

        return view;
    }

    /**
     * Overload that keeps the current title by passing null for it.
     */
    protected void onDeviceOperationComplete(String statusMessage, String buttonText)
    {
        onDeviceOperationComplete(null, statusMessage, buttonText);
    }

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        // Runs on every dismissal, whether from OK or Cancel, before the parent's dismissal
        // handling.
        forceDisconnect();
        super.onDismiss(dialog);
    }

    /**
     * Hides the spinner and replaces only the texts that are non-empty; a null or empty argument
     * keeps the text already shown. Cancel is then hidden and OK shown, so OK becomes the only way
     * to close the dialog.
     */
    protected void onDeviceOperationComplete(String title, String statusMessage, String buttonText)
    {
        mProgressBar.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title))
        {
            mTitleView.setText(title);
        }

        if (!TextUtils.isEmpty(statusMessage))
        {
            mStatusText.setText(statusMessage);
        }

        if (!TextUtils.isEmpty(buttonText))
        {
            mBtnOk.setText(buttonText);
        }

        mBtnCancel.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.VISIBLE);
    }
}
