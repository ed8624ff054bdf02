package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.util.DictionaryMap;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.List;
import java.util.Map;

/**
 * Represents a Keyhole Markup Language (KML) Placemark node. A Placemark is a node in the feature collection
 * element of a KML document that contains feature data such as a Geometry. Each Placemark can also have attributes
 * associated with it. The Geometry associated with a Placemark can also consist of a GeometryCollection.
 */
public final class KmlPlacemark extends KmlNode implements GeoElement {

  /**
   * Same core object that is handed to super; every getter below reads from it.
   */
  private final CoreKMLPlacemark mCoreKMLPlacemark;

  /**
   * Lazily built by getGeometries on first call and kept, so later calls return the same list
   * instance.
   */
  private NativeVectorList<KmlGeometry> mKmlGeometryList;
  /**
   * Lazily built by getAttributes on first call and kept, so later calls return the same map
   * instance.
   */
  private DictionaryMap mAttributeMap;
  /**
   * Stays null until getGeometry runs. If conversion yields null, it stays null and the conversion
   * runs again on the next call.
   */
  private Geometry mGeometry;

  /**
   * Used by WRAPPER_CACHE to build the wrapper for a core placemark. This is the only place,
   * besides the public constructor, that calls the private constructor.
   */
  private static final WeakRefWrapperCache.CreateWrapperCallback<CoreKMLPlacemark, KmlPlacemark> WRAPPER_CALLBACK = new WeakRefWrapperCache.CreateWrapperCallback<CoreKMLPlacemark, KmlPlacemark>() {
    @Override
    public KmlPlacemark wrap(CoreKMLPlacemark coreKMLPlacemark) {
      return new KmlPlacemark(coreKMLPlacemark);
    }
  };

  /**
   * Every KmlPlacemark coming from the core side goes through this cache in createFromInternal,
   * with WRAPPER_CALLBACK supplying new wrappers.
   */
  private static final WeakRefWrapperCache<CoreKMLPlacemark, KmlPlacemark> WRAPPER_CACHE = new WeakRefWrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Indicates the type of Geometry for which an Overlay was created.
   */
  public enum GraphicType {
    /**
     * An unknown or unsupported Geometry.
     */
    NONE,
    /**
     * A two-dimensional point icon in three-dimensional models.
     */
    POINT,
    /**
     * A two-dimensional point icon in three-dimensional models that is extruded three-dimensionally.
     */
    EXTRUDED_POINT,
    /**
     * A three-dimensional polyline.
     */
    POLYLINE,
    /**
     * A three-dimensional polyline that is extruded three-dimensionally.
     */
    EXTRUDED_POLYLINE,
    /**
     * A three-dimensional polygon.
     */
    POLYGON,
    /**
     * A three-dimensional polygon that is extruded three-dimensionally.
     */
    EXTRUDED_POLYGON,
    /**
     * A three-dimensional model.
     */
    MODEL,
    /**
     * A three-dimensional GeometryCollection.
     */
    MULTI_GEOMETRY
  }

  /**
   * Constructs an instance of a KmlPlacemark for the specified KmlGeometry.
   */
  public KmlPlacemark(KmlGeometry kmlGeometry) {
    // A this(...) call must be the first statement, so the null check runs inside the static
    // createCore before the core object is built.
    this(createCore(kmlGeometry));
  }

  private static CoreKMLPlacemark createCore(KmlGeometry kmlGeometry) {
    // Fails with the argument name before getInternal would be called on a null reference.
    Preconditions.checkNotNull(kmlGeometry, "kmlGeometry");
    return new CoreKMLPlacemark(kmlGeometry.getInternal());
  }

  /**
   * Private so that outside code gets instances only through the public constructor or
   * createFromInternal.
   */
  private KmlPlacemark(CoreKMLPlacemark coreKMLPlacemark) {
    super(coreKMLPlacemark);
    mCoreKMLPlacemark = coreKMLPlacemark;
  }

  /**
   * Gets the GraphicType indicating the graphic to display for the KmlPlacemark.
   *
   * @return the graphic type of a KmlPlacemark
   */
  public GraphicType getGraphicType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLPlacemark.getGraphicType());
  }

  /**
   * Gets the list of KmlGeometry that represent the Geometry of a KmlPlacemark. An empty list means that the
   * Geometry type currently doesn't have any KmlGeometry object.
   *
   * @return the list of KmlGeometry objects
   */
  public List<KmlGeometry> getGeometries() {
    // The list is built once from the core geometries. An empty core result still gives a
    // non-null, empty list.
    if (mKmlGeometryList == null) {
      mKmlGeometryList = new NativeVectorList<>(mCoreKMLPlacemark.getGeometries());
    }
    return mKmlGeometryList;
  }

  /**
   * Gets the KmlAttributes representing the attributes of a KmlPlacemark. An attribute contains information about
   * any of the following elements, if they are specified in a feature: name, description, TimeSpan, styleUrl, and
   * any custom data. An empty map means that the feature has no attributes.
   *
   * @return the map of attributes
   */
  @Override
  public Map<String, Object> getAttributes() {
    if (mAttributeMap == null) {
      mAttributeMap = new DictionaryMap(mCoreKMLPlacemark.getAttributes());
    }
    return mAttributeMap;
  }

  /**
   * Get the Geometry of the KmlPlacemark.
   *
   * @return the geometry
   */
  @Override
  public Geometry getGeometry() {
    // The converted Geometry is cached, so later calls return the same object, not a fresh
    // conversion.
    if (mGeometry == null) {
      mGeometry = CoreTypeConverterUtil.convertToPublic(mCoreKMLPlacemark.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Setting a Geometry on a KmlPlacemark is not supported.
   *
   * @param geometry the Geometry to be set on a Placemark
   * @throws UnsupportedOperationException always
   */
  @Override
  public void setGeometry(Geometry geometry) {
    // The Geometry is read-only here; any call throws, including one with null.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets a Point which represents the best location to anchor a Callout for a KmlPlacemark.
   *
   * @param targetLocation the target location for a callout
   * @param mapView        the MapView containing the KmlPlacemark
   * @return the location for the Callout
   */
  @Override
  public Point computeCalloutLocation(Point targetLocation, MapView mapView) {
    // Null arguments are passed to the core as null, not rejected here. The result is cast to
    // Point, so the converter must return a Point for this core value.
    return (Point) CoreTypeConverterUtil.convertToPublic(mCoreKMLPlacemark.computeCalloutLocation(targetLocation == null ? null : targetLocation.getInternal(), mapView == null ? null : mapView.getInternal()));
  }

  /**
   * Creates a KmlPlacemark from a CoreKMLPlacemark object.
   *
   * @param coreKMLPlacemark the CoreKMLPlacemark object
   * @return KmlPlacemark to be returned to the client.
   */
  public static KmlPlacemark createFromInternal(CoreKMLPlacemark coreKMLPlacemark) {
    // Null maps to null without touching the cache. Otherwise the cache decides whether an
    // existing wrapper is returned or WRAPPER_CALLBACK makes a new one.
    return coreKMLPlacemark != null ? WRAPPER_CACHE.get(coreKMLPlacemark) : null;
  }
}
