package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A Request for ESRI tiled MapService and ImageService layers.
 */
public final class ArcGISTileRequest extends BaseRequest<HttpResponseHeadersAndBytes> {

  private final Map<String, String> mParams;

  /**
   * Create a arcgis tile request.
   * @param remoteResource  to be used credentials to the request.
   * @param baseUrl         url of the tile.
   * @param params          add params.
   */
  public ArcGISTileRequest(RemoteResource remoteResource, String baseUrl, Map<String, String> params) {
    super(remoteResource, baseUrl);
    mParams = params;
  }

  @Override
  public HttpResponseHeadersAndBytes execute() throws IOException {
    // The headers are returned with the bytes so callers can read tile response metadata, not just
    // the image data.
    return fetchResponseHeadersAndBytesWithRetries();
  }

  @Override
  protected Request generateRequest() throws IOException {
    List<NameValuePair> params = createParams(mParams);
    // Passing false leaves the choice between GET and POST to createRequest.
    return createRequest(params, false);
  }

  @Override
  protected String buildUrl() {
    return mBaseUrl;
  }
}
