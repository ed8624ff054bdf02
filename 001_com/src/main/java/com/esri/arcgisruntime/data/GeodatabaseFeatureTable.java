package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.Calendar;

/**
 * Feature tables of Geodatabases contain features from a geodatabase.
 * <p>
 * This object is generally created by a method from a {@link Geodatabase} class.
 * </p>
 */
public final class GeodatabaseFeatureTable extends ArcGISFeatureTable {

  private final CoreGeodatabaseFeatureTable mCoreGeodatabaseFeatureTable;

  /**
   * Passes false because only the public constructor adds itself to the cache. Wrappers made here
   * come from getOrCreate.
   */
  private static final WrapperCache.Callback<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable>() {
    @Override
    public GeodatabaseFeatureTable create(CoreGeodatabaseFeatureTable coreFeatureTable) {
      return new GeodatabaseFeatureTable(coreFeatureTable, false);
    }
  };

  /**
   * Static and shared by all instances, so a given core table maps to one wrapper.
   */
  private static final WrapperCache<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  /**
   * Parent wrapper, filled in on the first getGeodatabase call.
   */
  private Geodatabase mCoreGeodatabase;

  // construct with parent table and relationship
  public GeodatabaseFeatureTable(GeodatabaseFeatureTable parentTable, RelationshipInfo relationship) {
    // Builds a new core table, then caches this wrapper so createFromInternal later returns this
    // same object.
    this(createCoreFeatureTable(parentTable, relationship), true);
  }

  // static factory method
  public static GeodatabaseFeatureTable createFromInternal(CoreGeodatabaseFeatureTable coreGeodatabaseFeatureTable) {
    // Null maps to null. Anything else is looked up in the cache or created there.
    return (coreGeodatabaseFeatureTable != null) ? WRAPPER_CACHE.get(coreGeodatabaseFeatureTable) : null;
  }

  // private creation constructor
  private GeodatabaseFeatureTable(CoreGeodatabaseFeatureTable coreGeodatabaseFeatureTable, boolean cacheThis) {

    super(coreGeodatabaseFeatureTable);

    mCoreGeodatabaseFeatureTable = coreGeodatabaseFeatureTable;

    // add this to the cache if required
    if (cacheThis) {
      // Cached only after the core field is set, so a cached wrapper is always complete.
      WRAPPER_CACHE.put(this, mCoreGeodatabaseFeatureTable);
    }
  }

  private static CoreGeodatabaseFeatureTable createCoreFeatureTable(GeodatabaseFeatureTable parentTable,
      RelationshipInfo relationship) {

    // Both arguments are checked before getInternal is called on them.
    Preconditions.checkNotNull(parentTable, "table");
    Preconditions.checkNotNull(relationship, "relationshipInfo");

    return new CoreGeodatabaseFeatureTable(parentTable.getInternal(), relationship.getInternal());
  }

  /**
   * Gets the parent {@link Geodatabase} from which the geodatabase feature table originated
   *
   * @return Geodatabase
   */
  public Geodatabase getGeodatabase() {
    if (mCoreGeodatabase == null) {
      // Geodatabase.createFromInternal goes through its wrapper cache, so this is the Geodatabase
      // the table was obtained from while that wrapper is in use. A null result is not remembered.
      mCoreGeodatabase = Geodatabase.createFromInternal(mCoreGeodatabaseFeatureTable.getGeodatabase());
    }

    return mCoreGeodatabase;
  }

  /**
   * Return true if there has been an edit applied to the given table since the given date/time, otherwise false.
   *
   * @param startDate The date/time to be tested for edits
   * @return true if edited, false if no local edits
   */
  public boolean hasLocalEditsSince(Calendar startDate) {
    // A null date is rejected before it reaches the calendar conversion.
    Preconditions.checkNotNull(startDate, "calendar");
    return mCoreGeodatabaseFeatureTable.hasLocalEditsSince(EnumConverter.convert(startDate));
  }

  /**
   * Gets the internal core object
   *
   * @return the core instance
   */
  @Override
  public CoreGeodatabaseFeatureTable getInternal() {
    return mCoreGeodatabaseFeatureTable;
  }

  /**
   * The created object calls this method when the core needs a request to be handled.
   * <p>
   * This implementation throws an UnsupportedOperationException.
   * </p>
   *
   * @param coreRequest a core request object when it needs to load something
   * @return a future that has a value if loading completed successfully
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // Throws for every request. The class is final, so no subclass replaces it.
    throw new UnsupportedOperationException("Not implemented");
  }
}
