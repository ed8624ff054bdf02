package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ApiKeyResource;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.arcgisruntime.ApiKeyResourceImpl;
import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.io.UnknownRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallbackListener;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.Collections;
import java.util.Map;

import javafx.beans.property.ReadOnlyObjectProperty;

/**
 * A basemap, which is a container for a set of base layers and reference layers. It can be created empty, from
 * layers, from a PortalItem, from a web map URL or from a BasemapStyle.
 */
public final class Basemap implements Loadable, JsonSerializable, RemoteResource, ApiKeyResource {
    /**
     * Every public call on this wrapper is forwarded to this native basemap, and the wrapper holds
     * no copy of the layer lists, name or JSON. Only the credential and the request configuration
     * below are kept on the Java side.
     */
    private final CoreBasemap mCoreBasemap;
    private final LoadableImpl mLoadableInner;
    private final ApiKeyResourceImpl mApiKeyResourceImpl;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private final LayerList mBaseLayers;
    private final LayerList mReferenceLayers;
    private Item mItem;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    private final RequestHandler mRequestHandler = new RequestHandler();

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * line 71 passes it to LoadableImpl. Its callbacks land in onRequestRequired.
     */
    private final CoreRequestRequiredCallbackListener mCoreRequestRequiredCallbackListener = new CoreRequestRequiredCallbackListener() {
        @Override
        public void requestRequired(final CoreRequest request) {
            onRequestRequired(request);
        }
    };

    /**
     * Wrappers that the cache builds on demand pass false, so the constructor skips addWrapper and
     * the cache receives the wrapper as the return value.
     */
    private static final WeakRefWrapperCache.CreateWrapperCallback<CoreBasemap, Basemap> WRAPPER_CALLBACK = new WeakRefWrapperCache.CreateWrapperCallback<CoreBasemap, Basemap>() {
        @Override
        public Basemap createWrapper(CoreBasemap coreBasemap) {
            return new Basemap(coreBasemap, false);
        }
    };

    /**
     * Maps each CoreBasemap to one Basemap wrapper. createFromInternal looks up here, and public
     * constructors add to it.
     */
    private static final WeakRefWrapperCache<CoreBasemap, Basemap> WRAPPER_CACHE = new WeakRefWrapperCache<>(
            WRAPPER_CALLBACK);

    /**
     * The order matters. The final fields must exist before initializeLayerWrappers runs, and the
     * wrapper is added to the cache only once it is fully built.
     */
    private Basemap(CoreBasemap coreBasemap, boolean addToCache) {
        mCoreBasemap = coreBasemap;
        mLoadableInner = new LoadableImpl(this, coreBasemap, mCoreRequestRequiredCallbackListener);
        mApiKeyResourceImpl = new ApiKeyResourceImpl(mCoreBasemap);
        mBaseLayers = new LayerList(mCoreBasemap.getBaseLayers());
        mReferenceLayers = new LayerList(mCoreBasemap.getReferenceLayers());
        initializeLayerWrappers();

        if (addToCache) {
            WRAPPER_CACHE.addWrapper(this, coreBasemap);
        }
    }

    /**
     * Creates an empty Basemap.
     *
     */
    public Basemap() {
        this(new CoreBasemap(), true);
    }

    /**
     * Constructs a Basemap from a single other layer.
     *
     * @param baseLayer the base layer to construct this Basemap from
     *
     */
    public Basemap(Layer baseLayer) {
        this(new CoreBasemap(), true);
        // A null layer gives an empty basemap instead of an exception.
        if (baseLayer != null) {
            mBaseLayers.add(baseLayer);
        }
    }

    /**
     * Constructs a Basemap from two collections of other layers. One collection is the base layers, and the other is
     * the reference layers.
     *
     * @param baseLayers the base layers to construct this Basemap from
     * @param referenceLayers the list of reference layers to construct this Basemap from
     *
     */
    public Basemap(Iterable<Layer> baseLayers, Iterable<Layer> referenceLayers) {
        this(new CoreBasemap(), true);
        // A null collection is skipped. Elements keep their order and go through LayerList.add one
        // by one.
        if (baseLayers != null) {
            for (Layer baseLayer : baseLayers) {
                mBaseLayers.add(baseLayer);
            }
        }
        if (referenceLayers != null) {
            for (Layer refLayer : referenceLayers) {
                mReferenceLayers.add(refLayer);
            }
        }
    }

    /**
     * Creates a Basemap from a Portal Item.
     *
     * @param portalItem the item to create the Basemap from
     *
     */
    public Basemap(PortalItem portalItem) {
        // The null check lives in the static helper because this(...) must be the first statement.
        // mItem can only be set after delegation.
        this(createCoreBasemapFromPortalItem(portalItem), true);
        mItem = portalItem;
    }

    private static CoreBasemap createCoreBasemapFromPortalItem(PortalItem portalItem) {
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CoreBasemap(portalItem.getInternal());
    }

    /**
     * Constructs a Basemap from the URL to a web map that references a portal item.
     *
     * @param webMapUrl the url to a service or Portal Item that contains a web map
     * @throws IllegalArgumentException if the URL does not reference a portal item
     *
     */
    public Basemap(String webMapUrl) {
        this(createCoreBasemapFromUrl(webMapUrl), true);
        // Only a URL that yields a CorePortalItem is accepted. Any other item, or none, throws
        // after the native basemap has been built.
        CoreItem item = mCoreBasemap.getItem();
        if (!(item instanceof CorePortalItem)) {
            throw new IllegalArgumentException ("Unable to instantiate Basemap from this webMapUrl");
        }
        mItem = PortalItem.createFromInternal((CorePortalItem)item);
    }

    private static CoreBasemap createCoreBasemapFromUrl(String webMapUrl) {
        // Null or empty input is rejected before it reaches CoreBasemap.
        Preconditions.checkNotEmpty(webMapUrl, "webMapUrl");
        return new CoreBasemap(webMapUrl);
    }

    /**
     * Creates a Basemap using one of the BasemapStyle styles.
     * Note: The basemap is not loaded on creation
     *
     * @param basemapStyle type of basemap style
     *
     */
    public Basemap(BasemapStyle basemapStyle) {
        this(createCoreBasemapFromStyle(basemapStyle), true);
    }

    private static CoreBasemap createCoreBasemapFromStyle(BasemapStyle basemapStyle) {
        Preconditions.checkNotNull(basemapStyle, "basemapStyle");
        return new CoreBasemap(CoreTypeConverterUtil.convertToInternal(basemapStyle));
    }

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

    @Override
    public ReadOnlyObjectProperty<LoadStatus> loadStatusProperty() {
        return mLoadableInner.loadStatusProperty();
    }

    @Override
    public ReadOnlyObjectProperty<ArcGISRuntimeException> loadErrorProperty() {
        return mLoadableInner.loadErrorProperty();
    }

    @Override
    public String getApiKey() {
        return mApiKeyResourceImpl.getApiKey();
    }

    @Override
    public void setApiKey(String apiKey) {
        mApiKeyResourceImpl.setApiKey(apiKey);
    }

    /**
     * Gets a layer list of the base layers of the basemap.
     *
     * @return list of the base layers of the basemap
     *
     */
    public LayerList getBaseLayers() {
        return mBaseLayers;
    }

    /**
     * Gets a list of the reference layers of the basemap.
     *
     * @return list of the reference layers of the basemap
     *
     */
    public LayerList getReferenceLayers() {
        return mReferenceLayers;
    }

    /**
     * Gets the name of the basemap.
     *
     * @return basemap name
     *
     */
    public String getName() {
        return mCoreBasemap.getName();
    }

    /**
     * Sets the name of the basemap.
     *
     * @param name the name to set
     *
     */
    public void setName(String name) {
        mCoreBasemap.setName(name);
    }

    /**
     * Returns the item that the basemap was created from.
     *
     * @return The item that the basemap was created from.
     *
     */
    public Item getItem() {
        // The item is converted on first call and kept. If the conversion gives null, it is tried
        // again on every call.
        if (mItem == null) {
            mItem = CoreTypeConverterUtil.convertToPublic(mCoreBasemap.getItem());
        }
        return mItem;
    }

    /**
     * Creates a Basemap from its JavaScript Object Notation (JSON)
     * representation.
     *
     * @param json JSON representation of the map
     *
     * @return Basemap from its JSON representation, or null if it could not be created
     * @throws IllegalArgumentException when json is null or empty
     *
     */
    public static Basemap fromJson(String json) {
        // Null or empty input throws. JSON that the native layer cannot parse returns null
        // instead.
        Preconditions.checkNotEmpty(json, "json");
        CoreBasemap coreBasemap = CoreBasemap.fromJSON(json);
        return coreBasemap == null ? null : createBasemapAndLayerWrappers(coreBasemap);
    }

    /**
     * Returns a string representation of this map in JSON format.
     *
     * @return string representation of this map in JSON format
     *
     */
    @Override
    public String toJson() {
        return mCoreBasemap.toJSON();
    }

    /**
     * Gets a readonly wrapped dictionary of any JSON fields found in the source
     * JSON that were not recognized by the API.
     *
     * @return Map of unknown JSON
     *
     */
    @Override
    public Map<String, Object> getUnknownJson() {
        // Built on first call and reused. The unmodifiableMap wrapper throws
        // UnsupportedOperationException on any write.
        if (mUnknownJson == null) {
            mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreBasemap.getUnknownJSON()));
        }
        return mUnknownJson;
    }

    /**
     * Gets a readonly wrapped dictionary of any JSON fields found in the source
     * JSON that are not supported by the API.
     *
     * @return Map of unsupported JSON
     *
     */
    @Override
    public Map<String, Object> getUnsupportedJson() {
        if (mUnsupportedJson == null) {
            mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreBasemap.getUnsupportedJSON()));
        }
        return mUnsupportedJson;
    }

    /**
     * Creates a new Basemap as a copy of the original.
     *
     * @return a copy of the original Basemap
     *
     */
    public Basemap copy() {
        // The clone gets its own new wrapper and cache entry, so the copy and the original never
        // share a Basemap instance.
        return createBasemapAndLayerWrappers(mCoreBasemap.clone());
    }

    @Override
    public String getUri() {
        return mCoreBasemap.getURI();
    }

    @Override
    public Credential getCredential() {
        return mCredential;
    }

    @Override
    public void setCredential(Credential credential) {
        // Stored only here. onRequestRequired checks it to decide whether to fall back to the
        // portal's credential.
        mCredential = credential;
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Returns the internal CoreBasemap.
     *
     * @return internal CoreBasemap
     */
    public CoreBasemap getInternal() {
        return mCoreBasemap;
    }

    /**
     * Returns a wrapper instance for the given internal object.
     *
     * @param coreBasemap internal object
     * @return wrapper instance
     */
    public static Basemap createFromInternal(CoreBasemap coreBasemap) {
        // Null maps to null. Otherwise the same core object gives the wrapper the cache holds, or
        // a new one built by WRAPPER_CALLBACK.
        return coreBasemap != null ? WRAPPER_CACHE.getWrapper(coreBasemap) : null;
    }

    /**
     * By default this basemap answers requests with its own credential and configuration. The
     * portal's settings are used only when both are unset. Setting either one turns the fallback
     * off completely.
     */
    private void onRequestRequired(final CoreRequest request) {
        RemoteResource remoteResource = this;
        // If the item is a portal item and the basemap has no credential or request configuration of its own,
        // use the portal's.
        PortalItem portalItem = (getItem() instanceof PortalItem) ? ((PortalItem)getItem()) : null;
        if (portalItem != null && mCredential == null && mRequestConfiguration == null) {
            Credential credential = portalItem.getPortal().getCredential();
            RequestConfiguration requestConfig = portalItem.getPortal().getRequestConfiguration();
            // The portal's credential or configuration may itself be null. They are passed through
            // unchanged with the request's URI.
            remoteResource = new UnknownRemoteResource(
                    request.getURI(),
                    credential,
                    requestConfig);
        }
        mRequestHandler.executeRequestAsync(request, remoteResource);
    }

    /**
     * The constructor has already initialized the layer wrappers once. A second pass runs only if
     * the native basemap is LOADED at this point.
     */
    private static Basemap createBasemapAndLayerWrappers(CoreBasemap coreBasemap) {
        Basemap basemap = new Basemap(coreBasemap, true);
        if (basemap.getLoadStatus() == LoadStatus.LOADED) {
            basemap.initializeLayerWrappers();
        }
        return basemap;
    }

    /**
     * Package-private. Fetching every element of both lists makes sure each native layer has a
     * Java wrapper.
     */
    void initializeLayerWrappers() {
        mBaseLayers.initializeWrappers();
        mReferenceLayers.initializeWrappers();
    }
}
