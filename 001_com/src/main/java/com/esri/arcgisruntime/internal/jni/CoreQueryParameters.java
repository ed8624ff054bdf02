/*
 * Mutable parameter set for a native query. It holds the geometry and spatial relationship, the
 * where clause and time extent, a result offset and maximum feature count, the output spatial
 * reference, a maximum allowable offset, and whether geometry is returned. The public constructor
 * creates the native object, each getter and setter passes getHandle() to a static native method,
 * and object results are wrapped from the handles returned. The handle is destroyed once, when the
 * wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryParameters
{

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  public CoreQueryParameters()
  {
    // Creates a new native parameter object that this wrapper owns.
    handle = nativeCreate();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeCreate();

  protected static native void nativeDestroy(long queryParametersHandle);

  public long getHandle()
  {
    return handle;
  }

  private native static long nativeGetGeometry(long queryParamsHandle);

  public CoreGeometry getGeometry()
  {
    long geometryHandle = nativeGetGeometry(getHandle());
    // Returns a geometry wrapper built from the native handle.
    return CoreGeometry.fromHandle(geometryHandle);
  }

  private native static void nativeSetGeometry(long queryParamsHandle, long geometryHandle);

  public void setGeometry(CoreGeometry geometry)
  {
    // A null geometry is sent as handle 0L.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0L);
  }

  private native static double nativeGetMaxAllowableOffset(long queryParamsHandle);

  public double getMaxAllowableOffset()
  {
    return nativeGetMaxAllowableOffset(getHandle());
  }

  private native static void nativeSetMaxAllowableOffset(long queryParamsHandle, double maxAllowableOffset);

  public void setMaxAllowableOffset(double maxAllowableOffset)
  {
    nativeSetMaxAllowableOffset(getHandle(), maxAllowableOffset);
  }

  private native static int nativeGetMaxFeatures(long queryParamsHandle);

  public int getMaxFeatures()
  {
    return nativeGetMaxFeatures(getHandle());
  }

  private native static void nativeSetMaxFeatures(long queryParamsHandle, int maxFeatures);

  public void setMaxFeatures(int maxFeatures)
  {
    nativeSetMaxFeatures(getHandle(), maxFeatures);
  }

  private native static long nativeGetObjectIds(long queryParamsHandle);

  public CoreVector getObjectIds()
  {
    long objectIdsHandle = nativeGetObjectIds(getHandle());
    // Wraps the returned object-id collection handle in a CoreVector.
    return CoreVector.fromHandle(objectIdsHandle);
  }
  
  private native static long nativeGetOrderByFields(long queryParamsHandle);

  public CoreVector getOrderByFields()
  {
    long orderByFieldsHandle = nativeGetOrderByFields(getHandle());
    // Order-by fields also come back as a CoreVector over the native handle.
    return CoreVector.fromHandle(orderByFieldsHandle);
  }

  private native static long nativeGetOutSpatialReference(long queryParamsHandle);

  public CoreSpatialReference getOutSpatialReference()
  {
    long spatialReferenceHandle = nativeGetOutSpatialReference(getHandle());
    return CoreSpatialReference.fromHandle(spatialReferenceHandle);
  }

  private native static void nativeSetOutSpatialReference(long queryParamsHandle, long outSpatialReferenceHandle);

  public void setOutSpatialReference(CoreSpatialReference outSpatialReference)
  {
    // Null becomes handle 0L, as in setGeometry.
    nativeSetOutSpatialReference(getHandle(), outSpatialReference != null ? outSpatialReference.getHandle() : 0L);
  }

  private native static int nativeGetResultOffset(long queryParamsHandle);

  public int getResultOffset()
  {
    return nativeGetResultOffset(getHandle());
  }

  private native static void nativeSetResultOffset(long queryParamsHandle, int resultOffset);

  public void setResultOffset(int resultOffset)
  {
    nativeSetResultOffset(getHandle(), resultOffset);
  }

  private native static boolean nativeGetReturnGeometry(long queryParamsHandle);

  public boolean getReturnGeometry()
  {
    return nativeGetReturnGeometry(getHandle());
  }

  private native static void nativeSetReturnGeometry(long queryParamsHandle, boolean returnGeometry);

  public void setReturnGeometry(boolean returnGeometry)
  {
    nativeSetReturnGeometry(getHandle(), returnGeometry);
  }

  private native static int nativeGetSpatialRelationship(long queryParamsHandle);

  public SpatialRelationship getSpatialRelationship()
  {
    // The native integer is mapped back to the enum through fromValue.
    return SpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
  }

  private native static void nativeSetSpatialRelationship(long queryParamsHandle, int spatialRel);

  public void setSpatialRelationship(SpatialRelationship spatialRel)
  {
    // The enum is passed as its integer value; a null argument throws NullPointerException before
    // any native call.
    nativeSetSpatialRelationship(getHandle(), spatialRel.getValue());
  }

  private native static long nativeGetTimeExtent(long queryParamsHandle);

  public CoreTimeExtent getTimeExtent()
  {
    long timeExtentHandle = nativeGetTimeExtent(getHandle());
    return CoreTimeExtent.fromHandle(timeExtentHandle);
  }

  private native static void nativeSetTimeExtent(long queryParamsHandle, long timeExtentHandle);

  public void setTimeExtent(CoreTimeExtent timeExtent)
  {
    // CoreTimeExtent is passed through getNativeHandle rather than getHandle; null becomes 0L.
    nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getNativeHandle() : 0L);
  }

  private native static byte[] nativeGetWhereClause(long queryParamsHandle);

  public String getWhereClause()
  {
    String whereClause = null;
    // Native code returns the clause as raw bytes, which are decoded here as UTF-8. A null array
    // leaves the result null.
    byte[] whereArray = nativeGetWhereClause(getHandle());
    if (whereArray != null)
      try
      {
        whereClause = new String(whereArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // Every Java platform must support UTF-8, so this branch exists to satisfy the checked
        // exception. It rethrows as an ArcGISRuntimeException with COMMONUSERDEFINEDFAILURE's
        // value and the cause attached.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    return whereClause;
  }

  private native static void nativeSetWhereClause(long queryParamsHandle, String whereClause);

  public void setWhereClause(String whereClause)
  {
    // The clause is passed as a Java String, unlike the getter, which receives bytes.
    nativeSetWhereClause(getHandle(), whereClause);
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Exceptions from dispose are logged to standard error, not rethrown.
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreQueryParameters.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void dispose()
  {
    // Guards the native destroy so it runs at most once, then zeroes the handle.
    if (mDisposed.compareAndSet(false, true))
    {
      long tempHandle = getHandle();
      if (tempHandle != 0)
        CoreQueryParameters.nativeDestroy(tempHandle);
      handle = 0;
    }
  }

}
