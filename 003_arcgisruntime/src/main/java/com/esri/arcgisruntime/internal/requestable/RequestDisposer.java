package com.esri.arcgisruntime.internal.requestable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreCancelRequestCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.Collection;

/**
 * This class keeps a pending {@link CoreRequest} in an owning collection until its {@link ListenableFuture} is done.
 * When Core cancels the request, the associated future is cancelled. Once the future completes (or is cancelled), the
 * disposer removes itself from the owning collection. This relies on being able to add a {@link Runnable} callback to
 * a {@link ListenableFuture} to update the collection of pending requests.
 */
public final class RequestDisposer implements CoreCancelRequestCallbackListener {

  private final CoreRequest mPendingRequest;
  private final ListenableFuture<?> mFuture;
  private final Collection<RequestDisposer> mOwningCollection;
  private boolean mInitialized = false;
  private final Runnable mFutureDoneListener = new Runnable() {
    @Override
    public void run() {
      // remove from the pending requests once the future finishes
      dispose();
    }
  };

  /**
   * Creates a new request disposer for the given pending request, future and collection of pending requests. Note
   * that the {@link #initialize()} needs to be called to complete the setup.
   */
  public RequestDisposer(CoreRequest pendingRequest, ListenableFuture<?> future,
      Collection<RequestDisposer> owningCollection) {
    if (pendingRequest == null || future == null || owningCollection == null) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must not be null", "pendingRequest or future or owningCollection"));
    }
    mPendingRequest = pendingRequest;
    mFuture = future;
    mOwningCollection = owningCollection;
  }

  /**
   * Adds this disposer to the owning collection and registers the class to listen for events that trigger disposal.
   */
  public void initialize() {

    // A second call would add a duplicate entry and register both callbacks twice.
    if (mInitialized) {
      // this method should only be called once
      throw new IllegalStateException("RequestDisposer has already been initialized");
    }
    mInitialized = true;

    // The entry is added before the Core callback and the done listener are registered, so any
    // removal they trigger finds it already in the collection. add and remove both lock the
    // collection because disposal can run on whichever thread completes the future.
    synchronized (mOwningCollection) {
      // add to the collection of pending requests
      mOwningCollection.add(this);
    }

    // register to receive the 'cancel' callback from Core
    mPendingRequest.setCancelRequestCallback(this);

    // add listener for when the future completes
    mFuture.addDoneListener(mFutureDoneListener);
  }

  /**
   * Called when the request is cancelled. We reuse this event to also cancel the associated future.
   */
  @Override
  public void cancelRequest() {
    // Passing true lets a running task be interrupted. Removal from the collection happens only in
    // the done listener, not here.
    mFuture.cancel(true);
    // we'll be notified of the cancellation via addDoneListener and do the actual disposing there
  }

  /**
   * Removes the request from the owning collection.
   */
  private void dispose() {
    synchronized (mOwningCollection) {
      // RequestDisposer does not override equals, so this removes this exact instance and no
      // other.
      mOwningCollection.remove(this);
    }
  }

}
