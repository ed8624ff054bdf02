/*
 * Wraps a native tile-matrix-set object held by a long handle, and each getter passes that handle
 * to a static native method. Text properties come back as byte arrays decoded as UTF-8, or null
 * when the native side returns null. Object properties come back as new handles, wrapped through
 * the factory of the matching Core type. The static block calls
 * ArcGISRuntimeEnvironment.initialize() before the class is used, and finalize releases the native
 * object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMTSTileMatrixSet {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Set on the first dispose so the native object is destroyed at most once, even under concurrent
   * calls.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Pointer to the actual native object in memory
   */
  protected long handle;

  static public CoreWMTSTileMatrixSet fromHandle(long handle) {
    CoreWMTSTileMatrixSet ret = null;
    // Zero means no native object, so the factory returns null rather than a wrapper.
    if (handle != 0) {
      ret = new CoreWMTSTileMatrixSet();
      ret.handle = handle;
    }
    return ret;
  }

  protected CoreWMTSTileMatrixSet() { }

  public long getHandle() {
    return handle;
  }

  public String getDescription() {
    String ret = null;
    byte[] b0 = nativeGetDescription(getHandle());
    // Null bytes from the native side give a null description, and no decoding is attempted.
    if (b0 != null) {
      try {
        ret = new String(b0, "UTF-8");
      } catch (UnsupportedEncodingException e0) {
        // UTF-8 is a charset every Java platform must support, so this branch only rewraps the
        // checked exception as an ArcGISRuntimeException.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e0
        );
      }
    }
    return ret;
  }

  public CoreEnvelope getExtent() {
    // The native call returns a handle, which is wrapped through CoreEnvelope.createFromHandle
    // rather than a fromHandle factory.
    return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
  }

  public String getId() {
    String ret = null;
    byte[] b0 = nativeGetId(getHandle());
    if (b0 != null) {
      try {
        ret = new String(b0, "UTF-8");
      } catch (UnsupportedEncodingException e0) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e0
        );
      }
    }
    return ret;
  }

  public CoreArray getKeywords() {
    return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  }

  public CoreArray getTileMatrices() {
    return CoreArray.fromHandle(nativeGetTileMatrices(getHandle()));
  }

  public String getTitle() {
    String ret = null;
    byte[] b0 = nativeGetTitle(getHandle());
    if (b0 != null) {
      try {
        ret = new String(b0, "UTF-8");
      } catch (UnsupportedEncodingException e0) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e0
        );
      }
    }
    return ret;
  }

  public String getWellKnownScaleSetId() {
    String ret = null;
    byte[] b0 = nativeGetWellKnownScaleSetId(getHandle());
    if (b0 != null) {
      try {
        ret = new String(b0, "UTF-8");
      } catch (UnsupportedEncodingException e0) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         e0
        );
      }
    }
    return ret;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Any Exception from dispose is printed to standard error and not rethrown, and
      // super.finalize still runs in the finally block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMTSTileMatrixSet.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      //release non-Java (C++) resources here
      if (getHandle() != 0) nativeDestroy(getHandle());
      // Clearing the handle after destruction means later getters pass 0 instead of a released
      // pointer.
      handle = 0;
    }
  }

  private static native void nativeDestroy(long handle_);

  private static native byte[] nativeGetDescription(long handle);

  private static native long nativeGetExtent(long handle);

  private static native byte[] nativeGetId(long handle);

  private static native long nativeGetKeywords(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetTileMatrices(long handle);

  private static native byte[] nativeGetTitle(long handle);

  private static native byte[] nativeGetWellKnownScaleSetId(long handle);

}
