package com.esri.arcgisruntime.internal.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Load and future rules the stand-in cannot reach through public classes (its loads never fail):
 * a cancelled future runs its done listeners; a failed load's retry clears the done listeners.
 */
public class ListenableFutureTaskTest {

  @Test
  public void cancelRunsDoneListeners() {
    final ListenableFutureTask<String> task = new ListenableFutureTask<>(() -> "never");
    final AtomicInteger runs = new AtomicInteger();
    task.addDoneListener(runs::incrementAndGet);
    assertTrue(task.cancel(false));
    assertTrue(task.isCancelled());
    assertEquals(1, runs.get());
  }

  @Test
  public void registryRunsEachListenerOnceAndWaitsAgainAfterClear() {
    final RunnableRegistry registry = new RunnableRegistry();
    final AtomicInteger first = new AtomicInteger();
    registry.add(first::incrementAndGet);
    assertFalse(registry.isDone());
    registry.runAll();
    registry.runAll();
    assertEquals(1, first.get());

    // cleared, as for a retried load: a new listener waits for the next run
    registry.clear();
    final AtomicInteger second = new AtomicInteger();
    registry.add(second::incrementAndGet);
    assertEquals(0, second.get());
    registry.runAll();
    assertEquals(1, second.get());
    assertEquals(1, first.get());
  }
}
