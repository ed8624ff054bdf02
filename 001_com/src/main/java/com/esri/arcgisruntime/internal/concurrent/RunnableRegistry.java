package com.esri.arcgisruntime.internal.concurrent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds done listeners. Each runs once: {@link #runAll()} runs and drops the listeners held, and a
 * listener added after that runs at once on the adding thread. {@link #clear()} undoes the done
 * state so that later listeners wait for the next {@link #runAll()}, as after a retried load.
 */
public final class RunnableRegistry {

  private final List<Runnable> mRunnables = new ArrayList<>();
  private boolean mDone;

  /**
   * Adds a listener, or runs it at once if the listeners have already been run.
   *
   * @param runnable the listener
   * @throws IllegalArgumentException if runnable is null
   */
  public void add(Runnable runnable) {
    if (runnable == null) {
      throw new IllegalArgumentException("runnable must not be null");
    }
    synchronized (this) {
      if (!mDone) {
        mRunnables.add(runnable);
        return;
      }
    }
    runnable.run();
  }

  /**
   * Removes a listener that has not run yet.
   *
   * @param runnable the listener
   * @return true if it was removed
   */
  public synchronized boolean remove(Runnable runnable) {
    return mRunnables.remove(runnable);
  }

  /**
   * Marks the registry done and runs the listeners held, in the order they were added. A listener
   * that throws does not keep the others from running; the first exception is rethrown afterwards.
   */
  public void runAll() {
    final List<Runnable> toRun;
    synchronized (this) {
      mDone = true;
      toRun = new ArrayList<>(mRunnables);
      mRunnables.clear();
    }
    RuntimeException first = null;
    for (Runnable runnable : toRun) {
      try {
        runnable.run();
      } catch (RuntimeException e) {
        if (first == null) {
          first = e;
        }
      }
    }
    if (first != null) {
      throw first;
    }
  }

  /**
   * Clears the done state, so listeners added from now on wait for the next {@link #runAll()}.
   */
  public synchronized void clear() {
    mDone = false;
  }

  /**
   * Whether the listeners have been run since the registry was made or last cleared.
   *
   * @return true once {@link #runAll()} has run
   */
  public synchronized boolean isDone() {
    return mDone;
  }
}
