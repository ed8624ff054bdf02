package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Requests a resource and returns the response body as an open stream. The listener sees the response before the
 * stream is handed out.
 */
public final class StreamRequest extends AuthenticatedRequest<InputStream> {

  private final Map<String, String> mParams;
  private final boolean mForcePost;
  private final ResponseListener mResponseListener;

  public StreamRequest(RemoteResource remoteResource, String requestUrl, Map<String, String> params, boolean forcePost,
      ResponseListener responseListener) {
    super(remoteResource, requestUrl);
    mParams = params;
    mForcePost = forcePost;
    mResponseListener = responseListener;
  }

  /**
   * Sends the request. Should be run on a background thread; the caller closes the stream.
   *
   * @return the response body
   * @throws IOException if the request fails
   */
  public InputStream execute() throws IOException {
    return getStream(mResponseListener);
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(toParams(mParams), mForcePost);
  }

  @Override
  protected String getRequestUrl() {
    return requestUrl;
  }

  @Override
  public InputStream performRequest() throws IOException {
    return execute();
  }
}
