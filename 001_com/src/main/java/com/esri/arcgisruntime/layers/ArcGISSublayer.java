package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.layers.LayerContentAdapter;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A sublayer of a layer such as {@link ArcGISTiledLayer}, or a sublayer of another {@code ArcGISSublayer}.
 */
public abstract class ArcGISSublayer implements RemoteResource, LayerContent, Loadable, PopupSource {

  private final CoreLoadableAdapter mLoadableInner;
  private final CoreArcGISSublayer mCoreArcGISSublayer;
  private final SublayerList mSublayers;
  private final LayerContentAdapter mLayerContentInner;
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private PopupDefinition mPopupDefinition;
  private ArcGISMapServiceSublayerInfo mArcGISMapServiceSublayerInfo;
  private Renderer mRenderer;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * The core peer must be stored before the adapters below are built, because each adapter is
   * handed mCoreArcGISSublayer and would otherwise receive null.
   */
  protected ArcGISSublayer(CoreArcGISSublayer coreArcGISSublayer) {
    mCoreArcGISSublayer = coreArcGISSublayer;
    mLoadableInner = new CoreLoadableAdapter(this, mCoreArcGISSublayer, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest request) {
        // A null future means handleRequest already answered the request (with an error), so
        // nothing is left to wait for and the request is disposed at once.
        ListenableFuture<?> future = handleRequest(request);
        if (future == null) {
          request.dispose();
        } else {
          // Otherwise the request, its future and mPendingRequests go to a RequestDisposer, which
          // is started here rather than the request being disposed while the future may still be
          // running.
          new RequestDisposer(request, future, mPendingRequests).start();
        }
      }
    });
    mLayerContentInner = new LayerContentAdapter(this, mCoreArcGISSublayer);
    // The sublayer list wraps the core sublayers fetched once here, at construction.
    mSublayers = new SublayerList(mCoreArcGISSublayer.getSublayers());
  }

  /**
   * Gets the Id of the sub-layer.
   */
  public long getId() {
    return mCoreArcGISSublayer.getId();
  }

  /**
   * Gets the sublayers associated with this sublayer.
   */
  public ListenableList<ArcGISSublayer> getSublayers() {
    return mSublayers;
  }

  /**
   * Gets the minimum scale for the sub-layer.
   */
  public double getMinScale() {
    return mCoreArcGISSublayer.getMinScale();
  }

  /**
   * Gets the maximum scale for the sub-layer.
   */
  public double getMaxScale() {
    return mCoreArcGISSublayer.getMaxScale();
  }

  /**
   * Gets the definition expression of the sub-layer.
   */
  public String getDefinitionExpression() {
    return mCoreArcGISSublayer.getDefinitionExpression();
  }

  /**
   * Gets the ArcGISMapServiceSublayerInfo for the sublayer.
   */
  public ArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
    // Converted from the core peer on first use and cached; if the conversion yields null, nothing
    // is cached and the next call converts again.
    if (mArcGISMapServiceSublayerInfo == null) {
      mArcGISMapServiceSublayerInfo = ArcGISMapServiceSublayerInfo
          .createFromInternal(mCoreArcGISSublayer.getMapServiceSublayerInfo());
    }
    return mArcGISMapServiceSublayerInfo;
  }

  /**
   * Gets the opacity of the sublayer.
   */
  public float getOpacity() {
    return mCoreArcGISSublayer.getOpacity();
  }

  /**
   * Gets the renderer that is used to display all of the features of the sublayer.
   */
  public Renderer getRenderer() {
    if (mRenderer == null) {
      // Cached after the first conversion, so later changes to the core renderer are not picked up
      // unless setRenderer replaces the cached value.
      mRenderer = EnumConverter.toRenderer(mCoreArcGISSublayer.getRenderer());
    }
    return mRenderer;
  }


  /**
   * Sets the renderer that is used to display all the features in this sublayer.
   */
  protected void setRenderer(Renderer renderer) {
    // Only the cached wrapper is replaced here; the core peer's renderer is not touched.
    mRenderer = renderer;
  }

  /**
   * Gets a value that determines whether the sublayer's symbols should scale with the map.
   */
  public boolean canScaleSymbols() {
    return mCoreArcGISSublayer.getScaleSymbols();
  }

  /**
   * Gets a value determining whether labels are enabled for the sublayer.
   */
  public boolean isLabelsEnabled() {
    return mCoreArcGISSublayer.isLabelsEnabled();
  }

  /**
   * Gets the name of the sublayer.
   */
  @Override
  public String getName() {
    // The sublayer's name is the core peer's text.
    return mCoreArcGISSublayer.getText();
  }

  /**
   * Gets the PopupDefinition for the ArcGISSublayer.
   */
  @Override
  public PopupDefinition getPopupDefinition() {
    // Cached after the first read. A null cache, which is also the state after
    // setPopupDefinition(null), makes the next call read from the core peer again.
    if (mPopupDefinition == null) {
      mPopupDefinition = PopupDefinition.createFromInternal(mCoreArcGISSublayer.getPopupDefinition());
    }
    return mPopupDefinition;
  }

  /**
   * Sets the current pop-up definition for the ArcGISSublayer.
   */
  @Override
  public void setPopupDefinition(PopupDefinition popupDefinition) {
    // The core peer is updated before the cache so both hold the same definition; null clears the
    // core definition and the cache.
    mCoreArcGISSublayer.setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
    mPopupDefinition = popupDefinition;
  }

  /**
   * Gets a value indicating whether or not pop-ups are enabled for this layer.
   */
  @Override
  public boolean isPopupEnabled() {
    return mCoreArcGISSublayer.isPopupEnabled();
  }

  /**
   * Sets a value determining whether pop-ups are enabled for this layer.
   * 
   * @param popupEnabled whether pop-ups are enabled
   */
  @Override
  public void setPopupEnabled(boolean popupEnabled) {
    mCoreArcGISSublayer.setPopupEnabled(popupEnabled);
  }

  /**
   * Gets a value that indicates whether the layer or sublayer is currently visible.
   */
  @Override
  public boolean isVisible() {
    return mLayerContentInner.isVisible();
  }

  /**
   * Sets a value that indicates whether the layer or sublayer is visible.
   */
  @Override
  public void setVisible(boolean visible) {
    mLayerContentInner.setVisible(visible);
  }

  /**
   * Fetches legend information for this layer.
   * 
   * @return a listenable future that will listen for when the legend information is retrieved
   **/
  @Override
  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    return mLayerContentInner.fetchLegendInfosAsync();
  }

  /**
   * Gets a value that indicates whether the layer or sublayer can be included in the legend.
   */
  @Override
  public boolean canShowInLegend() {
    return mLayerContentInner.canShowInLegend();
  }

  /**
   * Sets a value that indicates whether the layer is shown in the legend.
   */
  @Override
  public void setCanShowInLegend(boolean canShowInLegend) {
    mLayerContentInner.setCanShowInLegend(canShowInLegend);
  }

  /**
   * Gets a list of sub-layer contents contained in this Layer.
   * 
   * @return a list of sub-layer contents
   */
  @Override
  public ListenableList<LayerContent> getSubLayerContents() {
    return mLayerContentInner.getSubLayerContents();
  }

  /**
   * Returns true if this Layer is visible at the scale.
   * 
   * @param scale applying to the map
   */
  @Override
  public boolean isVisibleAtScale(double scale) {
    return mLayerContentInner.isVisibleAtScale(scale);
  }

  /**
   * Indicates whether the layer can change visibility.
   */
  @Override
  public boolean canChangeVisibility() {
    return mLayerContentInner.canChangeVisibility();
  }

  /**
   * Returns the loading status of the sublayer.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Returns the ArcGISRuntimeException that caused loading to fail. See {@link #retryLoadAsync()} for retrying a load
   * that has failed.
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Initiates loading of the ArcGISSublayer.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Retries loading the ArcGISSublayer.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Cancels an ongoing load for this Loadable.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Adds a listener that will be notified when this Loadable has finished loading or retrying loading.
   */
  @Override
  public void addDoneLoadingListener(Runnable doneLoadingListener) {
    mLoadableInner.addDoneLoadingListener(doneLoadingListener);
  }

  /**
   * Removes a previously added Loadable done loading listener.
   * 
   * @return {@code true} if the listener was removed, {@code false} otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable doneLoadingListener) {
    return mLoadableInner.removeDoneLoadingListener(doneLoadingListener);
  }

  /**
   * Adds a listener that will be notified when a Loadable's LoadStatus changes.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes a load status changed listener.
   * 
   * @return {@code true} if the listener was removed, {@code false} otherwise
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Sets the {@link Credential} for loading the sublayer from a secured server.
   */
  @Override
  public void setCredential(Credential credential) {
    // Kept only on the Java side; request handling receives this sublayer through
    // RequestHelper.sendRequest.
    mCredential = credential;
  }

  /**
   * Gets the request credential for the {@link ArcGISSublayer}.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the request configuration that will be used as the default for loading the {@link ArcGISSublayer} from a
   * server.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets the request configuration that will be used as the default for loading the {@link ArcGISSublayer} from a
   * server.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Returns the URL pointing to the sublayer, or null if there is no map service sublayer info.
   */
  @Override
  public String getUri() {
    // getMapServiceSublayerInfo() must run before the field is read, because it is what fills
    // mArcGISMapServiceSublayerInfo.
    return getMapServiceSublayerInfo() == null ? null : mArcGISMapServiceSublayerInfo.getUrl();
  }

  /**
   * Provides access to the native peer.
   */
  public CoreArcGISSublayer getInternal() {
    return mCoreArcGISSublayer;
  }

  /**
   * Returns a copy of this {@link ArcGISSublayer}.
   */
  public abstract ArcGISSublayer copy();

  /**
   * Copies the credential and request configuration to the provided {@link ArcGISSublayer}.
   */
  protected void copyTo(ArcGISSublayer copy) {
    // Credential and request configuration live only in these Java fields, so the copy needs its
    // own copy() of each rather than a shared instance; null stays null.
    copy.mCredential = mCredential == null ? null : mCredential.copy();
    copy.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
  }

  /**
   * Only load requests are supported. Any other type, or any exception while sending, is reported
   * back through request.handleResponse(null, ex), and null is returned so the listener disposes
   * the request.
   */
  private ListenableFuture<?> handleRequest(CoreRequest request) {
    ListenableFuture<?> task = null;
    try {
      switch (request.getObjectType()) {
        case LOADREQUEST:
          task = RequestHelper.sendRequest(request, this);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception ex) {
      request.handleResponse(null, ex);
    }
    return task;
  }
}
