package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseSyncTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.JobRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener;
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
 * Task for generating, synchronizing and registering geodatabases with a feature service.
 */
public final class GeodatabaseSyncTask implements RemoteResource, Loadable {
	/**
	 * The core task owns the URL and does the work. This class adds the credential, the request
	 * configuration and pending-request tracking.
	 */
	private final CoreGeodatabaseSyncTask mCoreGeodatabaseSyncTask;
	private final CoreLoadableAdapter mLoadableInner;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;
	private ArcGISFeatureServiceInfo mFeatureServiceInfo;
	/**
	 * Holds the requests being sent on behalf of the core. The list is handed to each
	 * RequestDisposer started in onRequest.
	 */
	private final List<RequestDisposer> mPendingRequests = new ArrayList<RequestDisposer>();

	/**
	 * Creates a GeodatabaseSyncTask with the provided URL.
	 * 
	 * @param url
	 *            url to the service
	 */
	public GeodatabaseSyncTask(String url) {
		// Going through a static helper lets the null check on url run before the core task is
		// built. Java allows no statement before this(...).
		this(createCoreTask(url));
	}

	private static CoreGeodatabaseSyncTask createCoreTask(String url) {
		Preconditions.checkNotNull(url, "url");
		return new CoreGeodatabaseSyncTask(url);
	}

	private GeodatabaseSyncTask(CoreGeodatabaseSyncTask coreGeodatabaseSyncTask) {
		mCoreGeodatabaseSyncTask = coreGeodatabaseSyncTask;
		// The adapter serves the Loadable calls below and passes every request the core issues to
		// this listener.
		mLoadableInner = new CoreLoadableAdapter(this, mCoreGeodatabaseSyncTask, new RequestListener() {

			@Override
			public void onRequest(CoreRequest req) {
				// executeRequest does not throw. A request it cannot send is failed on the request
				// itself, and the method returns null.
				ListenableFuture<?> future = executeRequest(req);

				if (future != null) {
					// Each sent request is tracked in mPendingRequests by its own disposer.
					new RequestDisposer(req, future, mPendingRequests).start();
				} else {
					// the request could not be sent
					req.dispose();
				}
			}
		});
	}

	/**
	 * @see
	 *      com.esri.arcgisruntime.io.RemoteResource#setCredential(com.esri.arcgisruntime
	 *      .security.Credential)
	 */
	@Override
	public void setCredential(Credential credential) {
		// Only jobs created after this call get the new credential. The generate and sync methods
		// copy it into each job when the job is made.
		this.mCredential = credential;
	}

	/**
	 * @see
	 *      com.esri.arcgisruntime.io.RemoteResource#getCredential()
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	/**
	 * @see
	 *      com.esri.arcgisruntime.io.RemoteResource#setRequestConfiguration(com.esri.arcgisruntime
	 *      .io.RequestConfiguration)
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		// Like the credential, this is copied into jobs only when they are created.
		this.mRequestConfiguration = requestConfiguration;
	}

	/**
	 * @see
	 *      com.esri.arcgisruntime.io.RemoteResource#getRequestConfiguration()
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	/**
	 * @see
	 *      com.esri.arcgisruntime.io.RemoteResource#getUri()
	 */
	@Override
	public String getUri() {
		return mCoreGeodatabaseSyncTask.getUrl();
	}

	/**
	 * Fetches metadata about the FeatureService of the GeodatabaseSyncTask.
	 * 
	 * @return feature service info
	 */
	public ArcGISFeatureServiceInfo getFeatureServiceInfo() {
		// A null info from the core is not cached, so later calls ask again.
		if (mFeatureServiceInfo == null) {
			mFeatureServiceInfo = ArcGISFeatureServiceInfo.createFromInternal(mCoreGeodatabaseSyncTask.getFeatureServiceInfo());
		}
		return mFeatureServiceInfo;
	}

	/**
	 * Creates default parameters for generating a geodatabase from the service.
	 * 
	 * @param extent
	 *            the intended geodatabase extent, may be null
	 * @return a listenable future that will be completed with the operation
	 *         results, or an exception if the operation failed
	 */

	public ListenableFuture<GenerateGeodatabaseParameters> createDefaultGenerateGeodatabaseParametersAsync(Geometry extent) {
		// A null extent is passed to the core as null rather than rejected.
		return new CoreTaskFuture<>(mCoreGeodatabaseSyncTask.createDefaultGenerateGeodatabaseParameters((extent != null) ? extent.getInternal()
				: null)) {
			@Override
			protected GenerateGeodatabaseParameters convertResult(CoreElement p) {
				// Gives null if the core element holds no parameters, because createFromInternal
				// maps null to null.
				return GenerateGeodatabaseParameters.createFromInternal(p.getGenerateGeodatabaseParameters());
			}
		};
	}

	/**
	 * Returns default sync parameters for the specified geodatabase. These
	 * parameters can then be used to create a new SyncGeodatabaseJob.
	 * 
	 * @param geodatabase
	 *            geodatabase to be synced
	 * @return a listenable future that will be completed with the operation
	 *         results, or an exception if the operation failed
	 */
	public ListenableFuture<SyncGeodatabaseParameters> createDefaultSyncGeodatabaseParametersAsync(Geodatabase geodatabase) {
		Preconditions.checkNotNull(geodatabase, "geodatabase");
		return new CoreTaskFuture<>(mCoreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParameters(geodatabase.getInternal())) {
			@Override
			protected SyncGeodatabaseParameters convertResult(CoreElement p) {
				return SyncGeodatabaseParameters.createFromInternal(p.getSyncGeodatabaseParameters());
			}
		};
	}

	/**
	 * Returns default sync parameters for the specified geodatabase using the
	 * specified synchronization direction. These parameters can then be
	 * used to create a new SyncGeodatabaseJob.
	 * 
	 * @param geodatabase
	 *            sync geodatabase to use
	 * @param syncDirection
	 *            direction to synchronize in
	 * @return a listenable future that will be completed with the operation
	 *         results, or an exception if the operation failed
	 */
	public ListenableFuture<SyncGeodatabaseParameters> createDefaultSyncGeodatabaseParametersAsync(Geodatabase geodatabase,
			SyncGeodatabaseParameters.SyncDirection syncDirection) {
		Preconditions.checkNotNull(geodatabase, "geodatabase");
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		// Same as the single-argument overload, with the sync direction also given to the core.
		return new CoreTaskFuture<>(mCoreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParametersWithSyncDirection(geodatabase.getInternal(),
				EnumConverter.toCoreSyncDirection(syncDirection))) {
			@Override
			protected SyncGeodatabaseParameters convertResult(CoreElement p) {
				return SyncGeodatabaseParameters.createFromInternal(p.getSyncGeodatabaseParameters());
			}
		};
	}

	/**
	 * Creates a GenerateGeodatabaseJob to package offline data into a local
	 * gdb.
	 * 
	 * @param params
	 *            The geodatabase options
	 * @param fileNameWithPath
	 *            path to save the output geodatabase
	 * @return a GenerateGeodatabaseJob asynchronous task
	 */
	@Deprecated
	public GenerateGeodatabaseJob generateGeodatabaseAsync(GenerateGeodatabaseParameters params, String fileNameWithPath) {
		Preconditions.checkNotNull(params, "params");
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");
		// Builds the job exactly as generateGeodatabase does.
		GenerateGeodatabaseJob generateGeodatabaseJob = GenerateGeodatabaseJob.createFromInternal(mCoreGeodatabaseSyncTask.generateGeodatabase(params.getInternal(),
				fileNameWithPath));
		// If the core returns no job, null is returned and nothing is configured.
		if (generateGeodatabaseJob != null) {
			// The job takes this task's credential, request configuration and URL, so its own
			// requests use the same settings.
			generateGeodatabaseJob.setCredential(mCredential);
			generateGeodatabaseJob.setRequestConfiguration(mRequestConfiguration);
			generateGeodatabaseJob.setUri(mCoreGeodatabaseSyncTask.getUrl());
		}
		return generateGeodatabaseJob;
	}

	/**
	 * Creates a GenerateGeodatabaseJob to package offline data into a geodatabase.
	 * 
	 * @param params The generate geodatabase parameters.
	 * @param fileNameWithPath The full name of the geodatabase (including path) 
	 * to be copied locally.
	 * @return a GenerateGeodatabaseJob asynchronous task
	 */
	public GenerateGeodatabaseJob generateGeodatabase(GenerateGeodatabaseParameters params, String fileNameWithPath) {
		Preconditions.checkNotNull(params, "params");
		Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");
		GenerateGeodatabaseJob generateGeodatabaseJob = GenerateGeodatabaseJob.createFromInternal(mCoreGeodatabaseSyncTask.generateGeodatabase(params.getInternal(),
				fileNameWithPath));
		if (generateGeodatabaseJob != null) {
			generateGeodatabaseJob.setCredential(mCredential);
			generateGeodatabaseJob.setRequestConfiguration(mRequestConfiguration);
			generateGeodatabaseJob.setUri(mCoreGeodatabaseSyncTask.getUrl());
		}
		return generateGeodatabaseJob;
	}

	/**
	 * Synchronizes attribute and spatial changes between a local geodatabase
	 * and an online service.
	 * 
	 * @param params
	 *            the geodatabase params
	 * @param geodatabase
	 *            the geodatabase to synchronize
	 * @return A SyncGeodatabaseJob asynchronous task
	 */
	@Deprecated
	public SyncGeodatabaseJob syncGeodatabaseAsync(SyncGeodatabaseParameters params, Geodatabase geodatabase) {
		Preconditions.checkNotNull(params, "params");
		Preconditions.checkNotNull(geodatabase, "geodatabase");

		SyncGeodatabaseJob syncGeodatabaseJob = SyncGeodatabaseJob.createFromInternal(mCoreGeodatabaseSyncTask.syncGeodatabase(params.getInternal(),
				geodatabase.getInternal()));
		if (syncGeodatabaseJob != null) {
			syncGeodatabaseJob.setCredential(mCredential);
			syncGeodatabaseJob.setRequestConfiguration(mRequestConfiguration);
			syncGeodatabaseJob.setUri(mCoreGeodatabaseSyncTask.getUrl());
		}
		return syncGeodatabaseJob;
	}

	/**
	 * Creates a SyncGeodatabaseJob to synchronize a locally edited
	 * geodatabase with the service.
	 * 
	 * @param syncDirection
	 *            The direction, BIDIRECTIONAL, UPLOAD, DOWNLOAD or NONE for
	 *            synchronization
	 * @param rollbackOnFailure
	 *            whether edits are rolled back if the synchronization fails
	 * @param geodatabase
	 *            The geodatabase to synchronize.
	 * @return A SyncGeodatabaseJob asynchronous task
	 */
	public SyncGeodatabaseJob syncGeodatabase(SyncGeodatabaseParameters.SyncDirection syncDirection, boolean rollbackOnFailure,
			Geodatabase geodatabase) {
		Preconditions.checkNotNull(syncDirection, "syncDirection");

		Preconditions.checkNotNull(geodatabase, "geodatabase");
		// Builds the job from a direction and a rollback flag, without a SyncGeodatabaseParameters
		// object.
		SyncGeodatabaseJob syncGeodatabaseJob = SyncGeodatabaseJob.createFromInternal(mCoreGeodatabaseSyncTask.syncGeodatabaseWithSyncDirection(EnumConverter.toCoreSyncDirection(syncDirection), rollbackOnFailure,
				geodatabase.getInternal()));
		if (syncGeodatabaseJob != null) {
			syncGeodatabaseJob.setCredential(mCredential);
			syncGeodatabaseJob.setRequestConfiguration(mRequestConfiguration);
			syncGeodatabaseJob.setUri(mCoreGeodatabaseSyncTask.getUrl());
		}
		return syncGeodatabaseJob;

	}

	/**
	 * Creates a SyncGeodatabaseJob to synchronize a locally edited
	 * geodatabase with the service.
	 * 
	 * @param params
	 *            the geodatabase params for synchronization
	 * @param geodatabase
	 *            The geodatabase to synchronize
	 * @return A SyncGeodatabaseJob asynchronous task
	 */
	public SyncGeodatabaseJob syncGeodatabase(SyncGeodatabaseParameters params, Geodatabase geodatabase) {
		Preconditions.checkNotNull(params, "params");
		Preconditions.checkNotNull(geodatabase, "geodatabase");
		// Layer options, direction and rollback behaviour all come from params as the caller set
		// them.
		SyncGeodatabaseJob syncGeodatabaseJob = SyncGeodatabaseJob.createFromInternal(mCoreGeodatabaseSyncTask.syncGeodatabase(params.getInternal(), geodatabase.getInternal()));
		if (syncGeodatabaseJob != null) {
			syncGeodatabaseJob.setCredential(mCredential);
			syncGeodatabaseJob.setRequestConfiguration(mRequestConfiguration);
			syncGeodatabaseJob.setUri(mCoreGeodatabaseSyncTask.getUrl());
		}
		return syncGeodatabaseJob;
	}

	/**
	 * Unregisters local replica geodatabase from server.
	 * 
	 * @param geodatabase
	 *            geodatabase to be unregistered
	 * @return a listenable future that completes when the geodatabase is
	 *         unregistered
	 */

	public ListenableFuture<Void> unregisterGeodatabaseAsync(final Geodatabase geodatabase) {
		Preconditions.checkNotNull(geodatabase, "geodatabase");
		return new CoreTaskFuture<>(mCoreGeodatabaseSyncTask.unregisterGeodatabase(geodatabase.getInternal())) {
			@Override
			protected Void convertResult(CoreElement p) {

				// Void result: the future completes with null once the core reports success.
				return null;
			}

		};
	}

	/**
	 * Registers this geodatabase as a replica with the service.
	 * 
	 * @param geodatabase
	 *            A geodatabase to be registered as a replica with the sync
	 *            service
	 * @return a listenable future
	 */

	public ListenableFuture<Void> registerSyncEnabledGeodatabaseAsync(Geodatabase geodatabase) {
		Preconditions.checkNotNull(geodatabase, "geodatabase");
		return new CoreTaskFuture<>(mCoreGeodatabaseSyncTask.registerSyncEnabledGeodatabase(geodatabase.getInternal())) {
			@Override
			protected Void convertResult(CoreElement p) {

				return null;
			}

		};
	}

	/**
	 * An asynchronous call to import a geodatabase delta file.
	 * 
	 * @param geodatabase
	 *            geodatabase input to import
	 * @param deltaFilePath
	 *            input delta file
	 * 
	 * @return a listenable future containing the results if successful or an
	 *         exception
	 */
	@Deprecated
	public ListenableFuture<List<SyncLayerResult>> importGeodatabaseDeltaAsync(Geodatabase geodatabase, String deltaFilePath) {

		Preconditions.checkNotNull(geodatabase, "geodatabase");
		Preconditions.checkNotNull(deltaFilePath, "deltaFilePath");

		return new CoreTaskFuture<>(mCoreGeodatabaseSyncTask.importGeodatabaseDelta(geodatabase.getInternal(), deltaFilePath)) {
			@Override
			protected List<SyncLayerResult> convertResult(CoreElement p) {

				// The core array is wrapped as the list of per-layer results.
				return CoreArrayList.wrap(p.getArray());
			}

		};
	}

	/**
	 * An asynchronous call to import a geodatabase delta file.
	 * 
	 * @param geodatabase
	 *            geodatabase input to import
	 * @param inputPath
	 *            input delta file
	 * 
	 * @return a listenable future containing the results if successful or an
	 *         exception
	 */
	public static ListenableFuture<List<SyncLayerResult>> importDeltaAsync(Geodatabase geodatabase, String inputPath) {

		Preconditions.checkNotNull(geodatabase, "geodatabase");
		Preconditions.checkNotNull(inputPath, "inputPath");

		// This method is static, so the import uses no task's credential or request configuration.
		return new CoreTaskFuture<>(CoreGeodatabaseSyncTask.importDelta(geodatabase.getInternal(), inputPath)) {
			@Override
			protected List<SyncLayerResult> convertResult(CoreElement p) {

				return CoreArrayList.wrap(p.getArray());
			}

		};
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#getLoadStatus()
	 */
	@Override
	public LoadStatus getLoadStatus() {
		// Every Loadable method delegates to the adapter made in the constructor.
		return mLoadableInner.getLoadStatus();
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#getLoadError()
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#cancelLoad()
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#loadAsync()
	 */
	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#retryLoadAsync()
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#addDoneLoadingListener(Runnable)
	 */
	@Override
	public void addDoneLoadingListener(Runnable listener) {
		mLoadableInner.addDoneLoadingListener(listener);
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#removeDoneLoadingListener(Runnable)
	 */
	@Override
	public boolean removeDoneLoadingListener(Runnable listener) {
		return mLoadableInner.removeDoneLoadingListener(listener);
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#addLoadStatusChangedListener(LoadStatusChangedListener)
	 */
	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	/**
	 * @see com.esri.arcgisruntime.loadable.Loadable#removeLoadStatusChangedListener(LoadStatusChangedListener)
	 */
	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}

	// Sends a request issued by the core; failures are reported back to the request.
	private ListenableFuture<?> executeRequest(CoreRequest req) {
		ListenableFuture<?> future = null;

		try {
			// Only these two request kinds are sent. Any other kind fails through the catch below.
			if (req instanceof RequestHandle || req instanceof JobRequest) {
				future = RequestHelper.sendRequest(req, this);
			} else {
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception e) {
			// The failure is reported on the request itself. The future stays null, so onRequest
			// then disposes the request.
			req.handleResponse(null, e);
		}

		return future;
	}
}
