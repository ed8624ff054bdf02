package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.httpclient.b.b.a;
import com.esri.arcgisruntime.internal.httpclient.b.d.h;
import com.esri.arcgisruntime.internal.httpclient.b.d.k;
import com.esri.arcgisruntime.internal.httpclient.c_2;
import com.esri.arcgisruntime.internal.httpclient.k_2;
import com.esri.arcgisruntime.internal.httpclient.y;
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
   * Builds a request without a body; setFormParamsWithCharset rejects requests built here with
   * IllegalStateException.
   */
  public static RequestBuilder get(String url) {
    RequestBuilder requestBuilder = new RequestBuilder();
    requestBuilder.mRequest = new com.esri.arcgisruntime.internal.httpclient.b.d.f(RestAuthHelper.normalizeUrl(url));
    return requestBuilder;
  }

  /**
   * Builds a request that accepts form parameters or an entity. The URL is normalized as in get.
   */
  public static RequestBuilder post(String url) {
    RequestBuilder requestBuilder = new RequestBuilder();
    requestBuilder.mRequest = new h(RestAuthHelper.normalizeUrl(url));
    return requestBuilder;
  }

  /**
   * Same as post, but with the given entity already attached.
   */
  public static RequestBuilder postWithEntity(String url, k_2 entity) {
    RequestBuilder requestBuilder = new RequestBuilder();
    h request = new h(RestAuthHelper.normalizeUrl(url));
    request.a(entity);
    requestBuilder.mRequest = request;
    return requestBuilder;
  }

  private k mRequest;
  private Iterable<y> mParams;
  private a mRequestConfig;

  public RequestBuilder addHeader(String header, String value) {
    mRequest.a(header, value);
    return this;
  }

  public RequestBuilder setFormParams(Iterable<y> params) {
    return setFormParamsWithCharset(params, null);
  }

  /**
   * A null charset falls back to a default. The same charset names the encoding of the parameters
   * and goes into the Content-Type.
   */
  public RequestBuilder setFormParamsWithCharset(Iterable<y> params, Charset charset) {
    if (charset == null) {
      charset = c_2.c;
    }
    // Only requests from post or postWithEntity get here; a request from get throws below.
    if (mRequest instanceof h) {
      mParams = params;
      // The iterable is walked once to copy it into a list, and the original is kept in mParams.
      List<y> paramList = new ArrayList<>();
      for (y param : params) {
        paramList.add(param);
      }
      String encodedParams = encodeParams(paramList, charset.name());
      byte[] bytes;
      // If the JVM does not know the charset name, the bytes fall back to the platform default
      // charset.
      try {
        bytes = encodedParams.getBytes(charset.name());
      } catch (UnsupportedEncodingException ex) {
        bytes = encodedParams.getBytes();
      }
      final k_2 entity = createByteEntity(
          bytes,
          com.esri.arcgisruntime.internal.httpclient.f.f.a("application/x-www-form-urlencoded", charset)
      );
      ((h) mRequest).a(entity);
    } else {
      throw new IllegalStateException("GET method does not support enclosing entities.");
    }
    return this;
  }

  /**
   * A null configuration uses only the default request config and adds no headers.
   */
  public RequestBuilder applyConfiguration(final RequestConfiguration configuration) {
    a defaultRequestConfig = RequestConfigs.getDefaultRequestConfig();
    if (configuration == null) {
      mRequestConfig = defaultRequestConfig;
    } else {

      // Built from the default config with the configuration's connection and socket timeouts.
      mRequestConfig = a
          .a(defaultRequestConfig)
          .c(configuration.getConnectionTimeout())
          .d(configuration.getSocketTimeout())
          .a();

      if (configuration.getHeaders() != null) {
        for (Map.Entry<String, String> entry : configuration.getHeaders().entrySet()) {
          // Any Referer header from the configuration is dropped, whatever its case.
          if (entry.getKey().equalsIgnoreCase("Referer")) {
            continue;
          }
          // Only the exact key "User-Agent" matches. The value is appended after the runtime user
          // agent, so "MyApp/1.0" becomes "<runtime agent> MyApp/1.0". A null value leaves the
          // runtime agent alone.
          if (entry.getKey().equals("User-Agent")) {
            mRequest.b("User-Agent",
                ArcGISRuntimeEnvironment.getUserAgent() + (entry.getValue() != null ? " " + entry.getValue() : ""));
          } else {
            mRequest.a(entry.getKey(), entry.getValue());
          }
        }
      }
    }
    return this;
  }

  private static k_2 createByteEntity(byte[] bytes, com.esri.arcgisruntime.internal.httpclient.f.f contentType){
    return new com.esri.arcgisruntime.internal.httpclient.f.d(bytes, contentType);
  }

  private static String encodeParams(
      List<y> params, String charset) {
    return com.esri.arcgisruntime.internal.httpclient.b.g.e.a(params, charset);
  }

  /**
   * Null until applyConfiguration has been called.
   */
  protected a getRequestConfig () {
    return mRequestConfig;
  }

  protected k getRequest() {
    return mRequest;
  }

  @Override
  public String toString() {
    return mRequest.g().toString();
  }
}
