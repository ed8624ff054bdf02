/*
 * Wraps a native closest-facility task that is built from a service URL, from a geodatabase path
 * and network name, or from a transportation network dataset. Each public constructor validates
 * its arguments in a static checkAndCreate before the private constructor stores the native
 * object. Load lifecycle calls are forwarded to a CoreLoadableAdapter. The adapter's
 * RequestListener sends native network requests through onRequestRequired to RequestHelper, and
 * this object supplies the credential and request configuration for them. Async operations wrap
 * native CoreTask handles in CoreTaskFuture subclasses whose convertResult turns the native
 * element into the public type, while task info and the dataset are converted on first access and
 * cached.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTask;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of ClosestFacilityTask
 * 
 */
public final class ClosestFacilityTaskImpl implements Loadable, RemoteResource {

	/**
	 * Native task behind every operation; final and assigned only in the private constructor.
	 */
	private final CoreClosestFacilityTask mCoreClosestFacilityTask;

	/**
	 * Handles the Loadable contract for this object and the native task; built once, right after
	 * the native task is stored.
	 */
	private final CoreLoadableAdapter mLoadableInner;

	/**
	 * Null until the first getClosestFacilityTaskInfo call fills it.
	 */
	private ClosestFacilityTaskInfo mClosestFacilityTaskInfo;

	private Credential mCredentials;

	private RequestConfiguration mRequestConfiguration;

	/**
	 * Assigned only by the URL constructor, so getUri returns null for tasks built from a
	 * geodatabase or a dataset.
	 */
	private String mUrl;

	/**
	 * The same list is passed to every RequestDisposer created in the request listener.
	 */
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

	private LocalizedResources mLocalizedResources;

	/**
	 * Set directly by the dataset constructor; otherwise filled on demand by
	 * getTransportationNetworkDataset.
	 */
	private TransportationNetworkDataset mTransportationNetworkDataset;

	public ClosestFacilityTaskImpl(String url, LocalizedResources resources) {

		// A call to this(...) must be the first statement, so validation and native creation run
		// inside the static helper before any field is assigned; mUrl is set only afterwards.
		this(checkAndCreate(url, resources));
		mUrl = url;
		mLocalizedResources = resources;
	}

	public ClosestFacilityTaskImpl(String geodatabasePath, String networkName, LocalizedResources resources) {

		// Only the geodatabase path and network name reach the native task; no URL is kept.
		this(checkAndCreate(geodatabasePath, networkName, resources));
		mLocalizedResources = resources;
	}

	public ClosestFacilityTaskImpl(TransportationNetworkDataset dataset, LocalizedResources resources) {

		this(checkAndCreate(dataset, resources));
		mTransportationNetworkDataset = dataset;
		mLocalizedResources = resources;
	}

	/**
	 * mCoreClosestFacilityTask must be assigned first, because initializeLoadable passes it to
	 * CoreLoadableAdapter.
	 */
	private ClosestFacilityTaskImpl(CoreClosestFacilityTask coreClosestFacilityTask) {

		mCoreClosestFacilityTask = coreClosestFacilityTask;
		mLoadableInner = initializeLoadable();
	}

	private static CoreClosestFacilityTask checkAndCreate(String url, LocalizedResources resources) {

		// An empty or null url fails here, before any native object exists.
		Preconditions.checkNotEmpty(url, "url");
		Preconditions.checkNotNull(resources, "resources");

		return new CoreClosestFacilityTask(url, resources.getInternal());
	}

	private static CoreClosestFacilityTask checkAndCreate(String geodatabasePath, String networkName,
			LocalizedResources resources) {

		Preconditions.checkNotEmpty(geodatabasePath, "geodatabasePath");
		Preconditions.checkNotEmpty(networkName, "networkName");
		Preconditions.checkNotNull(resources, "resources");

		return new CoreClosestFacilityTask(geodatabasePath, networkName, resources.getInternal());
	}

	private static CoreClosestFacilityTask checkAndCreate(TransportationNetworkDataset dataset,
			LocalizedResources resources) {

		Preconditions.checkNotNull(dataset, "dataset");
		Preconditions.checkNotNull(resources, "resources");

		// The native task receives the dataset's internal object, not the Java wrapper.
		return new CoreClosestFacilityTask(dataset.getInternal(), resources.getInternal());
	}

	public void setResourceProvider(CoreResourceProvider resourceProvider) {

		// Passed straight to the native task; nothing is kept on the Java side.
		mCoreClosestFacilityTask.setResourceProvider(resourceProvider);
	}

	public ClosestFacilityTaskInfo getClosestFacilityTaskInfo() {

		// Converted once, so later calls return the same wrapper without querying the native task
		// again.
		if (null == mClosestFacilityTaskInfo) {
			mClosestFacilityTaskInfo = ClosestFacilityTaskInfo
					.createFromInternal(mCoreClosestFacilityTask.getClosestFacilityTaskInfo());
		}

		return mClosestFacilityTaskInfo;
	}

	public ListenableFuture<ClosestFacilityParameters> createDefaultParametersAsync() {

		// The native call returns a CoreTask handle at once; the anonymous future's convertResult
		// maps the element that the task yields to ClosestFacilityParameters.
		final CoreTask coreTask = mCoreClosestFacilityTask.createDefaultParametersAsync();
		return new CoreTaskFuture<ClosestFacilityParameters>(coreTask) {
			@Override
			protected ClosestFacilityParameters convertResult(CoreElement element) {

				return ClosestFacilityParameters
						.createFromInternal(element.getValueAsClosestFacilityParameters());
			}
		};
	}

	public ListenableFuture<ClosestFacilityResult> solveClosestFacilityAsync(
			ClosestFacilityParameters closestFacilityParameters) {

		// A null argument is rejected before the native solve is started.
		Preconditions.checkNotNull(closestFacilityParameters, "closestFacilityParameters");

		CoreTask coreTask = mCoreClosestFacilityTask
				.solveClosestFacilityAsync(closestFacilityParameters.getInternal());

		return new CoreTaskFuture<ClosestFacilityResult>(coreTask) {
			@Override
			protected ClosestFacilityResult convertResult(CoreElement element) {

				return ClosestFacilityResult.createFromInternal(element.getValueAsClosestFacilityResult());
			}
		};
	}

	public TransportationNetworkDataset getTransportationNetworkDataset() {

		// For a task built from a dataset this returns that same object; otherwise the native
		// dataset is wrapped on the first call and cached.
		if (mTransportationNetworkDataset == null) {
			mTransportationNetworkDataset = TransportationNetworkDataset
					.createFromInternal(mCoreClosestFacilityTask.getTransportationNetworkDataset());
		}

		return mTransportationNetworkDataset;
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		// All Loadable methods below forward unchanged to the adapter.
		return mLoadableInner.getLoadError();
	}

	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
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

	/**
	 * Credential and request configuration are only stored here. RequestHelper.sendRequest
	 * receives this object for every request.
	 */
	@Override
	public Credential getCredential() {
		return mCredentials;
	}

	@Override
	public void setCredential(Credential credential) {
		mCredentials = credential;
	}

	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		mRequestConfiguration = requestConfiguration;
	}

	@Override
	public String getUri() {
		return mUrl;
	}

	/**
	 * Only RequestHandle and NativeRequest are sent. Any other type throws
	 * UnsupportedOperationException, which is caught together with send failures, so the method
	 * returns null whenever nothing was sent.
	 */
	private ListenableFuture<?> onRequestRequired(CoreRequest request) {

		ListenableFuture<?> future = null;
		try {
			if (request instanceof RequestHandle || request instanceof NativeRequest) {
				future = RequestHelper
						.sendRequest(request, this);
			} else {
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception exception) {
			// The failure is delivered to the native request as its response, with a null payload.
			request.handleResponse(null, exception);
		}
		return future;
	}

	private CoreLoadableAdapter initializeLoadable() {

		// The anonymous listener uses this instance's onRequestRequired and pending list, which is
		// why the native task must already be stored.
		return new CoreLoadableAdapter(this, mCoreClosestFacilityTask,
				new RequestListener() {

					@Override
					public void onRequest(CoreRequest request) {

						ListenableFuture<?> listenableFuture = onRequestRequired(request);
						if (listenableFuture == null) {
							// A null future means nothing is in flight, so the native request is
							// released at once.
							request.dispose();
						} else {
							// Otherwise the request, its future and the shared pending list are
							// handed to a RequestDisposer, which is started immediately.
							RequestDisposer requestDisposer = new RequestDisposer(request, listenableFuture,
									mPendingRequests);
							requestDisposer.start();
						}
					}
				});
	}
}
