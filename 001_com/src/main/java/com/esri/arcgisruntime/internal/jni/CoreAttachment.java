/*
 * Wraps a native attachment handle and exposes its content type, name, id, size, and whether its
 * data has been fetched. Each value is read from native code on every call. fetchData starts a
 * native fetch and returns it wrapped as a CoreTask. String values arrive as UTF-8 bytes and are
 * decoded here. The class has no public dispose, so the native attachment is destroyed only when
 * the finalizer runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAttachment {
  static {
    // Initialize runtime.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Handle 0 returns null. Otherwise the new wrapper takes over the given handle and destroys it
   * when finalized.
   */
  public static CoreAttachment fromHandle(long handle) {
    if (handle == 0) {
      return null;
    } else {
      CoreAttachment attachmentWrapper = new CoreAttachment();

      // Destroy original Core Attachment handle
      if (attachmentWrapper.handle != 0) {
        nativeDestroy(attachmentWrapper.handle);
      }

      // Set handle to wrap
      attachmentWrapper.handle = handle;
      return attachmentWrapper;
    }
  }

  protected CoreAttachment() {
  }

  public long getHandle() {
    return handle;
  }

  public String getContentType() {
    // A null byte array from native code is returned as null rather than decoded.
    byte[] contentType = nativeGetContentType(getHandle());
    String result = null;

    if (contentType != null) {
      try {
        result = new String(contentType, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a charset every Java platform must support, so this branch exists to satisfy
        // the checked exception; it rethrows the cause wrapped as a runtime error.
        throw new ArcGISRuntimeException(
            CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return result;
  }

  public boolean hasFetchedData() {
    return nativeGetHasFetchedData(getHandle());
  }

  public long getId() {
    return nativeGetId(getHandle());
  }

  public String getName() {
    byte[] name = nativeGetName(getHandle());
    String result = null;

    if (name != null) {
      try {
        result = new String(name, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return result;
  }

  public long getSize() {
    return nativeGetSize(getHandle());
  }

  public CoreTask fetchData() {
    return CoreTask.fromHandle(nativeFetchData(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAttachment.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void releaseHandle() {
    // Only the first call destroys the native object, and handle reads 0 afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreAttachment.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetContentType(long handle);

  private static native boolean nativeGetHasFetchedData(long handle);

  private static native long nativeGetId(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetSize(long handle);

  private static native long nativeFetchData(long handle);
}
