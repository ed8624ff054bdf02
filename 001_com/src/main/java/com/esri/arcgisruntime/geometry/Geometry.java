package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all geometries.
 *
 * <p>To create a Geometry instance, call fromJson().</p>
 *
 * <p>A Geometry has an associated minimum bounding rectangle called an Envelope.</p>
 */
public class Geometry implements JsonSerializable
{
  /**
   * May be null; the accessors then return a default (UNKNOWN, false, empty, "{}" or a null
   * extent) instead of throwing.
   */
  protected CoreGeometry mCoreGeometry;

  /**
   * Filled lazily by getSpatialReference. hashCode reads this field directly rather than through
   * the getter.
   */
  protected SpatialReference mSpatialReference;

  /**
   * Cached on the first getExtent that finds a core geometry, and never cleared in this class.
   */
  private Envelope mEnvelope;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  /**
   * Rewritten on every equals call, so it describes only the most recent comparison made through
   * this instance.
   */
  protected boolean mUseNonCoreEquals;

  /**
   * Deserializes an Geometry instance from Esri json.
   *
   * @param json a json string representing the geometry
   * @return the geometry
   * @throws java.lang.NullPointerException if json is null
   */
  public static Geometry fromJson(String json)
  {
    Preconditions.checkNotNull(json, "json");
    return EnumConverter.fromInternal(CoreGeometry.fromJSON(json));
  }

  /**
   * Deserializes an Geometry instance from Esri json.
   *
   * @param json a json string representing the geometry
   * @param spatialReference a spatial reference, may be null
   * @return the geometry
   * @throws java.lang.NullPointerException if json is null
   */
  public static Geometry fromJson(String json, SpatialReference spatialReference)
  {
    Preconditions.checkNotNull(json, "json");
    // A null spatial reference is handed to the core as null rather than rejected.
    return EnumConverter.fromInternal(CoreGeometry.fromJSON(json,
        spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Gets the spatial reference of the geometry.
   *
   * <p>A geometry may not have a spatial reference, in which case null is returned.</p>
   *
   * @return the spatial reference or null
   */
  public SpatialReference getSpatialReference()
  {
    // Only a non-null result is kept, so a null spatial reference is looked up again on each call
    // while a core geometry exists. With no core geometry the field is returned as it stands.
    if (mSpatialReference == null && mCoreGeometry != null)
    {
      mSpatialReference = SpatialReference.createFromInternal(mCoreGeometry.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the dimension.
   *
   * @return the dimension, or UNKNOWN if there is no internal geometry
   */
  public GeometryDimension getDimension()
  {
    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? EnumConverter.convert(coreGeometry.getDimension()) : GeometryDimension.UNKNOWN;
  }

  /**
   * The outer extent of the geometry expressed as an envelope.
   *
   * <p>Returns null if there is no internal geometry.</p>
   *
   * @return the extent
   */
  public Envelope getExtent()
  {
    if (mEnvelope == null)
    {
      // The return value is discarded and the field is read afterwards. This call therefore only
      // matters if an override of getInternal sets mCoreGeometry.
      getInternal();
      if (mCoreGeometry != null)
      {
        mEnvelope = new Envelope(mCoreGeometry.getExtent());
      }
    }
    return mEnvelope;
  }

  /**
   * Gets the geometry type.
   *
   * @return the geometry type, or UNKNOWN if there is no internal geometry
   */
  public GeometryType getGeometryType()
  {
    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? EnumConverter.fromCore(coreGeometry.getObjectType()) : GeometryType.UNKNOWN;
  }

  /**
   * Specifies if the geometry has m values.
   *
   * @return true for has m values, otherwise false
   */
  public boolean hasM()
  {
    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? coreGeometry.hasM() : false;
  }

  /**
   * Specifies if the geometry has z values.
   *
   * @return true for has z values, otherwise false
   */
  public boolean hasZ()
  {
    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? coreGeometry.hasZ() : false;
  }

  /**
   * Specifies if the geometry has curves.
   *
   * @return true for has curves, otherwise false
   */
  public boolean hasCurves()
  {
    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? coreGeometry.hasCurves() : false;
  }

  /**
   * Specifies if the geometry is empty.
   *
   * <p>A geometry without an internal geometry is empty.</p>
   *
   * @return true for is empty, otherwise false
   */
  public boolean isEmpty()
  {

    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? coreGeometry.isEmpty() : true;

  }

  /**
   * Serializes the Geometry to Esri json.
   *
   * <p>A geometry without an internal geometry is serialized to "{}".</p>
   *
   * @return the json string
   */
  @Override
  public String toJson()
  {
    CoreGeometry coreGeometry = getInternal();
    return coreGeometry != null ? coreGeometry.toJSON() : "{}";
  }

  /**
   * A map containing the unknown JSON of a Geometry instance.
   * The map is never null; it is always an empty, unmodifiable map.
   *
   * @return a map containing the unknown json
   */
  @Override
  public Map<String, Object> getUnknownJson()
  {
    if (mUnknownJson == null)
    {
      // Created on first request and then reused. Because the map is unmodifiable, put throws
      // UnsupportedOperationException.
      mUnknownJson = Collections.<String, Object>unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnknownJson;
  }

  /**
   * A map containing the unsupported JSON for a Geometry instance.
   * The map is never null; it is always an empty, unmodifiable map.
   *
   * @return a map containing the unsupported json
   */
  @Override
  public Map<String, Object> getUnsupportedJson()
  {
    if (mUnsupportedJson == null)
    {
      mUnsupportedJson = Collections.<String, Object>unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Gets the hash code of this Geometry.
   *
   * <p>The hash code uses the core geometry,
   * if it defines one.  Otherwise the underlying spatial reference
   * is used, and if there is no spatial reference, 0 is returned.</p>
   *
   * @return the hash code for this Geometry
   */
  @Override
  public int hashCode()
  {
    // With no core geometry, getSpatialReference would return this same field unchanged, so
    // reading it directly matches what equals compares. Two geometries with neither a core nor a
    // spatial reference both hash to 0, and equals treats them as equal.
    if (mCoreGeometry == null)
    {
      return mSpatialReference != null ? mSpatialReference.hashCode() : 0;
    }
    else
    {
      return (int) mCoreGeometry.getHash();
    }
  }

  /**
   * Checks if two geometries are equal.
   *
   * <p>Two geometries that represent the same geometric object are equal.</p>
   *
   * <p>If either geometry has no core geometry, only the spatial references
   * are compared.</p>
   *
   * @param other the other
   * @return true if the Geometry is equal to other, otherwise false
   */
  @Override
  public boolean equals(Object other)
  {
    // Set only when the spatial reference comparison found the geometries equal.
    mUseNonCoreEquals = false;

    if (other instanceof Geometry && other != null)
    {
      Geometry otherGeometry = (Geometry)other;
      CoreGeometry otherCoreGeometry = otherGeometry.mCoreGeometry;

      // If either side lacks a core geometry, the geometric content is not compared at all. Only
      // the spatial references decide the result.
      if (mCoreGeometry == null || otherCoreGeometry == null)
      {
        SpatialReference srThis = getSpatialReference();
        SpatialReference srOther = otherGeometry.getSpatialReference();

        if (srThis != null || srOther != null)
        {
          // If srThis is null while srOther is set, the result is false. If srOther is null while
          // srThis is set, the result comes from srThis.equals(null).
          boolean isEqual = srThis != null ? srThis.equals(srOther) : false;
          mUseNonCoreEquals = isEqual;
          return isEqual;
        }
        else
        {
          // Neither side has a spatial reference, so the two are treated as equal.
          mUseNonCoreEquals = true;
          return true;
        }
      }
      else
      {
        // Both cores are present, so only the core comparison decides, and mUseNonCoreEquals stays
        // false.
        return mCoreGeometry.isEqualTo(otherCoreGeometry);
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Checks if two geometries are equal within a tolerance, comparing their core geometries.
   *
   * @param geometry the other geometry
   * @param tolerance the largest difference in coordinates at which the two still count as equal
   * @return true if the geometries are equal within the tolerance, otherwise false
   */
  public boolean equals(Geometry geometry, double tolerance) {
    if (geometry == null || getInternal() == null || geometry.getInternal() == null) {
      return false;
    }
    return mCoreGeometry.isEqualToWithTolerance(geometry.getInternal(), tolerance);
  }

  /**
   * Gets the internal core geometry instance.
   *
   * @return the internal core geometry
   */
  public CoreGeometry getInternal() {
    return mCoreGeometry;
  }

}
