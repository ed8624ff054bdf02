/*
 * Ties the lifetime of a core request to the future that serves it. After start(), the disposer
 * sits in the owner's collection, is the request's cancel callback, and listens on the future. A
 * cancel from the request cancels the future. Once the future is done, by any path, the request is
 * disposed and the disposer leaves the collection. start() may be called only once.
 */
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CancelCallback;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.Collection;

/**
 * Disposes a pending request once its future is done, and cancels the future when the request is canceled.
 */
public final class RequestDisposer implements CancelCallback {
  private final CoreRequest mPendingRequest;
  private final ListenableFuture<?> mFuture;
  private final Collection<RequestDisposer> mOwningCollection;

  /**
   * Set by start() so that a second call throws.
   */
  private boolean mInitialized;

  private final Runnable mFutureDoneListener = new Runnable() {
    @Override
    public void run() {
      onFutureDone();
    }
  };

  public RequestDisposer(CoreRequest pendingRequest, ListenableFuture<?> future,
                         Collection<RequestDisposer> owningCollection) {
    mInitialized = false;

    // If any one of the three is null the constructor throws, and the message names all three
    // parameters together.
    if (pendingRequest == null || future == null || owningCollection == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null",
                                                       "pendingRequest or future or owningCollection"));
    }

    mPendingRequest = pendingRequest;
    mFuture = future;
    mOwningCollection = owningCollection;
  }

  /** Tracks the future, so that it can eventually be canceled or disposed. */
  public void start() {
    if (mInitialized) {
      throw new IllegalStateException("RequestDisposer has already been initialized");
    }
    mInitialized = true;

    // The disposer joins the collection before the done listener is added, so onFutureDone finds
    // this entry to remove even if the listener runs at once.
    synchronized (mOwningCollection) {
      mOwningCollection.add(this);
    }

    mPendingRequest.setCancelRequestCallback(this);
    mFuture.addDoneListener(mFutureDoneListener);
  }

  @Override
  public void onCancel() {
    mFuture.cancel(true);
  }

  private void onFutureDone() {
    mPendingRequest.dispose();
    synchronized (mOwningCollection) {
      mOwningCollection.remove(this);
    }
  }
}
