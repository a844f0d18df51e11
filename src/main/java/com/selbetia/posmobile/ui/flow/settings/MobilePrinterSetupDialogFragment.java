/*
 * Printer setup dialog that marks setup as successful as soon as its view is created, showing only
 * OK, so any dismissal reports success to the listener. newInstance is the entry point: init fills
 * the title, printer and listener before the view exists.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbetia.posmobile.util.EmptyPrinterListener;
import com.tmobile.posmobile.R;

public class MobilePrinterSetupDialogFragment extends MobileDeviceSetupDialogFragment
{
    public static final String TAG = MobilePrinterSetupDialogFragment.class.getName();

    private void init(Context context, int printerId, int connectionTypeId, String ipAddress, MobileDeviceSetupDialogListener listener)
    {
        mTitle = context.getResources().getString(R.string.settings_terminal_setup_title);
        // Passes a new EmptyPrinterListener as the callback; mPrinter is null when no printer
        // service matches the id.
        mPrinter = getPrinter(context, printerId, connectionTypeId, ipAddress, new EmptyPrinterListener());
        mListener = listener;
    }

    public static MobilePrinterSetupDialogFragment newInstance(Context context, int printerId, int connectionTypeId, String ipAddress, MobileDeviceSetupDialogListener listener)
    {
        MobilePrinterSetupDialogFragment fragment = new MobilePrinterSetupDialogFragment();
        fragment.init(context, printerId, connectionTypeId, ipAddress, listener);
        return fragment;
    }

    /**
     * Sets the success flag and applies the same spinner/button swap as onDeviceOperationComplete,
     * without changing any text.
     */
    private void setupPrinter()
    {
        mSetupSuccessful = true;

        mProgressBar.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Must come after the parent's onCreateView, which assigns the views this method uses.
        setupPrinter();

        return view;
    }
}
