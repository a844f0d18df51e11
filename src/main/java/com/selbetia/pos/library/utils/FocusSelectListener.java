/*
 * Moves the caret of the host watcher's edit text to the end whenever the field gains focus, by
 * posting a SelectEndRunnable to the given handler so it runs later rather than inside the focus
 * callback.
 */
package com.selbetia.pos.library.utils;

import android.os.Handler;
import android.view.View;

class FocusSelectListener implements View.OnFocusChangeListener
{
    final NumericInputWatcher host;
    final Handler handler;

    FocusSelectListener(final NumericInputWatcher caller, final Handler handler)
    {
        host = caller;
        this.handler = handler;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus)
    {
        if (hasFocus)
        {
            handler.post(new SelectEndRunnable(this));
        }
    }
}
