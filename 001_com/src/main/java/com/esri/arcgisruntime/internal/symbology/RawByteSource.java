/*
 * Supplies the bytes that ImageBytesLoader returns for URIs starting with raw.
 */
package com.esri.arcgisruntime.internal.symbology;

public interface RawByteSource {
  byte[] toRawBytes();
}
