package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.bridge.ResourceStrings;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.ClosestFacilityTaskImpl;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.LocalizedResources;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

/**
 * Solves {@link ClosestFacilityRoute routes} between {@link Incident Incidents} and {@link Facility Facilities}.
 */
public final class ClosestFacilityTask implements RemoteResource, Loadable {

  /**
   * All task behaviour, including loading, credentials and request configuration, is delegated to
   * this implementation object.
   */
  private final ClosestFacilityTaskImpl mClosestFacilityTaskImpl;
  /**
   * A field initializer runs before any constructor body, so this object already exists when it is
   * handed to the implementation. Creating it in a constructor after the implementation would pass
   * null.
   */
  private final LocalizedResources mLocalizedResources = new LocalizedResources();

  /**
   * Creates a new ClosestFacilityTask using the service at {@code url}.
   *
   * @param url URL of the network analysis service.
   */
  public ClosestFacilityTask(String url) {
    // Every constructor installs the shared core resource provider right after creating the
    // implementation, and any new constructor must do the same.
    mClosestFacilityTaskImpl = new ClosestFacilityTaskImpl(url, mLocalizedResources);
    mClosestFacilityTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates a new ClosestFacilityTask using a geodatabase containing a network dataset.
   *
   * @param geodatabasePath Path to a local geodatabase containing a network dataset.
   * @param networkName Name of the network within the geodatabase.
   */
  public ClosestFacilityTask(String geodatabasePath, String networkName) {
    mClosestFacilityTaskImpl = new ClosestFacilityTaskImpl(geodatabasePath, networkName, mLocalizedResources);
    mClosestFacilityTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates a new ClosestFacilityTask using a TransportationNetworkDataset.
   *
   * @param dataset Transportation Network Dataset to use for the analysis.
   */
  public ClosestFacilityTask(TransportationNetworkDataset dataset) {
    mClosestFacilityTaskImpl = new ClosestFacilityTaskImpl(dataset, mLocalizedResources);
    mClosestFacilityTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());    
  }

  /**
   * Gets information about the {@link ClosestFacilityTask} service.
   *
   * @return Information about the {@link ClosestFacilityTask} service.
   */
  public ClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    // This reads straight from the implementation and does not start loading.
    return mClosestFacilityTaskImpl.getClosestFacilityTaskInfo();
  }

  /**
   * Creates default {@link ClosestFacilityParameters parameters} asynchronously.
   *
   * @return A future for the default parameters that can be used with {@link #solveClosestFacilityAsync(ClosestFacilityParameters)}.
   */
  public ListenableFuture<ClosestFacilityParameters> createDefaultParametersAsync() {
    return mClosestFacilityTaskImpl.createDefaultParametersAsync();
  }

  /**
   * Solves the closest facility analysis between incidents and facilities asynchronously.
   *
   * @param closestFacilityParameters The parameters used for the analysis.
   * @return A future for the {@link ClosestFacilityResult result}.
   */
  public ListenableFuture<ClosestFacilityResult> solveClosestFacilityAsync(ClosestFacilityParameters closestFacilityParameters) {
    // The parameters are not checked here, so a null passes straight on to the implementation.
    return mClosestFacilityTaskImpl.solveClosestFacilityAsync(closestFacilityParameters);
  }

  /**
   * Gets the {@link TransportationNetworkDataset} associated with this task.
   *
   * @return The {@link TransportationNetworkDataset} associated with this task.
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    return mClosestFacilityTaskImpl.getTransportationNetworkDataset();
  }

  /**
   * Gets the load error if the task failed to load.
   *
   * @return The loading error if the task failed to load.
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mClosestFacilityTaskImpl.getLoadError();
  }

  /**
   * Gets the current load status.
   *
   * @return The current load status.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mClosestFacilityTaskImpl.getLoadStatus();
  }

  /**
   * Starts loading the ClosestFacilityTask asynchronously.
   */
  @Override
  public void loadAsync() {
    // Load, retry and cancel all forward to the implementation, which holds the load status and
    // any load error.
    mClosestFacilityTaskImpl.loadAsync();
  }

  /**
   * Retries loading the ClosestFacilityTask asynchronously.
   */
  @Override
  public void retryLoadAsync() {
    mClosestFacilityTaskImpl.retryLoadAsync();
  }

  /**
   * Cancels loading if currently loading.
   */
  @Override
  public void cancelLoad() {
    mClosestFacilityTaskImpl.cancelLoad();
  }

  /**
   * Adds a listener to get notified when loading has completed, either successfully or with a failure.
   *
   * @param listener The listener to notify when loading has completed.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    // Listeners are held by the implementation, so removal must be given the same instance that
    // was added.
    mClosestFacilityTaskImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a listener from notification of loading being done.
   *
   * @param listener The listener to remove.
   * @return {@code true} if the listener was successfully removed.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mClosestFacilityTaskImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener to get notified when LoadStatus has changed.
   *
   * @param listener The listener to notify when load status has changed.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mClosestFacilityTaskImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a listener from notification of LoadStatus changes.
   *
   * @param listener The listener to remove.
   * @return {@code true} if the listener was successfully removed.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mClosestFacilityTaskImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Gets the credential used to authorize this task.
   *
   * @return the credential used to authorize this task
   * @see #setCredential(Credential)
   */
  @Override
  public Credential getCredential() {
    return mClosestFacilityTaskImpl.getCredential();
  }

  /**
   * Sets the credential used to access this task.
   *
   * @param credential the new credential to be used to authorize this task
   * @see #getCredential()
   */
  @Override
  public void setCredential(Credential credential) {
    // The credential is stored on the implementation without a null check.
    mClosestFacilityTaskImpl.setCredential(credential);
  }

  /**
   * Gets the request configuration used for web requests made with this task.
   *
   * @return configuration used for all requests
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mClosestFacilityTaskImpl.getRequestConfiguration();
  }

  /**
   * Sets the request configuration used for web requests made with this task.
   *
   * @param requestConfiguration custom request configuration to use for all requests
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    // The request configuration is stored on the implementation without a null check.
    mClosestFacilityTaskImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * Gets the URI for this {@code ClosestFacilityTask}
   *
   * @return a URI or null
   */
  @Override
  public String getUri() {
    // This may be null, as the method's own comment states.
    return mClosestFacilityTaskImpl.getUri();
  }
}
