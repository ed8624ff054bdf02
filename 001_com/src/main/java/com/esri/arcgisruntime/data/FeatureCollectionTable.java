package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeIterator;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.Iterator;

/**
 * A table of a {@link FeatureCollection}. It is created through one of its public constructors from fields, from
 * geo-elements or from an existing {@link FeatureSet}.
 * <p>
 * <p>The table holds a renderer, which can be changed via {@link #setRenderer(Renderer)}, and per-feature symbol
 * overrides, which can be changed via {@link #setSymbolOverride(Feature, Symbol)}.
 */
public final class FeatureCollectionTable extends FeatureTable implements FeatureSet {

  /**
   * Builds wrappers for core tables the cache has no entry for. It passes false so the constructor
   * does not call put itself.
   */
  private static final WrapperCache.Callback<CoreFeatureCollectionTable, FeatureCollectionTable> WRAPPER_CALLBACK = new
      WrapperCache.Callback<CoreFeatureCollectionTable, FeatureCollectionTable>() {
        @Override public FeatureCollectionTable create(CoreFeatureCollectionTable coreFeatureCollectionTable) {
          return new FeatureCollectionTable(coreFeatureCollectionTable, false);
        }
      };

  /**
   * Keeps one wrapper per core table, so createFromInternal returns the same instance along with
   * its cached renderer and layer info.
   */
  private static final WrapperCache<CoreFeatureCollectionTable, FeatureCollectionTable> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreFeatureCollectionTable mCoreFeatureCollectionTable;
  private ArcGISFeatureLayerInfo mLayerInfo;
  private Renderer mRenderer;
  /**
   * The last iterator handed out; it is invalidated by the next iterator() call.
   */
  private NativeIterator mFeatureIterator;

  /**
   * Creates a new <code>FeatureCollectionTable</code>.
   *
   * @param fields           the fields that each feature of the table can hold.
   * @param geometryType     the geometry type of all {@link Feature Features} in the table.
   * @param spatialReference the {@link SpatialReference} of this table; may be null only if {@code geometryType} is
   *                         {@link GeometryType#UNKNOWN}.
   * @throws NullPointerException     if {@code fields} or {@code geometryType} is {@code null}
   * @throws IllegalArgumentException if {@code spatialReference} is {@code null} and {@code geometryType} is not
   *                                  {@link GeometryType#UNKNOWN}
   */
  public FeatureCollectionTable(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference) {
    this(createCoreTable(fields, geometryType, spatialReference), true);
  }

  /**
   * Creates a new <code>FeatureCollectionTable</code> whose geometries may have z and m values.
   *
   * @param fields           fields of the table
   * @param geometryType     geometry type of the table
   * @param spatialReference spatial reference of the table; may be null only if {@code geometryType} is
   *                         {@link GeometryType#UNKNOWN}.
   * @param hasZ             whether z values are included in the geometries
   * @param hasM             whether m values are included in the geometries
   * @throws NullPointerException     if {@code fields} or {@code geometryType} is {@code null}
   * @throws IllegalArgumentException if {@code spatialReference} is {@code null} and {@code geometryType} is not
   *                                  {@link GeometryType#UNKNOWN}
   */
  public FeatureCollectionTable(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference,
      boolean hasZ, boolean hasM) {
    this(createCoreTableWithZM(fields, geometryType, spatialReference, hasZ, hasM), true);
  }

  /**
   * Creates a <code>FeatureCollectionTable</code> instance from an iterable of {@link GeoElement GeoElements} and
   * an iterable of fields.
   *
   * @param geoElements geo-elements used to create the table.
   * @param fields the fields that each feature of the table can hold.
   * @throws NullPointerException if {@code geoElements} or {@code fields} is {@code null}
   */
  public FeatureCollectionTable(Iterable<GeoElement> geoElements, Iterable<Field> fields) {
    this(createCoreTableFromElements(geoElements, fields), true);
  }

  /**
   * Creates a <code>FeatureCollectionTable</code> instance from an existing {@link FeatureSet}.
   *
   * @param featureSet the feature set from which to extract features
   * @throws NullPointerException if {@code featureSet} is {@code null}
   */
  public FeatureCollectionTable(FeatureSet featureSet) {
    this(createCoreTableFromFeatureSet(featureSet), true);
  }

  /**
   * Creates an instance of FeatureCollectionTable from an internal CoreFeatureCollectionTable object.
   *
   * @param coreFeatureCollectionTable the internal CoreFeatureCollectionTable object.
   * @param addToCache                 indication whether the table should be added to the wrapper cache
   */
  private FeatureCollectionTable(final CoreFeatureCollectionTable coreFeatureCollectionTable, boolean addToCache) {
    super(coreFeatureCollectionTable);
    mCoreFeatureCollectionTable = coreFeatureCollectionTable;
    // Public constructors register the new wrapper, so a later createFromInternal for the same
    // core table returns this instance.
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreFeatureCollectionTable);
    }
  }

  /**
   * Creates a {@link FeatureCollectionTable} given a core feature collection table object.
   * <p>
   * <p>The wrapper is obtained through a cache, so an already existing wrapper for the core object is returned
   * instead of a new instance.
   *
   * @param coreFeatureCollectionTable core object to create a FeatureCollectionTable from.
   * @return a FeatureCollectionTable that represents the core object, or {@code null} if the core object is
   * {@code null}.
   */
  public static FeatureCollectionTable createFromInternal(
      CoreFeatureCollectionTable coreFeatureCollectionTable) {

    // Goes through the cache, unlike createFromInternal in FeatureCollection, so wrapper identity
    // is kept for the same core table.
    return (coreFeatureCollectionTable != null) ? WRAPPER_CACHE.get(coreFeatureCollectionTable) : null;
  }

  private static CoreFeatureCollectionTable createCoreTable(Iterable<Field> fields,
      GeometryType type, SpatialReference ref) {
    Preconditions.checkNotNull(fields, "fields");
    Preconditions.checkNotNull(type, "geometryType");
    // Only UNKNOWN geometry may have no spatial reference. Any other type fails here before a core
    // table is created.
    if (ref == null && type != GeometryType.UNKNOWN) {
      throw new IllegalArgumentException("spatialReference must not be null if geometryType is not UNKNOWN.");
    }

    CoreVector coreFields = ElementConverter.toCoreVector(fields, Field.class);
    // For UNKNOWN geometry with no spatial reference, null is passed to the core constructor.
    return new CoreFeatureCollectionTable(coreFields, EnumConverter.toCore(type),
        ref != null ? ref.getInternal() : null);
  }

  private static CoreFeatureCollectionTable createCoreTableWithZM(Iterable<Field> fields,
      GeometryType type, SpatialReference ref, boolean hasZ, boolean hasM) {
    Preconditions.checkNotNull(fields, "fields");
    Preconditions.checkNotNull(type, "geometryType");
    // Same rule as createCoreTable; the two must change together.
    if (ref == null && type != GeometryType.UNKNOWN) {
      throw new IllegalArgumentException("The spatialReference parameter must not be null if geometryType is not " +
          GeometryType.UNKNOWN + ".");
    }

    CoreVector coreFields = ElementConverter.toCoreVector(fields, Field.class);
    return new CoreFeatureCollectionTable(coreFields, EnumConverter.toCore(type),
        ref != null ? ref.getInternal() : null, hasZ, hasM);
  }

  private static CoreFeatureCollectionTable createCoreTableFromElements(
      Iterable<GeoElement> geoElements, Iterable<Field> fields) {

    Preconditions.checkNotNull(geoElements, "geoElements");
    Preconditions.checkNotNull(fields, "fields");

    CoreVector coreFeatures = ElementConverter.toCoreVector(geoElements);
    CoreVector coreFields = ElementConverter.toCoreVector(fields, Field.class);
    return new CoreFeatureCollectionTable(coreFeatures, coreFields);
  }

  private static CoreFeatureCollectionTable createCoreTableFromFeatureSet(FeatureSet featureSet) {
    // The casts to Object make the Object overloads of checkNotNull and toCore be chosen for the
    // feature set.
    Preconditions.checkNotNull((Object) featureSet, "featureSet");
    return new CoreFeatureCollectionTable(ElementConverter.toCoreElement((Object) featureSet));
  }

  /**
   * Gets the internal core <code>FeatureCollectionTable</code> instance.
   *
   * @return The internal core <code>FeatureCollectionTable</code> instance.
   */
  @Override public CoreFeatureCollectionTable getInternal() {
    return mCoreFeatureCollectionTable;
  }

  /**
   * Retrieves an <code>ArcGISFeatureLayerInfo</code> object which contains information about this table.
   *
   * @return the layer info, or <code>null</code>.
   */
  public ArcGISFeatureLayerInfo getLayerInfo() {
    // A null layer info is not remembered, so the core table is asked again on the next call.
    if (mLayerInfo == null) {
      mLayerInfo = ArcGISFeatureLayerInfo.createFromInternal(mCoreFeatureCollectionTable.getLayerInfo());
    }
    return mLayerInfo;
  }

  /**
   * Gets the renderer for the table.
   *
   * @return the {@link Renderer}
   */
  public Renderer getRenderer() {
    if (mRenderer == null) {
      // Read from the core table only once. setRenderer keeps this cache in step afterwards.
      mRenderer = EnumConverter.toRenderer(mCoreFeatureCollectionTable.getRenderer());
    }
    return mRenderer;
  }

  /**
   * Sets the given <code>renderer</code> to the table.
   *
   * @param renderer the renderer
   * @throws NullPointerException if {@code renderer} is {@code null}
   */
  public void setRenderer(Renderer renderer) {
    Preconditions.checkNotNull(renderer, "renderer");

    mCoreFeatureCollectionTable.setRenderer(renderer != null ? renderer.getInternal() : null);
    // The cache is updated after the core table, so getRenderer returns the same instance that was
    // passed in.
    mRenderer = renderer;
  }

  /**
   * Gets the symbol override used to display the given {@code feature} in the table.
   *
   * @param feature the {@link Feature}
   * @return the symbol override for the given {@code Feature}
   * @throws NullPointerException if {@code feature} is {@code null}
   */
  public Symbol getSymbolOverride(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    // Overrides are kept by the core table and read again on each call; nothing is cached here.
    return EnumConverter.toSymbol(mCoreFeatureCollectionTable.getSymbolOverride(feature.getInternal()));
  }

  /**
   * Sets the given {@code symbol} to be the symbol override for the given {@code feature} in
   * the {@code FeatureCollectionTable}. If the {@code symbol} parameter is {@code null}, a {@code null} symbol is
   * passed on for the {@code feature}.
   *
   * @param feature the {@link Feature}
   * @param symbol  the {@link Symbol}, may be {@code null}
   * @throws NullPointerException if {@code feature} is {@code null}
   */
  public void setSymbolOverride(Feature feature, Symbol symbol) {
    Preconditions.checkNotNull(feature, "feature");

    // A null symbol is passed to the core table as null.
    mCoreFeatureCollectionTable.setSymbolOverride(feature.getInternal(),
        symbol != null ? symbol.getInternal() : null);
  }

  /**
   * Gets the title.
   *
   * @return the title
   */
  public String getTitle() {
    return mCoreFeatureCollectionTable.getTitle();
  }

  /**
   * Sets the title.
   *
   * @param title the title
   */
  public void setTitle(String title) {
    mCoreFeatureCollectionTable.setTitle(title);
  }

  /**
   * {@inheritDoc}
   * <p>
   * <p>Invalidates the iterator returned by a previous call.
   */
  @Override public Iterator<Feature> iterator() {
    // Only one iterator per table stays valid. Using one from an earlier call after this point is
    // not supported.
    if (mFeatureIterator != null) {
      mFeatureIterator.invalidate();
    }

    mFeatureIterator = new NativeIterator<>(mCoreFeatureCollectionTable.getIterator());
    return mFeatureIterator;
  }

  /**
   * Requests are not supported by feature collection tables.
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // Feature collection tables raise no requests that this class can serve.
    throw new UnsupportedOperationException("Not implemented");
  }
}
