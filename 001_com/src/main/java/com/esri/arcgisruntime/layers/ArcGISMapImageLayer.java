package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.List;

/**
 * Java wrapper over a CoreArcGISMapImageLayer. WRAPPER_CACHE keeps one wrapper per core layer. So
 * createFromInternal returns the instance a public constructor made, not a second wrapper with its
 * own credential and request configuration.
 */
public final class ArcGISMapImageLayer extends ImageAdjustmentLayer implements TimeAware, RemoteResource {

    /**
     * Reached only when the cache has no wrapper for this core layer. useCache is false so the
     * constructor does not register it a second time. The portal item is null, so the item is read
     * from the core layer.
     */
    private static final WrapperCache.Callback<CoreArcGISMapImageLayer, ArcGISMapImageLayer> WRAPPER_CALLBACK =
            new WrapperCache.Callback<CoreArcGISMapImageLayer, ArcGISMapImageLayer>() {
                @Override
                public ArcGISMapImageLayer create(CoreArcGISMapImageLayer internal) {
                    return new ArcGISMapImageLayer(internal, null, false);
                }
            };
    private static final WrapperCache<CoreArcGISMapImageLayer, ArcGISMapImageLayer> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);
    private final CoreArcGISMapImageLayer mCoreArcGISMapImageLayer;
    private final SublayerList mSublayers;
    private final TimeAwareImpl mTimeAwareImpl;

    private List<ServiceFeatureTable> mServiceFeatureTables;
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private ArcGISMapServiceInfo mMapServiceInfo;

    /**
     * Creates and returns an ArcGISMapImageLayer instance from the specified internal instance.
     * Only creates a new instance if a match is not already cached.
     *
     * @param internal instance of CoreArcGISMapImageLayer to be used in creation of ArcGISMapImageLayer
     * @return the ArcGISMapImageLayer instance, or null if {@code internal} is null
     */
    public static ArcGISMapImageLayer createFromInternal(CoreArcGISMapImageLayer internal) {
        // A null core layer gives null without touching the cache.
        return internal != null ? WRAPPER_CACHE.get(internal) : null;
    }

    /**
     * Constructs Image Layer private to enable use of WrapperCache.
     */
    private ArcGISMapImageLayer(CoreArcGISMapImageLayer internal, PortalItem portalItem, boolean useCache) {
        super(internal);
        mCoreArcGISMapImageLayer = internal;
        // A caller's PortalItem is kept as given. Otherwise the item is converted from the core
        // layer's own item.
        if (portalItem == null) {
            mItem = EnumConverter.toItem(internal.getItem());
        } else {
            mItem = portalItem;
        }
        // Only the public constructors pass true. Registering here lets a later createFromInternal
        // on the same core layer return this object.
        if (useCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISMapImageLayer);
        }

        mSublayers = new SublayerList(internal.getSublayers());
        mTimeAwareImpl = new TimeAwareImpl(this, internal);
    }

    /**
     * Creates an ArcGISMapImageLayer referenced by a {@link PortalItem}.
     *
     * @param portalItem the portal item of the map service
     */
    public ArcGISMapImageLayer(PortalItem portalItem) {
        // The core layer is built in a static helper because this(...) must be the first
        // statement. The null check therefore runs before any core layer is created.
        this(createCoreLayerFromPortalItem(portalItem), portalItem, true);
    }

    /**
     * Creates the CoreArcGISMapImageLayer used in the constructor. This method validates the PortalItem.
     */
    private static CoreArcGISMapImageLayer createCoreLayerFromPortalItem(PortalItem portalItem) {
        Preconditions.checkNotNull(portalItem, "portalItem");
        return new CoreArcGISMapImageLayer(portalItem.getInternal());
    }

    /**
     * Creates an ArcGISMapImageLayer referenced by a URL.
     *
     * @param url URL to remote service
     */
    public ArcGISMapImageLayer(String url) {
        this(createCoreLayerFromUrl(url), null, true);
    }

    /**
     * Creates the CoreArcGISMapImageLayer used in the constructor. This method validates the URL.
     */
    private static CoreArcGISMapImageLayer createCoreLayerFromUrl(String url) {
        Preconditions.checkNotNull(url, "url");
        return new CoreArcGISMapImageLayer(url);
    }

    /**
     * Creates a copy of the ArcGISMapImageLayer, including copies of its credential and request configuration.
     *
     * @return a new copy of the ArcGISMapImageLayer
     */
    public ArcGISMapImageLayer copy() {
        // copyLayer gives a new core layer, which is wrapped through the cache callback. Its item
        // is therefore read from the copied core layer, not shared with this layer's PortalItem
        // object. Credential and request configuration are copied rather than shared; null stays
        // null.
        ArcGISMapImageLayer copy = createFromInternal((CoreArcGISMapImageLayer) mCoreArcGISMapImageLayer.duplicate());
        copy.mCredential = this.mCredential == null ? null : this.mCredential.copy();
        copy.mRequestConfiguration = this.mRequestConfiguration == null ? null : this.mRequestConfiguration.copy();
        return copy;
    }

    /**
     * Gets the internal instance of the ArcGISMapImageLayer.
     *
     * @return the internal instance
     */
    @Override
    public CoreArcGISMapImageLayer getInternal() {
        return mCoreArcGISMapImageLayer;
    }

    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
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
     * Sets the request configuration.
     *
     * @param requestConfiguration the configuration to be applied to requests
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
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
     * Returns the geodatabase version used to filter content rendered by the layer.
     *
     * @return the geodatabase version
     */
    public String getGeodatabaseVersion() {
        return mCoreArcGISMapImageLayer.getGeodatabaseVersion();
    }

    /**
     * Sets the geodatabase version used to filter content rendered by the layer.
     *
     * @param geodatabaseVersion the geodatabase version to apply
     */
    public void setGeodatabaseVersion(String geodatabaseVersion) {
        mCoreArcGISMapImageLayer.setGeodatabaseVersion(geodatabaseVersion);
    }

    /**
     * Gets the URI of this layer.
     *
     * @return a string of the URI to this layer
     */
    @Override
    public String getUri() {
        return mCoreArcGISMapImageLayer.getUri();
    }

    /**
     * Gets the image format requested from the server.
     *
     * @return the ImageFormat
     */
    public ImageFormat getImageFormat() {
        return EnumConverter.toImageFormat(mCoreArcGISMapImageLayer.getImageFormat());
    }

    /**
     * Sets the image format to request from the server.
     *
     * @param imageFormat the ImageFormat
     */
    public void setImageFormat(ImageFormat imageFormat) {
        mCoreArcGISMapImageLayer.setImageFormat(EnumConverter.toCoreImageFormat(imageFormat));
    }

    /**
     * Gets information about the service.
     *
     * @return the {@link ArcGISMapServiceInfo} object which has all of the details of the service
     */
    public ArcGISMapServiceInfo getMapServiceInfo() {
        // Wrapped on the first call and reused afterwards, so every call returns the same
        // ArcGISMapServiceInfo instance.
        if (mMapServiceInfo == null) {
            mMapServiceInfo = ArcGISMapServiceInfo.createFromInternal(mCoreArcGISMapImageLayer.getMapServiceInfo());
        }
        return mMapServiceInfo;
    }

    /**
     * Returns the list of sublayers of the layer. These can be used to set visibility and other styling information
     * of the corresponding sublayers.
     *
     * @return the sublayer list
     */
    public SublayerList getSublayers() {
        return mSublayers;
    }

    /**
     * Resets all the sublayers to their default parameters.
     */
    public void resetSublayers() {
        mCoreArcGISMapImageLayer.resetSublayers();
    }

    /**
     * Gets the refresh interval in milliseconds.
     *
     * @return refresh interval in milliseconds
     */
    public long getRefreshInterval() {
        return mCoreArcGISMapImageLayer.getRefreshInterval();
    }

    /**
     * Sets the refresh interval in milliseconds.
     *
     * @param refreshIntervalMilliseconds refresh interval in milliseconds
     */
    public void setRefreshInterval(long refreshIntervalMilliseconds) {
        Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");
        mCoreArcGISMapImageLayer.setRefreshInterval(refreshIntervalMilliseconds);
    }

    /**
     * Returns the tables of the map image layer.
     *
     * @return the list of tables
     */
    public List<ServiceFeatureTable> getTables() {
        // Wrapped on the first call; later calls return the same list object.
        if (mServiceFeatureTables == null) {
            mServiceFeatureTables = CoreArrayList.wrap(mCoreArcGISMapImageLayer.getTables());
        }
        return mServiceFeatureTables;
    }

    /**
     * Loads the contained tables and sublayers.
     *
     * @return a future that completes when loading is done
     */
    public ListenableFuture<Void> loadTablesAndLayersAsync() {
        // The load yields no value, so the future completes with null once the core operation
        // finishes.
        return new CoreTaskFuture(mCoreArcGISMapImageLayer.loadTablesAndLayers()) {
            @Override
            protected Void convertResult(CoreElement element) {
                return null;
            }
        };
    }

    /**
     * Gets the full time extent for the layer.
     *
     * @return the full TimeExtent
     */
    @Override
    public TimeExtent getFullTimeExtent() {
        return mTimeAwareImpl.getFullTimeExtent();
    }

    /**
     * The time interval of image layer.
     *
     * @return the interval between time instants
     */
    @Override
    public TimeValue getTimeInterval() {
        return mTimeAwareImpl.getTimeInterval();
    }

    /**
     * The time offset of image layer.
     *
     * @return the time offset
     */
    @Override
    public TimeValue getTimeOffset() {
        return mTimeAwareImpl.getTimeOffset();
    }

    /**
     * Specifies if time-based filtering is enabled.
     *
     * @return true if time-based filtering is enabled, otherwise false
     */
    @Override
    public boolean isTimeFilteringEnabled() {
        return mTimeAwareImpl.isTimeFilteringEnabled();
    }

    /**
     * Sets if time-based filtering is enabled.
     *
     * @param isTimeFilteringEnabled true enables time-based filtering, false disables time-based filtering
     */
    @Override
    public void setIsTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
        mTimeAwareImpl.setIsTimeFilteringEnabled(isTimeFilteringEnabled);
    }

    /**
     * Indicates whether time-based filtering is supported for this layer.
     *
     * @return true if time filtering is supported, false if it's not
     */
    @Override
    public boolean isTimeFilteringSupported() {
        return mTimeAwareImpl.isTimeFilteringSupported();
    }

    /**
     * Sets the time offset.
     *
     * @param timeOffset the time offset
     */
    @Override
    public void setTimeOffset(TimeValue timeOffset) {
        mTimeAwareImpl.setTimeOffset(timeOffset);
    }

    /**
     * Adds a listener which will be notified when the time extent changes.
     *
     * @param listener to add to notification list
     */
    @Override
    public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
        mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
    }

    /**
     * Removes a listener which will be notified when the time extent changes.
     *
     * @param listener to remove from notification list
     * @return true if listener was successfully removed, false if listener was not found
     */
    @Override
    public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
        return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
    }

    /**
     * Image and load requests are sent through RequestHelper with this layer as the remote
     * resource. Any other request type, and any exception thrown while sending, is reported to the
     * core request through handleResponse(null, e). In those cases null is returned instead of a
     * future.
     */
    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        ListenableFuture<?> result = null;
        try {
            switch (request.getObjectType()) {
                case IMAGEREQUEST:
                case LOADREQUEST:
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
     * Hint to the server about which image format to use when exporting the image from the Map Image Layer.
     */
    public enum ImageFormat {

        /**
         * Use the server's default.
         */
        DEFAULT,
        /**
         * PNG.
         */
        PNG,
        /**
         * 8 bit PNG.
         */
        PNG8,
        /**
         * 24 bit PNG.
         */
        PNG24,
        /**
         * 32 bit PNG.
         */
        PNG32,
        /**
         * JPG.
         */
        JPG,
        /**
         * JPG or PNG.
         */
        JPG_PNG,
        /**
         * BMP.
         */
        BMP,
        /**
         * GIF.
         */
        GIF,
        /**
         * TIFF.
         */
        TIFF,
        /**
         * Unknown.
         */
        UNKNOWN
    }
}
