/*
 * Exposes a native geoprocessing feature set read-only: fields, geometry type, spatial reference,
 * the transfer-limit flag and an iterator. Each of these comes back as a new wrapper around a
 * handle returned by native code. Unlike the parameter wrappers, this class holds its own handle
 * and destroys it itself, once, on dispose or finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingFeatureSet implements CoreFeatureSet
{
  /**
   * Ensures the native destroy happens only once when both dispose and the finalizer run.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreGeoprocessingFeatureSet createCoreGeoprocessingFeatureSetFromHandle(long nativeHandle) {
    CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet = null;

    // The protected constructor leaves mHandle at 0, so the destroy check below is skipped and the
    // native handle is simply adopted.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingFeatureSet = new CoreGeoprocessingFeatureSet();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingFeatureSet.mHandle != 0L) {
        coreGeoprocessingFeatureSet.nativeDestroy(coreGeoprocessingFeatureSet.mHandle);
      }

      coreGeoprocessingFeatureSet.mHandle = nativeHandle;
    }

    return coreGeoprocessingFeatureSet;
  }

  protected long mHandle;

  /**
   * Runs runtime initialization when the class is first initialized, before any of its native
   * methods can be called.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreGeoprocessingFeatureSet() {}

  public long getHandle()
  {
    return mHandle;
  }

  // GetFields
  public CoreArray getFields()
  {
    // invoke native function
    return CoreArray.createFromHandle(nativeGetFields(getHandle()));
  }

  // GetGeometryType
  public CoreGeometryType getGeometryType()
  {
    // invoke native function
    return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
  }

  // GetIsTransferLimitExceeded
  public boolean getIsTransferLimitExceeded()
  {
    // invoke native function
    return nativeGetIsTransferLimitExceeded(getHandle());
  }

  // GetSpatialReference
  public CoreSpatialReference getSpatialReference()
  {
    // invoke native function
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  // Iterator
  public CoreIterator iterator()
  {
    // invoke native function
    return CoreIterator.createCoreIteratorFromHandle(nativeIterator(getHandle()));
  }

  protected void finalize() throws Throwable
  {
    try
    {
      disposeInner();
    }
    catch (Exception e)
    {
      // Logged rather than rethrown so super.finalize still runs.
      System.err.println("Error - exception thrown in finalizer of " + CoreGeoprocessingFeatureSet.class.getSimpleName() + ".\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner() {
    // if not disposed already
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0L)
      {
        nativeDestroy(getHandle());
      }

      // Zeroing the handle makes getHandle return 0 afterwards, so later calls pass 0 to native
      // code instead of the destroyed handle.
      mHandle = 0L;
    }
  }

  protected static native void nativeDestroy(long handle);


  private static native long nativeGetFields(long handle);

  private static native int nativeGetGeometryType(long handle);

  private static native boolean nativeGetIsTransferLimitExceeded(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeIterator(long handle);

}
