/*
 * Wraps the bundled HttpClient library behind the iM3HttpAdapter interface and keeps a small pool
 * of CloseableHttpClient objects that all share one PoolingHttpClientConnectionManager. Each head,
 * get, post, put or delete call builds a request and passes it to httpRequest. That method takes
 * or creates a free pooled client through getHttpAdapterPoolMetaData, executes the request, marks
 * the client free again and copies status, headers and body into an iM3HttpResponse. Timeouts and
 * the user agent can only be changed while the pool is still empty. destroy closes every pooled
 * client and shuts the connection manager down on a background task.
 */
package com.selbetia.toolkit.network;

import android.os.AsyncTask;
import android.util.SparseArray;

import cz.msebera.android.httpclient.ConnectionReuseStrategy;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpHead;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.config.Registry;
import cz.msebera.android.httpclient.config.RegistryBuilder;
import cz.msebera.android.httpclient.conn.ConnectionKeepAliveStrategy;
import cz.msebera.android.httpclient.conn.HttpClientConnectionManager;
import cz.msebera.android.httpclient.conn.socket.LayeredConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.socket.PlainConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.VersionInfo;
import cz.msebera.android.httpclient.impl.DefaultConnectionReuseStrategy;
import cz.msebera.android.httpclient.impl.NoConnectionReuseStrategy;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.impl.conn.PoolingHttpClientConnectionManager;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.EntityUtils;
import app.info.BuildInfo;

import com.selbetia.toolkit.utils.iM3NetHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

/**
 * Settings live in mHttpComponentsClientConfig and are read lazily: the SSL factory, connection
 * manager and user agent are filled in the first time buildClient runs, so later config changes do
 * not reach clients already built.
 */
public class iM3HttpComponentsClientAdapter implements iM3HttpAdapter
{
	@Override
	public int getConnectionTimeout()
	{
		return mHttpComponentsClientConfig.getConnectionTimeout();
	}
	
	@Override
	public int getReadTimeout()
	{
		return mHttpComponentsClientConfig.getSoReadTimeout();
	}
	
	@Override
	public String getUserAgent()
	{
		return mHttpComponentsClientConfig.getUserAgent();
	}
	
	/**
	 * Ignored once any client has been pooled, because each client is built with a copy of
	 * mRequestConfig; rebuilding mRequestConfig here means later requests and new clients both
	 * pick up the value.
	 */
	@Override
	public void setConnectionTimeout(int connectionTimeout)
	{
		if (mHttpAdapters.size() == 0)
		{
			mHttpComponentsClientConfig.setConnectionTimeout(connectionTimeout);
			mRequestConfig = createRequestConfig();
		}
	}
	
	@Override
	public void setReadTimeout(int socketTimeout)
	{
		if (mHttpAdapters.size() == 0)
		{
			mHttpComponentsClientConfig.setSoReadTimeout(socketTimeout);
			mRequestConfig = createRequestConfig();
		}
	}
	
	/**
	 * Has no effect after the first client exists, since the user agent is passed to each
	 * HttpClientBuilder only when it is built.
	 */
	@Override
	public void setUserAgent(String userAgent)
	{
		if (mHttpAdapters.size() == 0)
		{
			mHttpComponentsClientConfig.setUserAgent(userAgent);
		}
	}
	
	/**
	 * VERSION is evaluated once when the class loads and is only written to the log by the
	 * constructor.
	 */
	private static final Logger LOGGER = Logger.getLogger(iM3HttpComponentsClientAdapter.class.getName());
	private static final long POOLED_CLIENT_OBJECT_TIMEOUT = 300000; // 5 minutes
	private static final String VERSION = BuildInfo.getVersion() + ":" + defaultUserAgent();

	/**
	 * Replaced with a default instance by the constructor when null, so the other methods use it
	 * without a null check.
	 */
	private iM3HttpComponentsClientConfig mHttpComponentsClientConfig = null;
	/**
	 * Copied into every request and every newly built client; rebuilt by the timeout setters.
	 */
	private RequestConfig mRequestConfig;
	/**
	 * Source of pool ids, which start at 1 and only grow, so a removed id is never handed out
	 * again.
	 */
	private AtomicInteger mHttpClientPoolId = new AtomicInteger(0);
	/**
	 * Keyed by pool id; append is used because new ids are always larger than existing keys.
	 */
	private SparseArray<iM3HttpAdapterPoolMetaData> mHttpAdapters = new SparseArray<iM3HttpAdapterPoolMetaData>();
	/**
	 * Created once by createHttpClientConnectionManager and shared by all pooled clients.
	 */
	private PoolingHttpClientConnectionManager mHttpClientConnectionManager;

	/**
	 * Tracks one pooled client: mInUse is true while a request is executing on it, and
	 * mLastUsedTime is the millisecond time it was last taken, used to decide when an idle client
	 * can be removed.
	 */
	private class iM3HttpAdapterPoolMetaData
	{
		private int mId;
		private long mLastUsedTime;
		private CloseableHttpClient mHttpClient = null;
		private boolean mInUse;

		public CloseableHttpClient getHttpClient()
		{
			return mHttpClient;
		}

		public int getId()
		{
			return mId;
		}

		public long getLastUsedTime()
		{
			return mLastUsedTime;
		}

		public boolean isInUse()
		{
			return mInUse;
		}

		public void setHttpClient(CloseableHttpClient httpClient)
		{
			mHttpClient = httpClient;
		}

		public void setId(int id)
		{
			mId = id;
		}

		public void setInUse(boolean mInUse)
		{
			this.mInUse = mInUse;
		}

		public void setLastUsedTime(long lastUsedTime)
		{
			mLastUsedTime = lastUsedTime;
		}
	}

	/**
	 * With a client, closes only that client; with no argument, empties the whole pool and shuts
	 * down the shared connection manager. Runs on a background thread so the closing work stays
	 * off the caller's thread.
	 */
	private class HttpClientPoolCloseTask extends AsyncTask<Void, Void, Void>
	{
		private CloseableHttpClient mCloseableHttpClient;

		public HttpClientPoolCloseTask()
		{
		}

		public HttpClientPoolCloseTask(CloseableHttpClient closeableHttpClient)
		{
			mCloseableHttpClient = closeableHttpClient;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			if (mCloseableHttpClient != null)
			{
				closeHttpClient(mCloseableHttpClient);
			}
			else
			{
				// Locks the adapter, the same monitor getHttpAdapterPoolMetaData uses, so no
				// client is handed out while the pool is being emptied.
				synchronized (iM3HttpComponentsClientAdapter.this)
				{
					while (mHttpAdapters.size() > 0)
					{
						// Always takes index 0, because remove shifts the remaining entries down;
						// the loop ends when the pool is empty.
						final iM3HttpAdapterPoolMetaData adapterMetaData = mHttpAdapters.valueAt(0);
						closeHttpClient(adapterMetaData.getHttpClient());
						mHttpAdapters.remove(adapterMetaData.getId());
					}
					if (mHttpClientConnectionManager != null)
					{
						// Done after closing the clients, because they are built with a shared
						// connection manager and so closing a client does not shut it down.
						mHttpClientConnectionManager.shutdown();
					}
				}
			}

			return null;
		}

		/**
		 * An IOException while closing is only logged, so the rest of the pool is still closed.
		 */
		private void closeHttpClient(CloseableHttpClient httpClient)
		{
			if (httpClient != null)
			{
				try
				{
					LOGGER.config("Closing CloseableHttpClient");
					httpClient.close();
				}
				catch (IOException e)
				{
					LOGGER.warning(e.getLocalizedMessage());
				}
			}
			else
			{
				LOGGER.warning("Http Client is null");
			}
		}
	}

	public iM3HttpComponentsClientAdapter()
	{
		this(new iM3HttpComponentsClientConfig());
	}

	/**
	 * A null config falls back to the defaults instead of failing, and the request config is built
	 * right away so getters and requests work before any client exists.
	 */
	public iM3HttpComponentsClientAdapter(iM3HttpComponentsClientConfig httpComponentsClientConfig)
	{
		LOGGER.info("iM3HttpComponentsClientAdapter constructed. " + VERSION);
		if (httpComponentsClientConfig == null)
		{
			LOGGER.warning("iM3HttpComponentsClientAdapter constructor param iM3HttpComponentsClientConfig is null. The default configuration will be used.");
			mHttpComponentsClientConfig = new iM3HttpComponentsClientConfig();
		}
		else
		{
			mHttpComponentsClientConfig = httpComponentsClientConfig;
		}

		mRequestConfig = createRequestConfig();
	}

	/**
	 * Called only from getHttpAdapterPoolMetaData when no free client exists, and it relies on the
	 * SSL factory and connection manager having been set up by the calls below.
	 */
	private HttpClient buildClient()
	{
		LOGGER.fine("buildClient() -> Creating iM3HttpComponents HttpClient.");
		HttpClientBuilder clientBuilder = HttpClientBuilder.create();
		setHttpClientBuilderWithConfigValues(clientBuilder);
		clientBuilder.setSSLSocketFactory(createSSLSocketFactory());
		clientBuilder.setConnectionManager(createHttpClientConnectionManager());
		// Marks the manager as shared so closing one pooled client does not shut down the
		// connections the other clients rely on.
		clientBuilder.setConnectionManagerShared(true);
		clientBuilder.setConnectionReuseStrategy(createConnectionReuseStrategy());
		clientBuilder.setKeepAliveStrategy(createHttpClientKeepAliveStrategy());
		// Each client gets its own copy, so rebuilding mRequestConfig later does not change
		// clients already built.
		clientBuilder.setDefaultRequestConfig(RequestConfig.copy(mRequestConfig).build());
		return clientBuilder.build();
	}

	/**
	 * Connections are reused when keep-alive is enabled in the config, or when system properties
	 * are in use and http.keepAlive is "true" or unset.
	 */
	private ConnectionReuseStrategy createConnectionReuseStrategy()
	{
		if ((mHttpComponentsClientConfig.getUseSystemProperties() && getSystemPropertyKeepAlive()) || mHttpComponentsClientConfig.getKeepAlive())
		{
			return DefaultConnectionReuseStrategy.INSTANCE;
		}
		else
		{
			return NoConnectionReuseStrategy.INSTANCE;
		}
	}

	/*
	* Creates connection manager, reads configuration.  Only creates once.
	*
	* @return Connection manager that grabs connections from a pool.
	*/
	private HttpClientConnectionManager createHttpClientConnectionManager()
	{
		// Called for its side effect: it makes sure the config holds an SSL socket factory before
		// the "https" entry below reads it.
		createSSLSocketFactory();

		// After the first call the same manager is returned, so pool limits are only computed
		// once.
		if (mHttpClientConnectionManager != null)
		{
			return mHttpClientConnectionManager;
		}
		//Create the register and registry of protocol scheme and socket factories.
		final RegistryBuilder registryBuilder = RegistryBuilder.create();
		registryBuilder.register("http", PlainConnectionSocketFactory.getSocketFactory());
		// If SSL setup failed the config still has no factory, so the "https" entry is registered
		// with null.
		registryBuilder.register("https", mHttpComponentsClientConfig.getSSLSocketFactory());
		final Registry registry = registryBuilder.build();

		//Creates the pool manager
		mHttpClientConnectionManager = new PoolingHttpClientConnectionManager(registry, null, null, null, mHttpComponentsClientConfig.getTimeToLive(),
				TimeUnit.MILLISECONDS);

		// Unlike the reuse strategy, this reads http.keepAlive whether or not system properties
		// are enabled in the config. Example: http.maxConnections "5" and a config maximum of 0
		// give 5 per route and a total of 10.
		if (getSystemPropertyKeepAlive())
		{
			// A value that does not parse as an int keeps the default of 5.
			final String systemHttpMaxConnections = System.getProperty("http.maxConnections", "5");
			int maxConnections = 5;
			try
			{
				maxConnections = Integer.parseInt(systemHttpMaxConnections);
			}
			catch (NumberFormatException e)
			{
				//default value is already set
			}
			mHttpClientConnectionManager.setDefaultMaxPerRoute(maxConnections);

			if (mHttpComponentsClientConfig.getMaxConnections() > maxConnections)
			{
				mHttpClientConnectionManager.setMaxTotal(mHttpComponentsClientConfig.getMaxConnections());
			}
			else
			{
				mHttpClientConnectionManager.setMaxTotal(maxConnections * 2);
			}
		}

		// Config values greater than zero override the limits set from system properties above.
		if (mHttpComponentsClientConfig.getMaxConnectionsPerRoute() > 0)
		{
			mHttpClientConnectionManager.setDefaultMaxPerRoute(mHttpComponentsClientConfig.getMaxConnectionsPerRoute());
		}

		if (mHttpComponentsClientConfig.getMaxConnections() > 0)
		{
			mHttpClientConnectionManager.setMaxTotal(mHttpComponentsClientConfig.getMaxConnections());
		}

		return mHttpClientConnectionManager;
	}

	/**
	 * Returns null when keep-alive is off, which leaves the builder with its own default strategy.
	 */
	private ConnectionKeepAliveStrategy createHttpClientKeepAliveStrategy()
	{
		if ((mHttpComponentsClientConfig.getUseSystemProperties() && getSystemPropertyKeepAlive()) || mHttpComponentsClientConfig.getKeepAlive())
		{
			return new ConnectionKeepAliveStrategy()
			{
				@Override
				public long getKeepAliveDuration(final HttpResponse response, final HttpContext context)
				{
					// A duration below 1 is replaced with the default in the config itself, so the
					// fix persists for later responses.
					if (mHttpComponentsClientConfig.getKeepAliveDuration() < 1)
					{
						mHttpComponentsClientConfig.setKeepAliveDuration(iM3HttpComponentsClientConfig.DEFAULT_KEEP_ALIVE_DURATION);
					}
					return mHttpComponentsClientConfig.getKeepAliveDuration();
				}
			};
		}
		else
		{
			return null;
		}
	}

	/**
	 * Creates an HttpClient RequestConfig.
	 *
	 * @return the request config
	 */
	private RequestConfig createRequestConfig()
	{
		// All three values are read from the config, so a setter must update the config before
		// calling this.
		final RequestConfig.Builder builder = RequestConfig.custom();
		builder.setConnectTimeout(mHttpComponentsClientConfig.getConnectionTimeout());
		builder.setConnectionRequestTimeout(mHttpComponentsClientConfig.getConnectionRequestTimeout());
		builder.setSocketTimeout(mHttpComponentsClientConfig.getSoReadTimeout());

		return builder.build();
	}

	/**
	 * Created an SSLSocketFactory if the confg doesn't already have one.
	 * Otherwise just returns the socket factory in the config.
	 *
	 * @return SSLSocketFactory to make ssl connections
	 */
	private LayeredConnectionSocketFactory createSSLSocketFactory()
	{
		// Builds a factory only when none was supplied; a caller-supplied factory is used as is.
		if (mHttpComponentsClientConfig.getSSLSocketFactory() == null)
		{
			try
			{
				if (mHttpComponentsClientConfig.getSSLContext() == null)
				{
					SSLContext ctx = SSLContext.getInstance("TLS");
					// Null managers and random source make the context use the platform's default
					// key managers, trust managers and SecureRandom.
					ctx.init(null, null, null);
					mHttpComponentsClientConfig.setSSLContext(ctx);
				}
				String[] supportedProtocols = null;
				String[] supportedCipherSuites = null;

				// Both lists come from system properties only when the config allows it; a cipher
				// suite list left null lets the factory use its defaults.
				if (mHttpComponentsClientConfig.getUseSystemProperties())
				{
					supportedProtocols = split(System.getProperty("https.protocols"));
				}
				if (mHttpComponentsClientConfig.getUseSystemProperties())
				{
					supportedCipherSuites = split(System.getProperty("https.cipherSuites"));
				}
				// When no protocol list was supplied, TLSv1, TLSv1.1 and TLSv1.2 are offered.
				if (supportedProtocols == null)
				{
					supportedProtocols = new String[] {"TLSv1", "TLSv1.1", "TLSv1.2"};
				}
				mHttpComponentsClientConfig.setSSLSocketFactory(new SSLConnectionSocketFactory(mHttpComponentsClientConfig.getSSLContext(), supportedProtocols,
						supportedCipherSuites, SSLConnectionSocketFactory.getDefaultHostnameVerifier()));
			}
			catch (KeyManagementException | NoSuchAlgorithmException e)
			{
				LOGGER.severe(e.toString() + " when creating an SSLContext: " + e.getMessage());
				e.printStackTrace();
			}
		}
		return mHttpComponentsClientConfig.getSSLSocketFactory();
	}

	/**
	 * Synchronized so two callers cannot take the same free client or add clients with clashing
	 * state.
	 */
	private synchronized iM3HttpAdapterPoolMetaData getHttpAdapterPoolMetaData()
	{
		LOGGER.info("HttpAdapter pool size = " + mHttpAdapters.size());

		logConnectionPoolStats();

		if (mHttpClientConnectionManager != null)
		{
			// Cleans up when leased connections exceed three quarters of the pool maximum.
			// Example: a maximum of 20 gives 20 - 20/4 = 15, so cleanup starts at 16 leased
			// connections.
			if ((mHttpClientConnectionManager.getTotalStats() != null) && (mHttpClientConnectionManager.getTotalStats().getLeased() >
					mHttpClientConnectionManager.getTotalStats().getMax() -
							(mHttpClientConnectionManager.getTotalStats().getMax() / 4)))
			{
				// Get rid of stale connections
				mHttpClientConnectionManager.closeExpiredConnections();
				// Connections idle for more than 30 seconds are closed as well as expired ones.
				mHttpClientConnectionManager.closeIdleConnections(30, TimeUnit.SECONDS);
			}
		}

		// Housekeeping
		if (mHttpComponentsClientConfig.getMaxConnections() < mHttpAdapters.size())
		{
			// Pruning only starts when the pool holds more clients than the configured maximum
			// connection count.
			final long startTime = System.currentTimeMillis();
			for (int i = 0; i < mHttpAdapters.size(); i++)
			{
				final iM3HttpAdapterPoolMetaData adapterMetaData = mHttpAdapters.valueAt(i);
				// A client is removed only when it is free and was last taken more than five
				// minutes before startTime.
				if ((adapterMetaData.isInUse() == false) && (startTime - POOLED_CLIENT_OBJECT_TIMEOUT) > (adapterMetaData.getLastUsedTime()))
				{
					new HttpClientPoolCloseTask(adapterMetaData.getHttpClient()).execute();
					mHttpAdapters.remove(adapterMetaData.getId());
					// Steps back one index, because remove shifts the next entry into the current
					// slot and it would otherwise be skipped.
					i--;
					LOGGER.info("Removing Http Client with Id = " + adapterMetaData.getId());
				}
			}
			final long endTime = System.currentTimeMillis();
			LOGGER.config("HttpAdapter pool reduction took " + (endTime - startTime) + "ms");
		}

		iM3HttpAdapterPoolMetaData freeAdapterPoolMetaData = null;
		// Takes the first free client in key order, so lower ids are reused before higher ones.
		for (int i = 0; i < mHttpAdapters.size(); i++)
		{
			freeAdapterPoolMetaData = mHttpAdapters.valueAt(i);
			if (!freeAdapterPoolMetaData.isInUse())
			{
				// We have our Pool MetaData
				break;
			}
			freeAdapterPoolMetaData = null;
		}
		// No free client was found, so a new one is built and added under a fresh id.
		if (freeAdapterPoolMetaData == null)
		{
			final int id = mHttpClientPoolId.incrementAndGet();
			freeAdapterPoolMetaData = new iM3HttpAdapterPoolMetaData();
			freeAdapterPoolMetaData.setHttpClient((CloseableHttpClient) buildClient());
			freeAdapterPoolMetaData.setId(id);
			LOGGER.info("Adding Http Client with Id = " + id);
			mHttpAdapters.append(freeAdapterPoolMetaData.getId(), freeAdapterPoolMetaData);
		}

		// Marked busy and timestamped while still under the lock, so another caller cannot take it
		// before this one uses it.
		freeAdapterPoolMetaData.setInUse(true);
		freeAdapterPoolMetaData.setLastUsedTime(System.currentTimeMillis());
		return freeAdapterPoolMetaData;
	}

	/**
	 * An unset http.keepAlive counts as true; any other text than "true", ignoring case, counts as
	 * false.
	 */
	private boolean getSystemPropertyKeepAlive()
	{
		// value of http.keepAlive
		final String keepAlive = System.getProperty("http.keepAlive", "true");
		return "true".equalsIgnoreCase(keepAlive);
	}

	/**
	 * Executes the request on a pooled client and fills in an iM3HttpResponse.
	 *
	 * @param httpRequest
	 *            The request to execute.
	 * @param headers
	 *            (Optional) The headers to be added to the httpMethod
	 */
	private iM3HttpResponse httpRequest(HttpRequestBase httpRequest, Map<String, String> headers, boolean returnInputStream)
	{
		// Headers are set with setHeader, so each key replaces any earlier value of the same name
		// on the request.
		LOGGER.entering(iM3HttpComponentsClientAdapter.class.getSimpleName(), "httpRequest");
		LOGGER.config("Headers = " + headers);
		if (headers != null)
		{
			for (final String key : headers.keySet())
			{
				httpRequest.setHeader(key, headers.get(key));
			}
		}

		final iM3HttpResponse response = new iM3HttpResponse();
		HttpEntity entity = null;
		CloseableHttpResponse httpResponse;
		iM3HttpAdapterPoolMetaData adapterMetaData = null;
		try
		{
			// Each request gets a copy of the current request config, so timeouts changed after a
			// client was built still apply.
			httpRequest.setConfig(RequestConfig.copy(mRequestConfig).build());

			LOGGER.config("httpRequest.getConfig = " + httpRequest.getConfig() + ", httpRequest = " + httpRequest.toString());

			// If this throws before a client is returned, adapterMetaData stays null and the
			// finally block has nothing to release.
			adapterMetaData = getHttpAdapterPoolMetaData();
			httpResponse = adapterMetaData.getHttpClient().execute(httpRequest);
			// The client is freed as soon as execute returns, before the body is read; the body's
			// connection stays with the shared connection manager. Clearing the reference stops
			// the finally block from releasing it a second time.
			releaseHttpAdapterPoolMetaData(adapterMetaData);
			adapterMetaData =  null;
			entity = httpResponse.getEntity();
			// A response with no entity, such as a HEAD reply, yields a null stream.
			final InputStream inputStream = (entity != null) ? entity.getContent() : null;

			response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
			LOGGER.config("httpResponse status code = " + response.getStatusCode());

			response.setHeaderFields(httpResponse.getAllHeaders());
			LOGGER.config("httpResponse headers = " + response.getHeaderFields());

			// With returnInputStream the caller owns the open stream and must read or close it,
			// because the entity is not consumed here and the connection stays leased until then.
			if (returnInputStream)
			{
				response.setInputStream(inputStream);
			}
			else
			{
				// A missing entity becomes an empty body instead of null.
				final byte[] body = (inputStream != null) ? iM3NetHelper.convertInStreamToBytes(inputStream) : new byte[0];
				response.setRawBody(body);
				LOGGER.config("httpResponse body = " + response.getBody());
			}
		}
		catch (Exception e)
		{
			LOGGER.severe(e.getLocalizedMessage());
			LOGGER.severe(e.toString());
			e.printStackTrace();
			// Any failure, from execute or from reading the body, is reported through the response
			// fields instead of being thrown, so callers must check the connection error.
			response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
			response.setConnectionErrorMessage(e.getLocalizedMessage());
		}
		finally
		{
			// Consuming the entity releases its connection back to the shared pool; it is skipped
			// when the stream was handed to the caller.
			if (!returnInputStream && entity != null)
			{
				try
				{
					EntityUtils.consume(entity);
				}
				catch (IOException e)
				{
					LOGGER.warning(e.getLocalizedMessage());
				}
			}
			// Non-null only when execute threw, so the client is still freed on failure.
			if (adapterMetaData != null)
			{
				releaseHttpAdapterPoolMetaData(adapterMetaData);
			}
		}
		LOGGER.exiting(iM3HttpComponentsClientAdapter.class.getSimpleName(), "httpRequest");
		return response;
	}

	private void logConnectionPoolStats()
	{
		if (mHttpClientConnectionManager == null)
		{
			LOGGER.finest("The connection pool is not created.");
		}
		else
		{
			if (mHttpClientConnectionManager.getTotalStats() != null)
			{
				LOGGER.info("Http Connection Pool Stats: " + mHttpClientConnectionManager.getTotalStats());
			}
		}
	}

	/**
	 * Not synchronized; only clears the busy flag so the next getHttpAdapterPoolMetaData call can
	 * reuse this client.
	 */
	private void releaseHttpAdapterPoolMetaData(iM3HttpAdapterPoolMetaData adapterMetaData)
	{
		adapterMetaData.setInUse(false);
	}

	/**
	 * Writes back into the config: a missing user agent is filled first from http.agent when
	 * system properties are used, then from the library default.
	 */
	private void setHttpClientBuilderWithConfigValues(HttpClientBuilder httpClientBuilder)
	{
		if (mHttpComponentsClientConfig.getUseSystemProperties())
		{
			httpClientBuilder.useSystemProperties();
			if (mHttpComponentsClientConfig.getUserAgent() == null)
			{
				mHttpComponentsClientConfig.setUserAgent(System.getProperty("http.agent"));
			}
		}
		if (mHttpComponentsClientConfig.getDisableAutomaticRetries())
		{
			httpClientBuilder.disableAutomaticRetries();
		}
		// Also covers the case where http.agent is unset, so the builder never receives a null
		// user agent.
		if (mHttpComponentsClientConfig.getUserAgent() == null)
		{
			mHttpComponentsClientConfig.setUserAgent(defaultUserAgent());
		}
		httpClientBuilder.setUserAgent(mHttpComponentsClientConfig.getUserAgent());
		httpClientBuilder.setConnectionTimeToLive(mHttpComponentsClientConfig.getTimeToLive(), TimeUnit.MILLISECONDS);

		// The builder gets these limits too, though the connection manager set in buildClient is
		// the one actually used.
		httpClientBuilder.setMaxConnPerRoute(mHttpComponentsClientConfig.getMaxConnectionsPerRoute());
		httpClientBuilder.setMaxConnTotal(mHttpComponentsClientConfig.getMaxConnections());

		httpClientBuilder.setSSLContext(mHttpComponentsClientConfig.getSSLContext());
		httpClientBuilder.setSSLSocketFactory(mHttpComponentsClientConfig.getSSLSocketFactory());
	}

	/**
	 * The User-Agent that HttpClient itself sends by default, naming its version.
	 */
	private static String defaultUserAgent()
	{
		return VersionInfo.getUserAgent("Apache-HttpClient", "cz.msebera.android.httpclient.client", HttpClientBuilder.class);
	}

	/**
	 * Returns null for a null or empty string so callers can tell "not set" from an empty list.
	 * Example: "TLSv1.2 , TLSv1.3" gives ["TLSv1.2", "TLSv1.3"], since spaces around commas are
	 * dropped.
	 */
	private static String[] split(final String s)
	{
		if (s == null || s.length() == 0)
		{
			return null;
		}
		return s.split(" *, *");
	}

	/**
	 * Returns at once; clients and the connection manager are closed later on the background task.
	 */
	@Override
	public void destroy()
	{
		new HttpClientPoolCloseTask().execute();
	}

	@Override
	public iM3HttpResponse head(String url)
	{
		return head(url, null, false);
	}

	/**
	 * The head, get and delete overloads differ only in the request type; the shorter forms pass
	 * null headers and ask for the body as bytes.
	 */
	@Override
	public iM3HttpResponse head(String url, Map<String, String> headers, boolean returnInputStream)
	{
		final HttpHead httpRequest = new HttpHead(url);
		return httpRequest(httpRequest, headers, returnInputStream);
	}

	@Override
	public iM3HttpResponse head(String url, Map<String, String> headers)
	{
		return head(url, headers, false);
	}

	@Override
	public iM3HttpResponse get(String url)
	{
		return get(url, null, false);
	}

	@Override
	public iM3HttpResponse get(String url, Map<String, String> headers, boolean returnInputStream)
	{
		final HttpGet httpRequest = new HttpGet(url);
		return httpRequest(httpRequest, headers, returnInputStream);
	}

	@Override
	public iM3HttpResponse get(String url, Map<String, String> headers)
	{
		return get(url, headers, false);
	}

	@Override
	public iM3HttpResponse post(String url, String body)
	{
		return post(url, body, null, false);
	}

	/**
	 * A null body sends the request with no entity; otherwise the body is sent as UTF-8
	 * text/plain.
	 */
	@Override
	public iM3HttpResponse post(String url, String body, Map<String, String> headers, boolean returnInputStream)
	{
		final HttpEntityEnclosingRequestBase httpRequest = new HttpPost(url);

		if (body != null)
		{ // body is optional
			try
			{
				httpRequest.setEntity(new StringEntity(body, "text/plain", "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				LOGGER.severe(e.getLocalizedMessage());
			}
		}

		return httpRequest(httpRequest, headers, returnInputStream);
	}

	@Override
	public iM3HttpResponse post(String url, String body, Map<String, String> headers)
	{
		return post(url, body, headers, false);
	}


	@Override
	public iM3HttpResponse put(String url, String body)
	{
		return put(url, body, null, false);
	}

	/**
	 * Built the same way as post, only with a PUT request.
	 */
	@Override
	public iM3HttpResponse put(String url, String body, Map<String, String> headers, boolean returnInputStream)
	{
		final HttpEntityEnclosingRequestBase httpRequest = new HttpPut(url);

		if (body != null)
		{ // body is optional
			try
			{
				httpRequest.setEntity(new StringEntity(body, "text/plain", "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				LOGGER.severe(e.getLocalizedMessage());
			}
		}

		return httpRequest(httpRequest, headers, returnInputStream);
	}

	@Override
	public iM3HttpResponse put(String url, String body, Map<String, String> headers)
	{
		return put(url, body, headers, false);
	}


	@Override
	public iM3HttpResponse delete(String url)
	{
		return delete(url, null, false);
	}

	@Override
	public iM3HttpResponse delete(String url, Map<String, String> headers, boolean returnInputStream)
	{
		final HttpDelete httpRequest = new HttpDelete(url);
		return httpRequest(httpRequest, headers, returnInputStream);
	}

	@Override
	public iM3HttpResponse delete(String url, Map<String, String> headers)
	{
		return delete(url, headers, false);
	}

}
