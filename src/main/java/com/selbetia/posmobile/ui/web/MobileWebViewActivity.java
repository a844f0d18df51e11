/*
 * Shows one web page inside a retained fragment, either as a plain viewer closed with a done
 * button or as a terms-of-service screen whose accept and decline buttons finish with RESULT_OK or
 * RESULT_CANCELED. The URL comes from the intent and may be rewritten twice: first onto the brand
 * portal's host, then into a login-token URL carrying session, location, user and device values.
 * The tos flag read in getIntentExtras decides both the button layout and whether branding is
 * forced. Page start, finish and error callbacks from the fragment toggle the progress bar and
 * done button while in the foreground.
 */
package com.selbetia.posmobile.ui.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class MobileWebViewActivity extends MobileActivity implements MobileWebViewFragment.WebViewFragmentCallbacks {
    private static final String TAG = MobileWebViewActivity.class.getCanonicalName();

    private TextView mTxtHeader1;
    private TextView mTxtHeader2;
    private ImageButton mBtnDone;
    private ProgressBar mProgressBar;

    /**
     * Read from the "is_tos_acceptance" extra; stays false when the intent or its extras are
     * absent.
     */
    private boolean mIsTosAcceptance;

    @Override
    protected int getLayoutResource() {
        return R.layout.web_view_activity;
    }

    /**
     * Form encoding, so "/" becomes %2F, "?" %3F, "=" %3D and spaces "+"; UTF-8 is always
     * available but the checked exception must still be declared.
     */
    private String encode(String val) throws UnsupportedEncodingException {
        return URLEncoder.encode(val, "UTF-8");
    }

    /**
     * Keeps only protocol and authority and points at /login-token, passing the original path and
     * query as returnUrl: a path "/terms" with query "v=2" gives returnUrl=%2Fterms%3Fv%3D2.
     * url.getFile() omits the fragment, so any "#" part is dropped; the other values are appended
     * unencoded.
     */
    private String getAuthorizedUrl(String unauthorizedUrl) {
        try {
            URL url = new URL(unauthorizedUrl);
            return url.getProtocol() + "://" + url.getAuthority() +
                    "/login-token" +
                    "?token=" + SessionManager.getAuthToken() +
                    "&locationid=" + AppSettings.getAccountLocationId() +
                    "&userid=" + UserHelper.getUserId() +
                    "&devicetypeid=" + AppSettings.getDeviceType().key +
                    "&returnUrl=" + encode(url.getFile());

        } catch (Exception e) {
            // Any failure, including a malformed or null URL, logs the input and falls through to
            // return null.
            AppLogger.logError(TAG, e, "Exception caught while processing getAuthorizedUrl() with unauthorizedUrl = [%s]", unauthorizedUrl);
        }

        return null;
    }

    // Keeps the URL's path, query and fragment, but swaps in the brand portal's protocol and authority when one is configured.
    private String getBrandedUrl(String unbrandedUrl) {
        try {
            URL url = new URL(unbrandedUrl);
            String protocol = url.getProtocol();
            String authority = url.getAuthority();
            // If the configured portal value is itself malformed, the URL constructor throws and
            // the method returns null instead of the unbranded URL.
            if (!TextUtils.isEmpty(AppSettings.getBrandPortalUrl())) {
                URL brandedUrl = new URL(AppSettings.getBrandPortalUrl());
                protocol = brandedUrl.getProtocol();
                authority = brandedUrl.getAuthority();
            }

            StringBuilder sb = new StringBuilder();
            sb.append(protocol).append("://").append(authority);
            if (!TextUtils.isEmpty(url.getFile())) {
                sb.append(url.getFile());
            }
            // The fragment is re-added with its "#" because getFile does not include it.
            if (!TextUtils.isEmpty(url.getRef())) {
                sb.append("#").append(url.getRef());
            }

            return sb.toString();
        } catch (Exception e) {
            AppLogger.logError(TAG, e, "Exception caught while processing getBrandedUrl() with unbrandedUrl = [%s]", unbrandedUrl);
        }

        return null;
    }

    /**
     * Branding runs before authorization so the login-token URL is built on the branded host; a
     * null from branding makes authorization fail too, leaving the fragment a null URL.
     */
    private MobileWebViewFragment getWebViewFragment() {
        String url = getIntent().getStringExtra("web_view_url");

        AppLogger.logDebug(TAG, "URL provided: [%s]", url);

        // Terms-of-service screens are always branded, whatever the branding extra says.
        if (getIntent().getBooleanExtra("web_view_url_branding_required", false) || mIsTosAcceptance) {
            url = getBrandedUrl(url);
        }

        boolean isAuthRequired = getIntent().getBooleanExtra("web_view_url_auth_required", false);
        if (isAuthRequired) {
            url = getAuthorizedUrl(url);
        }

        // The authorized URL carries the session token, so it is not logged
        AppLogger.logDebug(TAG, "URL to use: [%s]", isAuthRequired ? "<authorized URL>" : url);

        // Link navigation is locked unless the intent explicitly passes false for "lock_web_view".
        return MobileWebViewFragment.newInstance(url, getIntent().getBooleanExtra("lock_web_view", true));
    }

    @Override
    protected void getIntentExtras() {
        // Guards against a missing intent or extras so the flag keeps its false default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIsTosAcceptance = getIntent().getExtras().getBoolean("is_tos_acceptance", false);
        }
    }

    private void setupWebView() {
        // The fragment is retained, so after recreation it is still found by tag; it is then not
        // added again and the URL is not rebuilt.
        if (getSupportFragmentManager().findFragmentByTag(MobileWebViewFragment.TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(R.id.web_view_container, getWebViewFragment(), MobileWebViewFragment.TAG);

            ft.commit();
        }
    }

    @Override
    public void onPageError(String errorMessage) {
        // Web callbacks can arrive while the activity is not in the foreground; no views are
        // touched then.
        if (!mIsActivityInForeground) {
            return;
        }
        // An error shows the done button so the user can still leave the page.
        mBtnDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        if (!mIsActivityInForeground) {
            return;
        }

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(String url) {
        if (!mIsActivityInForeground) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSessionTimerExpired() {
        // With a screen-lock PIN allowed the screen is finished, and the base class expiry
        // handling still runs afterwards.
        if (AppSettings.isAllowScreenLockPin()) {
            finish();
        }
        super.onSessionTimerExpired();
    }

    @Override
    protected void setupNavigationBar() {
        // Do nothing
    }

    @Override
    protected void setupViews() {
        mTxtHeader1 = findViewById(R.id.tos_header_1);
        mTxtHeader2 = findViewById(R.id.tos_header_2);
        mProgressBar = findViewById(R.id.webview_progress);
        mBtnDone = findViewById(R.id.btn_action);
        Button btnNegative = findViewById(R.id.btn_negative);
        Button btnPositive = findViewById(R.id.btn_positive);

        // Done cancels in both modes, so leaving without accepting never returns RESULT_OK.
        mBtnDone.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                hideSoftKeyboard();
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Plain viewer: only the done button and page are shown.
        if (!mIsTosAcceptance) {
            mBtnDone.setVisibility(View.VISIBLE);
            mTxtHeader1.setVisibility(View.GONE);
            mTxtHeader2.setVisibility(View.GONE);
            btnNegative.setVisibility(View.GONE);
            btnPositive.setVisibility(View.GONE);
        } else {
            btnNegative.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    hideSoftKeyboard();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            // Only the accept button finishes with RESULT_OK.
            btnPositive.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    hideSoftKeyboard();
                    setResult(RESULT_OK);
                    finish();
                }
            });

            mBtnDone.setVisibility(View.VISIBLE);
            mTxtHeader1.setVisibility(View.VISIBLE);
            mTxtHeader2.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
        }

        // Runs last, so the views that the fragment's callbacks touch are already bound when it is
        // added.
        setupWebView();
    }
}
