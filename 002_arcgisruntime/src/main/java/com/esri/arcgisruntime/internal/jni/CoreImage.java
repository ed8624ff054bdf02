package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An arcgis.CoreImage represents a two-dimensional image.
 */
public class CoreImage {
  
  // Aspects of this class
  //
  // Construction - User may instantiate with a constructor, or use create... methods.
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

  /**
   * Returns null for handle 0. Otherwise the new wrapper takes ownership of the handle and
   * destroys it once.
   */
  public static CoreImage createCoreImageFromHandle(long handle) {
    CoreImage result = null;
    if (handle != 0) {
      result = new CoreImage();
      if (result.mHandle != 0) {
        CoreImage.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreImage() {
  }

  /**
   * Height comes before width. The buffer goes to native code as given; its length is not checked
   * against height and width here.
   */
  public CoreImage(int height, int width, byte[] buffer) {
    mHandle = nativeCreate(height, width, buffer);
  }

  public CoreImage(String file_path) {
    mHandle = nativeCreateFromFile(file_path);
  }

  public CoreImage(byte[] buff) {
    mHandle = nativeCreateWithBuffer(buff);
  }

  public long getHandle() {
    return mHandle;
  }

  public int getHeight() {
    int return_value;
    return_value = nativeGetHeight(getHandle());
    return return_value;
  }

  public int getWidth() {
    int return_value;
    return_value = nativeGetWidth(getHandle());
    return return_value;
  }

  /**
   * This overloads Object.equals(Object) rather than overriding it, so equals(Object) callers and
   * hash-based collections still compare by identity. A null argument is sent as handle 0.
   */
  public boolean equals(CoreImage other_image) {
    boolean return_value;
    return_value = nativeEquals(getHandle(), other_image != null ? other_image.getHandle() : 0);
    return return_value;
  }

  public byte[] getBuffer() {
    byte[] return_value;
    return_value = nativeGetBuffer(getHandle());
    return return_value;
  }

  /**
   * Unlike getBuffer, which returns a plain Java array, this returns a wrapper that owns a native
   * handle and must be disposed or finalized.
   */
  public CoreByteArray getEncodedBuffer() {
    CoreByteArray return_value;
    return_value = CoreByteArray.createCoreByteArrayFromHandle(nativeGetEncodedBuffer(getHandle()));
    return return_value;
  }

  /**
   * Finalize the object.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are logged, not rethrown, so super.finalize still runs.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImage.\n" + e.getMessage());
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
    // Guards against dispose and the finalizer both running. Only the first caller destroys the
    // handle; after that mHandle is 0.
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
  
  private static native long nativeCreate(int height, int width, byte[] pixel_bytes);
  private static native long nativeCreateFromFile(String file_path);
  private static native long nativeCreateWithBuffer(byte[] buff);
  private static native boolean nativeEquals(long handle, long other_image_handle);
  private static native byte[] nativeGetBuffer(long handle);
  private static native long nativeGetEncodedBuffer(long handle);
  private static native int nativeGetHeight(long handle);
  private static native int nativeGetWidth(long handle);
}
