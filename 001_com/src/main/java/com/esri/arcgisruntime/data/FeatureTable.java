package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents a tabular dataset composed of features containing rows, fields, and geometries.
 *
 * @see Feature
 */
public abstract class FeatureTable implements Loadable, PopupSource {

  /**
   * Wraps one CoreFeatureTable for its whole life. Almost every member delegates straight to it.
   * Only the field list, spatial reference and popup definition are cached on this side, each
   * filled on first read.
   */
  private final CoreFeatureTable mCoreFeatureTable;

  private List<Field> mFields;
  private SpatialReference mSpatialReference;
  private PopupDefinition mPopupDefinition;
  private final CoreLoadableAdapter mLoadableInner;

  /**
   * Handed to every RequestDisposer started by the request listener below. This class only creates
   * the list and never reads it itself.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  protected FeatureTable(CoreFeatureTable coreFeatureTable) {

    mCoreFeatureTable = coreFeatureTable;

    // The adapter carries the Loadable state. When the core object needs a request made, it
    // reaches the subclass through this listener. Each CoreRequest is disposed on one of two
    // paths: right away when no future comes back, or by the disposer once the future ends.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreFeatureTable, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        // A subclass may return null to decline the request.
        ListenableFuture<?> requestFuture = FeatureTable.this.onRequestRequired(coreRequest);

        // no future returned
        if (requestFuture == null) {
          coreRequest.dispose();
        } else {
          // start watching the future to dispose the core request when it finishes or is cancelled
          new RequestDisposer(coreRequest, requestFuture, mPendingRequests).start();
        }
      }
    });
  }

  /**
   * Returns the extent for the FeatureTable.
   *
   * @return the FeatureTable's extent
   */
  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreFeatureTable.getExtent());
  }

  /**
   * Returns the FeatureLayer this table is bound to, or null if it is not bound to any FeatureLayer.
   *
   * @return the FeatureLayer this table is bound to, or null if it is not bound to any FeatureLayer
   */
  public FeatureLayer getFeatureLayer() {
    return FeatureLayer.createFromInternal(mCoreFeatureTable.getFeatureLayer());
  }

  /**
   * Returns the Field object with the provided fieldName, or null if a field with the provided fieldName not found.
   *
   * @param fieldName the name of the field
   * @return the field with the given name
   * @throws IllegalArgumentException if fieldName is null
   */
  public Field getField(String fieldName) {
    Preconditions.checkNotNull(fieldName, "fieldName");
    return Field.createFromInternal(mCoreFeatureTable.getField(fieldName));
  }

  /**
   * Returns a list of {@link Field Fields}.
   *
   * @return list of Fields
   */
  public List<Field> getFields() {
    // Wrapped once, so every later call returns the same list instance.
    if (mFields == null) {
      mFields = CoreArrayList.wrap(mCoreFeatureTable.getFields());
    }
    return mFields;
  }

  /**
   * Returns the GeometryType of the feature table.
   *
   * @return the GeometryType
   */
  public GeometryType getGeometryType() {
    return EnumConverter.fromCore(mCoreFeatureTable.getGeometryType());
  }

  /**
   * Returns the SpatialReference for the FeatureTable.
   * <p>
   * May return null if the underlying table has no SpatialReference.
   *
   * @return the SpatialReference for the FeatureTable
   */
  public SpatialReference getSpatialReference() {
    // A null result is not stored, so a table without a spatial reference repeats the core lookup
    // on each call.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreFeatureTable.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns the table name.
   *
   * @return the table name.
   */
  public String getTableName() {
    return mCoreFeatureTable.getTableName();
  }

  /**
   * Returns true if the feature table has a geometry.
   *
   * @return true when feature table has a geometry, false otherwise.
   */
  public boolean hasGeometry() {
    return mCoreFeatureTable.hasGeometry();
  }

  /**
   * Specifies whether feature records can be modified.
   *
   * @return true if the table is editable
   */
  public boolean isEditable() {
    return mCoreFeatureTable.isEditable();
  }

  /**
   * Returns the total feature count.
   *
   * @return the total number of features
   */
  public long getTotalFeatureCount() {
    return mCoreFeatureTable.getNumberOfFeatures();
  }

  /**
   * {@inheritDoc}
   */
  @Override public PopupDefinition getPopupDefinition() {
    // setPopupDefinition below overwrites this cache. Setting null clears it, so the next read
    // goes back to the core object.
    if (mPopupDefinition == null) {
      mPopupDefinition = PopupDefinition.createFromInternal(mCoreFeatureTable.getPopupDefinition());
    }
    return mPopupDefinition;
  }

  /**
   * {@inheritDoc}
   */
  @Override public boolean isPopupEnabled() {
    return mCoreFeatureTable.isPopupEnabled();
  }

  /**
   * {@inheritDoc}
   */
  @Override public void setPopupDefinition(PopupDefinition popupDefinition) {
    // The cache and the core object are updated together, so getPopupDefinition returns the
    // definition just set. A null definition reaches the core as null.
    mPopupDefinition = popupDefinition;
    mCoreFeatureTable.setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
  }

  /**
   * {@inheritDoc}
   */
  @Override public void setPopupEnabled(boolean enabled) {
    mCoreFeatureTable.setPopupEnabled(enabled);
  }

  /**
   * Returns a query result containing Features that match the specified queryParameters.
   *
   * @param queryParameters the parameters of the query
   * @return a future that provides the query result
   * @throws IllegalArgumentException if queryParameters is null
   */
  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    // The core query is issued here, before the future is returned. The future only converts the
    // finished element into a FeatureQueryResult.
    return new CoreTaskFuture<FeatureQueryResult>(mCoreFeatureTable.queryFeatures(queryParameters.getInternal())) {
      @Override protected FeatureQueryResult convertResult(CoreElement coreFeatureQueryResult) {
                return FeatureQueryResult.createFromInternal(coreFeatureQueryResult.asFeatureQueryResult());
              }
            };
  }

  /**
   * Indicates that new features can be added to the table.
   *
   * @return a boolean value indicating whether the table can add new Features.
   */
  public boolean canAdd() {
    return mCoreFeatureTable.canAdd();
  }

  /**
   * Indicates whether the geometry of features in the table can be edited.
   *
   * @return a boolean value indicating whether the feature table can edit geometry.
   */
  public boolean canEditGeometry() {
    return mCoreFeatureTable.canEditGeometry();
  }

  /**
   * Checks whether the input feature can be deleted.
   *
   * @param feature the feature to check
   * @return true if the feature can be deleted
   * @throws IllegalArgumentException if feature is null
   */
  public boolean canDelete(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    return mCoreFeatureTable.canDelete(feature.getInternal());
  }

  /**
   * Checks whether the input feature can be updated.
   *
   * @param feature the feature to check
   * @return true if the feature can be updated
   * @throws IllegalArgumentException if feature is null
   */
  public boolean canUpdate(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    return mCoreFeatureTable.canUpdate(feature.getInternal());
  }

  /**
   * Adds a feature to the feature table.
   *
   * @param feature the feature to add
   * @return a future that completes when the feature has been added
   * @throws IllegalArgumentException if feature is null
   */
  public ListenableFuture<Void> addFeatureAsync(Feature feature) {
    // Checked before getInternal is called, so a null feature fails with IllegalArgumentException
    // rather than NullPointerException.
    if (feature == null) {
      throw new IllegalArgumentException((String.format("Parameter %s must not be null", "feature")));
    }
      // The future carries no value; it only signals completion or failure. That is why
      // convertElement returns null.
      return new CoreTaskFuture<Void>(mCoreFeatureTable.addFeature(feature.getInternal())) {
          @Override protected Void convertResult(CoreElement coreElement) {
            return null;
        }
      };
          }

  /**
   * Adds a list of Features to the FeatureTable.
   *
   * @param features list of Features to be added
   * @return a future that completes when the Features have been added
   * @throws IllegalArgumentException if features is null
   */
  public ListenableFuture<Void> addFeaturesAsync(final Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException((String.format("Parameter %s must not be null", "features")));
    }
    // addFeatures takes a native vector, not a Java iterable, so the features are converted first.
    CoreVector coreFeaturesVector = ElementConverter.toCoreVector(features, Feature.class);
    CoreTaskFuture<Void> elementFuture = new CoreTaskFuture<Void>(mCoreFeatureTable.addFeatures(coreFeaturesVector)) {
       @Override protected Void convertResult(CoreElement coreElement) {
        return null;
      }
    };
    // The vector is passed to addFeatures while the future is being constructed, which is before
    // this line. Closing it earlier would hand a closed vector to the core call.
    coreFeaturesVector.close();
    return elementFuture;

  }

  /**
   * Updates a feature in the feature table.
   *
   * @param feature the feature to update
   * @return a future that completes when the feature has been updated
   * @throws IllegalArgumentException if feature is null
   */
  public ListenableFuture<Void> updateFeatureAsync(Feature feature) {
      if (feature == null) {
        throw new IllegalArgumentException((String.format("Parameter %s must not be null", "feature")));
      }
      return new CoreTaskFuture<Void>(mCoreFeatureTable.updateFeature(feature.getInternal())) {
          @Override protected Void convertResult(CoreElement coreElement) {
            return null;
          }
        };
    }

  /**
   * Updates a list of Features in the FeatureTable.
   *
   * @param features list of Features to be updated
   * @return a future that completes when the Features have been updated
   * @throws IllegalArgumentException if features is null
   */
  public ListenableFuture<Void> updateFeaturesAsync(final Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException((String.format("Parameter %s must not be null", "features")));
    }
    CoreVector coreFeaturesVector = ElementConverter.toCoreVector(features, Feature.class);
    CoreTaskFuture<Void> elementFuture = new CoreTaskFuture<Void>(mCoreFeatureTable.updateFeatures(coreFeaturesVector)) {
      @Override protected Void convertResult(CoreElement coreElement) {
        return null;
      }
    };
    // Same ordering as in addFeaturesAsync: the vector is closed only after updateFeatures has
    // received it.
    coreFeaturesVector.close();
    return elementFuture;
  }

  /**
   * Deletes a feature in the feature table.
   *
   * @param feature the feature to delete
   * @return a future that completes when the feature has been deleted
   * @throws IllegalArgumentException if feature is null
   */
  public ListenableFuture<Void> deleteFeatureAsync(Feature feature) {
    if (feature == null) {
      throw new IllegalArgumentException((String.format("Parameter %s must not be null", "feature")));
    }
    return new CoreTaskFuture<Void>(mCoreFeatureTable.deleteFeature(feature.getInternal())) {
      @Override protected Void convertResult(CoreElement coreElement) {
        return null;
      }
    };
  }

  /**
   * Deletes a list of Features from the FeatureTable.
   *
   * @param features list of Features to be deleted
   * @return a future that completes when the Features have been deleted
   * @throws IllegalArgumentException if features is null
   */
  public ListenableFuture<Void> deleteFeaturesAsync(Iterable<Feature> features) {
    if (features == null) {
      throw new IllegalArgumentException((String.format("Parameter %s must not be null", "features")));
    }
    CoreVector coreFeatureVector = ElementConverter.toCoreVector(features, Feature.class);
    CoreTaskFuture<Void> elementList = new CoreTaskFuture<Void>(mCoreFeatureTable.deleteFeatures(coreFeatureVector)) {
      @Override protected Void convertResult(CoreElement coreElement) {
        return null;
      }
    };
    // Same ordering: deleteFeatures receives the vector before it is closed.
    coreFeatureVector.close();
    return elementList;
  }

  /**
   * Creates a new {@link Feature}.
   *
   * @return the new feature
   */
  public Feature createFeature() {
    return EnumConverter.fromCore(mCoreFeatureTable.createFeature());
  }

  /**
   * Creates a new {@link Feature} with the specified attributes and geometry.
   *
   * @param attributes the attributes of the new feature
   * @param geometry   the geometry of the new feature, may be null
   * @return the new feature
   */
  public Feature createFeature(Map<String, Object> attributes, Geometry geometry){
    CoreDictionary geoDictionary = ElementConverter.toCoreDictionary(attributes, String.class, Object.class);
    // A null geometry is passed to the core as null, which gives a feature with attributes only.
    return EnumConverter.fromCore(mCoreFeatureTable.createFeature(geoDictionary,
        geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Statistics counterpart of queryFeaturesAsync. The parameters must be non-null, and the
   * completed element is converted into a StatisticsQueryResult.
   */
  public ListenableFuture<StatisticsQueryResult> queryStatisticsAsync(StatisticsQueryParameters statisticsQueryParameters){
    Preconditions.checkNotNull(statisticsQueryParameters,"statisticsQueryParameters");
    return new CoreTaskFuture<StatisticsQueryResult>(mCoreFeatureTable.queryStatistics(statisticsQueryParameters.getInternal())) {
            @Override protected StatisticsQueryResult convertResult(CoreElement coreStatisticsQueryResult) {
              return StatisticsQueryResult.createFromInternal(coreStatisticsQueryResult.asStatisticsQueryResult());
            }
          };
  }

  /**
   * Returns a query result containing the feature count for FeatureTable.
   *
   * @param queryParameters the parameters of the query
   * @return Feature count for table.
   * @throws IllegalArgumentException if queryParameters is null
   */
  public ListenableFuture<Long> queryFeatureCountAsync(QueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    return new CoreTaskFuture<Long>(mCoreFeatureTable.queryFeatureCount(queryParameters.getInternal())) {
            @Override protected Long convertResult(CoreElement coreFeatureCount) {
                // The core count is a 64-bit value, boxed to Long here.
                return coreFeatureCount.asInt64();
            }
          };
        }

  /**
   * Returns a query result containing the spatial extent of the features matching the query.
   *
   * @param queryParameters the parameters of the query
   * @return a future that provides the extent
   * @throws IllegalArgumentException if queryParameters is null
   */
  public ListenableFuture<Envelope> queryExtentAsync(QueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    return new CoreTaskFuture<Envelope>(mCoreFeatureTable.queryExtent(queryParameters.getInternal())) {
            @Override protected Envelope convertResult(CoreElement envelopeCoreElement) {
              // The result element holds a geometry. Its extent is taken so the caller always gets
              // an Envelope, whatever geometry type comes back.
              return Envelope.createFromInternal(envelopeCoreElement.asGeometry().getExtent());
            }
          };
  }

  /**
   * Returns true if the FeatureTable has Z-values.
   *
   * @return true, when table has Z-values
   */
  public boolean hasZ() {
    return mCoreFeatureTable.hasZ();
  }

  /**
   * Returns true if the FeatureTable has M-values.
   *
   * @return true, when table has M-values
   */
  public boolean hasM() {
    return mCoreFeatureTable.hasM();
  }

  /**
   * Sets the FeatureTable's display name.
   *
   * @param displayName the display name
   */
  public void setDisplayName(String displayName){
    mCoreFeatureTable.setDisplayName(displayName);
  }

  /**
   * Returns FeatureTable's display name.
   *
   * @return String display name
   */
  public String getDisplayName() {
    return mCoreFeatureTable.getDisplayName();
  }

  /**
   * {@inheritDoc}
   */
  @Override public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override public LoadStatus getLoadStatus() {
         return mLoadableInner.getLoadStatus();
       }

  /**
   * {@inheritDoc}
   */
  @Override public void loadAsync() {
         mLoadableInner.loadAsync();
       }

  /**
   * {@inheritDoc}
   */
  @Override public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
       }

  /**
   * {@inheritDoc}
   */
  @Override public void cancelLoad() {
         mLoadableInner.cancelLoad();
       }

  /**
   * {@inheritDoc}
   */
  @Override public void addDoneLoadingListener(Runnable listener) {
         mLoadableInner.addDoneLoadingListener(listener);
       }

  /**
   * {@inheritDoc}
   */
  @Override public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableInner.removeDoneLoadingListener(listener);
       }

  /**
   * {@inheritDoc}
   */
  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
         mLoadableInner.addLoadStatusChangedListener(listener);
       }

  /**
   * {@inheritDoc}
   */
  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
       }

  /**
   * Called when the table requires a request to be made.
   *
   * @param coreRequest the request to make
   * @return a future for the request, or null if no request is made, in which case the core request is disposed
   */
  protected abstract ListenableFuture<?> onRequestRequired(CoreRequest coreRequest);

  /**
   * Gets corresponding internal object.
   *
   * @return CoreFeatureTable
   */
  public CoreFeatureTable getInternal() {
    // Subclasses override this with a narrower return type for the same object.
    return mCoreFeatureTable;
  }
}
