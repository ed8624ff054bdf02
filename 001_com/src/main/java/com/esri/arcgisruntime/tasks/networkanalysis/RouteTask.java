package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.bridge.ResourceStrings;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.LocalizedResources;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.RouteTaskImpl;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * A route task solves route problems based on information provided as input
 * {@link com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters RouteParameters}. The task is created from the
 * URL of a route service, from a geodatabase path and network name, or from a {@link TransportationNetworkDataset}. A
 * {@link com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo RouteTaskInfo} object contains metadata of the
 * underlying resource.<br>
 * To solve the route, default parameters can be created using the
 * {@link RouteTask#createDefaultParametersAsync()} method and passed to {@link #solveRouteAsync(RouteParameters)}.
 */
public final class RouteTask implements RemoteResource, Loadable {

  /**
   * Created by the field initializer, so it already exists when each constructor passes it to the
   * implementation.
   */
  private final LocalizedResources mLocalizedResources = new LocalizedResources();

  /**
   * Internal implementation instance created in constructor.
   */
  private RouteTaskImpl mRouteTaskImpl;

  /**
   * Creates a new route task using a URL to a route service.
   *
   * @param url route service URL
   * @see RouteTask#RouteTask(TransportationNetworkDataset) RouteTask(TransportationNetworkDataset)
   * @see RouteTask#RouteTask(String, String) RouteTask(String, String)
   * @see RouteTask#loadAsync()
   */
  public RouteTask(String url) {
    // The implementation must exist before the resource provider can be set on it, so these two
    // steps stay in this order. The other constructors repeat the same pair.
    mRouteTaskImpl = new RouteTaskImpl(url, mLocalizedResources);
    //Pass ResourceProvider to the implementation
    mRouteTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates a new route task using a geodatabase path and transportation network name.
   *
   * @param databasePath geodatabase path
   * @param networkName  transportation network name
   */
  public RouteTask(String databasePath, String networkName) {
    // Same order as the URL constructor: build the implementation, then give it the resource
    // provider.
    mRouteTaskImpl = new RouteTaskImpl(databasePath, networkName, mLocalizedResources);
    //Pass ResourceProvider to the implementation
    mRouteTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates a new route task using a {@link TransportationNetworkDataset TransportationNetworkDataset}.
   *
   * @param dataset transportation network dataset from which the route task is created
   */
  public RouteTask(TransportationNetworkDataset dataset) {
    // Same order as the URL constructor: build the implementation, then give it the resource
    // provider.
    mRouteTaskImpl = new RouteTaskImpl(dataset, mLocalizedResources);
    //Pass ResourceProvider to the implementation
    mRouteTaskImpl.setResourceProvider(ResourceStrings.INSTANCE.getCoreResourceProvider());
  }

  /**
   * Creates route task parameters populated with default values.
   *
   * @see RouteTask#loadAsync()
   */
  public ListenableFuture<RouteParameters> createDefaultParametersAsync() {
    // The returned future completes later. No parameters are built on the calling thread.
    return mRouteTaskImpl.createDefaultParametersAsync();
  }

  /**
   * Creates route task parameters from the provided {@link FeatureCollection}.
   *
   * @param featureCollection containing features to use in the route
   * @see FeatureCollection
   */
  public ListenableFuture<RouteParameters> createParametersAsync(FeatureCollection featureCollection) {
    return mRouteTaskImpl.createParametersAsync(featureCollection);
  }

  /**
   * Creates route task parameters populated with values from a {@link PortalItem}.
   *
   * @param portalItem route parameter data
   * @see RouteTask#loadAsync()
   * @see PortalItem#getLoadStatus()
   */
  public ListenableFuture<RouteParameters> createParametersAsync(PortalItem portalItem) {
    // Only the call is delegated here. Nothing is checked about the portal item before it is
    // handed on.
    return mRouteTaskImpl.createParametersAsync(portalItem);
  }

  /**
   * Returns an object containing metadata of the resource this route task was created from.
   */
  public RouteTaskInfo getRouteTaskInfo() {
    return mRouteTaskImpl.getRouteTaskInfo();
  }

  /**
   * Returns the {@link TransportationNetworkDataset TransportationNetworkDataset} that the route task is connected to.
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    return mRouteTaskImpl.getTransportationNetworkDataset();
  }

  /**
   * Returns a RouteResult containing the {@link Route Routes}.
   *
   * @param routeParameters parameters to solve route tasks
   * @see RouteParameters
   */
  public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters routeParameters) {
    // The parameters go to the implementation unchecked, and the future carries any solve error.
    return mRouteTaskImpl.solveRouteAsync(routeParameters);
  }

  /**
   * Creates a route result using information from a {@link PortalItem}.
   *
   * @param portalItem route result data
   * @see PortalItem#getLoadStatus()
   */
  public static ListenableFuture<RouteResult> createRouteResultAsync(PortalItem portalItem) {
    // Static because it needs no task instance, load state or credential from a task.
    return RouteTaskImpl.createRouteResultAsync(portalItem);
  }

  /**
   * Creates a route result using data from the provided {@link FeatureCollection}.
   *
   * @param featureCollection containing a route result data
   * @see FeatureCollection
   */
  public static ListenableFuture<RouteResult> createRouteResultAsync(FeatureCollection featureCollection) {
    // Static, like the portal item variant. It does not use any task state.
    return RouteTaskImpl.createRouteResultAsync(featureCollection);
  }

  /**
   * Returns the load error of the task.
   *
   * @return the load error
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    // Every Loadable method delegates directly, so load state lives only in the implementation.
    return mRouteTaskImpl.getLoadError();
  }

  /**
   * Returns the load status of the task.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mRouteTaskImpl.getLoadStatus();
  }

  /**
   * Loads the task.
   *
   * @see Loadable#getLoadError()
   */
  @Override
  public void loadAsync() {
    mRouteTaskImpl.loadAsync();
  }

  /**
   * Retries the loading logic on the task, for example after a new credential has been set.
   *
   * @see Loadable#getLoadError()
   */
  @Override
  public void retryLoadAsync() {
    // Retry goes through the implementation, which sees any credential set through setCredential.
    mRouteTaskImpl.retryLoadAsync();
  }

  /**
   * Cancels the current load operation.
   */
  @Override
  public void cancelLoad() {
    mRouteTaskImpl.cancelLoad();
  }

  /**
   * Adds a runnable to be notified when loading has completed.
   *
   * @param listener runnable to be notified of loading completion
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mRouteTaskImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes the specified listener from the list of listeners to be notified when loading has completed.
   *
   * @param listener runnable to be removed from the list
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    // The result is whatever the implementation reports for this listener.
    return mRouteTaskImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener which will be notified when the {@link LoadStatus} property changes.
   *
   * @param listener to receive notifications
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mRouteTaskImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes the specified listener from the list of listeners to be notified when the {@link LoadStatus} property
   * changes.
   *
   * @param listener to be removed
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mRouteTaskImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Returns the credential used to access a secured service.
   * <p>
   * After setting the credential, the {@link #retryLoadAsync()} method may be used to recover from previous credential
   * errors.
   *
   * @see #setCredential(Credential)
   */
  @Override
  public Credential getCredential() {
    return mRouteTaskImpl.getCredential();
  }

  /**
   * Sets the credential used to access a secured service.
   *
   * @param credential to access secured services
   * @see #getCredential()
   */
  @Override
  public void setCredential(Credential credential) {
    // Stored on the implementation, so a retry after this call uses the new credential.
    mRouteTaskImpl.setCredential(credential);
  }

  /**
   * Obtains the active request configuration.
   *
   * @see #setRequestConfiguration(RequestConfiguration)
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRouteTaskImpl.getRequestConfiguration();
  }

  /**
   * Sets the request configuration to be used on connections made to this server.
   *
   * @param requestConfiguration object encapsulating the server request configuration
   * @see #getRequestConfiguration()
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRouteTaskImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * Returns the URI (Universal Resource Identifier) to the remote resource.
   */
  @Override
  public String getUri() {
    return mRouteTaskImpl.getUri();
  }

  /**
   * Returns the core task held by the implementation. It gives access to the native side without
   * going through this wrapper.
   */
  public CoreRouteTask getInternal() {
    return mRouteTaskImpl.getInternal();
  }
}
