package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLoadRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetwork;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.requestable.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class UtilityNetwork implements Loadable, RemoteResource {

  private final CoreUtilityNetwork mCoreUtilityNetwork;
  private UtilityNetworkDefinition mUtilityNetworkDefinition;

  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  private final CoreLoadableAdapter mLoadableImpl;

  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  /** Constructor for use internally by the API
   *
   * @param coreUtilityNetwork internal resource
   * @return new instance wrapping internal resource, or null if the internal resource is null
   */
  public static UtilityNetwork createFromInternal(CoreUtilityNetwork coreUtilityNetwork) {
    // A null core object gives null, not an empty wrapper. Each call creates a new UtilityNetwork,
    // unlike the cached source and tier wrappers. Two calls on the same core object therefore give
    // two wrappers, each with its own credential, request configuration and pending-request list.
    if (coreUtilityNetwork != null) {
      return new UtilityNetwork(coreUtilityNetwork);
    }
    return null;
  }

  /**
   * Constructor for utility network object.
   *
   * @param coreUtilityNetwork the internal utility network object that this wraps
   */
  private UtilityNetwork(CoreUtilityNetwork coreUtilityNetwork) {

    // This must be assigned before the CoreLoadableAdapter is built, because the field, not the
    // parameter, is handed to it. If the order were swapped, the loadable would receive null.
    mCoreUtilityNetwork = coreUtilityNetwork;

    // create a loadable implementation for the core utility network
    mLoadableImpl = new CoreLoadableAdapter(this, mCoreUtilityNetwork, coreRequest -> {

      // create and start a new pending request
      ListenableFuture<?> requestFuture = onRequestRequired(coreRequest);

      // A null future means onRequestRequired caught an exception and already passed it to the
      // core request through handleResponse. The only step left is to release the native request
      // here, because no RequestDisposer will be created to release it later. Otherwise the
      // RequestDisposer keeps the request in mPendingRequests, which all requests of this network
      // share, and disposes it when the future completes.
      if (requestFuture == null) {
        // the request could not be started, so release it
        coreRequest.dispose();
      } else {
        // create a RequestDisposer to handle disposing the request once it has completed
        RequestDisposer disposer = new RequestDisposer(coreRequest, requestFuture, mPendingRequests);
        // set up listeners to handle request completion
        disposer.initialize();
      }

    });
  }

  /**
   * Constructor for a utility network.
   *
   * @param url the URL of the utility network. If the URL includes user info, it may be extracted and used to
   *            authorize requests to that resource
   */
  public UtilityNetwork(String url) {
    // The url is checked inside a static helper because this(...) has to be the first statement. A
    // null or empty url is rejected before any core object exists.
    this(createCoreUtilityNetworkWithUrl(url));
  }

  /**
   * Constructor for a utility network.
   *
   * @param url the URL of the utility network. If the URL includes user info, it may be extracted and used to
   *            authorize requests to that resource
   * @param map a map with added tables
   */
  public UtilityNetwork(String url, ArcGISMap map) {
    // The url is checked before the map, so a call with both null reports the url.
    this(createCoreUtilityNetworkWithUrlAndMap(url, map));
  }

  /*
   * Constructor for a utility network with url
   *
   * @param url the URL of the utility network. If the URL includes user info, it may be extracted and used to
   *            authorize requests to that resource
   * @return new instance of CoreUtilityNetwork that wraps internal utility network
   */
  private static CoreUtilityNetwork createCoreUtilityNetworkWithUrl(String url) {

    Preconditions.checkNotEmpty(url, "url");

    return new CoreUtilityNetwork(url);
  }

  /*
   * Constructor for utility network with parameters url and map.
   *
   * @param url the URL of the utility network. If the URL includes user info, it may be extracted and used to
   *            authorize requests to that resource
   * @param map a map with added tables
   * @return new instance of CoreUtilityNetwork that wraps internal utility network
   */
  private static CoreUtilityNetwork createCoreUtilityNetworkWithUrlAndMap(String url, ArcGISMap map) {

    Preconditions.checkNotEmpty(url, "url");

    Preconditions.checkNotNull(map, "map");

    // map.getInternal() is reached only after the null check above, so a null map is reported by
    // name instead of failing on dereference.
    return new CoreUtilityNetwork(url, map.getInternal());
  }

  /**
   * Returns the utility network definition for the utility network.
   *
   * @return the utility network definition for the utility network
   */
  public UtilityNetworkDefinition getDefinition() {
    // The definition is wrapped on first use and then cached. If the core has no definition yet,
    // createFromInternal returns null and the field stays null. The next call then asks the core
    // again, so the null is not kept for good.
    if (mUtilityNetworkDefinition == null) {
      mUtilityNetworkDefinition =
          UtilityNetworkDefinition.createFromInternal(mCoreUtilityNetwork.getDefinition());
    }
    return mUtilityNetworkDefinition;
  }

  /**
   * Returns the name of the utility network.
   *
   * @return the name of the utility network
   */
  public String getName() {
    return mCoreUtilityNetwork.getName();
  }

  /**
   * Returns the URI of the service.
   *
   * @return URI of the utility network service.
   */
  @Override
  public String getUri() {
    return mCoreUtilityNetwork.getURI();
  }

  /**
   * Returns the load status of the utility network. The load status is initially
   * {@link LoadStatus#NOT_LOADED Not Loaded}.
   *
   * @return one of {@link LoadStatus#NOT_LOADED Not Loaded}, {@link LoadStatus#LOADING Loading},
   * {@link LoadStatus#FAILED_TO_LOAD Failed To Load}, {@link LoadStatus#LOADED Loaded}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  /**
   * Returns the load error of the utility network. The load error is {@code null} until {@link
   * #getLoadStatus()} has a value of {@link LoadStatus#FAILED_TO_LOAD Failed To Load}.
   *
   * @return load error associated with the utility network or null if there has been no error
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  /**
   * Cancels the load operation of the utility network. If called when the load status is {@link
   * LoadStatus#LOADING Loading}, the load operation will be canceled and the load status will
   * return to {@link LoadStatus#FAILED_TO_LOAD Failed To Load}. Has no effect when called if the
   * load status is {@link LoadStatus#NOT_LOADED Not Loaded}, {@link LoadStatus#LOADED Loaded} or
   * {@link LoadStatus#FAILED_TO_LOAD Failed To Load}.
   */
  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  /**
   * An asynchronous version of the load method. Exceptions are not thrown, and the {@code
   * loadStatus} is set to {@link LoadStatus#FAILED_TO_LOAD Failed To Load} in case of error. If
   * called when the {@code loadStatus} is {@link LoadStatus#LOADING Loading} or {@link
   * LoadStatus#LOADED Loaded}, the call has no effect. Loading will continue until the {@code
   * loadStatus} is {@link LoadStatus#LOADED Loaded} or {@link LoadStatus#FAILED_TO_LOAD Failed To
   * Load}, or until {@link #cancelLoad()} is called.
   */
  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  /**
   * An asynchronous version of the load method. If called when the {@code loadStatus} is {@link
   * LoadStatus#FAILED_TO_LOAD Failed To Load}, the previous load operation is reset. Loading will
   * continue until the {@code loadStatus} is {@link LoadStatus#LOADED Loaded} or {@link
   * LoadStatus#FAILED_TO_LOAD Failed To Load}, or until {@link #cancelLoad()} is called.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  /**
   * Adds a listener for the done loading event. The event is raised when the status of the loadable
   * is changed to either {@link LoadStatus#LOADED Loaded} or {@link LoadStatus#FAILED_TO_LOAD
   * Failed To Load}. If the status, when this method is called, is already either {@link
   * LoadStatus#LOADED Loaded} or {@link LoadStatus#FAILED_TO_LOAD Failed To Load}, the listener
   * will be invoked immediately, before it is added.
   *
   * @param listener listener for the done loading event
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a listener for the done loading event. If successfully removed, this method will return
   * true.
   *
   * @param listener listener for the done loading event
   * @return true if the listener has been removed, false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener to notify when the {@link LoadStatus} changed.
   *
   * @param listener listener to notify when the {@link LoadStatus} changed
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a {@link LoadStatusChangedListener}. If successfully removed, this method will return
   * true.
   *
   * @param listener listener to remove
   * @return true if the listener has been removed, false otherwise.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Returns the credential used to make authenticated requests to the service.
   *
   * @return the credential, or null if a credential is not defined
   */
  @Override
  public Credential getCredential() {
    // The credential is only stored in this object. Load requests pass this object to
    // RequestHelper.sendRequest, which is where the credential can be read.
    return mCredential;
  }

  /**
   * Sets a credential login to authorize access to the service.
   *
   * @param credential the credential used for authorization
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Returns the request configuration for the service.
   *
   * @return the request configuration for the service.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    // Like the credential, the configuration is only held here and is read through this object
    // when requests are made.
    return mRequestConfiguration;
  }

  /**
   * Sets a new request configuration for the service.
   *
   * @param requestConfiguration a RequestConfiguration object.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns a utility network element for the given ArcGISFeature.
   *
   * @param arcGISFeature the ArcGISFeature representing a feature on the feature service.
   * @return the utility network element
   * @throws IllegalArgumentException if arcGISFeature is null
   */
  public UtilityElement createElement(ArcGISFeature arcGISFeature) {
    Preconditions.checkNotNull(arcGISFeature, "arcGISFeature");
    // The feature is checked first because its internal object is read in the same statement.
    return UtilityElement.createFromInternal(mCoreUtilityNetwork.createElementWithArcGISFeature(arcGISFeature.getInternal()));
  }

  /**
   * Returns a utility network element for the given ArcGISFeature.
   *
   * @param arcGISFeature the ArcGISFeature representing a feature on the feature service.
   * @param terminal the UtilityTerminal representing a terminal on the utility network
   * @return the utility network element
   * @throws IllegalArgumentException if arcGISFeature is null
   */
  public UtilityElement createElement(ArcGISFeature arcGISFeature, UtilityTerminal terminal) {
    Preconditions.checkNotNull(arcGISFeature, "arcGISFeature");
    // Only the feature is required. A null terminal is passed to the core as null instead of being
    // rejected.
    return UtilityElement.createFromInternal(mCoreUtilityNetwork.createElementWithArcGISFeatureAndTerminal(arcGISFeature.getInternal(), terminal == null ? null : terminal.getInternal()));
  }

  /**
   * Returns a utility network element using an asset type and global ID.
   *
   * @param assetType the asset type.
   * @param globalId the global ID of the feature represented by this element.
   * @return the utility network element
   * @throws IllegalArgumentException if assetType is null
   * @throws IllegalArgumentException if globalId is null
   */
  public UtilityElement createElement(UtilityAssetType assetType, UUID globalId) {
    Preconditions.checkNotNull(assetType, "assetType");
    Preconditions.checkNotNull(globalId, "globalId");
    // Both arguments are dereferenced, so both are checked first. The UUID is converted to the
    // core form before it is passed on.
    return UtilityElement.createFromInternal(mCoreUtilityNetwork.createElementWithAssetType(assetType.getInternal(), CoreTypeConverterUtil.convertToInternal(globalId)));
  }

  /**
   * Returns a utility network element using an asset type and global ID.
   *
   * @param assetType the asset type.
   * @param globalId the global ID of the feature represented by this element.
   * @param terminal the UtilityTerminal representing a terminal on the utility network
   * @return the utility network element
   * @throws IllegalArgumentException if assetType is null
   * @throws IllegalArgumentException if globalId is null
   */
  public UtilityElement createElement(UtilityAssetType assetType, UUID globalId, UtilityTerminal terminal) {
    Preconditions.checkNotNull(assetType, "assetType");
    Preconditions.checkNotNull(globalId, "globalId");
    // Here too the terminal is optional and passes through as null.
    return UtilityElement.createFromInternal(mCoreUtilityNetwork.createElementWithAssetTypeAndTerminal(assetType.getInternal(), CoreTypeConverterUtil.convertToInternal(globalId), terminal == null ? null : terminal.getInternal()));
  }

  /**
   * Returns a list of utility network objects containing the results from a trace, given a trace
   * parameters object.
   *
   * @param traceParameters a Trace parameters object.
   * @return the list of trace result objects
   * @throws IllegalArgumentException if traceParameters is null
   */
  public ListenableFuture<List<UtilityTraceResult>> traceAsync(UtilityTraceParameters traceParameters) {
    // check that utility trace parameters is not null
    Preconditions.checkNotNull(traceParameters, "traceParameters");

    // The core result array becomes an unmodifiable list, so callers cannot add or remove trace
    // results.
    return new CoreTaskFuture<List<UtilityTraceResult>>(mCoreUtilityNetwork.trace(traceParameters.getInternal())) {
      @Override protected List<UtilityTraceResult> convertResult(CoreElement coreElement) {
        return CoreArrayList.wrap(coreElement.asArray());
      }
    };
  }

  /**
   * For a given set of utility elements, fetch their corresponding ArcGIS features asynchronously.
   *
   * @param utilityElements The elements for which to retrieve the corresponding ArcGIS features.
   * @return the list of ArcGIS features that corresponds to the provided elements
   * @throws IllegalArgumentException parameter utilityElements cannot be null or empty
   */
  public ListenableFuture<List<ArcGISFeature>> fetchFeaturesForElementsAsync(Iterable<UtilityElement> utilityElements) {
    // check that utility elements is not null or empty
    Preconditions.checkNotEmpty(utilityElements, "utilityElements");

    // convert elements to internal
    CoreVector utilityElementsInternal = CoreCollectionTypeConverterUtil.convertToInternal(utilityElements, UtilityElement.class);

    // An empty iterable was rejected above, so the core never receives an empty element vector. As
    // with traces, the feature list returned is unmodifiable.
    return new CoreTaskFuture<List<ArcGISFeature>>(mCoreUtilityNetwork.getFeaturesForElements(utilityElementsInternal)) {
      @Override protected List<ArcGISFeature> convertResult(CoreElement coreElement) {
        return CoreArrayList.wrap(coreElement.asArray());
      }
    };
  }

  /**
   * Handler for requests.
   *
   * @param coreRequest internal request object
   * @return listenable future, or null if the request could not be started
   */
  private ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {

    // This stays null on every path that reaches the catch. The loadable lambda relies on that
    // null to dispose the request itself.
    ListenableFuture<?> requestListenableFuture = null;

    try {
      // Only load requests are serviced. Any other kind throws, and the catch below returns that
      // exception to the core request as an error response. The caller of the lambda therefore
      // never sees an exception from here.
      if (coreRequest instanceof CoreLoadRequest) {
        //noinspection unchecked
        requestListenableFuture = RequestHelper.sendRequest(coreRequest, this);
      } else {
        // if it is not CoreLoadRequest, it is not implemented
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // notify of exception in requested object
      coreRequest.handleResponse(null, e);
    }
    // A null result means the core request has already received its error. A non-null result is a
    // future that the caller must track until it completes.
    return requestListenableFuture;
  }

  /**
   * Returns a list of utility association objects in the utility network for a given extent.
   *
   * @param extent the extent used to search for associations represented in the service.
   * @return the list of all the associations in the extent
   * @throws IllegalArgumentException if extent is null
   */
  public ListenableFuture<List<UtilityAssociation>> getAssociationsAsync(Envelope extent) {

    // check that the extent is not null
    Preconditions.checkNotNull(extent, "extent");

    return new CoreTaskFuture<List<UtilityAssociation>>(mCoreUtilityNetwork.getAssociationsWithEnvelope(extent.getInternal())) {
      @Override protected List<UtilityAssociation> convertResult(CoreElement ce) {
        return CoreArrayList.wrap(ce.asArray());
      }
    };
  }

  /**
   * Returns a list of utility association objects in the utility network for a given extent and
   * utility association type.
   *
   * @param extent the extent used to search for associations represented in the service.
   * @param type the type of the UtilityAssociation objects returned
   * @return the list of all the associations in the extent
   * @throws IllegalArgumentException if extent is null
   * @throws IllegalArgumentException if type is null
   */
  public ListenableFuture<List<UtilityAssociation>> getAssociationsAsync(Envelope extent, UtilityAssociationType type) {
    // check that the extent is not null
    Preconditions.checkNotNull(extent, "extent");

    // check that the type is not null
    Preconditions.checkNotNull(type, "type");

    // The association type is converted to its core enum only after both null checks.
    return new CoreTaskFuture<List<UtilityAssociation>>(mCoreUtilityNetwork.getAssociationsWithEnvelopeAndAssociationType(extent.getInternal(), CoreTypeConverterUtil.convertToInternal(type))) {
      @Override protected List<UtilityAssociation> convertResult(CoreElement ce) {
        return CoreArrayList.wrap(ce.asArray());
      }
    };
  }

  /**
   * Returns a list of utility association objects for a given utility element.
   *
   * @param element the UtilityElement to find associations for
   * @return the list of utility associations
   * @throws IllegalArgumentException if element is null
   */
  public ListenableFuture<List<UtilityAssociation>> getAssociationsAsync(UtilityElement element) {

    // check that the element is not null
    Preconditions.checkNotNull(element, "element");

    return new CoreTaskFuture<List<UtilityAssociation>>(mCoreUtilityNetwork.getAssociations(element.getInternal())) {
      @Override protected List<UtilityAssociation> convertResult(CoreElement ce) {
        return CoreArrayList.wrap(ce.asArray());
      }
    };
  }

  /**
   * Returns a list of utility association objects for a given utility element and utility
   * association type.
   *
   * @param element the UtilityElement to find associations for
   * @param type the type of the UtilityAssociation objects returned
   * @return the list of utility associations
   * @throws IllegalArgumentException if element is null
   * @throws IllegalArgumentException if type is null
   */
  public ListenableFuture<List<UtilityAssociation>> getAssociationsAsync(UtilityElement element, UtilityAssociationType type) {
    // check that the element is not null
    Preconditions.checkNotNull(element, "element");

    // check that the type is not null
    Preconditions.checkNotNull(type, "type");

    return new CoreTaskFuture<List<UtilityAssociation>>(mCoreUtilityNetwork.getAssociationsWithAssociationType(element.getInternal(), CoreTypeConverterUtil.convertToInternal(type))) {
      @Override protected List<UtilityAssociation> convertResult(CoreElement ce) {
        return CoreArrayList.wrap(ce.asArray());
      }
    };
  }

  /**
   * Wrapped internal object.
   *
   * @return wrapped object
   */
  public CoreUtilityNetwork getInternal() {
    // This returns the wrapped core object itself, so changes made through it are seen by this
    // wrapper.
    return mCoreUtilityNetwork;
  }

}
