/*
 * A mutable settings holder for an HTTP client: timeouts, connection pool limits, keep-alive,
 * cookies, retries, user agent, system-property use and SSL setup. Each field starts from its
 * matching DEFAULT_ constant, or from null for the two SSL fields. Each getter returns the stored
 * value. Each setter overwrites it with no checks. Nothing is computed, so whatever is set is
 * exactly what a reader of this object sees.
 */
package com.selbetia.toolkit.network;

import cz.msebera.android.httpclient.conn.socket.LayeredConnectionSocketFactory;

import javax.net.ssl.SSLContext;

public class iM3HttpComponentsClientConfig {

    /**
     * The trailing comments show these int durations are milliseconds: 5000 is 5 s, 30000 is 30 s,
     * 180000 is 3 min and 300000 is 5 min.
     */
    public static final int DEFAULT_CONNECTION_REQUEST_TIMEOUT = 5000;  // 5 Seconds
    public static final int DEFAULT_CONNECTION_TIMEOUT = 5000;  // 5 Seconds
    public static final boolean DEFAULT_COOKIES_ENABLED = true;
    public static final boolean DEFAULT_DISABLE_AUTOMATIC_RETRIES = true;
    public static final boolean DEFAULT_KEEP_ALIVE = true;
    public static final int DEFAULT_KEEP_ALIVE_DURATION = 300000;  // 5 Minutes
    /**
     * The default per-route limit (10) is below the overall limit (40), but no setter enforces
     * that relation, so a caller can set a per-route value larger than the total.
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 40;
    public static final int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 10;
    public static final int DEFAULT_SO_READ_TIMEOUT = 30000; // 30 Seconds
    public static final int DEFAULT_TIME_TO_LIVE = 180000;  // 3 Minutes
    /**
     * The default user agent is null, so getUserAgent returns null until setUserAgent is called
     * with a value.
     */
    public static final String DEFAULT_USER_AGENT = null;
    public static final boolean DEFAULT_USE_SYSTEM_PROPERTIES = false;

    /**
     * Each instance field is initialised from its DEFAULT_ constant, so a freshly constructed
     * object reports exactly the defaults above through its getters.
     */
    private int mConnectionRequestTimeout = DEFAULT_CONNECTION_REQUEST_TIMEOUT;
    private int mConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    private int mSoReadTimeout = DEFAULT_SO_READ_TIMEOUT;
    private int mTimeToLive = DEFAULT_TIME_TO_LIVE;
    private int mKeepAliveDuration = DEFAULT_KEEP_ALIVE_DURATION;
    private boolean mCookiesEnabled = DEFAULT_COOKIES_ENABLED;
    private int mMaxConnections = DEFAULT_MAX_CONNECTIONS;
    private int mMaxConnectionsPerRoute = DEFAULT_MAX_CONNECTIONS_PER_ROUTE;
    private boolean mKeepAlive = DEFAULT_KEEP_ALIVE;
    private boolean mDisableAutomaticRetries = DEFAULT_DISABLE_AUTOMATIC_RETRIES;
    private String mUserAgent = DEFAULT_USER_AGENT;
    private boolean mUseSystemProperties = DEFAULT_USE_SYSTEM_PROPERTIES;
    /**
     * Unlike the other settings, the SSL fields have no DEFAULT_ constant; they start null and
     * stay null unless setSSLContext or setSSLSocketFactory is called.
     */
    private SSLContext mSSLContext = null;
    private LayeredConnectionSocketFactory mSSLSocketFactory = null;

    /**
     * Getters return the field as stored, with no fallback to the defaults, so a value set to zero
     * or negative comes back unchanged.
     */
    public int getConnectionRequestTimeout() {
        return mConnectionRequestTimeout;
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public boolean getCookiesEnabled() {
        return mCookiesEnabled;
    }

    public boolean getDisableAutomaticRetries() {
        return mDisableAutomaticRetries;
    }

    public boolean getKeepAlive() {
        return mKeepAlive;
    }

    public int getKeepAliveDuration() {
        return mKeepAliveDuration;
    }

    public int getMaxConnections() {
        return mMaxConnections;
    }

    public int getMaxConnectionsPerRoute() {
        return mMaxConnectionsPerRoute;
    }

    /**
     * Returns the same SSLContext reference that was last passed to setSSLContext, or null if it
     * was never set.
     */
    public SSLContext getSSLContext() {
        return mSSLContext;
    }

    public LayeredConnectionSocketFactory getSSLSocketFactory() {
        return mSSLSocketFactory;
    }

    public int getSoReadTimeout() {
        return mSoReadTimeout;
    }

    public int getTimeToLive() {
        return mTimeToLive;
    }

    public boolean getUseSystemProperties() {
        return mUseSystemProperties;
    }

    public String getUserAgent() {
        return mUserAgent;
    }


    /**
     * Setters assign directly, with no range or null checks, so zero, negative or null arguments
     * are kept exactly as given, and each call replaces the previous value.
     */
    public void setConnectionRequestTimeout(int connectionDwellTimeout) {
        mConnectionRequestTimeout = connectionDwellTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    public void setCookiesEnabled(boolean cookiesEnabled) {
        mCookiesEnabled = cookiesEnabled;
    }

    public void setDisableAutomaticRetries(boolean disableAutomaticRetries) {
        mDisableAutomaticRetries = disableAutomaticRetries;
    }

    public void setKeepAlive(boolean keepAlive) {
        mKeepAlive = keepAlive;
    }

    public void setKeepAliveDuration(int keepAliveDuration) {
        mKeepAliveDuration = keepAliveDuration;
    }

    public void setMaxConnections(int maxConnections) {
        mMaxConnections = maxConnections;
    }

    public void setMaxConnectionsPerRoute(int maxConnectionsPerRoute) {
        mMaxConnectionsPerRoute = maxConnectionsPerRoute;
    }

    /**
     * Only the reference is stored, so changes made later to that context object are visible to
     * anyone reading getSSLContext.
     */
    public void setSSLContext(SSLContext sslContext) {
        mSSLContext = sslContext;
    }

    public void setSSLSocketFactory(LayeredConnectionSocketFactory sslSocketFactory) {
        mSSLSocketFactory = sslSocketFactory;
    }

    public void setSoReadTimeout(int soReadTimeout) {
        mSoReadTimeout = soReadTimeout;
    }

    public void setTimeToLive(int timeToLive) {
        mTimeToLive = timeToLive;
    }

    public void setUseSystemProperties(boolean useSystemProperties) {
        mUseSystemProperties = useSystemProperties;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }
}
