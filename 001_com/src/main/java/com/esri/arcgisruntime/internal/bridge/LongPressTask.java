package com.esri.arcgisruntime.internal.bridge;

import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.util.Duration;

/**
 * Waits for the given delay on a background thread and then succeeds, so that a press held that long is taken as a
 * long press. Cancelling it before then, for example when the press is released, ends it as cancelled.
 */
public final class LongPressTask extends Service<Void> {

  private final Duration mDelay;

  /**
   * Creates a task that succeeds after the given delay.
   *
   * @param delay how long a press must be held
   */
  public LongPressTask(Duration delay) {
    Preconditions.checkNotNull(delay, "delay");
    mDelay = delay;
  }

  @Override
  protected Task<Void> createTask() {
    final long millis = (long) mDelay.toMillis();
    return new Task<Void>() {
      @Override
      protected Void call() throws Exception {
        Thread.sleep(millis);
        return null;
      }
    };
  }
}
