/*
 * Exposes five permission flags read from a native object, with no setters. The protected
 * constructor creates nothing, so in this class a usable instance comes from the factory wrapping
 * an existing handle. dispose and finalize free that handle once through a shared guarded path.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOwnershipBasedAccessControlInfo {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for handle 0; the destroy check covers a constructor that allocated, which this
   * class's own empty constructor does not.
   */
  public static CoreOwnershipBasedAccessControlInfo createCoreOwnershipBasedAccessControlInfoFromHandle(long handle) {
    CoreOwnershipBasedAccessControlInfo result = null;
    if (handle != 0) {
      result = new CoreOwnershipBasedAccessControlInfo();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Default constructor for a CoreOwnershipBasedAccessControlInfo
   */
  protected CoreOwnershipBasedAccessControlInfo() {
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getAllowAnonymousToDelete() {
    return nativeGetAllowAnonymousToDelete(getHandle());
  }

  private static native boolean nativeGetAllowAnonymousToDelete(long handle);

  public boolean getAllowAnonymousToUpdate() {
    return nativeGetAllowAnonymousToUpdate(getHandle());
  }

  private static native boolean nativeGetAllowAnonymousToUpdate(long handle);

  public boolean getAllowOthersToDelete() {
    return nativeGetAllowOthersToDelete(getHandle());
  }

  private static native boolean nativeGetAllowOthersToDelete(long handle);

  public boolean getAllowOthersToQuery() {
    return nativeGetAllowOthersToQuery(getHandle());
  }

  private static native boolean nativeGetAllowOthersToQuery(long handle);

  public boolean getAllowOthersToUpdate() {
    return nativeGetAllowOthersToUpdate(getHandle());
  }

  private static native boolean nativeGetAllowOthersToUpdate(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (java.lang.Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOwnershipBasedAccessControlInfo.\n" + e.getMessage());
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
   * Only the first call frees the handle; mHandle is zeroed so any later getter passes 0 to native
   * code.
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
