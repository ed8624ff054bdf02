/*
 * Wraps a native datum transformation held as a long handle, and reads its name, spatial
 * references, type, hash, inverse and equality through static native methods. createFromHandle
 * uses the native type code to pick the geographic or the horizontal-vertical subclass factory.
 * Each wrapper frees its handle once, by dispose or during finalization, and a handle of 0 means
 * there is nothing to free.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDatumTransformation
{
  /**
   * Reads the native type of the handle and hands off to the matching subclass factory, so callers
   * get a typed wrapper. A handle of 0 gives null without any native call, and any other type code
   * throws UnsupportedOperationException.
   */
  public static CoreDatumTransformation createFromHandle(long handle)
  {
    CoreDatumTransformation result = null;
    if (handle != 0)
    {
      CoreDatumTransformationType type = CoreDatumTransformationType.fromValue(nativeGetObjectType(handle));
      switch (type)
      {
      case GEOGRAPHICTRANSFORMATION:
        result = CoreGeographicTransformation.createCoreGeographicTransformationFromHandle(handle);
        break;
      case HORIZONTALVERTICALTRANSFORMATION:
        result = CoreHorizontalVerticalTransformation.createCoreHorizontalVerticalTransformationFromHandle(handle);
        break;
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }

    return result;
  }

  /**
   * Builds a plain base-class wrapper with no type dispatch. The wrapper takes over the handle and
   * frees it on dispose or finalization.
   */
  public static CoreDatumTransformation createCoreDatumTransformationFromHandle(long handle)
  {
    CoreDatumTransformation result = null;
    if (handle != 0)
    {
      result = new CoreDatumTransformation();
      if (result.mHandle != 0)
      {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }

    return result;
  }

  protected CoreDatumTransformation() { }

  protected long mHandle;

  public long getHandle()
  {
    return mHandle;
  }

  public CoreSpatialReference getInputSpatialReference() { return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetInputSpatialReference(getHandle())); }

  public boolean getIsMissingProjectionEngineFiles() { return nativeGetIsMissingProjectionEngineFiles(getHandle()); }

  /**
   * Native code returns UTF-8 bytes, and a null array yields a null name. The
   * UnsupportedEncodingException branch is wrapped in an ArcGISRuntimeException, although every
   * Java platform must support UTF-8.
   */
  public String getName()
  {
    String retVal = null;
    byte[] byteArray = nativeGetName(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public CoreDatumTransformationType getObjectType() { return CoreDatumTransformationType.fromValue(nativeGetObjectType(getHandle())); }

  public CoreSpatialReference getOutputSpatialReference() { return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle())); }

  /**
   * Overloads Object.equals rather than overriding it, so hash-based collections do not use it. A
   * null argument is sent as handle 0.
   */
  public boolean equals(CoreDatumTransformation right_datum_transformation)
  {
    return nativeEquals(getHandle(), right_datum_transformation != null ? right_datum_transformation.getHandle() : 0 );
  }

  public long getHash()
  {
    return nativeGetHash(getHandle());
  }

  /**
   * Goes through createFromHandle, so the inverse comes back as the subclass its native type calls
   * for, or as null when the native call returns 0.
   */
  public CoreDatumTransformation getInverse()
  {
    return CoreDatumTransformation.createFromHandle(nativeGetInverse(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDatumTransformation.\n" + e.getMessage());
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
   * compareAndSet lets only the first of dispose or the finalizer destroy the native object, even
   * across threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later native calls receive 0 instead of the freed handle.
      mHandle = 0;
    }
  }

  /**
   * Runs once when the class is initialized, before any constructor, factory or native method of
   * the class can be used.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetInputSpatialReference(long handle);

  private static native boolean nativeGetIsMissingProjectionEngineFiles(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetOutputSpatialReference(long handle);

  private static native boolean nativeEquals(long handle, long right_datum_transformation);

  private static native long nativeGetHash(long handle);

  private static native long nativeGetInverse(long handle);
}
