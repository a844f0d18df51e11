/*
 * Reports the setup outcome to a listener once, when the dialog is dismissed, then continues the
 * parent's dismissal, which disconnects the terminal.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.DialogInterface;

public abstract class MobileDeviceSetupDialogFragment extends MobileDeviceDialogFragment
{
    public static final String TAG = MobileDeviceSetupDialogFragment.class.getName();

    protected MobileDeviceSetupDialogListener mListener;
    boolean mSetupSuccessful;

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        // A successful setup takes priority over a cancel, and any other case counts as a failure.
        // Success passes a null serial number. Clearing the listener means a second dismissal
        // reports nothing.
        if (mListener != null)
        {
            if (mSetupSuccessful)
            {
                mListener.onDeviceSetupSuccessful(null);
            }
            else if (mIsDeviceSetupCancelled)
            {
                mListener.onDeviceSetupCancelled();
            }
            else
            {
                mListener.onDeviceSetupFail();
            }

            mListener = null;
        }
        super.onDismiss(dialog);
    }

    public interface MobileDeviceSetupDialogListener
    {
        void onDeviceSetupSuccessful(String terminalSerialNumber);
        void onDeviceSetupCancelled();
        void onDeviceSetupFail();
    }
}
