package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeocodeParameters;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;

import java.util.List;

/**
 * The geocode parameters. These parameters control the geocoding operation and
 * the returned result.
 */
public final class GeocodeParameters
{

  /**
   * Each instance owns a new native parameters object. Every setting lives there, and the fields
   * below only cache Java wrappers.
   */
  private final CoreGeocodeParameters mCoreGeocodeParameters = new CoreGeocodeParameters();
  private SpatialReference mOutputSpatialReference;
  private NativeVectorList<String> mAttributeNames;
  private NativeVectorList<String> mCategories;
  private Point mPreferredSearchLocation;
  private Geometry mSearchArea;

  /**
   * Gets the result attributes to be returned with the geocode result.
   */
  public List<String> getResultAttributeNames() {
    // Wrapped once, so every call returns the same list over the native attribute names.
    if (mAttributeNames == null) {
      mAttributeNames = new NativeVectorList<>(
          mCoreGeocodeParameters.getResultAttributeNames());
    }
    return mAttributeNames;
  }

  /**
   * Gets the list of POI feature categories which should be used to narrow
   * results.
   */
  public List<String> getCategories() {
    if (mCategories == null) {
      mCategories = new NativeVectorList<>(mCoreGeocodeParameters
          .getCategories());
    }
    return mCategories;
  }

  /**
   * Gets the country code.
   */
  public String getCountryCode() {
    return mCoreGeocodeParameters.getCountryCode();
  }

  /**
   * Sets the country code.
   */
  public void setCountryCode(String countryCode) {
    mCoreGeocodeParameters.setCountryCode(countryCode);
  }

  /**
   * Gets a value determining whether the results of this geocode operation will
   * be persisted and used at a later time.
   */
  public boolean isForStorage() {
    return mCoreGeocodeParameters.isForStorage();
  }

  /**
   * Sets whether the results of this geocode operation will be persisted and
   * used at a later time.
   */
  public void setForStorage(boolean forStorage) {
    mCoreGeocodeParameters.setForStorage(forStorage);
  }

  /**
   * Gets the maximum number of geocode results to be returned.
   */
  public int getMaxResults() {
    return mCoreGeocodeParameters.getMaxResults();
  }

  /**
   * Sets the maximum number of geocode results to be returned.
   */
  public void setMaxResults(int maxResults) {
    mCoreGeocodeParameters.setMaxResults(maxResults);
  }

  /**
   * Gets the minimum match score between an input address and the returned
   * address attributes.
   */
  public double getMinScore() {
    return mCoreGeocodeParameters.getMinScore();
  }

  /**
   * Sets the minimum match score between an input address and the returned
   * address attributes.
   */
  public void setMinScore(double minScore) {
    mCoreGeocodeParameters.setMinScore(minScore);
  }

  /**
   * Gets the language code of the result which controls the display strings.
   */
  public String getOutputLanguageCode() {
    return mCoreGeocodeParameters.getOutputLanguageCode();
  }

  /**
   * Sets the language code of the result which controls the display strings.
   */
  public void setOutputLanguageCode(String languageCode) {
    mCoreGeocodeParameters.setOutputLanguageCode(languageCode);
  }

  /**
   * Gets the output spatial reference.
   */
  public SpatialReference getOutputSpatialReference() {
    // Built from the native value on first call unless a setter already stored the caller's
    // instance.
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference = SpatialReference
          .createFromInternal(mCoreGeocodeParameters
              .getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Sets the output spatial reference.
   */
  public void setOutputSpatialReference(SpatialReference spatialReference) {
    // Null is allowed here and clears the native output spatial reference. The preferred location
    // and search area setters reject null instead.
    CoreSpatialReference spatialReferenceInternal = spatialReference == null ? null
        : spatialReference.getInternal();
    mCoreGeocodeParameters.setOutputSpatialReference(spatialReferenceInternal);
    mOutputSpatialReference = spatialReference;
  }

  /**
   * Gets the preferred location used to prioritize geocode results.
   */
  public Point getPreferredSearchLocation() {
    if (mPreferredSearchLocation == null) {
      mPreferredSearchLocation = Point
          .createFromInternal(mCoreGeocodeParameters
              .getPreferredSearchLocation());
    }
    return mPreferredSearchLocation;
  }

  /**
   * Sets the preferred location for prioritizing results.
   */
  public void setPreferredSearchLocation(Point preferredSearchLocation) {
    // Null is rejected, so this setter cannot clear a preferred location once one is set.
    Preconditions.checkNotNull(preferredSearchLocation, "preferredSearchLocation");
    mCoreGeocodeParameters.setPreferredSearchLocation(preferredSearchLocation
        .getInternal());
    // The caller's instance is cached, so the getter returns that same object rather than a new
    // wrapper.
    mPreferredSearchLocation = preferredSearchLocation;
  }

  /**
   * Gets the search area used to constrain the input search text.
   */
  public Geometry getSearchArea() {
    if (mSearchArea == null) {
      mSearchArea = EnumConverter.fromInternal(mCoreGeocodeParameters.getSearchArea());
    }
    return mSearchArea;
  }

  /**
   * Sets the search area used to constrain the input search text.
   */
  public void setSearchArea(Geometry searchArea) {
    // Null is rejected before getInternal is called on it, so the search area cannot be cleared
    // through this setter.
    Preconditions.checkNotNull(searchArea, "searchArea");
    mCoreGeocodeParameters.setSearchArea(searchArea.getInternal());
    mSearchArea = searchArea;
  }

  /**
   * Changes made directly on the returned native object bypass the cached wrappers above, which
   * may then be out of date.
   */
  public CoreGeocodeParameters getInternal() {
    return mCoreGeocodeParameters;
  }
}
