/*
 * A WebView that turns on remote web-content debugging outside production on KitKat or newer, and
 * forces the soft keyboard to offer a "next" action. Every constructor runs the same helper after
 * super, so the debug setting applies however the view is built or inflated. The keyboard change
 * happens after the framework fills the editor info, so it overrides whatever action the page
 * requested.
 */
package com.selbetia.posmobile.ui.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.selbetia.posmobile.AppConstants;
import com.selbetia.posmobile.constants.AppConstants.Environment2;

public class MobileCustomWebView extends WebView {


    public MobileCustomWebView(Context context) {
        super(context);
        enableDebugIfPossible();
    }

    public MobileCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDebugIfPossible();
    }

    public MobileCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDebugIfPossible();
    }

    public MobileCustomWebView(Context context, AttributeSet attrs, int defStyleAttr,
                               boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        enableDebugIfPossible();
    }

    @TargetApi(21)
    public MobileCustomWebView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        enableDebugIfPossible();
    }

    private void enableDebugIfPossible() {
        // setWebContentsDebuggingEnabled is static and process-wide, and it exists only from API
        // 19, hence the version check.
        if ((AppConstants.stage != Environment2.Production) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super fills outAttrs first; the masking below must come after it or the framework would
        // overwrite it.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        // The action codes share bits (NONE 1, GO 2, SEARCH 3, SEND 4, DONE 6), so clearing all
        // five zeroes the low three bits; GO (2), for example, becomes 0 and then 5, which is
        // NEXT.
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_GO;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEARCH;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEND;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_DONE;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_NONE;
        outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;

        return inputConnection;
    }
}
