/*
 * Formats, parses and rounds money amounts as BigDecimal for the US locale, whose currency is the
 * US dollar with two fraction digits. A static initializer builds two shared formatters once, one
 * with the dollar symbol and one without, and both show negatives in parentheses.
 * maxFractionDigits, taken from the currency, sets the scale that applyCurrencyScale, round,
 * normalize and formatCurrency produce. parseCurrency and stripToDigits turn formatted values back
 * into numbers or digit strings, and applyPercent divides at the wider internal scale before
 * rounding back to cents.
 */
package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtils
{
    public static final Locale locale = java.util.Locale.US;
    private static DecimalFormat currencyFormatWithSymbol;
    private static String currencySymbol;
    private static DecimalFormat currencyFormatNoSymbol;
    private static int maxFractionDigits;
    private static int scale;
    private static int roundingMode; // ROUND_HALF_EVEN

    static
    {
        currencyFormatWithSymbol = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
        currencySymbol = currencyFormatWithSymbol.getCurrency().getSymbol();
        // Negatives print as "($5.00)" rather than with a minus sign.
        currencyFormatWithSymbol.setNegativePrefix('(' + currencySymbol); // append '-' if desired
        currencyFormatWithSymbol.setNegativeSuffix(")");

        currencyFormatNoSymbol = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
        currencyFormatNoSymbol.setNegativePrefix("(");
        currencyFormatNoSymbol.setNegativeSuffix(")");

        DecimalFormatSymbols dcSymbols = currencyFormatWithSymbol.getDecimalFormatSymbols();
        // An empty currency symbol makes the second formatter print "1,234.50", and negatives as
        // "(1,234.50)".
        dcSymbols.setCurrencySymbol("");
        currencyFormatNoSymbol.setDecimalFormatSymbols(dcSymbols);

        maxFractionDigits = currencyFormatWithSymbol.getMaximumFractionDigits();
        // Ten places for intermediate divisions such as the percent in applyPercent, before
        // results are cut back to maxFractionDigits.
        scale = 10;
        roundingMode = BigDecimal.ROUND_HALF_EVEN;
    }

    public static int getScale()
    {
        return scale;
    }

    public static int getRoundingMode()
    {
        return roundingMode;
    }

    public static BigDecimal truncate(BigDecimal bd)
    {
        return truncateScale(bd, false);
    }

    public static String stripToDigits(String currencyFormatted)
    {
        if (TextUtils.isEmpty(currencyFormatted))
        {
            return null;
        }
        // The input must be a plain number, not a formatted string. "0.05" formats to "0.05",
        // loses its non-digits to become "005", then drops leading zeros to give "5"; the
        // lookahead keeps a lone "0". A negative value's parentheses are removed, so its sign is
        // lost.
        return formatCurrency(false, new BigDecimal(currencyFormatted)).replaceAll("[^\\d]", "").replaceFirst("^0+(?!$)", "");
    }

    public static BigDecimal truncateScale(BigDecimal bd, boolean showThreeDecimals)
    {
        if (bd == null)
        {
            return null;
        }
        // The one-element loop always returns on its first pass. RoundingMode.DOWN cuts toward
        // zero, so 1.23456 becomes 1.234 and -1.2349 becomes -1.234; with showThreeDecimals, 1.2
        // becomes 1.200. US symbols keep the '.' separator that new BigDecimal requires.
        for (DecimalFormat format : new DecimalFormat[] {(showThreeDecimals ? new DecimalFormat("0.000") : new DecimalFormat("0.###"))})
        {
            format.setDecimalFormatSymbols(new DecimalFormatSymbols(locale));
            format.setRoundingMode(RoundingMode.DOWN);
            return new BigDecimal(format.format(bd));
        }
        return null;
    }

    public static BigDecimal applyCurrencyScale(BigDecimal input)
    {
        if (input == null)
        {
            return null;
        }
        // HALF_EVEN rounding: 2.345 becomes 2.34 and 2.355 becomes 2.36.
        return input.setScale(maxFractionDigits, roundingMode);
    }

    /**
     * Rounds HALF_UP to the currency's fraction digits, as the per-unit amounts beside it are.
     */
    public static BigDecimal round(BigDecimal input)
    {
        if (input == null)
        {
            return null;
        }
        return input.setScale(maxFractionDigits, RoundingMode.HALF_UP);
    }

    /**
     * A null amount counts as zero; the result has the currency's fraction digits.
     */
    public static BigDecimal normalize(BigDecimal input)
    {
        if (input == null)
        {
            return BigDecimal.ZERO.setScale(maxFractionDigits);
        }
        return applyCurrencyScale(input);
    }

    /**
     * A trimmed string wrapped in parentheses is negated after stripping, so "($1,234.50)" gives
     * -1234.50. A leading minus survives stripNonNumeric, so "-$5" gives -5. A null input throws.
     */
    public static BigDecimal parseCurrency(String currencyString)
    {
        if (currencyString.trim().startsWith("(") && currencyString.trim().endsWith(")"))
        {
            return new BigDecimal(stripNonNumeric(currencyString)).negate();
        }
        else
        {
            return new BigDecimal(stripNonNumeric(currencyString));
        }
    }

    /**
     * Inserts a point two places from the end, padding a single digit with a zero: "1234" gives
     * "12.34", "5" gives ".05" and "12" gives ".12".
     */
    public static String centsToDecimalString(String cents)
    {
        if (TextUtils.isEmpty(cents))
        {
            return null;
        }

        StringBuilder sb = new StringBuilder(cents);

        if (cents.length() == 1)
        {
            sb.insert(0, "0");
        }
        sb.insert(sb.length() - 2, ".");

        return sb.toString();
    }

    public static String getCurrencySymbol()
    {
        return currencySymbol;
    }

    public static String formatCurrency(boolean includeSymbol, BigDecimal bigNumberToFormat)
    {
        if (bigNumberToFormat == null)
        {
            return null;
        }

        if (includeSymbol)
        {
            return currencyFormatWithSymbol.format(applyCurrencyScale(bigNumberToFormat));
        }

        return currencyFormatNoSymbol.format(applyCurrencyScale(bigNumberToFormat));
    }

    public static String toScaledString(BigDecimal bigNumberToFormat)
    {
        return bigNumberToFormat == null ? null : applyCurrencyScale(bigNumberToFormat).toString();
    }

    public static String stripNonNumeric(String currencyFormatted)
    {
        return currencyFormatted.replaceAll("[^\\d.-]", "");
    }

    /**
     * The percent is divided by 100 at scale 10, and the product is rounded HALF_EVEN to cents:
     * 19.99 at 8.25 gives 19.99 × 0.0825 = 1.649175, then 1.65.
     */
    public static BigDecimal applyPercent(BigDecimal amount, BigDecimal percent)
    {
        return applyCurrencyScale(amount.multiply(percent.divide(new BigDecimal("100"), getScale(), getRoundingMode())));
    }
}
