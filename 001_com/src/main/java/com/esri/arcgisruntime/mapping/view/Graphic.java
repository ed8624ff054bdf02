package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.bridge.DictionaryMap;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGraphic;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

/**
 * Wraps a native CoreGraphic. Geometry, symbol and attribute wrappers are cached in fields, while
 * visibility, selection and z-index are read from the native graphic on every call.
 */
public final class Graphic implements GeoElement {

  private final CoreGraphic mCoreGraphic;
  private AttributeMap mAttributeMap;
  private Geometry mGeometry;
  private Symbol mSymbol;

  /**
   * Held weakly so that a graphic does not keep its overlay reachable. It starts empty, so
   * getGraphicsOverlay returns null until an overlay's graphics list adds this graphic.
   */
  private WeakReference<GraphicsOverlay> mGraphicsOverlay = new WeakReference<GraphicsOverlay>(null);

  /**
   * Used by WRAPPER_CACHE to build a Java wrapper for a native graphic reached through
   * createFromInternal.
   */
  private static WrapperCache.Callback<CoreGraphic, Graphic> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreGraphic, Graphic>() {
        @Override
        public Graphic create(CoreGraphic internal) {
          return new Graphic(internal, false);
        }
      };

  private static final WrapperCache<CoreGraphic, Graphic> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * The public constructors pass true, so later createFromInternal calls for the same native
   * graphic can return this instance rather than a second wrapper.
   */
  private Graphic(CoreGraphic coreGraphic, boolean addToCache) {
    mCoreGraphic = coreGraphic;

    // wrappers created by the cache's own factory are not registered here
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreGraphic);
    }
  }

  /**
   * Creates an empty Graphic.
   */
  public Graphic() {
    this(new CoreGraphic(), true);
  }

  /**
   * Creates a Graphic with the provided geometry. Symbology can be assigned later via
   * {@link Graphic#setSymbol(com.esri.arcgisruntime.symbology.Symbol)} or via the renderer of
   * the GraphicsOverlay the Graphic is added to.
   */
  public Graphic(Geometry geometry) {
    // toCoreGeometry throws IllegalArgumentException on a null geometry before any native graphic
    // is created.
    this(new CoreGraphic(toCoreGeometry(geometry)), true);
    // The caller's geometry is cached, so getGeometry returns this same instance instead of
    // converting it back from the native geometry.
    mGeometry = geometry;
  }

  /**
   * Creates a Graphic with a Point from the given latitude/longitude values.
   */
  public Graphic(double latitude, double longitude) {
    // Point takes x before y, so longitude goes first. For example, Graphic(34.0, -118.0) yields a
    // WGS84 point with x = -118.0 and y = 34.0.
    this(new Point(longitude, latitude, SpatialReferences.getWgs84()));
  }

  /**
   * Creates a Graphic with the provided geometry and symbol.
   */
  public Graphic(Geometry geometry, Symbol symbol) {
    this(new CoreGraphic(toCoreGeometry(geometry), toCoreSymbol(symbol)), true);
    mGeometry = geometry;
    mSymbol = symbol;
  }

  /**
   * Creates a Graphic with the provided geometry and attributes map. Symbology can be assigned
   * later via {@link Graphic#setSymbol(com.esri.arcgisruntime.symbology.Symbol)} or via the
   * renderer of the GraphicsOverlay the Graphic is added to.
   */
  public Graphic(Geometry geometry, Map<String, Object> attributes) {
    this(geometry);

    Preconditions.checkNotNull(attributes, "attributes");
    // Each value passes the AttributeMap type check. An unsupported value type throws partway
    // through putAll.
    getAttributes().putAll(attributes);
  }

  /**
   * Creates a Graphic with the provided geometry, attributes map and symbol.
   */
  public Graphic(Geometry geometry, Map<String, Object> attributes, Symbol symbol) {
    this(geometry, symbol);

    Preconditions.checkNotNull(attributes, "attributes");
    getAttributes().putAll(attributes);
  }

  @Override
  public Map<String, Object> getAttributes() {
    // Created on first use and then reused, so every caller sees the same map over the native
    // attribute dictionary.
    if (mAttributeMap == null) {
      mAttributeMap = new AttributeMap(mCoreGraphic.getAttributes());
    }

    return mAttributeMap;
  }

  @Override
  public Geometry getGeometry() {
    if (mGeometry == null) {
      // If the native graphic has no geometry, the field stays null and the conversion is retried
      // on the next call.
      mGeometry = EnumConverter.fromInternal(mCoreGraphic.getGeometry());
    }

    return mGeometry;
  }

  /**
   * Sets the geometry.
   */
  @Override
  public void setGeometry(Geometry geometry) {
    // A Point is passed as raw coordinates plus hasZ and hasM flags rather than through
    // getInternal. A null spatial reference or a null geometry is passed on as null.
    if (geometry instanceof Point) {
      Point point = (Point) geometry;
      SpatialReference sr = point.getSpatialReference();
      mCoreGraphic
          .setPointGeometry(point.getX(), point.getY(), point.getZ(), point.getM(), point.hasZ(),
              point.hasM(), sr != null ? sr.getInternal() : null);
    } else {
      mCoreGraphic.setGeometry(geometry != null ? geometry.getInternal() : null);
    }

    // The cache is updated only after the native call, so if that call throws, the previous
    // geometry is kept.
    mGeometry = geometry;
  }

  /**
   * Gets the symbol.
   */
  public Symbol getSymbol() {
    if (mSymbol == null) {
      mSymbol = EnumConverter.toSymbol(mCoreGraphic.getSymbol());
    }

    return mSymbol;
  }

  /**
   * Sets the symbol to be used to draw the Graphic.
   */
  public void setSymbol(Symbol symbol) {
    // Here null is accepted, whereas the constructors that take a symbol reject it.
    mCoreGraphic.setSymbol(symbol != null ? symbol.getInternal() : null);
    mSymbol = symbol;
  }

  public boolean isVisible() {
    return mCoreGraphic.isVisible();
  }

  /**
   * Sets whether or not the Graphic will be drawn.
   */
  public void setVisible(boolean isVisible) {
    mCoreGraphic.setVisible(isVisible);
  }

  /**
   * Gets whether or not the Graphic is selected.
   */
  public boolean isSelected() {
    return mCoreGraphic.isSelected();
  }

  /**
   * Sets whether or not the Graphic is selected.
   */
  public void setSelected(boolean isSelected) {
    mCoreGraphic.setSelected(isSelected);
  }

  public int getZIndex() {
    return mCoreGraphic.getZIndex();
  }

  /**
   * Sets the z-index of the Graphic.
   */
  public void setZIndex(int zIndex) {
    mCoreGraphic.setZIndex(zIndex);
  }

  /**
   * Gets the GraphicsOverlay containing this Graphic or null if the Graphic is not added to an
   * overlay.
   */
  public GraphicsOverlay getGraphicsOverlay() {
    return mGraphicsOverlay.get();
  }

  /**
   * Package-private. Only GraphicsOverlay's graphics list calls this, when a graphic is added or
   * removed.
   */
  void setGraphicsOverlay(GraphicsOverlay overlay) {
    mGraphicsOverlay = new WeakReference<>(overlay);
  }

  @Override
  public Point computeCalloutLocation(Point calloutPlacement, MapView mapView) {
    return (Point) EnumConverter.fromInternal(mCoreGraphic.computeCalloutLocation(
        calloutPlacement == null ? null : calloutPlacement.getInternal(),
        mapView == null ? null : mapView.getInternal()));
  }

  private static CoreGeometry toCoreGeometry(Geometry geometry) {
    if (geometry == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "geometry"));
    }

    return geometry.getInternal();
  }

  private static CoreSymbol toCoreSymbol(Symbol symbol) {
    if (symbol == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "symbol"));
    }

    return symbol.getInternal();
  }

  public CoreGraphic getInternal() {
    return mCoreGraphic;
  }

  /**
   * Goes through the wrapper cache so that one native graphic keeps one Java identity. A null
   * argument returns null.
   */
  public static Graphic createFromInternal(CoreGraphic graphic) {
    return graphic != null ? WRAPPER_CACHE.get(graphic) : null;
  }

  private static final class AttributeMap extends DictionaryMap {

    public AttributeMap(CoreDictionary dictionary) {
      super(dictionary);
    }

    @Override
    public Object put(Object key, Object value) {
      // A key that is not a String throws ClassCastException.
      return putValue((String) key, value);
    }

    @Override
    public Object putValue(String key, Object value) {
      // Only null and the listed types are accepted. For example, putting a java.util.Date or a
      // Byte throws IllegalArgumentException, while a Calendar or an Integer is stored.
      if (value == null ||
          value instanceof Boolean ||
          value instanceof Calendar ||
          value instanceof Float ||
          value instanceof Double ||
          value instanceof Short ||
          value instanceof Integer ||
          value instanceof Long ||
          value instanceof String ||
          value instanceof UUID) {
        return super.putValue(key, value);
      }
      else {
        throw new IllegalArgumentException(
            "Values of type " + value.getClass() + " are not supported on Graphics.");
      }
    }
  }
}
