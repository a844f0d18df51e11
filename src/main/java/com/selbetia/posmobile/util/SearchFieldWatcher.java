/*
 * Wraps another TextWatcher for a search field. Each callback is passed on to the delegate, and
 * after each edit the clear icon and the container background are switched to match whether the
 * field is empty.
 */
package com.selbetia.posmobile.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.tmobile.posmobile.R;

final class SearchFieldWatcher extends TextWatcherAdapter {

    final TextWatcher delegate;
    final ImageView clearIcon;
    final View container;

    SearchFieldWatcher(TextWatcher delegate, ImageView clearIcon, View container) {
        super();

        this.delegate = delegate;
        this.clearIcon = clearIcon;
        this.container = container;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delegate runs first, so it handles the new text before the icon and background
        // change.
        delegate.afterTextChanged(s);
        // GONE, not INVISIBLE, so the hidden icon takes no space; any non-empty text shows it
        // again on the dark blue background.
        if (s.length() == 0) {
            clearIcon.setVisibility(View.GONE);
            this.container.setBackgroundResource(R.drawable.bg_circular_dark_gray);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
            this.container.setBackgroundResource(R.drawable.bg_circular_dark_blue);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        delegate.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        delegate.onTextChanged(s, start, before, count);
    }
}
