package com.esri.arcgisruntime.internal.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Checks that a future runs its done listeners once and hands on its result or error.
 */
public class ListenableFutureTaskTest {

  @Test
  public void doneListenersRunOnceAndResultIsHandedOn() throws Exception {
    final ListenableFutureTask<String> task = new ListenableFutureTask<>(() -> "result");
    final AtomicInteger runs = new AtomicInteger();
    final CountDownLatch done = new CountDownLatch(1);
    task.addDoneListener(() -> {
      runs.incrementAndGet();
      done.countDown();
    });
    final Runnable removed = runs::incrementAndGet;
    task.addDoneListener(removed);
    assertTrue(task.removeDoneListener(removed));

    AsyncExecutor.getInstance().execute(task);

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals("result", task.get());
    assertTrue(task.isDone());
    assertEquals(1, runs.get());

    // a listener added once the task is done runs at once
    final AtomicInteger late = new AtomicInteger();
    task.addDoneListener(late::incrementAndGet);
    assertEquals(1, late.get());
    assertEquals(1, runs.get());
  }

  @Test
  public void errorIsHandedOn() throws Exception {
    final IOException failure = new IOException("failed");
    final ListenableFutureTask<String> task = new ListenableFutureTask<>(() -> {
      throw failure;
    });
    final CountDownLatch done = new CountDownLatch(1);
    task.addDoneListener(done::countDown);
    AsyncExecutor.getInstance().submit(task);
    assertTrue(done.await(5, TimeUnit.SECONDS));
    try {
      task.get();
      fail("get() should throw");
    } catch (ExecutionException e) {
      assertSame(failure, ExceptionConverter.convert(e));
    }
  }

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
