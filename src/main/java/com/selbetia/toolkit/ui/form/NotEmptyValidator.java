/*
 * Rejects null or zero-length values; iM3FormEditText trims its text first, so whitespace-only
 * input also fails.
 */
package com.selbetia.toolkit.ui.form;

import android.text.TextUtils;

public class NotEmptyValidator extends BaseValidator
{

  public NotEmptyValidator(String message)
  {
    super(message);
  }

  @Override
  public boolean isValid(String value)
  {
    return !TextUtils.isEmpty(value);
  }

}
