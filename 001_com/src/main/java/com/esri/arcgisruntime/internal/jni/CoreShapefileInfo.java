/*
 * Read-only wrapper over a native shapefile metadata handle. Four text getters decode UTF-8 byte
 * arrays from native calls, two more wrap the tag array and thumbnail handles, and finalize
 * releases the handle once through h(). The static block initializes the runtime environment
 * before the class's native methods run. a(long) turns existing native handles, such as the one
 * read by CoreShapefileFeatureTable.a(), into instances.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreShapefileInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native handle, 0 when absent or after h() has released it.
   */
  protected long a;

  /**
   * Guards h() so that the native destroy runs at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for 0, so callers such as CoreShapefileFeatureTable.a() yield null when native
   * code returns no info handle.
   */
  public static CoreShapefileInfo a(long pointer) {
    CoreShapefileInfo result = null;
    if (pointer != 0) {
      result = new CoreShapefileInfo();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  protected CoreShapefileInfo() {
  }

  public long a() {
    return a;
  }

  public String b() {
    String result = null;
    // Each text getter follows the same pattern: null bytes give null, other bytes decode as
    // UTF-8, and the checked encoding exception is rethrown as ArcGISRuntimeException.
    byte[] bytes = nativeGetCopyrightText(a());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public String c() {
    String result = null;
    byte[] bytes = nativeGetCredits(a());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public String d() {
    String result = null;
    byte[] bytes = nativeGetDescription(a());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public String e() {
    String result = null;
    byte[] bytes = nativeGetSummary(a());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ay.COMMONUSERDEFINEDFAILURE.a(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public CoreArray f() {
    // Tags come back as a native array handle wrapped by CoreArray.a rather than as Java strings.
    return CoreArray.a(nativeGetTags(a()));
  }

  public CoreImage g() {
    // The thumbnail is likewise a native image handle, wrapped by CoreImage.a.
    return CoreImage.a(nativeGetThumbnail(a()));
  }

  private native static byte[] nativeGetCopyrightText(long handle);

  private native static byte[] nativeGetCredits(long handle);

  private native static byte[] nativeGetDescription(long handle);

  private native static byte[] nativeGetSummary(long handle);

  private native static long nativeGetTags(long handle);

  private native static long nativeGetThumbnail(long handle);

  protected native static void nativeDestroy(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      h();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreShapefileInfo.\n" +
              e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void h() {
    // Once the flag is set, later calls skip the destroy entirely, whatever a holds.
    if (mDisposed.compareAndSet(false, true)) {
      if (a() != 0) {
        nativeDestroy(a());
      }
      a = 0;
    }
  }

}
