package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.layers.LayerContentAdapter;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class for common functionality used by layers.
 */
public abstract class Layer implements LayerContent, Loadable {

  protected final CoreLayer mCoreLayer;

  /**
   * Loading and layer-content behaviour are delegated to these adapters, and the public Loadable
   * and LayerContent methods below forward to them.
   */
  private final CoreLoadableAdapter mLoadableInner;
  private final LayerContentAdapter mLayerContentInner;

  private Envelope mFullExtent;
  private SpatialReference mSpatialReference;
  protected Item mItem;
  /**
   * Requests still in flight. This one list is shared by every RequestDisposer started for this
   * layer.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  protected Layer(CoreLayer coreLayer) {
    mCoreLayer = coreLayer;
    // This listener lets the core layer ask this layer to fetch a resource. Subclasses do the
    // fetching in onRequestRequired.
    mLoadableInner = new CoreLoadableAdapter(this, coreLayer, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest request) {
        ListenableFuture<?> future = Layer.this.onRequestRequired(request);
        // A null future means no request was started, or it failed and was already answered. The
        // core request is then disposed at once.
        if (future == null) {
          request.dispose();
        } else {
          // A started request is handed, with its future and the shared pending list, to a
          // RequestDisposer that is started before returning.
          new RequestDisposer(request, future, mPendingRequests).start();
        }
      }
    });
    mLayerContentInner = new LayerContentAdapter(this, mCoreLayer);
    // The adapter's internal done-loading callback is routed to onDoneLoadingInternal so
    // subclasses can hook into the end of loading.
    mLoadableInner.setInternalDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        onDoneLoadingInternal();
      }
    });
  }

  /**
   * Gets the attribution text for the Layer.
   *
   * @return attribution text
   */
  public String getAttribution() {
    return mCoreLayer.getAttribution();
  }

  /**
   * Gets the description for the Layer.
   *
   * @return description text
   */
  public String getDescription() {
    return mCoreLayer.getDescription();
  }

  /**
   * Sets the description for the Layer.
   *
   * @param description of the Layer
   */
  public void setDescription(String description) {
    mCoreLayer.setDescription(description);
  }

  /**
   * Gets the full extent.
   *
   * @return the full extent
   */
  public Envelope getFullExtent() {
    // The envelope is built once and kept, so later reads return the first value fetched. While
    // the cached value is null it is fetched again on each call.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(mCoreLayer.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets the app-supplied identifier.
   *
   * @return the id
   */
  public String getId() {
    return mCoreLayer.getId();
  }

  /**
   * Sets the app-supplied identifier.
   *
   * @param id the id
   */
  public void setId(String id) {
    // Null ids are rejected before they reach the core layer. The other setters here pass their
    // values through unchecked.
    Preconditions.checkNotNull((Object) id, "id");
    mCoreLayer.setId(id);
  }

  /**
   * Gets the maximum scale.
   *
   * @return maximum scale
   */
  public double getMaxScale() {
    return mCoreLayer.getMaxScale();
  }

  /**
   * Sets the maximum scale.
   *
   * @param maxScale maximum scale
   */
  public void setMaxScale(double maxScale) {
    mCoreLayer.setMaxScale(maxScale);
  }

  /**
   * Gets the minimum scale.
   *
   * @return minimum scale
   */
  public double getMinScale() {
    return mCoreLayer.getMinScale();
  }

  /**
   * Sets the minimum scale.
   *
   * @param minScale minimum scale
   */
  public void setMinScale(double minScale) {
    mCoreLayer.setMinScale(minScale);
  }

  /**
   * Gets the name of the layer.
   *
   * @return layer name
   */
  @Override
  public String getName() {
    return mLayerContentInner.getName();
  }

  /**
   * Sets the name of the layer.
   *
   * @param name layer name
   */
  public void setName(String name) {
    mCoreLayer.setName(name);
  }

  /**
   * Gets the layer opacity.
   *
   * @return opacity
   */
  public float getOpacity() {
    return mCoreLayer.getOpacity();
  }

  /**
   * Sets the layer opacity.
   *
   * @param opacity the opacity
   */
  public void setOpacity(float opacity) {
    mCoreLayer.setOpacity(opacity);
  }

  /**
   * Get the item from underlying layer.
   *
   * @return the item
   */
  public Item getItem() {
    // Subclass constructors may already have set mItem. The core item is read only when none was
    // set, and is then kept.
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreLayer.getItem());
    }
    return mItem;
  }

  /**
   * Gets the spatial reference.
   *
   * @return the spatial reference
   */
  public SpatialReference getSpatialReference() {
    // This is cached like the full extent: fetched once, and refetched only while it is still
    // null.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreLayer.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Determine if the layer will respond to client identify requests.
   *
   * @return true if identify is enabled
   */
  public boolean isIdentifyEnabled() {
    return mCoreLayer.isIdentifyEnabled();
  }

  @Override
  public boolean canChangeVisibility() {
    return mLayerContentInner.canChangeVisibility();
  }

  @Override
  public boolean isVisible() {
    return mLayerContentInner.isVisible();
  }

  @Override
  public void setVisible(boolean visible) {
    mLayerContentInner.setVisible(visible);
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    return mLayerContentInner.isVisibleAtScale(scale);
  }

  @Override
  public boolean canShowInLegend() {
    return mLayerContentInner.canShowInLegend();
  }

  @Override
  public void setCanShowInLegend(boolean canShowInLegend) {
    mLayerContentInner.setCanShowInLegend(canShowInLegend);
  }

  @Override
  public ListenableList<LayerContent> getSubLayerContents() {
    return mLayerContentInner.getSubLayerContents();
  }

  @Override
  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    return mLayerContentInner.fetchLegendInfosAsync();
  }

  /**
   * Executed whenever the core layer issues a request that this layer needs to fulfill.
   * @param request the request the layer needs to fulfill
   * @return the future of the running request, or null if no request was started
   */
  protected abstract ListenableFuture<?> onRequestRequired(CoreRequest request);

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Called when the layer is done loading. Subclasses of Layer can override this method to perform actions on loading.
   */
  protected void onDoneLoadingInternal() {
  }

  /**
   * Returns internal representation of the object.
   */
  public CoreLayer getInternal() {
    return mCoreLayer;
  }
}
