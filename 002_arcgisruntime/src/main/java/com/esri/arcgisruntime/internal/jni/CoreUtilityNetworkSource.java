/*
 * Wraps a native utility network source held by a handle. It answers queries about the source's
 * name, ids, types, asset groups and feature table by passing the handle to static native methods
 * and converting or wrapping what they return. The static factory adopts an existing handle. That
 * handle is released once, through dispose or the finalizer, under a shared atomic guard. The
 * instance id is read from native code on first request and then kept in a field, so the cached
 * value is still returned after disposal.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkSource implements HasInstanceId {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native handle; 0 means none is attached or disposal has run.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a 0 handle. Otherwise the wrapper adopts the handle and will pass it to
   * nativeDestroy on dispose, so one handle should back one wrapper.
   */
  public static CoreUtilityNetworkSource createCoreUtilityNetworkSourceFromHandle(long handle) {
    CoreUtilityNetworkSource result = null;

    if (handle != 0) {
      result = new CoreUtilityNetworkSource();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  protected CoreUtilityNetworkSource() {

  }

  /**
   * Cached instance id. Being volatile, a value stored by one thread is seen by others. Two
   * threads that both find it null may each call nativeGetInstanceId, and the last store wins.
   */
  private volatile Long mInstanceId;

  public long getHandle() {
    return mHandle;
  }

  public CoreArray getAssetGroups() {
    return CoreArray.fromHandle(nativeGetAssetGroups(getHandle()));
  }

  public CoreArcGISFeatureTable getFeatureTable() {
    // createFromHandle's cast throws ClassCastException if the factory builds an object of another type for this
    // handle.
    return CoreArcGISFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getName() {
    // Native code returns the name as raw bytes. A null array gives a null name, any other array
    // is decoded as UTF-8, and an empty array gives an empty string.
    byte[] byteArray = nativeGetName(getHandle());
    String retVal = null;
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a charset every Java platform must support, so this branch exists for the
        // checked exception. If it is reached, it rethrows with the COMMONUSERDEFINEDFAILURE code
        // and keeps the original as the cause.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public int getSourceId() {
    return nativeGetSourceId(getHandle());
  }

  public CoreUtilityNetworkSourceType getSourceType() {
    // The native integer code is turned into the Java enum by fromValue.
    return CoreUtilityNetworkSourceType.fromValue(nativeGetSourceType(getHandle()));
  }

  public CoreUtilityNetworkSourceUsageType getSourceUsageType() {
    return CoreUtilityNetworkSourceUsageType.fromValue(nativeGetSourceUsageType(getHandle()));
  }

  public CoreUtilityAssetGroup getAssetGroup(String asset_group_name) {
    return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle(), asset_group_name));
  }

  /**
   * Note: Subclasses that override the finalize() method in Java should explicitly call super.finalize() within that
   * method (in a finally block) to ensure that the mDisposed flag is updated.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Errors from disposeInner are printed instead of propagated, and super.finalize still runs
      // from the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkSource.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only one caller through, so a second dispose call or a later finalizer
    // does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // After this, getHandle returns 0, but a cached instance id stays as it was.
      mHandle = 0;
    }
  }

  protected native static void nativeDestroy(long value);

  private native static long nativeGetAssetGroup(long value, String asset_group_name);

  private native static long nativeGetAssetGroups(long value);

  private native static long nativeGetFeatureTable(long value);

  private native static long nativeGetInstanceId(long value);

  private native static byte[] nativeGetName(long value);

  private native static int nativeGetSourceId(long value);

  private native static int nativeGetSourceType(long value);

  private native static int nativeGetSourceUsageType(long value);
}
