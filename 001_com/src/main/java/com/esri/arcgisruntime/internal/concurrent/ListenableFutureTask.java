package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * A task that runs a {@link Callable} and hands on its result or error as a {@link ListenableFuture}.
 * Its done listeners run once, when the task completes, fails or is cancelled.
 *
 * @param <V> the result type
 */
public class ListenableFutureTask<V> extends java.util.concurrent.FutureTask<V> implements ListenableFuture<V> {

  private final RunnableRegistry mDoneListeners = new RunnableRegistry();

  /**
   * Creates a task that runs the given callable.
   *
   * @param callable the work to run
   */
  public ListenableFutureTask(Callable<V> callable) {
    super(callable);
  }

  @Override
  public void addDoneListener(Runnable listener) {
    mDoneListeners.add(listener);
  }

  @Override
  public boolean removeDoneListener(Runnable listener) {
    return mDoneListeners.remove(listener);
  }

  @Override
  protected void done() {
    mDoneListeners.runAll();
  }
}
