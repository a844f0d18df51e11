/*
 * Shows a small dialog with a battery icon, tint colour and message taken from one BatteryLevel
 * value, plus an OK button that closes it. The value is kept both in a field and in the arguments
 * bundle, so a fragment recreated by the system can read it back.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selbetia.posmobile.constants.enums.BatteryLevel;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.tmobile.posmobile.R;

import androidx.core.content.ContextCompat;

public class MobileTerminalBatteryWarningDialogFragment extends DialogFragment {
    public static final String TAG = MobileTerminalBatteryWarningDialogFragment.class.getCanonicalName();

    private static final String ARG_BATTERY_STATUS = "battery_status";

    private BatteryLevel mBatteryStatus;

    public MobileTerminalBatteryWarningDialogFragment() {
        // See newInstance()
    }

    public static MobileTerminalBatteryWarningDialogFragment newInstance(BatteryLevel batteryStatus) {
        MobileTerminalBatteryWarningDialogFragment fragment = new MobileTerminalBatteryWarningDialogFragment();
        // This is stored in a field and in arguments. Use newInstance(), since onCreateView
        // dereferences mBatteryStatus.
        fragment.mBatteryStatus = batteryStatus;
        Bundle args = new Bundle();
        args.putSerializable(ARG_BATTERY_STATUS, batteryStatus);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.battery_warning_dialog_fragment, container, false);

        // UI Elements
        iM3TintImageView imgBatteryIcon = view.findViewById(R.id.battery_status_icon);
        TextView txtMessage = view.findViewById(R.id.message);

        // After the system recreates the fragment through the empty constructor, the field is null
        // but the arguments survive, so the level is restored from them.
        if (mBatteryStatus == null && getArguments() != null) {
            mBatteryStatus = (BatteryLevel) getArguments().getSerializable(ARG_BATTERY_STATUS);
        }
        // The icon resource, tint colour and message all come from the BatteryLevel constant, so
        // adding a level needs no change here.
        Drawable drawable = ContextCompat.getDrawable(getContext(), mBatteryStatus.iconRes);
        imgBatteryIcon.setBackgroundTintList(ColorStateList.valueOf(mBatteryStatus.colorValue));
        imgBatteryIcon.setBackground(drawable);
        txtMessage.setText(mBatteryStatus.message);

        // OK only dismisses the dialog; no result is reported to the caller.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            this.dismiss();
        });

        return view;
    }
}
