/*
 * Wraps a native drawing-info object held as a long handle. The getters pass the handle to static
 * natives and return a labeling array, a renderer, two flags and a transparency value. Instances
 * come from the static factory, and release happens once through dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDrawingInfo {

  /**
   * Gives null for a zero handle. Otherwise the new wrapper, whose handle is still the default 0,
   * adopts the given handle without destroying anything.
   */
  public static CoreDrawingInfo createCoreDrawingInfoFromHandle(long handle) {
    CoreDrawingInfo result = null;
    if (handle != 0) {
      result = new CoreDrawingInfo();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  /**
   * Guards disposal so the native object is destroyed at most once across dispose and finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  protected CoreDrawingInfo() {
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The array and renderer wrappers are built fresh on each call from the returned handles.
   */
  public CoreArray getLabelingInfo() {
    return CoreArray.createFromHandle(nativeGetLabelingInfo(getHandle()));
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
  }

  public boolean getScaleSymbols() {
    return nativeGetScaleSymbols(getHandle());
  }

  public boolean getShowLabels() {
    return nativeGetShowLabels(getHandle());
  }

  /**
   * The native double is returned unchanged, with no range check or scaling here.
   */
  public double getTransparency() {
    return nativeGetTransparency(getHandle());
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDrawingInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet makes a second dispose call a no-op, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetLabelingInfo(long handle);

  private static native long nativeGetRenderer(long handle);

  private static native boolean nativeGetScaleSymbols(long handle);

  private static native boolean nativeGetShowLabels(long handle);

  private static native double nativeGetTransparency(long handle);

  static {
    // Initializes the runtime environment before any native call of this class.
    ArcGISRuntimeEnvironment.initialize();
  }
}
