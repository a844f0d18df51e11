package app.payment.util;

import android.text.TextUtils;

import com.norvivan.payments.library.domain.CardData;

import payment.model.CardBrand;

/**
 * Masks the card number and tells the card brand from it.
 */
public class CardDataUtils {

    private static final int VISIBLE_DIGITS = 4;

    /**
     * Keeps the last four digits and replaces the others with '*'. Returns null without a card
     * number.
     */
    public static String getMaskedPan(CardData cardData) {
        String pan = cardData != null ? cardData.getPan() : null;
        if (TextUtils.isEmpty(pan)) {
            return null;
        }
        int masked = Math.max(0, pan.length() - VISIBLE_DIGITS);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < masked; i++) {
            builder.append('*');
        }
        return builder.append(pan.substring(masked)).toString();
    }

    /**
     * The brand from the leading digits (IIN ranges) of the card number; UNKNOWN when none
     * matches, null without a card number.
     */
    public static CardBrand getCardType(CardData cardData) {
        String pan = cardData != null ? cardData.getPan() : null;
        if (TextUtils.isEmpty(pan) || pan.length() < 6 || !TextUtils.isDigitsOnly(pan)) {
            return null;
        }
        int two = Integer.parseInt(pan.substring(0, 2));
        int four = Integer.parseInt(pan.substring(0, 4));
        int six = Integer.parseInt(pan.substring(0, 6));
        if (pan.charAt(0) == '4') {
            return CardBrand.VISA;
        } else if ((two >= 51 && two <= 55) || (six >= 222100 && six <= 272099)) {
            return CardBrand.MASTERCARD;
        } else if (two == 34 || two == 37) {
            return CardBrand.AMERICAN_EXPRESS;
        } else if (four == 6011 || two == 65 || (four >= 6440 && four <= 6499) || (six >= 622126 && six <= 622925)) {
            return CardBrand.DISCOVER;
        } else if (four >= 3528 && four <= 3589) {
            return CardBrand.JCB;
        }
        return CardBrand.UNKNOWN;
    }
}
