package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.SyncedNativeVectorList;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.JobRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

/**
 * A layer that contains features from a feature table or a layer from a portal item.
 */
public final class FeatureLayer extends Layer implements TimeAware, PopupSource {

  /**
   * Identifies the state of the Rendering Mode.
   */
  public enum RenderingMode {
    AUTOMATIC,
    STATIC,
    DYNAMIC
  }

  /**
   * Controls how a selection set is updated.
   */
  public enum SelectionMode {
    ADD,
    NEW,
    SUBTRACT
  }

  /**
   * Builds a wrapper for a native layer that has none in WRAPPER_CACHE yet. The table is read from
   * the native layer. addToCache is false, so the constructor skips its own WRAPPER_CACHE.put.
   */
  private static final WrapperCache.Callback<CoreFeatureLayer, FeatureLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreFeatureLayer, FeatureLayer>() {
    @Override
    public FeatureLayer create(CoreFeatureLayer handle) {
      return new FeatureLayer(handle, EnumConverter.toJava(handle.getFeatureTable()), null, false);
    }
  };
  private static final WrapperCache<CoreFeatureLayer, FeatureLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  private final CoreFeatureLayer mCoreFeatureLayer;
  private final TimeAwareImpl mTimeAwareImpl;
  private NativeVectorList<LabelDefinition> mLabelDefinitions;
  private Renderer mRenderer;
  private FeatureTable mFeatureTable;
  private LayerSceneProperties mLayerSceneProperties;
  private PopupDefinition mPopupDefinition;

  /**
   * Creates a feature layer for the given feature table.
   *
   * @param featureTable the feature table associated with the layer
   * @throws IllegalArgumentException if the feature table is null
   */
  public FeatureLayer(FeatureTable featureTable) {
    this(createCoreFeatureLayer(featureTable), featureTable, null, true);
  }

  /**
   * The null check lives in a static helper because nothing may run before a this(...) call. A
   * null table is rejected before any native object is created.
   */
  private static CoreFeatureLayer createCoreFeatureLayer(FeatureTable featureTable) {
    if (featureTable == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "featureTable"));
    }
    // The caller's Java table is also passed on to the four-argument constructor, so
    // getFeatureTable returns that same instance and not a new wrapper.
    return new CoreFeatureLayer(featureTable.getInternal());
  }

  /**
   * A feature layer derived from a portal item.
   *
   * @param item    the PortalItem
   * @param layerId the layer identifier
   */
  public FeatureLayer(PortalItem item, long layerId) {
    // Here the table comes from the native layer, and it may be null. The portal item given by the
    // caller is kept as mItem.
    this(createCoreFeatureLayer(item, layerId), item, true);

  }

  private static CoreFeatureLayer createCoreFeatureLayer(PortalItem item, long layerId) {
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreFeatureLayer(item.getInternal(), layerId);
  }

  /**
   * Copy this {@link FeatureLayer}.
   *
   * @return a copy of this {@link FeatureLayer}
   */
  public FeatureLayer copy() {
    // The copy is a separate native layer. It is wrapped through the cache, so its wrapper comes
    // from WRAPPER_CALLBACK and is not registered by a constructor.
    return FeatureLayer.createFromInternal((CoreFeatureLayer) mCoreFeatureLayer.duplicate());
  }

  private FeatureLayer(CoreFeatureLayer coreFeatureLayer, PortalItem item, boolean addToCache) {
    this(coreFeatureLayer, EnumConverter.toJava(coreFeatureLayer.getFeatureTable()), item, addToCache);
  }

  private FeatureLayer(CoreFeatureLayer coreFeatureLayer, FeatureTable featureTable, PortalItem item,
      boolean addToCache) {
    super(coreFeatureLayer);
    mCoreFeatureLayer = coreFeatureLayer;
    mFeatureTable = featureTable;
    // An item passed by the caller takes precedence; otherwise the item is read from the native
    // layer.
    if (item == null) {
      mItem = EnumConverter.toItem(coreFeatureLayer.getItem());
    } else {
      mItem = item;
    }
    // Only the two public constructors pass true. Wrappers made by WRAPPER_CALLBACK skip this put.
    if (addToCache) {
      WRAPPER_CACHE.put(this, coreFeatureLayer);
    }
    // Every TimeAware method of this class, including listener registration, delegates to this
    // helper.
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreFeatureLayer);
  }

  /**
   * Gets the interval (in milliseconds) at which the layer fetches and displays new data.
   *
   * @return the refresh interval in milliseconds
   */
  public long getRefreshInterval() {
    return mCoreFeatureLayer.getRefreshInterval();
  }

  /**
   * Sets the interval (in milliseconds) at which the layer fetches and displays new data.
   *
   * @param refreshIntervalMilliseconds the refresh interval in milliseconds
   */
  public void setRefreshInterval(long refreshIntervalMilliseconds) {
    Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");
    mCoreFeatureLayer.setRefreshInterval(refreshIntervalMilliseconds);
  }

  /**
   * Returns the feature layer's internal core object.
   *
   * @return CoreFeatureLayer
   */
  @Override
  public CoreFeatureLayer getInternal() {
    return mCoreFeatureLayer;
  }

  /**
   * Returns the definition expression string.
   *
   * @return the definition expression
   */
  public String getDefinitionExpression() {
    return mCoreFeatureLayer.getDefinitionExpression();
  }

  /**
   * Allows only a subset of the underlying data to be rendered in this {@link FeatureLayer}.
   * <p>
   * For example, set the definition expression to "STATE_NAME = 'California'" to only display features for the state of
   * California.
   * </p>
   *
   * @param expression the definition expression
   */
  public void setDefinitionExpression(String expression) {
    mCoreFeatureLayer.setDefinitionExpression(expression);
  }

  /**
   * Gets the popup definition of this layer. Can return null if none is set.
   *
   * @return the popup definition of this layer.
   */
  @Override
  public PopupDefinition getPopupDefinition() {
    // delegate if available
    FeatureTable featureTable = getFeatureTable();
    // When the layer has a feature table, the table owns the popup definition. Any definition held
    // on the layer is dropped, so mPopupDefinition only ever holds a value for a layer without a
    // table.
    if (featureTable != null) {
      if (mPopupDefinition != null) {
        mPopupDefinition = null;
      }
      return featureTable.getPopupDefinition();
    }
    return mPopupDefinition;
  }

  /**
   * Sets the popup definition on this layer.
   *
   * @param popupDefinition the popup definition
   */
  @Override
  public void setPopupDefinition(PopupDefinition popupDefinition) {
    // delegate if available
    FeatureTable featureTable = getFeatureTable();
    // Uses the same rule as the getter. With a table, the definition goes to the table only and
    // the layer's copy is cleared. Without one, it is kept here and on the native layer, and null
    // clears both.
    if (featureTable != null) {
      if (mPopupDefinition != null) {
        mPopupDefinition = null;
      }
      featureTable.setPopupDefinition(popupDefinition);
    } else {
      // set on this layer
      mPopupDefinition = popupDefinition;
      mCoreFeatureLayer.setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
    }
  }

  /**
   * Returns whether the popup is enabled for this {@code FeatureLayer}.
   *
   * @return {@code true} if the popup is enabled, {@code false} otherwise
   */
  @Override
  public boolean isPopupEnabled() {
    return mCoreFeatureLayer.isPopupEnabled();
  }

  /**
   * Sets whether or not the popup is enabled for this {@code FeatureLayer}.
   *
   * @param enabled {@code true} to enable the popup, {@code false} otherwise
   */
  @Override
  public void setPopupEnabled(boolean enabled) {
    mCoreFeatureLayer.setPopupEnabled(enabled);
  }

  /**
   * Sets whether drawing labels for the {@code FeatureLayer} is enabled.
   *
   * @param enabled {@code true} to enable labels, {@code false} otherwise
   */
  public void setLabelsEnabled(boolean enabled) {
    mCoreFeatureLayer.setLabelsEnabled(enabled);
  }

  /**
   * Returns whether drawing labels for the {@code FeatureLayer} is enabled.
   *
   * @return {@code true} if labeling is enabled, {@code false} otherwise
   */
  public boolean isLabelsEnabled() {
    return mCoreFeatureLayer.isLabelsEnabled();
  }

  /**
   * Returns a list of {@link LabelDefinition} from the feature layer. Changes to the list are passed on to the
   * layer.
   *
   * @return the label definitions
   */
  public List<LabelDefinition> getLabelDefinitions() {
    // Built on first use and then reused, so all callers share one list over the native label
    // definitions.
    if (mLabelDefinitions == null) {
      mLabelDefinitions = new SyncedNativeVectorList<LabelDefinition>(mCoreFeatureLayer.getLabelDefinitions()) {

        // Writes the list's whole backing vector to the native layer, replacing its label
        // definitions.
        @Override
        public void refresh() {
          mCoreFeatureLayer.setLabelDefinitions(mLabelDefinitions.getCoreVector());
        }

      };
    }
    return mLabelDefinitions;
  }

  /**
   * Returns the {@link FeatureLayer}'s feature table.
   *
   * @return the feature table
   */
  public FeatureTable getFeatureTable() {
    // Only a non-null table is cached. While the native layer reports none, every call asks it
    // again. onDoneLoadingInternal calls this so the field is filled after loading.
    if (mFeatureTable == null) {
      mFeatureTable = EnumConverter.toJava(mCoreFeatureLayer.getFeatureTable());
    }
    return mFeatureTable;
  }

  /**
   * Returns the current renderer for this layer.
   *
   * @return the current renderer
   */
  public Renderer getRenderer() {
    // Kept until setRenderer replaces it or resetRenderer clears it.
    if (mRenderer == null) {
      mRenderer = EnumConverter.toRenderer(mCoreFeatureLayer.getRenderer());
    }
    return mRenderer;
  }

  /**
   * Sets the renderer for the feature layer.
   *
   * @param renderer to set on the feature layer.
   * @throws IllegalArgumentException if the renderer is null
   */
  public void setRenderer(Renderer renderer) {
    // Null is rejected; resetRenderer is the way back to the default renderer.
    if (renderer == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "renderer"));
    }
    // The native layer is updated first, so if that call throws, mRenderer still holds the
    // previous renderer.
    mCoreFeatureLayer.setRenderer(renderer.getInternal());
    mRenderer = renderer;
  }

  /**
   * Sets the selection color for the {@link FeatureLayer}.
   *
   * @param selectionColor the selection color
   * @deprecated
   */
  @Deprecated
  public void setSelectionColor(int selectionColor) {
    mCoreFeatureLayer.setSelectionColor(EnumConverter.toCoreColor(selectionColor));
  }

  /**
   * Returns the selection color for the FeatureLayer.
   *
   * @return the selection color.
   * @deprecated
   */
  @Deprecated
  public int getSelectionColor() {
    return EnumConverter.toColorInt(mCoreFeatureLayer.getSelectionColor());
  }

  /**
   * Returns the {@code width} of selected features in the {@code FeatureLayer}.
   *
   * @return selection {@code width}
   * @deprecated
   */
  @Deprecated
  public double getSelectionWidth() {
    return mCoreFeatureLayer.getSelectionWidth();
  }

  /**
   * Sets the {@code width} used to draw selected features.
   *
   * @param width the {@code width} used to draw selected features in the {@code FeatureLayer}.
   * @throws IllegalArgumentException if {@code width} is less than zero
   * @deprecated
   */
  @Deprecated
  public void setSelectionWidth(double width) {
    // Zero is accepted; only a negative width is rejected.
    if (width < 0) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "width"));
    }
    mCoreFeatureLayer.setSelectionWidth(width);
  }

  /**
   * Returns a FeatureQueryResult of selected features in the feature layer.
   *
   * @return the features selected in the layer
   */
  public ListenableFuture<FeatureQueryResult> getSelectedFeaturesAsync() {
    // createValue turns the native result element into a FeatureQueryResult.
    return new CoreTaskFuture<FeatureQueryResult>(mCoreFeatureLayer.getSelectedFeatures()) {

      @Override
      protected FeatureQueryResult convertResult(CoreElement element) {
        return FeatureQueryResult.createFromInternal(element.asFeatureQueryResult());
      }

    };

  }

  /**
   * Clears the selection for the {@link FeatureLayer}.
   */
  public void clearSelection() {
    mCoreFeatureLayer.clearSelection();
  }

  /**
   * Resets all {@link Feature}s as Visible for the {@link FeatureLayer}.
   */
  public void resetFeaturesVisible() {
    mCoreFeatureLayer.resetFeaturesVisible();

  }

  /**
   * Resets the renderer to the default renderer, for the {@link FeatureLayer}.
   */
  public void resetRenderer() {
    mCoreFeatureLayer.resetRenderer();
    // Clearing the cache makes the next getRenderer read the default renderer back from the native
    // layer.
    mRenderer = null;
  }

  /**
   * Adds a feature to the current selection in the {@link FeatureLayer}.
   *
   * @param feature the feature to be selected
   * @throws IllegalArgumentException if the feature is null
   */
  public void selectFeature(Feature feature) {
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
    mCoreFeatureLayer.selectFeature(feature.getInternal());
  }

  /**
   * Adds a list of features to the {@link FeatureLayer}'s current selection.
   *
   * @param features to select
   * @throws IllegalArgumentException if the features are null
   */
  public void selectFeatures(Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
    // All features are converted into one native vector, so the whole set is selected in a single
    // native call.
    mCoreFeatureLayer.selectFeatures(ElementConverter.toCoreVector(features, Feature.class));
  }

  /**
   * Selects features from the FeatureLayer using the supplied QueryParameters.
   *
   * @param query         the query criteria used to select features
   * @param selectionMode the way that a selection set is updated from one selection operation to another
   * @return results from the selection
   * @throws IllegalArgumentException if the query parameters or selection mode is null
   */
  public ListenableFuture<FeatureQueryResult> selectFeaturesAsync(QueryParameters query, SelectionMode selectionMode) {
    // Both arguments are checked before the native query starts, so a null argument leaves the
    // current selection untouched.
    if (query == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "query"));
    }
    if (selectionMode == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "selectionMode"));
    }

    return new CoreTaskFuture<FeatureQueryResult>(
        mCoreFeatureLayer.selectFeaturesWithQuery(query.getInternal(), EnumConverter.toCore(selectionMode))) {

      @Override
      protected FeatureQueryResult convertResult(CoreElement element) {
        return FeatureQueryResult.createFromInternal(element.asFeatureQueryResult());
      }

    };
  }

  /**
   * Sets a flag to control the visibility for the {@link Feature} on the {@link FeatureLayer}.
   *
   * @param feature the feature to set Visible
   * @param visible the visible flag
   * @throws IllegalArgumentException if the feature is null
   */
  public void setFeatureVisible(Feature feature, boolean visible) {
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }
    mCoreFeatureLayer.setFeatureVisible(feature.getInternal(), visible);

  }

  /**
   * Sets a list of features Visible flag for the {@link FeatureLayer}.
   *
   * @param features to set visible
   * @param visible  the visibility flag to set on the features
   * @throws IllegalArgumentException if the list of features is null
   */
  public void setFeaturesVisible(Iterable<Feature> features, boolean visible) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
    mCoreFeatureLayer.setFeaturesVisible(
        ElementConverter.toCoreVector(features, Feature.class), visible);
  }

  /**
   * Removes the specified feature from the current selection in the {@link FeatureLayer}.
   *
   * @param feature the feature to un-select
   * @throws IllegalArgumentException if the feature is null
   */
  public void unselectFeature(Feature feature) {
    if (feature == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "feature"));
    }

    mCoreFeatureLayer.unselectFeature(feature.getInternal());
  }

  /**
   * Removes a list of features from the {@link FeatureLayer}'s current selection.
   *
   * @param features to un-select
   * @throws IllegalArgumentException if the list of features is null
   */
  public void unselectFeatures(Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "features"));
    }
    mCoreFeatureLayer
        .unselectFeatures(ElementConverter.toCoreVector(features, Feature.class));
  }

  /**
   * Returns the {@link FeatureLayer}'s current {@link RenderingMode}.
   *
   * @return the rendering mode
   */
  public RenderingMode getRenderingMode() {
    return EnumConverter.fromCoreRenderingMode(mCoreFeatureLayer.getRenderingMode());
  }

  /**
   * Sets the given {@link RenderingMode} for the FeatureLayer.
   *
   * @param renderingMode the rendering mode
   */
  public void setRenderingMode(RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreFeatureLayer.setRenderingMode(EnumConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the {@link LayerSceneProperties} for the {@link FeatureLayer}.
   *
   * <p>These properties are intended for styling layers in a 3D scene.
   *
   * @return the scene properties
   */
  public LayerSceneProperties getSceneProperties() {
    // Created once and reused, so every caller gets the same LayerSceneProperties instance.
    if(mLayerSceneProperties == null){
      mLayerSceneProperties = LayerSceneProperties.createFromInternal(mCoreFeatureLayer.getSceneProperties());
    }
    return mLayerSceneProperties;
  }

  /**
   * Returns the full time extent of the layer.
   *
   * @return the full time extent
   */
  @Override public TimeExtent getFullTimeExtent() {
    return mTimeAwareImpl.getFullTimeExtent();
  }

  /**
   * Returns the time interval (in time steps).
   *
   * @return the time interval (in time steps)
   */
  @Override public TimeValue getTimeInterval() {
    return mTimeAwareImpl.getTimeInterval();
  }

  /**
   * Returns the time offset (in time steps).
   *
   * @return the time offset (in time steps)
   */
  @Override public TimeValue getTimeOffset() {
    return mTimeAwareImpl.getTimeOffset();
  }

  /**
   * Returns the current time filtering state of the {@link FeatureLayer}.
   *
   * @return whether time filtering is enabled for the {@link FeatureLayer}
   */
  @Override public boolean isTimeFilteringEnabled() {
    return mTimeAwareImpl.isTimeFilteringEnabled();
  }

  /**
   * Sets the time filtering state for the {@link FeatureLayer}.
   *
   * @param timeFilteringEnabled set whether time filtering is enabled for the {@link FeatureLayer}
   */
  @Override public void setIsTimeFilteringEnabled(boolean timeFilteringEnabled) {
    mTimeAwareImpl.setIsTimeFilteringEnabled(timeFilteringEnabled);
  }

  /**
   * Indicates whether time filtering is supported for the {@link FeatureLayer}.
   *
   * @return whether time filtering is supported
   */
  @Override public boolean isTimeFilteringSupported() {
    return mTimeAwareImpl.isTimeFilteringSupported();
  }

  /**
   * Sets the time offset for the {@link FeatureLayer}.
   *
   * @param timeOffset time offset (in time steps) to be set for the {@link FeatureLayer}.
   */
  @Override public void setTimeOffset(TimeValue timeOffset) {
    mTimeAwareImpl.setTimeOffset(timeOffset);
  }

  @Override public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener fullTimeExtentChangedListener) {
    mTimeAwareImpl.addFullTimeExtentChangedListener(fullTimeExtentChangedListener);
  }

  @Override public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener edt) {
    return mTimeAwareImpl.removeFullTimeExtentChangedListener(edt);
  }

  @Override
  protected void onDoneLoadingInternal() {
    // The base handling runs first. The call below then fills mFeatureTable, which stays null if
    // the native layer still has no table.
    super.onDoneLoadingInternal();
    // caches the feature table once loading is done
    getFeatureTable();
  }

  /**
   * Creates an {@link FeatureLayer} instance from an corresponding internal feature layer.
   *
   * @param coreFeatureLayer our internal {@link CoreFeatureLayer}
   * @return the associated {@link FeatureLayer}
   */
  public static FeatureLayer createFromInternal(CoreFeatureLayer coreFeatureLayer) {
    // Null maps to null. Otherwise the cache returns the registered wrapper or has
    // WRAPPER_CALLBACK build one.
    return coreFeatureLayer != null ? WRAPPER_CACHE.get(coreFeatureLayer) : null;
  }

  /**
   * Handles requests raised by the native layer. Only RequestHandle and JobRequest are sent, each
   * with a CredentialRemoteResource for the request URI and the other two arguments null. Any
   * other request type ends in the catch block below.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> listener = null;
    try {
      if (request instanceof RequestHandle || request instanceof JobRequest) {
        listener = RequestHelper.sendRequest(request, new CredentialRemoteResource(request.getUri(), null, null));
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Both a send failure and the UnsupportedOperationException above are reported to the native
      // request through handleResponse with a null response. They do not propagate, so the caller
      // gets null instead of a future.
      request.handleResponse(null, e);
    }
    return listener;
  }

}
