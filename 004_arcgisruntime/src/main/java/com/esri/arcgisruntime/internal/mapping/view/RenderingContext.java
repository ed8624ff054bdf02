/*
 * Owns one native rendering context tied to a CoreGeoView, and forwards resume, pause, pulse and
 * draw calls to native code with both handles. The constructor creates the native context. dispose
 * releases it, and finalize calls dispose for any instance that is collected without an explicit
 * dispose.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RenderingContext {

  static {
    // Runs once when the class loads, before any instance calls a native method.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards release so that nativeRelease runs at most once, even when dispose and finalize both
   * call it or when callers race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private final CoreGeoView mGeoView;

  private long mHandle;

  public RenderingContext(CoreGeoView geoView) {

    if (geoView == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geoView"));
    }

    mGeoView = geoView;
    mHandle = nativeCreate();

    // A zero handle signals that native creation failed, so construction aborts instead of leaving
    // an object with no native context.
    if (mHandle == 0) {
      throw new RuntimeException("Failed to create a rendering context.");
    }
  }

  public void resume() {
    nativeResume(mHandle, mGeoView.getHandle());
  }

  public void pause() {
    nativePause(mHandle, mGeoView.getHandle(), true);
  }

  public void pulse() {
    nativePulse(mHandle, mGeoView.getHandle());
  }

  public void drawMap(int width, int height, int[] pixels) {
    nativeDrawMap(mHandle, mGeoView.getHandle(), width, height, pixels);
  }

  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      nativeRelease(mHandle);
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    dispose();
    super.finalize();
  }

  native long nativeCreate();

  native void nativeRelease(long renderingContext);

  native void nativeResume(long renderingContext, long geoView);

  native void nativePause(long renderingContext, long geoView, boolean xThread);

  native void nativePulse(long renderingContext, long geoView);

  native void nativeDrawMap(long renderingContext, long geoView, int width, int height, int[] pixels);
}
