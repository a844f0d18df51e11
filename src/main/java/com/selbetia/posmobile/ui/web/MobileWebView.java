/*
 * A WebView that enables remote debugging of its web content in non-production stages on API 19
 * and up, and rewrites the keyboard action to "next". Each constructor calls the debug helper
 * after super, so the setting holds for code-built and inflated views alike. Input connections are
 * created by super and then edited, so the page's own keyboard action is replaced.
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

public class MobileWebView extends WebView {


    public MobileWebView(Context context) {
        super(context);
        enableDebugIfPossible();
    }

    public MobileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDebugIfPossible();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDebugIfPossible();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr,
                         boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        enableDebugIfPossible();
    }

    @TargetApi(21)
    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        enableDebugIfPossible();
    }

    private void enableDebugIfPossible() {
        // The debug switch is a static, app-wide setting and only exists from KitKat on.
        if ((AppConstants.stage != Environment2.Production) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The editor info must be filled by super before it is masked, or the edits would be lost.
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        // Because action codes overlap in bits, clearing these five leaves the action field at 0;
        // OR-ing NEXT (5) then sets it, e.g. SEND 4 becomes 0, then 5.
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_GO;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEARCH;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEND;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_DONE;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_NONE;
        outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;

        return inputConnection;
    }
}
