/*
 * Cancels every in-page link navigation when built locked, by returning true from
 * shouldOverrideUrlLoading; an unlocked client leaves URL loading to the default handling.
 */
package com.selbetia.posmobile.ui.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MobileWebViewClient extends WebViewClient {

    private boolean mShouldLockWebView;

    public MobileWebViewClient(boolean lockWebView) {
        mShouldLockWebView = lockWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (mShouldLockWebView) {
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
