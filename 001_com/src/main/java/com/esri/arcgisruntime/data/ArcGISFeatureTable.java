package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.RelationshipConstraintViolationType;

import java.util.List;

/**
 * Base class for feature tables backed by ArcGIS data.
 */
public abstract class ArcGISFeatureTable extends FeatureTable {

  /**
   * The same object is passed to the superclass constructor. It is kept here with its narrower
   * type so the ArcGIS-specific calls need no cast.
   */
  private final CoreArcGISFeatureTable mCoreArcGISFeatureTable;
  /**
   * This field, the template, type and subtype lists and the layer info are filled lazily on first
   * access. Null means not fetched yet.
   */
  private List<Field> mEditableAttributeFields;

  private List<FeatureTemplate> mFeatureTemplates;
  private List<FeatureType> mFeatureTypes;
  private List<FeatureSubtype> mFeatureSubtypes;
  private ArcGISFeatureLayerInfo mArcGISFeatureLayerInfo;

  /**
   * Abstract with a protected constructor, so only subclasses create tables, each supplying the
   * core table it wraps.
   */
  protected ArcGISFeatureTable(CoreArcGISFeatureTable coreArcGISFeatureTable) {
    super(coreArcGISFeatureTable);

    mCoreArcGISFeatureTable = coreArcGISFeatureTable;
  }

  /**
   * Covariant override that returns the object the superclass also holds, typed as
   * CoreArcGISFeatureTable.
   */
  @Override
  public CoreArcGISFeatureTable getInternal() {

    return mCoreArcGISFeatureTable;
  }

  /**
   * Gets the Service Layer ID.
   * 
   * @return the service layer Id
   */
  public long getServiceLayerId() {

    return mCoreArcGISFeatureTable.getServiceLayerId();
  }

  /**
   * Gets the FeatureTable's list of editable attribute fields.
   * 
   * @return the list of editable attribute fields
   */
  public List<Field> getEditableAttributeFields() {

    // The list is built once and every later call returns the same instance without asking the
    // core again. If the conversion yields null, nothing is cached and the next call asks the core
    // again.
    if (mEditableAttributeFields == null) {
      mEditableAttributeFields = CoreArrayList.wrap(mCoreArcGISFeatureTable.getEditableAttributeFields());
    }

    return mEditableAttributeFields;
  }

  /**
   * gets an ArcGISFeatureLayerInfo object for this ArcGISFeatureTable instance.
   *
   * @return ArcGISFeatureLayerInfo for a feature table.
   */
  public ArcGISFeatureLayerInfo getLayerInfo() {

    // Same lazy pattern: the layer info is created on first call and then shared by all callers.
    if (mArcGISFeatureLayerInfo == null) {

      mArcGISFeatureLayerInfo = ArcGISFeatureLayerInfo.createFromInternal(mCoreArcGISFeatureTable.getLayerInfo());

    }
    return mArcGISFeatureLayerInfo;

  }

  /**
   * Gets this table's list of templates.
   * 
   * @return the template list
   */
  public List<FeatureTemplate> getFeatureTemplates() {

    // Cached like the editable fields. A null result is not stored, so it is fetched again next
    // time.
    if (mFeatureTemplates == null)
      mFeatureTemplates = CoreArrayList.wrap(mCoreArcGISFeatureTable.getFeatureTemplates());

    return mFeatureTemplates;
  }

  /**
   * Gets the feature type for the specified name.
   * 
   * @param typeName the type name to lookup
   * @return the feature type for the given name
   */
  public FeatureType getFeatureType(String typeName) {
    Preconditions.checkNotNull(typeName, "typeName");
    // Unlike the type list, a lookup by name is not cached and goes to the core on every call.
    return FeatureType.createFromInternal(mCoreArcGISFeatureTable.getFeatureType(typeName));
  }

  /**
   * Gets this table's list of types.
   * 
   * @return the list of possible feature types
   */
  public List<FeatureType> getFeatureTypes() {

    if (mFeatureTypes == null)
      mFeatureTypes = CoreArrayList.wrap(mCoreArcGISFeatureTable.getFeatureTypes());

    return mFeatureTypes;
  }

  /**
   * Gets the name of the field that contains the GlobalID used in this feature table.
   * 
   * @return the name of the GlobalID field
   */
  public String getGlobalIdField() {
    return mCoreArcGISFeatureTable.getGlobalIdField();
  }

  /**
   * Gets the name of the field that contains the ObjectID used in this feature table.
   * 
   * @return the name of the ObjectID field
   */
  public String getObjectIdField() {
    return mCoreArcGISFeatureTable.getObjectIdField();
  }

  /**
   * Gets the name of the field that contains the feature type ID used in this feature table.
   * 
   * @return the name of the FeatureTypeID field
   */
  public String getTypeIdField() {
    return mCoreArcGISFeatureTable.getTypeIdField();
  }

  /**
   * Gets if this table has attachments or not.
   * 
   * @return whether the table contains attachments
   */
  public boolean hasAttachments() {
    return mCoreArcGISFeatureTable.hasAttachments();
  }

  /**
   * Creates a Feature with the given feature template.
   * 
   * @param featureTemplate the FeatureTemplate
   * @return Newly created feature
   */
  public ArcGISFeature createFeature(FeatureTemplate featureTemplate) {

    // validate input parameter
    Preconditions.checkNotNull(featureTemplate, "template");

    return ArcGISFeature.createFromInternal(
        mCoreArcGISFeatureTable.createFeatureWithTemplate(
            featureTemplate.getInternal()));
  }

  /**
   * Creates a ArcGISFeature with the given feature template and geometry.
   *
   * @param featureTemplate the FeatureTemplate
   * @param geometry   the Geometry for the new feature
   * @return Newly created feature
   */
  public ArcGISFeature createFeature(FeatureTemplate featureTemplate, Geometry geometry) {
    if (featureTemplate == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "template"));
    }

    // A null geometry is passed on as a null internal geometry, so the feature is created without
    // one rather than failing here.
    return ArcGISFeature.createFromInternal(
        mCoreArcGISFeatureTable.createFeatureWithTemplateAndGeometry(featureTemplate.getInternal(), geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Creates a ArcGISFeature with the given feature type.
   *
   * @param featureType the FeatureType
   * @return Newly created feature
   */
  public ArcGISFeature createFeature(FeatureType featureType) {

    Preconditions.checkNotNull(featureType, "type");
    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable.createFeatureWithType(featureType.getInternal()));
  }

  /**
   * Creates an ArcGISFeature with the given feature type and geometry.
   *
   * @param featureType the FeatureType
   * @param geometry    the Geometry for the new feature
   * @return Newly created feature
   */
  public ArcGISFeature createFeature(FeatureType featureType, Geometry geometry) {

    if (featureType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "type"));
    }
    // As with templates, a null geometry is allowed and passed on as null.
    return ArcGISFeature.createFromInternal(
            mCoreArcGISFeatureTable
                    .createFeatureWithTypeAndGeometry(featureType.getInternal(), geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Creates an ArcGISFeature with the given subtype.
   *
   * @param featureSubtype the FeatureSubtype
   * @return Newly created feature
   */
  public ArcGISFeature createFeature(FeatureSubtype featureSubtype) {

    Preconditions.checkNotNull(featureSubtype, "featureSubtype");
    return ArcGISFeature.createFromInternal(mCoreArcGISFeatureTable.createFeatureWithSubtype(featureSubtype.getInternal()));
  }

  /**
   * Creates an ArcGISFeature with the given Subtype and geometry.
   *
   * @param featureSubtype the FeatureSubtype
   * @param geometry       the Geometry for the new feature
   * @return Newly created feature
   */
  public ArcGISFeature createFeature(FeatureSubtype featureSubtype, Geometry geometry) {

    Preconditions.checkNotNull(featureSubtype, "featureSubtype");
    // A null geometry is passed on as null here too.
    return ArcGISFeature.createFromInternal(
            mCoreArcGISFeatureTable
                    .createFeatureWithSubtypeAndGeometry(featureSubtype.getInternal(), geometry == null ? null : geometry.getInternal()));
  }

  /**
   * Gets the features that have been added to this table.
   * 
   * @return a FeatureQueryResult containing the added features
   */
  public ListenableFuture<FeatureQueryResult> getAddedFeaturesAsync() {

    // Each call returns a new future over a new core request. Neither these query results nor the
    // three counts below are cached on the table.
    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.getAddedFeatures()) {

      @Override
      protected FeatureQueryResult convertResult(CoreElement coreElement) {

        return FeatureQueryResult.createFromInternal(coreElement.asFeatureQueryResult());
      }
    };
  }

  /**
   * Gets the number of features that have been added to this table.
   * 
   * @return the number of added features
   */
  public ListenableFuture<Long> getAddedFeaturesCountAsync() {

    // Edit counts are read from the element with as(), while the related-record counts below use
    // bC().
    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.getAddedFeaturesCount()) {

      @Override
      protected Long convertResult(CoreElement coreElement) {

        return coreElement.asInt64();
      }
    };
  }

  /**
   * Gets the features that have been updated in this table.
   * 
   * @return a FeatureQueryResult
   */
  public ListenableFuture<FeatureQueryResult> getUpdatedFeaturesAsync() {

    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.getUpdatedFeatures()) {

      @Override
      protected FeatureQueryResult convertResult(CoreElement coreElement) {

        return FeatureQueryResult.createFromInternal(coreElement.asFeatureQueryResult());
      }
    };
  }

  /**
   * Gets the number of features that have been updated in this table.
   * 
   * @return the number of updated features
   */
  public ListenableFuture<Long> getUpdatedFeaturesCountAsync() {

    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.getUpdatedFeaturesCount()) {

      @Override
      protected Long convertResult(CoreElement coreElement) {

        return coreElement.asInt64();
      }
    };
  }

  /**
   * Gets the features that have been deleted from this table.
   * 
   * @return a FeatureQueryResult
   */
  public ListenableFuture<FeatureQueryResult> getDeletedFeaturesAsync() {

    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.getDeletedFeatures()) {

      @Override
      protected FeatureQueryResult convertResult(CoreElement coreElement) {

        return FeatureQueryResult.createFromInternal(coreElement.asFeatureQueryResult());
      }
    };
  }

  /**
   * Gets the number of features that have been deleted from this table.
   * 
   * @return the number of deleted features
   */
  public ListenableFuture<Long> getDeletedFeaturesCountAsync() {

    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.getDeletedFeaturesCount()) {

      @Override
      protected Long convertResult(CoreElement coreElement) {

        return coreElement.asInt64();
      }
    };
  }

  /**
   * Gets the template with the given name.
   * 
   * @param name the name of the feature template to lookup
   * @return the FeatureTemplate
   */
  public FeatureTemplate getFeatureTemplate(String name) {
    Preconditions.checkNotNull(name, "templateName");
    // Looked up on each call; the cached template list is not consulted.
    return FeatureTemplate.createFromInternal(mCoreArcGISFeatureTable.getFeatureTemplate(name));
  }

  /**
   * Gets whether this table uses advanced symbology or not.
   * 
   * @return the current setting
   */
  public boolean isUseAdvancedSymbology() {
    return mCoreArcGISFeatureTable.getUseAdvancedSymbology();
  }

  /**
   * Sets whether this table uses advanced symbology or not. {@code true} means use advanced symbology, {@code false}
   * means do not.
   * 
   * @param useAdvancedSymbology whether to use advanced symbology
   */
  public void setUseAdvancedSymbology(boolean useAdvancedSymbology) {
    // Written straight through to the core. isUseAdvancedSymbology reads it back from the core, so
    // no local copy can go stale.
    mCoreArcGISFeatureTable.setUseAdvancedSymbology(useAdvancedSymbology);
  }

  /**
   * Gets the tables which are related to this ArcGISFeatureTable through the given relationship.
   *
   * @param relationshipInfo the relationship to follow
   * @return a list of related {@link ArcGISFeatureTable}s
   */
  public List<ArcGISFeatureTable> getRelatedTables(RelationshipInfo relationshipInfo) {

    // Check input parameter
    Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");

    // Not cached: each call builds a new list from the core for the given relationship.
    return CoreArrayList.wrap(mCoreArcGISFeatureTable.getRelatedTablesWithRelationshipInfo(relationshipInfo
            .getInternal()));
  }

  /**
   * Gets the tables which are "related" to this ArcGISFeatureTable via {@link RelationshipInfo} objects.
   *
   * @return a list of related {@link ArcGISFeatureTable}s
   */
  public List<ArcGISFeatureTable> getRelatedTables() {

    // Not cached; each call builds a new list from the core.
    return CoreArrayList.wrap(mCoreArcGISFeatureTable.getRelatedTables());
  }

  /**
   * Finds the features on related tables that are related to the given feature.
   *
   * @param feature the feature whose related features are queried
   * @return list of RelatedFeatureQueryResult instances
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature) {

    // check input parameter
    Preconditions.checkNotNull(feature, "feature");

    // The list overloads call the core's b(...) and the count overloads call a(...). Keep the
    // pairing, since the override that follows expects f() for lists and bC() for counts.
    return new CoreTaskFuture<>(mCoreArcGISFeatureTable
        .queryRelatedFeatures(feature.getInternal())) {

      @Override
      protected List<RelatedFeatureQueryResult> convertResult(CoreElement coreElement) {

        return CoreArrayList.wrap(coreElement.asArray());
      }
    };

  }

  /**
   * Returns the total number of records that are related to the given feature.
   *
   * @param feature the feature whose related records are counted
   * @return the number of related records
   */
  public ListenableFuture<Long> queryRelatedFeatureCountAsync(ArcGISFeature feature) {

    // check input parameter
    Preconditions.checkNotNull(feature, "feature");

    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.queryRelatedFeatureCount(feature.getInternal())) {

      @Override
      protected Long convertResult(CoreElement coreElement) {
        return coreElement.asInt64();
      }
    };

  }

  /**
   * Finds the features that are related to the given feature, subject to constraints defined by the provided
   * parameters.
   *
   * @param feature the feature whose related features are queried
   * @param parameters the parameters constraining the query
   * @return list of RelatedFeatureQueryResult instances
   */
  public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature,
      RelatedQueryParameters parameters) {

    // check input parameter
    Preconditions.checkNotNull(feature, "feature");
    Preconditions.checkNotNull(parameters, "relatedQueryParameters");

    // A new future per call, constrained by the given parameters.
    return new CoreTaskFuture<>(mCoreArcGISFeatureTable
        .queryRelatedFeaturesWithParameters(feature.getInternal(), parameters.getInternal())) {

      @Override
      protected List<RelatedFeatureQueryResult> convertResult(CoreElement coreElement) {

        return CoreArrayList.wrap(coreElement.asArray());
      }
    };

  }

  /**
   * Finds the number of records that are related to the given feature, subject to constraints defined by the provided
   * parameters.
   *
   * @param feature the feature whose related records are counted
   * @param parameters the parameters constraining the query
   * @return The total number of records that are related to the given feature.
   */
  public ListenableFuture<Long> queryRelatedFeatureCountAsync(ArcGISFeature feature, RelatedQueryParameters parameters) {

    // check input parameter
    Preconditions.checkNotNull(feature, "feature");
    Preconditions.checkNotNull(parameters, "relatedQueryParameters");

    return new CoreTaskFuture<>(mCoreArcGISFeatureTable.queryRelatedFeatureCountWithParameters(
        feature.getInternal(), parameters.getInternal())) {

      @Override
      protected Long convertResult(CoreElement coreElement) {
        return coreElement.asInt64();
      }
    };

  }

  /**
   * Gets the feature subtypes.
   *
   * @return a list of FeatureSubtype objects.
   */
  public List<FeatureSubtype> getFeatureSubtypes() {

    // Cached on first call like the other lists; a null result is not stored.
    if (mFeatureSubtypes == null) {
      mFeatureSubtypes = CoreArrayList.wrap(mCoreArcGISFeatureTable.getFeatureSubtypes());
    }

    return mFeatureSubtypes;

  }

  /**
   * Gets the default FeatureSubtype Code.
   *
   * @return The default Subtype Code
   */
  public Object getDefaultSubtypeCode() {
    // Returned as Object and converted on every call; callers must cast it to the type they
    // expect.
    return ElementConverter.toJavaObject(mCoreArcGISFeatureTable.getDefaultSubtypeCode());
  }

  /**
   * Gets the name of the subtype field on the table.
   *
   * @return ArcGISFeature's Subtype field name
   */
  public String getSubtypeField() {
    // Read from the core on every call; not cached.
    return mCoreArcGISFeatureTable.getSubtypeField();
  }

  /**
   * Checks the input feature for relationship constraint violations.
   *
   * @param feature the feature to check
   * @return the type of violation, as a RelationshipConstraintViolation
   */
  public ListenableFuture<RelationshipConstraintViolation> validateRelationshipConstraintsAsync(ArcGISFeature feature) {

    Preconditions.checkNotNull(feature, "feature");

    // Each call starts a new check; the result is not kept on the table.
    return new CoreTaskFuture<>(mCoreArcGISFeatureTable
            .validateRelationshipConstraintsAsync(feature.getInternal())) {

      @Override
      protected RelationshipConstraintViolation convertResult(CoreElement coreElement) {

        return EnumConverter.convert(RelationshipConstraintViolationType.fromValue(coreElement.asInt32()));
      }
    };

  }

}
