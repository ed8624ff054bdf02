/*
 * Sends a POST whose body carries the form parameters and one attachment, and returns the response
 * body as bytes. Both execute and load go through the base class retry loop, which calls
 * buildRequest on every attempt, so the token is fetched afresh each try. The attachment passed to
 * the constructor must not be null; a null parameter map gives no extra form fields.
 */
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.io.http.HttpRequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

public final class AttachmentBytesRequest extends BaseRequest<byte[]> {
  private final CoreRequestAttachment mCoreRequestAttachment;
  private final Map<String, String> mParams;

  public AttachmentBytesRequest(RemoteResource remoteResource, String url, Map<String, String> params, CoreRequestAttachment coreRequestAttachment) {
    super(remoteResource, url);
    Preconditions.checkNotNull(coreRequestAttachment, "coreRequestAttachment");
    this.mCoreRequestAttachment = coreRequestAttachment;
    this.mParams = params;
  }

  public byte[] execute() throws IOException {
    return this.fetchBytes();
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return this.buildAttachmentRequest(toParams(this.mParams), this.mCoreRequestAttachment);
  }

  @Override
  protected String getUrl() {
    return this.url;
  }

  @Override
  public byte[] load() throws IOException {
    return this.execute();
  }
}
