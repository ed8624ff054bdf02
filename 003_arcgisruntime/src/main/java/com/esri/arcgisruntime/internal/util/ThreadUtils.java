package com.esri.arcgisruntime.internal.util;

import android.os.Looper;

/**
 * Tells which thread the caller runs on.
 */
public final class ThreadUtils {

  private ThreadUtils() {
  }

  /**
   * Returns true if called on the application's main (UI) thread.
   *
   * @return {@code true} on the main thread
   */
  public static boolean isMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }
}
