/*
 * Wraps a native route task that is built from a service URL, from a database path and network
 * name, or from a transportation network dataset, each validated in a static checkAndCreate. It
 * forwards load lifecycle calls to a CoreLoadableAdapter whose RequestListener sends native
 * network requests through RequestHelper with this object's credential and request configuration.
 * Parameter creation, solving and route-result creation return CoreTaskFuture subclasses that
 * convert native elements to public types. Two static factories build a route result from a portal
 * item or a feature collection without needing a task instance, and task info and the dataset are
 * converted on first access and cached.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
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
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of RouteTask
 * 
 */
public final class RouteTaskImpl implements Loadable, RemoteResource {

	/**
	 * Native task used by every instance method and exposed through getInternal.
	 */
	private final CoreRouteTask mCoreRouteTask;

	private final CoreLoadableAdapter mLoadableInner;

	/**
	 * Null until the first getRouteTaskInfo call.
	 */
	private RouteTaskInfo mRouteTaskInfo;

	/**
	 * Assigned by the database and dataset constructors; the URL constructor leaves it null, so
	 * getLocalizedResources returns null for URL tasks.
	 */
	private LocalizedResources mLocalizedResources;

	private Credential mCredentials;

	private RequestConfiguration mRequestConfiguration;

	/**
	 * Set only by the URL constructor; getUri returns null otherwise.
	 */
	private String mUrl;

	/**
	 * Passed to every RequestDisposer that the request listener creates.
	 */
	private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

	/**
	 * Filled on demand by getTransportationNetworkDataset.
	 */
	private TransportationNetworkDataset mTransportationNetworkDataset;

	public RouteTaskImpl(String url, LocalizedResources resources) {
		// Validation and native creation run in the static helper because this(...) must come
		// first.
		this(checkAndCreate(url, resources));
		mUrl = url;
	}

	public RouteTaskImpl(String databasePath, String networkName, LocalizedResources resources) {

		this(checkAndCreate(databasePath, networkName, resources));
		mLocalizedResources = resources;
	}

	public RouteTaskImpl(TransportationNetworkDataset dataset, LocalizedResources resources) {
		this(checkAndCreate(dataset, resources));
		mLocalizedResources = resources;
	}

	/**
	 * mCoreRouteTask must be assigned before getLoadable, which passes it to CoreLoadableAdapter.
	 */
	private RouteTaskImpl(CoreRouteTask coreRouteTask) {

		mCoreRouteTask = coreRouteTask;
		// The adapter needs mCoreRouteTask, so it is built only after that field is assigned.
		mLoadableInner = getLoadable();
	}

	private static CoreRouteTask checkAndCreate(String url, LocalizedResources resources) {

		// An empty url or a null resources argument fails before any native object is created.
		Preconditions.checkNotEmpty(url, "url");
		Preconditions.checkNotNull(resources, "resources");

		return new CoreRouteTask(url, resources.getInternal());
	}

	private static CoreRouteTask checkAndCreate(String databasePath, String networkName,
			LocalizedResources resources) {

		Preconditions.checkNotEmpty(databasePath, "databasePath");
		Preconditions.checkNotEmpty(networkName, "networkName");
		Preconditions.checkNotNull(resources, "resources");

		return new CoreRouteTask(databasePath, networkName, resources.getInternal());
	}

	private static CoreRouteTask checkAndCreate(TransportationNetworkDataset dataset,
			LocalizedResources resources) {

		Preconditions.checkNotNull(dataset, "dataset");
		Preconditions.checkNotNull(resources, "resources");

		// The native task receives the internal objects of both the dataset and the resources.
		return new CoreRouteTask(dataset.getInternal(), resources.getInternal());
	}

	/**
	 * Static, so a route result can be rebuilt from a portal item without a task; the conversion
	 * matches solveRouteAsync minus the null check.
	 */
	public static ListenableFuture<RouteResult> createRouteResultAsync(PortalItem portalItem) {
		Preconditions.checkNotNull(portalItem, "portalItem");
		final CoreTask task = CoreRouteTask.createRouteResultAsync(portalItem.getInternal());
		return new CoreTaskFuture<RouteResult>(task) {
			@Override
			protected RouteResult convertResult(CoreElement element) {
				return RouteResult.createFromInternal(element.getValueAsRouteResult());
			}
		};
	}

	public void setResourceProvider(CoreResourceProvider resourceProvider) {
		mCoreRouteTask.setResourceProvider(resourceProvider);
	}

	public ListenableFuture<RouteParameters> createDefaultParametersAsync() {

		final CoreTask coreTask = mCoreRouteTask.createDefaultParametersAsync();
		return new CoreTaskFuture<RouteParameters>(coreTask) {
			@Override
			protected RouteParameters convertResult(CoreElement element) {
				return RouteParameters.createFromInternal(element.getValueAsRouteParameters());
			}
		};
	}

	public ListenableFuture<RouteParameters> createParametersAsync(
			FeatureCollection featureCollection) {

		// Rejects null before the native call.
		Preconditions.checkNotNull(featureCollection, "featureCollection");

		// Native parameters are derived from the feature collection's internal object.
		final CoreTask coreTask = mCoreRouteTask.createParametersAsync(featureCollection.getInternal());
		return new CoreTaskFuture<RouteParameters>(coreTask) {
			@Override
			protected RouteParameters convertResult(CoreElement element) {

				return RouteParameters.createFromInternal(element.getValueAsRouteParameters());
			}
		};
	}

	public ListenableFuture<RouteParameters> createParametersAsync(PortalItem portalItem) {

		Preconditions.checkNotNull(portalItem, "portalItem");

		// Uses the native portal-item variant rather than createParametersAsync.
		final CoreTask coreTask = mCoreRouteTask.createParametersWithPortalItemAsync(portalItem.getInternal());
		return new CoreTaskFuture<RouteParameters>(coreTask) {
			@Override
			protected RouteParameters convertResult(CoreElement element) {

				return RouteParameters.createFromInternal(element.getValueAsRouteParameters());
			}
		};
	}

	public static ListenableFuture<RouteResult> createRouteResultAsync(FeatureCollection featureCollection) {
		Preconditions.checkNotNull(featureCollection, "featureCollection");

		// Static counterpart of the portal-item factory, with a feature collection as input.
		final CoreTask task = CoreRouteTask.createRouteResultWithFeatureCollectionAsync(featureCollection.getInternal());
		return new CoreTaskFuture<RouteResult>(task) {
			@Override
			protected RouteResult convertResult(CoreElement element) {
				return RouteResult.createFromInternal(element.getValueAsRouteResult());
			}
		};
	}

	public RouteTaskInfo getRouteTaskInfo() {

		// Converted once and then reused.
		if (null == mRouteTaskInfo) {
			mRouteTaskInfo = RouteTaskInfo.createFromInternal(mCoreRouteTask.getRouteTaskInfo());
		}

		return mRouteTaskInfo;
	}

	public TransportationNetworkDataset getTransportationNetworkDataset() {

		if (null == mTransportationNetworkDataset) {
			// Wraps the native dataset on the first call; later calls return the cached wrapper.
			mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(mCoreRouteTask.getTransportationNetworkDataset());
		}
		return mTransportationNetworkDataset;
	}

	public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters routeParameters) {
		// routeParameters is not validated here, so a null argument throws NullPointerException at
		// getInternal rather than a Preconditions message.
		final CoreTask coreTask = mCoreRouteTask.solveRouteAsync(routeParameters.getInternal());
		return new CoreTaskFuture<RouteResult>(coreTask) {
			@Override
			protected RouteResult convertResult(CoreElement element) {

				// A null element completes the future with a null result instead of throwing.
				if (null == element)
					return null;

				return RouteResult.createFromInternal(element.getValueAsRouteResult());
			}
		};
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		// The Loadable methods below forward unchanged to the adapter.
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

	@Override
	public Credential getCredential() {
		// Credential and request configuration are only stored here; RequestHelper.sendRequest
		// receives this object for every native request.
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
		// Null unless the URL constructor was used.
		return mUrl;
	}

	/**
	 * Only RequestHandle and NativeRequest are sent. Any other type, or any send failure, is
	 * reported to the native request through handleResponse with a null payload, and null is
	 * returned.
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
			request.handleResponse(null, exception);
		}
		return future;
	}

	/**
	 * Exposes the native task so other internal code can pass it to native calls.
	 */
	public CoreRouteTask getInternal() {
		return mCoreRouteTask;
	}

	/**
	 * Package-private accessor; may return null for tasks built from a URL.
	 */
	LocalizedResources getLocalizedResources() {
		return mLocalizedResources;
	}

	private CoreLoadableAdapter getLoadable() {

		// The listener calls this instance's onRequestRequired and shares its pending list.
		return new CoreLoadableAdapter(this, mCoreRouteTask, new RequestListener() {

			@Override
			public void onRequest(CoreRequest request) {

				ListenableFuture<?> listenableFuture = onRequestRequired(request);
				if (listenableFuture == null) {
					// No future means nothing was sent, so the native request is released at once.
					request.dispose();
				} else {
					// A started RequestDisposer holds the request, its future and the shared
					// pending list.
					RequestDisposer requestDisposer = new RequestDisposer(request, listenableFuture,
							mPendingRequests);
					requestDisposer.start();
				}
			}
		});
	}

}
