package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Request that will download a file from a url and return an InputStream.
 */
public final class FileDownloadRequest extends BaseRequest<InputStream> {

  private final Map<String, String> mParams;

  private final boolean mForcePost;

  private final ResponseListener mResponseListener;

  /**
   * Create a new Request.
   * @param remoteResource    to be used credentials to the request.
   * @param baseUrl           the url to download the request from.
   * @param params            add params.
   * @param forcePost         force a post request.
   * @param responseListener  response listener.
   */
  public FileDownloadRequest(RemoteResource remoteResource, String baseUrl, Map<String, String> params, boolean forcePost, ResponseListener responseListener) {
    super(remoteResource, baseUrl);
    mParams = params;
    mForcePost = forcePost;
    mResponseListener = responseListener;
  }

  @Override
  public InputStream execute() throws IOException {
    // The listener goes to the fetch so it is notified of the response before the stream is
    // returned.
    return fetchStreamResponseWithRetries(mResponseListener);
  }

  @Override
  protected Request generateRequest() throws IOException {
    List<NameValuePair> params = createParams(mParams);
    // With forcePost false, createRequest decides the method; true always sends a POST.
    return createRequest(params, mForcePost);
  }

  @Override
  protected String buildUrl() {
    return mBaseUrl;
  }
}
