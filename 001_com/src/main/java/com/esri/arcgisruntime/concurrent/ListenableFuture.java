package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

/**
 * A {@link Future} that runs listeners once it is done. A listener added after the future is done
 * runs at once. Its result or error is read with {@link #get()}.
 *
 * @param <V> the result type
 */
public interface ListenableFuture<V> extends Future<V> {

  /**
   * Adds a listener run once when this future is done, completed, failed or cancelled.
   *
   * @param listener the listener
   */
  void addDoneListener(Runnable listener);

  /**
   * Removes a done listener.
   *
   * @param listener the listener
   * @return true if the listener was removed
   */
  boolean removeDoneListener(Runnable listener);
}
