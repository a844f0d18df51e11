/*
 * Contract for a form field: it collects validators, then validates itself and can show an error.
 */
package com.selbetia.toolkit.ui.form;

public interface FormItem
{

  public void addValidator(Validator validator);

  public boolean validate(boolean showError);

}
