/*
 * Hosts a MobileCustomWebView that loads one URL passed through newInstance, and reports page
 * start, finish and failures to its parent through WebViewFragmentCallbacks. The fragment is
 * retained, so onAttach reads the arguments and rebinds the parent each time, while onCreateView
 * builds a fresh web view, destroying any previous one, and reloads the URL. The installed client
 * is locked or not per the "lock_web_view" argument. Network, HTTP and SSL failures each reach the
 * parent as onPageError(null) and are written to the audit log.
 */
package com.selbetia.posmobile.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.ui.MobileFragment;
import app.audit.logger.AuditLogger;

public class MobileWebViewFragment extends MobileFragment {

    public static final String TAG = MobileWebViewFragment.class.getCanonicalName();

    private MobileCustomWebView mWebView;
    /**
     * True only between onCreateView and onDestroyView; getWebView returns null outside that
     * window even though mWebView may still be set.
     */
    private boolean mIsWebViewAvailable;
    private WebViewFragmentCallbacks mCallbacks;

    private String mUrl;
    private boolean mShouldLockWebView;

    public MobileWebViewFragment() {
    }

    /**
     * Values travel in the arguments Bundle so they survive fragment recreation; the keys match
     * those read in onAttach.
     */
    public static MobileWebViewFragment newInstance(String url, boolean shouldLockWebView) {
        MobileWebViewFragment fragment = new MobileWebViewFragment();

        Bundle args = new Bundle();
        args.putString("web_view_url", url);
        args.putBoolean("lock_web_view", shouldLockWebView);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without arguments mUrl stays as it was (null at first) and locking stays off.
        if (getArguments() != null) {
            mUrl = getArguments().getString("web_view_url");
            mShouldLockWebView = getArguments().getBoolean("lock_web_view");
        }

        checkParentImplementsCallback(WebViewFragmentCallbacks.class);
        // The cast throws ClassCastException if the parent does not implement the callbacks
        // interface.
        mCallbacks = (WebViewFragmentCallbacks) getParent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, with mWebView and mUrl, across activity recreation; onAttach then
        // points mCallbacks at the new parent.
        setRetainInstance(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A retained fragment still holds the old web view here; it is destroyed before being
        // replaced so it does not linger.
        if (mWebView != null) {
            mWebView.destroy();
        }

        mWebView = new MobileCustomWebView(getActivity());

        mIsWebViewAvailable = true;

        mWebView.setWebViewClient(getWebViewClient());

        // Long presses are consumed and disabled, so no text selection or context menu appears.
        mWebView.setOnLongClickListener(v -> true);
        mWebView.setLongClickable(false);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.loadUrl(mUrl);

        return mWebView;
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Nulled after destroy so a later onCreateView does not destroy it a second time.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        mCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view after the fragment pauses; onResume resumes it before the fragment
        // does.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    private MobileWebViewClient getWebViewClient() {
        // Subclassing the locking client keeps its navigation rule while forwarding page events to
        // the parent.
        return new MobileWebViewClient(mShouldLockWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                AppLogger.logDebug(TAG, "onPageFinished() called with url = [%s]", url);

                mCallbacks.onPageFinished(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                AppLogger.logDebug(TAG, "onPageStarted called with url = [%s]", url);

                mCallbacks.onPageStarted(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the newer overload below reports the error, so it is not reported here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                // Only before API 23 does this older overload report; the message passed is always
                // null.
                mCallbacks.onPageError(null);
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onReceivedError: " + description);
            }

            // The following catches any http errors, if any
            @TargetApi(21)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // A missing favicon is not treated as a page error
                if (request.getUrl().getPath().equals("/favicon.ico")) {
                    return;
                }
                // Any other HTTP error status on any subresource counts as a page error.
                mCallbacks.onPageError(null);
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onReceivedHttpError: " + request.getUrl().toString() + " :: " + errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                AppLogger.logDebug(TAG, "onReceivedSslError() called with error = [%s]", error.toString());
                // The default implementation cancels the load, so the page is not shown despite
                // the certificate error.
                super.onReceivedSslError(view, handler, error);
                mCallbacks.onPageError(null);
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onReceivedSslError: " + error.toString());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The framework's default for this overload calls the older onReceivedError for
                // main-frame errors, which does not report them again from API 23.
                super.onReceivedError(view, request, error);
                // Reached for every failing request, not only the main page, and always passes a
                // null message.
                mCallbacks.onPageError(null);
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "onReceivedError: " + error.toString());
            }
        };
    }

    /**
     * Every call in this fragment passes null as errorMessage; the URL arguments are those
     * reported by the web view.
     */
    public interface WebViewFragmentCallbacks {
        void onPageError(String errorMessage);

        void onPageFinished(String url);

        void onPageStarted(String url);
    }
}
