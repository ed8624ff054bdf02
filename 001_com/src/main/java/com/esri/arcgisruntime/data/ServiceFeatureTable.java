package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.io.handler.request.AttachmentRequest;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.HttpMethod;
import com.esri.arcgisruntime.internal.jni.JobRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.List;

/**
 * A feature table that connects to a feature service and gets existing features from a service, and updates,
 * adds and deletes features.
 * <p>
 *   Any credentials that a service may require can be set on the ServiceFeatureTable.
 * </p>
 * <p>
 *   The ServiceFeatureTable implements the RemoteResource interface and overrides the onRequestRequired method.
 * </p>
 */
public final class ServiceFeatureTable extends ArcGISFeatureTable implements RemoteResource {

  /**
   * Mode of data caching.
   */
  public enum FeatureRequestMode {
    /**
     * Undefined cache mode.
     */
    UNDEFINED,
    /**
     * Features are fetched manually with populateFromServiceAsync, no automatic fetching from the server.
     */
    MANUAL_CACHE,
    /**
     * Features are read from the service when requested.
     */
    ON_INTERACTION_CACHE,
    /**
     * Request features from the server whenever displayed without first caching locally.
     */
    ON_INTERACTION_NO_CACHE
  }

  /**
   * QueryFeatureFields defines which fields a feature query against the
   * service table shall get.
   */
  public enum QueryFeatureFields {
    /**
     * The query fetches only feature ids.
     */
    IDS_ONLY,
    /**
     * The query fetches only the minimum fields.
     */
    MINIMUM,
    /**
     * The query loads all fields.
     */
    LOAD_ALL,
  }

  /**
   * Builds a wrapper for a core table the cache has no wrapper for yet. It passes no portal item,
   * so the item is read from the core table. It passes register as false, so the constructor does
   * not put this wrapper into the cache itself.
   */
  private static final WrapperCache.Callback<CoreServiceFeatureTable, ServiceFeatureTable> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreServiceFeatureTable, ServiceFeatureTable>() {
        @Override
        public ServiceFeatureTable create(CoreServiceFeatureTable internal) {
          return new ServiceFeatureTable(internal, null, false);
        }
      };

  /**
   * Maps core tables to their wrappers. The public constructors put themselves here, so a later
   * lookup for the same core table returns that instance instead of a second wrapper.
   */
  private static final WrapperCache<CoreServiceFeatureTable, ServiceFeatureTable> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreServiceFeatureTable mCoreServiceFeatureTable;
  private Envelope mExtent;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private Item mItem;

  /**
   * A null core table gives null. Any other goes through the cache, which returns a registered
   * wrapper or builds one with the factory above.
   */
  public static ServiceFeatureTable createFromInternal(CoreServiceFeatureTable coreServiceFeatureTable) {
    return coreServiceFeatureTable != null ? WRAPPER_CACHE.get(coreServiceFeatureTable) : null;
  }

  /**
   * Creates a ServiceFeatureTable from a feature service URL.
   *
   * @param url the URL of the feature service
   */
  public ServiceFeatureTable(String url) {
    // The core table is built in a static helper because arguments must be checked before the call
    // to this(...), which has to come first in a constructor.
    this(createCoreTableFromUrl(url), null, true);
  }

  /**
   * Creates a ServiceFeatureTable based on RelationshipInfo. A ServiceFeatureTable that can
   * be used with a RelatedQuery.
   *
   * @param table            Source service feature table
   * @param relationshipInfo Relationship information
   */
  public ServiceFeatureTable(ServiceFeatureTable table,
                             RelationshipInfo relationshipInfo) {
    // The source table and relationship info must both be non-null. Otherwise the helper throws
    // before any core table exists.
    this(createCoreTableFromRelationship(table, relationshipInfo), null, true);
  }

  /**
   * Creates a ServiceFeatureTable from the portal item and layer ID.
   *
   * @param portalItem Portal item
   * @param layerId    Layer ID
   */
  public ServiceFeatureTable(PortalItem portalItem, long layerId) {
    // The caller's PortalItem is kept as the item, so getItem returns that same instance.
    this(createCoreTableFromPortalItem(portalItem, layerId), portalItem, true);
  }

  @Override public String getUri() {
    return mCoreServiceFeatureTable.getUri();
  }

  /**
   * The configuration is only stored on this wrapper. Nothing in this class hands it to the core
   * table.
   */
  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Only the username reaches the core table; the credential object itself stays on the wrapper. A
   * null credential clears the core username and nothing more.
   */
  @Override public void setCredential(Credential credential) {
    mCredential = credential;
    if (mCredential == null) {
      mCoreServiceFeatureTable.setUsername(null);
      return;
    }
    // retrieve the username of the credential
    mCoreServiceFeatureTable.setUsername(mCredential.getUsername());
  }

  @Override public Credential getCredential() {
    return mCredential;
  }

  private static CoreServiceFeatureTable createCoreTableFromUrl(String url) {
    Preconditions.checkNotEmpty(url, "url");
    return new CoreServiceFeatureTable(url);
  }

  private static CoreServiceFeatureTable createCoreTableFromRelationship(
      ServiceFeatureTable serviceFeatureTable, RelationshipInfo relationshipInfo) {
    Preconditions.checkNotNull(serviceFeatureTable, "table");
    Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");
    return new CoreServiceFeatureTable(serviceFeatureTable.getInternal(),
        relationshipInfo.getInternal());
  }

  private static CoreServiceFeatureTable createCoreTableFromPortalItem(PortalItem portalItem,
      long layerId) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreServiceFeatureTable(portalItem.getInternal(), layerId);
  }

  /**
   * Only the public constructors pass register as true. The cache factory passes false. With a
   * null portalItem the item is derived from the core table, and may still be null.
   */
  private ServiceFeatureTable(CoreServiceFeatureTable internal, PortalItem portalItem,
                              boolean register) {
    super(internal);
    mCoreServiceFeatureTable = internal;
    if (portalItem == null) {
      mItem = EnumConverter.toItem(mCoreServiceFeatureTable.getItem());
    } else {
      mItem = portalItem;
    }
    if (register) {
      WRAPPER_CACHE.put(this, mCoreServiceFeatureTable);
    }
  }

  @Override public CoreServiceFeatureTable getInternal() {
    return mCoreServiceFeatureTable;
  }

  /**
   * Gets the buffer factor used for local caches and queries.
   *
   * @return the buffer factor as a double.
   */
  public double getBufferFactor() {
    return mCoreServiceFeatureTable.getBufferFactor();
  }

  /**
   * Sets the buffer factor used for local caches and queries.
   *
   * @param bufferFactor The buffer size in terms of the factor of its current size.
   */
  public void setBufferFactor(double bufferFactor) {
    mCoreServiceFeatureTable.setBufferFactor(bufferFactor);
  }

  /**
   * The envelope is read from the core table once and kept. Later calls return the same Envelope
   * even if the core extent changes.
   */
  @Override public Envelope getExtent() {
    if (mExtent == null) {
      mExtent = Envelope.createFromInternal(mCoreServiceFeatureTable.getExtent());
    }
    return mExtent;
  }

  /**
   * Gets the featurerequest mode used to manage data caching.
   *
   * @return the featurerequest mode.
   */
  public FeatureRequestMode getFeatureRequestMode() {
    return EnumConverter
        .toFeatureRequestMode(mCoreServiceFeatureTable.getFeatureRequestMode());
  }

  /**
   * Sets the featurerequest mode used to manage data caching.
   *
   * @param featureRequestMode feature request mode dictating feature caching strategy
   */
  public void setFeatureRequestMode(FeatureRequestMode featureRequestMode) {
    // A null mode is rejected before conversion, so the core table never receives an unmapped
    // value.
    if (featureRequestMode == null) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must not be null", "featureRequestMode"));
    }

    mCoreServiceFeatureTable.setFeatureRequestMode(
        EnumConverter.toCoreFeatureRequestMode(featureRequestMode));
  }

  /**
   * Asynchronously applies edits of added, updated, or deleted features
   * to the service represented by this ServiceFeatureTable.
   *
   * @return a ListenableFuture object that contains a list of FeatureEditResult objects
   *         that provide information on the status of each edit.
   */
  public ListenableFuture<List<FeatureEditResult>> applyEditsAsync() {
    // convert hands off to toResult, which wraps the result element's array as the list of
    // per-feature edit results.
    return new CoreTaskFuture(mCoreServiceFeatureTable.applyEdits()) {
      protected List<FeatureEditResult> toResult(CoreElement coreElement) {
        return CoreArrayList.wrap(coreElement.asArray());
      }

      @Override protected Object convertResult(CoreElement coreElement) {
        return toResult(coreElement);
      }
    };
  }

  /**
   * Clears the feature cache.
   *
   * @param keepLocalEdits whether local edits are kept when the cache is cleared.
   */
  public void clearCache(boolean keepLocalEdits) {
    mCoreServiceFeatureTable.clearCache(keepLocalEdits);
  }

  /**
   * Populates the feature table attributes and data from the feature service.
   * Can only be called in MANUAL_CACHE mode.
   *
   * @param query       The query to use to populate the table
   * @param clearCache  Whether to clear data previously cached locally in the feature table.
   * @param outFields   Fields you want to receive through this query.
   *
   * @return A ListenableFuture object that contains the FeatureQueryResult.
   */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters query,
      boolean clearCache, Iterable<String> outFields) {
    // The null query check comes before the mode check, so a null query is reported even when the
    // mode is wrong.
    if (query == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "query"));
    }
    // The mode is read from the core table on every call. Any mode other than MANUAL_CACHE,
    // including UNDEFINED, gives an IllegalStateException and no request is made.
    if (getFeatureRequestMode() != FeatureRequestMode.MANUAL_CACHE) {
      throw new IllegalStateException(
          "populateFromService should be called only in MANUAL_CACHE mode.");
    }

    CoreVector coreVector = ElementConverter.toCoreVector(outFields, String.class);
    return new CoreTaskFuture(mCoreServiceFeatureTable.populateFromService(query.getInternal(), clearCache, coreVector)) {
      protected FeatureQueryResult toResult(CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.asFeatureQueryResult());
      }

      @Override protected Object convertResult(CoreElement coreElement) {
        return toResult(coreElement);
      }
    };
  }

  /**
   * Asynchronously runs a query on this feature table and returns the results as
   * a ListenableFuture, which you can add listeners to in order to get the results
   * of a query when they are available.
   *
   * @param queryParameters the parameters to use in the feature query
   */
  @Override public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(
      QueryParameters queryParameters) {
    // Only delegates to the superclass. The overload below adds the choice of fields.
    return super.queryFeaturesAsync(queryParameters);
  }

  /**
   * Asynchronously runs a query on this feature table and returns the results as
   * a ListenableFuture, which you can add listeners to in order to get the results
   * of a query when they are available.
   *
   * @param queryParameters the parameters to use in the feature query.
   * @param queryFields     the specified fields from QueryFeatureFields.
   */
  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(
      QueryParameters queryParameters, QueryFeatureFields queryFields) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    Preconditions.checkNotNull(queryFields, "queryFields");

    // Both arguments were checked above. The QueryFeatureFields value is converted to its core
    // form before the query starts.
    return new CoreTaskFuture(mCoreServiceFeatureTable.queryFeaturesWithFieldOptions(
        queryParameters.getInternal(), EnumConverter.toCoreQueryFeatureFields(queryFields))) {
      protected FeatureQueryResult toResult(CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.asFeatureQueryResult());
      }

      @Override protected Object convertResult(CoreElement coreElement) {
        return toResult(coreElement);
      }
    };
  }

  /**
   * Query related features.
   *
   * @param feature                Source feature
   * @param relatedQueryParameters Parameters used to query related features
   * @param queryFields            Defines which fields are fetched
   * @return List of related features given the query parameters
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(
      ArcGISFeature feature, RelatedQueryParameters relatedQueryParameters,
      QueryFeatureFields queryFields) {
    Preconditions.checkNotNull(feature, "feature");
    Preconditions.checkNotNull(relatedQueryParameters, "relatedQueryParameters");
    Preconditions.checkNotNull(queryFields, "queryFields");
    // The feature, parameters and field option must all be non-null. The result is one
    // RelatedFeatureQueryResult per element of the core array.
    return new CoreTaskFuture(mCoreServiceFeatureTable.queryRelatedFeaturesWithFieldOptions(
        feature.getInternal(),
        relatedQueryParameters.getInternal(),
        EnumConverter.toCoreQueryFeatureFields(queryFields))) {
      protected List<RelatedFeatureQueryResult> toResult(CoreElement coreElement) {
        return CoreArrayList.wrap(coreElement.asArray());
      }

      @Override protected Object convertResult(CoreElement coreElement) {
        return toResult(coreElement);
      }
    };
  }
  
  /**
   * Sets the SQL WHERE clause that will be applied to the server at the layer level.
   */
  public void setDefinitionExpression(String definitionExpression) {
    mCoreServiceFeatureTable.setDefinitionExpression(definitionExpression);
  }
  
  /**
   * Gets the SQL WHERE clause set by {@link #setDefinitionExpression} function.
   */
  public String getDefinitionExpression() {
    return mCoreServiceFeatureTable.getDefinitionExpression();
  }

  /**
   * Gets the current version of the feature table, which is set by setGeodatabaseVersion.
   */
  public String getGeodatabaseVersion() {
    return mCoreServiceFeatureTable.getGeodatabaseVersion();
  }

  /**
   * Sets the version of a geodatabase service for the feature table.
   */
  public void setGeodatabaseVersion(String version) {
    mCoreServiceFeatureTable.setGeodatabaseVersion(version);
  }

  /**
   * Gets the Item associated with this ServiceFeatureTable.
   */
  public Item getItem() {
    // mItem can still be null after construction if the core table had no item, so it is read
    // again here until a non-null item is found.
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreServiceFeatureTable
          .getItem());
    }
    return mItem;
  }

  /**
   * Attempts to undo local edits that have not been applied to the server.
   */
  public ListenableFuture<Void> undoLocalEditsAsync() {
    // The operation yields no value; toResult returns null so the future completes with Void.
    return new CoreTaskFuture(mCoreServiceFeatureTable.undoLocalEdits()) {
      protected Void toResult(CoreElement coreElement) {
        return null;
      }

      @Override protected Object convertResult(CoreElement coreElement) {
        return toResult(coreElement);
      }
    };
  }

  /**
   * Loads or refreshes the given features from the service table. Each feature is refreshed
   * once the operation has completed.
   *
   * @param features Features to be loaded from the service table.
   *
   * @return A ListenableFuture object that does not return anything (void).
   */
  public ListenableFuture<Void> loadOrRefreshFeaturesAsync(final Iterable<Feature> features) {
    // The features are iterated twice: once here to build the core vector and again when the
    // operation completes. The iterable must be re-iterable and should hold the same features both
    // times.
    Preconditions.checkNotNull(features, "features");
    CoreVector coreVector = ElementConverter.toCoreVector(features, Feature.class);
    CoreTaskFuture animationCurve = new CoreTaskFuture(mCoreServiceFeatureTable.loadOrRefreshFeatures(coreVector)) {
      protected Void toResult(CoreElement coreElement) {
        return null;
      }

      @Override protected Object convertResult(CoreElement coreElement) {
        return toResult(coreElement);
      }
    };
    // Once the core load ends, each Java feature is refreshed so its wrapper shows the loaded or
    // refreshed values.
    animationCurve.addDoneListener(new Runnable() {
      @Override public void run() {
        for (Feature f : features) {
          f.refresh();
        }
      }
    });
    return animationCurve;
  }

  /**
   * Only RequestHandle and JobRequest are served. Every other request type, and any exception
   * while sending, is passed to coreRequest.handleResponse instead of being thrown. In that case
   * the method returns null.
   */
  @Override protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    ListenableFuture<?> future = null;
    try {
      if (coreRequest instanceof RequestHandle || coreRequest instanceof JobRequest) {
        // get the http operation
        HttpMethod httpOperation = coreRequest.getHttpOperation();
        // A multipart post is sent as an attachment upload. All other HTTP operations go through
        // the flagged generic send.
        if (httpOperation == HttpMethod.MULTIPARTPOST) {
          CoreArray coreArray = coreRequest.getAttachments();
          // A multipart post with no attachment array, or an empty one, is refused. Only the first
          // attachment, element 0, is sent even if there are more.
          if (coreArray == null || coreArray.getSize() <= 0) {
            // only requests with an attachment can be processed here
            throw new UnsupportedOperationException(
                "This type of request must have an attachment");
          }
          // create request
          CoreStringDictionary parameters = coreRequest.getParameters();
          AttachmentRequest attachmentRequest = new AttachmentRequest(this, coreRequest.getUri(), ElementConverter.toMap(parameters), coreArray.getElement(0).asRequestAttachment());
          if (parameters != null) {
            parameters.close();
          }
          // set a flag that this request will act as a proxy for the actual requester
          attachmentRequest.setUseAuthTypeToken(true);
          future = RequestHelper.handleByteFuture(coreRequest, attachmentRequest);
        } else {
          future = RequestHelper.sendRequestWithFlag(coreRequest, this);
        }
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e){
      // report the failure back to the core request
      coreRequest.handleResponse(null, e);
    }
    // Null when the request was refused or failed; the failure has already been reported to the
    // core request.
    return future;
  }
}
