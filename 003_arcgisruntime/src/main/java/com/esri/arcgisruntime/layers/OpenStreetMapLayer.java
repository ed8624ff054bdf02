package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;

/**
 * A tiled layer to visualize OpenStreetMap. The {@link OpenStreetMapLayer} object extends the
 * {@link WebTiledLayer} object.
 */
public final class OpenStreetMapLayer extends WebTiledLayer {
	
  private final CoreOpenStreetMapLayer mCoreOpenStreetMapLayer;
  
  /**
   * Callback for creating a wrapper of CoreOpenStreetMapLayer
   */
  private static final WrapperCache.Callback<CoreOpenStreetMapLayer, OpenStreetMapLayer> WRAPPER_CALLBACK =
          new WrapperCache.Callback<CoreOpenStreetMapLayer, OpenStreetMapLayer>() {
            @Override
            public OpenStreetMapLayer create(CoreOpenStreetMapLayer core) {
              return new OpenStreetMapLayer(core, false);
            }
          };

  private static final WrapperCache<CoreOpenStreetMapLayer, OpenStreetMapLayer> WRAPPER_CACHE =
          new WrapperCache<>(WRAPPER_CALLBACK);

  
  /**
   * Default constructor.
   */
	public OpenStreetMapLayer() {
		// Layers built by callers register themselves, so createFromInternal on their core returns
		// this same object.
		this(new CoreOpenStreetMapLayer(), true);
	}

  /**
   * Always throws, as the attribution text of this layer cannot be changed.
   * @param value the attribution text.
   */
  @Override
  public void  setAttribution(String value) {
    // This throws on every call, whatever the value.
    throw new UnsupportedOperationException("Attribution text of an OpenStreetMapLayer cannot be changed.");
  }
  
      
  /**
   * Returns a copy of the OpenStreetMapLayer as layer.
   *
   * @return a OpenStreetMapLayer
   */
  @Override
  public OpenStreetMapLayer copy(){
    // Duplicating the core does not cover the credential and request configuration, which are kept
    // on the Java side.
    OpenStreetMapLayer layer = createFromInternal((CoreOpenStreetMapLayer) mCoreOpenStreetMapLayer.duplicate());
    // This has to run after the wrapper exists, because it writes into the new layer's fields.
    super.copyTo(layer);
    return layer;
  }

  /**
   * Creates an instance
   * 
   * @param openStreetMapLayer internal instance
   * @param inCache if to add to the cache
   */
  private OpenStreetMapLayer(CoreOpenStreetMapLayer openStreetMapLayer, boolean inCache) {
    // Passes false so the superclass does not cache; caching happens below under this class's own
    // core type.
    super(openStreetMapLayer, false);
    mCoreOpenStreetMapLayer = openStreetMapLayer;
    if(inCache){
      // This is registered only after mCoreOpenStreetMapLayer is set, so a cached wrapper always
      // has its core field assigned.
      WRAPPER_CACHE.put(this, mCoreOpenStreetMapLayer);
    }
  }



  /**
   * Creates a OpenStreetMapLayer instance
   * 
   * @param coreLayer the core instance
   * @return a new OpenStreetMapLayer instance
   */
  public static OpenStreetMapLayer createFromInternal(CoreOpenStreetMapLayer coreLayer) {
    return (coreLayer != null) ? WRAPPER_CACHE.get(coreLayer) : null;
  }

  /**
   * The CoreOpenStreetMapLayer of this instance.
   * 
   * @return a CoreOpenStreetMapLayer
   */
  @Override
  public CoreOpenStreetMapLayer getInternal() {
    return mCoreOpenStreetMapLayer;
  }
}
