/*
 * Wraps a native NMEA location and adds GNSS quality data to CoreLocation: dilution-of-precision
 * values, DGPS age, reference station id, fix and accuracy types, geoid separation and satellites.
 * The long constructor passes every field to native code in one call. Each getter reads one value
 * back through the inherited handle and maps int codes to enums where needed.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreNMEALocation extends CoreLocation {

  /**
   * Creates and returns a CoreNMEALocation object with the specified handle.
   * @return A CoreNMEALocation object with the specified handle.
   */
  public static CoreNMEALocation createCoreNMEALocationFromHandle(long handle) {
			// A zero handle gives null. CoreNMEADataSource.onOnLocationChanged uses this to wrap
			// each reported location, and disposes it when no listener is alive.
			CoreNMEALocation result = null;
			if (handle != 0) {
				result = new CoreNMEALocation();
				if (result.handle != 0)
					nativeDestroy(result.handle);
				result.handle = handle;
			}
			return result;
  }

  /**
   * Private, so outside code gets instances only from the factory or the full constructor.
   */
  private CoreNMEALocation() { }

  /**
   * Constructor for a new CoreNMEALocation.
   */
  public CoreNMEALocation(CoreDateTime timestamp, CorePoint point_handle, double horizontal_accuracy, double vertical_accuracy, double velocity, double course, boolean last_known, double PDOP, double HDOP, double VDOP, double DGPS_age, int reference_station_id, CoreNMEAFixType fix_type, CoreVector satellites, CoreNMEAAccuracyType accuracy_type, double geoid_separation) {
    // A null timestamp, point or satellites is sent as handle zero, but fix_type and accuracy_type
    // are dereferenced, so both must be non-null.
    handle = nativeCreate(timestamp != null ? timestamp.getHandle() : 0, point_handle != null ? point_handle.getHandle() : 0, horizontal_accuracy, vertical_accuracy, velocity, course, last_known, PDOP, HDOP, VDOP, DGPS_age, reference_station_id, fix_type.getValue(), satellites != null ? satellites.getNativeHandle() : 0, accuracy_type.getValue(), geoid_separation);
  }

  public double getDGPSAge() {
    return nativeGetDGPSAge(this.getHandle());
  }

  public double getHDOP() {
    return nativeGetHDOP(this.getHandle());
  }

  public double getPDOP() {
    return nativeGetPDOP(this.getHandle());
  }

  public double getVDOP() {
    return nativeGetVDOP(this.getHandle());
  }

  public CoreNMEAAccuracyType getAccuracyType() {
    // The native int is mapped by CoreNMEAAccuracyType.fromValue.
    return CoreNMEAAccuracyType.fromValue(nativeGetAccuracyType(this.getHandle()));
  }

  public CoreNMEAFixType getFixType() {
    return CoreNMEAFixType.fromValue(nativeGetFixType(this.getHandle()));
  }

  public double getGeoidSeparation() {
    return nativeGetGeoidSeparation(this.getHandle());
  }

  public int getReferenceStationId() {
    return nativeGetReferenceStationId(this.getHandle());
  }

  public CoreArray getSatellites() {
    // Returns the satellites wrapped by CoreArray.fromHandle around the native array handle.
    return CoreArray.fromHandle(nativeGetSatellites(this.getHandle()));
  }

  private static native long nativeCreate(long timestamp, long point_handle, double horizontal_accuracy, double vertical_accuracy, double velocity, double course, boolean last_known, double PDOP, double HDOP, double VDOP, double DGPS_age, int reference_station_id, int fix_type, long satellites, int accuracy_type, double geoid_separation);

  private static native int nativeGetAccuracyType(long handle);

  private static native double nativeGetDGPSAge(long handle);

  private static native int nativeGetFixType(long handle);

  private static native double nativeGetGeoidSeparation(long handle);

  private static native double nativeGetHDOP(long handle);

  private static native double nativeGetPDOP(long handle);

  private static native int nativeGetReferenceStationId(long handle);

  private static native long nativeGetSatellites(long handle);

  private static native double nativeGetVDOP(long handle);

}
