package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.ArcGISExceptionUtil;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreMap;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.mapping.BasemapChangedHandler;
import com.esri.arcgisruntime.internal.mapping.FxMapBasemapChangedHandler;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;
import com.esri.arcgisruntime.security.Credential;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * A map made of a basemap, operational layers, tables and bookmarks, backed by a core map object.
 */
public final class ArcGISMap implements JsonSerializable, Loadable {

  private static final String EXCEPTION_MSG_INVALID_LOD_ARG = "levelOfDetail must not be less than zero";
  private static final String EXCEPTION_MSG_MAP_MUST_BE_LOADED =
      "Map must be loaded before calling this method";
  private static final String EXCEPTION_MSG_MAP_ITEM_MUST_BE_A_PORTALITEM =
      "Map must have a PortalItem object before calling save()";

  private static final WrapperCache.Callback<CoreMap, ArcGISMap> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreMap, ArcGISMap>() {
        @Override
        public ArcGISMap create(CoreMap from) {
          // Passes false so the constructor does not put the map into the cache. The cache is
          // creating this entry itself.
          return new ArcGISMap(from,null,false);
        }
      };

  private static final WrapperCache<CoreMap, ArcGISMap> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreMap mCoreMap;
  private final CoreLoadableAdapter mLoadableInner;
  private final LayerList mOperationalLayers;
  private final BookmarkList mBookmarks;
  /**
   * Handed to each RequestDisposer created for a sent request.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private Item mItem;
  private Basemap mBasemap;
  /**
   * Written by setBasemap and read by the core basemap-changed callback.
   */
  private Basemap mOldBasemap;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  private Viewpoint mInitialViewpoint;
  private SpatialReference mSpatialReference;
  private List<TransportationNetworkDataset> mTransportationNetworks = null;
  private final List<FeatureTable> mTables;
  private LoadSettings mLoadSettings;

  /**
   * The listener called when the map's {@link Basemap} changes.
   *
   * @see #setBasemap(Basemap)
   * @see #getBasemap()
   */
  public interface BasemapChangedListener {
    void basemapChanged(BasemapChangedEvent basemapChangedEvent);
  }

  /**
   * Copy-on-write, so the core callback can iterate while listeners are added or removed. Removal
   * inside the loop in removeBasemapChangedListener is also allowed.
   */
  final private List<BasemapChangedHandler> mBasemapChangedListeners =
      new CopyOnWriteArrayList<>();

  final private com.esri.arcgisruntime.internal.jni.BasemapChangedListener
      mCoreBasemapChangedCallbackListener =
      new com.esri.arcgisruntime.internal.jni.BasemapChangedListener() {

        @Override
        public void basemapChanged(CoreBasemap newBasemapObj) {
          // The event reports the basemap in place before the change. When setBasemap has recorded
          // one, that basemap is reported. Otherwise the core object passed in is wrapped and
          // reported.
          Basemap oldBasemap;
          if (mOldBasemap == null) {
            oldBasemap = Basemap.createFromInternal(newBasemapObj);
          } else {
            oldBasemap = mOldBasemap;
            // On this path the core object passed in is not wrapped, so it is disposed here. A
            // null object is skipped.
            if (newBasemapObj != null) {
              newBasemapObj.dispose();
            }
          }
          BasemapChangedEvent event =
              new BasemapChangedEvent(ArcGISMap.this, oldBasemap);
          for (BasemapChangedHandler listener : mBasemapChangedListeners) {
            listener.dispatch(event);
          }
        }
      };

  /**
   * Fires upon a basemap change.
   */
  public static final class BasemapChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    private final ArcGISMap mSource;
    private final Basemap mOldBasemap;

    /**
     * Returns a new {@code BasemapChangedEvent}.
     *
     * @param source      source of this event
     * @param oldBasemap  basemap before the change
     */
    public BasemapChangedEvent(ArcGISMap source, Basemap oldBasemap) {
      super(source);
      mSource = source;
      mOldBasemap = oldBasemap;
    }

    /**
     * Returns the {@link ArcGISMap} on which the {@link Basemap} has been changed.
     *
     * @return ArcGISMap for this event
     */
    @Override
    public ArcGISMap getSource() {
      return mSource;
    }

    /**
     * Returns the {@link Basemap} before the change.
     *
     * @return Basemap before a change occurred
     */
    public Basemap getOldBasemap() {
      return mOldBasemap;
    }
  }

  /**
   * Conditionally puts the item into the wrapper cache, and registers the basemap listener.
   *
   * @param coreMap    core map object
   * @param basemap    basemap to use
   * @param addToCache true to add map into cache, false if map already in cache
   */
  private ArcGISMap(CoreMap coreMap, Basemap basemap, boolean addToCache) {
    mCoreMap = coreMap;
    mBasemap = basemap;

    // The done-loading listener uses mOperationalLayers and mTables, which are assigned further
    // down. It reads them only when it runs, not while it is being registered.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreMap, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest request) {
        ArcGISMap.this.handleRequest(request);
      }
    }
    );
    mLoadableInner.setInternalDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        // Runs once loading is done, but acts only on LOADED. loadBasemap comes first because
        // mBasemap is still null for maps built without a basemap, and initLayers needs it.
        if (getLoadStatus() == LoadStatus.LOADED) {
          loadBasemap();
          mBasemap.initLayers();
          mOperationalLayers.iterateLayers();

          // Iterate through the list just to make sure that the tables are initialized properly
          // and their backing core objects setup.
          for (int i = 0; i < mTables.size(); i++) {
            FeatureTable temp = mTables.get(i);
          }
        }
      }
    });

    mOperationalLayers = new LayerList(
        mCoreMap.getOperationalLayers());
    mTables = new NativeVectorList<>(
        mCoreMap.getTables());

    mBookmarks = new BookmarkList(mCoreMap.getBookmarks());

    // Basemap changes made on the core map, including those from setBasemap, reach
    // mBasemapChangedListeners through this callback.
    mCoreMap.addBasemapChangedListener(mCoreBasemapChangedCallbackListener);

    // Only the public constructors and fromJson register the map in the cache.
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreMap);
    }
  }

  /**
   * Creates an empty {@code Map}.
   */
  public ArcGISMap() {
    this(new CoreMap(), null, true);
  }

  /**
   * Returns a map constructed with the specified Basemap.
   *
   * @param basemap the basemap object to set
   */
  public ArcGISMap(Basemap basemap) {
    this(new CoreMap(toCoreBasemap(basemap)), basemap, true);
  }

  /**
   * Returns a map constructed with the specified predefined basemap, center point, and zoom level.
   *
   * @param basemapType basemap type to initialize the map with
   * @param latitude    of the center point
   * @param longitude   of the center point
   * @param levelOfDetail  level of detail
   * @throws IllegalArgumentException if {@code levelOfDetail} is less than 0.
   */
  public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
    // validateLevelOfDetail is evaluated as a constructor argument, so a negative value throws
    // before any CoreMap exists. For example, -1 throws and 0 is accepted.
    this(new CoreMap(
        EnumConverter.convert(basemapType), latitude,
        longitude, validateLevelOfDetail(levelOfDetail)), null, true);
    // Wraps the core map's basemap now, so getBasemap returns the same wrapper every time.
    loadBasemap();
  }

  /**
   * Returns a map constructed with the specified PortalItem.
   *
   * @param portalItem    portal item to initialize the map with
   */
  public ArcGISMap(PortalItem portalItem) {
    this(createCoreMapFromItem(portalItem), null, true);
    mItem = portalItem;
    loadBasemap();
  }

  private static CoreMap createCoreMapFromItem(PortalItem item) {
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreMap(item.getInternal());
  }

   /**
   * Returns a map constructed using the specified spatial reference.
   *
   * @param spatialReference  spatial reference of the map
   */
  public ArcGISMap(SpatialReference spatialReference) {
      // A null spatial reference is passed to the core map as null.
      this(new CoreMap(spatialReference != null ?
          spatialReference.getInternal() : null), null,true);
      mSpatialReference = spatialReference;
      loadBasemap();
  }

  /**
   * Returns a map constructed from a web map URL.
   *
   * @param webMapUrl URL for a web map
   * @throws IllegalArgumentException if the core map has no portal item for {@code webMapUrl}
   */
  public ArcGISMap(String webMapUrl) {
      // The CoreMap is built and cached before the item check below.
      this(createCoreMapFromUrl(webMapUrl), null, true);
      CoreItem coreItem = mCoreMap.getItem();
      // A null core item also fails instanceof, so a URL whose core map has no portal item throws.
      if (coreItem instanceof CorePortalItem) {
        mItem = PortalItem.createFromInternal((CorePortalItem) coreItem);
      } else {
        throw new IllegalArgumentException("Unable to instantiate ArcGISMap from this webMapUrl");
      }
      loadBasemap();
  }

  private static CoreMap createCoreMapFromUrl(String webMapUrl) {
    Preconditions.checkNotNull(webMapUrl, "webMapUrl");
    return new CoreMap(webMapUrl);
  }

  private static int validateLevelOfDetail(int levelOfDetail) {
    if (levelOfDetail < 0) {
      throw new IllegalArgumentException(EXCEPTION_MSG_INVALID_LOD_ARG);
    }
    return levelOfDetail;
  }

  private static CoreBasemap toCoreBasemap(Basemap basemap) {
    Preconditions.checkNotNull(basemap, "basemap");
    return basemap.getInternal();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Returns the initial viewpoint of this map. If none was set, it is read from the core map once
   * the map is loaded; before that it may be {@code null}.
   *
   * @return Viewpoint for this map, or {@code null}
   */
  public Viewpoint getInitialViewpoint() {
    // The value is cached only once the map is LOADED. Before that, null is returned and nothing
    // is stored, so a later call after loading still reads the core value.
    if (mInitialViewpoint == null && this.getLoadStatus() == LoadStatus.LOADED) {
      mInitialViewpoint = Viewpoint.createFromInternal(mCoreMap.getInitialViewpoint());
    }
    return mInitialViewpoint;
  }

  /**
   * Sets the initial Viewpoint of the map.
   *
   * @param initialViewpoint the initial Viewpoint object to set
   */
  public void setInitialViewpoint(Viewpoint initialViewpoint) {
    mInitialViewpoint = initialViewpoint;
    // A null viewpoint clears the value on the core map as well. getInitialViewpoint will then
    // read the core value again after loading.
    mCoreMap.setInitialViewpoint(initialViewpoint != null ? initialViewpoint.getInternal() : null);
  }

  /**
   * Returns the minimum scale at which the map is visible.
   *
   * @return the minimum scale
   */
  public double getMinScale() {
    return mCoreMap.getMinScale();
  }

  /**
   * Sets the minimum scale at which the map is visible.
   *
   * @param minScale minimum scale to set on the map
   */
  public void setMinScale(double minScale) {
    Preconditions.checkNotNull(minScale, "minScale");
    mCoreMap.setMinScale(minScale);
  }

  /**
   * Returns the maximum scale at which this map is visible.
   *
   * @return the maximum scale
   */
  public double getMaxScale() {
    return mCoreMap.getMaxScale();
  }

  /**
   * Sets the maximum scale at which the map is visible.
   *
   * @param maxScale max scale to set on the map
   */
  public void setMaxScale(double maxScale) {
    Preconditions.checkNotNull(maxScale, "maxScale");
    mCoreMap.setMaxScale(maxScale);
  }

  /**
   * Returns the map's item. A map can have an item if it was loaded from a portal item, or saved to
   * a {@link PortalItem}.
   *
   * @return an Item for this ArcGISMap
   */
  public Item getItem() {
    // Only a non-null result is cached. A null item is looked up again on the next call.
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreMap.getItem());
    }
    return mItem;
  }

  /**
   * Returns the map's spatial reference.
   *
   * @return SpatialReference for this ArcGISMap
   */
  public SpatialReference getSpatialReference() {
    // Cached once non-null. A map built with a spatial reference returns that instance.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMap.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns the version of the map JSON.
   *
   * @return map json version
   */
  public String getVersion() {
    return mCoreMap.getVersion();
  }

  /**
   * Creates a copy of this map.
   *
   * @return new instance of an ArcGISMap object
   */
  public ArcGISMap copy() {
    // The copy's wrapper comes from the wrapper cache, so it is built through WRAPPER_CALLBACK and
    // its basemap is wrapped lazily.
    return createFromInternal(mCoreMap.copy());
  }

  /**
   * Creates an ArcGISMap from a JSON string.
   *
   * @param json map json string
   * @return the created ArcGISMap, or {@code null} if the core map could not be created
   */
  public static ArcGISMap fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    // A null core map makes this method return null instead of throwing.
    CoreMap coreMap = CoreMap.fromJson(json);
    ArcGISMap arcGISMap = null;
    if (coreMap != null) {
      arcGISMap = new ArcGISMap(coreMap,null,true);
      arcGISMap.loadBasemap();
    }
    return arcGISMap;
  }

  /**
   * Returns the JSON string representation of the map.
   *
   * @return the map JSON
   */
  @Override
  public String toJson() {
    return mCoreMap.toJson();
  }

  /**
   * {@inheritDoc}
   *
   * @return an unmodifiable map of name/value pairs
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Built once as a read-only view over the core map's unknown JSON.
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(
          mCoreMap.getUnknownJson())
      );
    }
    return mUnknownJson;
  }

  /**
   * {@inheritDoc}
   *
   * @return an unmodifiable map of name/value pairs
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      // Built once as a read-only view over the core map's unsupported JSON.
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(
          mCoreMap.getUnsupportedJson())
      );
    }
    return mUnsupportedJson;
  }

  /**
   * Returns the basemap of this map, creating the wrapper from the core map if needed.
   *
   * @return the basemap object
   */
  public Basemap getBasemap() {
    loadBasemap();
    return mBasemap;
  }

  /**
   * initialize the basemap property
   */
  private void loadBasemap() {
    // Creates the wrapper only once. After that the field is changed only by setBasemap.
    if (mBasemap == null) {
      mBasemap = Basemap.createFromInternal(
          mCoreMap.getBasemap());
    }
  }

  /**
   * Sets the basemap object for this map.
   *
   * @param basemap basemap to set
   */
  public void setBasemap(Basemap basemap) {
    Preconditions.checkNotNull(basemap, "basemap");
    // keep the current basemap to report it in the basemap changed event
    mOldBasemap = mBasemap;
    mBasemap = basemap;
    // mOldBasemap and mBasemap are assigned before the core call. If the core change callback runs
    // during this call, it reads mOldBasemap and must already see the previous basemap.
    mCoreMap.setBasemap(basemap.getInternal());
  }

  /**
   * Returns the map's {@link LayerList}.
   *
   * @return the operational layers of the map
   */
  public LayerList getOperationalLayers() {
    return mOperationalLayers;
  }

  /**
   * Returns the map's {@link BookmarkList}.
   *
   * @return the bookmarks of the map
   */
  public BookmarkList getBookmarks() {
    return mBookmarks;
  }

  /**
   * Adds a basemap change listener on the map. It is notified of basemap changes.
   *
   * @param listener not null listener to be added to this map
   *
   * @throws IllegalArgumentException if listener is null
   */
  public void addBasemapChangedListener(BasemapChangedListener listener) {
    // A null listener is refused here with IllegalArgumentException.
    if (listener == null) {
      throw new IllegalArgumentException("listener must not be null");
    }
    // Each listener is wrapped in its own handler. Adding the same listener twice gives two
    // handlers, and each removal call takes out only the first match, compared by identity.
    mBasemapChangedListeners.add(new FxMapBasemapChangedHandler(listener));
  }

  /**
   * Removes the specified basemap change listener.
   *
   * @param listener basemap change listener to remove
   * @return true if the listener has been removed, false otherwise
   */
  public boolean removeBasemapChangedListener(BasemapChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");

    for (BasemapChangedHandler handler : mBasemapChangedListeners) {
      if (handler.getListener() == listener) {
        return mBasemapChangedListeners.remove(handler);
      }
    }

    return false;
  }

  /**
   * Checks that the map can be saved, applies the initial viewpoint to the map's portal item,
   * updates the item's data with the map JSON and returns the item.
   */
  private PortalItem saveToItem(boolean forceSaveToSupportedVersion) throws IOException {
    // ensure valid save operation
    if (forceSaveToSupportedVersion == false && mCoreMap.canSaveWithoutForce() == false) {
      throw new IllegalStateException("Map contains data that cannot be saved. To " +
          "save this map, which will remove this data, pass true for " +
          "forceSaveToSupportedVersion.");
    }
    // set viewpoint
    PortalUtils.applyInitialViewpoint(mItem, getInitialViewpoint());
    // set json
    ((PortalItem) mItem).updateData(toJson());
    return (PortalItem) mItem;
  }

  /**
   * Saves this map to its existing {@link PortalItem}.
   *
   * @param forceSaveToSupportedVersion true to save the map even if it contains data that cannot be
   * saved to the supported version; that data is removed
   * @return future with the PortalItem saved to
   * @throws IllegalStateException if the map is not loaded or its item is not a PortalItem
   */
  public ListenableFuture<PortalItem> saveAsync(boolean forceSaveToSupportedVersion) {
    PortalUtils.ensureInitialized();
    // These checks run on the calling thread, so a map that is not loaded, or has no PortalItem,
    // fails at once instead of through the future.
    if (getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException(EXCEPTION_MSG_MAP_MUST_BE_LOADED);
    }
    if (!(mItem instanceof PortalItem)) {
      throw new IllegalStateException(EXCEPTION_MSG_MAP_ITEM_MUST_BE_A_PORTALITEM);
    }

    // The save runs on the AsyncExecutor. An IOException or IllegalStateException from saveToItem
    // is delivered through the returned future.
    ListenableFutureTask<PortalItem> task = new ListenableFutureTask<>(
        new Callable<PortalItem>() {
          PortalItem doSave() throws IOException {
            return saveToItem(forceSaveToSupportedVersion);
          }

          @Override
          public PortalItem call() throws Exception {
            return doSave();
          }
        }
    );
    AsyncExecutor.getInstance().execute(task);
    return task;

  }

  /**
   * Loads the portal if needed, creates a new web map {@link PortalItem} for the signed-in user with
   * the map JSON as content, and makes it this map's item.
   */
  private PortalItem saveToPortal(final Portal portal,
      final PortalFolder portalFolder,
      String title,
      final Iterable<String> tags,
      String description,
      final byte[] thumbnailData,
      boolean forceSaveToSupportedVersion) throws IOException {
    // ensure valid save operation
    if (forceSaveToSupportedVersion == false && mCoreMap.canSaveWithoutForce() == false) {
      throw new IllegalStateException("Map contains data that cannot be saved. To " +
          "save this map, which will remove this data, pass true for " +
          "forceSaveToSupportedVersion.");
    }
    // The portal is loaded on another executor task while this thread blocks on the latch. This
    // method already runs inside the save task, so the caller's thread is not blocked.
    if (portal.getLoadStatus() != LoadStatus.LOADED) {
      // load portal
      final CountDownLatch loadLatch = new CountDownLatch(1);
      AsyncExecutor.getInstance().execute(new Runnable() {
        @Override
        public void run() {

          portal.loadAsync();
          portal.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
              loadLatch.countDown();
              // The listener removes itself once it has fired. A later load of the same portal
              // will not count down the latch again.
              portal.removeDoneLoadingListener(this);
            }
          });
        }
      });
      try {
        loadLatch.await();
      } catch (InterruptedException ie) {
        throw new IOException(
            "Thread interrupted while waiting for Portal to load", ie
        );
      }
      // Only FAILED_TO_LOAD is turned into an error here, with the unwrapped load error as its
      // cause. Any other status goes on to the user check below.
      if (portal.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
        throw new IOException(
            "Portal load failed", ArcGISExceptionUtil.unwrapCause(portal.getLoadError())
        );
      }
    }
    // A portal loaded anonymously has no user, and items are added through the user.
    if (portal.getUser() == null) {
      throw new IllegalStateException("Map cannot be saved to a portal that is loaded anonymously");
    }

    PortalItem newPortalItem = new PortalItem(
            portal,
            PortalItem.Type.WEBMAP,
            title,
            description,
            null,
            tags
    );
    //set viewpoint
    PortalUtils.applyInitialViewpoint(newPortalItem,getInitialViewpoint());
    if (thumbnailData != null) {
      newPortalItem.setThumbnailData(thumbnailData);
    }
    PortalItemContentParameters portalItemContentParameters = PortalItemContentParameters.createJsonContent(toJson());
    portal.getUser().addPortalItem(newPortalItem, portalItemContentParameters, portalFolder);
    // set as new saved item
    mItem = newPortalItem;
    mCoreMap.setItem(newPortalItem.getInternal());
    return newPortalItem;


  }

  /**
   * Saves this map as a new web map {@link PortalItem} of the portal's signed-in user.
   *
   * @param portal destination Portal; it is loaded first if it is not loaded yet
   * @param portalFolder destination folder to write the map to
   * @param title new item title of the map on portal
   * @param tags new item tags of the map on portal
   * @param description a new description
   * @param thumbnailData new item thumbnail image data, or {@code null}
   * @param forceSaveToSupportedVersion true to save the map even if it contains data that cannot be
   * saved to the supported version; that data is removed
   * @return future with the PortalItem saved to
   * @throws IllegalStateException if the map is not loaded
   */
  public ListenableFuture<PortalItem> saveAsAsync(final Portal portal,
      final PortalFolder portalFolder,
      final String title,
      final Iterable<String> tags,
      final String description,
      final byte[] thumbnailData,
      final boolean forceSaveToSupportedVersion) {
    // portal and title must be non-null. thumbnailData may be null and is then skipped, and the
    // portal may still be unloaded because saveToPortal loads it.
    Preconditions.checkNotNull(portal,"portal");
    Preconditions.checkNotNull(title,"title");
    PortalUtils.ensureInitialized();
    if (getLoadStatus() != LoadStatus.LOADED) {
      throw new IllegalStateException(EXCEPTION_MSG_MAP_MUST_BE_LOADED);
    }
    ListenableFutureTask<PortalItem> task = new ListenableFutureTask<>(
        new Callable<PortalItem>() {
          PortalItem doSave() throws IOException {
            return saveToPortal(portal,portalFolder,title,tags,description,thumbnailData,forceSaveToSupportedVersion);
          }

          @Override
          public PortalItem call() throws Exception {
            return doSave();
          }
        }
    );
    AsyncExecutor.getInstance().execute(task);
    return task;

  }

  /**
   * Returns the backing object for the ArcGISMap.
   *
   * @return backing CoreMap
   */
  public CoreMap getInternal() {
    return mCoreMap;
  }

  /**
   * Returns the ArcGISMap wrapper for a CoreMap from the wrapper cache.
   *
   * @param coreMapObj underlying CoreMap object
   * @return the ArcGISMap, or {@code null} if {@code coreMapObj} is null
   */
  public static ArcGISMap createFromInternal(CoreMap coreMapObj) {
    // Returns the cached wrapper for the core map, so one CoreMap always maps to the same
    // ArcGISMap.
    return coreMapObj != null ? WRAPPER_CACHE.get(coreMapObj) : null;
  }

  /**
   * Returns the transportation networks of this map.
   *
   * @return a List of TransportationNetworkDataset
   */
  public List<TransportationNetworkDataset> getTransportationNetworks() {
    if (mTransportationNetworks == null) {
      // Wrapped once and reused on later calls.
      mTransportationNetworks = CoreArrayList.wrap(mCoreMap.getTransportationNetworks());
    }
    return mTransportationNetworks;
  }

  /**
   * Returns the tables on this map.
   *
   * @return a List of FeatureTable
   */
  public List<FeatureTable> getTables() {
    return mTables;
  }

  /**
   * Gets the load settings for this map.
   *
   * @return LoadSettings for this ArcGISMap
   */
  public LoadSettings getLoadSettings() {
    if (mLoadSettings == null) {
      // Cached once non-null, and replaced by setLoadSettings.
      mLoadSettings = LoadSettings.createFromInternal(mCoreMap.getLoadSettings());
    }
    return mLoadSettings;
  }

  /**
   * Sets the load settings for this map.
   *
   * @param loadSettings LoadSettings to set
   */
  public void setLoadSettings(LoadSettings loadSettings) {
    Preconditions.checkNotNull(loadSettings, "loadSettings");
    // The wrapper and the core map are updated together, so getLoadSettings returns exactly this
    // instance.
    mLoadSettings = loadSettings;
    mCoreMap.setLoadSettings(loadSettings.getInternal());
  }

  /**
   * Only RequestHandle requests are served, and a LocalItem is refused. Any exception raised while
   * preparing or sending the request goes to handleResponse with a null response, so the core
   * request always gets an answer.
   */
  private void handleRequest(CoreRequest coreRequest) {
    ListenableFuture<?> listenableFuture = null;
    try {
      if (coreRequest instanceof RequestHandle) {
        if (this.mItem instanceof LocalItem) {
          throw new UnsupportedOperationException("Not implemented");
        } else {
          // With no item, the request goes out with a null credential and a null request
          // configuration.
          Credential credential = this.mItem != null ?
              ((PortalItem) this.mItem).getPortal().getCredential() : null;
          RequestConfiguration requestConfig = this.mItem != null ?
              ((PortalItem) this.mItem).getPortal().getRequestConfiguration() : null;

          listenableFuture = RequestHelper.sendRequest(coreRequest, new CredentialRemoteResource(coreRequest.getUri(), credential, requestConfig));
        }
      } else {
        //unsupported case
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception ex) {
      coreRequest.handleResponse(null, ex);
    } finally {
      // A request that was actually sent is handed to a RequestDisposer, which is given
      // mPendingRequests. A request that was never sent is disposed at once.
      if(listenableFuture != null) {
        RequestDisposer requestDisposer = new RequestDisposer(coreRequest, listenableFuture, mPendingRequests);
        requestDisposer.start();
      } else {
        coreRequest.dispose();
      }
    }
  }
}
