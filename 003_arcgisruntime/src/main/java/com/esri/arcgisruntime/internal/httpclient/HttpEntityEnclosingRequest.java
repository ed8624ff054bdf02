package com.esri.arcgisruntime.internal.httpclient;

/**
 * An HTTP request that can enclose an entity.
 */
public interface HttpEntityEnclosingRequest extends HttpRequest {

  /**
   * Returns {@code true} if this message contains an "Expect: 100-continue"
   * header. Please note that returning {@code true} does not imply that
   * in the first request message this header must be set. It is the matter
   * of the protocol handler to decide how to set this header.
   *
   * @return {@code true} if this message would expect a 100-continue
   * response before transferring the content.
   */
  boolean expectContinue();

  /**
   * Sets the entity for the request.
   */
  void setEntity(HttpEntity entity);

  /**
   * Returns the entity associated with this request, or
   * {@code null} if none is associated.
   */
  HttpEntity getEntity();

}
