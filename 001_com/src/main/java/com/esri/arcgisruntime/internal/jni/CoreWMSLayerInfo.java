/*
 * Wraps a native WMS layer info record and reads its description, name and title as UTF-8 strings,
 * its extent, fixed image size, opaque and queryable flags, and its keywords, spatial references,
 * styles and sublayer infos as native collections. Every getter goes to native code on each call
 * except getInstanceId, which caches its first result. Objects come from fromHandle, and the
 * native object is destroyed once through the finalizer's guarded dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSLayerInfo implements HasInstanceId {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * The wrapper comes from the empty protected constructor, so ret.handle is still 0 and nothing
   * is destroyed first; a zero argument returns null.
   */
  public static CoreWMSLayerInfo fromHandle(long handle) {
    CoreWMSLayerInfo ret = null;
    if (handle != 0) {
      ret = new CoreWMSLayerInfo();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  protected CoreWMSLayerInfo() {
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }


  public String getDescription() {
    long handle = getHandle();
    byte[] byteArray = nativeGetDescription(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }

  /**
   * The extent is wrapped with CoreEnvelope.createFromHandle, unlike the fromHandle calls used
   * elsewhere in the class.
   */
  public com.esri.arcgisruntime.internal.jni.CoreEnvelope getExtent() {
    long handle = getHandle();
    CoreEnvelope ret = CoreEnvelope.createFromHandle(nativeGetExtent(handle));
    return ret;
  }


  /**
   * Returned as the raw int from native code; no unit conversion or range check happens here.
   */
  public int getFixedImageHeight() {
    long handle = getHandle();
    int ret = nativeGetFixedImageHeight(handle);
    return ret;
  }


  public int getFixedImageWidth() {
    long handle = getHandle();
    int ret = nativeGetFixedImageWidth(handle);
    return ret;
  }

  /**
   * Cached instance id, null until the first getInstanceId call; volatile lets other threads see
   * the value once it is written.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // If two threads arrive while the cache is null, both call native code and both write; once a
    // value is stored, no further native calls occur.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Keywords, spatial references and styles come back as CoreArray wrappers, while sublayer infos
   * come back as a CoreVector.
   */
  public com.esri.arcgisruntime.internal.jni.CoreArray getKeywords() {
    long handle = getHandle();
    CoreArray ret = CoreArray.fromHandle(nativeGetKeywords(handle));
    return ret;
  }

  public String getName() {
    long handle = getHandle();
    byte[] byteArray = nativeGetName(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }

  public boolean isOpaque() {
    long handle = getHandle();
    boolean ret = nativeGetOpaque(handle);
    return ret;
  }

  public boolean isQueryable() {
    long handle = getHandle();
    boolean ret = nativeGetQueryable(handle);
    return ret;
  }

  public com.esri.arcgisruntime.internal.jni.CoreArray getSpatialReferences() {
    long handle = getHandle();
    CoreArray ret = CoreArray.fromHandle(nativeGetSpatialReferences(handle));
    return ret;
  }

  public com.esri.arcgisruntime.internal.jni.CoreArray getStyles() {
    long handle = getHandle();
    CoreArray ret = CoreArray.fromHandle(nativeGetStyles(handle));
    return ret;
  }

  public com.esri.arcgisruntime.internal.jni.CoreVector getSublayerInfos() {
    long handle = getHandle();
    CoreVector ret = CoreVector.fromHandle(nativeGetSublayerInfos(handle));
    return ret;
  }

  public String getTitle() {
    long handle = getHandle();
    byte[] byteArray = nativeGetTitle(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }


  private static native byte[] nativeGetDescription(long jHandle);

  private static native long nativeGetExtent(long jHandle);

  private static native int nativeGetFixedImageHeight(long jHandle);

  private static native int nativeGetFixedImageWidth(long jHandle);

  private static native long nativeGetInstanceId(long jHandle);

  private static native long nativeGetKeywords(long jHandle);

  private static native byte[] nativeGetName(long jHandle);

  private static native boolean nativeGetOpaque(long jHandle);

  private static native boolean nativeGetQueryable(long jHandle);

  private static native long nativeGetSpatialReferences(long jHandle);

  private static native long nativeGetStyles(long jHandle);

  private static native long nativeGetSublayerInfos(long jHandle);

  private static native byte[] nativeGetTitle(long jHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMSLayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Only the first call passes compareAndSet; it destroys a nonzero handle and sets it to 0, while
   * any cached instance id is kept.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
