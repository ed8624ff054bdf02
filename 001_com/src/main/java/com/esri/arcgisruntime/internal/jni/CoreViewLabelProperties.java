/*
 * Wraps a native label-properties object holding two flags, animation enabled and labeling
 * enabled, each read and written straight through to native code on every call with no caching in
 * Java. The public constructors create a new native object, while fromHandle adopts an existing
 * nonzero handle instead. Release follows the once-only dispose path run from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreViewLabelProperties {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * The public no-arg constructor used here calls nativeCreate, so the check below destroys that
   * freshly created native object before the adopted handle replaces it; without it each call
   * would leak one native object.
   */
  public static CoreViewLabelProperties fromHandle(long handle) {
    CoreViewLabelProperties ret = null;
    if (handle != 0) {
      ret = new CoreViewLabelProperties();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  public CoreViewLabelProperties() {
    super();
    handle = nativeCreate();
  }

  /**
   * Creates the native object with both flags set at once; for example (false, true) gives
   * labeling on with animation off.
   */
  public CoreViewLabelProperties(boolean animation_enabled, boolean labeling_enabled) {
    super();
    handle = nativeCreateWithParameters(animation_enabled, labeling_enabled);
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }

  public boolean isAnimationEnabled() {
    long handle = getHandle();
    boolean ret = nativeGetIsAnimationEnabled(handle);
    return ret;
  }

  public void setAnimationEnabled(boolean labels_datatype) {
    long handle = getHandle();
    nativeSetIsAnimationEnabled(handle, labels_datatype);
  }


  public boolean isLabelingEnabled() {
    long handle = getHandle();
    boolean ret = nativeGetIsLabelingEnabled(handle);
    return ret;
  }

  public void setLabelingEnabled(boolean labels_datatype) {
    long handle = getHandle();
    nativeSetIsLabelingEnabled(handle, labels_datatype);
  }


  private static native long nativeCreate();

  private static native long nativeCreateWithParameters(boolean new_is_animation_enabled, boolean new_is_labeling_enabled);

  private static native boolean nativeGetIsAnimationEnabled(long jHandle);

  private static native boolean nativeGetIsLabelingEnabled(long jHandle);

  private static native void nativeSetIsAnimationEnabled(long jHandle, boolean new_is_animation_enabled);

  private static native void nativeSetIsLabelingEnabled(long jHandle, boolean new_is_labeling_enabled);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreViewLabelProperties.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * compareAndSet makes any second call a no-op, so the native object is destroyed at most once
   * and the handle is then set to 0.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
