/*
 * Holds the settings of a related-feature query in a native object reached through a long handle.
 * Each Java getter and setter passes that handle to a matching static native method. The public
 * constructor builds the native object from a relationship info, while the protected one leaves
 * the handle at 0. String properties come back as UTF-8 bytes, and object properties come back as
 * new wrappers around returned handles. The finalizer destroys the native object once the wrapper
 * is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRelatedQueryParameters {

  /**
   * Address of the native parameters object; 0 means no object, either before creation or after
   * dispose has run.
   */
  protected long handle;

  static {
    // Runs once when the class loads, so the runtime is initialized before any native method of
    // this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreRelatedQueryParameters() {
  }

  public CoreRelatedQueryParameters(CoreRelationshipInfo relationship_info) {
    // A null relationship info reaches native code as handle 0.
    handle = nativeCreateWithRelationshipInfo(relationship_info != null ? relationship_info.getHandle() : 0);
  }

  private static native long nativeCreateWithRelationshipInfo(long relationshipInfoHandle);

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  private static native int nativeGetMaxFeatures(long handle);

  public int getMaxFeatures() {
    return nativeGetMaxFeatures(getHandle());
  }

  private static native long nativeGetOrderByFields(long handle);

  public CoreVector getOrderByFields() {
    return CoreVector.fromHandle(nativeGetOrderByFields(getHandle()));
  }

  private static native long nativeGetRelationshipInfo(long handle);

  public CoreRelationshipInfo getRelationshipInfo() {
    // CoreRelationshipInfo.fromHandle returns null when the native call yields handle 0, so this
    // getter can return null.
    return CoreRelationshipInfo.fromHandle(nativeGetRelationshipInfo(getHandle()));
  }

  private static native int nativeGetResultOffset(long handle);

  public int getResultOffset() {
    return nativeGetResultOffset(getHandle());
  }

  private static native boolean nativeGetReturnGeometry(long handle);

  public boolean getReturnGeometry() {
    return nativeGetReturnGeometry(getHandle());
  }

  private static native byte[] nativeGetWhereClause(long handle);

  public String getWhereClause() {
    // A null byte array from native code gives null rather than an empty string; any other array
    // is decoded as UTF-8.
    String __result = null;
    byte[] __resultBuf = nativeGetWhereClause(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose() {
    // compareAndSet lets only the first caller through, so nativeDestroy runs at most once even if
    // dispose is reached twice.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 instead of the destroyed address.
      handle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRelatedQueryParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      // Placed in finally so the superclass finalizer still runs when dispose throws.
      super.finalize();
    }
  }

  private static native void nativeSetMaxFeatures(long handle, int maxFeatures);

  public void setMaxFeatures(int maxFeatures) {
    nativeSetMaxFeatures(getHandle(), maxFeatures);
  }

  private static native void nativeSetRelationshipInfo(long handle, long relationshipInfo);

  public void setRelationshipInfo(CoreRelationshipInfo info) {
    // A null info is sent to native code as handle 0.
    nativeSetRelationshipInfo(getHandle(), info != null ? info.getHandle() : 0);
  }

  private static native void nativeSetResultOffset(long handle, int resultOffset);

  public void setResultOffset(int offset) {
    nativeSetResultOffset(getHandle(), offset);
  }

  private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry);

  public void setReturnGeometry(boolean returnGeometry) {
    nativeSetReturnGeometry(getHandle(), returnGeometry);
  }

  private static native void nativeSetWhereClause(long handle, String whereClause);

  public void setWhereClause(String whereClause) {
    nativeSetWhereClause(getHandle(), whereClause);
  }

}
