package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Spatial reference information. If the spatial reference is projected, then it is associated with a map projection
 * system that defines the relationship between the projected coordinate system and the geographic coordinate system.
 * The spatial reference may be used to perform coordinate transformation. {@link Geometry Geometries} and {@link
 * com.esri.arcgisruntime.mapping.Map Maps} with the same spatial reference are compatible and their coordinates can be
 * compared without transformation between coordinate systems.
 */
public final class SpatialReference implements JsonSerializable {
  /**
   * Keys are long so single WKIDs and horizontal/vertical pairs share one map. A pair puts the
   * horizontal WKID in the high 32 bits. For example, (4326, 115700) has high half 4326 and low
   * half 115700, while a non-negative single WKID keeps the high half zero. Entries are never
   * removed.
   */
  private static final Map<Long, SpatialReference> sWkidCache = new HashMap<>();

  /**
   * Creates and returns a cached SpatialReference for the specified well-known identifier.
   *
   * @param wellKnownID the well-known identifier
   * @return a SpatialReference
   */
  public static synchronized SpatialReference create(int wellKnownID) {
    // See if there is a SpatialReference in the cache
    SpatialReference spatialReference = sWkidCache.get((long) wellKnownID);

    // If there is not cache a new SpatialReference
    if (spatialReference == null) {
      // Because of the cache, repeated calls with the same WKID return the same instance.
      spatialReference = new SpatialReference(wellKnownID);
      sWkidCache.put((long) wellKnownID, spatialReference);
    }

    // Return the cached/new SpatialReference
    return spatialReference;
  }

  /**
   * Creates a SpatialReference from a WKT String.
   * <p>
   * Here is an example of a WKT string representation of a common spatial reference: WGS 84, do not break line in your
   * string:
   * <pre>
   * GEOGCS["GCS_WGS_1984",DATUM["D_WGS_1984",SPHEROID["WGS_1984",6378137.0,298.257223563]], PRIMEM["Greenwich",0.0],
   * UNIT["Degree",0.0174532925199433]]
   * </pre>
   *
   * @param wkText the well-known text definition for a spatial reference
   * @return the spatial reference instance created for the given well-known text definition
   */
  public static SpatialReference create(String wkText) {
    // Instances built from WKT are not cached; every call makes a new one.
    return new SpatialReference(wkText);
  }

  /**
   * Creates and returns a cached SpatialReference for the specified well-known identifier.
   *
   * @param respectedWKID well-known identifer for horizontal spatial reference
   * @param respectedVerticalWKID well-known identifer for vertical spatial reference
   * @return a spatial reference instance created for the given horizontal and vertical well-known identifiers
   */
  public static synchronized SpatialReference create(int respectedWKID, int respectedVerticalWKID) {
    // Combine the WKIDs into a long
    long wkidl = (long) respectedWKID << 32 | respectedVerticalWKID;

    // See if there is a SpatialReference in the cache
    SpatialReference spatialReference = sWkidCache.get(wkidl);

    // If there is not cache a new SpatialReference
    if (spatialReference == null) {
      spatialReference = new SpatialReference(respectedWKID, respectedVerticalWKID);
      sWkidCache.put(wkidl, spatialReference);
    }

    // Return the cached/new SpatialReference
    return spatialReference;
  }

  /**
   * Creates a new SpatialReference object from the internal(runtime core) SpatialReference.
   *
   * @param coreSpatialReference internal spatial reference used for jni bridge
   * @return SpatialReference object
   */
  public static SpatialReference createFromInternal(CoreSpatialReference coreSpatialReference) {
    // A null core spatial reference yields null, not a wrapper with an empty core.
    if (coreSpatialReference != null) {
      return new SpatialReference(coreSpatialReference);
    }
    return null;
  }

  private final CoreSpatialReference mCoreSpatialReference;

  /**
   * Wrappers made here bypass the cache, so compare with equals, not ==.
   */
  private SpatialReference(CoreSpatialReference coreSpatialReference) {
    mCoreSpatialReference = coreSpatialReference;
  }

  private SpatialReference(int wellKnownID) {
    mCoreSpatialReference = new CoreSpatialReference(wellKnownID);
  }

  private SpatialReference(String wkText) {
    mCoreSpatialReference = new CoreSpatialReference(wkText);
  }

  private SpatialReference(int respectedWKID, int respectedVerticalWKID) {
    mCoreSpatialReference = new CoreSpatialReference(respectedWKID, respectedVerticalWKID);
  }

  public static SpatialReference fromJson(String json) {
    // A null string is rejected before it reaches the core parser. The result is null if the core
    // returns no spatial reference.
    Preconditions.checkNotNull(json, "json");
    return createFromInternal(CoreSpatialReference.fromJSON(json));
  }

  @Override
  public String toJson() {
    return mCoreSpatialReference.toJSON();
  }

  private Map<String, Object> mUnknownJson;

  @Override
  public Map<String, Object> getUnknownJson() {
    // Nothing is ever stored in this map, so it is always an empty unmodifiable map, created once
    // on first use.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnknownJson;
  }

  private Map<String, Object> mUnsupportedJson;

  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Gets the well-known ID (WKID) of the horizontal coordinate system.
   *
   * @return the well-known ID of the horizontal coordinate system (if defined), or -1 if there is no internal spatial
   * reference.
   */
  public int getWkid() {
    // Returns -1 when there is no core, for example from getBaseGeographic on a core-less wrapper.
    return mCoreSpatialReference != null ? mCoreSpatialReference.getWKID() : -1;
  }

  /**
   * Gets the well-known ID (WKID) of the vertical coordinate system.
   *
   * @return the well-known ID of the vertical coordinate system (if defined), or -1 if there is no internal spatial
   * reference.
   */
  public int getVerticalWkid() {
    return mCoreSpatialReference != null ? mCoreSpatialReference.getVerticalWKID() : -1;
  }

  /**
   * @return A SpatialReference with the base geographic spatial reference of the object in question (e.g. WGS1984),
   * and a null vertical coordinate system.
   */
  public SpatialReference getBaseGeographic() {
    return mCoreSpatialReference != null ? new SpatialReference(mCoreSpatialReference.getBaseGeographic()) : null;
  }

  /**
   * @return True if the spatial reference is geographic.
   */
  public boolean isGeographic() {
    return mCoreSpatialReference != null ? mCoreSpatialReference.isGeographic() : false;
  }

  /**
   * @return True if the spatial reference is projected.
   */
  public boolean isProjected() {
    return mCoreSpatialReference != null ? mCoreSpatialReference.isProjected() : false;
  }

  /**
   * @return True if the spatial reference is bound to a pannable space.
   */
  public boolean isPannable() {
    return mCoreSpatialReference != null ? mCoreSpatialReference.isPannable() : false;
  }

  /**
   * @return A string representation of the spatial reference that conforms to the OGC well-known text standard.
   */
  public String getWKText() {
    // Returns an empty string rather than null when there is no core.
    return mCoreSpatialReference != null ? mCoreSpatialReference.getWKText() : "";
  }

  /**
   * Gets the unit of the spatial reference.
   *
   * @return the {@linkplain Unit unit} of the spatial reference.
   */
  public Unit getUnit() {
    return mCoreSpatialReference != null ? EnumConverter.toUnit(mCoreSpatialReference.getUnit()) : null;
  }

  /**
   * Calculates the convergence angle between grid north and true north at the specified location.
   *
   * @param location the x,y location in projected units, and SR of the spatial reference object.
   * @return the angle between true north and grid north at point in parameter location
   */
  public double getConvergenceAngle(Point location) {
    Preconditions.checkNotNull(location, "point");
    // location.getInternal builds the point's core point if it does not exist yet.
    return mCoreSpatialReference.getConvergenceAngle(location.getInternal());
  }

  /**
   * Returns an integer hash code for this spatial reference.
   *
   * @return A hash code value for this object.
   */
  @Override
  public int hashCode() {
    // The core hash is cast from long to int, keeping its low 32 bits. A core-less wrapper hashes
    // to -1.
    return mCoreSpatialReference != null ? (int) mCoreSpatialReference.getHash() : -1;
  }

  /**
   * Determines if this SpatialReference and another SpatialReference are equal.
   *
   * @param obj Object to compare to.
   * @return true if Spatial References are equal. False otherwise.
   */
  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    // A wrapper without a core is equal to nothing, not even itself. Otherwise the core decides,
    // including when the other wrapper's core is null.
    if (this.mCoreSpatialReference != null && obj instanceof SpatialReference) {
      CoreSpatialReference other = ((SpatialReference) obj).mCoreSpatialReference;
      result = this.mCoreSpatialReference.isSameAs(other);
    }
    return result;
  }

  /**
   * Returns a representation of this object specific to the internal implementation.  In general, this method should
   * only be called by other internal API methods, to produce objects that can be used by the Core Runtime API.
   *
   * @return a Core Runtime representation of this object.
   */
  public CoreSpatialReference getInternal() {
    // Can be null for a wrapper made from a null core.
    return mCoreSpatialReference;
  }
}
