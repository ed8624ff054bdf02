package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * A scene layer. Supports loading from a service URL or a portal item.
 */
public final class ArcGISSceneLayer extends Layer implements RemoteResource {

    /**
     * Passing false means the constructor does not add the wrapper itself; wrappers made through
     * this callback come only from getOrCreate.
     */
    private static final WrapperCache.Callback<CoreArcGISSceneLayer, ArcGISSceneLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreArcGISSceneLayer, ArcGISSceneLayer>() {
        @Override
        public ArcGISSceneLayer create(CoreArcGISSceneLayer arg) {
            return new ArcGISSceneLayer(arg, false);
        }
    };

    private static final WrapperCache<CoreArcGISSceneLayer, ArcGISSceneLayer> WRAPPER_CACHE = new WrapperCache<>(
            WRAPPER_CALLBACK);

    private final CoreArcGISSceneLayer mCoreArcGISSceneLayer;

    /**
     * Held only on this wrapper; copy() duplicates them explicitly.
     */
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;

    private ArcGISSceneLayer(CoreArcGISSceneLayer internalObj, boolean addToCache) {
        super(internalObj);
        mCoreArcGISSceneLayer = internalObj;
        if (addToCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISSceneLayer);
        }
    }

    /**
     * Creates a new scene layer from the service URL.
     *
     * @param dataSourceUri
     *            the service URL
     */
    public ArcGISSceneLayer(String dataSourceUri) {
        // A null URL fails in the static helper before a core layer is built. mItem is not set on
        // this path.
        this(createCoreSceneLayerFromUrl(dataSourceUri), true);
    }

    /**
     * Creates a new scene layer from the portal item.
     *
     * @param portalItem
     *            the portal item
     */
    public ArcGISSceneLayer(PortalItem portalItem) {
        this(createCoreSceneLayerFromPortalItem(portalItem), true);
        // Only this constructor sets mItem, and it stores the caller's item as given.
        mItem = portalItem;
    }

    private static CoreArcGISSceneLayer createCoreSceneLayerFromUrl(String dataSourceUri) {
        Preconditions.checkNotNull(dataSourceUri, "dataSourceUri");
        return new CoreArcGISSceneLayer(dataSourceUri);
    }

    private static CoreArcGISSceneLayer createCoreSceneLayerFromPortalItem(PortalItem portalItem) {
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CoreArcGISSceneLayer(portalItem.getInternal());
    }

    /**
     * Creates a copy of this scene layer, including its credential and request configuration.
     *
     * @return the new scene layer object.
     */
    public ArcGISSceneLayer copy() {

        // The core copy does not carry the wrapper-held credential and configuration; the next two
        // lines copy them so the copy does not share them.
        ArcGISSceneLayer copy = createFromInternal((CoreArcGISSceneLayer) mCoreArcGISSceneLayer.copy());

        copy.mCredential = (mCredential == null) ? null : mCredential.copy();
        copy.mRequestConfiguration = (mRequestConfiguration == null) ? null : mRequestConfiguration.copy();
        return copy;
    }

    /**
     * Load requests and scene data requests both go through executeRequest. They differ only in
     * the boolean flag, true for load and false for scene; other types throw.
     */
    @Override protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        ListenableFuture<?> operation = null;
        switch (request.getObjectType()) {
            case LOADREQUEST:
                operation = RequestHandler
                        .executeRequest(request, this, request.getUri(), true);
                break;
            case SCENEREQUEST:
                operation = RequestHandler
                        .executeRequest(request, this, request.getUri(), false);
                break;
            default:
                throw new UnsupportedOperationException("Not implemented");
        }
        return operation;
    }

    /**
     * Get the credential currently used with this scene layer.
     *
     * @return the credential currently used.
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the credential to use with this scene layer. The previous Credential gets replaced.
     *
     * @param credential
     *            the credential to use.
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * Returns the request configuration used with this scene layer.
     *
     * @return the request configuration used.
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Sets the request configuration for the scene layer. The previous RequestConfiguration gets replaced.
     * 
     * @param requestConfiguration
     *            the request configuration.
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;

    }

    /**
     * Returns the URI of the data source used by the scene layer.
     *
     * @return the URI of the data source.
     */
    @Override
    public String getUri() {
        return mCoreArcGISSceneLayer.getUrl();
    }

    /**
     * Returns the name of the layer once it is loaded, otherwise null.
     *
     * @return the layer name, or null if not loaded.
     */
    @Override
    public String getName() {
        // Before loading finishes, or when it fails, this returns null instead of whatever the
        // base class holds.
        if (getLoadStatus() == LoadStatus.LOADED) {
            return super.getName();
        }
        return null;
    }

    /**
     * Creates a new scene layer object from the provided CoreObject.
     * 
     * @param internalObj
     *            CoreArcGISSceneLayer object.
     * @return Created ArcGISSceneLayer object.
     */
    public static ArcGISSceneLayer createFromInternal(CoreArcGISSceneLayer internalObj) {
        // A null core object returns null; otherwise the one cached wrapper for that core layer.
        return internalObj != null ? WRAPPER_CACHE.get(internalObj) : null;
    }
}
