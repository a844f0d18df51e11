/*
 * Builds display strings from optional parts and strips non-digits from input. Both joining
 * methods skip null or empty parts and add a separator only when an earlier part was present, so
 * the result never starts with a separator or doubles one.
 */
package com.selbetia.toolkit.utils;

import android.text.TextUtils;

/**
 * Responsible for formatting strings.
 */
public final class iM3StringFormatter
{
    private iM3StringFormatter() {}


    /*
     * PUBLIC METHODS
     */

    public static String formatAddress(String address1, String address2, String address3)
    {
        // Example: ("A", "B", "C") gives "A, B C"; (null, "", "C") gives "C"; all empty gives "".
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(address1))
        {
            stringBuilder.append(address1);
        }

        if (!TextUtils.isEmpty(address2))
        {
            if (!TextUtils.isEmpty(address1))
            {
                stringBuilder.append(", ");
            }
            stringBuilder.append(address2);
        }

        if (!TextUtils.isEmpty(address3))
        {
            if (!TextUtils.isEmpty(address1) || !TextUtils.isEmpty(address2))
            {
                stringBuilder.append(" ");
            }
            stringBuilder.append(address3);
        }

        return stringBuilder.toString();
    }

    /**
     * Example: ("Ann", null, "Lee") gives "Ann Lee"; all parts null or empty gives "".
     */
    public static String formatName(String first, String middle, String last)
    {
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(first))
        {
            stringBuilder.append(first);
        }

        if (!TextUtils.isEmpty(middle))
        {
            if (!TextUtils.isEmpty(first))
            {
                stringBuilder.append(" ");
            }
            stringBuilder.append(middle);
        }

        if (!TextUtils.isEmpty(last))
        {
            if (!TextUtils.isEmpty(first) || !TextUtils.isEmpty(middle))
            {
                stringBuilder.append(" ");
            }
            stringBuilder.append(last);
        }

        return stringBuilder.toString();
    }

    public static String stripNonNumericChars(String stringToStrip)
    {
        if (stringToStrip == null)
        {
            return null;
        }

        // The pattern \D matches any non-digit, so "a1-b2" gives "12"; a string with no digits
        // gives "".
        return stringToStrip.replaceAll("\\D", "");
    }
}
