package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

/**
 * Downloads a file using HTTP GET or POST.
 */
public final class BytesRequest extends AuthenticatedRequest<byte[]> {

  /**
   * Passed to createRequest to force POST.
   */
  private final boolean mForcePost;

  private final Map<String, String> mParams;

  public BytesRequest(RemoteResource remoteResource, String requestUrl, Map<String, String> params,
      boolean forcePost) {
    super(remoteResource, requestUrl);
    mParams = params;
    mForcePost = forcePost;
  }

  /**
   * Downloads the file. Should be run on background thread.
   *
   * @return a byte array of the downloaded file.
   * @throws java.io.IOException if a network/IO error occurs.
   */
  public byte[] fetchResponse() throws IOException {
    return getBytes();
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    // Null or empty values from mParams are handled by toParams.
    return createRequest(toParams(mParams), mForcePost);
  }

  @Override
  protected String getRequestUrl() {
    return requestUrl;
  }

  @Override
  public byte[] performRequest() throws IOException {
    return fetchResponse();
  }
}
