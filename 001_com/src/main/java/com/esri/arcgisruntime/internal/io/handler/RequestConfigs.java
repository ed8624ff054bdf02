package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.internal.httpclient.client.config.RequestConfig;

/*
 * This class gives access to the Apache HttpClient default request config.
 */
public class RequestConfigs {

  private static final RequestConfig DEFAULT_REQUEST_CONFIG = RequestConfig.custom().setConnectionRequestTimeout(10 * 1000)
      .setSocketTimeout(30 * 1000).setStaleConnectionCheckEnabled(true).setRedirectsEnabled(false).build();

  public static RequestConfig getDefaultRequestConfig() {
    return DEFAULT_REQUEST_CONFIG;
  }
}
