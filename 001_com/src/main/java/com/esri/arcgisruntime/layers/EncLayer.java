package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.hydrography.EncCell;
import com.esri.arcgisruntime.hydrography.EncFeature;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * A Layer with a reference to an EncCell.
 */
public final class EncLayer extends Layer {

  private static final WrapperCache.Callback<CoreENCLayer, EncLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreENCLayer, EncLayer>() {
    @Override
    public EncLayer create(CoreENCLayer coreEncLayer) {
      return new EncLayer(coreEncLayer, false);
    }
  };

  private static final WrapperCache<CoreENCLayer, EncLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreENCLayer mCoreENCLayer;

  private EncCell mEncCell;

  /**
   * Initializes an EncLayer instance with the specified EncCell.
   *
   * @param encCell the EncCell to initialize with
   */
  public EncLayer(EncCell encCell) {
    // The given cell is kept so getCell returns this same object instead of a wrapper built from
    // the core layer.
    this(createInternalFromCell(encCell), true);
    mEncCell = encCell;
  }

  private static CoreENCLayer createInternalFromCell(EncCell encCell) {
    Preconditions.checkNotNull(encCell, "encCell");
    return new CoreENCLayer(encCell.getInternal());
  }

  private EncLayer(CoreENCLayer coreENCLayer, boolean cache) {
    super(coreENCLayer);

    mCoreENCLayer = coreENCLayer;

    if (cache) {
      WRAPPER_CACHE.put(this, coreENCLayer);
    }
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // Always throws; this layer does not serve request callbacks.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the EncCell linked to this EncLayer.
   *
   * @return the EncCell
   */
  public EncCell getCell() {
    // Only layers made through createFromInternal reach this lookup; the result is reused
    // afterwards.
    if (mEncCell == null) {
      mEncCell = EncCell.createFromInternal(mCoreENCLayer.getCell());
    }
    return mEncCell;
  }

  /**
   * Selects the given EncFeature in this EncLayer.
   *
   * @param encFeature to select
   */
  public void selectFeature(EncFeature encFeature) {
    // A null feature is rejected before it reaches the core layer.
    Preconditions.checkNotNull(encFeature, "encFeature");
    mCoreENCLayer.selectFeature(encFeature.getInternal());
  }

  /**
   * Clears the current EncFeature selection in this EncLayer.
   */
  public void clearSelection() {
    mCoreENCLayer.clearSelection();
  }

  public static EncLayer createFromInternal(CoreENCLayer coreEncLayer) {
    return coreEncLayer != null ? WRAPPER_CACHE.get(coreEncLayer) : null;
  }

  @Override
  public CoreENCLayer getInternal() {
    return mCoreENCLayer;
  }
}
