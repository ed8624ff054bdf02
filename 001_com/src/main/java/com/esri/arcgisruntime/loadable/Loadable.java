package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

/**
 * A resource that loads its metadata asynchronously. It loads once; its done loading listeners run
 * when loading ends, whether it loaded or failed; a failed load can be retried.
 */
public interface Loadable {

  /**
   * Gets the load status.
   *
   * @return the load status
   */
  LoadStatus getLoadStatus();

  /**
   * Gets the error that made the load fail.
   *
   * @return the load error, or null if the load did not fail
   */
  ArcGISRuntimeException getLoadError();

  /**
   * Cancels a load that is in progress.
   */
  void cancelLoad();

  /**
   * Starts loading, if the resource is not loaded or loading already.
   */
  void loadAsync();

  /**
   * Loads again if the last load failed or was cancelled.
   */
  void retryLoadAsync();

  /**
   * Adds a listener run once when loading is done. If loading is already done, it runs at once.
   *
   * @param listener the listener
   */
  void addDoneLoadingListener(Runnable listener);

  /**
   * Removes a done loading listener.
   *
   * @param listener the listener
   * @return true if the listener was removed
   */
  boolean removeDoneLoadingListener(Runnable listener);

  /**
   * Adds a listener told whenever the load status changes.
   *
   * @param listener the listener
   */
  void addLoadStatusChangedListener(LoadStatusChangedListener listener);

  /**
   * Removes a load status changed listener.
   *
   * @param listener the listener
   * @return true if the listener was removed
   */
  boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener);
}
