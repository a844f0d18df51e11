/*
 * Prints a test receipt from a dialog and reports the result. newInstance builds the printer for a
 * model, connection type and host and saves those values in the arguments. Creating the view shows
 * progress and sends the receipt. The printer listener then replaces the progress with a success
 * or error message while the dialog is still available.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.EmptyPrinterListener;
import com.tmobile.posmobile.R;

import app.audit.logger.AuditLogger;

public class MobilePrinterTestDialogFragment extends MobileDeviceDialogFragment
{
    private static final String TAG = MobilePrinterTestDialogFragment.class.getName();
    /**
     * Argument keys that let the printer be rebuilt after the system recreates the dialog, when
     * mPrinter is null.
     */
    private static final String ARG_HARDWARE_PRODUCT_ID = "hardwareProductId";
    private static final String ARG_CONNECTION_TYPE_ID = "connectionTypeId";
    private static final String ARG_DEVICE_HOST = "deviceHost";

    public static MobilePrinterTestDialogFragment newInstance(Context context, int hardwareProductId, int connectionTypeId, String deviceHost)
    {
        MobilePrinterTestDialogFragment dialog = new MobilePrinterTestDialogFragment();
        dialog.mTitle = context.getResources().getString(R.string.settings_printer_test_preparing_label);
        // The printer is built before the dialog is attached, using the caller's Context; the
        // listener is an inner instance bound to this dialog.
        dialog.mPrinter = dialog.getPrinter(context, hardwareProductId, connectionTypeId, deviceHost, dialog.new PrinterTestCallbacks());
        Bundle args = new Bundle();
        args.putInt(ARG_HARDWARE_PRODUCT_ID, hardwareProductId);
        args.putInt(ARG_CONNECTION_TYPE_ID, connectionTypeId);
        args.putString(ARG_DEVICE_HOST, deviceHost);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Shows the preparing state, rebuilds the printer from the arguments if needed, then sends the
     * formatted test text.
     */
    private void testPrinter()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        mStatusText.setText(getString(R.string.settings_printer_test_preparing_label));
        if (mPrinter == null)
        {
            // Recreated by the system: rebuild the printer from the saved arguments.
            Bundle args = getArguments();
            mPrinter = getPrinter(getActivity(), args.getInt(ARG_HARDWARE_PRODUCT_ID), args.getInt(ARG_CONNECTION_TYPE_ID), args.getString(ARG_DEVICE_HOST), new PrinterTestCallbacks());
        }

        // The receipt string resource is a format template filled with the app's test receipt
        // details.
        mPrinter.printText(String.format(getString(R.string.settings_printer_test_receipt_text), AppSettings.getTestReceiptDetails()), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs on every view creation, so a recreated dialog prints again.
        testPrinter();

        return view;
    }

    private class PrinterTestCallbacks extends EmptyPrinterListener
    {
        /**
         * The result is shown only while the dialog is available; any non-empty error text is
         * written to the audit log either way.
         */
        @Override
        public void iM3PrinterOnError(final String errMsg) {
            if (mIsDialogAvailable) {
                onDeviceOperationComplete(String.format(getResources().getString(R.string.settings_device_error), errMsg), getString(R.string.done));
            }
            if (!TextUtils.isEmpty(errMsg)) {
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + errMsg);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            if (mIsDialogAvailable) {
                onDeviceOperationComplete(getString(R.string.settings_printer_test_success), getString(R.string.done));
            }
        }

    }
}
