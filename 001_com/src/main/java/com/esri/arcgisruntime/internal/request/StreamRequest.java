/*
 * Sends a GET or a form POST built from a parameter map and returns the response as an
 * InputStream, passing the given listener to the response fetcher. The forcePost flag reaches the
 * base request builder on every attempt; the request configuration can still force a POST, and a
 * URL past the length limit becomes a POST anyway.
 */
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.internal.io.http.HttpRequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class StreamRequest extends BaseRequest {
  private final Map<String, String> mParams;
  private final boolean mForcePost;
  private final ResponseListener mResponseListener;

  public StreamRequest(RemoteResource remoteResource, String url, Map<String, String> params, boolean forcePost, ResponseListener responseListener) {
    super(remoteResource, url);
    this.mParams = params;
    this.mForcePost = forcePost;
    this.mResponseListener = responseListener;
  }

  public InputStream execute() throws IOException {
    return this.fetchStream(this.mResponseListener);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return this.buildFormRequest(toParams(this.mParams), this.mForcePost);
  }

  @Override
  protected String getUrl() {
    return this.url;
  }

  @Override
  public Object load() throws IOException {
    return this.execute();
  }
}
