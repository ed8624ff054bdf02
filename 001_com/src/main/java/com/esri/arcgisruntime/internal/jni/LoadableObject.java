/*
 * Contract for objects that load: load, retry and cancel drive the load, getLoadStatus and
 * getLoadError report its outcome, and listeners observe status changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LoadableObject extends RequestNotifier {

  CoreError getLoadError();

  LoadState getLoadStatus();

  void load();

  void retry();

  void cancel();

  void addUpdateListener(DoneLoadingListener value);

  void addLoadStatusListener(LoadStatusListener value);

}
