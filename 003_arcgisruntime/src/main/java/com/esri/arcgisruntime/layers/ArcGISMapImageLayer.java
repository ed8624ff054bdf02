package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.ImageParameters;
import com.esri.arcgisruntime.internal.util.ParameterConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * A layer that displays images from a map service.
 * <p>
 * Supports loading an ArcGISMapImageLayer from a service url or a portal item.
 * </p>
 */
public final class ArcGISMapImageLayer extends ImageAdjustmentLayer implements RemoteResource {

    /**
     * Wrappers built through this callback pass false, so the constructor skips WRAPPER_CACHE.add;
     * such wrappers are only handed out through getOrCreate.
     */
    private static final WrapperCache.Callback<CoreArcGISMapImageLayer, ArcGISMapImageLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreArcGISMapImageLayer, ArcGISMapImageLayer>() {
        @Override
        public ArcGISMapImageLayer create(CoreArcGISMapImageLayer arg) {
            return new ArcGISMapImageLayer(arg, null, false);
        }
    };

    /**
     * One wrapper per core layer: createFromInternal returns the cached wrapper for a core object
     * rather than building a second one.
     */
    private static final WrapperCache<CoreArcGISMapImageLayer, ArcGISMapImageLayer> WRAPPER_CACHE = new WrapperCache<>(
            WRAPPER_CALLBACK);

    private final CoreArcGISMapImageLayer mCoreArcGISMapImageLayer;
    private final SublayerList mSublayers;
    /**
     * Cached on first getMapServiceInfo call. If the core returns no info, it stays null and is
     * looked up again on the next call.
     */
    private ArcGISMapServiceInfo mMapServiceInfo;
    /**
     * The credential and request configuration live only on this wrapper, not on the core object,
     * so copy() has to carry them across itself.
     */
    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;

    /**
     * Creates a new ArcGISMapImageLayer object from internal object.
     * 
     * @param internalObj
     *            Source object.
     * @return Created ArcGISMapImageLayer object.
     */
    public static ArcGISMapImageLayer createFromInternal(CoreArcGISMapImageLayer internalObj) {
        // A null core object gives null and never reaches the cache.
        return internalObj != null ? WRAPPER_CACHE.get(internalObj) : null;
    }

    /**
     * With a null item, mItem is wrapped from the core layer's own item. This covers the URL
     * constructor and wrappers created by the cache callback.
     */
    private ArcGISMapImageLayer(CoreArcGISMapImageLayer internalObj, PortalItem item, boolean addToCache) {
        super(internalObj);
        mCoreArcGISMapImageLayer = internalObj;
        if (item == null) {
            // mCoreArcGISMapImageLayer must be assigned before this point because the sublayer
            // list below is read from it.
            mItem = EnumConverter.toItem(internalObj.getItem());
        } else {
            mItem = item;
        }
        if (addToCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISMapImageLayer);
        }
        // Built once here, so getSublayers always returns this same list instance.
        mSublayers = new SublayerList(mCoreArcGISMapImageLayer.getSublayers());
    }

    /**
     * Creates a new ArcGISMapImageLayer object with a source portal item.
     * 
     * @param item
     *            Portal item that defines the service that will be referenced.
     */
    public ArcGISMapImageLayer(PortalItem item) {
        // Validation sits in a static helper because this(...) must be the first statement. A null
        // item therefore fails before any core object is created.
        this(createCoreLayerFromPortalItem(item), item, true);
    }

    private static CoreArcGISMapImageLayer createCoreLayerFromPortalItem(PortalItem item) {
        Preconditions.checkNotNull(item, "portalItem");
        return new CoreArcGISMapImageLayer(item.getInternal());
    }

    /**
     * Creates a new ArcGISMapImageLayer object with a URL.
     * 
     * @param url
     *            URL to the MapServer.
     */
    public ArcGISMapImageLayer(String url) {
        // A null url fails in createCoreLayerFromUrl before the core layer is built. The item
        // passed is null, so mItem comes from the core layer.
        this(createCoreLayerFromUrl(url), null, true);
    }

    private static CoreArcGISMapImageLayer createCoreLayerFromUrl(String url) {
        Preconditions.checkNotNull(url, "url");
        return new CoreArcGISMapImageLayer(url);
    }

    /**
     * Copies the ArcGISMapImageLayer, including its credential and request configuration.
     * 
     * @return A copy of the ArcGISMapImageLayer.
     */
    public ArcGISMapImageLayer copy() {
        // The core copy carries the service state, but credential and request configuration are
        // wrapper fields and would be null on the new wrapper without the two lines below.
        ArcGISMapImageLayer copy = createFromInternal((CoreArcGISMapImageLayer) mCoreArcGISMapImageLayer.copy());

        // Copied rather than shared, so later changes to this layer's credential or configuration
        // do not reach the copy.
        copy.mCredential = (mCredential == null) ? null : mCredential.copy();
        copy.mRequestConfiguration = (mRequestConfiguration == null) ? null : mRequestConfiguration.copy();
        return copy;
    }

    /**
     * Gets the CoreObject that backs this ArcGISMapImageLayer.
     * 
     * @return Internal CoreObject that represents this layer.
     */
    @Override
    public CoreArcGISMapImageLayer getInternal() {
        return mCoreArcGISMapImageLayer;
    }

    /**
     * Sets the credential to use with this ArcGISMapImageLayer. The previous Credential gets replaced.
     * 
     * @param credential
     *            the Credential to use.
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * Get the Credential currently used with this ArcGISMapImageLayer.
     * 
     * @return the Credential currently used.
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the request configuration for the ArcGISMapImageLayer. The previous RequestConfiguration gets replaced.
     * 
     * @param requestConfiguration
     *            the request configuration.
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Get the request configuration currently used with this ArcGISMapImageLayer.
     * 
     * @return the RequestConfiguration currently used.
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Gets the geodatabase version for the ArcGISMapImageLayer.
     * 
     * @return Geodatabase version.
     */
    public String getGeodatabaseVersion() {
        return mCoreArcGISMapImageLayer.getGeodatabaseVersion();
    }

    /**
     * Sets the geodatabase version to be used by the ArcGISMapImageLayer.
     * 
     * @param geodatabaseVersion
     *            Geodatabase version.
     */
    public void setGeodatabaseVersion(String geodatabaseVersion) {
        mCoreArcGISMapImageLayer.setGeodatabaseVersion(geodatabaseVersion);
    }

    /**
     * Gets the URI for this ArcGISMapImageLayer.
     * 
     * @return ArcGISMapImageLayer URI.
     */
    @Override
    public String getUri() {
        return mCoreArcGISMapImageLayer.getUrl();
    }

    /**
     * Gets the format of image to be used when requesting a map image. Supported map image formats include:
     * <ul>
     * <li>DEFAULT</li>
     * <li>PNG</li>
     * <li>PNG8</li>
     * <li>PNG24</li>
     * <li>PNG32</li>
     * <li>JPG</li>
     * <li>JPG_PNG</li>
     * <li>BMP</li>
     * <li>GIF</li>
     * <li>TIFF</li>
     * <li>UNKNOWN</li>
     * </ul>
     * 
     * @return ImageFormat
     */
    public ImageFormat getImageFormat() {
        return EnumConverter.convert(mCoreArcGISMapImageLayer.getImageFormat());
    }

    /**
     * Sets the format of the image for this ArcGISMapImageLayer.
     * 
     * @param imageFormat
     *            Image format.
     */
    public void setImageFormat(ImageFormat imageFormat) {
        mCoreArcGISMapImageLayer.setImageFormat(EnumConverter.convert(imageFormat));
    }

    /**
     * Gets the information about the ArcGISMapService.
     * 
     * @return MapServiceInfo of the MapService represented by the ArcGISMapImageLayer.
     */
    public ArcGISMapServiceInfo getMapServiceInfo() {
        // Lazily wrapped once; later calls return the same ArcGISMapServiceInfo instance.
        if (mMapServiceInfo == null) {
            mMapServiceInfo = ArcGISMapServiceInfo.createFromInternal(mCoreArcGISMapImageLayer.getMapServiceInfo());
        }
        return mMapServiceInfo;
    }

    /**
     * Gets the sublayers of this ArcGISMapImageLayer.
     * 
     * @return List of sublayers.
     */
    public SublayerList getSublayers() {
        return mSublayers;
    }

    /**
     * Resets the sublayers property of this ArcGISMapImageLayer.
     */
    public void resetSublayers() {
        // Only the core layer is reset; mSublayers is the list built in the constructor.
        mCoreArcGISMapImageLayer.resetSublayers();
    }

    /**
     * Gets the refresh interval for the ArcGISMapImageLayer in milliseconds
     * 
     * @return Refresh interval.
     */
    public long getRefreshInterval() {
        return mCoreArcGISMapImageLayer.getRefreshInterval();
    }

    /**
     * Sets the refresh interval for the ArcGISMapImageLayer.
     * 
     * @param refreshIntervalMilliseconds
     *            Refresh interval.
     */
    public void setRefreshInterval(long refreshIntervalMilliseconds) {
        // Zero is accepted and negative values are rejected; the value is in milliseconds, for
        // example 30000 for thirty seconds.
        Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");
        mCoreArcGISMapImageLayer.setRefreshInterval(refreshIntervalMilliseconds);
    }

    /**
     * Method which returns the proper future to handle the logic for a CoreRequest based on it's request object type.
     *
     * @param request
     *            to fulfill
     */
    @Override protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        ListenableFuture<?> operation = null;
        // The core layer asks for each network request it needs; the returned future carries it
        // out using this layer's credential and request configuration.
        switch (request.getObjectType()) {
            case LOADREQUEST:
                // Load requests go out as parameter requests, sent as POST only when the core
                // request says HttpOperation.POST, otherwise not.
                operation = RequestHandler
                        .executeParameterRequest(request, this, request.getUri(),
                                ParameterConverter.convertParameters(request.getParameters()), true,
                                request.getHttpOperation() == HttpOperation.POST);
                break;
            case IMAGEREQUEST:
                // Image requests take their parameters through ImageParameters rather than
                // ParameterConverter.
                operation = RequestHandler
                        .executeImageRequest(request, this, request.getUri(),
                                new ImageParameters(request.getParameters()));
                break;
            default:
                // Any other request type throws, so a new core request type needs its own case
                // here.
                throw new UnsupportedOperationException("Not implemented");
        }
        return operation;
    }

    /**
     * Defines the image formats that can be requested for map images.
     */
    public enum ImageFormat {
        /**
         * Values are converted to and from the core format through CoreObjectFactory, so adding a
         * constant means extending that mapping too.
         */
        DEFAULT, PNG, PNG8, PNG24, PNG32, JPG, JPG_PNG, BMP, GIF, TIFF, UNKNOWN
    }

}
