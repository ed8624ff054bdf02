package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;
import com.esri.arcgisruntime.portal.Portal;

/**
 * A BingMapsLayer is a type of ImageTiledLayer providing basemap tiles from the Bing web service.
 */
public final class BingMapsLayer extends ServiceImageTiledLayer {

  private final CoreBingMapsLayer mCoreBingMapsLayer;

  private Portal mPortal;

  /**
   * Wrappers made on a cache miss pass cache=false because the cache stores them itself.
   */
  private static final WrapperCache.Callback<CoreBingMapsLayer, BingMapsLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreBingMapsLayer, BingMapsLayer>() {
    @Override
    public BingMapsLayer create(CoreBingMapsLayer coreBingMapsLayer) {
      return new BingMapsLayer(coreBingMapsLayer, false);
    }
  };

  private static final WrapperCache<CoreBingMapsLayer, BingMapsLayer> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  /**
   * Creates a new {@link BingMapsLayer} with the given {@link Style style} using a Portal account to access the
   * service.
   *
   * @param style   style of the service
   * @param portal  portal for the service
   */
  public BingMapsLayer(Style style, Portal portal) {
    this(createInternalFromPortal(style, portal), true);
  }

  /**
   * Creates a new {@link BingMapsLayer} with the given {@link Style style}.
   *
   * @param style style of the service
   * @param key   the Bing Maps key to access the service
   */
  public BingMapsLayer(Style style, String key) {
    this(createInternalFromKey(style, key), true);
  }

  private static CoreBingMapsLayer createInternalFromPortal(Style style, Portal portal) {
    Preconditions.checkNotNull(style, "style");
    Preconditions.checkNotNull(portal, "portal");

    return new CoreBingMapsLayer(portal.getInternal(), EnumConverter.convert(style));
  }

  private static CoreBingMapsLayer createInternalFromKey(Style style, String key) {
    Preconditions.checkNotNull(style, "style");
    Preconditions.checkNotNull(key, "key");

    return new CoreBingMapsLayer(key, EnumConverter.convert(style));
  }

  private BingMapsLayer(CoreBingMapsLayer coreBingMapsLayer, boolean cache) {
    super(coreBingMapsLayer, false);

    mCoreBingMapsLayer = coreBingMapsLayer;

    // Only the public constructors register the new wrapper, so createFromInternal returns it for
    // this core layer.
    if (cache) {
      WRAPPER_CACHE.put(this, coreBingMapsLayer);
    }
  }

  /**
   * Gets the culture currently set for the Bing basemap layer.
   *
   * @return Bing culture string
   */
  public String getCulture() {
    return mCoreBingMapsLayer.getCulture();
  }

  /**
   * Sets the culture for the Bing basemap layer.
   *
   * @param culture string value of culture
   */
  public void setCulture(String culture) {
    // A null culture is rejected before it reaches the core layer.
    Preconditions.checkNotNull(culture, "culture");

    mCoreBingMapsLayer.setCulture(culture);
  }

  /**
   * Gets the portal used by this layer to access the service.
   *
   * @return The portal for this layer
   */
  public Portal getPortal() {
    // Looked up once and reused; while the stored portal is null, the lookup runs again on each
    // call.
    if (mPortal == null) {
      mPortal = Portal.createFromInternal(mCoreBingMapsLayer.getPortal());
    }

    return mPortal;
  }

  /**
   * Gets the style of the Bing maps service.
   *
   * @return The service style
   */
  public Style getStyle() {
    // Converted on each call, not cached, so it reflects the core layer's current value.
    return EnumConverter.convert(mCoreBingMapsLayer.getStyle());
  }

  /**
   * Gets the Bing maps key used to access the service
   *
   * @return The key
   */
  public String getKey() {
    return mCoreBingMapsLayer.getKey();
  }

  /**
   * Sets the Bing maps key used to access the service
   *
   * @param key Bing Maps key
   */
  public void setKey(String key) {
    // A null key is rejected before it reaches the core layer.
    Preconditions.checkNotNull(key, "key");
    mCoreBingMapsLayer.setKey(key);
  }

  /**
   * Unsupported method call
   *
   * @throws UnsupportedOperationException An UnsupportedOperationException is thrown. This method is not implemented.
   */
  @Override
  public String getUri() {
    // Always throws UnsupportedOperationException, so generic code that calls getUri on layers
    // must handle it for this class.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Unsupported method call
   *
   * @throws UnsupportedOperationException An UnsupportedOperationException is thrown. This method is not implemented.
   */
  @Override
  protected String getTileUrl(TileKey tileKey) {
    // Always throws, so tiles for this layer are never addressed through this method.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Creates a copy of the layer.
   *
   * @return a copy of the layer
   */
  public BingMapsLayer copy() {
    // The copy shares this layer's Portal object instead of copying it; copyTo then carries over
    // the state held by the base class.
    BingMapsLayer copy = createFromInternal((CoreBingMapsLayer) mCoreBingMapsLayer.duplicate());
    copy.mPortal = mPortal;
    super.copyTo(copy);
    return copy;
  }

  /**
   * Passed through EnumConverter in both directions, in the constructors and in getStyle.
   */
  public enum Style {
    AERIAL,

    HYBRID,

    ROAD
  }

  public static BingMapsLayer createFromInternal(CoreBingMapsLayer coreBingMapsLayer) {
    return coreBingMapsLayer != null ? WRAPPER_CACHE.get(coreBingMapsLayer) : null;
  }

  @Override
  public CoreBingMapsLayer getInternal() {
    return mCoreBingMapsLayer;
  }

}
