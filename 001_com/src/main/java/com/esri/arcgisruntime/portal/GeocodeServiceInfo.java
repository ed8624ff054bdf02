package com.esri.arcgisruntime.portal;

/**
 * A geocode service a portal offers among its helper services.
 */
public final class GeocodeServiceInfo {

  private String mUrl;
  private String mName;
  private boolean mBatch;
  private boolean mPlacefinding;
  private boolean mSuggest;
  private double mNorthLat;
  private double mSouthLat;
  private double mEastLon;
  private double mWestLon;

  private GeocodeServiceInfo() {
  }

  /**
   * @return the URL of the service
   */
  public String getUrl() {
    return mUrl;
  }

  /**
   * @return the display name of the service
   */
  public String getName() {
    return mName;
  }

  /**
   * @return true if the service can geocode in batches
   */
  public boolean isBatch() {
    return mBatch;
  }

  /**
   * @return true if the service can find places
   */
  public boolean isPlacefinding() {
    return mPlacefinding;
  }

  /**
   * @return true if the service offers suggestions
   */
  public boolean isSuggest() {
    return mSuggest;
  }

  public double getNorthLat() {
    return mNorthLat;
  }

  public double getSouthLat() {
    return mSouthLat;
  }

  public double getEastLon() {
    return mEastLon;
  }

  public double getWestLon() {
    return mWestLon;
  }
}
