/*
 * Groups form items and validates them in the order they were added. addItem attaches the given
 * validators to an item before storing it, and returns the form so calls can be chained. The
 * shorter validate overloads default to checking every item and showing errors.
 */
package com.selbetia.toolkit.ui.form;

import java.util.ArrayList;
import java.util.List;

public class Form
{
  private List<FormItem> formItems;

  public Form()
  {
    formItems = new ArrayList<>();
  }

  public Form addItem(FormItem item, Validator... validators)
  {
    for (Validator validator : validators)
    {
      item.addValidator(validator);
    }

    formItems.add(item);

    return this;
  }

  public boolean validate()
  {
    return validate(true);
  }

  public boolean validate(boolean allTheWay)
  {
    return validate(allTheWay, true);
  }

  public boolean validate(boolean allTheWay, boolean showError)
  {
    boolean valid = true;

    for (FormItem item : formItems)
    {
      if (item == null)
      {
        // A null item can only reach the list when it is added with no validators, because
        // addValidator is otherwise called on it first.
        throw new NullPointerException("Cannot validate null form item at index " + formItems.indexOf(item) + ".");
      }

      boolean itemValid = item.validate(showError);

      if (!itemValid)
      {
        // Going on after a failure lets every invalid item show its own error; passing false stops
        // at the first invalid item.
        if (allTheWay)
        {
          valid = false;
        }
        else
        {
          return false;
        }
      }
    }

    return valid;
  }

}
