package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

/**
 * Attachment request that creates the request from the given params and attachment.
 */
public final class AddAttachmentRequest extends BaseRequest<byte[]> {

  /**
   * Required at construction; a null attachment fails immediately rather than when the request is
   * generated.
   */
  private final CoreRequestAttachment mCoreRequestAttachment;

  /**
   * May be null; it is not checked here.
   */
  private final Map<String, String> mParams;

  /**
   * Create the addAttachment request.
   *
   * @param remoteResource         remote resource.
   * @param url                    to be called to add an attachment.
   * @param params                 request params.
   * @param coreRequestAttachment  attachment that should be added.
   */
  public AddAttachmentRequest(RemoteResource remoteResource, String url, Map<String, String> params, CoreRequestAttachment coreRequestAttachment) {
    super(remoteResource, url);
    Preconditions.checkNotNull(coreRequestAttachment, "coreRequestAttachment");
    mCoreRequestAttachment = coreRequestAttachment;
    mParams = params;
  }

  @Override
  public byte[] execute() throws IOException {
    return fetchByteResponseWithRetries();
  }

  @Override
  protected Request generateRequest() throws IOException {
      // All parameters travel with the attachment in the request body, so buildUrl adds nothing to
      // the base URL.
      return createAttachmentRequest(createParams(mParams), mCoreRequestAttachment);
  }

  @Override
  protected String buildUrl() {
    return mBaseUrl;
  }
}
