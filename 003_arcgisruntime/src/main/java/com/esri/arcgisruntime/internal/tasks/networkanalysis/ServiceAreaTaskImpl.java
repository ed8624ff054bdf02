package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTask;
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
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a CoreServiceAreaTask built from a URL, a transportation network dataset, or a geodatabase
 * path and network name. Loading is delegated to CoreLoadableAdapter. Requests that the native task needs
 * are answered from onRequestRequired, passing this object as the requestable.
 */
public final class ServiceAreaTaskImpl implements Loadable, RemoteResource {

  private final CoreServiceAreaTask mCoreServiceAreaTask;

  private final CoreLoadableAdapter mLoadableInner;

  /**
   * Set only by the URL constructor. For the other two constructors it stays null, and so does
   * getUri.
   */
  private String mUrl;

  private LocalizedResources mLocalizedResources;

  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  /**
   * Handed to each RequestDisposer created in initializeLoadable.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private ServiceAreaTaskInfo mServiceAreaTaskInfo;

  private TransportationNetworkDataset mTransportationNetworkDataset;

  /**
   * Creates a ServiceAreaTask with URL provided.
   *
   * @param url        url of the service area task
   * @param resources  resources that contain localized strings for errors that may happen during network analysis operations
   */
  public ServiceAreaTaskImpl(String url, LocalizedResources resources) {
    // Validation has to happen inside the static checkAndCreate because the delegated constructor
    // call must come first. The fields below are assigned after the native task and the loadable
    // already exist.
    this(checkAndCreate(url, resources));
    mUrl = url;
    mLocalizedResources = resources;
  }

  /**
   * Creates a ServiceAreaTask with TransportationNetworkDataset provided.
   *
   * @param dataset    TransportationNetworkDataset object
   * @param resources  resources that contain localized strings for errors that may happen during network analysis operations
   */
  public ServiceAreaTaskImpl(TransportationNetworkDataset dataset, LocalizedResources resources) {
    this(checkAndCreate(dataset, resources));
    // Keeping the caller's dataset means getTransportationNetworkDataset returns this same
    // instance instead of wrapping the native one.
    mTransportationNetworkDataset = dataset;
    mLocalizedResources = resources;
  }

  /**
   * Creates a ServiceAreaTask with a pair of values specifying the local path for local geodatabase and the service name for network dataset within the geodatabase.
   *
   * @param geodatabasePath   the path for the local geodatabase
   * @param networkName       the name of the network dataset
   * @param resources         resources that contain localized strings for errors that may happen during network analysis operations
   */
  public ServiceAreaTaskImpl(String geodatabasePath, String networkName, LocalizedResources resources) {
    this(checkAndCreate(geodatabasePath, networkName, resources));
    // Neither a URL nor a dataset is stored here. getUri returns null, and the dataset is created
    // lazily on first request.
    mLocalizedResources = resources;
  }

  private ServiceAreaTaskImpl(CoreServiceAreaTask coreTask) {
    mCoreServiceAreaTask = coreTask;
    // Must run after mCoreServiceAreaTask is assigned, because initializeLoadable passes that
    // field to CoreLoadableAdapter.
    mLoadableInner = initializeLoadable();
  }

  private static CoreServiceAreaTask checkAndCreate(String url, LocalizedResources resources) {
    Preconditions.checkNotEmpty(url, "url");
    Preconditions.checkNotNull(resources, "resources");
    return new CoreServiceAreaTask(url, resources.getInternal());
  }

  private static CoreServiceAreaTask checkAndCreate(TransportationNetworkDataset dataset, LocalizedResources resources) {
    Preconditions.checkNotNull(dataset, "dataset");
    Preconditions.checkNotNull(resources, "resources");
    return new CoreServiceAreaTask(dataset.getInternal(), resources.getInternal());
  }

  private static CoreServiceAreaTask checkAndCreate(String geodatabasePath, String networkName, LocalizedResources resources) {
    Preconditions.checkNotEmpty(geodatabasePath, "geodatabasePath");
    Preconditions.checkNotEmpty(networkName, "networkName");
    Preconditions.checkNotNull(resources, "resources");
    return new CoreServiceAreaTask(geodatabasePath, networkName, resources.getInternal());
  }

  /**
   * Sets the resource provider.
   * @param provider     provider
   */
  public void setResourceProvider(CoreResourceProvider provider) {
    mCoreServiceAreaTask.setResourceProvider(provider);
  }

  /**
   * @return information about the ServiceAreaTask
   */
  public ServiceAreaTaskInfo getServiceAreaTaskInfo() {
    // Created on first call and cached. Every later call returns the same object.
    if (mServiceAreaTaskInfo == null) {
      mServiceAreaTaskInfo = ServiceAreaTaskInfo.createFromInternal(mCoreServiceAreaTask.getServiceAreaTaskInfo());
    }
    return mServiceAreaTaskInfo;
  }

  /**
   * Retrieves the default ServiceAreaParameters for performing a Service Area calculation.
   * Cache the returned ServiceAreaParameters object and reuse it in future Service Area calculations
   * whenever you don't have user input for setting the individual ServiceAreaParameter values.
   *
   * @return a ListenableFuture that may be listened to for the result of the create default parameters operation
   */
  public ListenableFuture<ServiceAreaParameters> createDefaultParametersAsync() {
    // The native task produces a CoreElement. convertElement turns it into the public parameters
    // type when the future completes.
    CoreTask coreTask = mCoreServiceAreaTask.createDefaultParameters();
    return new CoreTaskFuture<ServiceAreaParameters>(coreTask) {
      @Override
      protected ServiceAreaParameters convertResult(CoreElement element) {
        return ServiceAreaParameters.createFromInternal(element.getValueAsServiceAreaParameters());
      }
    };
  }

  /**
   * Generates service areas using the travel properties specified within the
   * serviceAreaParameters. These parameters can be obtained using the {@link #createDefaultParametersAsync},
   * and then updated based on user input.
   *
   * @param serviceAreaParameters the serviceAreaParameters
   * @return a ListenableFuture that may be listened to for the result of the solve service area operation
   */
  public ListenableFuture<ServiceAreaResult> solveServiceAreaAsync(ServiceAreaParameters serviceAreaParameters) {
    // Rejects null before any native call is made.
    Preconditions.checkNotNull(serviceAreaParameters, "serviceAreaParameters");
    CoreTask coreTask = mCoreServiceAreaTask.solveServiceArea(serviceAreaParameters.getInternal());
    return new CoreTaskFuture<ServiceAreaResult>(coreTask) {
      @Override
      protected ServiceAreaResult convertResult(CoreElement element) {
        return ServiceAreaResult.createFromInternal(element.getValueAsServiceAreaResult());
      }
    };
  }

  /**
   * @return TransportationNetworkDataset object;
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // Lazily wrapped and cached. For the dataset constructor the caller's instance was already
    // stored, so no wrapping happens.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset = TransportationNetworkDataset.createFromInternal(mCoreServiceAreaTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }

  // Loadable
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
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration configuration) {
    mRequestConfiguration = configuration;
  }

  @Override
  public String getUri() {
    return mUrl;
  }

  /**
   * Only load and service requests are started, using this object's credential and request
   * configuration. Any other request type, or an exception while starting, is reported back to the
   * native request and null is returned.
   */
  private ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      if (request instanceof RequestHandle || request instanceof NativeRequest) {
        future = RequestHelper.sendRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Completes the native request with an error, so the native side gets a response instead of
      // waiting.
      request.handleResponse(null, e);
    }
    return future;
  }

  private CoreLoadableAdapter initializeLoadable() {
    // Called by the native task whenever it needs a request performed on its behalf.
    CoreLoadableAdapter loadable = new CoreLoadableAdapter(this, mCoreServiceAreaTask, new RequestListener() {
      @Override
      public void onRequest(CoreRequest request) {
        ListenableFuture<?> future = onRequestRequired(request);
        // A null future means the request was already answered with an error and nothing is in
        // flight, so it is disposed right away.
        if (future == null) {
          request.dispose();
        } else {
          // The request and its future are tied together and tracked in mPendingRequests.
          RequestDisposer disposer = new RequestDisposer(request, future, mPendingRequests);
          disposer.start();
        }
      }
    });
    return loadable;
  }
}
