package com.esri.arcgisruntime.internal.httpclient;

import java.util.Iterator;

/**
 * An iterator for header values.
 * Many HTTP headers have values that are lists of tokens.
 * This iterator is for ITERATING over tokens, NOT for
 * pulling a list of tokens.
 */
public interface TokenIterator extends Iterator<Object> {

  /**
   * Indicates whether another token is available.
   *
   * @return  true if there is another token,
   *          false if there isn't
   */
  @Override
  boolean hasNext();

  /**
   * Provides the next token.
   *
   * @return  the next token
   */
  String nextToken();

}
