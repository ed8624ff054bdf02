package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.CancellationException;

/**
 * Helpers for tasks running in the background.
 */
public final class TaskUtils {

  private TaskUtils() {
  }

  /**
   * Cancellation check point for the running task: throws CancellationException if the current
   * thread has been interrupted (the task was cancelled), otherwise returns.
   */
  public static void complete() {
    if (Thread.currentThread().isInterrupted()) {
      throw new CancellationException();
    }
  }
}
