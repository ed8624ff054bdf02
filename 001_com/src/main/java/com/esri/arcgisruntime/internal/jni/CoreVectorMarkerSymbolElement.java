/*
 * Holds the native handle of a vector marker symbol element. getHandle exposes the handle to other
 * wrappers, and dispose releases it once, with the finalizer calling dispose as a backstop.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One element (a geometry drawn with a symbol) of a vector marker symbol layer.
 */
public class CoreVectorMarkerSymbolElement {

  static {
    // The static initializer sets up the runtime environment before any native method of this
    // class runs.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Makes dispose idempotent across threads, because only the call that moves the flag from false
   * to true destroys the handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreVectorMarkerSymbolElement() {
  }

  /**
   * Wraps an existing native handle; 0 gives null.
   */
  public static CoreVectorMarkerSymbolElement createCoreVectorMarkerSymbolElementFromHandle(long handle) {
    CoreVectorMarkerSymbolElement result = null;
    if (handle != 0) {
      result = new CoreVectorMarkerSymbolElement();
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      // After disposal getHandle returns 0, so code that passes this element to native methods
      // sends 0 instead of a freed handle.
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVectorMarkerSymbolElement.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
}
