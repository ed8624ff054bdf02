package com.esri.arcgisruntime.internal.jni;

/**
 * Told when the icon of a KML node has been updated.
 */
public interface IconUpdateListener {
  void onIconUpdate();
}
