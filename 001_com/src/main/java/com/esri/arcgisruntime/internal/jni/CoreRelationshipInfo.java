/*
 * Read-only wrapper over a native relationship description held by a long handle. Each getter
 * passes the handle to a static native method and converts the result: integers become enums
 * through fromValue, and byte arrays become UTF-8 strings. Instances come only from fromHandle,
 * which adopts a handle produced by other native calls. The finalizer destroys that native object
 * when the wrapper is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRelationshipInfo {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for handle 0; otherwise the new wrapper takes the given handle and destroys it
   * when finalized.
   */
  public static CoreRelationshipInfo fromHandle(long handle) {
    CoreRelationshipInfo instance = null;
    if(handle != 0) {
      instance = new CoreRelationshipInfo();
      // The protected constructor sets no handle, so this check finds 0 here and nothing is
      // destroyed before the handle is adopted.
      if(instance.handle != 0) {
        nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  protected CoreRelationshipInfo() {
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  private static native int nativeGetCardinality(long handle);

  public RelationshipCardinality getCardinality() {
    // The native integer is turned into the enum by RelationshipCardinality.fromValue.
    return RelationshipCardinality.fromValue(nativeGetCardinality(getHandle()));
  }

  private static native long nativeGetId(long handle);

  public long getId() {
    return nativeGetId(getHandle());
  }

  private static native boolean nativeGetIsComposite(long handle);

  public boolean isComposite() {
    return nativeGetIsComposite(getHandle());
  }

  private static native byte[] nativeGetKeyField(long handle);

  public String getKeyField() {
    // When native code returns no bytes, the result is null; otherwise the bytes are read as
    // UTF-8.
    String __result = null;
    byte[] __resultBuf = nativeGetKeyField(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native byte[] nativeGetName(long handle);

  public String getName() {
    String __result = null;
    byte[] __resultBuf = nativeGetName(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native long nativeGetRelatedTableId(long handle);

  public long getRelatedTableId() {
    return nativeGetRelatedTableId(getHandle());
  }

  private static native int nativeGetRole(long handle);

  public RelationshipRole getRole() {
    return RelationshipRole.fromValue(nativeGetRole(getHandle()));
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose() {
    // Only the first call passes compareAndSet, so the native object is destroyed at most once.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getHandle returns 0 instead of a freed address.
      handle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRelationshipInfo.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      // Runs in finally so the superclass finalizer is reached even if dispose threw.
      super.finalize();
    }
  }

}
