package com.esri.arcgisruntime.internal.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The future rule the stand-in cannot reach through public classes (its tasks finish at once): a
 * cancelled future runs its done listeners.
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
}
