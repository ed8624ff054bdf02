package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.CredentialRequestConfig;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreCredentialRequest;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@code Basemap} is a layer, or a list of layers, that are displayed
 * by a MapView or a SceneView
 * to provide a background and/or context to the data in an {@link ArcGISMap}
 * or an {@link ArcGISScene}.
 * <p>
 * Basemaps consist of base layers and reference layers.
 */
public final class Basemap implements JsonSerializable, Loadable {

  private final CoreBasemap mCoreBasemap;

  private final LoadableDelegate mLoadableInner;

  /**
   * Holds the credential requests that are still in flight. Each PendingRequest is given this list
   * when it is created.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  private final LayerList mBaseLayers;

  private final LayerList mReferenceLayers;

  /**
   * A field initializer, so the listener already exists when the constructor hands it to the load
   * delegate.
   */
  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void requestRequired(CoreRequest coreRequest) {
      handleCoreRequest(coreRequest);
    }
  };

  private Item mItem;

  private Map<String, Object> mUnknownJson;

  private Map<String, Object> mUnsupportedJson;

  /**
   * The type of known Basemap objects.
   */
  public enum Type {
    DARK_GRAY_CANVAS_VECTOR,
    IMAGERY,
    IMAGERY_WITH_LABELS,
    IMAGERY_WITH_LABELS_VECTOR,
    LIGHT_GRAY_CANVAS,
    LIGHT_GRAY_CANVAS_VECTOR,
    NATIONAL_GEOGRAPHIC,
    NAVIGATION_VECTOR,
    OCEANS,
    OPEN_STREET_MAP,
    STREETS,
    STREETS_NIGHT_VECTOR,
    STREETS_WITH_RELIEF_VECTOR,
    STREETS_VECTOR,
    TOPOGRAPHIC,
    TERRAIN_WITH_LABELS,
    TERRAIN_WITH_LABELS_VECTOR,
    TOPOGRAPHIC_VECTOR
  }

  private Basemap(CoreBasemap coreBasemap) {
    mCoreBasemap = coreBasemap;

    mLoadableInner = new LoadableDelegate(this, mCoreBasemap, mCoreRequestRequiredCallbackListener);

    mBaseLayers = new LayerList(mCoreBasemap.getBaseLayers());
    mReferenceLayers = new LayerList(mCoreBasemap.getReferenceLayers());
    // Every constructor touches the layers here. Layers that the public constructors add after
    // this call are not part of this touch.
    loadLayers();
  }

  /**
   * Constructs a Basemap that displays no content.
   */
  public Basemap() {
    this(new CoreBasemap());
  }

  /**
   * Constructs a Basemap with the base layer as the given Layer.
   *
   * @param baseLayer a base layer for the new Basemap
   */
  public Basemap(Layer baseLayer) {
    this(new CoreBasemap());
    // A null layer gives an empty basemap rather than an exception.
    if (baseLayer != null) {
      mBaseLayers.add(baseLayer);
    }
  }

  /**
   * Constructs a Basemap with base and reference layers.
   *
   * @param baseLayers      a list of base layers for the new Basemap
   * @param referenceLayers a list of reference layers for the new Basemap
   */
  public Basemap(Iterable<Layer> baseLayers, Iterable<Layer> referenceLayers) {
    this(new CoreBasemap());
    // A null iterable for either argument counts as an empty list.
    if (baseLayers != null) {
      for (Layer item : baseLayers) {
        mBaseLayers.add(item);
      }
    }
    if (referenceLayers != null) {
      for (Layer item : referenceLayers) {
        mReferenceLayers.add(item);
      }
    }
  }

  /**
   * Constructs a Basemap from the given PortalItem.
   *
   * @param portalItem The portal item to create the Basemap from
   */
  public Basemap(PortalItem portalItem) {
    this(createCoreBasemap(portalItem));
    // The caller's PortalItem is kept, so getItem returns that same instance.
    mItem = portalItem;
  }

  /**
   * Hidden wrapper method.
   */
  private static CoreBasemap createCoreBasemap(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreBasemap(portalItem.getInternal());
  }

  /**
   * Constructs a Basemap from the given URL that identifies a
   * WebMap item in ArcGIS Portal.
   *
   * @param webMapUrl the value from a Portal item's WebMap property to create the Basemap from
   * @throws java.lang.IllegalArgumentException if {@code webMapUrl} is {@code null} or does not
   * identify a portal item
   */
  public Basemap(String webMapUrl) {
    this(createCoreBasemapFromUrl(webMapUrl));
    final CoreItem coreItem = mCoreBasemap.getItem();
    // This also rejects a null item, since instanceof is false for null. In that case the core
    // basemap has been created and the wrapper is simply dropped.
    if (!(coreItem instanceof CorePortalItem)) {
      throw new IllegalArgumentException("Unable to instantiate Basemap from this webMapUrl");
    }
    mItem = PortalItem.createFromInternal((CorePortalItem) coreItem);
  }

  /**
   * Hidden wrapper method.
   */
  private static CoreBasemap createCoreBasemapFromUrl(String webMapUrl) {
    Preconditions.checkNotNull(webMapUrl, "webMapUrl");
    return new CoreBasemap(webMapUrl);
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
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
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
   * Returns the base layers of this Basemap.
   *
   * @return the base layers of this Basemap
   */
  public LayerList getBaseLayers() {
    return mBaseLayers;
  }

  /**
   * Returns the reference layers of this Basemap.
   *
   * @return the reference layers of this Basemap
   */
  public LayerList getReferenceLayers() {
    return mReferenceLayers;
  }

  /**
   * Returns the name of the Basemap.
   *
   * @return the name of the Basemap
   */
  public String getName() {
    return mCoreBasemap.getName();
  }

  /**
   * Sets the name for the Basemap.
   *
   * @param name the name for the Basemap
   */
  public void setName(String name) {
    mCoreBasemap.setName(name);
  }

  /**
   * Returns the item for this Basemap.
   *
   * @return the item for this Basemap
   */
  public Item getItem() {
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreBasemap.getItem());
    }
    return mItem;
  }

  /**
   * Creates an imagery Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createImagery() {
    return wrapAndLoad(CoreBasemap.createImagery());
  }

  /**
   * Creates an imagery Basemap with labels.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createImageryWithLabels() {
    return wrapAndLoad(CoreBasemap.createImageryWithLabels());
  }

  /**
   * Creates a vector imagery Basemap with labels.
   *
   * @return a new Basemap with preset base layers.
   */
  public static Basemap createImageryWithLabelsVector() {
    return wrapAndLoad(CoreBasemap.createImageryWithLabelsVector());
  }

  /**
   * Creates a light gray canvas Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createLightGrayCanvas() {
    return wrapAndLoad(CoreBasemap.createLightGrayCanvas());
  }

  /**
   * Creates a vector light gray canvas Basemap.
   *
   * @return a new Basemap with preset base layers.
   */
  public static Basemap createLightGrayCanvasVector() {
    return wrapAndLoad(CoreBasemap.createLightGrayCanvasVector());
  }

  /**
   * Creates a vector dark gray canvas Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createDarkGrayCanvasVector() {
    return wrapAndLoad(CoreBasemap.createDarkGrayCanvasVector());
  }

  /**
   * Creates a National Geographic Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createNationalGeographic() {
    return wrapAndLoad(CoreBasemap.createNationalGeographic());
  }

  /**
   * Creates a vector navigation Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createNavigationVector() {
    return wrapAndLoad(CoreBasemap.createNavigationVector());
  }

  /**
   * Creates an oceans Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createOceans() {
    return wrapAndLoad(CoreBasemap.createOceans());
  }

  /**
   * Creates an OpenStreetMap Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createOpenStreetMap() {
    return wrapAndLoad(CoreBasemap.createOpenStreetMap());
  }

  /**
   * Creates a streets Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createStreets() {
    return wrapAndLoad(CoreBasemap.createStreets());
  }

  /**
   * Creates a vector streets Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createStreetsVector() {
    return wrapAndLoad(CoreBasemap.createStreetsVector());
  }

  /**
   * Creates a vector streets night Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createStreetsNightVector() {
    return wrapAndLoad(CoreBasemap.createStreetsNightVector());
  }

  /**
   * Creates a vector streets Basemap with relief.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createStreetsWithReliefVector() {
    return wrapAndLoad(CoreBasemap.createStreetsWithReliefVector());
  }

  /**
   * Creates a terrain Basemap with labels.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createTerrainWithLabels() {
    return wrapAndLoad(CoreBasemap.createTerrainWithLabels());
  }

  /**
   * Creates a vector terrain Basemap with labels.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createTerrainWithLabelsVector() {
    return wrapAndLoad(CoreBasemap.createTerrainWithLabelsVector());
  }

  /**
   * Creates a topographic Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createTopographic() {
    return wrapAndLoad(CoreBasemap.createTopographic());
  }

  /**
   * Creates a vector topographic Basemap.
   *
   * @return a new Basemap with preset base layers
   */
  public static Basemap createTopographicVector() {
    return wrapAndLoad(CoreBasemap.createTopographicVector());
  }

  /**
   * Creates a new Basemap from a Basemap JSON string.
   *
   * @param json a Basemap JSON string describing the basemap
   * @return a new Basemap, or {@code null} if none could be created
   * @throws IllegalArgumentException if {@code json} is {@code null}
   */
  public static Basemap fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    CoreBasemap coreBasemap = CoreBasemap.fromJson(json);
    // When the core cannot parse the JSON, null is returned rather than an exception thrown.
    return (coreBasemap == null) ? null : wrapAndLoad(coreBasemap);
  }

  /**
   * Serializes the Basemap to a Basemap JSON string.
   *
   * @return a JSON string representing this Basemap
   */
  @Override
  public String toJson() {
    return mCoreBasemap.toJson();
  }

  /**
   * Unknown JSON attributes of this Basemap.
   *
   * @return an unmodifiable map of the unknown JSON properties
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Built on first call and reused. The map is unmodifiable, so callers cannot change the
      // stored JSON through it.
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<Object>(mCoreBasemap.getUnknownJson()));
    }
    return mUnknownJson;
  }

  /**
   * Unsupported JSON attributes of this Basemap.
   *
   * @return an unmodifiable map of the unsupported JSON properties
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<Object>(mCoreBasemap.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  /**
   * Creates a copy of this Basemap.
   *
   * @return the copied Basemap
   */
  public Basemap copy() {
    // The copy gets a new wrapper and has its layers touched if it is already loaded.
    return wrapAndLoad(mCoreBasemap.copy());
  }

  /**
   * Returns the wrapped {@code CoreBasemap}.
   */
  public CoreBasemap getInternal() {
    return mCoreBasemap;
  }

  /**
   * Creates an instance of this class from an instance of the {@code CoreBasemap}.
   *
   * @param coreBasemap the hidden core basemap object
   * @return wrapper for {@code CoreBasemap}
   */
  static public Basemap createFromInternal(CoreBasemap coreBasemap) {
    return coreBasemap != null ? new Basemap(coreBasemap) : null;
  }

  /**
   * Hidden delegate method.
   */
  private void handleCoreRequest(CoreRequest coreRequest) {
    // are we being asked for credentials?
    if (coreRequest instanceof CoreCredentialRequest) {
      // a local item is not supported
      if (mItem instanceof LocalItem) {
        throw new UnsupportedOperationException("Not implemented");
      }
      // the basemap's item is a portal item
      Credential portalCredential = (mItem != null)
              ? ((PortalItem) mItem).getPortal().getCredential() : null;
      RequestConfiguration portalRequestConfiguration = (mItem != null)
              ? ((PortalItem) mItem).getPortal().getRequestConfiguration() : null;
      // create a credential request
      ListenableFuture<?> credentialRequest = RequestHandler.execute(coreRequest,
              new CredentialRequestConfig(coreRequest.getUri(), portalCredential, portalRequestConfiguration), null, true);
      // track it in the pending requests
      new PendingRequest(coreRequest, credentialRequest, mPendingRequests).start();
    } else {
      // Only credential requests are served; every other request type throws.
      throw new UnsupportedOperationException("Not implemented");
    }
  }

  /**
   * Wraps a core basemap and, if it is loaded, sets all of its base and reference layers into
   * motion (i.e. calling loadLayers() too)
   *
   * @param coreBasemap core basemap to wrap/touch
   * @return the wrapping Basemap
   */
  private static Basemap wrapAndLoad(CoreBasemap coreBasemap) {
    Basemap fxBasemap = new Basemap(coreBasemap);
    // The constructor has already touched the layers once. A basemap that is loaded at creation
    // has them touched a second time here.
    if (fxBasemap.getLoadStatus() == LoadStatus.LOADED) {
      fxBasemap.loadLayers();
    }

    return fxBasemap;
  }

  /**
   * Touches all layers contained in this basemap's base and reference layers.
   */
  void loadLayers() {
    // Base layers are touched before reference layers.
    mBaseLayers.touchAllLayers();
    mReferenceLayers.touchAllLayers();
  }
}
