/*
 * Watches the card number field, keeping the typed digits in its own buffer while the field shows
 * them dashed and, past eight digits, masked with asterisks except for the last four. On each
 * change it works out the new digits from the change in text length, caps the CVV field and the
 * card field by the lengths CardNumberUtils gives for the digits so far, rewrites the field text
 * and updates the brand icon. The views are held by weak references, and getDigits is how callers
 * read the real number, since the field itself holds only the masked text.
 */
package com.selbetia.posmobile.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.tmobile.posmobile.R;

import java.lang.ref.WeakReference;

public class CardNumberWatcher implements TextWatcher {

    private WeakReference<MobileMaterialEditText> displayField;
    private WeakReference<MobileMaterialEditText> inputField;
    private WeakReference<ImageView> brandIcon;

    /**
     * The real digits, at most 19; once more than eight are typed the display field no longer
     * shows them all.
     */
    private StringBuilder digits = new StringBuilder(20);
    /**
     * Last text written to the field, used to undo input that goes past the length limit.
     */
    private String maskedText = "";

    public CardNumberWatcher(MobileMaterialEditText displayField, MobileMaterialEditText inputField, ImageView brandIcon) {
        this.displayField = new WeakReference<>(displayField);
        this.inputField = new WeakReference<>(inputField);
        this.brandIcon = new WeakReference<>(brandIcon);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public String getDigits() {
        return digits.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Taken off the field while its text is rewritten, so the replace calls below do not
        // re-enter this method; it is put back at the end.
        displayField.get().removeTextChangedListener(this);

        String updatedText = editable.toString();
        updatedText = updatedText.replace(Character.toString('-'), "");

        // The display shows masks and dashes, so only the change in length is used. Growth appends
        // the new tail characters, and a shrink drops as many digits from the end.
        if (updatedText.length() > digits.length()) {
            // E.g. the field "****-****-1234" matches 12 stored digits; typing 5 gives
            // "********12345", so only the new "5" past index 12 is appended. Deleting any
            // character shortens the digits from the end.
            digits.append(updatedText.subSequence(digits.length(), updatedText.length()));
        } else if (updatedText.length() < digits.length()) {
            digits.setLength(updatedText.length());
        }
        if (!digits.toString().matches("^[0-9]{0,19}$")) {
            // Anything other than 0 to 19 digits, such as a typed letter or a twentieth digit,
            // drops only the last character.
            digits.replace(0, digits.length(), digits.substring(0, digits.length() - 1));
        }

        // Limits the number of digits that can be entered in CVV field
        inputField.get().setFilters(new InputFilter[]{new InputFilter.LengthFilter(CardNumberUtils.getCvvLength(digits.toString()))});

        // Limits the number of digits that can be entered in Card Number field
        int creditCardLength = CardNumberUtils.getCardLength(digits.toString());
        int creditCardNumberDashes = 3;
        // Dash count of the display layout: 4-4-4-4 uses 3 and Amex's 4-6-5 uses 2, so the field
        // limit is digits plus dashes, e.g. 15 + 2 = 17 for Amex.
        if (CardNumberUtils.isAmex(digits.toString())) {
            creditCardNumberDashes = 2;
        }
        displayField.get().setFilters(new InputFilter[]{new InputFilter.LengthFilter(creditCardLength + creditCardNumberDashes)});
        // The 3 here is the dash count of the 4-4-4-4 layout. Input past the limit restores the
        // previous masked text and the previous digits, so neither changes.
        if (updatedText.length() <= creditCardLength + 3) {
            maskedText = maskDigits(digits.toString(), '*');
            if (!maskedText.equals(editable.toString())) {
                editable.replace(0, editable.length(), maskedText, 0, maskedText.length());
            }
        } else {
            digits.setLength(maskedText.replace(Character.toString('-'), "").length());
            editable.replace(0, editable.length(), maskedText);
        }

        updateBrand(digits.toString());

        displayField.get().addTextChangedListener(this);
    }

    private String maskDigits(String digitsString, char maskChar) {
        StringBuilder formattedDigits = new StringBuilder(digitsString);
        String maskDigit = Character.toString(maskChar);
        // Masking starts at nine digits; with eight or fewer, e.g. "41111111", the digits stay
        // visible as "4111-1111".
        if (formattedDigits.length() > 8) {
            // Every character but the last four becomes the mask character, e.g.
            // "4111111111111111" becomes "************1111".
            for (int i = 0; i < formattedDigits.length() - 4; i++) {
                formattedDigits.replace(i, i + 1, maskDigit);
            }
        }
        if (formattedDigits.length() > 4) {
            // Dashes go in after masking, and each insert shifts later positions, so 9, 14 and 19
            // are positions in the already dashed text; sixteen digits give "****-****-****-1111".
            formattedDigits.insert(4, '-');
        }

        if (!CardNumberUtils.isAmex(digitsString)) {
            if (formattedDigits.length() > 9) {
                formattedDigits.insert(9, '-');
            }
            if (formattedDigits.length() > 14) {
                formattedDigits.insert(14, '-');
            }
            if (formattedDigits.length() > 19) {
                formattedDigits.insert(19, '-');
            }
        } else {
            // For Amex the second dash at index 11 makes the 4-6-5 groups, turning 15 digits into
            // 17 characters.
            if (formattedDigits.length() > 11) {
                formattedDigits.insert(11, '-');
            }
        }
        return formattedDigits.toString();
    }

    public void updateBrand(String creditCardNumber) {
        if (brandIcon == null) {
            return;
        }
        // Checks run Visa, Mastercard, Amex, Discover, then JCB, and the first match sets both the
        // background colour and the icon; a number matching none gets the generic tender look.
        if (CardNumberUtils.isVisa(creditCardNumber)) {
            brandIcon.get().setBackgroundColor(ContextCompat.getColor(displayField.get().getContext(), R.color.visa_tender));
            brandIcon.get().setImageResource(R.drawable.ccard_icons_visa_tender);
        } else if (CardNumberUtils.isMastercard(creditCardNumber)) {
            brandIcon.get().setBackgroundColor(ContextCompat.getColor(displayField.get().getContext(), R.color.mastercard_tender));
            brandIcon.get().setImageResource(R.drawable.ccard_icons_mastercard_tender);
        } else if (CardNumberUtils.isAmex(creditCardNumber)) {
            brandIcon.get().setBackgroundColor(ContextCompat.getColor(displayField.get().getContext(), R.color.amex_tender));
            brandIcon.get().setImageResource(R.drawable.ccard_icons_amex_tender);
        } else if (CardNumberUtils.isDiscover(creditCardNumber)) {
            brandIcon.get().setBackgroundColor(ContextCompat.getColor(displayField.get().getContext(), R.color.discover_tender));
            brandIcon.get().setImageResource(R.drawable.ccard_icons_discover_tender);
        } else if (CardNumberUtils.isJcb(creditCardNumber)) {
            brandIcon.get().setBackgroundColor(ContextCompat.getColor(displayField.get().getContext(), R.color.jcb_tender));
            brandIcon.get().setImageResource(R.drawable.ccard_icons_jcb_tender);
        } else {
            brandIcon.get().setBackgroundColor(ContextCompat.getColor(displayField.get().getContext(), R.color.generic_tender));
            brandIcon.get().setImageResource(R.drawable.ic_generic_tender);
        }
    }
}
