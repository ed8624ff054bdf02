package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.VectorTileSourceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesTask;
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
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates vector tile packages (.vtpk) and style resources for vector tiled layers and vector tiled services.
 * <p>
 * To create an ExportVectorTilesTask, use either of these constructors:
 * <ul>
 * <li>ExportVectorTilesTask(String) with the url pointing to the service endpoint to use to generate vector tiles.</li>
 * <li>ExportVectorTilesTask(PortalItem) with the PortalItem pointing to the vector tiled layer item to use to
 * generate vector tiles.</li>
 * </ul>
 * </p>
 * <p>
 * This task is loadable. Call {@link #loadAsync()} to load the task and its metadata.
 * </p>
 * 
 * @see ExportVectorTilesParameters
 */
public final class ExportVectorTilesTask implements RemoteResource, Loadable {

	private final CoreExportVectorTilesTask mCoreExportVectorTilesTask;
	private final CoreLoadableAdapter mLoadableInner;

	/**
	 * Shared with every RequestDisposer started by the load listener.
	 */
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

	// The interface to authenticate with a secured export tiles tasks
	private Credential mCredential;

	private RequestConfiguration mRequestConfiguration;

	/**
	 * Set directly by the PortalItem constructor; with the URL constructor it is built lazily from
	 * the core task.
	 */
	private PortalItem mPortalItem;

	private VectorTileSourceInfo mVectorTileSourceInfo;

	/**
	 * Creates a new ExportVectorTilesTask using the specified URL.
	 *
	 * @param url the vector tiled layer service URL
	 */
	public ExportVectorTilesTask(String url) {
		this(createCoreTaskFromUrl(url));
	}

	/**
	 * Creates a new ExportVectorTilesTask using a PortalItem.
	 *
	 * @param portalItem the portal item for the vector tiled layer.
	 */
	public ExportVectorTilesTask(PortalItem portalItem) {
		this(createCoreTaskFromPortalItem(portalItem));
		// Assigned after the delegated constructor returns, so getPortalItem hands back the
		// caller's own instance instead of a new wrapper.
		mPortalItem = portalItem;
	}

	private static CoreExportVectorTilesTask createCoreTaskFromUrl(String url) {
		Preconditions.checkNotEmpty(url, "url");
		return new CoreExportVectorTilesTask(url);
	}

	private static CoreExportVectorTilesTask createCoreTaskFromPortalItem(PortalItem portalItem) {
		Preconditions.checkNotNull(portalItem, "portalItem");
		// portalItem is checked before getInternal is called, so null gives the precondition error
		// and not a NullPointerException.
		return new CoreExportVectorTilesTask(portalItem.getInternal());
	}

	private ExportVectorTilesTask(CoreExportVectorTilesTask coreExportVectorTilesTask) {
		mCoreExportVectorTilesTask = coreExportVectorTilesTask;
		// Field initializers run before this constructor body, so mPendingRequests is already set
		// when the listener is built. When executeRequest returns null the request was not sent,
		// so it is disposed at once. Otherwise it is handed, with its future, to a
		// RequestDisposer.
		mLoadableInner = new CoreLoadableAdapter(this, coreExportVectorTilesTask, new RequestListener() {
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

	/**
	 * Gets the credential used to access the secured vector tiled layer endpoint.
	 *
	 * @return credential the credential set for this vector tiled layer.
	 *
	 * @see Credential
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/**
	 * Sets the credential used for authentication on the vector tiled layer endpoint.
	 *
	 * @param credential the credential used to access the vector tiled layer endpoint.
	 *
	 * @see Credential
	 */
	@Override
	public void setCredential(Credential credential) {
		mCredential = credential;
	}

	/**
	 * Gets the request configuration from the ExportVectorTilesTask.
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
	 * Sets the request configuration on the ExportVectorTilesTask.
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
	 * Gets the URL endpoint of the REST service containing the vector tiled layer.
	 *
	 * @return the URL endpoint of the REST service containing the vector tiled layer
	 */
	@Override
	public String getUri() {
		return mCoreExportVectorTilesTask.getServiceUrl();
	}

	/**
	 * Generates a default set of vector export parameters for a given area of interest and scale.
	 *
	 * @param areaOfInterest area of interest for which the cache parameters should be generated. The geometry in use
	 * needs to be Envelope or Polygon, and cannot be any of the other geometry types.
	 * @param maxScale maximum scale of tile levels for which the cache should be generated.
	 *
	 * @return a future that provides the ExportVectorTilesParameters
	 *
	 * @throws IllegalArgumentException if the areaOfInterest is null or not an Envelope or Polygon
	 */
	public ListenableFuture<ExportVectorTilesParameters> createDefaultExportVectorTilesParametersAsync(
			Geometry areaOfInterest, double maxScale) {
		// Null and a wrong geometry type share one IllegalArgumentException here.
		if (areaOfInterest == null || !(areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon)) {
			throw new IllegalArgumentException("areaOfInterest cannot be null and must be an Envelope or Polygon");
		}
		// The geometry is checked first, so a bad area is reported even when maxScale is also
		// invalid.
		Preconditions.checkNotNegative(maxScale, "maxScale");

		return new CoreTaskFuture<ExportVectorTilesParameters>(
				mCoreExportVectorTilesTask.createDefaultParametersAsync(
						areaOfInterest != null ? areaOfInterest.getInternal() : null, maxScale)) {
			@Override
			protected ExportVectorTilesParameters convertResult(CoreElement coreElement) {
				return ExportVectorTilesParameters.createFromInternal(coreElement.getExportVectorTilesParameters());
			}
		};
	}

	/**
	 * Creates a job to generate a vector tile package.
	 *
	 * @param exportVectorTilesParameters the parameters used to generate a vector tile package
	 * @param vectorTileCachePath the path and output filename of the vector tile package, which should end in .vtpk
	 *
	 * @return the job that exports the vector tiles
	 */
	public ExportVectorTilesJob exportVectorTiles(ExportVectorTilesParameters exportVectorTilesParameters,
			String vectorTileCachePath) {
		Preconditions.checkNotNull(exportVectorTilesParameters, "exportVectorTilesParameters");
		// An empty path is rejected as well as null, and the path must then end in .vtpk, for
		// example "tiles.vtpk".
		Preconditions.checkNotEmpty(vectorTileCachePath, "vectorTileCachePath");
		Preconditions.checkSuffix(vectorTileCachePath, ".vtpk", "vectorTileCachePath");

		ExportVectorTilesJob job = ExportVectorTilesJob.createFromInternal(
				mCoreExportVectorTilesTask.exportVectorTiles(exportVectorTilesParameters.getInternal(),
						vectorTileCachePath));
		applyJobSettings(job);
		return job;
	}

	/**
	 * Creates a job to generate the style resources needed for displaying the vector tiles.
	 *
	 * @param itemResourceCachePath the path and output filename of the item resource cache
	 *
	 * @return the job that exports the style resources
	 */
	public ExportVectorTilesJob exportStyleResourceCache(String itemResourceCachePath) {
		// Only null or empty is rejected; this path has no required extension.
		Preconditions.checkNotEmpty(itemResourceCachePath, "itemResourceCachePath");

		ExportVectorTilesJob job = ExportVectorTilesJob.createFromInternal(
				mCoreExportVectorTilesTask.exportStyleResourceCache(itemResourceCachePath));
		applyJobSettings(job);
		return job;
	}

	/**
	 * Creates a job to generate a vector tile package together with the item resource cache needed for displaying
	 * the vector tiles.
	 *
	 * @param exportVectorTilesParameters the parameters used to generate a vector tile package
	 * @param vectorTileCachePath the path and output filename of the vector tile package, which should end in .vtpk
	 * @param itemResourceCachePath the path and output filename of the item resource cache
	 *
	 * @return the job that exports the vector tiles and style resources
	 */
	public ExportVectorTilesJob exportVectorTiles(ExportVectorTilesParameters exportVectorTilesParameters,
			String vectorTileCachePath, String itemResourceCachePath) {
		// Every argument is checked before the core task is called, so no job is created when any
		// check fails.
		Preconditions.checkNotNull(exportVectorTilesParameters, "exportVectorTilesParameters");
		Preconditions.checkNotEmpty(vectorTileCachePath, "vectorTileCachePath");
		Preconditions.checkSuffix(vectorTileCachePath, ".vtpk", "vectorTileCachePath");
		Preconditions.checkNotEmpty(itemResourceCachePath, "itemResourceCachePath");

		ExportVectorTilesJob job = ExportVectorTilesJob.createFromInternal(
				mCoreExportVectorTilesTask.exportVectorTilesWithItemResourceCache(
						exportVectorTilesParameters.getInternal(), vectorTileCachePath, itemResourceCachePath));
		applyJobSettings(job);
		return job;
	}

	/**
	 * Indicates whether style resources are available for this vector tiled layer.
	 *
	 * @return true if the task has style resources to export
	 */
	public boolean hasStyleResources() {
		return mCoreExportVectorTilesTask.hasStyleResources();
	}

	/**
	 * Gets the VectorTileSourceInfo used to create the vector tile task.
	 *
	 * @return the VectorTileSourceInfo.
	 */
	public VectorTileSourceInfo getVectorTileSourceInfo() {
		// Cached once a non-null wrapper is built; while null, each call asks the core task again.
		if (mVectorTileSourceInfo == null) {
			mVectorTileSourceInfo = VectorTileSourceInfo.createFromInternal(
					mCoreExportVectorTilesTask.getVectorTileSourceInfo());
		}
		return mVectorTileSourceInfo;
	}

	/**
	 * Gets the PortalItem of the vector tile task.
	 *
	 * @return the PortalItem
	 */
	public PortalItem getPortalItem() {
		// With the URL constructor the wrapper is built on the first non-null result; while null,
		// each call asks the core task again.
		if (mPortalItem == null) {
			mPortalItem = PortalItem.createFromInternal(
					mCoreExportVectorTilesTask.getPortalItem());
		}
		return mPortalItem;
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

	/**
	 * Jobs receive the credential and configuration current at creation; later task changes do not
	 * reach them. Unlike the raster export, no URI is set on these jobs.
	 */
	private void applyJobSettings(ExportVectorTilesJob job) {
		if (job != null) {
			job.setCredential(mCredential);
			job.setRequestConfiguration(mRequestConfiguration);
		}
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
}
