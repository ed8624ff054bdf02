/*
 * Updates an existing portal item's metadata and, optionally, its JSON text and thumbnail.
 * buildHttpRequest sends every descriptive field, empty ones included, together with
 * clearEmptyFields=true. When a thumbnail or text is present it builds a multipart body; otherwise
 * it sends a UTF-8 form post. performRequest parses the reply into AddItemResponse, and the
 * uploaded thumbnail's file name is recorded while the body is built.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartHttpEntity;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

//Updates a portal item metadata and data item
public final class UpdateItemRequest extends PortalRequest {
  private static final String ITEM_UPDATE_ROOT_ENDPOINT
      = "%s/sharing/rest/content/users/%s/items/%s/update";
  private static final String ITEM_UPDATE_FOLDER_ENDPOINT
      = "%s/sharing/rest/content/users/%s/%s/items/%s/update";

  private final PortalItem mPortalItem;
  private final String mJsonText;
  /**
   * Set only when the multipart body is built; it stays null before that and for form posts.
   */
  private String mUploadedThumbnailFileName;

  public UpdateItemRequest(Portal portal, PortalItem portalItem, String jsonText) {
    // No response class is given, so performRequest is overridden to parse the reply with
    // JsonHelper.
    super(portal, null);
    mPortalItem = portalItem;
    mJsonText = jsonText;
  }

  public AddItemResponse fetchResponse() throws IOException {
    String json = getString();
    return JsonHelper.fromJson(json, AddItemResponse.class);
  }

  public String getUploadedThumbnailFileName() {
    return mUploadedThumbnailFileName;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List<NameValuePair> params = getDefaultParams();
    // includeEmpty is true, so null fields go out as empty strings, paired with the
    // clearEmptyFields flag below.
    PortalItemParams.addItemParams(params, mPortalItem, true);
    params.add(new BasicNameValuePair("clearEmptyFields", "true"));

    // The credential's token, when there is one, is also sent as a form field.
    String token = getCredentialToken();
    if (token != null) {
      params.add(new BasicNameValuePair("token", token));
    }

    String url = getRequestUrl();
    byte[] thumbnailBytes = mPortalItem.getThumbnailData();

    RequestBuilder builder;
    // Either a thumbnail or text switches to a multipart body, so thumbnailBytes may still be null
    // when it reaches addThumbnail.
    if (thumbnailBytes != null || mJsonText != null) {

      if (mJsonText != null) {
        params.add(new BasicNameValuePair("text", mJsonText));
      }

      // Send the item text and thumbnail as a multipart body
      MultipartHttpEntity entity = new MultipartHttpEntity(params);
      mUploadedThumbnailFileName = PortalUtils.addThumbnail(thumbnailBytes, entity, mPortalItem);

      builder = RequestBuilder.postWithEntity(url, entity);

    } else {
      builder = RequestBuilder.post(url).setFormParamsWithCharset(params, Charset.forName("UTF-8"));
    }

    // Requests to a non-portal URL get a referer header that describes the client.
    if (!RestAuthHelper.isPortalUrl(url)) {
      builder.addHeader("referer",
          RestAuthHelper.getReferer(remoteResource.getCredential(), getRequestConfiguration()));
    }

    return builder.applyConfiguration(getRequestConfiguration());
  }

  @Override
  protected String getRequestUrl() {
    // Only a null folder id selects the root path; otherwise the folder is inserted before
    // "/items".
    if (mPortalItem.getFolderId() == null) {
      return String.format(ITEM_UPDATE_ROOT_ENDPOINT, requestUrl, mPortalItem.getOwner(),
          mPortalItem.getItemId());
    } else {
      return String.format(ITEM_UPDATE_FOLDER_ENDPOINT, requestUrl, mPortalItem.getOwner(),
          mPortalItem.getFolderId(), mPortalItem.getItemId());
    }
  }

  @Override
  public Object performRequest() throws IOException {
    return fetchResponse();
  }
}
