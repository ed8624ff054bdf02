/*
 * Assembles an HTTP GET or POST request. A static factory normalizes the URL and picks the method.
 * Chained calls then add headers, encode form parameters into a POST body, and derive a
 * RequestConfig from the defaults plus an optional RequestConfiguration. Callers in the handler
 * package read the finished request and config back through the protected getters. Form parameters
 * only work on a builder made by post or postWithEntity. Headers from applyConfiguration go onto
 * the already created request, next to any added earlier.
 */
package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.httpclient.Consts;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.client.config.RequestConfig;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpGet;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpPost;
import com.esri.arcgisruntime.internal.httpclient.client.methods.HttpRequestBase;
import com.esri.arcgisruntime.internal.httpclient.client.utils.URLEncodedUtils;
import com.esri.arcgisruntime.internal.httpclient.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.httpclient.entity.ContentType;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a GET or POST request with headers, form parameters and request configuration.
 */
public final class RequestBuilder {

  /**
   * Each factory sets mRequest, which every instance method dereferences, so a builder not made
   * through one of these factories has a null request.
   */
  public static RequestBuilder get(String url) {
    RequestBuilder requestBuilder = new RequestBuilder();
    requestBuilder.mRequest = new HttpGet(RestAuthHelper.normalizeUrl(url));
    return requestBuilder;
  }

  public static RequestBuilder post(String url) {
    RequestBuilder requestBuilder = new RequestBuilder();
    requestBuilder.mRequest = new HttpPost(RestAuthHelper.normalizeUrl(url));
    return requestBuilder;
  }

  /**
   * The given entity becomes the POST body as is; a later setFormParams call on the same builder
   * replaces it with the encoded form.
   */
  public static RequestBuilder postWithEntity(String url, HttpEntity entity) {
    RequestBuilder requestBuilder = new RequestBuilder();
    HttpPost request = new HttpPost(RestAuthHelper.normalizeUrl(url));
    request.setEntity(entity);
    requestBuilder.mRequest = request;
    return requestBuilder;
  }

  private HttpRequestBase mRequest;
  /**
   * Holds the last form parameters given to a POST builder, stored alongside the encoded body.
   */
  private Iterable<? extends NameValuePair> mParams;
  private RequestConfig mRequestConfig;

  public RequestBuilder addHeader(String header, String value) {
    mRequest.addHeader(header, value);
    return this;
  }

  public RequestBuilder setFormParams(Iterable<? extends NameValuePair> params) {
    return setFormParamsWithCharset(params, null);
  }

  /**
   * Copies the iterable into a list and URL-encodes it as name=value pairs joined by &. The bytes
   * are set as an application/x-www-form-urlencoded body declaring the charset. For example, pairs
   * (f, json) and (token, a b) encode to f=json&token=a+b. A null charset means UTF-8.
   */
  public RequestBuilder setFormParamsWithCharset(Iterable<? extends NameValuePair> params, Charset charset) {
    if (charset == null) {
      charset = Consts.UTF_8;
    }
    // The type is checked before params is iterated, so a GET builder throws without touching the
    // parameters.
    if (mRequest instanceof HttpPost) {
      mParams = params;
      List<NameValuePair> paramList = new ArrayList<>();
      for (NameValuePair param : params) {
        paramList.add(param);
      }
      String encodedParams = encodeParams(paramList, charset.name());
      byte[] bytes;
      try {
        bytes = encodedParams.getBytes(charset.name());
      } catch (UnsupportedEncodingException ex) {
        bytes = encodedParams.getBytes();
      }
      final HttpEntity entity = createByteEntity(
          bytes,
          ContentType.create("application/x-www-form-urlencoded", charset)
      );
      ((HttpPost) mRequest).setEntity(entity);
    } else {
      throw new IllegalStateException("GET method does not support enclosing entities.");
    }
    return this;
  }

  /**
   * A null configuration uses the default config unchanged. Otherwise the timeouts are set on a
   * copy built from the defaults, so the shared default instance is left as it was.
   */
  public RequestBuilder applyConfiguration(final RequestConfiguration configuration) {
    RequestConfig defaultRequestConfig = RequestConfigs.getDefaultRequestConfig();
    if (configuration == null) {
      mRequestConfig = defaultRequestConfig;
    } else {

      mRequestConfig = RequestConfig
          .copy(defaultRequestConfig)
          .setConnectTimeout(configuration.getConnectionTimeout())
          .setSocketTimeout(configuration.getSocketTimeout())
          .build();

      if (configuration.getHeaders() != null) {
        for (Map.Entry<String, String> entry : configuration.getHeaders().entrySet()) {
          // Referer entries from the configuration are dropped, matched case-insensitively.
          if (entry.getKey().equalsIgnoreCase("Referer")) {
            continue;
          }
          // Only an exact-case User-Agent key replaces the header, appending its value after a
          // space to the runtime user agent. For example, MyApp/2 gives the runtime agent followed
          // by " MyApp/2", while null gives the runtime agent alone. Any other key, including
          // user-agent in lower case, is added beside existing headers.
          if (entry.getKey().equals("User-Agent")) {
            mRequest.setHeader("User-Agent",
                ArcGISRuntimeEnvironment.getUserAgent() + (entry.getValue() != null ? " " + entry.getValue() : ""));
          } else {
            mRequest.addHeader(entry.getKey(), entry.getValue());
          }
        }
      }
    }
    return this;
  }

  private static HttpEntity createByteEntity(byte[] bytes, ContentType contentType){
    return new ByteArrayEntity(bytes, contentType);
  }

  private static String encodeParams(
      List<NameValuePair> params, String charset) {
    return URLEncodedUtils.format(params, charset);
  }

  /**
   * Null until applyConfiguration has been called.
   */
  protected RequestConfig getRequestConfig () {
    return mRequestConfig;
  }

  protected HttpRequestBase getRequest() {
    return mRequest;
  }

  @Override
  public String toString() {
    // Renders the request line: method, URI and protocol version.
    return mRequest.getRequestLine().toString();
  }
}
