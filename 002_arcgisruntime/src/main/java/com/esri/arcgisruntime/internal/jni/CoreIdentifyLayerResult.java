package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the results of an identify operation on a single layer. It may
 * have fields such as geo-elements, popups, sublayer results, error etc.
 */
public class CoreIdentifyLayerResult {
  
  // Aspects of this class
  //
  // Construction - User does not instantiate. Use create... methods.
  //
  // Validation - None
  //
  // Destruction - User may call dispose(). GC may also destroy instances of this class. In either case,
  // the native handle is destroyed once.
  
  static {
    // Runs when the class is initialized, so the runtime environment is set up before any native
    // method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // All ArcGIS Runtime API internal jni wrappers contain mHandle and mDisposed members/behavior.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  /**
   * Adopts a native handle. The returned wrapper owns it and destroys it on dispose or
   * finalization. A handle of 0 yields null, not an empty wrapper.
   */
  public static CoreIdentifyLayerResult createCoreIdentifyLayerResultFromHandle(long handle) {
    CoreIdentifyLayerResult result = null;
    if (handle != 0) {
      result = new CoreIdentifyLayerResult();
      // If a constructor had already allocated a native object, it is destroyed here before the
      // adopted handle replaces it, so it does not leak.
      if (result.mHandle != 0) {
        CoreIdentifyLayerResult.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreIdentifyLayerResult() {
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreError getError() {
    CoreError return_value;
    return_value = CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    return return_value;
  }

  /**
   * Each call wraps the returned handle in a new CoreArray that owns it. The other getters here
   * follow the same rule, and a 0 handle gives null where the factory checks it.
   */
  public CoreArray getGeoElements() {
    CoreArray return_value;
    return_value = CoreArray.createFromHandle(nativeGetGeoElements(getHandle()));
    return return_value;
  }

  public boolean getIsTransferLimitExceeded() {
    boolean return_value;
    return_value = nativeGetIsTransferLimitExceeded(getHandle());
    return return_value;
  }

  public CoreElement getLayerContent() {
    CoreElement return_value;
    return_value = CoreElement.createCoreElementFromHandle(nativeGetLayerContent(getHandle()));
    return return_value;
  }

  public CoreArray getPopups() {
    CoreArray return_value;
    return_value = CoreArray.createFromHandle(nativeGetPopups(getHandle()));
    return return_value;
  }

  public CoreArray getSublayerResults() {
    CoreArray return_value;
    return_value = CoreArray.createFromHandle(nativeGetSublayerResults(getHandle()));
    return return_value;
  }

  /**
   * Finalize the object.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are logged rather than rethrown, so super.finalize still runs in the finally
      // block.
      disposeInner();
    } catch (Exception e) {
      System.err
          .println("Error - exception thrown in finalizer of CoreIdentifyLayerResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Releases the native handle of this instance.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Do an inner dispose.
   */
  private void disposeInner() {
    // dispose and the finalizer can both reach this, possibly on different threads. The atomic
    // swap lets only the first caller through. Afterwards mHandle is 0, and any later getter
    // passes 0 to native code.
    if (mDisposed.compareAndSet(false, true)) { // Make sure we destroy the handle just once.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  /**
   * Destroys the native handle.
   */
  protected static native void nativeDestroy(long handle);

  // Native methods
  private static native long nativeGetError(long handle);
  private static native long nativeGetGeoElements(long handle);
  private static native boolean nativeGetIsTransferLimitExceeded(long handle);
  private static native long nativeGetLayerContent(long handle);
  private static native long nativeGetPopups(long handle);
  private static native long nativeGetSublayerResults(long handle);
}
