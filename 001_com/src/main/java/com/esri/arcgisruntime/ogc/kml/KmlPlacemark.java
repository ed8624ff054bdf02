package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.DictionaryMap;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.List;
import java.util.Map;

/**
 * Representation of a KML placemark.
 */
public final class KmlPlacemark extends KmlNode implements GeoElement {
  /**
   * This is the same object passed to the base class, kept with its placemark type for the
   * placemark-only calls.
   */
  private final CoreKMLPlacemark mCoreKMLPlacemark;
  private List<KmlGeometry> mKmlGeometryList;
  private DictionaryMap mAttributeMap;
  private Geometry mGeometry;

  private KmlPlacemark(CoreKMLPlacemark coreKMLPlacemark) {
    super(coreKMLPlacemark);
    mCoreKMLPlacemark = coreKMLPlacemark;
  }

  /**
   * Gets the graphic type of the placemark.
   *
   * @return the graphic type of the placemark
   */
  public GraphicType getGraphicType() {
    return EnumConverter.toGraphicType(mCoreKMLPlacemark.getGraphicType());
  }

  /**
   * Gets the list of KmlGeometry objects associated with the placemark.
   *
   * @return list of KmlGeometry objects
   */
  public List<KmlGeometry> getGeometries() {
    // The wrapped list is created once and the same instance is returned on later calls.
    if (mKmlGeometryList == null) {
      mKmlGeometryList = CoreArrayList.wrap(mCoreKMLPlacemark.getGeometries());
    }
    return mKmlGeometryList;
  }

  /**
   * Gets the attributes of the placemark.
   *
   * @return the attributes of the placemark.
   */
  @Override
  public Map<String, Object> getAttributes() {
    if (mAttributeMap == null) {
      // One DictionaryMap is built over the core attributes, and the same map is returned on every
      // later call.
      mAttributeMap = new DictionaryMap(mCoreKMLPlacemark.getAttributes());
    }
    return mAttributeMap;
  }

  /**
   * Gets the graphic geometry of the placemark.
   *
   * @return the graphic geometry of the placemark
   */
  @Override
  public Geometry getGeometry() {
    // A null conversion result is not cached, so it is re-queried on the next call.
    if (mGeometry == null) {
      mGeometry = EnumConverter.fromInternal(mCoreKMLPlacemark.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Unsupported by KmlPlacemark; always throws an UnsupportedOperationException.
   * @param geometry the new geometry for this {@code GeoElement}.
   */
  @Override
  public void setGeometry(Geometry geometry) {
    // GeoElement requires this method, but placemark geometry can only be read; every call throws.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Computes a location for the callout to be displayed.
   *
   * @param calloutTapLocation the location where the user tapped (or had clicked) the screen
   * @param mapView the MapView containing this GeoElement. If the GeoElement is not in a MapView, this may be a null reference.
   * @return a location for the callout to be displayed
   */
  @Override
  public Point computeCalloutLocation(Point calloutTapLocation, MapView mapView) {
    // A null tap location or MapView is passed to the core as null. The result is cast to Point,
    // so the core must return a point geometry here.
    return (Point) EnumConverter.fromInternal(mCoreKMLPlacemark.computeCalloutLocation(calloutTapLocation == null ? null : calloutTapLocation.getInternal(),
      mapView == null ? null : mapView.getInternal()));
  }

  private static final WrapperCache.Callback<CoreKMLPlacemark, KmlPlacemark> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreKMLPlacemark, KmlPlacemark>() {
    @Override
    public KmlPlacemark create(CoreKMLPlacemark placemark) {
      return new KmlPlacemark(placemark);
    }
  };

  private static final WrapperCache<CoreKMLPlacemark, KmlPlacemark> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates a KmlPlacemark from its internal representation.
   */
  public static KmlPlacemark createFromInternal(CoreKMLPlacemark coreKMLPlacemark) {
    // A null handle gives null without touching WRAPPER_CACHE.
    return coreKMLPlacemark != null? WRAPPER_CACHE.get(coreKMLPlacemark) : null;
  }

  /**
   * Graphic type of the placemark.
   */
  public static enum GraphicType {
    /**
     * The placemark has no associated graphic type
     */
    NONE,

    /**
     * The placemark is associated with one or more points
     */
    POINT,

    /**
     * The placemark is associated with one or more points with extrusion
     */
    EXTRUDED_POINT,

    /**
     * The placemark is associated with one or more polylines
     */
    POLYLINE,

    /**
     * The placemark is associated with one or more polylines with extrusion
     */
    EXTRUDED_POLYLINE,

    /**
     * The placemark is associated with one or more polygons
     */
    POLYGON,

    /**
     * The placemark is associated with one or more polygons with extrusion
     */
    EXTRUDED_POLYGON,

    /**
     * The placemark is associated with one or more models
     */
    MODEL,

    /**
     * The placemark is associated with different types of geometries
     */
    MULTI_GEOMETRY
  }
}
