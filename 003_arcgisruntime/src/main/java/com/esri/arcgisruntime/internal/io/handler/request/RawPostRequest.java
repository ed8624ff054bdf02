package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.entity.ByteArrayEntity;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

/**
 * Basic raw post request.
 */
public class RawPostRequest extends BaseRequest<byte[]> {

  private static final String HEADER_CONTENT_TYPE = "Content-Type";

  private final byte[] mRequestBody;

  private final String mContentTypeHeader;

  /**
   * Create a basic http request.
   * @param remoteResource        remote resource.
   * @param url                   url
   * @param body                  binary body.
   * @param contentTypeHeader     content type.
   */
  public RawPostRequest(RemoteResource remoteResource, String url, byte[] body, String contentTypeHeader) {
    super(remoteResource, url);
    mRequestBody = body;
    mContentTypeHeader = contentTypeHeader;
  }

  @Override
  public byte[] execute() throws IOException {
    return fetchByteResponseWithRetries();
  }

  @Override
  protected Request generateRequest() throws IOException {

    String token = null;
    // A token is requested only when the resource has a credential; otherwise the request is sent
    // without one.
    if (mRemoteResource.getCredential() != null) {
      token = prepareAuthentication();
    }

    final String requestUrl = buildUrl();
    final String encodedUrl = RequestUtil.encodeUrl(requestUrl);
    final ByteArrayEntity byteArrayEntity = new ByteArrayEntity(mRequestBody);

    // create the actual request.
    final Request underlyingRequest = Request.createPostWithEntity(encodedUrl, byteArrayEntity);
    underlyingRequest.addHeader(HEADER_CONTENT_TYPE, mContentTypeHeader);

    // if there is a token and the header is supported, set the X-Esri header
    if (token != null && isTokenInHeaderSupported()) {
      underlyingRequest.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
    }

    // Set referer header except if the request is being sent to a local server
    if (!RequestUtil.isLocalServerRequest(requestUrl)) {
      underlyingRequest.addHeader("referer", RequestUtil.getReferer(mRemoteResource.getCredential(), getRequestConfiguration()));
    }

    return underlyingRequest.applyRequestConfiguration(getRequestConfiguration());
  }

  @Override
  protected String buildUrl() {
    return mBaseUrl;
  }
}
