package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;

import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreScene;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.mapping.FxSceneBasemapChangedHandler;
import com.esri.arcgisruntime.internal.mapping.SceneBasemapChangedHandler;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The 3-dimensional object used by a SceneView to display data.
 * <p>
 * It has a {@link #getBaseSurface base surface}, a {@link #getBasemap basemap},
 * and a collection of {@link #getOperationalLayers operational layers} shown
 * over the base surface and basemap.
 */
public final class ArcGISScene implements Loadable {

  private final CoreScene mCoreScene;

  private final CoreLoadableAdapter mLoadableInner;

  /**
   * A copy-on-write list, so the basemap-changed callback iterates a snapshot. Listeners added or
   * removed during dispatch do not disturb it, and removeBasemapChangedListener may remove while
   * iterating.
   */
  private final List<SceneBasemapChangedHandler> mBasemapChangedRunners = new CopyOnWriteArrayList<>();

  private final LayerList mOperationalLayers;

  private final BookmarkList mBookmarks;

  /**
   * Called by the core scene when its basemap changes. It builds the event that carries the
   * previous basemap.
   */
  private final com.esri.arcgisruntime.internal.jni.BasemapChangedListener mCoreBasemapChangedCallbackListener = new com.esri.arcgisruntime.internal.jni.BasemapChangedListener() {
    @Override
    public void basemapChanged(CoreBasemap coreBasemap) {
      // ensure event arg has the old basemap present
      Basemap oldBasemap = mOldBasemap;
      // without a previously set basemap, the core one is wrapped as the old basemap;
      // otherwise the core one is not needed and is disposed of
      if (oldBasemap == null) {
        // No basemap was ever passed to setBasemap, so the core basemap handed to this callback is
        // wrapped and reported as the old one.
        oldBasemap = Basemap.createFromInternal(coreBasemap);
      } else {
        if (coreBasemap != null) {
          // A Java wrapper for the old basemap already exists, so the core object passed in is not
          // kept and is disposed here.
          coreBasemap.dispose();
        }
      }

      // The event is built only when at least one handler is registered. The wrapping or disposal
      // above happens either way.
      if (!ArcGISScene.this.mBasemapChangedRunners.isEmpty()) {
        BasemapChangedEvent event = new BasemapChangedEvent(ArcGISScene.this, oldBasemap);

        for (SceneBasemapChangedHandler handler : mBasemapChangedRunners) {
          handler.dispatch(event);
        }
      }
    }
  };

  /**
   * The basemap replaced by the most recent setBasemap call. It stays null until setBasemap is
   * first called.
   */
  private Basemap mOldBasemap;

  /**
   * Null until a constructor or setBasemap assigns it, or ensureBasemap wraps the core scene's
   * basemap.
   */
  private Basemap mBasemap;

  private Surface mBaseSurface;

  private Viewpoint mInitialViewpoint;

  private SpatialReference mSpatialReference;

  private LoadSettings mLoadSettings;

  private ArcGISScene(CoreScene coreScene) {
    mCoreScene = coreScene;
    // Any request the core scene raises goes to handleRequest, which always throws.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreScene, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        handleRequest(coreRequest);
      }
    });
    // Runs when loading finishes. Layers, basemap and surface are touched only if the load
    // succeeded, not after a failure or cancel.
    mLoadableInner.setInternalDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        // also need to load layers/basemap when this Loadable is done loading
        if (getLoadStatus() == LoadStatus.LOADED) {
          ensureBasemap();
          ArcGISScene.this.mBasemap.initLayers();
          mOperationalLayers.iterateLayers();
          ensureBaseSurface();
        }
      }
    });
    // These wrap the core scene's own lists, so changes made through them reach the core scene.
    mOperationalLayers = new LayerList(mCoreScene.getOperationalLayers());
    mBookmarks = new BookmarkList(mCoreScene.getBookmarks());
    mCoreScene.setBasemapChangedListener(mCoreBasemapChangedCallbackListener);
  }

  /**
   * Constructs an empty ArcGISScene.
   */
  public ArcGISScene() {
    this(new CoreScene());
  }

  /**
   * Constructs an ArcGISScene with the given parameters.
   *
   * @param basemap the basemap for the new scene
   * @throws java.lang.IllegalArgumentException if {@code basemap} is {@code null}
   */
  public ArcGISScene(Basemap basemap) {
    // The caller's Basemap is kept after the core scene is built, so getBasemap returns that same
    // instance rather than a new wrapper.
    this(createCoreScene(basemap));
    mBasemap = basemap;
  }

  /**
   * Constructs an ArcGISScene with the given parameters.
   *
   * @param basemap     the basemap for the new scene
   * @param baseSurface the base surface for the new scene
   * @throws java.lang.IllegalArgumentException if {@code basemap} is {@code null}
   * @throws java.lang.IllegalArgumentException if {@code baseSurface} is {@code null}
   */
  public ArcGISScene(Basemap basemap, Surface baseSurface) {
    this(createCoreScene(basemap));
    // The basemap is checked inside createCoreScene first, so a null basemap is reported before a
    // null base surface.
    Preconditions.checkNotNull(baseSurface, "baseSurface");
    setBaseSurface(baseSurface);
    mBasemap = basemap;
  }

  /**
   * Constructs a new ArcGISScene with a pre-defined basemap.
   *
   * @param basemapType the type of basemap for the new scene
   * @throws java.lang.IllegalArgumentException if {@code basemapType} is {@code null}
   */
  public ArcGISScene(Basemap.Type basemapType) {
    // mBasemap stays null here. The first getBasemap wraps whatever basemap the core scene built
    // from the type.
    this(createCoreSceneFromType(basemapType));
  }

  private static CoreScene createCoreScene(final Basemap basemap) {
    Preconditions.checkNotNull(basemap, "basemap");
    return new CoreScene(basemap.getInternal());
  }

  private static CoreScene createCoreSceneFromType(final Basemap.Type basemapType) {
    Preconditions.checkNotNull(basemapType, "basemapType");
    return new CoreScene(EnumConverter.convert(basemapType));
  }

  /**
   * Returns the wrapped {@link CoreScene}.
   */
  public CoreScene getInternal() {
    return mCoreScene;
  }

  /**
   * Returns the wrapper for the {@link CoreScene}.
   */
  public static ArcGISScene createFromInternal(CoreScene coreScene) {
    return (coreScene != null) ? new ArcGISScene(coreScene) : null;
  }

  /**
   * Hidden delegate method; no request from the scene is supported.
   */
  private void handleRequest(CoreRequest coreRequest) {
    // The scene serves no requests itself, so every request raised through the load delegate fails
    // here.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Returns the basemap for the scene.
   *
   * @return the basemap for the scene
   */
  public Basemap getBasemap() {
    ensureBasemap();
    return mBasemap;
  }

  private void ensureBasemap() {
    if (mBasemap == null) {
      mBasemap = Basemap.createFromInternal(mCoreScene.getBasemap());
    }
  }

  /**
   * Sets the basemap {@link Basemap} for the scene to use.
   *
   * @param basemap the basemap for the new scene
   */
  public void setBasemap(Basemap basemap) {
    Preconditions.checkNotNull(basemap, "basemap");
    // The previous basemap is recorded before the core scene is told about the change, so it is in
    // place whenever the changed callback reads it.
    mOldBasemap = mBasemap;
    mBasemap = basemap;
    mCoreScene.setBasemap(basemap.getInternal());
  }

  /**
   * Sets the base {@link Surface surface} for the scene to use.
   *
   * @param baseSurface the surface {@link Surface} for the new scene
   */
  public void setBaseSurface(Surface baseSurface) {
    Preconditions.checkNotNull(baseSurface, "baseSurface");
    // The core scene is updated before the cached wrapper, so a failure in the core call leaves
    // mBaseSurface unchanged.
    mCoreScene.setBaseSurface(baseSurface.getInternal());
    mBaseSurface = baseSurface;
  }

  private void ensureBaseSurface() {
    if (mBaseSurface == null) {
      mBaseSurface = Surface.createFromInternal(mCoreScene.getBaseSurface());
    }
  }

  /**
   * Returns the base surface for the scene.
   *
   * @return the base surface for the scene
   */
  public Surface getBaseSurface() {
    ensureBaseSurface();
    return mBaseSurface;
  }

  /**
   * List of operational layers for the scene.
   *
   * @return a list of operational layers for the scene
   */
  public LayerList getOperationalLayers() {
    return mOperationalLayers;
  }

  /**
   * List bookmarks for the scene.
   *
   * @return a list of bookmarks for the scene
   */
  public BookmarkList getBookmarks() {
    return mBookmarks;
  }

  /**
   * Returns the initial {@link Viewpoint} for the scene.
   * Will be {@code null} while the scene is not loaded.
   *
   * @return the initial {@link Viewpoint} for the scene or {@code null}
   */
  public Viewpoint getInitialViewpoint() {
    // created only once, and only after the scene has loaded
    if (mInitialViewpoint == null && getLoadStatus() == LoadStatus.LOADED) {
      // Built once, and only after a successful load; before that, null is returned. A later
      // setInitialViewpoint replaces the cached value.
      mInitialViewpoint = Viewpoint.createFromInternal(mCoreScene.getInitialViewpoint());
    }
    return mInitialViewpoint;
  }

  /**
   * Sets the initial {@link Viewpoint} for the scene.
   *
   * @param viewpoint the viewpoint {@link Viewpoint}
   */
  public void setInitialViewpoint(Viewpoint viewpoint) {
    mInitialViewpoint = viewpoint;
    // Null is accepted and clears the core scene's initial viewpoint as well.
    mCoreScene.setInitialViewpoint(viewpoint != null ? viewpoint.getInternal() : null);
  }

  /**
   * Returns the spatial reference for the scene.
   *
   * @return the spatial reference for the scene
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      // Cached after the first call that yields a non-null value, and never refreshed afterwards.
      mSpatialReference = SpatialReference.createFromInternal(mCoreScene.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * A BasemapChangedEvent is an event that occurs when an ArcGISScene's basemap changes.
   */
  public final static class BasemapChangedEvent extends EventObject {

    private static final long serialVersionUID = 1;

    private final ArcGISScene mSource;

    private final Basemap mOldBasemap;

    public BasemapChangedEvent(ArcGISScene source, Basemap oldBasemap) {
      super(source);
      this.mSource = source;
      this.mOldBasemap = oldBasemap;
    }

    /**
     * Returns the ArcGISScene on which the basemap has changed.
     *
     * @return the ArcGISScene on which the basemap has changed
     */
    @Override
    public ArcGISScene getSource() {
      return mSource;
    }

    /**
     * Returns the scene's old basemap.
     *
     * @return the scene's old basemap
     */
    public Basemap getOldBasemap() {
      return mOldBasemap;
    }
  }

  /**
   * A listener for receiving BasemapChangedEvents
   */
  public static interface BasemapChangedListener {

    /**
     * Called once the basemap has changed.
     *
     * @param events BasemapChangedEvent
     */
    void basemapChanged(BasemapChangedEvent events);
  }

  /**
   * Adds an listener that gets notified when the basemap has changed.
   *
   * @param basemapChangedListener A listener that gets notified when the basemap has changed.
   * @throws java.lang.IllegalArgumentException if {@code basemapChangedListener} is {@code null}
   */
  public void addBasemapChangedListener(BasemapChangedListener basemapChangedListener) {
    Preconditions.checkNotNull(basemapChangedListener, "listener");
    // Each call adds a new handler, so adding the same listener twice registers it twice.
    mBasemapChangedRunners.add(new FxSceneBasemapChangedHandler(basemapChangedListener));

  }

  /**
   * Removes an listener that gets notified when the basemap has changed.
   *
   * @param basemapChangedListener A listener that gets notified when the basemap has changed.
   * @return true if the listener was removed
   * @throws java.lang.IllegalArgumentException if {@code basemapChangedListener} is {@code null}
   */
  public boolean removeBasemapChangedListener(BasemapChangedListener basemapChangedListener) {
    Preconditions.checkNotNull(basemapChangedListener, "listener");
    // Listeners are matched by identity, and only the first matching handler is removed. A
    // listener added twice needs two removals.
    for (SceneBasemapChangedHandler r : mBasemapChangedRunners) {
      if (r.getListener() == basemapChangedListener) {
        return mBasemapChangedRunners.remove(r);
      }
    }
    return false;
  }

  /**
   * Returns the ArcGISScene's load settings.
   *
   * @return the ArcGISScene's load settings
   */
  public LoadSettings getLoadSettings() {
    if (mLoadSettings == null) {
      // Wrapped once from the core scene and then reused. setLoadSettings replaces it.
      mLoadSettings = LoadSettings.createFromInternal(mCoreScene.getLoadSettings());
    }
    return mLoadSettings;
  }

  /**
   * Sets the ArcGISScene's {@link LoadSettings}.
   *
   * @param loadSettings the load settings to use
   * @throws java.lang.IllegalArgumentException if {@code loadSettings} is {@code null}
   */
  public void setLoadSettings(LoadSettings loadSettings) {
    Preconditions.checkNotNull(loadSettings, "loadSettings");
    mLoadSettings = loadSettings;
    mCoreScene.setLoadSettings(loadSettings.getInternal());
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable doneLoadingListener) {
    mLoadableInner.addDoneLoadingListener(doneLoadingListener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable doneLoadingListener) {
    return mLoadableInner.removeDoneLoadingListener(doneLoadingListener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * The tiling scheme a scene view uses to display tiled layers.
   */
  public enum SceneViewTilingScheme {
    GEOGRAPHIC,
    WEB_MERCATOR
  }
}
