/*
 * Extends the array wrapper with native callbacks that report elements added to or removed from
 * the native array. A setter keeps its listener only through a WeakReference and registers this
 * object with native code, storing the callback handle that comes back. Native code then calls
 * onItemAdded or onItemRemoved with a position and an element handle. Each event holds one
 * listener at a time, because registering again first destroys the old callback. On dispose or
 * finalization the callbacks are destroyed before the base class destroys the array itself, so
 * they are torn down while the array handle is still valid.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArrayObservable extends CoreArray {

  /**
   * Takes the same steps as CoreArray.wrapNativeHandle, but builds the observable subclass so that
   * callbacks can be registered on the wrapper.
   */
  public static CoreArrayObservable wrapObservableHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    else {
      CoreArrayObservable arrayWrapper = new CoreArrayObservable();

      // destroy original Core Array handle
      if (arrayWrapper.handle != 0) {
        nativeDestroy(arrayWrapper.handle);
      }

      // set handle to wrap
      arrayWrapper.handle = handle;
      return arrayWrapper;
    }
  }

  private long mElementAddedCallbackHandle;
  private long mElementRemovedCallbackHandle;
  /**
   * Held weakly so that registration does not keep the listener alive; once the listener is
   * collected, events still arrive but their elements are disposed.
   */
  private WeakReference<ElementListener> mElementAddedCallbackListener;
  private WeakReference<ElementRemovedListener> mElementRemovedCallbackListener;
  /**
   * This flag is separate from the base class's flag: this one guards callback teardown, and the
   * base one guards destroying the array.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  // Called from native code; the element is disposed if no listener takes it.
  protected void onItemAdded(final long position, final long element) {
    // The element is wrapped before the listener is checked, so that when there is no listener the
    // wrapper can still be disposed.
    ElementListener callback = mElementAddedCallbackListener != null ? mElementAddedCallbackListener.get() : null;
    CoreElement coreElement = CoreElement.fromHandle(element);
    if (callback != null) {
      callback.onElementAdded(position, coreElement);
    } else if (null != coreElement) {
      coreElement.dispose();
    }
  }

  // Called from native code; the element is disposed if no listener takes it.
  protected void onItemRemoved(final long position, final long element) {
    // Handles removals the same way onItemAdded handles additions.
    ElementRemovedListener callback = mElementRemovedCallbackListener != null ? mElementRemovedCallbackListener.get() : null;
    CoreElement coreElement = CoreElement.fromHandle(element);
    if (callback != null) {
      callback.onElementRemoved(position, coreElement);
    } else if (null != coreElement) {
      coreElement.dispose();
    }
  }

  /**
   * Passing null only removes the current callback. For example, setting listener A and then
   * listener B leaves only B registered, because A's native callback is destroyed first.
   */
  public void setOnElementAddedListener(ElementListener listener) {
    // first destroy the old one
    removeElementAddedCallback();

    if (listener != null) {
      // set the listener
      mElementAddedCallbackListener = new WeakReference<>(listener);

      // set the callback
      mElementAddedCallbackHandle = CoreArrayObservable.nativeSetElementAddedCallback(this.handle, this);
    }
  }

  public void setOnElementRemovedListener(ElementRemovedListener listener) {
    // first destroy the old one
    removeElementRemovedCallback();

    if (listener != null) {
      // set the listener
      mElementRemovedCallbackListener = new WeakReference<>(listener);

      // set the callback
      mElementRemovedCallbackHandle = CoreArrayObservable.nativeSetElementRemovedCallback(this.handle, this);
    }
  }

  private CoreArrayObservable() {
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArrayObservable.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // This runs CoreArray.finalize, which destroys the array after this class has already
      // removed its callbacks.
      super.finalize();
    }
  }

  @Override
  public void dispose() {
    // Callbacks are removed first because they are destroyed using this.handle, which
    // super.dispose then destroys and sets to 0; the finally block makes the array release run
    // even if callback teardown throws.
    try {
      releaseHandle();
    } finally {
      super.dispose();
    }
  }

  private void releaseHandle() {
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
    }
  }

  private void releaseCallbacks() {
    removeElementAddedCallback();
    removeElementRemovedCallback();
  }

  private void removeElementAddedCallback() {
    // A callback handle of 0 means nothing is registered, so the native call is skipped; setting
    // it back to 0 afterwards keeps a second call from destroying the same callback twice.
    if (mElementAddedCallbackHandle != 0) {
      CoreArrayObservable.nativeDestroyArrayObservableElementAddedCallback(this.handle, mElementAddedCallbackHandle);
      mElementAddedCallbackHandle = 0;
      mElementAddedCallbackListener = null;
    }
  }

  private void removeElementRemovedCallback() {
    if (mElementRemovedCallbackHandle != 0) {
      CoreArrayObservable.nativeDestroyArrayObservableElementRemovedCallback(this.handle, mElementRemovedCallbackHandle);
      mElementRemovedCallbackHandle = 0;
      mElementRemovedCallbackListener = null;
    }
  }

  private static native long nativeSetElementAddedCallback(long arrayObservableHandle, Object callback);

  private static native void nativeDestroyArrayObservableElementAddedCallback(long arrayObservableHandle, long callbackHandle);

  private static native long nativeSetElementRemovedCallback(long arrayObservableHandle, Object callback);

  private static native void nativeDestroyArrayObservableElementRemovedCallback(long arrayObservableHandle, long callbackHandle);

  // Names used by the later version's callers; they do the same as the methods above.
  public static CoreArrayObservable createCoreArrayObservableFromHandle(long handle) {
    return wrapObservableHandle(handle);
  }

  // Names used by the observable list wrapper; they register the same callbacks as the setters.
  public void addElementAddedListener(ElementListener listener) {
    // Despite the name, this replaces any existing listener instead of adding a second one.
    setOnElementAddedListener(listener);
  }

  public void addElementRemovedListener(ElementRemovedListener listener) {
    setOnElementRemovedListener(listener);
  }
}
