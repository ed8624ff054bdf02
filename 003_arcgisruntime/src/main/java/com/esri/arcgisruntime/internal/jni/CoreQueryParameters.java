package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The parameters by which a query filters data.
 */
public class CoreQueryParameters {

  // Initialize the runtime environment.
  static {
    // Runs once when the class loads, so the runtime is initialized before nativeCreate is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // The handle of the underlying native object.
  protected long handle;

  // A boolean used to control that the dispose has been run on the Java layer
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a new instance of this class.
   */
  public CoreQueryParameters() {
    // Each instance creates its own native object here and releases it in dispose.
    handle = nativeCreate();
  }

  /**
   * Returns this object's handle.
   * 
   * @hide
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The CoreGeometry used in the spatial portion of the query.
   */
  public CoreGeometry getGeometry() {
    return CoreGeometry.b(nativeGetGeometry(getHandle()));
  }

  /**
   * Sets the corresponding property value.
   *
   * @param geometry The geometry used in the spatial portion of the query.
   */
  public void setGeometry(CoreGeometry geometry) {
    // A null geometry is sent to native code as handle 0.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.m() : 0);
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The maximum number of features to be returned by the query.
   */
  public int getMaxFeatures() {
    // Native code is queried on every call, so the value always reflects the last setter call on
    // this handle.
    return nativeGetMaxFeatures(getHandle());
  }

  /**
   * Sets the corresponding property value.
   *
   * @param maxFeatures The maximum number of features to be returned by the query.
   */
  public void setMaxFeatures(int maxFeatures) {
    nativeSetMaxFeatures(getHandle(), maxFeatures);
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The Vector of ObjectIDs of the features to query.
   */
  public CoreVector getObjectIds() {
    return CoreVector.a(nativeGetObjectIds(getHandle()));
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The Vector of fields that are used to sort the query results.
   */
  public CoreVector getOrderByFields() {
    return CoreVector.a(nativeGetOrderByFields(getHandle()));
  }

  /**
   * Returns the corresponding property value.
   *
   * @hide
   * @return The {@link CoreSpatialReference} of the geometries returned from the query.
   */
  public CoreSpatialReference getOutSpatialReference() {
    return CoreSpatialReference.a(nativeGetOutSpatialReference(getHandle()));
  }

  /**
   * Sets the corresponding property value.
   *
   * @hide
   * @param outSpatialReference The {@link CoreSpatialReference} of the geometries returned from the query.
   */
  public void setOutSpatialReference(CoreSpatialReference outSpatialReference) {
    // A null spatial reference is sent to native code as handle 0.
    nativeSetOutSpatialReference(getHandle(), outSpatialReference != null ? outSpatialReference.a() : 0);
  }

  /**
   * Returns the corresponding property value.
   *
   * @return Whether the query returns the geometries of the features.
   */
  public boolean getReturnGeometry() {
    return nativeGetReturnGeometry(getHandle());
  }

  /**
   * Sets the corresponding property value.
   *
   * @param returnGeometry Whether the query returns the geometries of the features.
   */
  public void setReturnGeometry(boolean returnGeometry) {
    nativeSetReturnGeometry(getHandle(), returnGeometry);
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The enum value of the spatial relationship specified by the query.
   */
  public fj getSpatialRelationship() {
    // Native code stores the relationship as an int, which is converted back to fj on each read.
    return fj.a(nativeGetSpatialRelationship(getHandle()));
  }

  /**
   * Sets the corresponding property value.
   *
   * @param spatialRelationship The enum value of the spatial relationship to specify in the query.
   */
  public void setSpatialRelationship(fj spatialRelationship) {
    nativeSetSpatialRelationship(getHandle(), spatialRelationship.a());
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The string representing the criteria used to filter the result set.
   */
  public String getWhereClause() {
    String whereClause = null;
    // Native code returns the where clause as UTF-8 bytes. No bytes gives a null string, not an
    // empty one.
    byte[] whereClauseBytes = nativeGetWhereClause(getHandle());
    if (whereClauseBytes != null) {
      try {
        // Every Java platform must support UTF-8, so the catch below is not expected to run. If it
        // does, the cause is wrapped in an ArcGISRuntimeException.
        whereClause = new String(whereClauseBytes, "UTF-8");
      } catch (UnsupportedEncodingException exception) {
        throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          null,
          null,
          exception);
      }
    }

    return whereClause;
  }

  /**
   * Sets the corresponding property value.
   *
   * @param whereClause The string representing the criteria used to filter the result set.
   */
  public void setWhereClause(String whereClause) {
    // The Java string is passed as is. Reading it back goes through the UTF-8 decoding in
    // getWhereClause.
    nativeSetWhereClause(getHandle(), whereClause);
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed rather than rethrown, so super.finalize still runs.
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreQueryParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {

    // compareAndSet lets only the first caller destroy the native object, so repeated disposal
    // cannot free it twice.
    if (mDisposed.compareAndSet(false, true)) {

      // Destroy the native object.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Reset handle to zero since the backing native object is destroyed.
      handle = 0;
    }
  }

  private static native long nativeCreate();

  private static native void nativeDestroy(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native int nativeGetMaxFeatures(long handle);

  private static native long nativeGetObjectIds(long handle);

  private static native long nativeGetOrderByFields(long handle);

  private static native long nativeGetOutSpatialReference(long handle);

  private static native boolean nativeGetReturnGeometry(long handle);

  private static native int nativeGetSpatialRelationship(long handle);

  private static native byte[] nativeGetWhereClause(long handle);

  private static native void nativeSetGeometry(long handle, long geometry);

  private static native void nativeSetMaxFeatures(long handle, int maxFeatures);

  private static native void nativeSetOutSpatialReference(long handle, long outSpatialReference);

  private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry);

  private static native void nativeSetSpatialRelationship(long handle, int  spatialRelationship);

  private static native void nativeSetWhereClause(long handle, String whereClause);
}
