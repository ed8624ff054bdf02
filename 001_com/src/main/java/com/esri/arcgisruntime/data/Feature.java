package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.DictionaryMap;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreFeature;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * A Feature is a piece of geographic information with attributes and a Geometry.
 */
public class Feature implements GeoElement {

  private final CoreFeature mCoreFeature;

  private FeatureTable mFeatureTable;
  /**
   * Lazily built caches where null means not built yet. refresh() clears or drops them when the
   * core feature changes.
   */
  private DictionaryMap mAttributeMap;
  private Geometry mGeometry;

  protected Feature(CoreFeature coreFeature) {
    this.mCoreFeature = coreFeature;
  }

  /**
   * Creates a Feature wrapping the given internal object.
   * 
   * @param coreFeature internal Feature object
   * @return the new Feature, or null if coreFeature is null
   */
  public static Feature createFromInternal(CoreFeature coreFeature) {

    return (coreFeature != null) ? new Feature(coreFeature) : null;
  }

  /**
   * Map of attribute values by name, for this feature.
   * 
   * @return a map of attribute values by name
   */
  @Override
  public Map<String, Object> getAttributes() {

    // Built once, so later calls return the same map. clearCachedState keeps this instance rather
    // than replacing it.
    if (mAttributeMap == null) {

      mAttributeMap = new DictionaryMap(mCoreFeature.getAttributes());
    }

    return mAttributeMap;
  }

  /**
   * clears attribute cache.
   */
  protected void clearAttributeMap() {

    if (mAttributeMap != null) {

      mAttributeMap.clearCache();
    }
  }

  /**
   * Gets the Geometry of the Feature.
   * 
   * @return the Geometry
   */
  @Override
  public Geometry getGeometry() {

    if (mGeometry == null) {

      mGeometry = EnumConverter.fromInternal(mCoreFeature.getGeometry());
    }

    return mGeometry;
  }

  /**
   * Sets the Geometry
   *
   * @param geometry the Geometry of the Feature.
   */
  @Override
  public void setGeometry(Geometry geometry) {

    // The core is updated before the cache, so if the core call throws, the cached geometry is
    // left as it was. Afterwards getGeometry returns the caller's own instance.
    mCoreFeature.setGeometry(geometry == null ? null : geometry.getInternal());
    mGeometry = geometry;
  }

  /**
   * Computes the preferred location for placement of a callout for this feature.
   *
   * @param target  the target location
   * @param mapView the MapView displaying the feature
   * @return a Point marking the recommended position of where a callout may be placed.
   */
  @Override
  public Point computeCalloutLocation(Point target, MapView mapView) {
    // A null target or map view is passed as a null internal. The cast assumes the converted
    // result is a Point.
    return (Point) EnumConverter.fromInternal(mCoreFeature.computeCalloutLocation(target==null?null:target.getInternal(),
        mapView==null?null:mapView
        .getInternal()));
  }

  /**
   * Gets the Feature Table of the Feature.
   * 
   * @return the Feature Table
   */
  public FeatureTable getFeatureTable() {

    if (mFeatureTable == null) {

      // Cached after the first lookup and never reset, not even by refresh().
      mFeatureTable = EnumConverter.toJava(mCoreFeature.getFeatureTable());
    }

    return mFeatureTable;
  }

  /**
   * Refreshes this feature. When it changed, the cached attributes are cleared and the cached geometry is dropped if
   * it differs from the current one.
   * 
   * @return true if the Feature was refreshed
   */
  public boolean refresh() {

    boolean refreshed = mCoreFeature.refresh();

    // Caches are touched only when the core reports that the feature was refreshed.
    if(refreshed) {

      this.clearCachedState();
    }

    return refreshed;
  }

  private void clearCachedState() {

    // Does nothing when no attribute map has been built yet.
    this.clearAttributeMap();

    // The cached geometry is kept when its internal isEqualTo check against the core's current geometry
    // passes. Otherwise it is dropped, so the next getGeometry rebuilds it from the core.
    if(mGeometry != null) {

      if(!mGeometry.getInternal().isEqualTo(this.mCoreFeature.getGeometry())) {

        mGeometry = null;
      }
    }
  }

  /**
   * gets internal core feature object.
   *
   * @return CoreFeature
   */
  public CoreFeature getInternal() {
    return mCoreFeature;
  }
}
