/*
 * Wraps a native background grid described by a fill color, a grid line color, a grid line width
 * and a grid size. Either constructor creates a new native object, and the four-argument
 * constructor sets all four values at once. fromHandle instead adopts an existing handle. Each
 * getter and setter reads or writes the native object directly, with colors crossing as CoreColor
 * handles. The native grid is destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBackgroundGrid {
  static {
    // Initialize runtime.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * The no-argument constructor has already created a native grid, so that grid is destroyed here
   * before the given handle replaces it. Handle 0 returns null and creates no wrapper.
   */
  public static CoreBackgroundGrid fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    else {
      CoreBackgroundGrid backgroundGridWrapper = new CoreBackgroundGrid();

      // Destroy original Core Background Grid handle
      if (backgroundGridWrapper.handle != 0) {
        nativeDestroy(backgroundGridWrapper.handle);
      }

      // Set handle to wrap
      backgroundGridWrapper.handle = handle;
      return backgroundGridWrapper;
    }
  }

  public CoreBackgroundGrid() {
    handle = nativeCreate();
  }

  /**
   * A null color is sent as handle 0. The line width and grid size are passed through unchanged,
   * with no range check on this side.
   */
  public CoreBackgroundGrid(CoreColor color, CoreColor gridLineColor, float gridLineWidth, float gridSize) {
    handle = nativeCreateWith((color != null ? color.getHandle() : 0),
                              (gridLineColor != null ? gridLineColor.getHandle() : 0),
                              gridLineWidth, gridSize);
  }

  public long getHandle() {
    return handle;
  }

  public CoreColor getColor() {
    return CoreColor.fromHandle(nativeGetColor(getHandle()));
  }

  public void setColor(CoreColor color) {
    // A null color is sent as handle 0, as it is in the constructor.
    nativeSetColor(getHandle(), (color != null ? color.getHandle() : 0));
  }

  public CoreColor getGridLineColor() {
    return CoreColor.fromHandle(nativeGetGridLineColor(getHandle()));
  }

  public void setGridLineColor(CoreColor gridLineColor) {
    nativeSetGridLineColor(getHandle(), (gridLineColor != null ? gridLineColor.getHandle() : 0));
  }

  public float getGridLineWidth() {
    return nativeGetGridLineWidth(getHandle());
  }

  public void setGridLineWidth(float gridLineWidth) {
    nativeSetGridLineWidth(getHandle(), gridLineWidth);
  }

  public float getGridSize() {
    return nativeGetGridSize(getHandle());
  }

  public void setGridSize(float gridSize) {
    nativeSetGridSize(getHandle(), gridSize);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreBackgroundGrid.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void releaseHandle() {
    // Only the first release destroys the native grid, and handle is set to 0 so later getters
    // pass 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreBackgroundGrid.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long mNativeHandle);

  private static native long nativeCreate();

  private static native long nativeCreateWith(long colorHandle, long gridLineColorHandle,
                                              float gridLineWidth, float gridSize);

  private static native long nativeGetColor(long mNativeHandle);

  private static native void nativeSetColor(long mNativeHandle, long colorHandle);

  private static native long nativeGetGridLineColor(long mNativeHandle);

  private static native void nativeSetGridLineColor(long mNativeHandle, long gridLineColorHandle);

  private static native float nativeGetGridLineWidth(long mNativeHandle);

  private static native void nativeSetGridLineWidth(long mNativeHandle, float gridLineWidth);

  private static native float nativeGetGridSize(long mNativeHandle);

  private static native void nativeSetGridSize(long mNativeHandle, float gridSize);
}
