package com.esri.arcgisruntime.internal.networkanalysis.convert;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTask;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.LocalizedResources;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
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
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a native service area task built from a service URL, a transportation network dataset or a
 * geodatabase path and network name. Loading is delegated to a core loadable adapter. Credential
 * and request configuration are held here on the Java side.
 */
public final class ServiceAreaTask implements RemoteResource, Loadable
{
  private final CoreServiceAreaTask mCoreServiceAreaTask;

  private final CoreLoadableAdapter mLoadableInner;

  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private String mUrl;

  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  private TransportationNetworkDataset mTransportationNetworkDataset;

  private LocalizedResources mLocalizedResources;

  private ServiceAreaTaskInfo mServiceAreaTaskInfo;

  /**
   * Constructs a new service area task to find the boundaries that a network can cover within a specified impedance
   * cutoff.
   *
   * @param url a URL to the service area task online resource
   * @param localizedResources access to localized resources to use with this task
   */
  public ServiceAreaTask(String url, LocalizedResources localizedResources)
  {
    // The core task is built by a static helper before this constructor body runs. Its argument
    // checks therefore happen before any field is assigned. Only this constructor sets mUrl, so
    // getUri returns null for tasks built from a dataset or geodatabase.
    this(createCoreTaskFromUrl(url, localizedResources));

    mUrl = url;
    mLocalizedResources = localizedResources;
  }

  /**
   * Constructs a new service area task to find the boundaries that a network can cover within a specified impedance
   * cutoff.
   *
   * @param dataset a transportation network dataset
   * @param localizedResources access to localized resources to use with this task
   */
  public ServiceAreaTask(TransportationNetworkDataset dataset, LocalizedResources localizedResources) {
    // The dataset passed in is kept, so getTransportationNetworkDataset returns this same instance
    // rather than wrapping the core one.
    this(createCoreTaskFromDataset(dataset, localizedResources));

    mTransportationNetworkDataset = dataset;
    mLocalizedResources = localizedResources;
  }

  /**
   * Constructs a new service area task to find the boundaries that a network can cover within a specified impedance
   * cutoff.
   *
   * @param geodatabasePath a path to a geodatabase file containing a transportation network dataset
   * @param networkName name of the network dataset to make calculations
   * @param localizedResources access to localized resources to use with this task
   */
  public ServiceAreaTask(String geodatabasePath, String networkName, LocalizedResources localizedResources) {
    // Neither a URL nor a dataset is stored here. getUri returns null, and the dataset is wrapped
    // lazily from the core task on first request.
    this(createCoreTaskFromGeodatabase(geodatabasePath, networkName, localizedResources));

    mLocalizedResources = localizedResources;
  }

  /**
   * Every public constructor funnels through here. mCoreServiceAreaTask must be assigned before
   * createLoadableInner, because the adapter is built around it.
   */
  private ServiceAreaTask(CoreServiceAreaTask coreTask)
  {
    mCoreServiceAreaTask = coreTask;
    mLoadableInner = createLoadableInner();
  }

  /**
   * These helpers are static so they can run inside the this(...) call, before the instance
   * exists.
   */
  private static CoreServiceAreaTask createCoreTaskFromUrl(String url, LocalizedResources localizedResources)
  {
    Preconditions.checkNotNull(url, "url");
    Preconditions.checkNotNull(localizedResources, "resources");

    return new CoreServiceAreaTask(url, localizedResources.getInternal());
  }

  private static CoreServiceAreaTask createCoreTaskFromDataset(TransportationNetworkDataset dataset,
      LocalizedResources localizedResources) {
    Preconditions.checkNotNull(dataset, "dataset");
    Preconditions.checkNotNull(localizedResources, "resources");

    return new CoreServiceAreaTask(dataset.getInternal(), localizedResources.getInternal());
  }

  private static CoreServiceAreaTask createCoreTaskFromGeodatabase(String geodatabasePath, String networkName,
      LocalizedResources localizedResources) {
    Preconditions.checkNotNull(geodatabasePath, "geodatabasePath");
    Preconditions.checkNotNull(networkName, "networkName");
    Preconditions.checkNotNull(localizedResources, "resources");

    return new CoreServiceAreaTask(geodatabasePath, networkName, localizedResources.getInternal());
  }

  public void setResourceProvider(CoreResourceProvider resourceProvider)
  {
    mCoreServiceAreaTask.setResourceProvider(resourceProvider);
  }

  /**
   * Built from the core task on first call and cached, so later calls return the same instance.
   */
  public ServiceAreaTaskInfo getServiceAreaTaskInfo()
  {
    if (mServiceAreaTaskInfo == null)
    {
      mServiceAreaTaskInfo = ServiceAreaTaskInfo.createFromInternal(mCoreServiceAreaTask.getServiceAreaTaskInfo());
    }

    return mServiceAreaTaskInfo;
  }

  /**
   * Fetches a set of default parameters needed for solving a service area.
   *
   * @return a future for the request to fetch default parameters
   */
  public ListenableFuture<ServiceAreaParameters> fetchDefaultParameters()
  {
    // Each call asks the core for a new task, so every call returns a separate future.
    CoreTask task = mCoreServiceAreaTask.createDefaultParameters();
    return new CoreTaskFuture<ServiceAreaParameters>(task)
    {
      @Override
      protected ServiceAreaParameters convertResult(CoreElement coreElement)
      {
        return ServiceAreaParameters.createFromInternal(coreElement.getServiceAreaParameters());
      }
    };
  }

  /**
   * Solves a service area using the network dataset and input parameters and returns the result.
   *
   * @param parameters a set of ServiceAreaParameters to use to solve the service area problem
   * @return a future for the request to solve a service area
   */
  public ListenableFuture<ServiceAreaResult> solveServiceArea(ServiceAreaParameters parameters)
  {
    // The parameters are checked before getInternal is called on them.
    Preconditions.checkNotNull(parameters, "serviceAreaParameters");

    CoreTask task = mCoreServiceAreaTask.solveServiceArea(parameters.getInternal());
    return new CoreTaskFuture<ServiceAreaResult>(task)
    {
      @Override
      protected ServiceAreaResult convertResult(CoreElement element)
      {
        return ServiceAreaResult.createFromInternal(element.getServiceAreaResult());
      }
    };
  }

  /**
   * Only tasks built from a URL or a geodatabase reach this branch. For those, the wrapper is
   * created once and then reused.
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(
          mCoreServiceAreaTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }

  // Loadable implementation

  @Override
  public ArcGISRuntimeException getLoadError()
  {
    return mLoadableInner.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus()
  {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public void loadAsync()
  {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync()
  {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void cancelLoad()
  {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener)
  {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener)
  {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener)
  {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener)
  {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  // RemoteResource implementation

  @Override
  public Credential getCredential()
  {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential)
  {
    this.mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration()
  {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration)
  {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri()
  {
    return mUrl;
  }

  /**
   * Only RequestHandle and NativeRequest are sent on. Any other type throws inside the try block.
   * Both that exception and any failure while sending are reported back to the core request with a
   * null response, and null is returned.
   */
  private ListenableFuture<?> dispatchRequest(CoreRequest request)
  {
    ListenableFuture<?> future = null;
    try {
      if (request instanceof RequestHandle || request instanceof NativeRequest) {

        future = RequestHelper.sendRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }

    } catch (Exception e) {
      request.handleResponse(null, e);
    }

    return future;
  }

  /**
   * Creates a core loadable inner for this class, setting up a listener to handle dispatching core requests out to
   * higher level client code.
   */
  private CoreLoadableAdapter createLoadableInner()
  {
    // The listener carries requests raised by the core task out to the Java request layer. A null
    // future means dispatch failed or was refused, and the request is disposed at once. Otherwise
    // a RequestDisposer is started with the request, its future and the shared mPendingRequests
    // list.
    CoreLoadableAdapter loadableAdapter = new CoreLoadableAdapter(this, mCoreServiceAreaTask,
        new RequestListener() {
          @Override
          public void onRequest(CoreRequest coreRequest)
          {
            ListenableFuture<?> future = dispatchRequest(coreRequest);

            if (future == null) {
              coreRequest.dispose();

            } else {
              RequestDisposer requestDisposer = new RequestDisposer(coreRequest, future, mPendingRequests);
              requestDisposer.start();
            }
          }
        });

    return loadableAdapter;
  }
}
