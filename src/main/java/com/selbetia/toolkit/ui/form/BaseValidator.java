/*
 * Holds a validator's fixed error message, so subclasses only need to implement isValid.
 */
package com.selbetia.toolkit.ui.form;

abstract class BaseValidator implements Validator
{
  private String mMessage;

  public BaseValidator(String message)
  {
    mMessage = message;
  }

  @Override
  public String getMessage()
  {
    return mMessage;
  }

}
