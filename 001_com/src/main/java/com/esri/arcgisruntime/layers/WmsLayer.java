package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.collections.ObservableCoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayer;
import com.esri.arcgisruntime.internal.jni.CoreImageRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * WmsLayer is used to display a layer from a service compliant with the Open Geospatial Consortium (OGC) specification
 * for Web Map Service (WMS).
 */
public final class WmsLayer extends ImageAdjustmentLayer implements TimeAware, RemoteResource {

	private final CoreWMSLayer mCoreWmsLayer;
	private final TimeAwareImpl mTimeAwareImpl;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;
	private MapAdapter<String, String> mCustomParameters;
	private ListenableList<WmsSublayer> mSublayerList;

	/**
	 * Gets a WmsLayer wrapper given a WmsLayer internal instance.
	 *
	 * @param coreWmsLayer the WmsLayer to wrap.
	 * @return a wrapper with the internal already set.
	 */
	public static WmsLayer createFromInternal(CoreWMSLayer coreWmsLayer) {
		// Returns the one cached wrapper for this core layer, so repeated calls with the same
		// instance give the same WmsLayer. A null core gives null rather than an error.
		return (coreWmsLayer != null) ? WRAPPER_CACHE.get(coreWmsLayer) : null;
	}

	/**
	 * Must stay declared above WRAPPER_CACHE: static fields initialize in textual order, and the
	 * cache would otherwise be built with a null callback.
	 */
	private static final WrapperCache.Callback<CoreWMSLayer, WmsLayer> WRAPPER_CALLBACK =
		new WrapperCache.Callback<CoreWMSLayer, WmsLayer>() {
			@Override
			public WmsLayer create(CoreWMSLayer instance) {
				// Wrappers built by the cache pass false. Only the public constructors register
				// themselves.
				return new WmsLayer(instance, false);
			}
		};

	private static final WrapperCache<CoreWMSLayer, WmsLayer> WRAPPER_CACHE =
		new WrapperCache<>(WRAPPER_CALLBACK);

	/**
	 * addToCache is true for the public constructors, so a later createFromInternal on the same
	 * core returns this object instead of a second wrapper.
	 */
	private WmsLayer(CoreWMSLayer coreWmsLayer, boolean addToCache) {
		super(coreWmsLayer);
		mCoreWmsLayer = coreWmsLayer;
		if (addToCache) {
			WRAPPER_CACHE.put(this, mCoreWmsLayer);
		}
		mTimeAwareImpl = new TimeAwareImpl(this, mCoreWmsLayer);
	}

	/**
	 * Creates a WmsLayer with specified url and layer names.
	 *
	 * @param url        the url of the WmsService
	 * @param layerNames the names of layers obtained from a WmsService, or generated programmatically based on the
	 *                   service's capabilities document.
	 */
	public WmsLayer(String url, Iterable<String> layerNames) {
		this(createCoreLayerFromUrl(url, layerNames), true);
	}

	/**
	 * Creates a WmsLayer with layerInfos obtained from a WmsService or generated
	 * programmatically based on the service's capabilities document.
	 *
	 * @param layerInfos the layerInfos
	 */
	public WmsLayer(Iterable<WmsLayerInfo> layerInfos) {
		this(createCoreLayerFromInfos(layerInfos), true);
	}

	/**
	 * Static helpers run inside the this(...) argument, the only place checks can happen before
	 * the delegated constructor. A null url or layerNames fails here, before any core layer
	 * exists.
	 */
	private static CoreWMSLayer createCoreLayerFromUrl(String url, Iterable<String> layerNames) {
		Preconditions.checkNotNull(url, "url");
		Preconditions.checkNotNull(layerNames, "layerNames");
		return new CoreWMSLayer(url, ElementConverter.toCoreVector(layerNames, String.class));
	}

	private static CoreWMSLayer createCoreLayerFromInfos(Iterable<WmsLayerInfo> layerInfos) {
		Preconditions.checkNotNull(layerInfos, "layerInfos");
		return new CoreWMSLayer(ElementConverter.toCoreVector(layerInfos, WmsLayerInfo.class));
	}

	/**
	 * Sets the credential used to authenticate with the service.
	 *
	 * @param credential a username and password or token to authenticate access to secured resources
	 */
	@Override
	public void setCredential(Credential credential) {
		// Held only on this wrapper and never passed to the core layer. onRequestRequired hands
		// this layer to RequestHelper with every request.
		mCredential = credential;
	}

	/**
	 * Gets the credential used to authenticate with the service.
	 *
	 * @return the credential used with the service
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/**
	 * Sets the request configuration used for requests made with the service.
	 *
	 * @param requestConfiguration the request configuration settings
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	/**
	 * Gets the request configuration used for requests made with the service.
	 *
	 * @return the request configuration settings
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/**
	 * Gets the URI.
	 *
	 * @return the uri of the WMS service
	 */
	@Override
	public String getUri() {
		return mCoreWmsLayer.getUrl();
	}

	/**
	 * Gets the custom parameters associated with this layer.
	 *
	 * @return a map of custom parameters
	 */
	public Map<String, String> getCustomParameters() {
		// Built on first call and then reused, so every caller gets the same map instance.
		if (mCustomParameters == null) {
			mCustomParameters = new MapAdapter<>(mCoreWmsLayer.getCustomParameters());
		}
		return mCustomParameters;
	}

	/**
	 * Gets the layer names that identify this layer in the WMS service.
	 *
	 * @return the unmodifiable layer names
	 */
	public List<String> getLayerNames() {
		// A new unmodifiable view is made on each call. Writes through it throw
		// UnsupportedOperationException.
		return Collections.unmodifiableList(new NativeVectorList<>(mCoreWmsLayer.getLayerNames()));
	}

	/**
	 * Gets the list of layerInfos that provide information about each WMS layer
	 * associated with this WMS service layer.
	 *
	 * @return the unmodifiable layerInfos
	 */
	public List<WmsLayerInfo> getLayerInfos() {
		return Collections
			.unmodifiableList(new NativeVectorList<>(mCoreWmsLayer.getLayerInfos()));
	}

	/**
	 * Sets the preferred image format of the WMS images that will be returned from calls to the server's GetMap method.
	 *
	 * @param imageFormat the preferred image format
	 */
	public void setPreferredImageFormat(ArcGISMapImageLayer.ImageFormat imageFormat) {
		Preconditions.checkNotNull(imageFormat, "imageFormat");
		mCoreWmsLayer.setPreferredImageFormat(EnumConverter.toCoreImageFormat(imageFormat));
	}

	/**
	 * Gets the preferred image format used in requesting images from the server using the GetMap service.
	 *
	 * @return the preferred image format
	 */
	public ArcGISMapImageLayer.ImageFormat getPreferredImageFormat() {
		return EnumConverter.toImageFormat(mCoreWmsLayer.getPreferredImageFormat());
	}

	/**
	 * Gets the sublayers of this layer.
	 *
	 * @return a ListenableList of WmsSublayer.
	 */
	public ListenableList<WmsSublayer> getSublayers() {
		// Created once and then reused, so listeners added to the returned list stay attached.
		if (mSublayerList == null) {
			mSublayerList = new ObservableCoreArrayList<>(null, mCoreWmsLayer.getSublayers());
		}
		return mSublayerList;
	}

	/**
	 * Creates a copy of the layer.
	 *
	 * @return a new WmsLayer with the same properties and values.
	 */
	public WmsLayer copy() {
		// The copied core goes through the wrapper cache, so the copy gets its own wrapper.
		// Credential and request configuration live only on the wrapper, so they are copied here.
		// A null value stays null.
		WmsLayer layer = createFromInternal((CoreWMSLayer) mCoreWmsLayer.duplicate());
		layer.mCredential = mCredential == null ? null : mCredential.copy();
		layer.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
		return layer;
	}

	/**
	 * Gets the refresh interval.
	 *
	 * @return the refreshInterval the refresh interval in milliseconds.
	 */
	public long getRefreshInterval() {
		return mCoreWmsLayer.getRefreshInterval();
	}

	/**
	 * Sets the refresh interval.
	 *
	 * @param refreshIntervalMilliseconds the refresh interval in milliseconds.
	 */
	public void setRefreshInterval(long refreshIntervalMilliseconds) {
		Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");
		mCoreWmsLayer.setRefreshInterval(refreshIntervalMilliseconds);
	}

	public WmsVersion getVersion() {
		return EnumConverter.convert(mCoreWmsLayer.getVersion());
	}

	@Override
	public TimeExtent getFullTimeExtent() {
		return mTimeAwareImpl.getFullTimeExtent();
	}

	@Override
	public TimeValue getTimeInterval() {
		return mTimeAwareImpl.getTimeInterval();
	}

	@Override
	public TimeValue getTimeOffset() {
		return mTimeAwareImpl.getTimeOffset();
	}

	@Override
	public boolean isTimeFilteringEnabled() {
		return mTimeAwareImpl.isTimeFilteringEnabled();
	}

	@Override
	public void setIsTimeFilteringEnabled(boolean enabled) {
		mTimeAwareImpl.setIsTimeFilteringEnabled(enabled);
	}

	@Override
	public boolean isTimeFilteringSupported() {
		return mTimeAwareImpl.isTimeFilteringSupported();
	}

	@Override
	public void setTimeOffset(TimeValue timeOffset) {
		mTimeAwareImpl.setTimeOffset(timeOffset);
	}

	@Override
	public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
		mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
	}

	@Override
	public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
		return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
	}

	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
		// Stays null when the request is rejected or sending fails. In that case the failure is
		// reported through the request itself.
		ListenableFuture<?> future = null;
		try {
			// Only RequestHandle and ImageRequest are sent. Any other kind is turned into an error
			// on the request.
			if (!(request instanceof RequestHandle) && !(request instanceof CoreImageRequest)) {
				throw new UnsupportedOperationException("Not implemented");
			}
			future = RequestHelper.sendRequest(request, this);
		} catch (Exception e) {
			// Every exception, including the one thrown above, goes back through handleResponse
			// with no response. Nothing propagates to the caller.
			request.handleResponse(null, e);
		}
		return future;
	}
}
