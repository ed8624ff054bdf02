/*
 * Route task that wraps a CoreRouteTask built from one of three sources: a service URL, a database
 * path with a network name, or a TransportationNetworkDataset. The two local forms also take a
 * NetworkAnalystResourcesImpl, whose core resources are passed to the core task so it can ask for
 * directions JSON and solve messages. Load state and load listeners are delegated to an inner c
 * object. That object receives each CoreRequest from the core through a dc listener; the listener
 * sends the request through submitRequest and tracks it in mPendingRequests. Async operations
 * return b futures, each of which turns the core element result into a public type.
 */
package com.esri.arcgisruntime.internal.networkanalysis.resources;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.a.b;
import com.esri.arcgisruntime.internal.e.c;
import com.esri.arcgisruntime.internal.g.a;
import com.esri.arcgisruntime.internal.j.e;
import com.esri.arcgisruntime.internal.j.g;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.bf;
import com.esri.arcgisruntime.internal.jni.cc;
import com.esri.arcgisruntime.internal.jni.dc;
import com.esri.arcgisruntime.internal.jni.dq;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A route task backed by a core route task.
 */
public final class RouteTaskImpl implements RemoteResource, Loadable {

	private Credential mCredentials;
	private RequestConfiguration mRequestConfiguration;
	private String mUrl;
	private final List<a> mPendingRequests = new ArrayList<>();
	private final CoreRouteTask mCoreRouteTask;
	private final c mLoadableInner;
	private RouteTaskInfo mRouteTaskInfo;
	private TransportationNetworkDataset mTransportationNetworkDataset;
	private NetworkAnalystResourcesImpl mNetworkAnalystResourcesImpl;

	public RouteTaskImpl(String url) {
		this(createCoreRouteTask(url));
		// Only this constructor sets mUrl, so getUri returns null for tasks built from a database
		// or a dataset.
		mUrl = url;
	}

	public RouteTaskImpl(String databasePath, String networkName, NetworkAnalystResourcesImpl networkAnalystResources) {
		this(createCoreRouteTask(databasePath, networkName, networkAnalystResources));
		mNetworkAnalystResourcesImpl = networkAnalystResources;
	}

	public RouteTaskImpl(TransportationNetworkDataset transportationNetworkDataset, NetworkAnalystResourcesImpl networkAnalystResources) {
		this(createCoreRouteTask(transportationNetworkDataset ,networkAnalystResources));
		mNetworkAnalystResourcesImpl = networkAnalystResources;
	}

	/**
	 * Every public constructor ends up here. mCoreRouteTask must be assigned before
	 * createLoadableInner runs, because that method passes the field to the inner loadable.
	 */
	private RouteTaskImpl(CoreRouteTask coreRouteTask) {
		mCoreRouteTask = coreRouteTask;
		mLoadableInner = createLoadableInner();
	}

	private static CoreRouteTask createCoreRouteTask(String url) {
		e.a(url, "url");
		// The URL form gives the core task null as its second argument, while the local forms pass
		// core network analyst resources.
		return new CoreRouteTask(url, null);
	}

	private static CoreRouteTask createCoreRouteTask(String databasePath, String networkName, NetworkAnalystResourcesImpl networkAnalystResources) {
		e.a(databasePath, "databasePath");
		e.a(networkName, "networkName");
		e.a(networkAnalystResources, "networkResources");
		// Each argument is checked by name through e.a before the core task is built.
		return new CoreRouteTask(databasePath, networkName, networkAnalystResources.getCoreNetworkAnalystResources());
	}

	private static CoreRouteTask createCoreRouteTask(TransportationNetworkDataset transportationNetworkDataset, NetworkAnalystResourcesImpl networkAnalystResources) {
		e.a(transportationNetworkDataset, "dataset");
		e.a(networkAnalystResources, "networkResources");
		return new CoreRouteTask(transportationNetworkDataset.getInternal(), networkAnalystResources.getCoreNetworkAnalystResources());
	}

	public ListenableFuture<RouteParameters> getDefaultParametersAsync() {
		// f() yields the core task; the anonymous b subclass overrides b(CoreElement) to convert
		// the core element from ao() into RouteParameters.
		CoreTask coreTask = mCoreRouteTask.f();
		return new b(coreTask) {
			protected RouteParameters toRouteParameters(CoreElement coreElement) {
				return RouteParameters.createFromInternal(coreElement.ao());
			}

			@Override
			protected Object b(CoreElement coreElement) {
				return toRouteParameters(coreElement);
			}
		};
	}

	public RouteTaskInfo getRouteTaskInfo() {
		// The first call builds the info from h() and caches it; later calls return the same
		// object without asking the core task again.
		if(mRouteTaskInfo == null)
		{
			mRouteTaskInfo = RouteTaskInfo.createFromInternal(mCoreRouteTask.h());
		}
		return mRouteTaskInfo;
	}

	public TransportationNetworkDataset getTransportationNetworkDataset() {
		if(mTransportationNetworkDataset == null)
		{
			mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(mCoreRouteTask.b());
		}
		return mTransportationNetworkDataset;
	}

	public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters parameters) {
		// The parameters are unwrapped with getInternal, so null parameters fail here with a
		// NullPointerException before any core task exists. The result element's ap() value
		// becomes a RouteResult.
		CoreTask coreTask = mCoreRouteTask.a(parameters.getInternal());
		return new b(coreTask) {
			protected RouteResult toRouteResult(CoreElement coreElement) {
				return RouteResult.createFromInternal(coreElement.ap());
			}

			@Override
			protected Object b(CoreElement coreElement) {
				return toRouteResult(coreElement);
			}
		};
	}

	/**
	 * This and the other Loadable methods forward to mLoadableInner, which holds all load state.
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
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
	public void addDoneLoadingListener(Runnable runnable) {
		mLoadableInner.addDoneLoadingListener(runnable);
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable runnable) {
		return mLoadableInner.removeDoneLoadingListener(runnable);
	}

	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
		return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
	}

	/**
	 * Credential and request configuration are kept only in these fields and returned by their
	 * getters; submitRequest passes this object along with each request.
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
	 * Only cc and dq requests are accepted; any other request type throws
	 * UnsupportedOperationException. The POST flag is true only when h() equals bf.POST.
	 */
	private ListenableFuture<?> submitRequest(CoreRequest coreRequest) {
		if (coreRequest instanceof cc
				|| coreRequest instanceof dq) {
			return com.esri.arcgisruntime.internal.g.b.a(coreRequest, this, coreRequest.e(),
					g.a(coreRequest.j()), true,
					coreRequest.h() == bf.POST);
		} else {
			throw new UnsupportedOperationException("Not implemented");
		}
	}

	public CoreRouteTask getCoreRouteTask() {
		return mCoreRouteTask;
	}

	private c createLoadableInner() {
		return new c(this, mCoreRouteTask, new dc() {
			@Override
			public void a(CoreRequest coreRequest) {
				// Each request the core raises is submitted at once, then wrapped in an a object
				// with its future and the shared pending list before b() is called on it.
				ListenableFuture<?> swiftFuture = submitRequest(coreRequest);
				new a(coreRequest, swiftFuture, mPendingRequests)
						.b();
			}
		});
	}
}
