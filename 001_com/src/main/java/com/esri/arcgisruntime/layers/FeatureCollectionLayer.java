package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.mapping.Item;

import java.util.List;

/**
 * A layer containing a collection of feature layers. The FeatureCollectionLayer can be
 * constructed with a single FeatureCollection.
 */
public final class FeatureCollectionLayer extends Layer {

  private static final WrapperCache.Callback<CoreFeatureCollectionLayer, FeatureCollectionLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreFeatureCollectionLayer, FeatureCollectionLayer>() {
    @Override
    public FeatureCollectionLayer create(CoreFeatureCollectionLayer coreFeatureCollectionLayer) {
      return new FeatureCollectionLayer(coreFeatureCollectionLayer, false);
    }
  };

  private static final WrapperCache<CoreFeatureCollectionLayer, FeatureCollectionLayer> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  private final CoreFeatureCollectionLayer mCoreFeatureCollectionLayer;

  private FeatureCollection mFeatureCollection;
  private List<FeatureLayer> mLayers;

  public static FeatureCollectionLayer createFromInternal(CoreFeatureCollectionLayer coreFeatureCollectionLayer) {
    return coreFeatureCollectionLayer != null ? WRAPPER_CACHE.get(coreFeatureCollectionLayer) : null;
  }

  /**
   * Constructor for the FeatureCollectionLayer which initializes the layer with a single FeatureCollection.
   *
   * @param featureCollection feature collection instance
   */
  public FeatureCollectionLayer(FeatureCollection featureCollection) {
    // The private constructor has already filled mFeatureCollection from the core layer; the next
    // line replaces it with the caller's own object, which getFeatureCollection then returns.
    this(createInternalFromCollection(featureCollection), true);
    mFeatureCollection = featureCollection;
  }

  private FeatureCollectionLayer(CoreFeatureCollectionLayer coreFeatureCollectionLayer, boolean cache) {
    super(coreFeatureCollectionLayer);

    mCoreFeatureCollectionLayer = coreFeatureCollectionLayer;

    if (cache) {
      // Only the public constructor registers the wrapper; cache misses pass false because the
      // cache stores the wrapper itself.
      WRAPPER_CACHE.put(this, coreFeatureCollectionLayer);
    }

    // Ensure mFeatureCollection exists
    getFeatureCollection();
  }

  /**
   * Used to create FeatureCollectionLayer instance from FeatureCollection.
   */
  private static CoreFeatureCollectionLayer createInternalFromCollection(FeatureCollection featureCollection) {
    Preconditions.checkNotNull(featureCollection, "featureCollection");
    return new CoreFeatureCollectionLayer(featureCollection.getInternal());
  }

  /**
   * Returns backing Item, if any.
   *
   * @return backing Item
   */
  @Override
  public Item getItem() {
    // The item comes from the feature collection, not from the base layer, and is null when there
    // is no collection.
    FeatureCollection featureCollection = getFeatureCollection();
    return featureCollection != null ? featureCollection.getItem() : null;
  }

  /**
   * Returns the FeatureCollection used for the construction of this layer.
   */
  public FeatureCollection getFeatureCollection() {
    if (mFeatureCollection == null) {
      mFeatureCollection = FeatureCollection.createFromInternal(mCoreFeatureCollectionLayer.getFeatureCollection());
    }
    return mFeatureCollection;
  }

  /**
   * Returns the feature layers of the feature collection.
   */
  public List<FeatureLayer> getLayers() {
    // Wrapped once and reused, so every call returns the same list object.
    if (mLayers == null) {
      mLayers = CoreArrayList.wrap(mCoreFeatureCollectionLayer.getLayers());
    }
    return mLayers;
  }

  /**
   * Returns a copy of the feature collection layer.
   */
  public FeatureCollectionLayer copy() {
    // Only the core layer is copied. The new wrapper comes from the cache and reads its own
    // collection from the new core layer.
    return FeatureCollectionLayer.createFromInternal((CoreFeatureCollectionLayer) mCoreFeatureCollectionLayer.duplicate());
  }

  @Override
  public CoreFeatureCollectionLayer getInternal() {
    return mCoreFeatureCollectionLayer;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // Always throws; this layer does not serve request callbacks.
    throw new UnsupportedOperationException("Not implemented");
  }

}
