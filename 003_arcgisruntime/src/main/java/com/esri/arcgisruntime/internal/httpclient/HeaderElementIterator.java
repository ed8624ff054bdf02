package com.esri.arcgisruntime.internal.httpclient;

import java.util.Iterator;

/**
 * A type-safe iterator for {@link HeaderElement} objects.
 */
public interface HeaderElementIterator extends Iterator<Object> {

  /**
   * Indicates whether there is another header element in this iterator.
   *
   * @return true if there is another header element, false otherwise
   */
  @Override
  boolean hasNext();

  /**
   * Obtains the next header element from this iterator.
   *
   * @return  the next header element in this iterator
   */
  HeaderElement nextElement();

}
