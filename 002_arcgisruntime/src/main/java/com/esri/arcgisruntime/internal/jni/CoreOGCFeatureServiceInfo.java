/*
 * Wraps a native OGC feature service info object that is identified by a long handle, and reads
 * its title, description and feature collection infos through static native calls. Instances come
 * from createCoreOGCFeatureServiceInfoFromHandle, which adopts a handle that already exists. The
 * handle is released at most once, by dispose or by finalize, and then mHandle becomes 0. Strings
 * arrive as UTF-8 byte arrays and are decoded in Java.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOGCFeatureServiceInfo {
  /**
   * A zero handle yields null, so callers must check the result. Otherwise the new wrapper takes
   * ownership of the handle and destroys it when disposed.
   */
  public static CoreOGCFeatureServiceInfo createCoreOGCFeatureServiceInfoFromHandle(long handle) {
    CoreOGCFeatureServiceInfo result = null;
    if (handle != 0) {
      result = new CoreOGCFeatureServiceInfo();
      // The protected constructor leaves mHandle at 0, so this destroy branch does not run for
      // this class.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Flips once, so nativeDestroy runs at most once even if dispose and finalize both run or
   * dispose is called twice.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // Ctor. Adapter constructor for Java objects crossing the JNI boundary.
  protected CoreOGCFeatureServiceInfo() {
  }

  public long getHandle() {
    return mHandle;
  }

  // Getter for the description
  public String getDescription() {
    String retVal = null;
    byte[] byteArray = nativeGetDescription(getHandle());
    // A null array from native gives a null title or description rather than an empty string.
    if (byteArray != null) {
      try {
        // Every JVM must support UTF-8, so the catch exists only to satisfy the checked exception.
        retVal = new String(byteArray, "UTF-8");
      } catch (final UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return retVal;
  }

  // Getter for feature collection info
  public CoreArray getFeatureCollectionInfos() {
    long handle = nativeGetFeatureCollectionInfos(getHandle());
    return CoreArray.fromHandle(handle);
  }

  // Getter for the title
  public String getTitle() {
    String retVal = null;
    byte[] byteArray = nativeGetTitle(getHandle());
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

  // Allow the JVM GC to clear memory allocated by AGS
  @Override
  protected void finalize() throws Throwable {
    try {
      this.disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureServiceInfo.\n" + e.getMessage());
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
    // After disposal mHandle is 0, so later getters pass 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetFeatureCollectionInfos(long handle);

  private static native byte[] nativeGetTitle(long handle);
}
