package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollection;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.ArcGISExceptionUtil;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * A collection of feature collection tables. A feature collection can be converted to and from JSON and can be saved
 * as a portal item.
 */
public final class FeatureCollection implements JsonSerializable, Loadable {

  /**
   * Thrown by saveAsAsync and saveAsync when the collection's load status is not LOADED.
   */
  private static final String EXCEPTION_MSG_FEATURECOLLECTION_MUST_BE_LOADED = "FeatureCollection must be loaded before " +
      "calling this method";
  /**
   * Thrown by saveAsync when no item is set; saveAsAsync sets one.
   */
  private static final String EXCEPTION_MSG_FEATURECOLLECTION_ITEM_MUST_NOT_BE_NULL = "FeatureCollection must have an " +
      "Item object before calling save()";

  /**
   * Filled on first getTables call and reused afterwards.
   */
  private List<FeatureCollectionTable> mTables;
  /**
   * Set from the core object in the constructor, from the given portal item, or after a successful
   * upload in addToPortal.
   */
  private Item mItem;

  private final CoreFeatureCollection mCoreFeatureCollection;
  private final CoreLoadableAdapter mLoadableImpl;

  /**
   * Both JSON maps are wrapped on first access and reused afterwards.
   */
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Creates an empty feature collection.
   */
  public FeatureCollection() {
    // Wraps a core collection with no tables and no item.
    this(new CoreFeatureCollection());
  }

  /**
   * Creates a feature collection with a list of {@link FeatureCollectionTable}s.
   *
   * @param featureCollectionTables an iterable of feature collection tables
   */
  public FeatureCollection(Iterable<FeatureCollectionTable> featureCollectionTables) {
    this(createCoreFromTables(featureCollectionTables));
  }

  /**
   * Creates a feature collection from a {@link PortalItem}. The portal item becomes the item of this feature
   * collection.
   *
   * @param portalItem the {@link PortalItem} associated with this feature collection
   * @throws NullPointerException if {@code portalItem} is {@code null}
   */
  public FeatureCollection(PortalItem portalItem) {
    // Checks the item before the core object is built, so a null item fails before any native
    // object exists.
    this(createCoreFromPortalItem(portalItem));
    // Replaces the item the constructor read from the core object, so getItem returns the caller's
    // instance.
    mItem = portalItem;
  }

  /**
   * Creates a FeatureCollection instance wrapping the corresponding core type.  Creates a new instance each time
   * called.
   *
   * @param coreFeatureCollection the core type
   * @return a wrapped FeatureCollection instance, or {@code null} if {@code coreFeatureCollection} is {@code null}
   */
  public static FeatureCollection createFromInternal(CoreFeatureCollection coreFeatureCollection) {
    // A new wrapper is made on every call, so caches such as the tables list and item are not
    // shared between wrappers of the same core object.
    return coreFeatureCollection != null ? new FeatureCollection(coreFeatureCollection) : null;
  }

  /**
   * Private constructor wrapping the given core object.
   *
   * @param coreFeatureCollection the core type
   */
  private FeatureCollection(final CoreFeatureCollection coreFeatureCollection) {
    mCoreFeatureCollection = coreFeatureCollection;
    mLoadableImpl = new CoreLoadableAdapter(this, mCoreFeatureCollection,
        new RequestRequiredListener() {
          @Override public void onRequestRequired(CoreRequest coreRequest) {
            // Any request the core object raises during loading fails with this exception.
            throw new UnsupportedOperationException("FeatureCollection requestRequired not implemented");
          }
        });
    // Initialize the item from the core object
    getItem();
  }

  private static CoreFeatureCollection createCoreFromTables(final Iterable<FeatureCollectionTable> tables) {
    CoreVector vector = ElementConverter.toCoreVector(tables, FeatureCollectionTable.class);
    return new CoreFeatureCollection(vector);
  }

  private static CoreFeatureCollection createCoreFromPortalItem(final PortalItem item) {
    // Checked here because the next line calls getInternal on the item.
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreFeatureCollection(item.getInternal());
  }

  /**
   * Gets the feature collection's feature collection tables.
   *
   * @return the feature collection's feature collection tables
   */
  public List<FeatureCollectionTable> getTables() {
    // The list wrapper is made once and then returned on every call.
    if (mTables == null) {
      mTables = new NativeVectorList<>(mCoreFeatureCollection.getTables());
    }
    return mTables;

  }

  /**
   * Gets the feature collection's item.
   * <p>
   * <p>After a successful call to {@link #saveAsAsync(Portal, PortalFolder, String, Iterable, String, byte[])} this
   * is the newly created portal item, which {@link #saveAsync()} then updates.
   *
   * @return The feature collection's item
   */
  public Item getItem() {
    // If the core object has no item, null stays in the field and the core is asked again on the
    // next call.
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreFeatureCollection.getItem());
    }
    return mItem;
  }

  /**
   * Creates a feature collection from a JSON string.
   *
   * @param json feature collection as a JSON string
   * @return a FeatureCollection constructed from the given JSON string
   * @throws NullPointerException if {@code json} is {@code null}.
   */
  public static FeatureCollection fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    return createFromInternal(CoreFeatureCollection.fromJson(json));
  }

  /**
   * Returns the JSON representation of the feature collection as a JSON string.
   *
   * @return the JSON representation of the feature collection as a JSON string.
   */
  @Override public String toJson() {
    return mCoreFeatureCollection.toJson();
  }

  /**
   * {@inheritDoc}
   */
  @Override public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Callers get a read-only view; the map adapter over the core map is made only once.
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreFeatureCollection.getUnknownJson()));
    }
    return mUnknownJson;
  }

  /**
   * {@inheritDoc}
   */
  @Override public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreFeatureCollection.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  /**
   * Uploads this feature collection as a new PortalItem to the given {@link Portal}, loading the portal first if it
   * is not loaded.
   * <p>
   * <p>Updates {@link #getItem()} with the newly created PortalItem.
   *
   * @param portal        the portal to which the feature collection is uploaded
   * @param portalFolder  the {@link PortalFolder} into which the feature collection is uploaded; it can be null
   * @param title         the title of the portal item
   * @param tags          the tags of the portal item
   * @param description   the description of the portal item
   * @param thumbnailData optional thumbnail data for the new portal item
   * @return a portal item containing this feature collection
   * @throws IOException when the thread is interrupted while loading the {@link Portal}, the {@link Portal} fails to
   *                     load, or the upload fails
   */
  private PortalItem addToPortal(final Portal portal, final PortalFolder portalFolder, String title,
      Iterable<String> tags, String description, byte[] thumbnailData) throws IOException {
    // This blocks the calling thread until the portal finishes loading, whether it succeeds or
    // fails. It runs inside the saveAsAsync task, which is never on the main thread.
    if (portal.getLoadStatus() != LoadStatus.LOADED) {
      final CountDownLatch latch = new CountDownLatch(1);
      AsyncExecutor.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          portal.loadAsync();
          // The listener removes itself after counting down, so it acts once for this call.
          portal.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
              latch.countDown();
              portal.removeDoneLoadingListener(this);
            }
          });
        }
      });
      try {
        // Waits with no timeout.
        latch.await();
      } catch (InterruptedException exception) {
        // Interruption is reported as an IOException, so the returned future fails with it.
        throw new IOException("Thread interrupted while waiting for Portal to load", exception);
      }
      // Only FAILED_TO_LOAD stops the upload; every other status after the wait goes on to create
      // the item.
      if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
        throw new IOException("Portal load failed", ArcGISExceptionUtil.unwrapCause(portal.getLoadError()));
      }
    }

    PortalItem portalItem = new PortalItem(portal, PortalItem.Type.FEATURE_COLLECTION, title, description, null, tags);
    if (thumbnailData != null) {
      portalItem.setThumbnailData(thumbnailData);
    }
    // The JSON is taken when the task runs, not when saveAsAsync was called. Edits made in between
    // are included.
    PortalItemContentParameters params = PortalItemContentParameters.createJsonContent(toJson());
    portal.getUser().addPortalItem(portalItem, params, portalFolder);

    // Reached only if addPortalItem did not throw, so a failed upload keeps the previous item. The
    // wrapper and the core object are both updated, so getItem and toJson report the same item.
    mItem = portalItem;
    mCoreFeatureCollection.setItem(portalItem.getInternal());
    return portalItem;

  }

  /**
   * Uploads this feature collection as a new portal item to the given {@link Portal}.
   * <p>
   * <p>Sets {@link #getItem()} to the newly created portal item, so that subsequent calls to {@link #saveAsync()}
   * update this portal item.
   * <p>
   * <p>This method must not be called on the main thread.
   *
   * @param portal        the portal to which the feature collection is uploaded
   * @param portalFolder  the portal folder into which the feature collection is uploaded; it can be null
   * @param title         feature collection title metadata
   * @param tags          feature collection tags metadata
   * @param description   feature collection description metadata
   * @param thumbnailData optional thumbnail data for the new portal item
   * @return a {@link ListenableFuture} which is done when the feature collection has been uploaded to the portal. The
   * {@link ListenableFuture#get() get()} on the returned {@link ListenableFuture} will return the {@link
   * PortalItem} into which the feature collection was uploaded.
   * @throws NullPointerException  if {@code portal} or {@code title} is {@code null}
   * @throws IllegalStateException if the feature collection is not loaded
   */
  public ListenableFuture<PortalItem> saveAsAsync(final Portal portal, final PortalFolder portalFolder,
      final String title, final Iterable<String> tags, final String description, final byte[] thumbnailData) {

    // Checked on the calling thread before scheduling, so misuse fails at once and not through the
    // future.
    PortalUtils.checkNotOnMainThread();
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(title, "title");

    // The load status is checked only here, when the call is made.
    if(getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException(EXCEPTION_MSG_FEATURECOLLECTION_MUST_BE_LOADED);
    } else {
      ListenableFutureTask<PortalItem> returnTask = new ListenableFutureTask<>(new Callable<PortalItem>() {

        public PortalItem addItem() throws IOException {
          return addToPortal(portal, portalFolder, title, tags, description, thumbnailData);
        }

        @Override
        public PortalItem call() throws Exception {
          return addItem();
        }
      });
      // Errors from loading the portal or from the upload appear through get() on the returned
      // future, not as exceptions from this method.
      AsyncExecutor.getInstance().execute(returnTask);
      return returnTask;
    }
  }

  /**
   * Replaces the data of this feature collection's portal item with the feature collection's JSON.
   *
   * @return the updated portal item
   * @throws IOException                   if the update fails
   * @throws UnsupportedOperationException if the item of this feature collection is not a {@link PortalItem}
   */
  private PortalItem updatePortalItem() throws IOException {
    
    // An item that is not a PortalItem fails here; because this runs inside the task, the failure
    // appears through the future.
    if (!(mItem instanceof PortalItem)) {
      throw new UnsupportedOperationException("Saving a FeatureCollection only supported for PortalItem.");
    }
    PortalItem portalItem = (PortalItem) mItem;
    // Replaces the item's whole data with the current JSON.
    portalItem.updateData(toJson());
    return portalItem;
  }

  /**
   * Uploads the feature collection to this feature collection's portal item as JSON.
   * <p>
   * <p>This method must not be called on the main thread.
   *
   * @return a {@link ListenableFuture} which is done when the feature collection has been uploaded to the portal and
   * completes with the updated portal item
   * @throws IllegalStateException if the feature collection is not loaded or has no item
   */
  public ListenableFuture<PortalItem> saveAsync() {
    PortalUtils.checkNotOnMainThread();

    if(getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException(EXCEPTION_MSG_FEATURECOLLECTION_MUST_BE_LOADED);
    } else if(mItem == null) {
      throw new IllegalStateException(EXCEPTION_MSG_FEATURECOLLECTION_ITEM_MUST_NOT_BE_NULL);
    } else {
      ListenableFutureTask<PortalItem> returnTask = new ListenableFutureTask<>(new Callable<PortalItem>() {

        public PortalItem updateItem() throws IOException {
          return updatePortalItem();
        }

        @Override
        public PortalItem call() throws Exception {
          return updateItem();
        }
      });
      AsyncExecutor.getInstance().execute(returnTask);
      return returnTask;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Returns the internal CoreFeatureCollection object.  Exposed for access from other packages.
   *
   * @return the internal CoreFeatureCollection object
   */
  public CoreFeatureCollection getInternal() {
    return mCoreFeatureCollection;
  }
}
