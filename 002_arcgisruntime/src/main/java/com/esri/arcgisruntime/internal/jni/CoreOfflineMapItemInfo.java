package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

// / A class describing the content of an offline map item package.
// /
public class CoreOfflineMapItemInfo {
  /**
   * Wraps an existing handle without allocating. Zero gives null, and a non-zero handle is freed
   * on dispose() or finalization.
   */
  public static CoreOfflineMapItemInfo createCoreOfflineMapItemInfoFromHandle(long handle) {
    CoreOfflineMapItemInfo result = null;
    if (handle != 0) {
      result = new CoreOfflineMapItemInfo();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * 0 means no native object, either after dispose() or when nativeCreate returned 0.
   */
  protected long mHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // Ctor. Normal constructor for Java objects crossing the JNI boundary.
  public CoreOfflineMapItemInfo() {
    // Unlike the protected adapter constructors elsewhere in this package, this public constructor
    // allocates a new native object, and this wrapper owns it.
    mHandle = nativeCreate();
  }

  public long getHandle() {
    return mHandle;
  }

  // / The access information of the item package.
  // /
  public String getAccessInformation() {
    String retVal = null;
    // Every string getter here decodes UTF-8 bytes from native code, and null bytes give null.
    // Setters instead pass the Java String straight to native code.
    byte[] byteArray = nativeGetAccessInformation(getHandle());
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

  // / The access information of the item package.
  // /
  public void setAccessInformation(String access_information) {
    // A null argument is passed through to native code unchanged. Nothing here converts it to an
    // empty string.
    nativeSetAccessInformation(getHandle(), access_information);
  }

  // / The textual description of the item package contents.
  // /
  public String getDescription() {
    String retVal = null;
    byte[] byteArray = nativeGetDescription(getHandle());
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

  // / The textual description of the item package contents.
  // /
  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description);
  }

  // / A succinct description of the item package contents.
  // /
  public String getSnippet() {
    String retVal = null;
    byte[] byteArray = nativeGetSnippet(getHandle());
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

  // / A succinct description of the item package contents.
  // /
  public void setSnippet(String snippet) {
    nativeSetSnippet(getHandle(), snippet);
  }

  // / The tags of the item package.
  // /
  public CoreVector getTags() {
    // Returns a new wrapper around the tags handle. Changing that vector is not shown to change
    // this item until setTags is called.
    long handle = nativeGetTags(getHandle());
    return CoreVector.createCoreVectorFromHandle(handle);
  }

  // / The tags of the item package.
  // /
  public void setTags(CoreVector tags) {
    // A null vector is sent as handle 0. The vector keeps its own handle, and this call does not
    // dispose it.
    nativeSetTags(getHandle(), tags != null ? tags.getHandle() : 0);
  }

  // / The terms of use of the item package contents.
  // /
  public String getTermsOfUse() {
    String retVal = null;
    byte[] byteArray = nativeGetTermsOfUse(getHandle());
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

  // / The terms of use of the item package contents.
  // /
  public void setTermsOfUse(String terms_of_use) {
    nativeSetTermsOfUse(getHandle(), terms_of_use);
  }

  // / An image representing the thumbnail of the item package.
  // /
  public CoreImage getThumbnail() {
    long handle = nativeGetThumbnail(getHandle());
    return CoreImage.createCoreImageFromHandle(handle);
  }

  // / An image representing the thumbnail of the item package.
  // /
  public void setThumbnail(CoreImage thumbnail) {
    // A null image is sent as handle 0. The caller keeps ownership of the CoreImage wrapper.
    nativeSetThumbnail(getHandle(), thumbnail != null ? thumbnail.getHandle() : 0);
  }

  // / The name of the item package.
  // /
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

  // / The name of the item package.
  // /
  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }

  // Allow the JVM GC to clear memory allocated by AGS
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from the native destroy are printed rather than rethrown, so super.finalize()
      // still runs.
      this.disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapItemInfo.\n" + e.getMessage());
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
    // The one-shot flag prevents a double free when dispose() is followed by finalization.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetAccessInformation(long handle);

  private static native byte[] nativeGetDescription(long handle);

  private static native byte[] nativeGetSnippet(long handle);

  private static native long nativeGetTags(long handle);

  private static native byte[] nativeGetTermsOfUse(long handle);

  private static native long nativeGetThumbnail(long handle);

  private static native byte[] nativeGetTitle(long handle);

  private static native void nativeSetAccessInformation(long handle, String accessInformation);

  private static native void nativeSetDescription(long handle, String description);

  private static native void nativeSetSnippet(long handle, String snippet);

  private static native void nativeSetTags(long handle, long tags);

  private static native void nativeSetTermsOfUse(long handle, String termsOfUse);

  private static native void nativeSetThumbnail(long handle, long thumbnail);

  private static native void nativeSetTitle(long handle, String title);
}
