package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents an overlay that displays an image frame, with visibility and opacity settings.
 */
public class CoreImageOverlay {
  
  // Aspects of this class
  //
  // Construction - User may instantiate with a constructor, or use create... method.
  //
  // Validation - None
  //
  // Destruction - User may call dispose(). GC may also destroy instances of this class. In either case,
  // the native handle is destroyed once.
  
  static {
    // Runs when the class is initialized, before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // All ArcGIS Runtime API internal jni wrappers contain mHandle and mDisposed members/behavior.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  public static CoreImageOverlay createCoreImageOverlayFromHandle(long handle) {
    CoreImageOverlay result = null;
    if (handle != 0) {
      // The no-argument constructor calls nativeCreate, so this new object already holds a native
      // overlay. That overlay is destroyed here before the adopted handle replaces it; otherwise
      // it would leak.
      result = new CoreImageOverlay();
      if (result.mHandle != 0) {
        CoreImageOverlay.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Allocates a native overlay. The factory above relies on destroying it when it adopts a handle.
   */
  public CoreImageOverlay() {
    mHandle = nativeCreate();
  }

  /**
   * A null frame is passed as handle 0, as in setImageFrame.
   */
  public CoreImageOverlay(CoreImageFrame image_frame) {
    mHandle = nativeCreateWithImageFrame(image_frame != null ? image_frame.getHandle() : 0);
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreEnvelope getExtent() {
    CoreEnvelope return_value;
    return_value = CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
    return return_value;
  }

  /**
   * Each call builds a new wrapper that owns the returned handle, or null when it is 0.
   */
  public CoreImageFrame getImageFrame() {
    CoreImageFrame return_value;
    return_value = CoreImageFrame.createCoreImageFrameFromHandle(nativeGetImageFrame(getHandle()));
    return return_value;
  }

  public void setImageFrame(CoreImageFrame image_frame) {
    nativeSetImageFrame(getHandle(), image_frame != null ? image_frame.getHandle() : 0);
  }

  public boolean getIsVisible() {
    boolean return_value;
    return_value = nativeGetIsVisible(getHandle());
    return return_value;
  }

  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  public float getOpacity() {
    float return_value;
    return_value = nativeGetOpacity(getHandle());
    return return_value;
  }

  /**
   * No range check is made in Java; the opacity goes to native code as given.
   */
  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  /**
   * Finalize the object.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImageOverlay.\n" + e.getMessage());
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
    // Only the first of dispose or the finalizer destroys the handle; after that mHandle is 0.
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
  
  private static native long nativeCreate();
  private static native long nativeCreateWithImageFrame(long image_frame_handle);
  private static native long nativeGetExtent(long handle);
  private static native long nativeGetImageFrame(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native float nativeGetOpacity(long handle);
  private static native void nativeSetImageFrame(long handle, long image_frame_handle);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native void nativeSetOpacity(long handle, float opacity);
}
