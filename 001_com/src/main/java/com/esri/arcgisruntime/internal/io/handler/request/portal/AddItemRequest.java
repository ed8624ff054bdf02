/*
 * Builds and sends the multipart POST that adds a portal item to a user's content, either at the
 * root or inside a folder. buildHttpRequest gathers the default parameters, the item type, the
 * item's own parameters, and an optional spatial reference and token. It then attaches content
 * according to the content parameters' type, plus the item's thumbnail. getRequestUrl picks the
 * endpoint from the folder ID, and performRequest fetches the body as a string and parses the JSON
 * into an AddItemResponse. The uploaded thumbnail name is recorded as a side effect of building
 * the request.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartHttpEntity;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;

import java.io.IOException;
import java.util.List;

/**
 * An HTTP request to add a Portal Item to a user's portal.
 */
public final class AddItemRequest extends PortalRequest {

  private static final String ITEM_ADD_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/addItem";
  private static final String ITEM_ADD_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/addItem";

  private final PortalItem mPortalItem;
  private final PortalItemContentParameters mContentParams;
  private final String mUsername;
  private final String mFolderId;
  /**
   * Null until buildHttpRequest has run; it is then set from the return value of
   * PortalUtils.addThumbnail.
   */
  private String mUploadedThumbnailFileName;

  /**
   * Constructs for a portal, and a portal item.
   *
   * @param portal
   *          portal
   */
  public AddItemRequest(Portal portal, String username, String folderId, PortalItem portalItem,
      PortalItemContentParameters contentParams) {
    super(portal, null);
    mPortalItem = portalItem;
    mContentParams = contentParams;
    mUsername = username;
    mFolderId = folderId;
  }

  public AddItemResponse fetchResponse() throws IOException {
    return JsonHelper.fromJson(getString(), AddItemResponse.class);
  }

  /**
   * Returns name of uploaded Thumbnail file.
   *
   * @return name of uploaded file
   */
  public final String getUploadedThumbnailFileName() {
    return mUploadedThumbnailFileName;
  }

  @Override
  protected final RequestBuilder buildHttpRequest() throws IOException {
    List params = getDefaultParams();

    params.add(new BasicNameValuePair("type", mPortalItem.getType().toString()));

    PortalItemParams.addItemParams(params, mPortalItem, false);

    if (StringUtils.isNotEmpty(mPortalItem.getSpatialReferenceName())) {
      params.add(new BasicNameValuePair("spatialReference", mPortalItem.getSpatialReferenceName()));
    }

    // The token goes into the form parameters only when getCredentialToken returns one.
    String token = getCredentialToken();
    if (token != null) {
      params.add(new BasicNameValuePair("token", token));
    }

    MultipartHttpEntity multipartEntity = new MultipartHttpEntity(params);

    // FILE reads the whole file into a byte array and adds it as the part "file". JSON and URL add
    // a text or url parameter instead. SERVICE_URL throws UnsupportedOperationException, so that
    // content type cannot be added with this request.
    switch (mContentParams.getType()) {
      case FILE:
        multipartEntity.addFilePart("file", null, mContentParams.getFileName(),
            FileUtils.readBytes(mContentParams.getFile()));
        break;
      case JSON:
        params.add(new BasicNameValuePair("text", mContentParams.getJsonText()));
        break;
      case URL:
        params.add(new BasicNameValuePair("url", mContentParams.getUrl()));
        break;
      case SERVICE_URL:
        throw new UnsupportedOperationException("Not implemented");
      default:
        break;
    }

    mUploadedThumbnailFileName = PortalUtils.addThumbnail(mPortalItem.getThumbnailData(), multipartEntity, mPortalItem);

    String url = getRequestUrl();
    RequestBuilder request = RequestBuilder.postWithEntity(url, multipartEntity);
    // A referer header is added unless the URL is a portal URL
    if (!RestAuthHelper.isPortalUrl(url)) {
      request.addHeader("referer", RestAuthHelper
          .getReferer(remoteResource.getCredential(), getRequestConfiguration()));
    }
    return request.applyConfiguration(getRequestConfiguration());
  }

  @Override
  protected final String getRequestUrl() {
    // A null folder ID selects the root endpoint: with requestUrl R and user u this gives
    // R/sharing/rest/content/users/u/addItem, while a folder f gives
    // R/sharing/rest/content/users/u/f/addItem. An empty folder ID is not null, so it goes through
    // the folder form.
    if (mFolderId == null) {
      return String.format(ITEM_ADD_ROOT_ENDPOINT, requestUrl, mUsername);
    } else {
      return String.format(ITEM_ADD_FOLDER_ENDPOINT, requestUrl, mUsername, mFolderId);
    }
  }

  @Override
  public Object performRequest() throws IOException {
    // Sends the request via fetchResponse and returns the parsed AddItemResponse.
    return fetchResponse();
  }
}
