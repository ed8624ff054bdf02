package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreBasemap;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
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
 * A basemap, made of base layers and reference layers.
 */

public final class Basemap implements JsonSerializable, Loadable {

  /**
   * All basemap state (name, layers, JSON, item) lives in this core object, and the wrapper reads
   * and writes through it.
   */
  private final CoreBasemap mCoreBasemap;
  private final CoreLoadableAdapter mLoadableInner;
  private final LayerList mBaseLayers;
  private final LayerList mReferenceLayers;
  /**
   * Cached wrapper for the core item. Constructors set it, or getItem() fills it lazily.
   * handleRequest reads it for credentials.
   */
  private Item mItem;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  /**
   * Shared with every RequestDisposer started by handleRequest.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  /**
   * Field initializers run before the constructor body, so this listener is already assigned when
   * the constructor hands it to the loadable adapter.
   */
  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void onRequestRequired(CoreRequest coreRequest) {
      handleRequest(coreRequest);
    }
  };

  /**
   * Types of preset basemaps.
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

  /**
   * Constructs a Basemap that is a wrapper around a Core Basemap.
   *
   * @param coreBasemap the Core Basemap to use
   */
  private Basemap(CoreBasemap coreBasemap) {
    mCoreBasemap = coreBasemap;
    // The adapter registers the request listener above, so core requests raised while loading
    // reach handleRequest.
    mLoadableInner = new CoreLoadableAdapter(this, coreBasemap, mCoreRequestRequiredCallbackListener);
    // Both lists wrap the core's own layer collections, so adding to them changes the core
    // basemap.
    mBaseLayers = new LayerList(mCoreBasemap.getBaseLayers());
    mReferenceLayers = new LayerList(mCoreBasemap.getReferenceLayers());
    initLayers();
  }

  /**
   * Constructs an empty Basemap.
   */
  public Basemap() {
    this(new CoreBasemap());
  }

  /**
   * Constructs a Basemap with the base layer provided.
   *
   * @param baseLayer the base layer of the basemap; if null, the basemap has no base layer
   */
  public Basemap(Layer baseLayer) {
    // A null base layer is skipped rather than rejected, which leaves an empty basemap.
    this(new CoreBasemap());
    if (baseLayer != null) {
      mBaseLayers.add(baseLayer);
    }
  }

  /**
   * Constructs a Basemap with the base layers and reference layers provided.
   *
   * @param baseLayers      the base layers for the basemap; may be null
   * @param referenceLayers additional reference layers to show in conjunction; may be null
   */
  public Basemap(Iterable<Layer> baseLayers, Iterable<Layer> referenceLayers) {
    // Either argument may be null and is then skipped. Layers are appended in iteration order.
    this(new CoreBasemap());
    if (baseLayers != null) {
      for (Layer layer : baseLayers) {
        mBaseLayers.add(layer);
      }
    }
    if (referenceLayers != null) {
      for (Layer layer : referenceLayers) {
        mReferenceLayers.add(layer);
      }
    }
  }

  /**
   * Constructs a basemap using a Portal item as the basemap content source.
   *
   * @param portalItem the Portal item containing the basemap content
   */
  public Basemap(PortalItem portalItem) {
    // The null check sits in a static helper because this(...) must be the first statement. A null
    // item fails before any core basemap is built.
    this(toCoreBasemap(portalItem));
    // Keep the caller's PortalItem so getItem() returns that same instance instead of converting
    // the core item.
    mItem = portalItem;
  }

  private static CoreBasemap toCoreBasemap(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreBasemap(portalItem.getInternal());
  }

  /**
   * Constructs a basemap using the URL to a Portal item as the basemap content source. It should be of the form
   * {@code {portal url}/content/items/{item ID}}.
   *
   * @param webMapUrl the URL of a Portal item
   * @throws java.lang.IllegalArgumentException if the URL does not refer to a Portal item
   */
  public Basemap(String webMapUrl) {
    // The core basemap is built first. The URL is judged only afterwards, by the kind of item the
    // core resolved.
    this(createCoreBasemapFromUrl(webMapUrl));

    CoreItem coreItem = mCoreBasemap.getItem();
    // A null core item also fails this test, so any URL not resolving to a portal item throws.
    if (coreItem instanceof CorePortalItem) {
      mItem = PortalItem.createFromInternal((CorePortalItem) coreItem);
    } else {
      throw new IllegalArgumentException("Unable to instantiate Basemap from this webMapUrl");
    }
  }

  private static CoreBasemap createCoreBasemapFromUrl(String webMapUrl) {
    Preconditions.checkNotNull(webMapUrl, "webMapUrl");
    return new CoreBasemap(webMapUrl);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Indicates the load status of this Basemap. Load the basemap by calling {@link #loadAsync()}.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   * <p>
   * If an error occurred while loading the Basemap, the details are contained in this field.
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Loads the Basemap.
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
   * <p>
   * Cancels the request to load the Basemap.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Registers a listener to alert when this Basemap has completed loading, it does not indicate that the Basemap
   * has loaded successfully, rather than loading has completed whether successfully or otherwise.
   *
   * @param onDoneLoadingListener to register on this Basemap
   */
  @Override
  public void addDoneLoadingListener(Runnable onDoneLoadingListener) {
    mLoadableInner.addDoneLoadingListener(onDoneLoadingListener);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Unregisters a loading listener on this Basemap.
   *
   * @param onDoneLoadingListener previously registered with this Basemap
   * @return true if the listener was removed successfully
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable onDoneLoadingListener) {
    return mLoadableInner.removeDoneLoadingListener(onDoneLoadingListener);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Registers a listener to alert when the LoadStatus changes.
   *
   * @param loadStatusChangedListener to register on this Basemap
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Unregisters a load status listener on this Basemap.
   *
   * @param loadStatusChangedListener previously registered with this Basemap
   * @return true if the listener was removed successfully
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Gets a <code>LayerList</code> of the base layers for this basemap.
   *
   * @return a <code>LayerList</code> of base layers
   */
  public LayerList getBaseLayers() {
    return mBaseLayers;
  }

  /**
   * Gets a <code>LayerList</code> of the reference layers for this basemap.
   *
   * @return a <code>LayerList</code> of reference layers
   */
  public LayerList getReferenceLayers() {
    return mReferenceLayers;
  }

  /**
   * Gets the name of the Basemap.
   *
   * @return the Basemap's name
   */
  public String getName() {
    return mCoreBasemap.getName();
  }

  /**
   * Sets the Basemap name.
   *
   * @param name value to use for the basemap name. Can be null.
   */
  public void setName(String name) {
    mCoreBasemap.setName(name);
  }

  /**
   * Gets the item this basemap was created from.
   *
   * @return the item of this basemap
   */
  public Item getItem() {
    // Resolved from the core on first call. If the conversion gives null, it is attempted again on
    // the next call.
    if (mItem == null) {
      mItem = EnumConverter.toItem(mCoreBasemap.getItem());
    }
    return mItem;
  }

  /**
   * Creates a preset imagery basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createImagery() {
    return wrapCoreBasemap(CoreBasemap.imagery());
  }

  /**
   * Creates a preset imagery basemap with labels.
   *
   * @return Basemap for a given type
   */
  public static Basemap createImageryWithLabels() {
    return wrapCoreBasemap(CoreBasemap.imageryWithLabels());
  }

  /**
   * Creates a preset vector imagery basemap with labels.
   *
   * @return Basemap for a given type
   */
  public static Basemap createImageryWithLabelsVector() {
    return wrapCoreBasemap(CoreBasemap.imageryWithLabelsVector());
  }

  /**
   * Creates a preset light gray canvas basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createLightGrayCanvas() {
    return wrapCoreBasemap(CoreBasemap.lightGrayCanvas());
  }

  /**
   * Creates a preset vector light gray canvas basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createLightGrayCanvasVector() {
    return wrapCoreBasemap(CoreBasemap.lightGrayCanvasVector());
  }

  /**
   * Creates a preset vector dark gray canvas basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createDarkGrayCanvasVector() {
    return wrapCoreBasemap(CoreBasemap.darkGrayCanvasVector());
  }

  /**
   * Creates a preset National Geographic basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createNationalGeographic() {
    return wrapCoreBasemap(CoreBasemap.nationalGeographic());
  }

  /**
   * Creates a preset vector navigation basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createNavigationVector() {
    return wrapCoreBasemap(CoreBasemap.navigationVector());
  }

  /**
   * Creates a preset oceans basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createOceans() {
    return wrapCoreBasemap(CoreBasemap.oceans());
  }

  /**
   * Creates a preset OpenStreetMap basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createOpenStreetMap() {
    return wrapCoreBasemap(CoreBasemap.openStreetMap());
  }

  /**
   * Creates a preset streets basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createStreets() {
    return wrapCoreBasemap(CoreBasemap.streets());
  }

  /**
   * Creates a preset vector streets basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createStreetsVector() {
    return wrapCoreBasemap(CoreBasemap.streetsVector());
  }

  /**
   * Creates a preset vector streets night basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createStreetsNightVector() {
    return wrapCoreBasemap(CoreBasemap.streetsNightVector());
  }

  /**
   * Creates a preset vector streets basemap with relief.
   *
   * @return Basemap for a given type
   */
  public static Basemap createStreetsWithReliefVector() {
    return wrapCoreBasemap(CoreBasemap.streetsWithReliefVector());
  }

  /**
   * Creates a preset terrain basemap with labels.
   *
   * @return Basemap for a given type
   */
  public static Basemap createTerrainWithLabels() {
    return wrapCoreBasemap(CoreBasemap.terrainWithLabels());
  }

  /**
   * Creates a preset vector terrain basemap with labels.
   *
   * @return Basemap for a given type
   */
  public static Basemap createTerrainWithLabelsVector() {
    return wrapCoreBasemap(CoreBasemap.terrainWithLabelsVector());
  }

  /**
   * Creates a preset topographic basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createTopographic() {
    return wrapCoreBasemap(CoreBasemap.topographic());
  }

  /**
   * Creates a preset vector topographic basemap.
   *
   * @return Basemap for a given type
   */
  public static Basemap createTopographicVector() {
    return wrapCoreBasemap(CoreBasemap.topographicVector());
  }

  /**
   * Creates a Basemap from a JSON representation.
   *
   * @param json the JSON representation
   * @return a Basemap based on the definition in JSON, or null if none could be created
   */
  public static Basemap fromJson(String json) {
    Preconditions.checkNotNull(json, "json");

    CoreBasemap coreBasemap = CoreBasemap.fromJson(json);
    // A null from the core means the JSON could not be turned into a basemap, and that null is
    // passed on.
    return coreBasemap == null ? null : wrapCoreBasemap(coreBasemap);
  }

  /**
   * Converts this object to its JSON representation.
   *
   * @return a JSON representation of this object
   */
  @Override
  public String toJson() {
    return mCoreBasemap.toJson();
  }

  /**
   * Gets the unknown JSON properties of this basemap.
   *
   * @return an unmodifiable map of the unknown JSON properties
   */
  @Override public Map<String, Object> getUnknownJson() {
    // The unmodifiable view is built once and the same instance is returned afterwards.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreBasemap.getUnknownJson()));
    }
    return mUnknownJson;
  }

  /**
   * Gets the unsupported JSON properties of this basemap.
   *
   * @return an unmodifiable map of the unsupported JSON properties
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson =
          Collections.unmodifiableMap(new MapAdapter<>(mCoreBasemap.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  /**
   * Creates a copy of this basemap.
   *
   * @return a copy of the basemap
   */
  public Basemap copy() {
    // The copy wraps a new core basemap. Its item is not carried over here and is resolved from
    // the copied core on demand.
    return wrapCoreBasemap(mCoreBasemap.copy());
  }

  public CoreBasemap getInternal() {
    return mCoreBasemap;
  }

  public static Basemap createFromInternal(CoreBasemap coreBasemap) {
    // Null in, null out.
    return coreBasemap != null ? new Basemap(coreBasemap) : null;
  }

  /**
   * Every core request ends one of two ways. Either it is handed to a RequestDisposer, or it is
   * disposed in the finally block. A failure is first answered with handleResponse(null, e).
   */
  private void handleRequest(CoreRequest coreRequest) {
    ListenableFuture<?> listenableFuture = null;
    try {
      // Setup the ListenableFuture
      if (coreRequest instanceof RequestHandle) {
        // Requests for a local item are not served. The exception is caught below and returned to
        // the core as the response error.
        if (mItem instanceof LocalItem) {
          throw new UnsupportedOperationException("Not implemented");
        } else {
          // A non-null item that is not a LocalItem is cast to PortalItem. If it is some other
          // kind, the ClassCastException is caught below. With no item, the request goes out with
          // null credential and configuration.
          Credential credential =
              mItem != null ? ((PortalItem) mItem).getPortal().getCredential() : null;
          RequestConfiguration requestConfiguration =
              mItem != null ? ((PortalItem) mItem).getPortal().getRequestConfiguration() : null;

          listenableFuture = RequestHelper.sendRequest(coreRequest,
              new CredentialRemoteResource(coreRequest.getUri(), credential, requestConfiguration));
        }
      } else {
        // Request types other than RequestHandle are answered with an error.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // on failure, answer the request with no response and the error
      coreRequest.handleResponse(null, e);
    } finally {
      // start request
      if (listenableFuture != null) {
        // The future is non-null only when handleByteFuture returned. The disposer then owns the
        // request, so it is not disposed here.
        new RequestDisposer(coreRequest, listenableFuture, mPendingRequests).start();
      } else {
        coreRequest.dispose();
      }
    }
  }

  /**
   * Presets, copies and JSON results are built through here. If the core basemap already reports
   * LOADED, the layers are walked again after construction.
   */
  private static Basemap wrapCoreBasemap(CoreBasemap coreBasemap) {
    Basemap basemap = new Basemap(coreBasemap);
    if (basemap.getLoadStatus() == LoadStatus.LOADED) {
      basemap.initLayers();
    }
    return basemap;
  }

  void initLayers() {
    mBaseLayers.iterateLayers();
    mReferenceLayers.iterateLayers();
  }

}
