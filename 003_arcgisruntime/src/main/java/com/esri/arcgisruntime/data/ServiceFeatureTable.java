package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.http.RequestHandler;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartRequest;
import com.esri.arcgisruntime.internal.jni.CoreCredentialRequest;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.JobRequest;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.List;

/**
 * A feature table connected to a feature service.
 */
public final class ServiceFeatureTable extends ArcGISFeatureTable implements RemoteResource {

  /**
   * This callback provides a way for the cache to create a new ServiceFeatureTable instance.
   */
  private static final WrapperCache.Callback<CoreServiceFeatureTable, ServiceFeatureTable> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreServiceFeatureTable, ServiceFeatureTable>() {
    // The cache calls this when it meets a core table that has no wrapper yet. Passing false means
    // only the public constructors register themselves with WRAPPER_CACHE.
    @Override
    public ServiceFeatureTable create(CoreServiceFeatureTable coreServiceFeatureTable) {
      return new ServiceFeatureTable(coreServiceFeatureTable, false);
    }
  };

  /**
   * A map of all wrapped ServiceFeatureTable instances.
   */
  private static final WrapperCache<CoreServiceFeatureTable, ServiceFeatureTable> WRAPPER_CACHE = new WrapperCache<CoreServiceFeatureTable, ServiceFeatureTable>(
	  WRAPPER_CALLBACK);

  /**
   * This is the same object handed to the superclass constructor. WRAPPER_CACHE keys wrappers by
   * it, so each core table maps to one ServiceFeatureTable.
   */
  private final CoreServiceFeatureTable mCoreServiceFeatureTable;
  /**
   * Filled on the first call to getExtent and never reset by this class, so later extent changes
   * in the core table are not picked up here.
   */
  private Envelope mExtent;
  /**
   * Only the username of this credential reaches the core table; the full object is kept for
   * getCredential.
   */
  private Credential mCredential;
  /**
   * Stored and returned as given; no method shown here passes it to the core table.
   */
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates an instance of ServiceFeatureTable from the Core service feature table.
   *
   * @param coreServiceFeatureTable Core feature table.
   * @return Instance of ServiceFeatureTable.
   */
  public static ServiceFeatureTable createFromInternal(CoreServiceFeatureTable coreServiceFeatureTable) {
    // A null core table gives null. Otherwise the same wrapper is returned for the same core
    // table, including one built through a public constructor.
    return coreServiceFeatureTable != null ? WRAPPER_CACHE.get(coreServiceFeatureTable) : null;
  }

  /**
   * Feature request mode used by the table to load features.
   * <p>
   * Controls when features will be retrieved from the server.
   */
  public enum FeatureRequestMode {
    UNDEFINED,
    /**
     * populateFromServiceAsync throws IllegalStateException in every mode except this one.
     */
    MANUAL_CACHE,
    /**
     * Features are retrieved on user interaction and cached locally.
     */
    ON_INTERACTION_CACHE,
    /**
     * Features are retrieved on user interaction without keeping them in a cache.
     */
    ON_INTERACTION_NO_CACHE
  }

  /**
   * Fields options used when querying a feature table to load features.
   * <p>
   * Controls what fields will be returned when retrieving features using the query
   * call.
   */
  public enum QueryFeatureFields {
    /**
     * Returns only the ids of the features in the query result.
     */
    IDS_ONLY,
    /**
     * Returns the minimum set of fields in the query result.
     */
    MINIMUM,
    /**
     * Returns all fields of features in the query result.
     */
    LOAD_ALL
  }

  /**
   * Creates a service feature table from its underlying url.
   * <p>
   * If the service requires authentication you should use {@link #setCredential(Credential)} to set the
   * credential that can be used to access the data.
   *
   * @param url the feature service url.
   */
  public ServiceFeatureTable(String url) {
    // A null or empty url is rejected before any core table is created. The new wrapper is
    // registered in WRAPPER_CACHE.
    this(createCoreFromUrl(url), true);
  }

  /**
   * Creates a Service Feature Table from a related service feature table and RelationshipInfo.
   *
   * @param table            The related service feature table
   * @param relationshipInfo The RelationshipInfo to use for this table
   */
  public ServiceFeatureTable(ServiceFeatureTable table, RelationshipInfo relationshipInfo) {
    // Both arguments are checked for null before the core table is built from their internal
    // objects.
    this(createCoreFromRelationship(table, relationshipInfo), true);
  }

  /**
   * Gets the URI of the service.
   */
  @Override
  public String getUri() {
    return mCoreServiceFeatureTable.getUri();
  }

  /**
   * Sets the request configuration that can be used to access the service.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets the request configuration that can be used to access the service.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the credential that can be used to access the service.
   * <p>
   * The username of the credential is passed on to the underlying table; a null credential
   * clears it.
   *
   * @param credential The credential of the service.
   */
  @Override
  public void setCredential(Credential credential) {
    // The credential is stored before the username is pushed, so getCredential matches the core
    // table even if a later call fails.
    mCredential = credential;

    // pass the username of the credential to the core table
    if (mCredential == null) {
      // A null credential clears the username on the core table rather than leaving the previous
      // one in place.
      mCoreServiceFeatureTable.setUsername(null);
    } else {
      mCoreServiceFeatureTable.setUsername(mCredential.getUsername());
    }
  }

  /**
   * Returns the credentials of this service.
   *
   * @return The credentials of this service.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Creates the CoreServiceFeatureTable from the url.
   *
   * @param url the URL of the service.
   * @return the instance of the CoreServiceFeatureTable.
   */
  private static CoreServiceFeatureTable createCoreFromUrl(String url) {
    // This rejects both null and empty strings, so the core constructor never sees them.
    Preconditions.checkNotEmpty(url, "url");
    return new CoreServiceFeatureTable(url);
  }

  /**
   * Creates the underlying CoreServiceFeatureTable from a source service feature table and RelationshipInfo.
   *
   * @param sourceServiceFeatureTable The source service feature table
   * @param relationshipInfo          The defined RelationshipInfo for the destination table
   * @return the instance of the CoreServiceFeatureTable.
   */
  private static CoreServiceFeatureTable createCoreFromRelationship(ServiceFeatureTable sourceServiceFeatureTable, RelationshipInfo relationshipInfo) {
    Preconditions.checkNotNull(sourceServiceFeatureTable, "table");
    Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
    // The new core table is derived from the source table's core object and the relationship's
    // core object.
    return new CoreServiceFeatureTable(sourceServiceFeatureTable.getInternal(), relationshipInfo.getInternal());
  }

  /**
   * Wraps a core service feature table.
   *
   * @param coreServiceFeatureTable the service feature table instance.
   * @param addToCache              true to register the new instance in the wrapper cache.
   */
  private ServiceFeatureTable(CoreServiceFeatureTable coreServiceFeatureTable, boolean addToCache) {
    // The superclass and this class share one core object; later calls on either side act on the
    // same table.
    super(coreServiceFeatureTable);
    mCoreServiceFeatureTable = coreServiceFeatureTable;
    // Public constructors pass true so createFromInternal later returns this instance. The cache
    // callback passes false.
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreServiceFeatureTable);
    }
  }

  @Override
  public CoreServiceFeatureTable getInternal() {
    return mCoreServiceFeatureTable;
  }

  /**
   * The amount that the extent is expanded before making a server request.
   *
   * @return The extent expansion factor.
   */
  public double getBufferFactor() {
    return mCoreServiceFeatureTable.getBufferFactor();
  }

  /**
   * Sets the extent expansion factor.
   * The amount that the extent is expanded before making a server request.
   *
   * @param bufferFactor The buffer factor represents the percent extra to include.
   */
  public void setBufferFactor(double bufferFactor) {
    mCoreServiceFeatureTable.setBufferFactor(bufferFactor);
  }

  /**
   * Returns the extent of the table.
   *
   * @return The extent of all the geometries.
   */
  @Override
  public Envelope getExtent() {
    // The core extent is converted only once; every later call returns the same Envelope.
    if (mExtent == null) {
      mExtent = Envelope.createFromInternal(mCoreServiceFeatureTable.getExtent());
    }

    return mExtent;
  }


  /**
   * Gets the feature request mode used by the table.
   *
   * @return The feature request mode used by the table.
   */
  public FeatureRequestMode getFeatureRequestMode() {
    return EnumConverter.convert(mCoreServiceFeatureTable.getFeatureRequestMode());
  }

  /**
   * Sets the feature request mode used by the table.
   *
   * @param featureRequestMode Feature request mode of the table.
   * @throws IllegalArgumentException if featureRequestMode is null.
   */
  public void setFeatureRequestMode(final FeatureRequestMode featureRequestMode) {
    // This is checked here so a null mode fails with IllegalArgumentException before the enum
    // conversion is reached.
    if (featureRequestMode == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "featureRequestMode"));
    }

    mCoreServiceFeatureTable.setFeatureRequestMode(EnumConverter.convert(featureRequestMode));
  }

  /**
   * Applies the local edits and sends them to the feature service.
   *
   * @return The results of the edit operation.
   */
  public ListenableFuture<List<FeatureEditResult>> applyEditsAsync() {

    // Each element of the native result array becomes one entry of the returned list.
    return new CoreTaskFuture(mCoreServiceFeatureTable.applyEdits()) {
      protected List<FeatureEditResult> createResult(CoreElement nativeElement) {
        return ListConverter.toList(nativeElement.getArray());
      }

      // The future calls this hook; it delegates to the typed createResult.
      @Override
      protected Object convertResult(CoreElement nativeElement) {
        return createResult(nativeElement);
      }
    };

  }

  /**
   * Clears the local contents of the table.
   *
   * @param keepLocalEdits true to keep the local edits, false to clear them as well.
   */
  public void clearCache(boolean keepLocalEdits) {
    mCoreServiceFeatureTable.clearCache(keepLocalEdits);
  }

  /**
   * Fetches features from the service based on the query and adds them to the local cache
   * according to the fields specified.
   * <p>
   * This method can only be used in {@link FeatureRequestMode#MANUAL_CACHE} mode.
   *
   * @param query      the query parameters for the features to be fetched.
   * @param clearCache true to clear the cache before adding the new results.
   * @param outFields  The fields to be accessed.
   * @return a future that will be resolved with the results of the query.
   * @throws IllegalArgumentException if query is null.
   * @throws IllegalStateException    if the feature request mode is not MANUAL_CACHE.
   */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters query,
	  boolean clearCache, Iterable<String> outFields) {

    // The query is checked before the mode, so a null query reports IllegalArgumentException even
    // when the mode is also wrong.
    if (query == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "query"));
    }

    // This reads the mode from the core table on every call, so a mode change made just before
    // takes effect.
    if (getFeatureRequestMode() != FeatureRequestMode.MANUAL_CACHE) {
      throw new IllegalStateException("populateFromService should be called only in MANUAL_CACHE mode.");
    }

    // The outFields are converted to a core vector of strings before the request starts.
    CoreVector nativeVector = CollectionConverter.toCoreVector(outFields, String.class);

    return new CoreTaskFuture(mCoreServiceFeatureTable
	    .populateFromService(query.getInternal(), clearCache, nativeVector)) {
      protected FeatureQueryResult createResult(CoreElement nativeElement) {
        return FeatureQueryResult.createFromInternal(nativeElement.getFeatureQueryResult());
      }

      @Override
      protected Object convertResult(CoreElement nativeElement) {
        return createResult(nativeElement);
      }
    };

  }

  /**
   * Looks up features from the feature table with options provided by the query parameters object given.
   *
   * @param query The query parameters.
   * @return a future that will be resolved with the result.
   */
  @Override
  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query) {
    // Delegates unchanged; the two-argument overload is the one that takes a field option.
    return super.queryFeaturesAsync(query);
  }

  /**
   * Looks up features from the feature table with options provided by the query parameters object given.
   * <p>
   * The query will only search against the feature table, and will not query related tables. Use
   * {@link #queryRelatedFeaturesAsync(ArcGISFeature, RelatedQueryParameters, QueryFeatureFields)} to get
   * related features.
   *
   * @param queryParameters The query parameters.
   * @param queryFields     Fields to use when performing the query.
   * @return a future that will be resolved with the result.
   */
  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters queryParameters, QueryFeatureFields queryFields) {
    // Both arguments are required; a null one fails before any core query starts.
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    Preconditions.checkNotNull(queryFields, "queryFields");

    return new CoreTaskFuture(mCoreServiceFeatureTable.queryFeaturesWithFieldOptions(queryParameters.getInternal(), EnumConverter.convert(queryFields))) {
      protected FeatureQueryResult createResult(CoreElement nativeElement) {
        return FeatureQueryResult.createFromInternal(nativeElement.getFeatureQueryResult());
      }

      @Override
      protected Object convertResult(CoreElement nativeElement) {
        return createResult(nativeElement);
      }
    };
  }

  /**
   * Looks up features related to the given feature using the relationship criteria provided by the related query
   * parameters object given.
   *
   * @param feature                The feature for query attributes.
   * @param relatedQueryParameters The relationship query criteria.
   * @param queryFields            Fields to use when performing the query.
   * @return a future that will be resolved with the result.
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature, RelatedQueryParameters relatedQueryParameters, QueryFeatureFields queryFields) {
    // All three arguments are required before the core query starts.
    Preconditions.checkNotNull(feature, "feature");
    Preconditions.checkNotNull(relatedQueryParameters, "relatedQueryParameters");
    Preconditions.checkNotNull(queryFields, "queryFields");

    return new CoreTaskFuture(mCoreServiceFeatureTable.queryRelatedFeaturesWithFieldOptions(feature.getInternal(), relatedQueryParameters.getInternal(), EnumConverter.convert(queryFields))) {
      protected List<RelatedFeatureQueryResult> createResult(CoreElement nativeElement) {
        return ListConverter.toList(nativeElement.getArray());
      }

      @Override
      protected Object convertResult(CoreElement nativeElement) {
        return createResult(nativeElement);
      }
    };
  }

  /**
   * Sets SQL expression that restricts rows returned by the feature layer.
   *
   * @param definitionExpression SQL expression that restricts rows returned by the feature layer.
   */
  public void setDefinitionExpression(String definitionExpression) {
    mCoreServiceFeatureTable.setDefinitionExpression(definitionExpression);
  }

  /**
   * Returns the SQL expression that can restrict rows returned by the feature layer.
   *
   * @return SQL expression that can restrict rows returned by the feature layer.
   */
  public String getDefinitionExpression() {
    return mCoreServiceFeatureTable.getDefinitionExpression();
  }

  /**
   * Called when a request is required. This is an internal method used by the SDK.
   *
   * @param request the core request.
   * @return the future for when the call returns.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // Only credential and job requests are served; any other request type throws
    // UnsupportedOperationException.
    if (request instanceof CoreCredentialRequest || request instanceof JobRequest) {
      ListenableFuture<?> future;
      // For multipart posts only the attachment at index 0 is forwarded, so such a request must
      // carry at least one attachment.
      if (request.getHttpOperation() == HttpOperation.MULTIPARTPOST) {
        future = RequestHandler
		.executeMultipart(request, new MultipartRequest(this, request.getUri(), CollectionConverter
				.toMap(request.getParameters()),
			request.getAttachments().getElement(0L).getRequestAttachment()));
      } else {
        // The post flag is true only for HttpOperation.POST; every other operation is sent with it
        // false.
        future = RequestHandler
		.execute(request, this, request.getUri(), CollectionConverter
				.toMap(request.getParameters()), false,
			(request.getHttpOperation() == HttpOperation.POST));
      }

      return future;
    } else {
      throw new UnsupportedOperationException("Not implemented");
    }
  }
}
