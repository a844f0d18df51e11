/*
 * Shows an email field with suggestion buttons that complete the address with a domain, and a
 * change button that cuts the address back to its at sign. EmailDomainSuggester receives the
 * dictionary and the suggestion buttons and watches the field's text. EmailFieldTextWatcher tints
 * the field icon and hides the change button on every edit. Picking a suggestion edits the field
 * while the suggester is detached, then swaps the suggestions for the change button; pressing
 * change reverses that swap. A Form checks the field when validate is called.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.util.EmailDomainSuggester;
import com.selbetia.posmobile.util.EmailFormatValidator;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.toolkit.ui.form.Form;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileEnterEmailWithSuggestionsView extends LinearLayout
{

    /**
     * Marks the boundary between local part and domain for both the suggestion handler and the
     * change handler.
     */
    private static final String EMAIL_AT_SIGN = "@";

    /**
     * Watches the field and is given the suggestion buttons; it is detached while suggestion
     * clicks edit the field.
     */
    private EmailDomainSuggester mEmailDomainSuggestionHelper;

    private iM3FormEditText mFieldEmailAddress;

    private Form mForm;

    /**
     * The suggestions and the change button share one area: toggleChangeEmailButtonVisibility
     * shows one group and hides the other.
     */
    private MaterialButton mBtnEmailSuggestion1;
    private MaterialButton mBtnEmailSuggestion2;
    private MaterialButton mBtnEmailSuggestion3;
    private MaterialButton mBtnEmailSuggestion4;
    private MaterialButton mBtnEmailSuggestionChange;

    public MobileEnterEmailWithSuggestionsView(Context context)
    {
        super(context);

        init();
    }

    public MobileEnterEmailWithSuggestionsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public MobileEnterEmailWithSuggestionsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public MobileEnterEmailWithSuggestionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so each instance inflates the layout and wires its listeners
     * the same way.
     */
    private void init()
    {
        inflate(getContext(), R.layout.enter_email_with_suggestions, this);

        // In the layout preview, no listeners, suggester or form are created.
        if(isInEditMode())
        {
            return;
        }

        mFieldEmailAddress = findViewById(R.id.select_receipt_field_email);
        // Puts the email drawable at the start position; EmailFieldTextWatcher tints it later.
        mFieldEmailAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email_receipt, 0, 0, 0);

        mBtnEmailSuggestion1 = findViewById(R.id.select_receipt_email_suggestion_1);
        mBtnEmailSuggestion1.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion1);
            }
        });

        mBtnEmailSuggestion2 = findViewById(R.id.select_receipt_email_suggestion_2);
        mBtnEmailSuggestion2.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion2);
            }
        });

        mBtnEmailSuggestion3 = findViewById(R.id.select_receipt_email_suggestion_3);
        mBtnEmailSuggestion3.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleEmailSuggestionClicked(mBtnEmailSuggestion3);
            }
        });

        mBtnEmailSuggestion4 = findViewById(R.id.select_receipt_email_suggestion_4);

        // The fourth suggestion button is not present in every layout
        if (mBtnEmailSuggestion4 != null){
            mBtnEmailSuggestion4.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    handleEmailSuggestionClicked(mBtnEmailSuggestion4);
                }
            });
        }

        mBtnEmailSuggestionChange = findViewById(R.id.select_receipt_email_suggestion_change);
        mBtnEmailSuggestionChange.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                String emailText = mFieldEmailAddress.getValue().trim();
                if (emailText.contains(EMAIL_AT_SIGN)) {
                    mFieldEmailAddress.setText(emailText.substring(0, emailText.indexOf(EMAIL_AT_SIGN) + 1));
                }
                mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());

                // Brings the suggestion buttons back in place of the change button.
                toggleChangeEmailButtonVisibility(false);
            }
        });

        // The fourth button may be null here, depending on the layout.
        mEmailDomainSuggestionHelper = new EmailDomainSuggester(getEmailDomainDictionary(), mBtnEmailSuggestion1, mBtnEmailSuggestion2, mBtnEmailSuggestion3, mBtnEmailSuggestion4);

        // The suggester is registered first, so it receives each change before the icon-tinting
        // watcher.
        mFieldEmailAddress.addTextChangedListener(mEmailDomainSuggestionHelper);
        mFieldEmailAddress.addTextChangedListener(new EmailFieldTextWatcher());


        mForm = new Form();
        // The field is checked by a not-empty validator and a format validator each time validate
        // is called.
        mForm.addItem(mFieldEmailAddress, new MobileNotEmptyValidator(), new EmailFormatValidator());
    }

    /**
     * Called from the constructor, so an override runs before its own subclass's fields are
     * initialised. Returns a new modifiable list copied from the string array resource.
     */
    protected List<String> getEmailDomainDictionary()
    {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.email_domain_suggestions_dictionary)));
    }

    public void setEmail(String email)
    {
        mFieldEmailAddress.setValue(email);
        // Moves the cursor to the end of the new value so that typing continues after it.
        mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());
    }

    public String getEmail()
    {
        return mFieldEmailAddress.getValue();
    }

    public boolean validate() {
        return mForm.validate();
    }

    /**
     *
     * This handles the button decision by the user.
     * It completes the email address with the text of the
     * clicked suggestion button.
     */
    private void handleEmailSuggestionClicked(Button button){

        // The trimmed text decides the branch. Only the at-sign branch rewrites the field from it;
        // the other branch appends to the field as typed.
        String emailText = mFieldEmailAddress.getValue().trim();

        // If email doesn't contain @ sign, then appending email domain suggestion
        if (!emailText.contains(EMAIL_AT_SIGN)){

            // Remove listener before appending text
            mFieldEmailAddress.removeTextChangedListener(mEmailDomainSuggestionHelper);

            // Example: ann becomes ann followed by the button's text.
            mFieldEmailAddress.append(button.getText());
            mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());

            mFieldEmailAddress.addTextChangedListener(mEmailDomainSuggestionHelper);

        }
        // Else replacing string from @ forward
        else {

            // Remove listener before setting text
            mFieldEmailAddress.removeTextChangedListener(mEmailDomainSuggestionHelper);

            // Drops the at sign and everything after it before appending, so ann@gm becomes ann
            // followed by the button's text.
            mFieldEmailAddress.setText(emailText.substring(0, emailText.indexOf(EMAIL_AT_SIGN)));
            mFieldEmailAddress.append(button.getText());
            mFieldEmailAddress.setSelection(mFieldEmailAddress.getValue().length());

            mFieldEmailAddress.addTextChangedListener(mEmailDomainSuggestionHelper);

        }

        // Must come after the edits, because EmailFieldTextWatcher hides the change button on
        // every text change, including the ones above.
        toggleChangeEmailButtonVisibility(true);

    }

    /**
     * Used to show / hide the email suggestions along with the change button
     * while showing and hiding the correct rows depending on if the change button
     * should be visible.
     *
     * @param showChangeButton This indicates if the change button should be displayed
     */
    private void toggleChangeEmailButtonVisibility (boolean showChangeButton){

        mBtnEmailSuggestionChange.setVisibility(showChangeButton ? VISIBLE : GONE);
        mBtnEmailSuggestion1.setVisibility(showChangeButton ? GONE : VISIBLE);
        mBtnEmailSuggestion2.setVisibility(showChangeButton ? GONE : VISIBLE);
        mBtnEmailSuggestion3.setVisibility(showChangeButton ? GONE : VISIBLE);
        // The fourth button is skipped when the layout does not contain it.
        if (mBtnEmailSuggestion4 != null){
            mBtnEmailSuggestion4.setVisibility(showChangeButton ? GONE : VISIBLE);
        }
    }


    /**
     * Class is used to listen for changes in the email field
     * and tint the icon with the accent color when text is entered.
     * It hides the change button as well
     *
     */
    private class EmailFieldTextWatcher extends TextWatcherAdapter
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            super.afterTextChanged(s);

            // Text made only of whitespace counts as empty and gets the default tint.
            if (!TextUtils.isEmpty(s.toString().trim())){
                // Uses the application instance as the context for the color lookup.
                mFieldEmailAddress.setDrawableTint(ContextCompat.getColorStateList(PosMobileApp.getInstance(), R.color.accent));
            } else{
                mFieldEmailAddress.setDrawableTint(ContextCompat.getColorStateList(PosMobileApp.getInstance(), R.color.drawable_default));
            }

            // Hiding change button
            mBtnEmailSuggestionChange.setVisibility(GONE);
        }
    }

}
