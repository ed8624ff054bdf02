package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.layers.LayerContentDelegate;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.requests.PendingRequest;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer draws content on a map. The data consumed by a Layer object can be on local storage or at services on the
 * web.
 * <p>
 * The visualization of a Layer can be restricted to a range of scale values by setting its
 * {@link #setMinScale(double)} and {@link #setMaxScale(double)} properties.
 */
public abstract class Layer implements LayerContent, Loadable {

  /**
   * Native layer that every property getter and setter below reads from or writes to; subclasses
   * keep a field of the narrower core type for the same object.
   */
  protected final CoreLayer mCoreLayer;

  private final LoadableDelegate mLoadableInner;

  private final LayerContentDelegate mLayerContentInner;

  private Envelope mFullExtent;
  private SpatialReference mSpatialReference;

  protected Item mItem;

  /**
   * Handed to every PendingRequest this layer creates, so they all share one list for the layer's
   * lifetime.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  /**
   * Subclasses should use this constructor to inject the core instance for this layer instance.
   *
   * @param coreLayer the core instance
   */
  protected Layer(CoreLayer coreLayer) {
    mCoreLayer = coreLayer;
    // create a delegate to handle com.esri.arcgisruntime.loadable interface method calls
    mLoadableInner = new LoadableDelegate(this, mCoreLayer, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        // If the subclass throws here, no PendingRequest is created for this core request.
        ListenableFuture<?> future = Layer.this.onRequestRequired(coreRequest);
        new PendingRequest(coreRequest, future, mPendingRequests).execute();
      }
    });
    // create a delegate to handle com.esri.arcgisruntime.layers.LayerContent interface method calls
    mLayerContentInner = new LayerContentDelegate(this, mCoreLayer);
    // set listener for when this instance is done loading
    mLoadableInner.setDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        Layer.this.onDoneLoadingInternal();
      }
    });

  }

  /**
   * Gets the copyright and usage information for the data source that serves this layer.
   *
   * @return attribution string
   */
  public String getAttribution() {
    return mCoreLayer.getAttribution();
  }

  /**
   * Gets the description.
   *
   * @return description
   */
  public String getDescription() {
    return mCoreLayer.getDescription();
  }

  /**
   * Sets the description.
   *
   * @param description to set (e.g. "Layer description" )
   */
  public void setDescription(String description) {
    mCoreLayer.setDescription(description);
  }

  /**
   * Returns the full extent of the layer.
   *
   * @return the full extent
   */
  public Envelope getFullExtent() {
    // wrapper is only created if required and saved as field
    if (mFullExtent == null) {
      // The first call wraps the core extent, and every later call returns that same Envelope
      // instance.
      mFullExtent = Envelope.createFromInternal(mCoreLayer.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets the id.
   *
   * @return id
   */
  public String getId() {
    return mCoreLayer.getId();
  }

  /**
   * Sets the id.
   *
   * @param id to set
   */
  public void setId(String id) {
    // A null id is rejected before it reaches the core; an empty string is not rejected here.
    Preconditions.checkNotNull(id, "id");
    mCoreLayer.setId(id);
  }

  /**
   * Returns the maximum scale this Layer will be visible in.
   *
   * @return the maximum scale this Layer will be visible in
   */
  public double getMaxScale() {
    return mCoreLayer.getMaxScale();
  }

  /**
   * Sets the maximum scale this Layer will be visible in.
   *
   * @param maxScale to set for example 9123.4 ({@code Layer.setMaxScale(9123.4)})
   */
  public void setMaxScale(double maxScale) {
    mCoreLayer.setMaxScale(maxScale);
  }

  /**
   * Returns the minimum scale this Layer will be visible in.
   *
   * @return the minimum scale this Layer will be visible in
   */
  public double getMinScale() {
    return mCoreLayer.getMinScale();
  }

  /**
   * Sets the minimum scale this Layer will be visible in.
   *
   * @param minScale to set for example 9123.4 ({@code Layer.setMinScale(9123.4)})
   */
  public void setMinScale(double minScale) {
    mCoreLayer.setMinScale(minScale);
  }

  /**
   * Gets the Layer name.
   *
   * @return the layer name
   */
  @Override
  public String getName() {
    // The name is read through the content delegate but written straight to the core in setName.
    return mLayerContentInner.getName();
  }

  /**
   * Sets the layer name.
   *
   * @param name the new layer name ({@code Layer.setName("My layer")})
   */
  public void setName(String name) {
    mCoreLayer.setName(name);
  }

  /**
   * Gets the opacity value.
   *
   * @return opacity value of the Layer
   */
  public float getOpacity() {
    return mCoreLayer.getOpacity();
  }

  /**
   * Sets the opacity value.
   * <p>
   * The following example sets the Layer's opacity to 90%:
   * <p>
   * {@code Layer.setOpacity(0.9f)}
   *
   * @param opacity the new layer opacity
   */
  public void setOpacity(float opacity) {
    mCoreLayer.setOpacity(opacity);
  }

  /**
   * Gets the item that underlies this layer.
   *
   * @return the item
   */
  public Item getItem() {
    // A subclass constructor may already have set mItem, in which case the core item is never read
    // here.
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreLayer.getItem());
    }
    return mItem;
  }

  /**
   * Returns the spatial reference of the layer.
   *
   * @return SpatialReference of the layer
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      // This is wrapped once on first access and reused afterwards, like the full extent.
      mSpatialReference = SpatialReference.createFromInternal(mCoreLayer.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns whether identify is enabled for this layer.
   *
   * @return Returns if layer is identifiable
   */
  public boolean isIdentifyEnabled() {
    return mCoreLayer.isIdentifyEnabled();
  }

  /**
   * Returns whether the visibility of this layer can be changed.
   *
   * @return true if the layer's visibility can be changed.
   */
  @Override
  public boolean canChangeVisibility() {
    return mLayerContentInner.canChangeVisibility();
  }

  /**
   * Returns whether the layer is currently visible.
   *
   * @return true if the layer is currently visible.
   */
  @Override
  public boolean isVisible() {
    return mLayerContentInner.isVisible();
  }

  /**
   * Sets whether the layer is currently visible.
   *
   * @param visible set to true for the layer to be visible and false to not be visible.
   */
  @Override
  public void setVisible(boolean visible) {
    mLayerContentInner.setVisible(visible);
  }

  /**
   * Returns whether the layer is visible at the given view scale.
   *
   * @param viewScale to check for visibility at.
   * @return true if the layer is visible at the given view scale.
   */
  @Override
  public boolean isVisibleAtScale(double viewScale) {
    return mLayerContentInner.isVisibleAtScale(viewScale);
  }

  /**
   * Whether the layer can be shown in the legend.
   *
   * @return true if the layer can be shown in the legend
   */
  @Override
  public boolean canShowInLegend() {
    return mLayerContentInner.canShowInLegend();
  }

  /**
   * Set whether the layer can be shown in the legend.
   *
   * @param canShowInLegend true if the layer can be shown in the legend and false otherwise.
   */
  @Override
  public void setCanShowInLegend(boolean canShowInLegend) {
    mLayerContentInner.setCanShowInLegend(canShowInLegend);
  }

  /**
   * Gets the sub layer contents.
   *
   * @return a sub layer contents list.
   */
  @Override
  public ListenableList<LayerContent> getSubLayerContents() {
    return mLayerContentInner.getSubLayerContents();
  }

  /**
   * Fetches the legend infos of the layer asynchronously.
   *
   * @return a future providing a List of LegendInfo.
   */
  @Override
  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    return mLayerContentInner.fetchLegendInfosAsync();
  }

  /**
   * Provide a Listenable Future that handles the request.
   *
   * @param coreRequest request to process
   * @return provided future
   */
  protected abstract ListenableFuture<?> onRequestRequired(CoreRequest coreRequest);

  /**
   * Gets the load status of this instance.
   *
   * @return <code>LoadStatus</code> of this instance
   * @see LoadStatus
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Gets the load error of this instance.
   *
   * @return <code>ArcGISRuntimeException</code> of this instance
   * @see ArcGISRuntimeException
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Initiates loading.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Retries loading for previously failed load operation.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Cancels asynchronous loading of this instance.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Adds a done loading listener which fires when loading completes.
   *
   * @param loadListener a listener that waits for done loading events
   */
  @Override
  public void addDoneLoadingListener(Runnable loadListener) {
    mLoadableInner.addDoneLoadingListener(loadListener);
  }

  /**
   * Removes a previously added done loading listener.
   *
   * @param loadListener a <code>Runnable</code> callback that was added before
   *
   * @return <code>true</code> if the specified listener was successfully removed from this instance, else
   *         <code>false</code>
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable loadListener) {
    return mLoadableInner.removeDoneLoadingListener(loadListener);
  }

  /**
   * Adds a load status changed listener which fires when the LoadStatus changes.
   *
   * @param statusListener a listener that waits for status changed events
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener statusListener) {
    mLoadableInner.addLoadStatusChangedListener(statusListener);
  }

  /**
   * Removes a previously added load status changed listener.
   *
   * @param loadListener a <code>LoadStatusChangedListener</code> that was added before
   *
   * @return <code>true</code> if the specified listener was successfully removed from this instance, else
   *         <code>false</code>
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadListener);
  }

  /**
   * Called when a Layer is done loading.
   */
  protected void onDoneLoadingInternal() {

  }

  /**
   * Returns the corresponding internal instance.
   *
   * @return internal instance
   */
  public CoreLayer getInternal() {
    // Returns the core object itself, not a copy; subclasses override this with their narrower
    // core type.
    return mCoreLayer;
  }
}
