package com.esri.arcgisruntime.internal.httpclient;

/**
 * Base for Header, where the name is the header field name.
 */
public interface NameValuePair {

  /** @return the name */
  String getName();

  /** @return the value */
  String getValue();

}
