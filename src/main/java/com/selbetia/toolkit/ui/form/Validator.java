/*
 * Checks one string value and supplies the message shown when the check fails.
 */
package com.selbetia.toolkit.ui.form;

public interface Validator
{

  public String getMessage();

  public boolean isValid(String value);

}
