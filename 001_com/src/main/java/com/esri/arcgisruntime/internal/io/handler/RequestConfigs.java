package com.esri.arcgisruntime.internal.io.handler;

/*
 * This class gives access to the Apache HttpClient default request config.
 */
public class RequestConfigs {

  private static final com.esri.arcgisruntime.internal.httpclient.b.b.a DEFAULT_REQUEST_CONFIG = com.esri.arcgisruntime.internal.httpclient.b.b.a.s().b(10 * 1000)
      .d(30 * 1000).b(true).c(false).a();

  public static com.esri.arcgisruntime.internal.httpclient.b.b.a getDefaultRequestConfig() {
    return DEFAULT_REQUEST_CONFIG;
  }
}
