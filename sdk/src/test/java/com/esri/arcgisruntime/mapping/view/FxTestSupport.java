/*
 * startFx initializes the runtime and starts the JavaFX toolkit, and onFx runs a task on the FX
 * thread and hands its result back to the calling test thread. The view test classes call startFx
 * in @BeforeClass, so the toolkit is running before any onFx call.
 */
package com.esri.arcgisruntime.mapping.view;

import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

/**
 * Starts the runtime and the JavaFX toolkit once for the view tests, and runs work on the FX thread.
 */
final class FxTestSupport {

  private FxTestSupport() {
  }

  static void startFx() throws Exception {
    ArcGISRuntimeEnvironment.initialize();
    CountDownLatch started = new CountDownLatch(1);
    try {
      Platform.startup(started::countDown);
    } catch (IllegalStateException alreadyStarted) {
      started.countDown();
    }
    assertTrue(started.await(5, TimeUnit.SECONDS));
    // Keeps the toolkit alive after a test closes its last stage, so later tests can still run
    // work on it.
    Platform.setImplicitExit(false);
  }

  static <T> T onFx(Callable<T> work) throws Exception {
    FutureTask<T> task = new FutureTask<>(work);
    Platform.runLater(task);
    // Waits at most five seconds; an exception thrown by the work comes back wrapped in an
    // ExecutionException.
    return task.get(5, TimeUnit.SECONDS);
  }
}
