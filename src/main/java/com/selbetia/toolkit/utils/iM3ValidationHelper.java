package com.selbetia.toolkit.utils;

import java.util.Locale;

/**
 * iM3ValidationHelper is a set of static helper utility methods for validating information.
 */
public final class iM3ValidationHelper
{
    private iM3ValidationHelper() {}


    /*
     * PUBLIC METHODS
     */

    /**
     * Returns true if the supplied character sequence matches a known valid country code;
     * otherwise, <i>false</i> is returned;
     * 
     * @param character sequence for a country code.
     * 
     * @return true if the supplied character sequence matches a known valid country code; otherwise, <i>false</i> is returned;
     */
    public static boolean isCountryCode(CharSequence character)
    {
        if (character == null)
        {
            return false;
        }

        // The answer depends on the locales installed on the device, and the comparison ignores
        // case.
        Locale locales[] = Locale.getAvailableLocales();
        for (Locale locale : locales)
        {
            if (locale.getCountry().equalsIgnoreCase(character.toString()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if the supplied character sequence matches a known email pattern; otherwise,
     * <i>false</i> is returned;
     * 
     * @param character sequence for an email address.
     * 
     * @return true if the supplied character sequence matches a known email pattern; otherwise,
     * <i>false</i> is returned;
     */
    public static boolean isEmail(CharSequence character)
    {
        if (character == null)
        {
            return false;
        }

        // matches() must consume the whole input. That means a local part, an @, a domain
        // containing a dot, and a final label of at least two letters.
        return character.toString().matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /**
     * Returns true if the supplied character sequence matches a known valid phone number pattern; otherwise,
     * <i>false</i> is returned;
     * 
     * @param character sequence for a phone number.
     * 
     * @return true if the supplied character sequence matches a known valid phone number pattern; otherwise,
     * <i>false</i> is returned;
     */
    public static boolean isPhone(CharSequence character)
    {
        if (character == null)
        {
            return false;
        }

        // Ten digits in 3-3-4 groups, with the first digit 2 to 9. The first group may have
        // parentheses, and at most one hyphen, dot or space (\040) may sit between groups. "(415)
        // 555-0123" and "4155550123" both pass.
        return character.toString().matches("\\(?[2-9]\\d{2}\\)?[-\\.\\040]?\\d{3}[-\\.\\040]?\\d{4}");
    }

    /**
     * Returns true if the supplied character sequence matches a known valid postal code pattern
     * using the specified locale; otherwise, <i>false</i> is returned;
     * 
     * @param character sequence for a postal code.
     * @param locale to use for the postal code pattern
     * 
     * @return true if the supplied character sequence matches a known valid postal code pattern; otherwise,
     * <i>false</i> is returned;
     */
    public static boolean isPostalCode(CharSequence character, Locale locale) throws UnsupportedOperationException
    {
        if (character == null)
        {
            return false;
        }

        // A null locale throws NullPointerException here. Any country other than US or CA throws
        // instead of returning false, but a null code has already returned false before either
        // check.
        switch (locale.getCountry())
        {
            case "US":
                // Five digits with an optional four-digit extension, hyphen optional. "12345",
                // "12345-6789" and "123456789" all pass.
                return character.toString().matches("\\d{5}(-?\\d{4})?");
            case "CA":
                // First an alternating letter-digit pattern with an optional middle space. Then D,
                // F, I, O, Q and U are rejected anywhere, and W and Z in first place. "K1A 0B1"
                // passes.
                return 
                    character.toString().matches("[a-zA-Z]\\d[a-zA-Z] ?\\d[a-zA-Z]\\d") &&
                    !character.toString().matches(".*[DdFfIiOoQqUu].*") &&
                    !character.toString().matches("[WwZz].*");

            default:
                throw new UnsupportedOperationException("The specified locale is not supported.");
        }
    }

    /**
     * Returns true if the supplied character sequence matches a known valid postal code pattern
     * using the US locale; otherwise, <i>false</i> is returned;
     * 
     * @param character sequence for a postal code.
     * 
     * @return true if the supplied character sequence matches a known valid postal code pattern; otherwise,
     * <i>false</i> is returned;
     */
    public static boolean isPostalCode(CharSequence character)
    {
        return isPostalCode(character, Locale.US);
    }

    /**
     * Returns true if the supplied character sequence matches a known valid state  provence or 
     * territory code using the specified locale; otherwise, <i>false</i> is returned;
     * 
     * @param character sequence for a state  provence or territory code.
     * @param locale to use for the state  provence or territory code
     * 
     * @return true if the supplied character sequence matches  a known valid state  provence or 
     * territory code; otherwise, <i>false</i> is returned;
     */
    public static boolean isStateCode(CharSequence character, Locale locale)
    {
        if (character == null)
        {
            return false;
        }

        switch (locale.getCountry())
        {
            case "US":
                // Case-insensitive whole-string match against two-letter codes, including
                // territories and other codes beyond the fifty states.
                return character.toString().matches("(?i:AL|AK|AZ|AR|CA|CO|CT|DE|DC|FL|GA|HI|ID|IL|IN|IA|KS|KY|LA|ME|MD|MA|MI|MN|MS|MO|MT|NE|NV|NH|NJ|NM|NY|NC|ND|OH|OK|OR|PA|RI|SC|SD|TN|TX|UT|VT|VA|WA|WV|WI|WY|AS|GU|MP|PR|VI|FM|AA|AE|AP|CZ|PI|TT|CM)");
            case "CA":
                return character.toString().matches("(?i:AB|BC|MB|NB|NL|NS|NT|NU|ON|PE|QC|SK|YT)");

            default:
                throw new UnsupportedOperationException("The specified locale is not supported.");
        }
    }

    /**
     * Returns true if the supplied character sequence matches a known valid state code pattern
     * using the US locale; otherwise, <i>false</i> is returned;
     * 
     * @param character sequence for a state provence or territory code.
     * 
     * @return true if the supplied character sequence matches a known valid state code pattern; otherwise,
     * <i>false</i> is returned;
     */
    public static boolean isStateCode(CharSequence character)
    {
        return isStateCode(character, Locale.US);
    }
}
