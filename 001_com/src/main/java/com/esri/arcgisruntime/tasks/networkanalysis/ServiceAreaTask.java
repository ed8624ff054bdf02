package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.LocalizedResources;
import com.esri.arcgisruntime.internal.bridge.ResourceStrings;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

/**
 * A task that finds a service area around one or more facilities on a network dataset using the parameters
 * specified in {@link ServiceAreaParameters}.
 */
public final class ServiceAreaTask implements RemoteResource, Loadable {

  /**
   * Every public method delegates to this one object, so load state, credentials and request
   * settings live there, not in this wrapper.
   */
  private final com.esri.arcgisruntime.internal.networkanalysis.convert.ServiceAreaTask mServiceAreaTaskImpl;
  /**
   * Field initializers run before the constructor body, so this instance already exists when each
   * constructor passes it on.
   */
  private final LocalizedResources mLocalizedResources = new LocalizedResources();

  /**
   * Creates a ServiceAreaTask with the given URL of a network analysis service.
   *
   * @param url URL to the network analysis service
   */
  public ServiceAreaTask(String url) {
    mServiceAreaTaskImpl = new com.esri.arcgisruntime.internal.networkanalysis.convert.ServiceAreaTask(url, mLocalizedResources);
    // All three constructors make this same call right after building the implementation, so keep
    // them in step if one changes.
    mServiceAreaTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates a ServiceAreaTask with the given TransportationNetworkDataset.
   *
   * @param dataset the TransportationNetworkDataset to use in the task
   */
  public ServiceAreaTask(TransportationNetworkDataset dataset) {
    mServiceAreaTaskImpl = new com.esri.arcgisruntime.internal.networkanalysis.convert.ServiceAreaTask(dataset, mLocalizedResources);
    mServiceAreaTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates a ServiceAreaTask with the given geodatabase and network.
   *
   * @param geodatabasePath file path to the geodatabase
   * @param networkName name of the network dataset
   */
  public ServiceAreaTask(String geodatabasePath, String networkName) {
    mServiceAreaTaskImpl = new com.esri.arcgisruntime.internal.networkanalysis.convert.ServiceAreaTask(geodatabasePath, networkName, mLocalizedResources);
    mServiceAreaTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Gets the ServiceAreaTaskInfo for the task.
   *
   * @return the ServiceAreaTaskInfo for the task
   */
  public ServiceAreaTaskInfo getServiceAreaTaskInfo() {
    // Returned straight from the implementation on each call; nothing is cached here.
    return mServiceAreaTaskImpl.getServiceAreaTaskInfo();
  }

  /**
   * Creates the default parameters for finding a service area around one or more facilities on a network dataset.
   *
   * @return ListenableFuture containing {@link ServiceAreaParameters} with default parameters
   */
  public ListenableFuture<ServiceAreaParameters> createDefaultParametersAsync() {
    return mServiceAreaTaskImpl.fetchDefaultParameters();
  }

  /**
   * Solves for a service area around one or more facilities with specified {@link ServiceAreaParameters}.
   *
   * @param serviceAreaParameters the parameters to solve for service areas
   * @return a ListenableFuture containing a {@link ServiceAreaResult}
   */
  public ListenableFuture<ServiceAreaResult> solveServiceAreaAsync(
      ServiceAreaParameters serviceAreaParameters) {
    return mServiceAreaTaskImpl.solveServiceArea(serviceAreaParameters);
  }

  /**
   * Gets the TransportationNetworkDataset associated with the task.
   *
   * @return the TransportationNetworkDataset associated with the task
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    return mServiceAreaTaskImpl.getTransportationNetworkDataset();
  }

  /**
   * The Loadable and RemoteResource methods below only forward, so listeners, retries and
   * cancellation follow the implementation's rules unchanged.
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mServiceAreaTaskImpl.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mServiceAreaTaskImpl.getLoadStatus();
  }

  @Override
  public void loadAsync() {
    mServiceAreaTaskImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mServiceAreaTaskImpl.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mServiceAreaTaskImpl.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mServiceAreaTaskImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mServiceAreaTaskImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mServiceAreaTaskImpl.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mServiceAreaTaskImpl.removeLoadStatusChangedListener(listener);
  }

  @Override
  public Credential getCredential() {
    return mServiceAreaTaskImpl.getCredential();
  }

  @Override
  public void setCredential(Credential credential) {
    mServiceAreaTaskImpl.setCredential(credential);
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mServiceAreaTaskImpl.getRequestConfiguration();
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mServiceAreaTaskImpl.setRequestConfiguration(requestConfiguration);
  }

  @Override
  public String getUri() {
    // The URI comes from whichever constructor was used, not from anything stored in this class.
    return mServiceAreaTaskImpl.getUri();
  }
}
