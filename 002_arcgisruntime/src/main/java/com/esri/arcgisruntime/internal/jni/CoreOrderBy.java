/*
 * Holds a field name paired with a SortOrder in a native object reached through mHandle. SortOrder
 * crosses the native boundary as an int through getValue and fromValue, and the field name comes
 * back as UTF-8 bytes decoded in Java. dispose and finalize share one guarded path that frees the
 * native object once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrderBy {
  static {
    // Runs when the class loads, so the runtime environment is initialized before any native
    // method here is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Wraps an existing native handle; 0 gives null. Any object created by the public default
   * constructor is destroyed before the given handle replaces it.
   */
  public static CoreOrderBy createCoreOrderByFromHandle(long handle) {
    CoreOrderBy result = null;
    if (handle != 0) {
      result = new CoreOrderBy();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Default constructor for a CoreOrderBy
   */
  public CoreOrderBy() {
    mHandle = nativeCreate();
  }

  private static native long nativeCreate();

  /**
   * Creates a CoreOrderBy.
   */
  public CoreOrderBy(String field_name, SortOrder sort_order) {
    // A null sort_order throws NullPointerException at getValue() before native code is reached.
    mHandle = nativeCreateWith(field_name, sort_order.getValue());
  }

  private static native long nativeCreateWith(String field_name, int sort_order);

  public long getHandle() {
    return mHandle;
  }

  /**
   * Returns null when native code returns no bytes; a missing UTF-8 charset is rethrown as an
   * ArcGISRuntimeException.
   */
  public String getFieldName() {
    String retVal = null;
    byte[] byteArray = nativeGetFieldName(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  private static native byte[] nativeGetFieldName(long handle);

  public void setFieldName(String field_name) {
    nativeSetFieldName(getHandle(), field_name);
  }

  private static native void nativeSetFieldName(long handle, String field_name);

  public SortOrder getSortOrder() {
    return SortOrder.fromValue(nativeGetSortOrder(getHandle()));
  }

  private static native int nativeGetSortOrder(long handle);

  public void setSortOrder(SortOrder sort_order) {
    nativeSetSortOrder(getHandle(), sort_order.getValue());
  }

  private static native void nativeSetSortOrder(long handle, int sort_order);

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (java.lang.Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrderBy.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * The atomic flag lets only the first caller destroy the handle; zeroing mHandle afterwards
   * means later getters pass 0 to native code.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
