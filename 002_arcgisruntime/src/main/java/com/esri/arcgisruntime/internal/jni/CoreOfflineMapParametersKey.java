/*
 * Wraps a native key that identifies a layer, a service feature table or a utility network. The
 * key is built by one of three constructors or adopted from an existing handle. Identity
 * operations (equals, hash, clone and the instance id) are all delegated to native code by handle.
 * The native object is released at most once, by dispose or by finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

// / Defines a property bag used to uniquely identify layers or tables.
// /
public class CoreOfflineMapParametersKey implements CoreInstanceId {
  /**
   * Returns null for a zero handle. Otherwise the wrapper owns the handle and destroys it on
   * dispose.
   */
  public static CoreOfflineMapParametersKey createCoreOfflineMapParametersKeyFromHandle(long handle) {
    CoreOfflineMapParametersKey result = null;
    if (handle != 0) {
      result = new CoreOfflineMapParametersKey();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
  /**
   * The instance id is fetched lazily. The field is volatile so that a value cached on one thread
   * is visible to other threads.
   */
  private volatile Long mInstanceId;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // Ctor. Adapter constructor for Java objects crossing the JNI boundary.
  protected CoreOfflineMapParametersKey() {
  }

  // Ctor. Normal constructor for Java objects crossing the JNI boundary.
  public CoreOfflineMapParametersKey(CoreLayer layer) {
    // A null layer is passed to native code as handle 0. The same applies to the table and utility
    // network constructors.
    mHandle = nativeCreateWithLayer(layer != null ? layer.getHandle() : 0);
  }

  public CoreOfflineMapParametersKey(CoreServiceFeatureTable table) {
    mHandle = nativeCreateWithTable(table != null ? table.getHandle() : 0);
  }

  public CoreOfflineMapParametersKey(CoreUtilityNetwork utility_network) {
    mHandle = nativeCreateWithUtilityNetwork(utility_network != null ? utility_network.getHandle() : 0);
  }

  public long getHandle() {
    return mHandle;
  }

  // / The id of the backing object.
  // /
  @Override
  public Long getInstanceId() {
    // There is no lock, so two threads may both call native code, and each stores the id it got.
    // Once cached, the id survives dispose. If the first call comes after dispose, handle 0 is
    // passed.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  // / Gets the service URL for the object in the bag.
  // /
  public String getServiceURL() {
    String retVal = null;
    byte[] byteArray = nativeGetServiceURL(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (final UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return retVal;
  }

  // / Indicates the type of the CoreOfflineMapParametersKeyBase subclass that the CoreOfflineMapParametersKey contains.
  // /
  public CoreOfflineMapParametersType getType() {
    // Converts the native int code to the enum through fromValue.
    int mappedValue = nativeGetType(getHandle());
    return CoreOfflineMapParametersType.fromValue(mappedValue);
  }

  @Override
  public CoreOfflineMapParametersKey clone() {
    // The cloned handle is wrapped in a separate object, which the caller must dispose
    // independently. A zero handle from native code yields null.
    long handle = nativeClone(getHandle());
    return createCoreOfflineMapParametersKeyFromHandle(handle);
  }

  /**
   * This overloads rather than overrides Object.equals, so collections still compare keys by
   * reference. Key equality is decided natively, and a null argument is passed as 0.
   */
  public boolean equals(CoreOfflineMapParametersKey parameters_key_2) {
    return nativeEquals(getHandle(), parameters_key_2 != null ? parameters_key_2.getHandle() : 0);
  }

  /**
   * Named hash, not hashCode, so hash-based collections never use it.
   */
  public long hash() {
    return nativeHash(getHandle());
  }

  // Allow the JVM GC to clear memory allocated by AGS
  @Override
  protected void finalize() throws Throwable {
    try {
      this.disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapParametersKey.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Allow the user to delete memory allocated by AGS
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // After disposal, getters other than a cached getInstanceId pass handle 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreateWithLayer(long layerHandle);

  private static native long nativeCreateWithTable(long tableHandle);

  private static native long nativeCreateWithUtilityNetwork(long utilityNetworkHandle);

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeEquals(long handle, long otherHandle);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetServiceURL(long handle);

  private static native int nativeGetType(long handle);

  private static native long nativeHash(long handle);
}
