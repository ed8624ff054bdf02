package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.TaskCompletedListener;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link ListenableFuture} over a core task. When the core reports the task complete, the result
 * element is converted by {@link #convertResult(CoreElement)}, or the core error becomes an
 * {@link ArcGISRuntimeException}; then the done listeners run once.
 *
 * @param <V> the result type
 */
public abstract class CoreTaskFuture<V> implements ListenableFuture<V> {

  private final CoreTask mCoreTask;
  private final CountDownLatch mDone = new CountDownLatch(1);
  private final RunnableRegistry mDoneListeners = new RunnableRegistry();
  private volatile boolean mCancelled;
  private V mResult;
  private Throwable mError;

  /**
   * Held here because the core task holds its listener only weakly.
   */
  private final TaskCompletedListener mTaskCompletedListener = new TaskCompletedListener() {
    @Override
    public void onTaskCompleted() {
      complete();
    }
  };

  /**
   * Creates a future over a core task.
   *
   * @param coreTask the core task
   */
  protected CoreTaskFuture(CoreTask coreTask) {
    if (coreTask == null) {
      throw new IllegalArgumentException("coreTask must not be null");
    }
    mCoreTask = coreTask;
    mCoreTask.setTaskCompletedListener(mTaskCompletedListener);
    // the task may have finished before the listener was set
    if (mCoreTask.isDone()) {
      complete();
    }
  }

  /**
   * Converts the element that the core task produced into the result.
   *
   * @param element the result element
   * @return the result
   */
  protected abstract V convertResult(CoreElement element);

  private void complete() {
    synchronized (this) {
      if (mDone.getCount() == 0) {
        return;
      }
      if (mCoreTask.isCanceled()) {
        mCancelled = true;
      } else {
        final CoreError coreError = mCoreTask.getError();
        if (coreError != null) {
          mError = ArcGISRuntimeException.createFromInternal(coreError);
        } else {
          try {
            mResult = convertResult(mCoreTask.getElement());
          } catch (RuntimeException e) {
            mError = e;
          }
        }
      }
      mDone.countDown();
    }
    mDoneListeners.runAll();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    if (isDone()) {
      return false;
    }
    final boolean cancelled = mCoreTask.cancel();
    if (cancelled) {
      mCancelled = true;
      complete();
    }
    return cancelled;
  }

  @Override
  public boolean isCancelled() {
    return mCancelled;
  }

  @Override
  public boolean isDone() {
    return mDone.getCount() == 0;
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    mDone.await();
    return result();
  }

  @Override
  public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    if (!mDone.await(timeout, unit)) {
      throw new TimeoutException();
    }
    return result();
  }

  private synchronized V result() throws ExecutionException {
    if (mCancelled) {
      throw new CancellationException();
    }
    if (mError != null) {
      throw new ExecutionException(mError);
    }
    return mResult;
  }

  @Override
  public void addDoneListener(Runnable listener) {
    mDoneListeners.add(listener);
  }

  @Override
  public boolean removeDoneListener(Runnable listener) {
    return mDoneListeners.remove(listener);
  }
}
