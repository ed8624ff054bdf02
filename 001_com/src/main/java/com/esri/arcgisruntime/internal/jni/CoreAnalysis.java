package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** An analysis that can be shown or hidden. */
public class CoreAnalysis {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  /**
   * No native object is created in this class, so the handle stays 0 until a derived class assigns
   * it. It must be set before any accessor is used.
   */
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /** protected constructor for derived classes */
  protected CoreAnalysis() {

  }

  /** cast native handle of CoreAnalysis instance */
  public long getHandle() { return handle; }

  /** return If the Analysis is hidden or visible on your map. */
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  /** set If the Analysis is hidden or visible on your map. */
  public void setIsVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  /** @exclude Perform clean up on object being finalized by the garbage collector */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnalysis.\n" +
                         e.getMessage());
      e.printStackTrace();

    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller destroy the native object. Every later call does
    // nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      handle = 0;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native boolean nativeGetIsVisible(long nativeHandle);

  private static native void nativeSetIsVisible(long nativeHandle, boolean value);
}
