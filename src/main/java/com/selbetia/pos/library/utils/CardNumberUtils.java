/*
 * Classifies card numbers into six brands by matching leading digits against prefix lists built
 * once in a static block. Brand checks run in a fixed order (Visa, Mastercard, Amex, Discover,
 * Diners, JCB), and that order picks the expected card and security-code lengths. The lengths feed
 * validation, which also runs a Luhn checksum on the digits only, and masking, which pads and
 * groups the masked output.
 */
package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Card brand detection, length checks, Luhn validation and masking based on card number prefixes.
 */
public class CardNumberUtils {

    /**
     * Each list holds whole prefixes as integers; a number matches when its text starts with a
     * prefix's decimal digits.
     */
    private static List<Integer> visaPrefixes = new ArrayList<>();
    private static List<Integer> mastercardPrefixes = new ArrayList<>();
    private static List<Integer> amexPrefixes = new ArrayList<>();
    private static List<Integer> discoverPrefixes = new ArrayList<>();
    private static List<Integer> dinersPrefixes = new ArrayList<>();
    private static List<Integer> jcbPrefixes = new ArrayList<>();


    static {
        visaPrefixes.add(4);

        mastercardPrefixes.addAll(numberRange(51, 55));
        // Listing every four-digit value from 2221 to 2720 lets a plain startsWith test cover the
        // whole range.
        mastercardPrefixes.addAll(numberRange(2221, 2720));

        amexPrefixes.add(34);
        amexPrefixes.add(37);

        discoverPrefixes.add(6011);
        discoverPrefixes.add(65);
        // This range alone adds 800 six-digit entries, each tried in turn until one matches.
        discoverPrefixes.addAll(numberRange(622126, 622925));
        discoverPrefixes.addAll(numberRange(644, 649));

        dinersPrefixes.addAll(numberRange(300, 305));
        dinersPrefixes.add(309);
        dinersPrefixes.add(36);

        jcbPrefixes.addAll(numberRange(3528, 3589));
    }

    /**
     * A null cvv is always false; an unknown or empty card number expects 3 digits, so "123"
     * passes for it.
     */
    public static boolean hasExpectedLength(String cvv, String cardNumber) {
        return (cvv != null) && (cvv.length() == getCvvLength(cardNumber));
    }

    /**
     * Visa, Mastercard, Discover and JCB give 16, Amex 15 and Diners 14; an empty or unmatched
     * number also gets 16.
     */
    public static int getCardLength(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            if (isVisa(cardNumber)) {
                return 16;
            } else if (isMastercard(cardNumber)) {
                return 16;
            } else if (isAmex(cardNumber)) {
                return 15;
            } else if (isDiscover(cardNumber)) {
                return 16;
            } else if (isDiners(cardNumber)) {
                return 14;
            } else if (isJcb(cardNumber)) {
                return 16;
            }
        }
        return 16;
    }

    public static boolean isAmex(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return startsWithAnyPrefix(amexPrefixes, cardNumber);
        }
        return false;
    }

    public static boolean isDiners(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return startsWithAnyPrefix(dinersPrefixes, cardNumber);
        }
        return false;
    }

    public static boolean isDiscover(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return startsWithAnyPrefix(discoverPrefixes, cardNumber);
        }
        return false;
    }

    public static boolean isJcb(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return startsWithAnyPrefix(jcbPrefixes, cardNumber);
        }
        return false;
    }

    public static boolean isMastercard(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return startsWithAnyPrefix(mastercardPrefixes, cardNumber);
        }
        return false;
    }

    public static boolean isValidCardNumber(String cardNumber) {
        // Strips non-digits first, then compares the digit count with the brand length: "3782
        // 822463 10005" becomes 15 digits and is Amex, so it goes on to the Luhn check.
        return !TextUtils.isEmpty(cardNumber) && (cardNumber = stripNonDigits(cardNumber)).length() == getCardLength(cardNumber) && passesLuhn(cardNumber);
    }

    public static boolean isVisa(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            return startsWithAnyPrefix(visaPrefixes, cardNumber);
        }
        return false;
    }

    /**
     * A string shorter than four characters comes back whole.
     */
    public static String getLastFour(String aNumber) {
        if (aNumber.length() < 4) return aNumber;

        return aNumber.substring(aNumber.length() - 4, aNumber.length());
    }

    public static String stripNonDigits(String cardNumber) {
        return cardNumber.replaceAll("\\D", "");// non-digits
    }

    //<editor-fold defaultstate="collapsed" desc="Helper methods">
    private static boolean passesLuhn(String cardNumber) {
        // Sanity check
        if (TextUtils.isEmpty(cardNumber))
            return false;

        // Iterate Right to Left
        int sum = 0;
        // Every second digit from the right is doubled; "79927398713" gives 42 from the plain
        // digits and 28 from the doubled ones, for a sum of 70, so it passes.
        boolean alternate = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(cardNumber.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    // For a doubled digit of 10 to 18 this equals the sum of its two digits, e.g.
                    // 16 becomes 7.
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }

        // Final check
        return (sum % 10 == 0);
    }
    //</editor-fold>

    public static int getCvvLength(String cardNumber) {
        // Amex expects 4 digits; every other brand, and an empty or unknown number, expects 3.
        if (!TextUtils.isEmpty(cardNumber)) {
            if (isVisa(cardNumber)) {
                return 3;
            } else if (isMastercard(cardNumber)) {
                return 3;
            } else if (isAmex(cardNumber)) {
                return 4;
            } else if (isDiscover(cardNumber)) {
                return 3;
            } else if (isDiners(cardNumber)) {
                return 3;
            } else if (isJcb(cardNumber)) {
                return 3;
            }
        }
        return 3;
    }

    /**
     * Shows digitsAtBeginning and digitsAtEnd characters and masks the rest. For example
     * "4111111111111111" with 4, 4 and '*' gives "4111********1111", or "4111 **** **** 1111" with
     * the divider. Brand detection runs on the text after non-digits are masked, so a masked first
     * character drops it to the 16-length default.
     */
    public static String maskNumber(String number, final int digitsAtBeginning, final int digitsAtEnd, final char maskChar, final boolean printSpecialDivider) {
        // First, replace any non-numeric characters with our mask character
        number = number.replaceAll("[^\\d]", String.valueOf(maskChar));

        int cardLength = getCardLength(number);

        // Initialize the output and input strings
        StringBuilder sb = new StringBuilder();
        String temp;
        String end;
        int maskLength;

        // If the card isn't long enough, only the end part is kept visible
        if (number.length() < (digitsAtBeginning + digitsAtEnd)) {
            // When the input is shorter than both visible parts together, no leading part is
            // shown: "1234" with 6 and 4 keeps only "1234".
            end = (number.length() <= digitsAtEnd) ? number : number.substring(number.length() - digitsAtEnd);
            // This can go negative, which appends no mask characters before padding is applied.
            maskLength = number.length() - digitsAtEnd;
            temp = "";
        } else {
            // We want to take digitsAtBeginning chars from the beginning and
            // digitsAtEnd chars from the end
            temp = number.substring(0, digitsAtBeginning);
            end = number.substring(number.length() - digitsAtEnd);
            maskLength = number.length() - (digitsAtBeginning + digitsAtEnd);
        }

        // Pad the masked part so the output reaches the expected card length
        if (temp.length() + maskLength + end.length() < cardLength) {
            // Pads up to the brand length, so "1234" from the example above becomes twelve mask
            // characters and then "1234".
            maskLength = cardLength - (temp.length() + end.length());
        }

        // Build the string
        sb.append(temp);
        for (int i = 0; i < maskLength; i++) {
            sb.append(maskChar);
        }
        sb.append(end);
        if (printSpecialDivider) {
            // Amex gets spaces at 4 and 11 for 4-6-5 grouping, so "378282246310005" reads "3782
            // 822463 10005"; other brands get 4-4-4-4.
            if (isAmex(number)) {
                if (sb.length() >= 4) {
                    sb.insert(4, ' ');
                    if (sb.length() >= 11) {
                        sb.insert(11, ' ');
                    }
                }
            } else {
                if (sb.length() >= 4) {
                    sb.insert(4, ' ');
                    // Each index counts the spaces already inserted, which is why the gaps are 4,
                    // 9 and 14 and not 4, 8 and 12.
                    if (sb.length() >= 9) {
                        sb.insert(9, ' ');
                        if (sb.length() >= 14) {
                            sb.insert(14, ' ');
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    //<editor-fold defaultstate="collapsed" desc="Helper methods">
    private static List<Integer> numberRange(int min, int max) {
        // Both bounds are inclusive, so numberRange(51, 55) yields five values.
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    private static boolean startsWithAnyPrefix(List<Integer> prefix, String cardNumber) {
        for (Integer digit : prefix) {
            // Returns on the first prefix that matches, so the order inside a list doesn't change
            // the answer.
            if (cardNumber.startsWith(String.valueOf(digit))) {
                return true;
            }
        }
        return false;
    }
    //</editor-fold>
}
