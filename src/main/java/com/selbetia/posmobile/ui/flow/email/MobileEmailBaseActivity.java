/*
 * Shared screen for typing an email address. setupViews looks up the message texts, the send
 * button and the email view with suggestions in the enter_email_activity layout, and only then
 * attaches the click listener, because setListeners uses the button field those lookups fill. The
 * send button calls the abstract handleDoneClicked, which each subclass implements to validate and
 * send. The up button in the navigation bar calls handleBackClicked, which hides the keyboard and
 * finishes the screen. Subclasses extend setupViews and setupNavigationBar by calling super first
 * and then adjusting these shared fields.
 */
package com.selbetia.posmobile.ui.flow.email;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.views.MobileEnterEmailWithSuggestionsView;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.tmobile.posmobile.R;

public abstract class MobileEmailBaseActivity<T extends BaseEmailViewModel> extends MobileActivity<T> {

    public static final String TAG = MobileEmailBaseActivity.class.getSimpleName();

    protected MaterialButton mBtnSendEmail;

    protected MobileEnterEmailWithSuggestionsView mEnterEmailWithSuggestions;
    protected TextView mTxtMessage, mTxtMessageHint;

    /**
     * Runs when the send button is tapped; each subclass decides how to validate and what to send.
     */
    protected abstract void handleDoneClicked();

    private void setListeners() {

        // mBtnSendEmail must already be assigned by setupViews, or this line throws a
        // NullPointerException.
        mBtnSendEmail.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleDoneClicked();
            }
        });


    }

    /**
     *
     * @return Layout Resource
     */
    @Override
    protected int getLayoutResource() {
            return R.layout.enter_email_activity;
    }

    protected void handleBackClicked() {
        // The keyboard is hidden before finish so it does not stay open after the screen closes.
        hideSoftKeyboard();
        finish();
    }

    @Override
    protected void setupNavigationBar() {
        mNavigationBar = (MobileNavigationBar)findViewById(R.id.navigation_bar);
        // Replaces the default up action so that going back also hides the keyboard through
        // handleBackClicked.
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                handleBackClicked();
            }
        });
    }

    @Override
    protected void setupViews() {
        mTxtMessage = (TextView)findViewById(R.id.message);
        mTxtMessageHint = (TextView)findViewById(R.id.message_hint);
        mBtnSendEmail = (MaterialButton)findViewById(R.id.btn_send_email);
        mEnterEmailWithSuggestions = (MobileEnterEmailWithSuggestionsView)findViewById(R.id.enter_email);

        // Called last because setListeners reads mBtnSendEmail, which the lookups above assign.
        setListeners();
    }
}
