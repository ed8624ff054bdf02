package com.esri.arcgisruntime.internal.httpclient;

import java.util.Iterator;

/**
 * A type-safe iterator for {@link Header} objects.
 */
public interface HeaderIterator extends Iterator<Object> {

  /**
   * Indicates whether there is another header in this iterator.
   *
   * @return  {@code true} if there is another header,
   *          {@code false} otherwise
   */
  @Override
  boolean hasNext();

  /**
   * Obtains the next header from this iterator.
   *
   * @return  the next header in this iterator
   */
  Header nextHeader();

}
