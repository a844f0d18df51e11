package com.selbetia.posmobile.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tmobile.posmobile.R;

/**
 * Shows a fixed-layout notice with a single OK button.
 */
public class MobileDemoFunctionalityDisabledDialogFragment extends MobileDialogFragment {

    // Constants
    public static final String TAG = MobileDemoFunctionalityDisabledDialogFragment.class.getName();

    private static final String ARG_MESSAGE_RES = "message_res";

    // Instantiate the fragment with these values
    private int mMessageRes;

    /**
     * Creates a MobileDemoFunctionalityDisabledDialogFragment dialog
     * @return The created MobileDemoFunctionalityDisabledDialogFragment
     */
    public static MobileDemoFunctionalityDisabledDialogFragment newInstance(int messageRes) {

        // Create the dialog
        MobileDemoFunctionalityDisabledDialogFragment fragment = new MobileDemoFunctionalityDisabledDialogFragment();

        // Store dialog values
        fragment.mMessageRes = messageRes;
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        fragment.setArguments(args);

        return fragment;
    }

    // Method called to create the dialog's view hierarchy
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        View fragmentLayout = inflater.inflate(R.layout.demo_functionality_not_available_dialog_fragment, container, false);

        // Populate dynamic content
        TextView messageText = (TextView)fragmentLayout.findViewById(R.id.message);
        // mMessageRes is a string resource id, also kept in fragment arguments. It
        // is set through newInstance.
        if (getArguments() != null) {
            mMessageRes = getArguments().getInt(ARG_MESSAGE_RES, mMessageRes);
        }
        messageText.setText(mMessageRes);

        // Ok button
        View okButton = fragmentLayout.findViewById(R.id.btn_ok);
        // OK only dismisses and gives the caller no callback.
        okButton.setOnClickListener((View v) -> dismiss());

        return fragmentLayout;
    }
}
