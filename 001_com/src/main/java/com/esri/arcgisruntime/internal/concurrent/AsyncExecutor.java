package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared executor that runs the SDK's background work, such as HTTP requests and downloads.
 * Its threads are daemon threads, so they do not keep the program running.
 */
public final class AsyncExecutor extends ThreadPoolExecutor {

  private static final AsyncExecutor INSTANCE = new AsyncExecutor();

  private AsyncExecutor() {
    super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new DaemonThreadFactory());
  }

  /**
   * Gets the shared executor.
   *
   * @return the executor
   */
  public static AsyncExecutor getInstance() {
    return INSTANCE;
  }

  private static final class DaemonThreadFactory implements ThreadFactory {
    private final AtomicInteger mCount = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
      final Thread thread = new Thread(runnable, "runtime-async-" + mCount.incrementAndGet());
      thread.setDaemon(true);
      return thread;
    }
  }
}
