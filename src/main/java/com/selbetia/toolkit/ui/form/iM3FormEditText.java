/*
 * Text field that acts as a FormItem: validators run in insertion order against the trimmed text,
 * and the first failing validator's message is shown with setError. Every constructor registers
 * the field as its own TextWatcher. Any later edit, including setValue, therefore clears the error
 * until the next validation.
 */
package com.selbetia.toolkit.ui.form;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.selbetia.toolkit.views.iM3EditText;

import java.util.ArrayList;
import java.util.List;

public class iM3FormEditText extends iM3EditText implements FormItem, TextWatcher
{
  private final List<Validator> mFormValidators = new ArrayList<>();

  public iM3FormEditText(Context context)
  {
    super(context);

    init();
  }

  public iM3FormEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    init();
  }

  public iM3FormEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    init();
  }

  private void init()
  {
    // Without this listener, an error would stay visible after the user corrects the text.
    addTextChangedListener(this);
  }

  //
  // FormItem methods
  //
  @Override
  public void addValidator(Validator validator)
  {
    mFormValidators.add(validator);
  }

  public List<Validator> getValidators()
  {
    // Returns the live list, so changes made through it affect later validation.
    return mFormValidators;
  }

  public void removeValidator(Validator validator)
  {
    mFormValidators.remove(validator);
  }

  public boolean validate()
  {
    return validate(true);
  }

  @Override
  public boolean validate(boolean showError)
  {
    if (mFormValidators == null)
    {
      return true;
    }

    boolean valid = true;

    for (Validator validator : mFormValidators)
    {
      // The text is read again for each validator; with no validators the loop is skipped and the
      // field counts as valid.
      valid = validator.isValid(getValue());

      if (!valid)
      {
        if (showError)
        {
          setError(validator.getMessage());
        }

        // Stopping here keeps the first failing validator's message instead of a later one.
        break;
      }
    }

    return valid;
  }

  public String getValue()
  {
    return getText().toString().trim();
  }

  public void setValue(String value)
  {
    setText(value);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
  {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
  {

  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    setError(null);
  }

}
