/*
 * Runs the onboarding PIN flow in three modes. WELCOME shows an intro with skip and continue
 * buttons, CREATE shows the number pad with a skip button, and CONFIRM shows the pad with a
 * start-over button. setMode is the single place that switches modes: it updates the embedded
 * fragment, which clears any entered digits, and chooses which containers, buttons and title are
 * shown. The fragment reports progress through the callbacks: a first entry moves the flow to
 * CONFIRM, a start-over moves it back to CREATE, and completion finishes the activity. A confirmed
 * skip also returns RESULT_OK, so the caller gets the same result code whether or not a PIN was
 * created.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

public class MobileCreatePinActivity extends MobileActivity<CreatePinViewModel>
        implements MobileCreatePinFragment.CreatePinFragmentCallbacks {

    private static final String TAG = MobileCreatePinActivity.class.getName();

    private Button mBtnSkip;
    private Button mBtnStartOver;
    private LinearLayout mContainerCreatePin;
    private LinearLayout mContainerWelcome;
    private Mode mMode;
    private MobileCreatePinFragment mPinFragment;

    /**
     * Relies on setupViews having already found the views. The null check covers calls made before
     * onCreate looks up the fragment.
     */
    private void setMode(Mode mode) {
        mMode = mode;
        if (mPinFragment != null) {
            mPinFragment.setMode(mode);
        }

        if (mMode.equals(Mode.WELCOME)) {
            mContainerWelcome.setVisibility(View.VISIBLE);
            mContainerCreatePin.setVisibility(View.GONE);
            mNavigationBar.setupAndShowTitle(getString(R.string.create_pin_create_title));
        } else if (mMode.equals(Mode.CREATE)) {
            mContainerWelcome.setVisibility(View.GONE);
            mContainerCreatePin.setVisibility(View.VISIBLE);
            mBtnSkip.setVisibility(View.VISIBLE);
            mBtnStartOver.setVisibility(View.GONE);
            mNavigationBar.setupAndShowTitle(getString(R.string.create_pin_create_title));
        } else {
            mBtnSkip.setVisibility(View.GONE);
            mBtnStartOver.setVisibility(View.VISIBLE);
            mNavigationBar.setupAndShowTitle(getString(R.string.create_pin_confirm_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = Mode.WELCOME;
        // The fragment is declared in the layout. It receives WELCOME directly because it may
        // still have been null when setupNavigationBar called setMode.
        mPinFragment = (MobileCreatePinFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pin_fragment);
        mPinFragment.setMode(mMode);
        mPinFragment.setLoginMatchedUser(false);
    }

    @Override
    public void onDonePinCreation() {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK);
        PosAuditLogger.logPinCreated(TAG);
        finish();
    }

    @Override
    public void onPinFirstEntered() {
        setMode(Mode.CONFIRM);
    }

    @Override
    public void onPinStartOver() {
        setMode(Mode.CREATE);
    }

    @Override
    protected void setupNavigationBar() {
        mNavigationBar = findViewById(R.id.navigation_bar);
        // The navigation bar is found here before setMode uses it to set the title.
        setMode(Mode.WELCOME);
    }

    @Override
    protected void setupViews() {
        mBtnSkip = findViewById(R.id.btn_skip);
        mBtnStartOver = findViewById(R.id.btn_start_over);
        mContainerCreatePin = findViewById(R.id.create_pin_container);
        mContainerWelcome = findViewById(R.id.create_pin_welcome_container);
        Button btnSkip2 = findViewById(R.id.btn_action_negative);
        Button btnCtn = findViewById(R.id.btn_action_positive);

        // The generic action buttons in the welcome layout are relabelled here as skip and
        // continue.
        btnSkip2.setText(R.string.skip);
        btnSkip2.setOnClickListener(v -> {
            // The screen finishes only after the user accepts the skip prompt, and it returns the
            // same RESULT_OK as a completed PIN.
            AlertDialogs.showCreatePinSkipPrompt(MobileCreatePinActivity.this, (dialog, which) -> {
                setResult(RESULT_OK);
                finish();
            });
        });
        btnCtn.setText(R.string.label_continue);
        btnCtn.setOnClickListener(v -> {
            setMode(Mode.CREATE);
        });

        mBtnSkip.setOnClickListener(v -> {
            AlertDialogs.showCreatePinSkipPrompt(MobileCreatePinActivity.this, (dialog, which) -> {
                setResult(RESULT_OK);
                finish();
            });
        });
        mBtnStartOver.setOnClickListener(v -> setMode(Mode.CREATE));
        // Tapping the welcome image also moves the flow to CREATE.
        findViewById(R.id.create_pin_image_view).setOnClickListener(view -> {
            setMode(Mode.CREATE);
        });
    }

    @Override
    protected CreatePinViewModel initViewModel() {
        // Scoped to this activity. The fragment asks the same scope, so both share one view model
        // and one set of LiveData.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(CreatePinViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.create_pin_activity;
    }

    public enum Mode {
        CREATE,
        CONFIRM,
        WELCOME
    }
}
