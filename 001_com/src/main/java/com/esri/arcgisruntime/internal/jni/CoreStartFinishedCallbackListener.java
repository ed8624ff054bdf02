package com.esri.arcgisruntime.internal.jni;

/**
 * Told when an indoors location data source has finished starting; error is null on success.
 */
public interface CoreStartFinishedCallbackListener {
  void startFinished(CoreError error);
}
