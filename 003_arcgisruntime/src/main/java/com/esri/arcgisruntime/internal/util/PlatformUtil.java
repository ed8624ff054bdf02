package com.esri.arcgisruntime.internal.util;

import javafx.application.Platform;

/**
 * Runs work on the JavaFX application thread.
 */
public final class PlatformUtil {

  private PlatformUtil() {
  }

  /**
   * Runs the given work at once when called on the JavaFX application thread, else queues it to run there later.
   *
   * @param runnable the work
   */
  public static void runOnFxApplicationThread(Runnable runnable) {
    if (Platform.isFxApplicationThread()) {
      runnable.run();
    } else {
      Platform.runLater(runnable);
    }
  }
}
