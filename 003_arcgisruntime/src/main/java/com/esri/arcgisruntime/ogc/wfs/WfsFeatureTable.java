package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLoadRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * Public wrapper around a CoreWFSFeatureTable. Each public constructor registers its instance in
 * WRAPPER_CACHE, so createFromInternal can return a wrapper for a given core table instead of
 * always building a new one.
 */
public final class WfsFeatureTable extends FeatureTable implements RemoteResource {

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private WfsLayerInfo mWfsLayerInfo;
  private SpatialReference mPreferredSpatialReference;

  private final CoreWFSFeatureTable mCoreWFSFeatureTable;

  /**
   * Wrappers built by the cache pass false, so the constructor does not call addWrapper for them a
   * second time.
   */
  private static final WrapperCache.Callback<CoreWFSFeatureTable, WfsFeatureTable> WRAPPER_CALLBACK = coreWFSFeatureTable -> new WfsFeatureTable(coreWFSFeatureTable, false);
  private static final WrapperCache<CoreWFSFeatureTable, WfsFeatureTable> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Pass addToCache as true only from the public constructors, whose core table is new and not yet
   * in the cache.
   */
  private WfsFeatureTable(CoreWFSFeatureTable coreWFSFeatureTable, boolean addToCache) {
    super(coreWFSFeatureTable);
    mCoreWFSFeatureTable = coreWFSFeatureTable;
    if (addToCache)
      WRAPPER_CACHE.put(this, mCoreWFSFeatureTable);
  }

  /**
   * Creates WfsFeatureTable from internal core table object
   *
   * @param coreWFSFeatureTable object
   * @return WfsFeatureTable object
   */
  public static WfsFeatureTable createFromInternal(CoreWFSFeatureTable coreWFSFeatureTable) {
    // A null core table gives null rather than an exception.
    return coreWFSFeatureTable != null ? WRAPPER_CACHE.get(coreWFSFeatureTable) : null;
  }

  @Override
  public CoreWFSFeatureTable getInternal() {
    return mCoreWFSFeatureTable;
  }

  /**
   * Creates a feature table from the WFS service endpoint URL and name of the feature type.
   *
   * @param url       URL to the WFS service
   * @param tableName name of the feature type
   */
  public WfsFeatureTable(String url, String tableName) {
    // The checks run in a static helper because this(...) must be the first statement. An empty
    // url or tableName therefore throws before any core table is created.
    this(createCoreWfsFeatureTable(url, tableName), true);
  }

  private static CoreWFSFeatureTable createCoreWfsFeatureTable(String url, String tableName) {
    Preconditions.checkNotEmpty(url, "url");
    Preconditions.checkNotEmpty(tableName, "tableName");
    return new CoreWFSFeatureTable(url, tableName);
  }

  /**
   * Creates a feature table from information about a WFS feature.
   *
   * @param wfsLayerInfo WFS layer information
   */
  public WfsFeatureTable(WfsLayerInfo wfsLayerInfo) {
    this(createCoreWfsFeatureTable(wfsLayerInfo), true);
    // Set after this() returns, so getLayerInfo gives back the caller's own instance instead of
    // converting one from the core table.
    mWfsLayerInfo = wfsLayerInfo;
  }

  private static CoreWFSFeatureTable createCoreWfsFeatureTable(WfsLayerInfo wfsLayerInfo) {
    Preconditions.checkNotNull(wfsLayerInfo, "wfsLayerInfo");
    return new CoreWFSFeatureTable(wfsLayerInfo.getInternal());
  }

  /**
   * Gets the mode used for requesting features and attributes from the feature service.
   *
   * @return Feature request mode
   */
  public ServiceFeatureTable.FeatureRequestMode getFeatureRequestMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreWFSFeatureTable.getFeatureRequestMode());
  }

  /**
   * Sets the mode used for requesting features and attributes from the feature service.
   *
   * @param featureRequestMode feature request mode
   */
  public void setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode featureRequestMode) {
    Preconditions.checkNotNull(featureRequestMode, "featureRequestMode");
    mCoreWFSFeatureTable.setFeatureRequestMode(CoreTypeConverterUtil.convertToInternal(featureRequestMode));
  }

  /**
   * Gets information about the WFS layer
   *
   * @return WFS layer information
   */
  public WfsLayerInfo getLayerInfo() {
    // Convert once and keep the result. If the conversion yields null, the next call asks the core
    // table again.
    if (mWfsLayerInfo == null) {
      mWfsLayerInfo = WfsLayerInfo.createFromInternal(mCoreWFSFeatureTable.getLayerInfo());
    }
    return mWfsLayerInfo;
  }

  /**
   * Gets the preferred spatial reference for the features.
   *
   * @return spatial reference of the features
   */
  public SpatialReference getPreferredSpatialReference() {
    // Converted lazily once. After a set, the getter returns the exact object that was passed in.
    if (mPreferredSpatialReference == null) {
      mPreferredSpatialReference = SpatialReference.createFromInternal(mCoreWFSFeatureTable.getPreferredSpatialReference());
    }
    return mPreferredSpatialReference;
  }

  /**
   * Sets the preferred spatial reference for the features.
   *
   * @param spatialReference spatial reference of the features
   */
  public void setPreferredSpatialReference(SpatialReference spatialReference) {
    // Null is rejected before anything changes, so the cached field and the core table never
    // disagree.
    Preconditions.checkNotNull(spatialReference, "spatialReference");
    // The cached field and the core table are both updated here. Update them together so the
    // getter never returns a stale reference.
    mPreferredSpatialReference = spatialReference;
    mCoreWFSFeatureTable.setPreferredSpatialReference(spatialReference.getInternal());
  }

  /**
   * Gets the axis order on how coordinates in the feature service are expressed.
   *
   * @return feature service axis order
   */
  public OgcAxisOrder getAxisOrder() {
    return CoreTypeConverterUtil.convertToPublic(mCoreWFSFeatureTable.getAxisOrder());
  }

  /**
   * Sets the axis order for how coordinates in the feature service are expressed.
   *
   * @param axisOrder feature service axis order
   */
  public void setAxisOrder(OgcAxisOrder axisOrder) {
    Preconditions.checkNotNull(axisOrder, "axisOrder");
    mCoreWFSFeatureTable.setAxisOrder(CoreTypeConverterUtil.convertToInternal(axisOrder));
  }

  /**
   * Gets the axis order used when filtering data with a query or a filter.
   *
   * @return filter axis order
   */
  public OgcAxisOrder getFilterAxisOrder() {
    return CoreTypeConverterUtil.convertToPublic(mCoreWFSFeatureTable.getFilterAxisOrder());
  }

  /**
   * Sets the axis order that overrides the default axis order that is used when filtering data with a query or a filter.
   *
   * @param filterAxisOrder filter axis order
   */
  public void setFilterAxisOrder(OgcAxisOrder filterAxisOrder) {
    Preconditions.checkNotNull(filterAxisOrder, "filterAxisOrder");
    mCoreWFSFeatureTable.setFilterAxisOrder(CoreTypeConverterUtil.convertToInternal(filterAxisOrder));
  }

  /**
   * Gets the URL of the backing feature service.
   *
   * @return feature service url
   */
  @Override
  public String getUri() {
    return mCoreWFSFeatureTable.getURL();
  }

  /**
   * Retrieves features from the backing feature service and populates the local table cache with the results of the given
   * query.
   *
   * @param query           the query parameters used to define the features assigned to the cache
   * @param clearCache      if only the results of the current query are desired, true; to add to the existing cache, false
   * @param outputFieldList a list of Strings that represent the fields to populate for each feature
   * @return future that contains FeatureQueryResult of features from the service
   */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters query, boolean clearCache, Iterable<String> outputFieldList) {
    Preconditions.checkNotNull(query, "query");
    // Only the query is null-checked; the field list goes straight to the converter.
    CoreVector outFields = CoreCollectionTypeConverterUtil.convertToInternal(outputFieldList, String.class);
    // The core task yields a generic element, and convertResult turns it into the public result
    // when the task completes.
    return new CoreTaskFuture<FeatureQueryResult>(mCoreWFSFeatureTable.populateFromService(query.getInternal(), clearCache, outFields)) {
      @Override
      protected FeatureQueryResult convertResult(CoreElement element) {
        return FeatureQueryResult.createFromInternal(element.asFeatureQueryResult());
      }
    };
  }

  /**
   * Retrieves features from the backing feature service. Populates the local table cache with results from a WFS GetFeature
   * request given as XML.
   *
   * @param xmlRequest a string containing XML that defines the request
   * @param clearCache if only the results of the xml request are desired, true; to add to an existing cache, false
   * @return future that contains FeatureQueryResult of features from the service
   */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(String xmlRequest, boolean clearCache) {
    // An empty XML string is rejected here, not sent to the service.
    Preconditions.checkNotEmpty(xmlRequest, "xmlRequest");
    return new CoreTaskFuture<FeatureQueryResult>(mCoreWFSFeatureTable.populateFromServiceWithXML(xmlRequest, clearCache)) {
      @Override
      protected FeatureQueryResult convertResult(CoreElement element) {
        return FeatureQueryResult.createFromInternal(element.asFeatureQueryResult());
      }
    };
  }

  /**
   * Gets the credential used to access the resource.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the credential used to access the resource.
   */
  @Override
  public void setCredential(Credential credential) {
    // Stored only on this wrapper; this setter does not pass the credential to the core table.
    mCredential = credential;
  }

  /**
   * Gets the configuration used for performing network requests.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the configuration used for performing network requests.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    // Like the credential, this is kept only in the wrapper field.
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Only load requests are served. Any other request type, and any exception from requestAsync, is
   * reported back through handleResponse, so the core request always receives an answer.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> future = null;

    try {
      if (request instanceof CoreLoadRequest) {
        future = RequestHelper.sendRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Report the failure to the request instead of throwing, so the error reaches whoever is
      // waiting on it.
      request.handleResponse(null, e);
    }

    // Null means no network work is pending and the request has already been answered with an
    // error.
    return future;
  }
}
