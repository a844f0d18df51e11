package com.selbetia.toolkit.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class iM3NumberFormatter {

    /**
     * Indexed directly by values 0 to 19.
     */
    private static final String[] ONES = {
        "zero", "one", "two", "three", "four", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        "five", "six", "seven", "eight", "nine", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        "ten", "eleven", "twelve", "thirteen", "fourteen", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
    };
    /**
     * Indexed by the tens digit. Slots 0 and 1 are unused, because values under 20 come from ONES.
     */
    private static final String[] TENS = {
        "", "", "twenty", "thirty", "forty", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        "fifty", "sixty", "seventy", "eighty", "ninety" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    };
    /**
     * Indexed by a group's power of ten: 2 hundred, 3 thousand, 6 million, 9 billion, 12 trillion,
     * 15 quadrillion, 18 quintillion. Every other slot is empty.
     */
    private static final String[] GROUPS = {
        "", "", " hundred", " thousand", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        "", " million", "", "", " billion", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "", "", " trillion", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        " quadrillion", "", "", " quintillion" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    };

    /**
     * Indexed by BigDecimal scale, i.e. the number of digits after the point, up to 17.
     */
    private static final String[] DECIMAL_PLACES = {
        "", //$NON-NLS-1$
        " tenths", " hundredths", " thousandths", " ten-thousandths",
        " hundred-thousandths", " millionths", " ten-millionths",
        " hundred-millionths", " billionths", " ten-billionths",
        " hundred-billionths", " trillionths", " ten-trillionths",
        " hundred-trillionths", " quadrillionths", " ten-quadrillionths",
        " hundred-quadrillionths"
    };

    /**
     * Private constructor to prevent instantiation.
     */
    private iM3NumberFormatter() {
        // nothing
    }

    public static final String formatCurrency(double value) {
        return formatCurrency(value, 2);
    }

    /**
     * Converts valid number into written form.
     * 
     * @param number number to spell out
     * 
     * @return number in written form
     */
    public static String spellOutNumber(int number) {
        return spellOutNumber(BigDecimal.valueOf(number));
    }

    /**
     * Spells a positive long one three-digit group at a time, highest first. Example: 1205 gives
     * "one thousand", leaves 205, then "two hundred five". A value of 0 returns an empty buffer.
     */
    private static StringBuffer spellOutNumberPart(long val) {
        StringBuffer buf = new StringBuffer();
        while (val > 0) {
            //Figure out what group we're in
            int gLog = Long.toString(val).length() - 1;
            int groupPowLong = gLog + 1;
            groupPowLong--;
            // Rounds the power down to a multiple of 3, e.g. 1205 has power 3, giving 3, and 45678
            // has power 4, also giving 3.
            int groupPow = (int) Math.floor(groupPowLong / 3f) * 3;
            //Figure out our group number
            long groupScale = BigDecimal.TEN.pow(groupPow).longValue();
            int group = (int) (val / groupScale);
            //Print out our number in that group
            if (buf.length() > 0) {
                buf.append(" ");
            }
            if (group >= 100) {
                buf.append(ONES[group / 100]);
                buf.append(GROUPS[2]);
                if (group % 100 > 0) {
                    buf.append(" ");
                }
            }
            int tens = group % 100;
            if (tens >= 20) {
                buf.append(TENS[tens / 10]);
                int ones = group % 10;
                if (ones > 0) {
                    buf.append("-");
                    buf.append(ONES[ones]);
                }
            }
            else if (tens > 0) {
                buf.append(ONES[tens]);
            }
            //Set val to what we have left to print
            val = val - group * groupScale;
            //Print our group
            buf.append(GROUPS[groupPow]);
        }

        return buf;
    }

    /**
     * Formats number as Dollar currency.
     * 
     * @param value number to format
     * @param decimals number of decimal places to display
     * 
     * @return formatted number as currency
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static final String formatCurrency(double value, int decimals) {
        // Locale.US fixes the dollar sign and separators whatever the device locale. A lower
        // maximum also lowers the minimum, so (1234.5, 0) gives "$1,235".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setMaximumFractionDigits(decimals);
        // HALF_UP rounds .5 away from zero. NumberFormat's default HALF_EVEN would give "$1,234"
        // in the example above.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Converts valid number into written form.
     * 
     * @param number number to spell out
     * 
     * @return number in written form
     */
    public static String spellOutNumber(long number) {
        return spellOutNumber(BigDecimal.valueOf(number));
    }

    /**
     * Converts valid number into written form.
     * 
     * @param number number to spell out
     * 
     * @return number in written form
     */
    public static String spellOutNumber(float number) {
        return spellOutNumber(new BigDecimal(Float.toString(number)));
    }

    /**
     * Converts valid number into written form.
     * 
     * @param number number to spell out
     * 
     * @return number in written form
     */
    public static String spellOutNumber(double number) {
        return spellOutNumber(BigDecimal.valueOf(number));
    }

    /**
     * Converts valid number into written form.
     * 
     * @param number number to spell out
     * 
     * @return number in written form
     */
    public static String spellOutNumber(BigDecimal number) {
        if (number.scale() >= DECIMAL_PLACES.length) {
            // Digits past the last place that DECIMAL_PLACES names are rounded away.
            number = number.setScale(DECIMAL_PLACES.length - 1, RoundingMode.HALF_UP);
        }
        if (number.signum() == 0) {
            // Zero needs its own case, because both parts below print nothing for 0.
            return ONES[0];
        }
        StringBuilder builder = new StringBuilder();
        if (number.signum() == -1) {
            // The sign is written once here, and the rest works on the absolute value.
            builder.append("negative ");
        }
        long val = number.abs().longValue();
        // The fraction is the digits after the point read as an integer at the number's scale.
        // Example: 12.05 has scale 2 and fraction 5, giving "twelve and five hundredths".
        long fraction = number.abs().remainder(BigDecimal.ONE).unscaledValue().longValue();
        if (val > 0) {
            builder.append(spellOutNumberPart(val));
        }
        if (fraction > 0) {
            if (val > 0) {
                builder.append(" and ");
            }
            builder.append(spellOutNumberPart(fraction));
            // Trailing zeros count: 1.50 at scale 2 gives "fifty hundredths", while 1.5 from a
            // double has scale 1 and gives "five tenths".
            builder.append(DECIMAL_PLACES[number.scale()]);
        }
        return builder.toString();
    }

}
