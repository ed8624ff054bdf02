/*
 * Wraps a native sort-order object behind a handle that is either created by a constructor or
 * adopted by fromHandle, and reads its field name and direction back through that handle. The
 * instance owns the handle and frees it from finalize, once only.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrderBy {

  protected long nativeHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for a zero handle. The no-argument constructor has already created its own native
   * object, so that object is destroyed before the given handle is adopted and would otherwise
   * leak.
   */
  public static CoreOrderBy fromHandle(long nativeHandle) {
    CoreOrderBy coreOrderBy = null;
    if (nativeHandle != 0) {
      coreOrderBy = new CoreOrderBy();
      if (coreOrderBy.nativeHandle != 0) {
        nativeDestroy(coreOrderBy.nativeHandle);
      }
      coreOrderBy.nativeHandle = nativeHandle;
    }
    return coreOrderBy;
  }

  public CoreOrderBy() {
    nativeHandle = nativeCreate();
  }

  /**
   * Creates a CoreOrderBy object. It describes how to order the results of a table query.
   * @param fieldName The name of the field to sort by.
   * @param order The sort direction.
   */
  public CoreOrderBy(String fieldName, SortOrder order) {
    // A null order throws NullPointerException here, before any native object is created.
    nativeHandle = nativeCreateWith(fieldName, order.getValue());
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  /**
   * Gets the name of the field to sort by.
   */
  public String getFieldName() {
    byte[] name;
    String result = null;
    name = nativeGetFieldName(getNativeHandle());
    // A null byte array from native code yields null, not an empty string. Otherwise the bytes are
    // decoded as UTF-8.
    if (name != null) {
      try {
        result = new String(name, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * Gets the sort direction.
   */
  public SortOrder getSortOrder() {
    return SortOrder.fromValue(nativeGetSortOrder(getNativeHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrderBy.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call destroy the native object, so repeated disposal
    // cannot free it twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      // Zeroing the handle means later getters pass zero to native code rather than a freed
      // pointer.
      nativeHandle = 0;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWith(String fieldName, int order);

  protected static native void nativeDestroy(long acoreOrderBy);

  private static native byte[] nativeGetFieldName(long acoreOrderBy);

  private static native int nativeGetSortOrder(long acoreOrderBy);
}
