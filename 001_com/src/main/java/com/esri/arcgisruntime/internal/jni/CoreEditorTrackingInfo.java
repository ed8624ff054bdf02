package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Editor tracking information provides access to the database or feature
 * service's editor tracking settings.
 */
public class CoreEditorTrackingInfo {

  /**
   * Takes ownership of the native handle; it is released when this wrapper is finalized. A zero
   * handle returns null.
   */
  public static CoreEditorTrackingInfo fromHandle(long nativeHandle) {
    CoreEditorTrackingInfo ret = null;
    if (nativeHandle != 0) {
      ret = new CoreEditorTrackingInfo();
      // The constructor allocates nothing, so handle is 0 here. The check destroys anything the
      // constructor might set before it is replaced.
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  /**
   * Constructor for CoreEditorTrackingInfo. It is used when marshaling
   * a return value.
   */
  protected CoreEditorTrackingInfo() {
  }

  /**
   * The handle to the internal native created object.
   */
  protected long handle;

  /**
   * The handle to the internal native created object.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Guards dispose so nativeDestroy runs once, even if the finalizer and another path both reach
   * it.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Determines whether anonymous users are allowed to delete features.
   *
   * @return True if anonymous users are allowed to delete features, otherwise false
   */
  public boolean isAllowAnonymousToDelete() {
    // None of these flags is cached. Each getter asks the native object on every call, and after
    // disposal the handle passed is 0.
    return nativeGetAllowAnonymousToDelete(getHandle());
  }

  /**
   * Determines whether anonymous users are allowed to update features.
   *
   * @return True if anonymous users are allowed to update features, otherwise false
   */
  public boolean isAllowAnonymousToUpdate() {
    return nativeGetAllowAnonymousToUpdate(getHandle());
  }

  /**
   * Determines whether users other than the creator are allowed to delete
   * features.
   *
   * @return True if users other than the creator are allowed to delete features, otherwise false
   */
  public boolean isAllowOthersToDelete() {
    return nativeGetAllowOthersToDelete(getHandle());
  }

  /**
   * Determines whether users other than the creator are allowed to update
   * features.
   *
   * @return True if users other than the creator are allowed to update features, otherwise false
   */
  public boolean isAllowOthersToUpdate() {
    return nativeGetAllowOthersToUpdate(getHandle());
  }

  /**
   * Indicates whether editor tracking is enabled.
   *
   * @return True if editor tracking is enabled, otherwise false
   */
  public boolean isEditorTrackingEnabled() {
    return nativeGetEditorTrackingEnabled(getHandle());
  }

  /**
   * Determines whether users are restricted to editing only features they have
   * created.
   *
   * @return True if users are restricted to editing only features they have created, otherwise false
   */
  public boolean isOwnershipBasedAccessControlEnabled() {
    return nativeGetOwnershipBasedAccessControlEnabled(getHandle());
  }

  /**
   * Native memory is freed only through this finalizer. Exceptions are logged to stderr instead of
   * thrown, because the JVM ignores them here, and super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreEditorTrackingInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed after destroying, so the stale native address is never passed again.
      handle = 0;
    }
  }

  /**
   * Runtime Core Destructor. Callers should not call this but instead call
   * {@link #dispose()}.
   */
  protected static native void nativeDestroy(long nativeHandle);

  // AllowAnonymousToDelete Method

  /**
   * Determines whether anonymous users are allowed to delete features.
   */
  private static native boolean nativeGetAllowAnonymousToDelete(long handle);

  // AllowAnonymousToUpdate Method

  /**
   * Determines whether anonymous users are allowed to update features.
   */
  private static native boolean nativeGetAllowAnonymousToUpdate(long handle);

  // AllowOthersToDelete Method

  /**
   * Determines whether users other than the creator are allowed to delete
   * features.
   */
  private static native boolean nativeGetAllowOthersToDelete(long handle);

  // AllowOthersToUpdate Method

  /**
   * Determines whether users other than the creator are allowed to update
   * features.
   */
  private static native boolean nativeGetAllowOthersToUpdate(long handle);

  // EditorTrackingEnabled Method

  /**
   * Indicates whether editor tracking is enabled.
   */
  private static native boolean nativeGetEditorTrackingEnabled(long handle);

  // OwnershipBasedAccessControlEnabled Method

  /**
   * Determines whether users are restricted to editing only features they have
   * created.
   */
  private static native boolean nativeGetOwnershipBasedAccessControlEnabled(long handle);

  static {
    // Initializes the runtime environment before any native call of this class.
    ArcGISRuntimeEnvironment.initialize();
  }
}
