/*
 * Shows the current session mode's prompt message with the mode's header text highlighted in bold.
 * When SessionManager reports that the mode has no prompt, the text is left untouched, and in the
 * layout editor no session lookup happens. The text is set once, at construction.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selbetia.posmobile.util.FontUtils;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TextHighlighter;

public class MobileBannerView extends AppCompatTextView {

    public MobileBannerView(Context context) {
        super(context);
        init();
    }

    public MobileBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }

        setupViews();
    }

    private void setupViews() {
        if (!SessionManager.getMode().getShowPrompt()) {
            return;
        }

        // The message is set first so that TextHighlighter can find the header string inside the
        // text it already holds.
        setText(SessionManager.getMode().getMessageRes());
        String biDirectionalText = getContext().getResources().getString(SessionManager.getMode().getHeaderRes());
        // The header is uppercased before it is matched, so the text is looked up in that form.
        biDirectionalText = biDirectionalText.toUpperCase();
        TextHighlighter.highlightText(this, FontUtils.getBoldTypeface(getContext()).getStyle(), biDirectionalText);
    }
}
