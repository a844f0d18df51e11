/*
 * Applies a text style such as bold to the first occurrence of a substring within a TextView's
 * current text.
 */
package com.selbetia.posmobile.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

public final class TextHighlighter {

    /**
     * The text is read as a plain String, so any spans already on the view are lost when the new
     * SpannableString is set. Only the first match is styled. An empty textToHighlight matches at
     * index 0 and produces a zero-length span.
     */
    public static void highlightText(TextView textView, int style, String textToHighlight) {
        String text = textView.getText().toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        int matchIndex = text.indexOf(textToHighlight);

        if (matchIndex == -1) {
            return;
        }

        SpannableString wordToSpan = new SpannableString(text);

        wordToSpan.setSpan(new StyleSpan(style), text.indexOf(textToHighlight), text.indexOf(textToHighlight) + textToHighlight.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(wordToSpan);
    }
}
