package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.Header;

/**
 * Response headers and bytes from the http request.
 */
public final class HttpResponseHeadersAndBytes {

  /**
   * Both arrays are stored and returned by reference, with no copy, so changes by a caller show
   * through to every holder.
   */
  private final Header[] mHeaders;
  private final byte[] mContentData;

  /**
   * Create a new HttpResponseHeadersAndBytes.
   *
   * @param headers headers
   * @param contentData bytes.
   */
  public HttpResponseHeadersAndBytes(Header[] headers, byte[] contentData) {
    mHeaders = headers;
    mContentData = contentData;
  }

  /**
   * Response headers.
   * @return response headers.
   */
  public Header[] getHeaders() {
    return mHeaders;
  }

  /**
   * Response data.
   * @return response data.
   */
  public byte[] getContentData() {
    return mContentData;
  }
}
