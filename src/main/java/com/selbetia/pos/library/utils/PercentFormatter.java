package com.selbetia.pos.library.utils;

import java.math.BigDecimal;

/**
 * Scales a fraction by 100 for display.
 */
public class PercentFormatter {

    /**
     * Returns the passed in BigDecimal as a String converted to a percentage with no % sign
     * @param percentValue as a BigDecimal
     * @return String value of the passed in BigDecimal converted to percentage
     */
    public static String formatPercent(BigDecimal percentValue) {
        return formatPercent(percentValue, false);
    }

    /**
     * Returns the passed in BigDecimal as a String converted to a percentage
     * @param percentValue as a BigDecimal
     * @param useSign do we want to use a % sign?
     * @return String value of the passed in BigDecimal converted to percentage
     */
    public static String formatPercent(BigDecimal percentValue, boolean useSign) {
            return formatPercent(percentValue, useSign, false);
    }

    /**
     * Returns the passed in BigDecimal as a String converted to a percentage.  Also has the ability to
     * truncate the value instead of a typical round
     *
     * @param percentValue as a BigDecimal
     * @param useSign      add '%' symbol to return value
     * @param useTruncate  should we truncate the value, or just round it
     * @return String value of the passed in BigDecimal converted to percentage
     */
    public static String formatPercent(BigDecimal percentValue, boolean useSign, boolean useTruncate) {
        // Null input yields an empty string whatever the flags.
        String result = "";
        if (percentValue == null) {
            result = "";
        } else {
            if (useSign) {
                // Example: 0.075 times 100 is 7.500 (scale 3) before CurrencyUtils.truncateScale
                // adjusts it. The "%" is appended with no space.
                result = CurrencyUtils.truncateScale(percentValue.multiply(new BigDecimal("100")), useTruncate).toString() + "%";
            } else {
                result = CurrencyUtils.truncateScale(percentValue.multiply(new BigDecimal("100")), useTruncate).toString();
            }
        }
        return result;
    }

}
