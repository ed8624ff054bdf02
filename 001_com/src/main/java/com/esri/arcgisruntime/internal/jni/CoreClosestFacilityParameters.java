/*
 * Holds closest-facility routing settings in a native object reached through the long handle, and
 * every accessor forwards that handle with its arguments to a static native method. Enum values
 * cross the boundary as ints through getValue and fromValue, strings come back as UTF-8 byte
 * arrays, and wrapped objects go in as their handles, with null sent as 0. Facilities, incidents
 * and the three barrier kinds can each be given either as a CoreVector or as a feature table plus
 * query parameters, and each has a matching clear method. Wrappers come from fromHandle or copy,
 * and the native object is destroyed at most once, when the finalizer runs dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityParameters {
  static {
    // Runs when the class is initialized, so the runtime environment is set up before the
    // constructor or any static native method below can be reached.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A 0 handle yields null rather than a wrapper, which is how copy and clone can return null. A
   * nonzero handle becomes owned by the new object, whose finalizer later passes it to
   * nativeDestroy, so wrapping the same handle in two objects would destroy it twice.
   */
  public static CoreClosestFacilityParameters fromHandle(long handle) {
    CoreClosestFacilityParameters obj = null;
    if (0 != handle) {
      obj = new CoreClosestFacilityParameters();
      if (0 != obj.getHandle()) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  /**
   * Protected, so instances come only from fromHandle, copy or subclasses; a fresh object holds
   * handle 0 until fromHandle assigns one.
   */
  protected CoreClosestFacilityParameters() {}

  /**
   * Lets dispose destroy the native object at most once, even if it is reached from more than one
   * thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native pointer for this object; 0 means no native object, either never assigned or already
   * disposed.
   */
  protected long handle;

  /**
   * Does not call Object.clone. It returns the wrapper from copy, so the two objects own separate
   * native handles and separate disposal flags, and disposing one leaves the other usable.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();

  }
  public long getHandle() {
    return handle;
  }

  /**
   * The vector comes back as a handle from native code and is wrapped by CoreVector.fromHandle.
   */
  public CoreVector getAccumulateAttributeNames() {
    return CoreVector.fromHandle(nativeGetAccumulateAttributeNames(getHandle()));}

  public double getDefaultImpedanceCutoff() {
    return nativeGetDefaultImpedanceCutoff(getHandle());
  }

  public void setDefaultImpedanceCutoff(double value) {
    nativeSetDefaultImpedanceCutoff(getHandle(),value);
  }

  public int getDefaultTargetFacilityCount() {
    return nativeGetDefaultTargetFacilityCount(getHandle());
  }

  public void setDefaultTargetFacilityCount(int value) {
    nativeSetDefaultTargetFacilityCount(getHandle(),value);
  }

  /**
   * The native int is mapped back to an enum constant through UnitSystem2.fromValue.
   */
  public UnitSystem2 getDirectionsDistanceUnits() {
    return UnitSystem2.fromValue(nativeGetDirectionsDistanceUnits(getHandle()));
  }

  /**
   * value.getValue() is evaluated before the native call, so a null argument throws
   * NullPointerException in Java and the native setting is left unchanged; every enum setter here
   * behaves the same way.
   */
  public void setDirectionsDistanceUnits(UnitSystem2 value) {
    nativeSetDirectionsDistanceUnits(getHandle(),value.getValue());
  }

  /**
   * Native code returns the text as UTF-8 bytes. A null array gives a null result; otherwise the
   * bytes are decoded, and an UnsupportedEncodingException is rethrown as ArcGISRuntimeException
   * with the COMMONUSERDEFINEDFAILURE code.
   */
  public String getDirectionsLanguage() {
    String result = null;
    byte[] cb = nativeGetDirectionsLanguage(getHandle());
    if (null != cb) {
      try {
        result = new String(cb,"UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return result;
  }

  public void setDirectionsLanguage(String value) {
    // The Java String, null included, is passed to native code as is; no UTF-8 encoding happens on
    // this side.
    nativeSetDirectionsLanguage(getHandle(),value);
  }

  public DirectionsStyle getDirectionsStyle() {
    return DirectionsStyle.fromValue(nativeGetDirectionsStyle(getHandle()));
  }

  public void setDirectionsStyle(DirectionsStyle value) {
    nativeSetDirectionsStyle(getHandle(),value.getValue());
  }

  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
  }

  /**
   * A null spatial reference is sent as handle 0, the same null-to-0 convention every
   * object-taking setter in this class uses.
   */
  public void setOutputSpatialReference(CoreSpatialReference output) {
    nativeSetOutputSpatialReference(getHandle(),(null == output) ? 0 : output.getHandle());
  }

  public boolean getReturnDirections() {
    return nativeGetReturnDirections(getHandle());
  }

  public void setReturnDirections(boolean returnDirections) {
    nativeSetReturnDirections(getHandle(),returnDirections);
  }

  public boolean getReturnPointBarriers() {
    return nativeGetReturnPointBarriers(getHandle());
  }

  public void setReturnPointBarriers(boolean returnPointBarriers) {
    nativeSetReturnPointBarriers(getHandle(),returnPointBarriers);
  }

  public boolean getReturnPolygonBarriers() {
    return nativeGetReturnPolygonBarriers(getHandle());
  }

  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    nativeSetReturnPolygonBarriers(getHandle(),returnPolygonBarriers);
  }

  public boolean getReturnPolylineBarriers() {
    return nativeGetReturnPolylineBarriers(getHandle());
  }

  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    nativeSetReturnPolylineBarriers(getHandle(),returnPolylineBarriers);
  }

  public boolean getReturnRoutes() {
    return nativeGetReturnRoutes(getHandle());
  }

  public void setReturnRoutes(boolean returnRoutes) {
    nativeSetReturnRoutes(getHandle(),returnRoutes);
  }

  public RouteShapeType2 getRouteShapeType() {
    return RouteShapeType2.fromValue(nativeGetRouteShapeType(getHandle()));
  }

  public void setRouteShapeType(RouteShapeType2 routeShapeType) {
    nativeSetRouteShapeType(getHandle(),routeShapeType.getValue());
  }

  /**
   * The time is returned as a native handle and wrapped by CoreDateTime.fromHandle.
   */
  public CoreDateTime getStartTime() {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));}

  public void setStartTime(CoreDateTime startTime) {
    // Passing null sends 0 for the start time, as the other object setters do.
    nativeSetStartTime(getHandle(),(null == startTime) ? 0 : startTime.getHandle());
  }

  public StartTimeUsage2 getStartTimeUsage() {
    return StartTimeUsage2.fromValue(nativeGetStartTimeUsage(getHandle()));
  }

  public void setStartTimeUsage(StartTimeUsage2 startTimeUsage) {
    nativeSetStartTimeUsage(getHandle(),startTimeUsage.getValue());
  }

  public TravelDirection2 getTravelDirection() {
    return TravelDirection2.fromValue(nativeGetTravelDirection(getHandle()));
  }

  public void setTravelDirection(TravelDirection2 travelDirection) {
    nativeSetTravelDirection(getHandle(),travelDirection.getValue());
  }

  public CoreTravelMode getTravelMode() {
    return CoreTravelMode.fromHandle(nativeGetTravelMode(getHandle()));
  }

  public void setTravelMode(CoreTravelMode travelMode) {
    // Unlike most object setters here, this one reads the pointer through getNativeHandle rather
    // than getHandle.
    nativeSetTravelMode(getHandle(),(null == travelMode) ? 0 : travelMode.getNativeHandle());
  }

  /**
   * Each clear method only forwards the handle; none of them touches Java-side state.
   */
  public void clearFacilities() {
    nativeClearFacilities(getHandle());
  }

  public void clearIncidents() {
    nativeClearIncidents(getHandle());
  }

  public void clearPointBarriers() {
    nativeClearPointBarriers(getHandle());
  }

  public void clearPolygonBarriers() {
    nativeClearPolygonBarriers(getHandle());
  }

  public void clearPolylineBarriers() {
    nativeClearPolylineBarriers(getHandle());
  }

  /**
   * Wraps the handle produced by nativeClone through fromHandle, so if native code returns 0 both
   * copy and clone return null.
   */
  public CoreClosestFacilityParameters copy() {
    return CoreClosestFacilityParameters.fromHandle(nativeClone(getHandle()));
  }

  /**
   * Decodes the result the same way getDirectionsLanguage does; patternePath is handed to native
   * code unchanged.
   */
  public String getSearchWhereClause(String patternePath) {
    String result = null;
    byte[] cb = nativeGetSearchWhereClause(getHandle(),patternePath);
    if (null != cb) {
      try {
        result = new String(cb,"UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return result;
  }

  /**
   * Supplies facilities as a vector, using getNativeHandle, with null sent as 0.
   */
  public void setFacilities(CoreVector facilities) {
    nativeSetFacilities(getHandle(),(null == facilities) ? 0 : facilities.getNativeHandle());
  }

  /**
   * Supplies facilities from a feature table filtered by query parameters instead of a vector;
   * each argument is sent as its handle, or 0 when null.
   */
  public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    nativeSetFacilitiesWithFeatureTable(getHandle(),((null == featureTable) ? 0 : featureTable.getHandle()),((null == queryParameters) ? 0 : queryParameters.getHandle()));
  }

  /**
   * Same pattern as setFacilities, applied to incidents.
   */
  public void setIncidents(CoreVector incidents) {
    nativeSetIncidents(getHandle(),(null == incidents) ? 0 : incidents.getNativeHandle());
  }

  public void setIncidentsWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    nativeSetIncidentsWithFeatureTable(getHandle(),((null == featureTable) ? 0 : featureTable.getHandle()),((null == queryParameters) ? 0 : queryParameters.getHandle()));
  }

  /**
   * Point, polygon and polyline barriers follow the same vector-or-feature-table pairing as
   * facilities and incidents.
   */
  public void setPointBarriers(CoreVector pointBarriers) {
    nativeSetPointBarriers(getHandle(),(null == pointBarriers) ? 0 : pointBarriers.getNativeHandle());
  }

  public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    nativeSetPointBarriersWithFeatureTable(getHandle(),((null == featureTable) ? 0 : featureTable.getHandle()),((null == queryParameters) ? 0 : queryParameters.getHandle()));
  }

  public void setPolygonBarriers(CoreVector polygonBarriers) {
    nativeSetPolygonBarriers(getHandle(),(null == polygonBarriers) ? 0 : polygonBarriers.getNativeHandle());
  }

  public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    nativeSetPolygonBarriersWithFeatureTable(getHandle(),((null == featureTable) ? 0 : featureTable.getHandle()),((null == queryParameters) ? 0 : queryParameters.getHandle()));
  }

  public void setPolylineBarriers(CoreVector polylineBarriers) {
    nativeSetPolylineBarriers(getHandle(),(null == polylineBarriers) ? 0 : polylineBarriers.getNativeHandle());
  }

  public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    nativeSetPolylineBarriersWithFeatureTable(getHandle(),((null == featureTable) ? 0 : featureTable.getHandle()),((null == queryParameters) ? 0 : queryParameters.getHandle()));
  }

  /**
   * Counterpart of getSearchWhereClause, which takes the same patternePath; both strings go to
   * native code unchanged.
   */
  public void setSearchWhereClause(String patternePath, String whereClause) {
    nativeSetSearchWhereClause(getHandle(),patternePath,whereClause);
  }

  /**
   * Each native method takes the handle explicitly, so every call carries the current value of
   * handle, which is 0 once dispose has run.
   */
  private static native void nativeClearFacilities(long handle);
  private static native void nativeClearIncidents(long handle);
  private static native void nativeClearPointBarriers(long handle);
  private static native void nativeClearPolygonBarriers(long handle);
  private static native void nativeClearPolylineBarriers(long handle);
  private static native long nativeClone(long handle);
  /**
   * Protected and static, so fromHandle and dispose can release a handle without needing an
   * instance.
   */
  protected static native void nativeDestroy(long handle);
  private static native long nativeGetAccumulateAttributeNames(long handle);
  private static native double nativeGetDefaultImpedanceCutoff(long handle);
  private static native int nativeGetDefaultTargetFacilityCount(long handle);
  private static native int nativeGetDirectionsDistanceUnits(long handle);
  private static native byte[] nativeGetDirectionsLanguage(long handle);
  private static native int nativeGetDirectionsStyle(long handle);
  private static native long nativeGetOutputSpatialReference(long handle);
  private static native boolean nativeGetReturnDirections(long handle);
  private static native boolean nativeGetReturnPointBarriers(long handle);
  private static native boolean nativeGetReturnPolygonBarriers(long handle);
  private static native boolean nativeGetReturnPolylineBarriers(long handle);
  private static native boolean nativeGetReturnRoutes(long handle);
  private static native int nativeGetRouteShapeType(long handle);
  private static native byte[] nativeGetSearchWhereClause(long handle, String patternePath);
  private static native long nativeGetStartTime(long handle);
  private static native int nativeGetStartTimeUsage(long handle);
  private static native int nativeGetTravelDirection(long handle);
  private static native long nativeGetTravelMode(long handle);
  private static native void nativeSetDefaultImpedanceCutoff(long handle, double impedanceCutoff);
  private static native void nativeSetDefaultTargetFacilityCount(long handle, int facilityCount);
  private static native void nativeSetDirectionsDistanceUnits(long handle, int directionsDistanceUnits);
  private static native void nativeSetDirectionsLanguage(long handle, String directionsLanguage);
  private static native void nativeSetDirectionsStyle(long handle, int directionsStyle);
  private static native void nativeSetFacilities(long handle, long facilities);
  private static native void nativeSetFacilitiesWithFeatureTable(long handle, long featureTable, long queryParameters);
  private static native void nativeSetIncidents(long handle, long incidents);
  private static native void nativeSetIncidentsWithFeatureTable(long handle, long featureTable, long queryParameters);
  private static native void nativeSetOutputSpatialReference(long handle, long outputSpatialReference);
  private static native void nativeSetPointBarriers(long handle, long pointBarriers);
  private static native void nativeSetPointBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);
  private static native void nativeSetPolygonBarriers(long handle, long polygonBarriers);
  private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);
  private static native void nativeSetPolylineBarriers(long handle, long polylineBarriers);
  private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long featureTable, long queryParameters);
  private static native void nativeSetReturnDirections(long handle, boolean returnDirections);
  private static native void nativeSetReturnPointBarriers(long handle, boolean returnPointBarriers);
  private static native void nativeSetReturnPolygonBarriers(long handle, boolean returnPolygonBarriers);
  private static native void nativeSetReturnPolylineBarriers(long handle, boolean returnPolylineBarriers);
  private static native void nativeSetReturnRoutes(long handle, boolean returnRoutes);
  private static native void nativeSetRouteShapeType(long handle, int routeShapeType);
  private static native void nativeSetSearchWhereClause(long handle, String patternePath, String whereClause);
  private static native void nativeSetStartTime(long handle, long startTime);
  private static native void nativeSetStartTimeUsage(long handle, int startTimeUsage);
  private static native void nativeSetTravelDirection(long handle, int travelDirection);
  private static native void nativeSetTravelMode(long handle, long travelMode);

/**
 * Called by the garbage collector. An exception from dispose is printed to standard error and not
 * rethrown, and super.finalize runs in every case.
 */
@Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityParameters.\n" +  e.getMessage());
          e.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  /**
   * compareAndSet lets only the first caller through. That caller destroys a nonzero handle and
   * then zeroes the field, so getHandle returns 0 afterwards.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false,true)) {
      if (0 != getHandle()) {
        nativeDestroy(getHandle());
        }
        handle = 0;
    }
  }
}
