package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contains information relating to a geocode service.
 */
public final class LocatorInfo
{
  /**
   * The single native source for all values below. The list, map and spatial reference fields only
   * cache wrappers built from it.
   */
  private final CoreLocatorInfo mCoreLocatorInfo;

  private List<LocatorAttribute> mResultAttributes;
  private List<LocatorAttribute> mIntersectionResultAttributes;
  private List<LocatorAttribute> mSearchAttributes;
  private Map<String, String> mProperties;
  private SpatialReference mSpatialReference;

  private LocatorInfo(CoreLocatorInfo coreLocatorInfo) {
    mCoreLocatorInfo = coreLocatorInfo;
  }

  /**
   * Gets the name of the locator.
   */
  public String getName() {
    return mCoreLocatorInfo.getName();
  }

  /**
   * Gets the description of the locator.
   */
  public String getDescription() {
    return mCoreLocatorInfo.getDescription();
  }

  /**
   * Gets the result attributes.
   */
  public List<LocatorAttribute> getResultAttributes() {
    // Wrapped once on first call. Later calls return the same list over the native result
    // attributes.
    if (mResultAttributes == null) {
      mResultAttributes = CoreArrayList.wrap(mCoreLocatorInfo
          .getResultAttributes());
    }
    return mResultAttributes;
  }

  /**
   * Gets the intersection result attributes.
   */
  public List<LocatorAttribute> getIntersectionResultAttributes() {
    // Same lazy one-time wrapping as the result attributes, over a separate native list.
    if (mIntersectionResultAttributes == null) {
      mIntersectionResultAttributes = CoreArrayList.wrap(mCoreLocatorInfo
          .getIntersectionResultAttributes());
    }
    return mIntersectionResultAttributes;
  }

  /**
   * Gets the search attributes.
   */
  public List<LocatorAttribute> getSearchAttributes() {
    if (mSearchAttributes == null) {
      mSearchAttributes = CoreArrayList.wrap(mCoreLocatorInfo
          .getSearchAttributes());
    }
    return mSearchAttributes;
  }

  /**
   * A map of arbitrary properties.
   */
  public Map<String, String> getProperties() {
    // Read-only view built once. Callers cannot add or change locator properties through it.
    if (mProperties == null) {
      mProperties = Collections.unmodifiableMap(new MapAdapter<>(
          mCoreLocatorInfo.getProperties()));
    }
    return mProperties;
  }

  /**
   * Gets the spatial reference for the locator.
   */
  public SpatialReference getSpatialReference() {
    // Built from the native value on first call and reused afterwards.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreLocatorInfo
          .getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets a value indicating if the locator supports geocoding of
   * intersections.
   */
  public boolean isSupportsIntersections() {
    // Not cached. Each call queries the native object.
    return mCoreLocatorInfo.supportsIntersections();
  }

  /**
   * Gets a value indicating if the locator supports suggestions.
   */
  public boolean isSupportsSuggestions() {
    return mCoreLocatorInfo.supportsSuggestions();
  }

  /**
   * Gets a value indicating if the locator supports geocoding POIs.
   */
  public boolean isSupportsPoi() {
    return mCoreLocatorInfo.supportsPOI();
  }

  /**
   * Gets a value indicating if the locator supports geocoding addresses.
   */
  public boolean isSupportsAddresses() {
    return mCoreLocatorInfo.supportsAddresses();
  }

  /**
   * Gets the version of the locator service.
   */
  public String getVersion() {
    return mCoreLocatorInfo.getVersion();
  }

  public CoreLocatorInfo getInternal() {
    return mCoreLocatorInfo;
  }

  public static LocatorInfo createFromInternal(
      CoreLocatorInfo coreLocatorInfo) {
    // A null native info gives null, so callers must check before using the result.
    return coreLocatorInfo != null ? new LocatorInfo(coreLocatorInfo) : null;
  }
}
