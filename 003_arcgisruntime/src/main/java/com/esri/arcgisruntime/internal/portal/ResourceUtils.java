package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;

/**
 * Helpers for portal resources that must be loaded before requests are made through them.
 */
public final class ResourceUtils {

  private ResourceUtils() {
  }

  /**
   * Loads the resource if it is not loaded yet and waits until it is done loading. Call it from a background thread.
   *
   * @param loadable the resource
   * @throws IOException if the resource failed to load or the wait was interrupted
   */
  public static void ensureLoaded(Loadable loadable) throws IOException {
    if (loadable.getLoadStatus() == LoadStatus.LOADED) {
      return;
    }
    final CountDownLatch done = new CountDownLatch(1);
    Runnable listener = new Runnable() {
      @Override
      public void run() {
        done.countDown();
      }
    };
    loadable.addDoneLoadingListener(listener);
    loadable.loadAsync();
    try {
      done.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("Interrupted while waiting for the resource to load");
    } finally {
      loadable.removeDoneLoadingListener(listener);
    }
    if (loadable.getLoadStatus() != LoadStatus.LOADED) {
      Throwable error = loadable.getLoadError();
      throw new IOException(error != null ? error.getMessage() : "The resource failed to load", error);
    }
  }
}
