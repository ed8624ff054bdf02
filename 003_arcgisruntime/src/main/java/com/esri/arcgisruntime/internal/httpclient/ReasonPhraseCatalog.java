package com.esri.arcgisruntime.internal.httpclient;

import java.util.Locale;

/**
 * Interface for looking up reason phrases associated with integer status codes.
 */
public interface ReasonPhraseCatalog {

  /**
   * Obtains the reason phrase for a status code.
   *
   * @param status the status code
   * @param loc    the locale for the reason phrase
   *
   * @return  the reason phrase associated with the status
   */
  String getReason(int status, Locale loc);
}
