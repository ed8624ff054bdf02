package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWMTSLayer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.ogc.wmts.WmtsLayerInfo;
import com.esri.arcgisruntime.ogc.wmts.WmtsTileMatrixSet;
import com.esri.arcgisruntime.security.Credential;

/**
 * WmtsLayer is used to display a layer from a service compliant with the Open Geospatial Consortium (OGC)
 * specification for Web Maps Tile Service (WMTS).
 */
@SuppressWarnings("unused")
public final class WmtsLayer extends ImageTiledLayer implements RemoteResource {

	private final CoreWMTSLayer mCoreWMTSLayer;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	private WmtsLayerInfo mLayerInfo;
	private WmtsTileMatrixSet mTileMatrixSet;

	/**
	 * Gets a WmtsLayer wrapper given a WmtsLayer internal instance.
	 *
	 * @param coreLayer the WmtsLayer to wrap.
	 * @return a wrapper with the internal already set.
	 */
	public static WmtsLayer createFromInternal(CoreWMTSLayer coreLayer) {
		// Returns the single cached wrapper for this core layer, or null for a null core.
		return (coreLayer != null) ? WRAPPER_CACHE.get(coreLayer) : null;
	}

	/**
	 * Declared before WRAPPER_CACHE because static initializers run in textual order.
	 */
	private static final WrapperCache.Callback<CoreWMTSLayer, WmtsLayer> WRAPPER_CALLBACK =
		new WrapperCache.Callback<CoreWMTSLayer, WmtsLayer>() {
			@Override
			public WmtsLayer create(CoreWMTSLayer instance) {
				return new WmtsLayer(instance, false);
			}
		};

	private static final WrapperCache<CoreWMTSLayer, WmtsLayer> WRAPPER_CACHE =
		new WrapperCache<>(WRAPPER_CALLBACK);

	/**
	 * Public constructors pass true so createFromInternal later finds this object. The cache
	 * callback passes false.
	 */
	private WmtsLayer(CoreWMTSLayer coreLayer, boolean addToCache) {
		super(coreLayer, false);
		mCoreWMTSLayer = coreLayer;
		if (addToCache) {
			WRAPPER_CACHE.put(this, mCoreWMTSLayer);
		}
	}

	/**
	 * Create a new instance of a WMTS layer from a URL and a layer ID.
	 *
	 * @param url     URL to a server compliant with the Open Geospatial Consortium (OGC) specification for Web Maps Tile
	 *                Service (WMTS).
	 * @param layerId Identifier for a layer in the WMTS service.
	 */
	public WmtsLayer(String url, String layerId) {
		this(createCoreLayerFromUrl(url, layerId), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a url, layerId and a preferred image format.
	 *
	 * @param url                  URL to a server compliant with the Open Geospatial Consortium (OGC) specification
	 *                             for Web Maps Tile Service (WMTS).
	 * @param layerId              Identifier for a layer in the WMTS service.
	 * @param preferredImageFormat preferred format in which this layer will be drawn.
	 */
	public WmtsLayer(String url, String layerId, TileInfo.ImageFormat preferredImageFormat) {
		this(createCoreLayerFromUrlWithFormat(url, layerId, preferredImageFormat), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a url, layerId and tileMatrixSetId.
	 *
	 * @param url            URL to a server compliant with the Open Geospatial Consortium (OGC) specification for Web
	 *                       Maps Tile Service (WMTS).
	 * @param layerId        Identifier for a layer in the WMTS service.
	 * @param tileMatrixSetId Identifier for a tileMatrixSet of this layer.
	 */
	public WmtsLayer(String url, String layerId, String tileMatrixSetId) {
		this(createCoreLayerFromUrlWithMatrixSet(url, layerId, tileMatrixSetId), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a url, layerId, tileMatrixSetId and a preferred image format.
	 *
	 * @param url                  URL to a server compliant with the Open Geospatial Consortium (OGC) specification
	 *                             for Web Maps Tile Service (WMTS).
	 * @param layerId              Identifier for a layer in the WMTS service.
	 * @param tileMatrixSetId      Identifier for a tileMatrixSet of this layer.
	 * @param preferredImageFormat preferred format in which this layer will be drawn.
	 */
	public WmtsLayer(String url, String layerId, String tileMatrixSetId, TileInfo.ImageFormat preferredImageFormat) {
		this(createCoreLayerFromUrlWithMatrixSetAndFormat(url, layerId, tileMatrixSetId, preferredImageFormat), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a WMTS layer info.
	 *
	 * @param layerInfo WMTS layer info.
	 */
	public WmtsLayer(WmtsLayerInfo layerInfo) {
		this(createCoreLayerFromInfo(layerInfo), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a WMTS layer info and a preferred image format.
	 *
	 * @param layerInfo            WMTS layer info.
	 * @param preferredImageFormat preferred format in which this layer will be drawn.
	 */
	public WmtsLayer(WmtsLayerInfo layerInfo, TileInfo.ImageFormat preferredImageFormat) {
		this(createCoreLayerFromInfoWithFormat(layerInfo, preferredImageFormat), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a WMTS layer info and a tile matrix set.
	 *
	 * @param layerInfo   WMTS layer info.
	 * @param tileMatrixSet WMTS tile matrix set.
	 */
	public WmtsLayer(WmtsLayerInfo layerInfo, WmtsTileMatrixSet tileMatrixSet) {
		this(createCoreLayerFromInfoWithMatrixSet(layerInfo, tileMatrixSet), true);
	}

	/**
	 * Create a new instance of a WMTS layer from a WMTS layer info, tile matrix set and preferred image format.
	 *
	 * @param layerInfo            WMTS layer info.
	 * @param tileMatrixSet        WMTS tile matrix set.
	 * @param preferredImageFormat preferred format in which this layer will be drawn.
	 */
	public WmtsLayer(WmtsLayerInfo layerInfo, WmtsTileMatrixSet tileMatrixSet,
		TileInfo.ImageFormat preferredImageFormat) {
		this(createCoreLayerFromInfoWithMatrixSetAndFormat(layerInfo, tileMatrixSet, preferredImageFormat), true);
	}

	/**
	 * Static so the checks can run inside the this(...) argument, before the delegated
	 * constructor. Each overload rejects a null for every argument it takes.
	 */
	private static CoreWMTSLayer createCoreLayerFromUrl(String url, String layerId) {
		Preconditions.checkNotNull(url, "url");
		Preconditions.checkNotNull(layerId, "layerId");
		return new CoreWMTSLayer(url, layerId);
	}

	private static CoreWMTSLayer createCoreLayerFromUrlWithFormat(String url, String layerId, TileInfo.ImageFormat imageFormat) {
		Preconditions.checkNotNull(url, "url");
		Preconditions.checkNotNull(layerId, "layerId");
		Preconditions.checkNotNull(imageFormat, "preferredImageFormat");
		return new CoreWMTSLayer(url, layerId, EnumConverter.convert(imageFormat));
	}

	private static CoreWMTSLayer createCoreLayerFromUrlWithMatrixSet(String url, String layerId, String tileMatrixSetId) {
		Preconditions.checkNotNull(url, "url");
		Preconditions.checkNotNull(layerId, "layerId");
		Preconditions.checkNotNull(tileMatrixSetId, "tileMatrixSetId");
		return new CoreWMTSLayer(url, layerId, tileMatrixSetId);
	}

	private static CoreWMTSLayer createCoreLayerFromUrlWithMatrixSetAndFormat(String url, String layerId, String tileMatrixSetId, TileInfo.ImageFormat imageFormat) {
		Preconditions.checkNotNull(url, "url");
		Preconditions.checkNotNull(layerId, "layerId");
		Preconditions.checkNotNull(tileMatrixSetId, "tileMatrixSetId");
		Preconditions.checkNotNull(imageFormat, "preferredImageFormat");
		return new CoreWMTSLayer(url, layerId, tileMatrixSetId, EnumConverter.convert(imageFormat));
	}

	/**
	 * Only the layer info's core object is handed to the new core layer.
	 */
	private static CoreWMTSLayer createCoreLayerFromInfo(WmtsLayerInfo layerInfo) {
		Preconditions.checkNotNull(layerInfo, "layerInfo");
		return new CoreWMTSLayer(layerInfo.getInternal());
	}

	private static CoreWMTSLayer createCoreLayerFromInfoWithFormat(WmtsLayerInfo layerInfo, TileInfo.ImageFormat imageFormat) {
		Preconditions.checkNotNull(layerInfo, "layerInfo");
		Preconditions.checkNotNull(imageFormat, "preferredImageFormat");
		return new CoreWMTSLayer(layerInfo.getInternal(), EnumConverter.convert(imageFormat));
	}

	private static CoreWMTSLayer createCoreLayerFromInfoWithMatrixSet(WmtsLayerInfo layerInfo, WmtsTileMatrixSet tileMatrixSet) {
		Preconditions.checkNotNull(layerInfo, "layerInfo");
		Preconditions.checkNotNull(tileMatrixSet, "tileMatrixSet");
		return new CoreWMTSLayer(layerInfo.getInternal(), tileMatrixSet.getInternal());
	}

	private static CoreWMTSLayer createCoreLayerFromInfoWithMatrixSetAndFormat(WmtsLayerInfo layerInfo, WmtsTileMatrixSet tileMatrixSet, TileInfo.ImageFormat imageFormat) {
		Preconditions.checkNotNull(layerInfo, "layerInfo");
		Preconditions.checkNotNull(tileMatrixSet, "tileMatrixSet");
		Preconditions.checkNotNull(imageFormat, "preferredImageFormat");
		return new CoreWMTSLayer(layerInfo.getInternal(), tileMatrixSet.getInternal(),
			EnumConverter.convert(imageFormat));
	}

	public WmtsLayer copy() {
		// The copy gets its own wrapper through the cache. Credential and request configuration
		// are copied separately because they live only on the wrapper. Cached layer info and tile
		// matrix set are not carried over; the copy reads them from its own core on demand.
		WmtsLayer layer = createFromInternal((CoreWMTSLayer) mCoreWMTSLayer.duplicate());
		layer.mCredential = mCredential == null ? null : mCredential.copy();
		layer.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
		return layer;
	}

	/**
	 * Returns the layer's preferred image format for image requests.
	 *
	 * @return ImageFormat specifying the preferred image format.
	 */
	public TileInfo.ImageFormat getPreferredImageFormat() {
		return EnumConverter.toImageFormat(mCoreWMTSLayer.getPreferredImageFormat());
	}

	/**
	 * Gets the WMTS layer info.
	 *
	 * @return the WmtsLayerInfo.
	 */
	public WmtsLayerInfo getLayerInfo() {
		// Cached after the first non-null read. Later calls return the same WmtsLayerInfo object.
		if (mLayerInfo == null) {
			mLayerInfo = WmtsLayerInfo.createFromInternal(mCoreWMTSLayer.getLayerInfo());
		}
		return mLayerInfo;
	}

	/**
	 * Gets the layer ID of the WMTS layer.
	 *
	 * @return the layer ID.
	 */
	public String getLayerId() {
		return mCoreWMTSLayer.getLayerId();
	}

	/**
	 * Gets the WMTS service's tile matrix set.
	 *
	 * @return the TileMatrixSet.
	 */
	public WmtsTileMatrixSet getTileMatrixSet() {
		// Same lazy caching as getLayerInfo. A null result is retried on the next call.
		if (mTileMatrixSet == null) {
			mTileMatrixSet = WmtsTileMatrixSet.createFromInternal(mCoreWMTSLayer.getTileMatrixSet());
		}
		return mTileMatrixSet;
	}

	@Override
	public void setCredential(Credential credential) {
		// Kept on the wrapper only. It reaches requests because onRequestRequired passes this
		// layer to RequestHelper.
		mCredential = credential;
	}

	@Override
	public Credential getCredential() {
		return mCredential;
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
		// Null is returned whenever the request was not sent. The request is told of the failure
		// instead.
		ListenableFuture<?> future = null;
		try {
			// Only load and tile requests are sent. Every other object type is reported back as
			// unsupported.
			switch (request.getObjectType()) {
				case LOADREQUEST:
				case TILEREQUEST:
					future = RequestHelper.sendRequest(request, this);
					break;
				default:
					throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception e) {
			// Any exception, from the switch or from sending, is delivered to the request with a
			// null response and is not rethrown.
			request.handleResponse(null, e);
		}
		return future;
	}

	@Override
	protected byte[] getTile(TileKey tileKey) {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public String getUri() {
		return mCoreWMTSLayer.getUri();
	}

	@Override
	public CoreWMTSLayer getInternal() {
		// Exposes the same core layer this wrapper was built on, not a copy.
		return mCoreWMTSLayer;
	}
}
