/*
 * Task posted on focus gain that moves the caret to the end of the edit text, reaching it through
 * the focus listener's host.
 */
package com.selbetia.pos.library.utils;

class SelectEndRunnable implements Runnable
{
    final FocusSelectListener host;

    SelectEndRunnable(final FocusSelectListener caller)
    {
        host = caller;
    }

    @Override
    public void run()
    {
        host.host.editText.setSelection(host.host.editText.getText().length());
    }
}
