/*
 * Shows a settings row for one hardware type: an icon, a title, the current device text, and
 * change, remove and test buttons. configureForDeviceType must run before
 * updateCurrentDeviceStatus, because the status update switches on the stored type and a null type
 * there would throw. Each button forwards the row's type to the host's callbacks through
 * MobileOnClickListener.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetia.posmobile.constants.enums.HardwareType2;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

public class MobileDeviceSetupView extends FrameLayout
{
    private HardwareType2 mSetupDeviceType;

    private ImageView mIcon;
    private TextView mTxtTitle;
    private TextView mTxtCurrentDeviceName;
    private Button mBtnChangeHardware;
    private Button mBtnRemoveHardware;
    private Button mBtnTest;

    public MobileDeviceSetupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.settings_device_setup_view, this);

        // In the layout editor preview the child lookups are skipped, so all view fields stay
        // null.
        if (isInEditMode())
        {
            return;
        }

        mIcon = findViewById(R.id.device_image);
        mTxtTitle = findViewById(R.id.label);
        mTxtCurrentDeviceName = findViewById(R.id.current_device_name);
        mBtnChangeHardware = findViewById(R.id.btn_change_hardware);
        mBtnRemoveHardware = findViewById(R.id.btn_remove_hardware);
        mBtnTest = findViewById(R.id.btn_test);
    }

    /**
     * Stores the type and applies its icon, background and title. All three buttons report the
     * same type to the callbacks.
     */
    public void configureForDeviceType(final MobileSetupDeviceTypeCallbacks callbacks, final HardwareType2 setupDeviceType)
    {
        mSetupDeviceType = setupDeviceType;
        mIcon.setImageResource(mSetupDeviceType.iconRes);
        mIcon.setBackgroundResource(mSetupDeviceType.backgroundRes);
        mTxtTitle.setText(mSetupDeviceType.titleRes);

        mBtnChangeHardware.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                callbacks.onSetupDeviceTypeUpdateClick(setupDeviceType);
            }
        });

        mBtnTest.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                callbacks.onSetupDeviceTypeTestClick(setupDeviceType);
            }
        });

        mBtnRemoveHardware.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                callbacks.onSetupDeviceTypeResetClick(setupDeviceType);
            }
        });
    }

    /**
     * Button labels are set per type, and any other type keeps its current labels. For example, a
     * printer that is not connected shows "setup" on the change button and hides both the remove
     * and the test buttons.
     */
    public void updateCurrentDeviceStatus(String deviceStatus)
    {
        switch (mSetupDeviceType)
        {
            case TERMINAL:
                mBtnChangeHardware.setText(R.string.register_settings_activity_change_reader);
                mBtnRemoveHardware.setText(R.string.register_settings_activity_forget_reader);
                mBtnTest.setVisibility(View.GONE);
                break;
            case PRINTER:
                mBtnChangeHardware.setText(R.string.register_settings_activity_change_printer);
                mBtnRemoveHardware.setText(R.string.register_settings_activity_remove);
                mBtnTest.setVisibility(mSetupDeviceType.isConnected() ? View.VISIBLE : View.GONE);
                break;
        }

        // Runs after the switch so that, when the device is disconnected, the setup label replaces
        // the type's change label.
        if (mSetupDeviceType.isConnected())
        {
            mBtnRemoveHardware.setVisibility(View.VISIBLE);
        }
        else
        {
            mBtnChangeHardware.setText(R.string.setup);
            mBtnRemoveHardware.setVisibility(View.GONE);
        }

        // A null or empty status falls back to the default string.
        if (!TextUtils.isEmpty(deviceStatus))
        {
            mTxtCurrentDeviceName.setText(deviceStatus);
        }
        else
        {
            mTxtCurrentDeviceName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    /**
     * The host screen implements this; each method receives the type of the row whose button was
     * clicked.
     */
    public interface MobileSetupDeviceTypeCallbacks
    {
        void onSetupDeviceTypeUpdateClick(HardwareType2 hardwareType);
        void onSetupDeviceTypeResetClick(HardwareType2 hardwareType);
        void onSetupDeviceTypeTestClick(HardwareType2 hardwareType);
    }
}
