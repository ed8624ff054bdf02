/*
 * Supplies the default settings for each request: up to 10,000 ms to get a pooled connection, a
 * 30,000 ms socket timeout, stale-connection checks, and no automatic redirects.
 */
package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.internal.httpclient.client.config.RequestConfig;

public class NetworkDefaults {
	
	/**
	 * Milliseconds, applied as the wait for a pooled connection rather than as the connect
	 * timeout.
	 */
	public static final int CONNECTION_TIMEOUT = 10 * 1000;
	public static final int SOCKET_TIMEOUT = 30 * 1000;
	private static final RequestConfig DEFAULT_REQUEST_CONFIG = RequestConfig.custom()
			.setConnectionRequestTimeout(CONNECTION_TIMEOUT)
			.setSocketTimeout(SOCKET_TIMEOUT)
			.setStaleConnectionCheckEnabled(true)
			.setRedirectsEnabled(false)
			.build();
	
	public static RequestConfig getDefaultRequestConfig() {
		return DEFAULT_REQUEST_CONFIG;
	}
}
