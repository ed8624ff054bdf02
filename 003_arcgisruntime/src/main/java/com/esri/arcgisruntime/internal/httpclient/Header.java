package com.esri.arcgisruntime.internal.httpclient;

/**
 * Represents an HTTP header field.
 */
public interface Header extends NameValuePair {

  /**
   * Return the array of header elements.
   * @return an array of header elements, can be empty
   * @throws ParseException if value string is illegally formatted
   */
  HeaderElement[] getElements() throws ParseException;

}
