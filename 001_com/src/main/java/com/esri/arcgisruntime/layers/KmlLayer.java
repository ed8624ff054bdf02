package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.ogc.kml.KmlDataset;
import com.esri.arcgisruntime.portal.PortalItem;

/**
 * A layer that displays KML content, created from a KmlDataset or from a PortalItem.
 */
public final class KmlLayer extends Layer implements TimeAware {

  /**
   * Used by WRAPPER_CACHE to build a wrapper for a core layer passed to createFromInternal. It
   * passes false for addToCache, whereas the public constructors pass true and register
   * themselves.
   */
  private static final WrapperCache.Callback<CoreKMLLayer, KmlLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreKMLLayer, KmlLayer>() {
        @Override
        public KmlLayer create(CoreKMLLayer coreLayer) {
          // The dataset is taken from the core layer here, so wrappers built by the cache never
          // leave mKmlDataset for getDataset to fill.
          return new KmlLayer(coreLayer, KmlDataset.createFromInternal(coreLayer.getDataset()), false);
        }
      };

  private static final WrapperCache<CoreKMLLayer, KmlLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreKMLLayer mCoreKMLLayer;
  /**
   * This field is not final because getDataset fills it on first use when the portal item
   * constructor left it null.
   */
  private KmlDataset mKmlDataset;
  private final TimeAwareImpl mTimeAwareImpl;

  /**
   * Creates a KmlLayer from a KML dataset.
   *
   * @param kmlDataset to display in the layer
   */
  public KmlLayer(KmlDataset kmlDataset) {
    this(createCoreKmlLayer(kmlDataset), kmlDataset, true);
  }

  /**
   * Creates a KmlLayer from a portal item.
   *
   * @param portalItem to display in the layer
   */
  public KmlLayer(PortalItem portalItem) {
    this(createCoreKmlLayer(portalItem), portalItem, true);
  }

  private static CoreKMLLayer createCoreKmlLayer(KmlDataset dataset) {
    Preconditions.checkNotNull(dataset, "kmlDataset");
    return new CoreKMLLayer(dataset.getInternal());
  }

  private static CoreKMLLayer createCoreKmlLayer(PortalItem item) {
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreKMLLayer(item.getInternal());
  }

  /**
   * Creates a KmlLayer around a core layer and a dataset.
   * @param coreKML core KML layer
   * @param kmlDataset kml dataset
   * @param addToCache whether to register this layer in the wrapper cache
   */
  private KmlLayer(CoreKMLLayer coreKML, KmlDataset kmlDataset, boolean addToCache) {
    super(coreKML);
    mCoreKMLLayer = coreKML;
    mKmlDataset = kmlDataset;
    // The dataset path has no PortalItem, so the item is derived from the core layer.
    mItem = EnumConverter.toItem(coreKML.getItem());
    if (addToCache) {
      WRAPPER_CACHE.put(this, coreKML);
    }
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreKMLLayer);
  }

  /**
   * Creates a KmlLayer around a core layer and a portal item.
   * @param coreKML core KML layer
   * @param portalItem the portal item
   * @param addToCache whether to register this layer in the wrapper cache
   */
  private KmlLayer(CoreKMLLayer coreKML, PortalItem portalItem, boolean addToCache) {
    super(coreKML);
    mCoreKMLLayer = coreKML;
    // mKmlDataset stays null on this path, and getDataset fetches it from the core layer later.
    mItem = portalItem;
    if (addToCache) {
      WRAPPER_CACHE.put(this, coreKML);
    }
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreKMLLayer);
  }

  /**
   * Returns the KML dataset of this layer, taking it from the core layer on first use if it was not given.
   *
   * @return the dataset for the KML layer
   */
  public KmlDataset getDataset() {
    // Null means the layer was built from a portal item. The dataset is then created once and
    // reused on later calls.
    if (mKmlDataset == null) {
      mKmlDataset = KmlDataset.createFromInternal(mCoreKMLLayer.getDataset());
    }

    return mKmlDataset;
  }

  /**
   * Gets or creates the KmlLayer wrapper around a given core KML layer object.
   *
   * @param coreKML the core KML layer object
   * @return KmlLayer wrapper, or null if the input is null
   */
  public static KmlLayer createFromInternal(CoreKMLLayer coreKML) {
    // Null input gives null without touching the cache. Otherwise the cache supplies the wrapper
    // for this core layer, building one through WRAPPER_CALLBACK when needed.
    return coreKML != null ? WRAPPER_CACHE.get(coreKML) : null;
  }

  @Override
  public TimeExtent getFullTimeExtent() {
    return mTimeAwareImpl.getFullTimeExtent();
  }

  @Override
  public TimeValue getTimeInterval() {
    return mTimeAwareImpl.getTimeInterval();
  }

  @Override
  public TimeValue getTimeOffset() {
    return mTimeAwareImpl.getTimeOffset();
  }

  @Override
  public boolean isTimeFilteringEnabled() {
    return mTimeAwareImpl.isTimeFilteringEnabled();
  }

  @Override
  public void setIsTimeFilteringEnabled(boolean enabled) {
    mTimeAwareImpl.setIsTimeFilteringEnabled(enabled);
  }

  @Override
  public boolean isTimeFilteringSupported() {
    return mTimeAwareImpl.isTimeFilteringSupported();
  }

  @Override
  public void setTimeOffset(TimeValue timeOffset) {
    mTimeAwareImpl.setTimeOffset(timeOffset);
  }

  @Override
  public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
  }

  @Override
  public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(final CoreRequest req) {
    ListenableFuture<?> fut = null;
    try {
      // Only load requests are served. Any other type throws, the catch below turns that into an
      // error response on the request, and null is returned.
      switch (req.getObjectType()) {
        case LOADREQUEST:
          // The remote resource gets only the request URI, with null for its other two arguments.
          fut = RequestHelper.sendRequest(req, new CredentialRemoteResource(req.getUri(), null, null));
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // The failure is reported back to the core request. Returning null then makes Layer dispose
      // the request instead of tracking it.
      req.handleResponse(null, e);
    }
    return fut;
  }

  @Override
  public CoreKMLLayer getInternal() {
    return mCoreKMLLayer;
  }
}
