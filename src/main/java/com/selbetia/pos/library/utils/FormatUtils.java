package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class FormatUtils
{
    public static String formatFullName(String firstName, String lastName, boolean abbreviateName)
    {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(firstName))
        {
            sb.append(firstName);
        }

        // A space follows any first name, so a first name alone returns "Jo " with the trailing
        // space.
        if (sb.length() > 0)
        {
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(lastName))
        {
            if (abbreviateName)
            {
                // Only the first character is kept, so "Smith" becomes "S." and the full result is
                // "Jo S.".
                sb.append(lastName.substring(0, 1) + '.');
            }
            else
            {
                sb.append(lastName);
            }
        }

        // Both names empty or null gives the fixed placeholder text.
        return sb.toString().length() > 0 ? sb.toString() : "Name Unavailable";
    }

    /**
     * Formats a Date with the given format and time zone.
     *
     * @param dateToFormat The Date to format
     * @param timeZone     the TimeZone to convert to
     * @param dateFormat   the date format
     * @return The formatted date, or null if dateToFormat is null.
     */
    public static String formatDate(Date dateToFormat, TimeZone timeZone, String dateFormat)
    {
        if (dateToFormat == null)
        {
            return null;
        }

        // The default locale controls month and day names in the output.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        sdf.setTimeZone(timeZone);

        return sdf.format(dateToFormat);
    }
}
