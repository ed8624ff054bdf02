/*
 * Builds and sends the portal request that creates a new item for a user, either in the user's
 * root content or in a given folder, and parses the JSON reply into an AddItemResponse.
 * buildHttpRequest collects form parameters in a fixed order: the defaults, the item's type and
 * properties, its spatial reference name, a token and, for JSON content, the JSON text. It then
 * attaches the thumbnail and records the file name it gets back. getRequestUrl picks the endpoint
 * from whether a folder id was given, and performRequest returns the parsed response.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.json.PortalJson;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.FormBody;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;

import java.io.IOException;
import java.util.List;

/**
 * Add an item to the portal.
 * 
 */
public final class AddItemRequest
    extends PortalRequest {

  /**
   * Both endpoints take the base request URL and the user name; the folder variant takes the
   * folder id as a third value.
   */
  private static final String ITEM_ADD_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/addItem";
  private static final String ITEM_ADD_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/addItem";
  private final String mUsername;

  private final PortalItem mPortalItem;
  private final PortalItemContentParameters mContentParams;

  private final String mFolderId;
  /**
   * Assigned only inside buildHttpRequest, so getUploadedThumbnailFileName returns null until the
   * request has been built.
   */
  private String mUploadedThumbnailFileName;

  public AddItemRequest(Portal portal, String username, String folderId, PortalItem item,
      PortalItemContentParameters params) {
    // No response class is passed; the reply is parsed by getAddItemResult instead.
    super(portal, null);
    mPortalItem = item;
    mContentParams = params;
    mUsername = username;
    mFolderId = folderId;
  }

  public AddItemResponse getAddItemResult() throws IOException {
    // Reads the whole reply body as text and maps it onto the AddItemResponse fields with
    // JsonHelper.
    return JsonHelper.fromJson(getString(), AddItemResponse.class);
  }

  public String getUploadedThumbnailFileName() {
    return mUploadedThumbnailFileName;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {

    List params = getDefaultParams();

    params.add(new BasicNameValuePair("type", mPortalItem.getType().toString()));
    ItemParams.addItemParams(params, mPortalItem, false);

    // The spatial reference parameter is sent only when the item has a non-empty name for it.
    if (StringUtils.isNotEmpty(mPortalItem.getSpatialReferenceName())) {
      params.add(new BasicNameValuePair("spatialReference", mPortalItem.getSpatialReferenceName()));
    }

    // The token field is added only when getToken returns a value, so a request without one
    // carries no token parameter.
    String uploadToken = getToken();
    if (uploadToken != null) {
      params.add(new BasicNameValuePair("token", uploadToken));
    }

    String url = getUrl();
    byte[] previewImage = mPortalItem.getThumbnailData();
    boolean isServiceUrlUpload = (previewImage == null
        && mContentParams.getType() == PortalItemContentParameters.PortalItemContentType.SERVICE_URL);

    if (isServiceUrlUpload) {
      throw new UnsupportedOperationException("Not implemented");
    } else if (mContentParams.getType() == PortalItemContentParameters.PortalItemContentType.JSON) {
      // For JSON content, the item's JSON text is sent in the text form field.
      params.add(new BasicNameValuePair("text", mContentParams.getJsonText()));
    }

    // Post request
    FormBody formBody = new FormBody(params);
    // All name-value parameters are collected before the FormBody is built. The thumbnail bytes,
    // which may be null, are then passed to PortalJson.addThumbnail with the form, and the
    // returned name is stored.
    mUploadedThumbnailFileName =
        PortalJson.addThumbnail(previewImage, formBody, mPortalItem);

    if (mContentParams.getType() == PortalItemContentParameters.PortalItemContentType.FILE) {
      throw new UnsupportedOperationException("Not implemented");
    }

    RequestBuilder httpHandle = RequestBuilder.create(url, formBody);
    // A referer header built from the credential and portal URL is set unless RequestUtils reports
    // the URL as exempt.
    if (!RequestUtils.isRefererExempt(url)) {
      httpHandle.setHeader("referer",
          RequestUtils.getReferer(remoteResource.getCredential(), getPortalUrl()));
    }
    // configure is applied with the portal URL as the last step, and its result is the builder
    // that is returned.
    return httpHandle.configure(getPortalUrl());
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B and user u, a null folderId gives B/sharing/rest/content/users/u/addItem,
    // and folder f gives B/sharing/rest/content/users/u/f/addItem.
    return (mFolderId == null)
        ? String.format(ITEM_ADD_ROOT_ENDPOINT, requestUrl, mUsername) : String
            .format(ITEM_ADD_FOLDER_ENDPOINT, requestUrl, mUsername, mFolderId);
  }

  @Override
  public Object performRequest() throws IOException {
    // Running the request yields the parsed AddItemResponse, not the raw text.
    return getAddItemResult();
  }
}
