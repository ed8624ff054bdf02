package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * An ExportTileCacheTask represents a task that generates a tile package (.tpk) from a cached map service.
 *
 * @see ExportTileCacheParameters
 */
public final class ExportTileCacheTask implements RemoteResource, Loadable {

	/**
	 * Message of the IllegalArgumentException thrown by
	 * createDefaultExportTileCacheParametersAsync for an area that is neither an Envelope nor a
	 * Polygon.
	 */
	public static final String MSG_ILLEGAL_AREA_OF_INTEREST = "areaOfInterest must be an Envelope or Polygon";

	/**
	 * Both export methods reject an output path that does not end in this extension, for example
	 * "area.tpk" passes and "area.zip" throws.
	 */
	private final static String FILE_EXTENSION = ".tpk";

	/**
	 * Creates a new ExportTileCacheTask object.
	 *
	 * @param url the basemap endpoint of the tiled map service containing the cached map
	 */
	public ExportTileCacheTask(String url) {
		this(createCoreTaskFromUrl(url));
	}

	private static CoreExportTileCacheTask createCoreTaskFromUrl(String url) {
		// Runs before the core task is built, so a null or empty url fails before any native
		// object exists.
		Preconditions.checkNotEmpty(url, "url");
		return new CoreExportTileCacheTask(url);
	}

	private ExportTileCacheTask(CoreExportTileCacheTask coreExportTileCacheTask) {
		mCoreExportTileCacheTask = coreExportTileCacheTask;
		// Field initializers run before this constructor body, so mPendingRequests is already set
		// when the listener is built. When executeRequest returns null the request was not sent,
		// so it is disposed at once. Otherwise it is handed, with its future, to a RequestDisposer
		// tracked in mPendingRequests.
		mLoadableInner = new CoreLoadableAdapter(this, mCoreExportTileCacheTask, new RequestListener() {
			@Override
			public void onRequest(CoreRequest request) {
				ListenableFuture<?> future = executeRequest(request);
				if (future == null) {
					request.dispose();
				} else {
					new RequestDisposer(request, future, mPendingRequests).start();
				}
			}
		});
	}

	private final CoreExportTileCacheTask mCoreExportTileCacheTask;
	private final CoreLoadableAdapter mLoadableInner;

	/**
	 * Shared with every RequestDisposer started by the load listener.
	 */
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

	// The interface to authenticate with a secured tile cache task
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	/**
	 * Cached once a non-null wrapper is built; while null, each getter call asks the core task
	 * again.
	 */
	private ArcGISMapServiceInfo mMapServiceInfo;

	/**
	 * The interface to authenticate with a secured tile cache task.
	 *
	 * @return the interface to authenticate with a secured tile cache task
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/**
	 * Sets the interface to authenticate with a secured tile cache task.
	 *
	 * @param credential the interface to authenticate with a secured tile cache task
	 */
	@Override
	public void setCredential(Credential credential) {
		mCredential = credential;
	}

	/**
	 * Gets the request configuration from the ExportTileCacheTask.
	 *
	 * @return request configuration
	 *
	 * @see RequestConfiguration
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/**
	 * Sets the request configuration on the ExportTileCacheTask.
	 *
	 * @see RequestConfiguration
	 *
	 * @param requestConfig request configuration
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfig) {
		mRequestConfiguration = requestConfig;
	}

	/**
	 * Gets the URL endpoint of the REST service containing the cached map.
	 *
	 * @return the URL endpoint of the REST service containing the cached map
	 */
	@Override
	public String getUri() {
		return mCoreExportTileCacheTask.getURL();
	}

	/**
	 * Gets information about this map service.
	 *
	 * @return information about this map service
	 */
	public ArcGISMapServiceInfo getMapServiceInfo() {
		if (mMapServiceInfo == null) {
			mMapServiceInfo = ArcGISMapServiceInfo.createFromInternal(mCoreExportTileCacheTask.getMapServiceInfo());
		}
		return mMapServiceInfo;
	}

	/**
	 * Estimates the size of a tile cache for the given export parameters.
	 *
	 * @param exportTileCacheParameters the parameters used to define a tile cache
	 *
	 * @return an EstimateTileCacheSizeJob object
	 *
	 * @see EstimateTileCacheSizeJob
	 *
	 * @deprecated Use {@link ExportTileCacheTask#estimateTileCacheSize(ExportTileCacheParameters)} instead
	 */
	@Deprecated
	public EstimateTileCacheSizeJob estimateTileCacheSizeAsync(
			ExportTileCacheParameters exportTileCacheParameters) {
		// Same steps as estimateTileCacheSize; keep the two in step.
		Preconditions.checkNotNull(exportTileCacheParameters, "exportTileCacheParameters");
		EstimateTileCacheSizeJob job = EstimateTileCacheSizeJob.createFromInternal(
				mCoreExportTileCacheTask.estimateTileCacheSize(exportTileCacheParameters.getInternal()));
		if (job != null) {
			// Credential and request configuration are copied to the job when it is created.
			// Setting them on the task later does not reach jobs already returned.
			job.setCredential(mCredential);
			job.setRequestConfiguration(mRequestConfiguration);
		}
		return job;
	}

	/**
	 * Estimates the size of a tile cache for the given export parameters.
	 *
	 * @param exportTileCacheParameters the parameters used to define a tile cache
	 *
	 * @return an EstimateTileCacheSizeJob object
	 *
	 * @see EstimateTileCacheSizeJob
	 */
	public EstimateTileCacheSizeJob estimateTileCacheSize(
			ExportTileCacheParameters exportTileCacheParameters) {
		Preconditions.checkNotNull(exportTileCacheParameters, "exportTileCacheParameters");
		EstimateTileCacheSizeJob job = EstimateTileCacheSizeJob.createFromInternal(
				mCoreExportTileCacheTask.estimateTileCacheSize(exportTileCacheParameters.getInternal()));
		if (job != null) {
			job.setCredential(mCredential);
			job.setRequestConfiguration(mRequestConfiguration);
		}
		return job;
	}

	/**
	 * Creates a job that generates a tile package (.tpk) from this service.
	 *
	 * @param exportTileCacheParameters the parameters used to define a tile cache
	 * @param fileNameWithPath the path and output filename of the tile package, which should end in .tpk
	 *
	 * @return the job that exports the tile cache
	 * 
	 * @see ExportTileCacheJob 
	 * 
	 * @deprecated Use {@link ExportTileCacheTask#exportTileCache(ExportTileCacheParameters, String)} instead
	 */
	@Deprecated
	public ExportTileCacheJob exportTileCacheAsync(ExportTileCacheParameters exportTileCacheParameters,
			String fileNameWithPath) {
		// The path is checked for null before the parameters, so with both null the path is the
		// one reported. The extension check runs last.
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");
		Preconditions.checkNotNull(exportTileCacheParameters, "exportTileCacheParameters");
		Preconditions.checkSuffix(fileNameWithPath, FILE_EXTENSION, "fileNameWithPath");
		ExportTileCacheJob job = ExportTileCacheJob.createFromInternal(mCoreExportTileCacheTask.exportTileCache(
				exportTileCacheParameters.getInternal(), fileNameWithPath));
		if (job != null) {
			job.setCredential(mCredential);
			job.setRequestConfiguration(mRequestConfiguration);
			// Only the export job gets the service URL; the size estimate job does not.
			job.setUri(mCoreExportTileCacheTask.getURL());
		}
		return job;
	}

	/**
	 * Creates a job that generates a tile package (.tpk) from this service.
	 *
	 * @param exportTileCacheParameters the parameters used to define a tile cache
	 * @param fileNameWithPath the path and output filename of the tile package, which should end in .tpk
	 *
	 * @return the job that exports the tile cache
	 *
	 * @see ExportTileCacheJob
	 */
	public ExportTileCacheJob exportTileCache(ExportTileCacheParameters exportTileCacheParameters,
			String fileNameWithPath) {
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");
		Preconditions.checkNotNull(exportTileCacheParameters, "exportTileCacheParameters");
		Preconditions.checkSuffix(fileNameWithPath, FILE_EXTENSION, "fileNameWithPath");
		ExportTileCacheJob job = ExportTileCacheJob.createFromInternal(mCoreExportTileCacheTask.exportTileCache(
				exportTileCacheParameters.getInternal(), fileNameWithPath));
		if (job != null) {
			job.setCredential(mCredential);
			job.setRequestConfiguration(mRequestConfiguration);
			job.setUri(mCoreExportTileCacheTask.getURL());
		}
		return job;
	}

	/**
	 * Generates a default set of tile cache parameters for a given area of interest and scale range.
	 *
	 * @param areaOfInterest area of interest for which the cache parameters should be generated. The geometry in use
	 * needs to be Envelope or Polygon, and cannot be any of the other geometry types.
	 * @param minScale minimum scale of tile levels for which the cache should be generated.
	 * @param maxScale maximum scale of tile levels for which the cache should be generated.
	 *
	 * @return a future that provides the ExportTileCacheParameters
	 *
	 * @throws IllegalArgumentException if the geometry type of areaOfInterest is not an Envelope or Polygon
	 */
	public ListenableFuture<ExportTileCacheParameters> createDefaultExportTileCacheParametersAsync(
			Geometry areaOfInterest, double minScale, double maxScale) {
		// Null is rejected before the type check. minScale and maxScale are passed to the core
		// task unchecked.
		Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");
		if (!(areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon)) {
			throw new IllegalArgumentException(MSG_ILLEGAL_AREA_OF_INTEREST);
		}

		return new CoreTaskFuture<ExportTileCacheParameters>(mCoreExportTileCacheTask
				.createDefaultExportParametersAsync(areaOfInterest.getInternal(), minScale, maxScale)) {
			@Override
			protected ExportTileCacheParameters convertResult(CoreElement coreElement) {
				// If the element carries no parameters object, the future's result is null.
				return ExportTileCacheParameters.createFromInternal(coreElement.getExportTileCacheParameters());
			}
		};
	}

	// *** Loadable support ***

	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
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

	// *** RequestHandle support ***

	private ListenableFuture<?> executeRequest(CoreRequest request) {
		ListenableFuture<?> future = null;
		try {
			// A request that is not a RequestHandle takes the same failure path as a send error.
			if (!(request instanceof RequestHandle)) {
				throw new UnsupportedOperationException("Not implemented");
			}

			future = RequestHelper.sendRequest(request, this);
		} catch (Exception e) {
			// Failures are reported back to the core request instead of being thrown into the
			// listener. The null future then makes the listener dispose the request.
			request.handleResponse(null, e);
		}
		return future;
	}
}
