/*
 * On every click, puts the caret after the last character of the host watcher's edit text, so new
 * input is appended.
 */
package com.selbetia.pos.library.utils;

import android.view.View;

class SelectEndClickListener implements View.OnClickListener
{
    final NumericInputWatcher host;

    SelectEndClickListener(final NumericInputWatcher caller)
    {
        host = caller;
    }

    @Override
    public void onClick(final View v)
    {
        host.editText.setSelection(host.editText.getText().length());
    }
}
