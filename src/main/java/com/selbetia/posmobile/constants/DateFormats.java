/*
 * Shares one SimpleDateFormat in the device's default locale, giving output such as "03/07/24
 * 4:05 PM".
 */
package com.selbetia.posmobile.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date format constants.
 */
public class DateFormats {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd/yy'   'h:mm a",
            Locale.getDefault());

}
