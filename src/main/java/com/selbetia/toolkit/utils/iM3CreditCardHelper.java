/*
 * Card-number utilities that detect the card network from the leading digits and derive grouping,
 * masking, expected number and security-code lengths from it. The brand checks are plain prefix
 * tests on the raw string, and the length lookups and both formatters call them. isNumberValid
 * combines the expected length with a Luhn checksum. The expiry checks compare month and two-digit
 * year against the device clock.
 */
package com.selbetia.toolkit.utils;

import java.util.Calendar;

public class iM3CreditCardHelper
{
  private iM3CreditCardHelper()
  {
  }

  public static String formatNumber(String _number, char _delimiter)
  {
    StringBuilder sb = new StringBuilder(_number);
    // Amex numbers are grouped 4-6-5: "378282246310005" becomes "3782 822463 10005" with a space
    // delimiter, because index 11 already counts the first inserted delimiter.
    if (iM3CreditCardHelper.isAmericanExpress(_number))
    {
      if (sb.length() >= 4)
      {
        sb.insert(4, _delimiter);
        if (sb.length() >= 11)
        {
          sb.insert(11, _delimiter);
        }
      }
    }
    else
    {
      // Other brands are grouped 4-4-4-4, and each later insert index allows for the delimiters
      // already added, so "4111111111111111" becomes "4111 1111 1111 1111". Exactly four digits
      // get a trailing delimiter: "4111" becomes "4111 ".
      if (sb.length() >= 4)
      {
        sb.insert(4, _delimiter);
        if (sb.length() >= 9)
        {
          sb.insert(9, _delimiter);
          if (sb.length() >= 14)
          {
            sb.insert(14, _delimiter);
          }
        }
      }
    }

    return sb.toString();
  }

  public static String last4digits(String _number)
  {
    // Needs at least four characters; a shorter string makes substring throw
    // StringIndexOutOfBoundsException.
    return _number.substring(_number.length() - 4, _number.length());
  }

  public static String obfuscateNumber(String _number, int _showFirst, int _showLast, char _character, boolean _format)
  {
    // Each count must fit within the string, or substring throws; "4111111111111111" with 4, 4 and
    // '*' gives "4111********1111".
    String prefix = _number.substring(0, _showFirst);
    String suffix = _number.substring(_number.length() - _showLast);

    int length = _number.length() - (_showFirst + _showLast);

    // Obfuscate number
    StringBuilder sb = new StringBuilder();
    sb.append(prefix);
    for (int i = 0; i < length; i++)
    {
      sb.append(_character);
    }
    sb.append(suffix);

    // Format number
    if (_format)
    {
      // The brand is read from the unmasked input, so the masked digits never affect grouping. The
      // insert positions match formatNumber, always with a space, giving "4111 **** **** 1111".
      if (iM3CreditCardHelper.isAmericanExpress(_number))
      {
        if (sb.length() >= 4)
        {
          sb.insert(4, ' ');
          if (sb.length() >= 11)
          {
            sb.insert(11, ' ');
          }
        }
      }
      else
      {
        if (sb.length() >= 4)
        {
          sb.insert(4, ' ');
          if (sb.length() >= 9)
          {
            sb.insert(9, ' ');
            if (sb.length() >= 14)
            {
              sb.insert(14, ' ');
            }
          }
        }
      }
    }

    return sb.toString();
  }

  public static boolean isVisa(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("4"))
    {
      return true;
    }

    return false;
  }

  public static boolean isMasterCard(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("51"))
    {
      return true;
    }
    if (_number.startsWith("52"))
    {
      return true;
    }
    if (_number.startsWith("53"))
    {
      return true;
    }
    if (_number.startsWith("54"))
    {
      return true;
    }
    if (_number.startsWith("55"))
    {
      return true;
    }

    return false;
  }

  public static boolean isAmericanExpress(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("34"))
    {
      return true;
    }
    if (_number.startsWith("37"))
    {
      return true;
    }

    return false;
  }

  public static boolean isDiscover(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("6011"))
    {
      return true;
    }
    if (_number.startsWith("65"))
    {
      return true;
    }

    return false;
  }

  public static boolean isDinersClub(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("300"))
    {
      return true;
    }
    if (_number.startsWith("301"))
    {
      return true;
    }
    if (_number.startsWith("302"))
    {
      return true;
    }
    if (_number.startsWith("303"))
    {
      return true;
    }
    if (_number.startsWith("304"))
    {
      return true;
    }
    if (_number.startsWith("305"))
    {
      return true;
    }
    if (_number.startsWith("36"))
    {
      return true;
    }
    if (_number.startsWith("38"))
    {
      return true;
    }

    return false;
  }

  public static boolean isJcb1(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("2131"))
    {
      return true;
    }
    if (_number.startsWith("1800"))
    {
      return true;
    }

    return false;
  }

  public static boolean isJcb2(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    if (_number.startsWith("35"))
    {
      return true;
    }

    return false;
  }

  /**
   * Only the card number's prefix is examined. Null or unrecognised prefixes default to 16.
   */
  public static int getNumberLengthBasedOnType(String _cardNumber)
  {
    if (_cardNumber != null)
    {
      // No prefix tested here belongs to two brands, so the order of the checks does not change
      // the length returned.
      if (iM3CreditCardHelper.isVisa(_cardNumber))
      {
        return 16;
      }
      if (iM3CreditCardHelper.isMasterCard(_cardNumber))
      {
        return 16;
      }
      if (iM3CreditCardHelper.isAmericanExpress(_cardNumber))
      {
        return 15;
      }
      if (iM3CreditCardHelper.isDiscover(_cardNumber))
      {
        return 16;
      }
      if (iM3CreditCardHelper.isDinersClub(_cardNumber))
      {
        return 14;
      }
      if (iM3CreditCardHelper.isJcb1(_cardNumber))
      {
        return 15;
      }
      if (iM3CreditCardHelper.isJcb2(_cardNumber))
      {
        return 16;
      }
    }

    return 16;
  }

  public static int getCvnLengthBasedOnType(String _cardNumber)
  {
    if (_cardNumber != null)
    {
      if (iM3CreditCardHelper.isVisa(_cardNumber))
      {
        return 3;
      }
      if (iM3CreditCardHelper.isMasterCard(_cardNumber))
      {
        return 3;
      }
      if (iM3CreditCardHelper.isAmericanExpress(_cardNumber))
      {
        // Amex is the only brand given a four-digit code; every other case, including null and
        // unknown numbers, expects three.
        return 4;
      }
      if (iM3CreditCardHelper.isDiscover(_cardNumber))
      {
        return 3;
      }
      if (iM3CreditCardHelper.isDinersClub(_cardNumber))
      {
        return 3;
      }
      if (iM3CreditCardHelper.isJcb1(_cardNumber))
      {
        return 3;
      }
      if (iM3CreditCardHelper.isJcb2(_cardNumber))
      {
        return 3;
      }
    }

    return 3;
  }

  public static boolean isNumberValid(String _number)
  {
    if (_number == null)
    {
      return false;
    }

    // The length check rejects before the checksum runs, so an empty string fails here against the
    // expected 16, although luhnValidate alone would accept it.
    if (_number.length() != getNumberLengthBasedOnType(_number))
    {
      return false;
    }

    return luhnValidate(_number);
  }

  /**
   * Credit card CVN validation
   *
   * @param _cvn      the security code of the card
   * @param _cardNumber the card number used to determine the expected CVN length. For example, if it's a MC & has 3 digits, then it's a valid CVN.
   * @return true if the cvn is valid.
   */
  public static boolean isCvnValid(String _cvn, String _cardNumber)
  {
    if (_cvn == null)
    {
      return false;
    }

    // Only the length is compared; the characters of the code are not checked to be digits.
    if (_cvn.length() != getCvnLengthBasedOnType(_cardNumber))
    {
      return false;
    }

    return true;
  }

  /**
   * Credit card validation
   *
   * @param _dateExp An expiration date of a card in the format MM/YY (i.e. "01/13")
   * @return true if the expiration date supplied is valid.
   */
  public static boolean isCardExpDateValid(String _dateExp)
  {
    if (_dateExp == null)
    {
      return false;
    }

    // Subtracting 2000 turns the calendar year into the two-digit form that the input uses.
    final int intYear2Digit = Calendar.getInstance().get(Calendar.YEAR) - 2000;
    // Calendar months start at zero, so one is added to match MM values 1 to 12.
    final int intMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    // Strings shorter than MM/YY are rejected here; a month or year part that is not a number
    // makes parseInt throw NumberFormatException.
    if (_dateExp.length() < 5)
    {
      return false;
    }
    else if (Integer.parseInt(_dateExp.split("/")[0]) < 1)
    { // Month
      return false;
    }
    else if (Integer.parseInt(_dateExp.split("/")[0]) > 12)
    { // Month
      return false;
    }
    else if (Integer.parseInt(_dateExp.split("/")[1]) < intYear2Digit)
    { // Year
      // The year must lie between the current two-digit year and ten years later, so any year
      // already past fails here.
      return false;
    }
    else if (Integer.parseInt(_dateExp.split("/")[1]) > (intYear2Digit + 10))
    { // Year
      return false;
    }
    // Credit Card Expiration
    else if ((Integer.parseInt(_dateExp.split("/")[0]) < intMonth) && (Integer.parseInt(_dateExp.split("/")[1]) <= intYear2Digit))
    {
      // This is reached only when the year is in range, so it rejects months before the current
      // one in the current year; the current month still passes, so a card stays valid through its
      // expiry month.
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Credit card validation
   *
   * @param _strMonth The month string in the format MM (i.e. "01")
   * @param _strYear  The year string in the format YY (i.e. "13")
   * @return true if the expiration date supplied is valid.
   */
  public static boolean isCardExpDateValid(String _strMonth, String _strYear)
  {
    if ((_strMonth == null) || (_strYear == null))
    {
      return false;
    }

    final int intYear2Digit = Calendar.getInstance().get(Calendar.YEAR) - 2000;
    final int intMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    // Emptiness is checked on the trimmed text, but parsing uses the raw strings, so surrounding
    // spaces make parseInt throw NumberFormatException; the other rules match the MM/YY overload.
    if (_strMonth.trim().length() == 0)
    {
      return false;
    }
    else if (_strYear.trim().length() == 0)
    {
      return false;
    }
    else if (Integer.parseInt(_strMonth) < 1)
    { // Month
      return false;
    }
    else if (Integer.parseInt(_strMonth) > 12)
    { // Month
      return false;
    }
    else if (Integer.parseInt(_strYear) < intYear2Digit)
    { // Year
      return false;
    }
    else if (Integer.parseInt(_strYear) > (intYear2Digit + 10))
    { // Year
      return false;
    }
    // Credit Card Expiration
    else if ((Integer.parseInt(_strMonth) < intMonth) && (Integer.parseInt(_strYear) <= intYear2Digit))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public static boolean luhnValidate(String _cardNumber)
  {
    if (_cardNumber == null)
    {
      return false;
    }

    int sum = 0;
    boolean alternate = false;
    for (int i = _cardNumber.length() - 1; i >= 0; i--)
    {
      // Each character is parsed as one digit; any other character throws NumberFormatException,
      // so separators must be removed first.
      int n = Integer.parseInt(_cardNumber.substring(i, i + 1));
      // Starting from the rightmost digit, every second digit is doubled.
      if (alternate)
      {
        n *= 2;
        if (n > 9)
        {
          // For doubled values from 10 to 18 this equals the sum of their two digits: 7 doubles to
          // 14 and becomes 5.
          n = (n % 10) + 1;
        }
      }
      sum += n;
      alternate = !alternate;
    }
    // "4111111111111111" sums to 30 and passes; an empty string sums to 0 and also passes.
    return (sum % 10 == 0);
  }
}
