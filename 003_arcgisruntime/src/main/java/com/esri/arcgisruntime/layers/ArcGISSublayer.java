package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.layercontent.LayerContentDelegate;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.ParameterConverter;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSublayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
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
 * Sublayer of an ArcGIS map layer, such as an {@link ArcGISMapImageLayer}.
 */
public abstract class ArcGISSublayer implements RemoteResource, LayerContent, Loadable, PopupSource {

    /**
     * Shared with the subclass, which keeps its own typed reference to the same core object.
     */
    private final CoreArcGISSublayer mCoreArcGISSublayer;
    private final SublayerList mSublayers;
    /**
     * The Java wrappers below are cached on first access and returned as the same instances
     * afterwards.
     */
    private PopupDefinition mPopupDefinition;
    private ArcGISMapServiceSublayerInfo mArcGISMapServiceSublayerInfo;
    private Renderer mRenderer;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private final LayerContentDelegate mLayerContentInner;
    /**
     * Requests still in flight. Initialised at declaration, so the list exists before the load
     * listener set up in the constructor can fire.
     */
    private final List<PendingRequest> mPendingRequests = new ArrayList<>();
    private final LoadableDelegate mLoadableInner;

    protected ArcGISSublayer(CoreArcGISSublayer internalObj) {
        mCoreArcGISSublayer = internalObj;

        // The core sublayer raises a request whenever loading needs network data. Each one becomes
        // a future and a PendingRequest tracked in mPendingRequests.
        mLoadableInner = new LoadableDelegate(this, mCoreArcGISSublayer, new RequestRequiredListener() {
            @Override
            public void onRequestRequired(CoreRequest request) {
                // Throws for any request type other than LOADREQUEST, inside the listener
                // callback.
                ListenableFuture<?> future = createRequestFuture(request);
                new PendingRequest(request, future, mPendingRequests).start();
            }
        });
        mLayerContentInner = new LayerContentDelegate(this, mCoreArcGISSublayer);
        // Built once from the core list, so getSublayers always returns the same list.
        mSublayers = new SublayerList(mCoreArcGISSublayer.getSublayers());
    }

    /**
     * Gets the id of the ArcGISSublayer.
     * 
     * @return ID.
     */
    public long getId() {
        // Returned as long even though the subclass constructors take an int id.
        return mCoreArcGISSublayer.getId();
    }

    /**
     * Gets the sublayers contained in the ArcGISSublayer.
     * 
     * @return List of sublayers.
     */
    public ListenableList<ArcGISSublayer> getSublayers() {
        return mSublayers;
    }

    /**
     * Gets the minimum scale of the ArcGISSublayer.
     * 
     * @return Minimum scale.
     */
    public double getMinScale() {
        return mCoreArcGISSublayer.getMinScale();
    }

    /**
     * Gets the maximum scale of the ArcGISSublayer.
     * 
     * @return Maximum scale.
     */
    public double getMaxScale() {
        return mCoreArcGISSublayer.getMaxScale();
    }

    /**
     * Gets definition expression for filtering content within the ArcGISSublayer.
     * 
     * @return Definition Expression.
     */
    public String getDefinitionExpression() {
        return mCoreArcGISSublayer.getDefinitionExpression();
    }

    /**
     * Gets the information about the ArcGISMapServiceSublayer.
     * 
     * @return MapServiceSublayerInfo for ArcGISSublayer
     */
    public ArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
        // If the core has no info, the field stays null and the core is asked again on each call.
        if (mArcGISMapServiceSublayerInfo == null) {
            mArcGISMapServiceSublayerInfo = ArcGISMapServiceSublayerInfo
                    .createFromInternal(mCoreArcGISSublayer.getMapServiceSublayerInfo());
        }
        return mArcGISMapServiceSublayerInfo;
    }

    /**
     * Gets the opacity level of the ArcGISSublayer's symbol fill.
     * 
     * @return The opacity.
     */
    public float getOpacity() {
        return mCoreArcGISSublayer.getOpacity();
    }

    /**
     * Gets the renderer from the ArcGISSublayer. If none has been set, the underlying native {@link Renderer} is
     * wrapped on first call.
     * 
     * @return The renderer.
     */
    public Renderer getRenderer() {
        if (mRenderer == null) {
            // Wrapped from the core renderer only while no renderer is cached; a renderer set
            // through setRenderer is returned as is.
            mRenderer = EnumConverter.toRenderer(mCoreArcGISSublayer.getRenderer());
        }
        return mRenderer;
    }

    /**
     * Sets the renderer for the ArcGISSublayer which will be used to render the ArcGISSublayer source.
     * 
     * @param renderer
     *            Renderer being used.
     */
    protected void setRenderer(Renderer renderer) {
        // Only updates the cached Java object. A subclass overriding this must also apply the
        // renderer to its core sublayer, as ArcGISMapImageSublayer does.
        mRenderer = renderer;
    }

    /**
     * Gets whether symbols will scale with the map when being rendered.
     * 
     * @return Whether this ArcGISSublayer will have scaling symbols.
     */
    public boolean canScaleSymbols() {
        return mCoreArcGISSublayer.getScaleSymbols();
    }

    /**
     * Gets whether labels are enabled for this ArcGISSublayer.
     * 
     * @return Whether labels are enabled.
     */
    public boolean isLabelsEnabled() {
        return mCoreArcGISSublayer.getLabelsEnabled();
    }

    /**
     * Gets the name of the ArcGISSublayer.
     * 
     * @return Name.
     */
    @Override
    public String getName() {
        return mCoreArcGISSublayer.getName();
    }

    /**
     * Gets the PopupDefinition that defines what content and formatting to show for popups.
     * 
     * @return PopupDefinition Definition for popups.
     */
    @Override
    public PopupDefinition getPopupDefinition() {
        if (mPopupDefinition == null) {
            // Wrapped once; setPopupDefinition replaces this cache.
            mPopupDefinition = PopupDefinition.createFromInternal(mCoreArcGISSublayer.getPopupDefinition());
        }

        return mPopupDefinition;
    }

    /**
     * Sets the PopupDefinition that defines what content and formatting to show for popups.
     * 
     * @param popupDefinition
     *            Definition for popups.
     */
    @Override
    public void setPopupDefinition(PopupDefinition popupDefinition) {
        // Null is passed through to the core. The cache then holds null, so the next get wraps
        // whatever the core returns.
        mCoreArcGISSublayer.setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
        mPopupDefinition = popupDefinition;
    }

    /**
     * Gets whether popups are enabled for this ArcGISSublayer.
     * 
     * @return Whether popups are enabled.
     */
    @Override
    public boolean isPopupEnabled() {
        return mCoreArcGISSublayer.getPopupEnabled();
    }

    /**
     * Sets whether popups are enabled for this ArcGISSublayer.
     * 
     * @param enabled
     *            Whether popups are enabled.
     */
    @Override
    public void setPopupEnabled(boolean enabled) {
        mCoreArcGISSublayer.setPopupEnabled(enabled);
    }

    /**
     * Gets whether the layer is visible or not.
     * 
     * @return Whether the layer is visible.
     */
    @Override
    public boolean isVisible() {
        // Visibility, legend and scale checks are delegated to LayerContentDelegate, which works
        // on the same core sublayer.
        return mLayerContentInner.isVisible();
    }

    /**
     * Sets the layer's visibility.
     * 
     * @param visible
     *            Whether the layer is visible.
     */
    @Override
    public void setVisible(boolean visible) {
        mLayerContentInner.setVisible(visible);
    }

    /**
     * Fetches asynchronously the accompanying legend information for the layer.
     * 
     * @return Legend info entries.
     */
    @Override
    public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
        return mLayerContentInner.fetchLegendInfosAsync();
    }

    /**
     * Returns whether a layer has its legend information shown in a legend.
     * 
     * @return Whether the legend information is shown.
     */
    @Override
    public boolean canShowInLegend() {
        return mLayerContentInner.canShowInLegend();
    }

    /**
     * Sets whether a layer has its legend information shown in a legend.
     * 
     * @param canShowInLegend
     *            Whether legend information should be shown.
     */
    @Override
    public void setCanShowInLegend(boolean canShowInLegend) {
        mLayerContentInner.setCanShowInLegend(canShowInLegend);
    }

    /**
     * Gets the sublayer contents.
     * 
     * @return Sublayer contents.
     */
    @Override
    public ListenableList<LayerContent> getSubLayerContents() {
        return mLayerContentInner.getSubLayerContents();
    }

    /**
     * Returns whether the layer is visible at the specified scale.
     * 
     * @param scale
     *            Scale to check visibility for.
     * @return Whether the layer is visible at the specified scale.
     */
    @Override
    public boolean isVisibleAtScale(double scale) {
        return mLayerContentInner.isVisibleAtScale(scale);
    }

    /**
     * Returns whether a layer visibility can be changed.
     * 
     * @return Whether layer visibility can be changed.
     */
    @Override
    public boolean canChangeVisibility() {
        return mLayerContentInner.canChangeVisibility();
    }

    /**
     * The Loadable methods forward to mLoadableInner, which owns load state and listeners for this
     * core sublayer.
     */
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
     * Sets the credential to use with this ArcGISSublayer. The previous Credential gets replaced.
     * 
     * @param credential
     *            the Credential to use.
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * Get the Credential currently used with this ArcGISSublayer.
     * 
     * @return the Credential currently used.
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the request configuration for the ArcGISSublayer. The previous RequestConfiguration gets replaced.
     * 
     * @param requestConfiguration
     *            the request configuration.
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Get the request configuration used with this ArcGISSublayer.
     * 
     * @return the request configuration used.
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Gets the URL to the ArcGISSublayer used by the data source. Returns null if no
     * {@link ArcGISMapServiceSublayerInfo} is available.
     *
     * @return the URL to the data source.
     */
    @Override
    public String getUri() {
        // The getter call fills mArcGISMapServiceSublayerInfo before the field is read. Returns
        // null when no sublayer info exists.
        return getMapServiceSublayerInfo() == null ? null : mArcGISMapServiceSublayerInfo.getUrl();
    }

    public CoreArcGISSublayer getInternal() {
        return mCoreArcGISSublayer;
    }

    /**
     * Implementations copy the core sublayer, then call copyTo so the copy gets its own credential
     * and request configuration.
     */
    public abstract ArcGISSublayer copy();

    /**
     * Copies the credential and request configuration of this sublayer to the given sublayer.
     *
     * @param copy
     *            the sublayer receiving the copies.
     */
    protected void copyTo(ArcGISSublayer copy) {
        // Null stays null; otherwise each value is duplicated, so later changes to this sublayer
        // do not reach the copy.
        copy.mCredential = (mCredential == null) ? null : mCredential.copy();
        copy.mRequestConfiguration = (mRequestConfiguration == null) ? null : mRequestConfiguration.copy();
    }

    private ListenableFuture<?> createRequestFuture(CoreRequest request) {
        ListenableFuture<?> operation;
        // Only load requests are handled. Sublayers pass false as the flag where
        // ArcGISMapImageLayer passes true, and send POST only when the core request says so.
        switch (request.getObjectType()) {
            case LOADREQUEST:
                operation = RequestHandler
                        .executeParameterRequest(request, this, request.getUri(),
                                ParameterConverter.convertParameters(request.getParameters()), false,
                                request.getHttpOperation() == HttpOperation.POST);
                break;
            default:
                throw new UnsupportedOperationException("Not implemented");
        }
        return operation;
    }
}
