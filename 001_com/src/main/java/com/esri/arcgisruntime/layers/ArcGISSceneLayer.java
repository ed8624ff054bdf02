package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * Java wrapper over a CoreArcGISSceneLayer, kept one per core layer through WRAPPER_CACHE. The
 * credential and request configuration are held on the Java side.
 */
public final class ArcGISSceneLayer extends Layer implements RemoteResource {

    /**
     * Cache-miss path. useCache is false so the constructor does not register the wrapper, and
     * mItem is not set here.
     */
    private static final WrapperCache.Callback<CoreArcGISSceneLayer, ArcGISSceneLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreArcGISSceneLayer, ArcGISSceneLayer>() {
        @Override
        public ArcGISSceneLayer create(CoreArcGISSceneLayer internal) {
            return new ArcGISSceneLayer(internal, false);
        }
    };


    private static final WrapperCache<CoreArcGISSceneLayer, ArcGISSceneLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
    private final CoreArcGISSceneLayer mCoreArcGISSceneLayer;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private FeatureTable mFeatureTable;

    /**
     * Constructs Scene Layer private to enable use of WrapperCache.
     */
    private ArcGISSceneLayer(CoreArcGISSceneLayer internal, boolean useCache) {
        super(internal);
        mCoreArcGISSceneLayer = internal;
        if (useCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISSceneLayer);
        }
    }

    /**
     * Creates a SceneLayer referenced by a url.
     *
     * @param dataSourceUri the URI of the scene data source
     */
    public ArcGISSceneLayer(String dataSourceUri) {
        // The null check runs in a static helper because this(...) must come first, so no core
        // layer is created for a null URI.
        this(createCoreLayerFromDataSourceUri(dataSourceUri), true);
    }

    /**
     * Creates a SceneLayer referenced by a portal item.
     *
     * @param portalItem the portal item of the scene layer
     */
    public ArcGISSceneLayer(PortalItem portalItem) {
        this(createCoreLayerFromPortalItem(portalItem), true);
        // Only this constructor sets mItem, after the private constructor has already registered
        // the wrapper. The layer therefore holds the caller's PortalItem instance.
        mItem = portalItem;
    }

    /**
     * Selects the given feature.
     *
     * @param feature the feature to select or highlight
     */
    public void selectFeature(Feature feature) {
        Preconditions.checkNotNull(feature, "feature");
        mCoreArcGISSceneLayer.selectFeature(feature.getInternal());
    }

    /**
     * Selects the given features typically for highlighting purposes.
     *
     * @param features the features to select or highlight
     */
    public void selectFeatures(Iterable<Feature> features) {
        // The cast makes the Iterable resolve to the Object-typed checkNotNull.
        Preconditions.checkNotNull((Object) features, "features");
        mCoreArcGISSceneLayer
                .selectFeatures(ElementConverter.toCoreVector(features, Feature.class));
    }

    /**
     * Returns the currently selected features.
     *
     * @return a {@link ListenableFuture} which wraps a {@link FeatureQueryResult}
     */
    public ListenableFuture<FeatureQueryResult> getSelectedFeaturesAsync() {
        // The future completes with a FeatureQueryResult wrapped from the core element.
        return new CoreTaskFuture(mCoreArcGISSceneLayer.getSelectedFeatures()) {
            @Override
            protected FeatureQueryResult convertResult(CoreElement element) {
                return FeatureQueryResult.createFromInternal(element.asFeatureQueryResult());
            }
        };
    }

    public void unselectFeature(Feature feature) {
        Preconditions.checkNotNull(feature, "feature");
        mCoreArcGISSceneLayer.unselectFeature(feature.getInternal());
    }

    /**
     * Unselects the given features.
     *
     * @param features the features to unselect
     */
    public void unselectFeatures(Iterable<Feature> features) {
        // The cast makes the Iterable resolve to the Object-typed checkNotNull.
        Preconditions.checkNotNull((Object) features, "features");
        mCoreArcGISSceneLayer.unselectFeatures(ElementConverter.toCoreVector(features, Feature.class));
    }

    /**
     * Clears the current layer selection.
     */
    public void clearSelection() {
        mCoreArcGISSceneLayer.clearSelection();
    }

    private static CoreArcGISSceneLayer createCoreLayerFromDataSourceUri(String dataSourceUri) {
        Preconditions.checkNotNull(dataSourceUri, "dataSourceUri");
        return new CoreArcGISSceneLayer(dataSourceUri);
    }

    private static CoreArcGISSceneLayer createCoreLayerFromPortalItem(PortalItem portalItem) {
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CoreArcGISSceneLayer(portalItem.getInternal());
    }

    /**
     * Creates a copy of the SceneLayer, including copies of its credential and request configuration.
     *
     * @return a new copy of the SceneLayer
     */
    public ArcGISSceneLayer copy() {
        // copyLayer gives a new core layer, wrapped through the cache callback, so mItem is not
        // carried over. Credential and request configuration are copied rather than shared; null
        // stays null. The feature table is read again from the copied core layer when first
        // requested.
        ArcGISSceneLayer copy = createFromInternal((CoreArcGISSceneLayer) mCoreArcGISSceneLayer.duplicate());
        copy.mCredential = this.mCredential == null ? null : this.mCredential.copy();
        copy.mRequestConfiguration = this.mRequestConfiguration == null ? null : this.mRequestConfiguration.copy();
        return copy;
    }

    /**
     * Gets the layer's FeatureTable.
     *
     * @return the feature table of the layer
     */
    public FeatureTable getFeatureTable() {
        // Converted on the first call; later calls return the same FeatureTable object.
        if (mFeatureTable == null) {
            mFeatureTable = EnumConverter.toJava(mCoreArcGISSceneLayer.getFeatureTable());
        }
        return mFeatureTable;
    }

    /**
     * Load and scene requests are sent through RequestHelper with this layer as the remote
     * resource. Any other type, and any exception thrown while sending, is reported to the core
     * request through handleResponse(null, e). In those cases null is returned.
     */
    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        ListenableFuture<?> result = null;
        try {
            switch (request.getObjectType()) {
                case LOADREQUEST:
                case SCENEREQUEST:
                    result = RequestHelper.sendRequest(request, this);
                    break;
                default:
                    throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            request.handleResponse(null, e);
        }

        return result;
    }

    /**
     * Gets the credential used to access this layer.
     *
     * @return the credentials
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the credential to access this layer.
     *
     * @param credential the credentials
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * Gets the request configuration.
     *
     * @return the request configuration, or null if none was set
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Sets the request configuration.
     *
     * @param requestConfiguration the configuration to be applied to requests
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Returns a string that points to the URI of the {@link ArcGISSceneLayer}.
     *
     * @return a string URI of the {@link ArcGISSceneLayer}
     */
    @Override
    public String getUri() {
        return mCoreArcGISSceneLayer.getUri();
    }

    /**
     * Returns the name of the layer.
     *
     * @return the name of the ArcGISSceneLayer, or null if the layer is not loaded
     */
    @Override
    public String getName() {
        // The name is null until the load status is LOADED, even if the base class holds a name.
        // This includes while loading and after a failed load.
        return (getLoadStatus() == LoadStatus.LOADED) ? super.getName() : null;
    }

    /**
     * Creates and returns an ArcGISSceneLayer instance from the specified internal instance.
     * Only creates a new instance if a match is not already cached.
     *
     * @param internal instance of CoreArcGISSceneLayer to be used in creation of ArcGISSceneLayer
     * @return the ArcGISSceneLayer instance, or null if {@code internal} is null
     */
    public static ArcGISSceneLayer createFromInternal(CoreArcGISSceneLayer internal) {
        // A null core layer gives null. Otherwise the call returns the cached wrapper, or a new
        // one made by the callback.
        return internal != null ? WRAPPER_CACHE.get(internal) : null;
    }
}
