package com.esri.arcgisruntime.internal.httpclient;

import com.esri.arcgisruntime.internal.httpclient.util.CharArrayBuffer;

/**
 * Represents an HTTP header whose value consists of "raw" formatted data.
 */
public interface FormattedHeader extends Header {

  /**
   * Returns the buffer with the formatted header value.
   *
   * @return the buffer with the formatted header value
   */
  CharArrayBuffer getBuffer();

  /**
   * The position in the buffer at which the formatted header value starts.
   *
   * @return the start position of the header value
   */
  int getValuePos();

}
