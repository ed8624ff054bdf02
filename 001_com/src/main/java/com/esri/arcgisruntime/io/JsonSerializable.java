package com.esri.arcgisruntime.io;

import java.util.Map;

/**
 * An object that can be written to JSON. Properties read from JSON that the SDK does not know, or
 * does not support, are kept so they can be inspected.
 */
public interface JsonSerializable {

  /**
   * Serializes this object to a JSON string.
   *
   * @return the JSON string
   */
  String toJson();

  /**
   * Gets the JSON properties that were not recognized when this object was read.
   *
   * @return an unmodifiable map of the unknown properties
   */
  Map<String, Object> getUnknownJson();

  /**
   * Gets the JSON properties that were recognized but are not supported.
   *
   * @return an unmodifiable map of the unsupported properties
   */
  Map<String, Object> getUnsupportedJson();
}
