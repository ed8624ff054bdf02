/*
 * Routes work to a native CoreRouteTask built from a service URL, from a database path with a
 * network name, or from a transportation network dataset. The two local forms also take a
 * NetworkAnalystResourcesImpl, whose core resources supply directions and messages. Every public
 * constructor chains into one private constructor, which stores the core task and creates the
 * loadable helper that the Loadable methods delegate to. Default parameters and route solving
 * return futures that turn the core's CoreElement results into RouteParameters and RouteResult
 * objects. Network requests raised by the core reach submitRequest through the listener given to
 * the loadable helper.
 */
package com.esri.arcgisruntime.internal.routing;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;
import com.esri.arcgisruntime.internal.jni.CoreRouteResult;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.bf;
import com.esri.arcgisruntime.internal.jni.ca;
import com.esri.arcgisruntime.internal.jni.da;
import com.esri.arcgisruntime.internal.jni.dm;
import com.esri.arcgisruntime.internal.collections.g;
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
import java.util.Map;

public final class RouteTaskImpl implements RemoteResource, Loadable {

  private final CoreRouteTask mCoreRouteTask;
  private String mUrl;
  private final com.esri.arcgisruntime.internal.g.c mLoadableInner;
  private NetworkAnalystResourcesImpl mNetworkAnalystResourcesImpl;

  /**
   * This list is shared with each pending-request wrapper created in createLoadableInner, which
   * receives it in its constructor.
   */
  private final List<com.esri.arcgisruntime.internal.j.a> mPendingRequests = new ArrayList<>();
  private Credential mCredentials;
  private RequestConfiguration mRequestConfiguration;
  private RouteTaskInfo mRouteTaskInfo;
  private TransportationNetworkDataset mTransportationNetworkDataset;

  /**
   * Only this constructor sets mUrl, so getUri returns null for tasks built from a database or a
   * dataset.
   */
  public RouteTaskImpl(String url) {
    this(createCoreRouteTask(url));
    mUrl = url;
  }

  public RouteTaskImpl(String databasePath, String networkName, NetworkAnalystResourcesImpl networkAnalystResources) {
    this(createCoreRouteTaskFromDatabase(databasePath, networkName, networkAnalystResources));
    // This is assigned after this(...) returns, so the field is still null while the private
    // constructor runs; the URL constructor leaves it null.
    mNetworkAnalystResourcesImpl = networkAnalystResources;
  }

  public RouteTaskImpl(TransportationNetworkDataset dataset, NetworkAnalystResourcesImpl networkAnalystResources) {
    this(createCoreRouteTaskFromDataset(dataset, networkAnalystResources));
    mNetworkAnalystResourcesImpl = networkAnalystResources;
  }

  /**
   * The factory calls passed to this(...) run before this body, so their null checks fire before
   * any field is set. mCoreRouteTask must be assigned before createLoadableInner runs, because
   * that method hands it to the loadable helper.
   */
  private RouteTaskImpl(CoreRouteTask coreRouteTask) {
    mCoreRouteTask = coreRouteTask;
    mLoadableInner = createLoadableInner();
  }

  private static CoreRouteTask createCoreRouteTask(String url) {
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(url, "url");
    return new CoreRouteTask(url, null);
  }

  private static CoreRouteTask createCoreRouteTaskFromDatabase(String databasePath, String networkName, NetworkAnalystResourcesImpl networkAnalystResources) {
    // Any null argument throws from Preconditions here, before a core task is created.
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(databasePath, "databasePath");
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(networkName, "networkName");
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(networkAnalystResources, "networkResources");
    return new CoreRouteTask(databasePath, networkName, networkAnalystResources.getCoreNetworkAnalystResources());
  }

  private static CoreRouteTask createCoreRouteTaskFromDataset(TransportationNetworkDataset dataset, NetworkAnalystResourcesImpl networkAnalystResources) {
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(dataset, "dataset");
    com.esri.arcgisruntime.internal.bridge.Preconditions.checkNotNull(networkAnalystResources, "networkResources");
    return new CoreRouteTask(dataset.getInternal(), networkAnalystResources.getCoreNetworkAnalystResources());
  }

  public ListenableFuture<RouteParameters> getDefaultParametersAsync() {
    // The CoreTask obtained from mCoreRouteTask backs the returned future; the override of b reads
    // the completing CoreElement with an and wraps it via RouteParameters.createFromInternal.
    final CoreTask coreTask = mCoreRouteTask.f();
    return new com.esri.arcgisruntime.internal.a.b(coreTask) {
      protected RouteParameters toRouteParameters(CoreElement element) {
        CoreRouteParameters coreRouteParameters = element.an();
        return RouteParameters.createFromInternal(coreRouteParameters);
      }

      @Override
      protected Object b(CoreElement element) {
        return toRouteParameters(element);
      }
    };
  }

  public RouteTaskInfo getRouteTaskInfo() {
    // The first call wraps what the core task returns, and later calls return that same object
    // without asking the core again.
    if (mRouteTaskInfo == null) {
      mRouteTaskInfo = RouteTaskInfo.createFromInternal(mCoreRouteTask.h());
    }
    return mRouteTaskInfo;
  }

  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // This is cached the same way as getRouteTaskInfo: the first call converts the core's value
    // with createFromInternal.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(mCoreRouteTask.b());
    }
    return mTransportationNetworkDataset;
  }

  public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters routeParameters) {
    // routeParameters is dereferenced at once, so a null argument throws a NullPointerException
    // here rather than failing the future.
    final CoreTask coreTask = mCoreRouteTask.a(routeParameters.getInternal());
    return new com.esri.arcgisruntime.internal.a.b(coreTask) {
      protected RouteResult toRouteResult(CoreElement element) {
        CoreRouteResult coreRouteResult = element.ao();
        return RouteResult.createFromInternal(coreRouteResult);
      }

      @Override
      protected Object b(CoreElement element) {
        return toRouteResult(element);
      }
    };
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    // Every Loadable method below only forwards to mLoadableInner.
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
  public void addDoneLoadingListener(Runnable doneLoadingListener) {
    mLoadableInner.addDoneLoadingListener(doneLoadingListener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable doneLoadingListener) {
    return mLoadableInner.removeDoneLoadingListener(doneLoadingListener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public Credential getCredential() {
    // The credential and request configuration are only stored on this object; submitRequest
    // passes this task along with each request.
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

  private ListenableFuture<?> submitRequest(final CoreRequest request) {
    // Only requests of type ca or dm are sent; any other type throws UnsupportedOperationException
    // into the listener built in createLoadableInner.
    if (request instanceof ca || request instanceof dm) {
      List<String> strings = request.j();
      // The request's string list is turned into a key/value map before sending, and the last
      // argument is true only when h() equals bf.POST.
      Map<String, String> keyValues = g.a(strings);

      return com.esri.arcgisruntime.internal.j.b.a(request, this, request.e(),
        keyValues, true, request.h() == bf.POST);
    } else {
      throw new UnsupportedOperationException("Not implemented");
    }
  }

  public CoreRouteTask getCoreRouteTask() {
    return mCoreRouteTask;
  }

  private com.esri.arcgisruntime.internal.g.c createLoadableInner() {
    // This listener runs for each CoreRequest the core raises: it submits the request, wraps the
    // request and its future together with mPendingRequests, then calls b on that wrapper.
    return new com.esri.arcgisruntime.internal.g.c(this, mCoreRouteTask, new da() {
      @Override
      public void a(final CoreRequest request) {
        ListenableFuture<?> task = submitRequest(request);
        final com.esri.arcgisruntime.internal.j.a pendingRequest =
          new com.esri.arcgisruntime.internal.j.a(request, task, mPendingRequests);
        pendingRequest.b();
      }
    });
  }
}
