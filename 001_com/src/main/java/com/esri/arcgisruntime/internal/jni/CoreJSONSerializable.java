package com.esri.arcgisruntime.internal.jni;

/**
 * A wrapper whose native object can be written as JSON, keeping the JSON members the core did not
 * recognise or does not support.
 */
public interface CoreJSONSerializable {
  CoreDictionary getUnknownJSON();

  CoreDictionary getUnsupportedJSON();

  String toJSON();
}
