/*
 * Fetches an attachment of a remote resource through the authenticated request base and returns
 * the raw response body as bytes. When the HTTP request is built, the params map is converted with
 * toParams and handed with the core attachment to createAttachmentRequest.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

public final class AttachmentRequest extends AuthenticatedRequest<byte[]> {

  private final CoreRequestAttachment mCoreRequestAttachment;
  private final Map<String, String> mParams;

  public AttachmentRequest(RemoteResource resource, String requestUrl, Map<String, String> params,
      CoreRequestAttachment coreRequestAttachment) {
    super(resource, requestUrl);
    // Only the core attachment is checked here; the params map is stored without a null check.
    Preconditions.checkNotNull(coreRequestAttachment, "coreRequestAttachment");
    mCoreRequestAttachment = coreRequestAttachment;
    mParams = params;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createAttachmentRequest(toParams(mParams), mCoreRequestAttachment);
  }

  @Override
  protected String getRequestUrl() {
    return requestUrl;
  }

  @Override
  public byte[] performRequest() throws IOException {
    return fetchResponse();
  }

  /**
   * Returns the raw response bytes from getBytes.
   */
  public byte[] fetchResponse() throws IOException {
    return getBytes();
  }
}
