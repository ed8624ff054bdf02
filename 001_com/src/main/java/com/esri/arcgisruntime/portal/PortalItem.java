package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.gson.ChildPortalLoadable;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.io.download.DownloadTask;
import com.esri.arcgisruntime.internal.io.handler.request.portal.CommentsRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.CommentsResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemDataRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemGroupsRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemSharingResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ShareItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ShareItemResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemThumbnailRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.StringRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UnshareItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UnshareItemResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UpdateItemRequest;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.jni.CancelCallback;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.esri.arcgisruntime.internal.jni.PortalAccess;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.mapping.Item;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A PortalItem represents a file (such as a web map or an image) that a user has as part of their
 * account on a Portal.
 */
public final class PortalItem extends Item implements JsonSerializable {

  private static final String EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID = "PortalItem must have a portal item ID";
  private static final String INFO_FOLDER = "/info/";
  private final Portal mPortal;
  private final CorePortalItem mCorePortalItem;
  private final ChildPortalLoadable mJavaCorePortalChild;
  private final CoreLoadableAdapter mCorePortalItemLoadableImpl;
  private final CoreLoadableAdapter mJavaCorePortalChildLoadableImpl;
  /**
   * Shared with every RequestDisposer created by this item.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  /**
   * Held in memory only; set through setThumbnailData and excluded from Java serialization.
   */
  private transient byte[] mThumbnailData;
  private String mUploadedThumbnailFileName;
  private DownloadTask mFileDownloadHelper;
  /**
   * Written when a load request arrives and read and cleared in done listeners on executor
   * threads, hence volatile.
   */
  private volatile CoreRequest mLoadRequestFromCorePortalItem;
  private List<String> mTypeKeywords;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  /**
   * Cancelling the held core load request cancels the child loadable's load.
   */
  private CancelCallback mCoreCancelRequestCallbackListener = new CancelCallback() {
    @Override
    public void onCancel() {
      mJavaCorePortalChildLoadableImpl.cancelLoad();
    }
  };

  public enum Type {

    /**
     * Item which represents a map.
     */
    WEBMAP("Web Map"),
    /**
     * Item which represents a CityEngine web scene.
     */
    CITY_ENGINE_WEB_SCENE("CityEngine Web Scene"),
    /**
     * Item which represents a web scene.
     */
    WEB_SCENE("Web Scene"),
    /**
     * Item which represents a 360 VR experience.
     */
    VR_360_EXPERIENCE("360 VR Experience"),
    /**
     * Item which represents an ArcGIS Pro map.
     */
    PRO_MAP("Pro Map"),
    /**
     * Item which represents a feature service.
     */
    FEATURE_SERVICE("Feature Service"),
    /**
     * Item which represents a map service.
     */
    MAP_SERVICE("Map Service"),
    /**
     * Item which represents an image service.
     */
    IMAGE_SERVICE("Image Service"),
    /**
     * Item which represents a KML item.
     */
    KML("KML"),
    /**
     * Item which represents a KML collection.
     */
    KML_COLLECTION("KML Collection"),
    /**
     * Item which represents a Web map service layer.
     */
    WMS("WMS"),
    /**
     * Item which represents a Web feature service layer.
     */
    WFS("WFS"),
    /**
     * Item which represents a Web map tile service layer.
     */
    WMTS("WMTS"),
    /**
     * Item which represents a feature collection item.
     */
    FEATURE_COLLECTION("Feature Collection"),
    /**
     * Item which represents a feature collection template.
     */
    FEATURE_COLLECTION_TEMPLATE("Feature Collection Template"),
    /**
     * Item which represents a geodata service.
     */
    GEODATA_SERVICE("Geodata Service"),
    /**
     * Item which represents a globe service.
     */
    GLOBE_SERVICE("Globe Service"),
    /**
     * Item which represents a vector tile service.
     */
    VECTOR_TILE_SERVICE("Vector Tile Service"),
    /**
     * Item which represents a scene service.
     */
    SCENE_SERVICE("Scene Service"),
    /**
     * Item which represents a relational database connection.
     */
    RELATIONAL_DATABASE_CONNECTION("Relational Database Connection"),

    /**
     * Item which represents a geometry service.
     */
    GEOMETRY_SERVICE("Geometry Service"),
    /**
     * Item which represents a geocoding service.
     */
    GEOCODING_SERVICE("Geocoding Service"),
    /**
     * Item which represents a network analysis service.
     */
    NETWORK_ANALYSIS_SERVICE("Network Analysis Service"),
    /**
     * Item which represents a geoprocessing service.
     */
    GEOPROCESSING_SERVICE("Geoprocessing Service"),
    /**
     * Item which represents a Workflow manager service.
     */
    WORKFLOW_MANAGER_SERVICE("Workflow Manager Service"),
    /**
     * Item which represents a web mapping application.
     */
    WEB_MAPPING_APPLICATION("Web Mapping Application"),
    /**
     * Item which represents a mobile application.
     */
    MOBILE_APPLICATION("Mobile Application"),
    /**
     * Item which represents a code attachment.
     */
    CODE_ATTACHMENT("Code Attachment"),
    /**
     * Item which represents an add in for Operations Dashboard.
     */
    OPERATIONS_DASHBOARD_ADDIN("Operations Dashboard Add In"),

    /**
     * Item which represents an operation view.
     */
    OPERATION_VIEW("Operation View"),

    /**
     * Item which represents an extension for Operations Dashboard.
     */
    OPERATIONS_DASHBOARD_EXTENSION("Operations Dashboard Extension"),
    /**
     * A Native Application
     */
    NATIVE_APPLICATION("Native Application"),
    /**
     * A Native Application Template
     */
    NATIVE_APPLICATION_TEMPLATE("Native Application Template"),
    /**
     * A Native Application Installer
     */
    NATIVE_APPLICATION_INSTALLER("Native Application Installer"),
    /**
     * Item which represents a Workforce project.
     */
    WORKFORCE_PROJECT("Workforce Project"),

    /**
     * Item which represents a Form
     */
    FORM("Form"),

    /**
     * Item which represents an Insights Workbook
     */
    INSIGHTS_WORKBOOK("Insights Workbook"),
    /**
     * Item which represents an Insights Model
     */
    INSIGHTS_MODEL("Insights Model"),
    /**
     * Item which represents an Insights Page
     */
    INSIGHTS_PAGE("Insights Page"),

    /**
     * Item which represents a Dashboard
     */
    DASHBOARD("Dashboard"),

    /**
     * Item which represents a Hub initiative.
     */
    HUB_INITIATIVE("Hub Initiative"),

    /**
     * Item which represents a Hub site application.
     */
    HUB_SITE_APPLICATION("Hub Site Application"),

    /**
     * Item which represents a Hub page.
     */
    HUB_PAGE("Hub Page"),

    /**
     * Item which represents an AppBuilder extension.
     */
    APP_BUILDER_EXTENSION("AppBuilder Extension"),
    /**
     * Item which represents an AppBuilder widget package.
     */
    APP_BUILDER_WIDGET_PACKAGE("AppBuilder Widget Package"),
    /**
     * Item which represents a symbol set.
     */
    SYMBOL_SET("Symbol Set"),
    /**
     * Item which represents a color set.
     */
    COLOR_SET("Color Set"),
    /**
     * Item which represents a shapefile.
     */
    SHAPEFILE("Shapefile"),
    /**
     * Item which represents a file geodatabase.
     */
    FILE_GEODATABASE("File Geodatabase"),
    /**
     * Item which represents a text file with comma separated values.
     */
    CSV("CSV"),
    /**
     * Item which represents a CAD drawing.
     */
    CAD_DRAWING("CAD Drawing"),
    /**
     * Item which represents a service definition.
     */
    SERVICE_DEFINITION("Service Definition"),
    /**
     * Item which represents a link to a document.
     */
    DOCUMENT_LINK("Document Link"),
    /**
     * Item which represents a Microsoft Word document.
     */
    MICROSOFT_WORD("Microsoft Word"),
    /**
     * Item which represents a Microsoft PowerPoint document.
     */
    MICROSOFT_POWERPOINT("Microsoft Powerpoint"),
    /**
     * Item which represents a Microsoft Excel file.
     */
    MICROSOFT_EXCEL("Microsoft Excel"),
    /**
     * Item which represents a portable document file.
     */
    PDF("PDF"),
    /**
     * Item which represents an image file.
     */
    IMAGE("Image"),
    /**
     * Item which represents a Visio document file.
     */
    VISIO_DOCUMENT("Visio Document"),
    /**
     * Item which represents a Keynote presentation.
     */
    IWORK_KEYNOTE("iWork Keynote"),
    /**
     * Item which represents a Pages document.
     */
    IWORK_PAGES("iWork Pages"),
    /**
     * Item which represents a numbers file.
     */
    IWORK_NUMBERS("iWork Numbers"),
    /**
     * Item which represents a report template.
     */
    REPORT_TEMPLATE("Report Template"),
    /**
     * Item which represents a statistical data collection.
     */
    STATISTICAL_DATA_COLLECTION("Statistical Data Collection"),
    /**
     * Item which represents a netCDF data file.
     */
    NET_CDF("netCDF"),
    /**
     * Item which represents a map document.
     */
    MAP_DOCUMENT("Map Document"),
    /**
     * Item which represents a map package.
     */
    MAP_PACKAGE("Map Package"),
    /**
     * Item which represents a mobile basemap package.
     */
    MOBILE_BASEMAP_PACKAGE("Mobile Basemap Package"),
    /**
     * Item which represents a mobile map package.
     */
    MOBILE_MAP_PACKAGE("Mobile Map Package"),
    /**
     * Item which represents a tile package.
     */
    TILE_PACKAGE("Tile Package"),
    /**
     * Item which represents a vector tile package.
     */
    VECTOR_TILE_PACKAGE("Vector Tile Package"),
    /**
     * Item which represents a project package.
     */
    PROJECT_PACKAGE("Project Package"),
    /**
     * Item which represents a task file.
     */
    TASK_FILE("Task File"),
    /**
     * Item which represents an ArcPad package.
     */
    ARCPAD_PACKAGE("ArcPad Package"),
    /**
     * Item which represents an Explorer map.
     */
    EXPLORER_MAP("Explorer Map"),
    /**
     * Item which represents a globe document.
     */
    GLOBE_DOCUMENT("Globe Document"),
    /**
     * Item which represents a scene document.
     */
    SCENE_DOCUMENT("Scene Document"),
    /**
     * Item which represents a published map.
     */
    PUBLISHED_MAP("Published Map"),
    /**
     * Item which represents a map template.
     */
    MAP_TEMPLATE("Map Template"),
    /**
     * Item which represents a Windows Mobile package.
     */
    WINDOWS_MOBILE_PACKAGE("Windows Mobile Package"),
    /**
     * Item which represents a layout.
     */
    LAYOUT("Layout"),
    /**
     * Item which represents a project template.
     */
    PROJECT_TEMPLATE("Project Template"),
    /**
     * Item which represents a layer file.
     */
    LAYER("Layer"),
    /**
     * Item which represents a layer package file.
     */
    LAYER_PACKAGE("Layer Package"),
    /**
     * Item which represents an Explorer layer file.
     */
    EXPLORER_LAYER("Explorer Layer"),
    /**
     * Item which represents a scene package.
     */
    SCENE_PACKAGE("Scene Package"),
    /**
     * Item which represents an image collection.
     */
    IMAGE_COLLECTION("Image Collection"),
    /**
     * Item which represents a desktop style file.
     */
    DESKTOP_STYLE("Desktop Style"),
    /**
     * Item which represents a geoprocessing package.
     */
    GEOPROCESSING_PACKAGE("Geoprocessing Package"),
    /**
     * Item which represents the Pro version of a Geoprocessing Package.
     */
    GEOPROCESSING_PACKAGE_PRO_VERSION("Geoprocessing Package (Pro version)"),
    /**
     * Item which represents a geoprocessing sample.
     */
    GEOPROCESSING_SAMPLE("Geoprocessing Sample"),
    /**
     * Item which represents a locator package.
     */
    LOCATOR_PACKAGE("Locator Package"),
    /**
     * Item which represents a rule package file.
     */
    RULE_PACKAGE("Rule Package"),
    /**
     * Item which represents a raster function template.
     */
    RASTER_FUNCTION_TEMPLATE("Raster function template"),
    /**
     * Item which represents an ArcGIS Pro configuration.
     */
    ARCGIS_PRO_CONFIGURATION("ArcGIS Pro Configuration"),
    /**
     * Item which represents a Workflow Manager package.
     */
    WORKFLOW_MANAGER_PACKAGE("Workflow Manager Package"),
    /**
     * Item which represents a desktop application.
     */
    DESKTOP_APPLICATION("Desktop Application"),
    /**
     * Item which represents a desktop application template.
     */
    DESKTOP_APPLICATION_TEMPLATE("Desktop Application Template"),
    /**
     * Item which represents sample code.
     */
    CODE_SAMPLE("Code Sample"),
    /**
     * Item which represents a desktop add-in.
     */
    DESKTOP_ADD_IN("Desktop Add In"),
    /**
     * Item which represents an add-in for ArcGIS Explorer.
     */
    EXPLORER_ADD_IN("Explorer Add In"),
    /**
     * Item which represents an add-in for ArcGIS Pro.
     */
    ARCGIS_PRO_ADD_IN("ArcGIS Pro Add In"),
    /**
     * Item which represents an SQLite geodatabase.
     */
    SQLITE_GEODATABASE("SQLite Geodatabase"),
    /**
     * Item which represents an offline area for a map.
     */
    MAP_AREA("Map Area"),
    /**
     * Item which represents a content category set.
     */
    CONTENT_CATEGORY_SET("Content Category Set"),
    /**
     * Item which represents a insights theme.
     */
    INSIGHTS_THEME("Insights Theme"),
    /**
     * Item which represents a mobile scene package.
     */
    MOBILE_SCENE_PACKAGE("Mobile Scene Package"),
    /**
     * Item which represents a oriented imagery catalog.
     */
    ORIENTED_IMAGERY_CATALOG("Oriented Imagery Catalog"),
    /**
     * Item which represents a ortho mapping project.
     */
    ORTHO_MAPPING_PROJECT("Ortho Mapping Project"),
    /**
     * Item which represents a ortho mapping template.
     */
    ORTHO_MAPPING_TEMPLATE("Ortho Mapping Template"),
    /**
     * Item which represents a solution.
     */
    SOLUTION("Solution"),
    /**
     * Item which represents a building scene layer.
     */
    BUILDING_SCENE_LAYER("Building Scene Layer"),
    /**
     * Item which represents a compact tile package.
     */
    COMPACT_TILE_PACKAGE("Compact Tile Package"),
    /**
     * Item which represents a data store.
     */
    DATA_STORE("Data Store"),
    /**
     * Item which represents a deep learning package.
     */
    DEEP_LEARNING_PACKAGE("Deep Learning Package"),
    /**
     * Item which represents a excalibur imagery project.
     */
    EXCALIBUR_IMAGERY_PROJECT("Excalibur Imagery Project"),
    /**
     * Item which represents a GeoPackage.
     */
    GEOPACKAGE("GeoPackage"),
    /**
     * Item which represents a mission.
     */
    MISSION("Mission"),
    /**
     * Item which represents a site application.
     */
    SITE_APPLICATION("Site Application"),
    /**
     * Item which represents a site page.
     */
    SITE_PAGE("Site Page"),
    /**
     * Item which represents a big data analytic.
     */
    BIG_DATA_ANALYTIC("Big Data Analytic"),
    /**
     * Item which represents a feed.
     */
    FEED("Feed"),
    /**
     * Item which represents a real time analytic.
     */
    REAL_TIME_ANALYTIC("Real Time Analytic"),
    /**
     * Item which represents a pro report.
     */
    PRO_REPORT("Pro Report"),
    /**
     * Item which represents a QuickCapture Project.
     */
    QUICK_CAPTURE_PROJECT("QuickCapture Project"),
    /**
     * Item which represents a Survey123 Add In.
     */
    SURVEY123_ADD_IN("Survey123 Add In"),
    /**
     * Item which represents a urban model.
     */
    URBAN_MODEL("Urban Model"),
    /**
     * Item which represents a web experience.
     */
    WEB_EXPERIENCE("Web Experience"),
    /**
     * Fallback for types not listed above; toString returns the portal's type string, for example
     * WEBMAP gives "Web Map".
     */
    UNKNOWN("unknown");

    private String mType;

    Type(String type) {
      mType = type;
    }

    @Override public String toString() {
      return mType;
    }
  }

  /**
   * Instantiate a portal item from a JSON string with a portal.
   *
   * @param json   a JSON string to use for deserialization
   * @param portal portal used with this Portal Item to create a PortalItem
   * @return a new PortalItem from the json string and portal
   */
  public static PortalItem fromJson(String json, Portal portal) {

    Preconditions.checkNotNull(json, "json");
    Preconditions.checkNotNull(portal, "portal");
    // Items built from JSON are registered in the wrapper cache like those built from an ID.
    return new PortalItem(portal, new CorePortalItem(json, portal.getInternal()), true);
  }

  @Override
  public String toJson() {
    return mCorePortalItem.toJSON();
  }

  @Override
  public Map<String, Object> getUnknownJson() {

    // Created once and cached
    if (mUnknownJson == null) {
      // Built on the first call and reused, unlike getUnsupportedJson, which builds a new view on
      // every call.
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCorePortalItem.getUnknownJSON()));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {

    return Collections.unmodifiableMap(new MapAdapter<>(mCorePortalItem.getUnsupportedJSON()));
  }

  /**
   * The core item must be set before the loadable adapters are created; the child loadable is
   * parented to the same core portal as the item.
   */
  private PortalItem(Portal portal, CorePortalItem corePortalItem, boolean addToCache) {

    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(corePortalItem, "corePortalItem");

    mPortal = portal;
    mCorePortalItem = corePortalItem;

    setCoreItem(mCorePortalItem);

    // A child portal for this Java portal item. A Java portal item has a corresponding core portal item.
    mJavaCorePortalChild = new ChildPortalLoadable();
    mJavaCorePortalChild.setParentCorePortal(portal.getJavaCorePortal());

    // A loadable wrapper for the ChildPortalLoadable. Its load fetches the item and completes the pending
    // load request received from the CorePortalItem.
    mJavaCorePortalChildLoadableImpl = new CoreLoadableAdapter(this, mJavaCorePortalChild, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(final CoreRequest coreRequest) {
        // Removes the done-loading listener set below once the child loadable issues its own
        // request. From then on, the item JSON task's done listener completes the pending item
        // request, and the failure path below is no longer used.
        mJavaCorePortalChildLoadableImpl.setInternalDoneLoadingListener(null);
        final ListenableFuture<byte[]> future = fetchItemJsonAsync();
        RequestDisposer disposer = new RequestDisposer(coreRequest, future, mPendingRequests);
        disposer.start();
      }
    });

    // Runs only while the child loadable has not issued a request of its own. The only state
    // expected here is a failed load with a pending item request, which is then answered with the
    // child's error; anything else throws.
    mJavaCorePortalChildLoadableImpl.setInternalDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.FAILED_TO_LOAD &&
            mLoadRequestFromCorePortalItem != null) {
          final ArcGISRuntimeException arcGISRuntimeException = mJavaCorePortalChildLoadableImpl.getLoadError();
          // The pending request is taken and the field cleared before responding, so a load
          // request arriving during the response does not dispose or answer the same request
          // twice.
          final CoreRequest pendingRequest = mLoadRequestFromCorePortalItem;
          mLoadRequestFromCorePortalItem = null;
          if (!pendingRequest.isCanceled()) {
            // An error with the user-defined failure code wraps the Throwable that the item JSON
            // task passed to setUserDefinedFailure. Its cause is forwarded so the item request
            // sees that error rather than the wrapper; any other error is forwarded as it is.
            if (arcGISRuntimeException.getErrorCode() == CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()) {
              pendingRequest.handleResponse(null, arcGISRuntimeException.getCause());
            } else {
              pendingRequest.handleResponse(null, arcGISRuntimeException);
            }
          }
          // Disposed whether or not it was canceled; this listener owns the request once it is
          // taken from the field.
          pendingRequest.dispose();
        } else {
          throw new IllegalStateException("Unexpected state in JavaCorePortalChild internal done loading listener");
        }
      }
    });

    // A CoreLoadableWrapper for the CorePortalItem. The wrapper is used to mutate the PortalItem's load behavior.
    mCorePortalItemLoadableImpl = new CoreLoadableAdapter(this, mCorePortalItem, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {

        // Set when the request was handed to the child loadable, which completes and disposes it later
        boolean isPendingLoad = false;
        ListenableFuture<?> future = null;

        try {
          if (coreRequest instanceof CoreFileRequest) {
            // Each file request replaces the previously stored download task.
            CoreStringDictionary parameters = coreRequest.getParameters();
            mFileDownloadHelper = new DownloadTask(mPortal, coreRequest.getUri(),
                ElementConverter.toMap(parameters),
                ((CoreFileRequest) coreRequest).getFilePath());
            if (parameters != null) {
              parameters.close();
            }
            future = RequestHelper
                .runFileRequest((CoreFileRequest) coreRequest, mFileDownloadHelper);

          } else {
            if (coreRequest instanceof RequestHandle) {
              // Lower-cased with a fixed locale so the suffix tests below do not depend on the
              // default locale; for example ".../RelatedItems" matches "/relateditems".
              String requestUri = coreRequest.getUri().toLowerCase(Locale.ENGLISH);
              // Related items, thumbnail files and resources are plain requests and go straight to
              // the portal.
              if (requestUri.endsWith("/relateditems") ||
                  requestUri.contains("/info/thumbnail/") ||
                  requestUri.endsWith("/resources")) {
                future = RequestHelper.sendRequest(coreRequest, mPortal);
              } else if (requestUri.endsWith("/data")) {
                // A "/data" request is answered with the item's data bytes, read in the background
                // and passed to the core request.
                future = fetchRequestData(coreRequest);
              } else {
                // This is a portal item load request
                switch (mJavaCorePortalChildLoadableImpl.getLoadStatus()) {
                case NOT_LOADED:
                case FAILED_TO_LOAD: {
                  // A newer load request replaces an older one that is still held; the older one
                  // is disposed so it is not leaked.
                  if (mLoadRequestFromCorePortalItem != null) {
                    mLoadRequestFromCorePortalItem.dispose();
                  }
                  mLoadRequestFromCorePortalItem = coreRequest;
                  // Lets cancellation of the core request cancel the child load; see
                  // mCoreCancelRequestCallbackListener.
                  mLoadRequestFromCorePortalItem.setCancelRequestCallback(mCoreCancelRequestCallbackListener);
                  // A failed child loadable has to be restarted with retryLoadAsync; loadAsync is
                  // used only for the first attempt.
                  if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.NOT_LOADED) {
                    mJavaCorePortalChildLoadableImpl.loadAsync();
                  } else {
                    mJavaCorePortalChildLoadableImpl.retryLoadAsync();
                  }
                  isPendingLoad = true;
                  break;
                }
                default: {
                  // The portal item is loaded or currently loading; no load request is expected in this state.
                  throw new IllegalStateException("Unexpected load request from CorePortalItem");
                }
                }
              }
            } else {
              throw new UnsupportedOperationException("Not implemented");
            }
          }
        } catch (Exception e) {
          // Any failure here, including the unexpected-state and unsupported-request exceptions,
          // is reported to the core request as an error instead of propagating to the caller.
          coreRequest.handleResponse(null, e);
        } finally {
          // Requests with a future are disposed by a RequestDisposer when the future finishes;
          // requests without one are disposed here straight away.
          if (!isPendingLoad) {
            if (future != null) {
              RequestDisposer requestDisposer = new RequestDisposer(coreRequest, future, mPendingRequests);
              requestDisposer.start();
            } else {
              coreRequest.dispose();
            }
          }
        }
      }
    });

    if (addToCache) {
      // Items created by the wrapper cache itself are not added here
      WRAPPER_CACHE.put(this, mCorePortalItem);
    }
  }

  /**
   * Creates a portal item for an existing item ID.
   * <p>
   * @param portal the portal to associate with this PortalItem
   * @param itemId the itemId of the specified PortalItem to create
   */
  public PortalItem(Portal portal, String itemId) {
    this(portal, createCorePortalItem(portal, itemId), true);
  }

  /**
   * Creates a new portal item with the given properties.
   * <p>
   * @param portal the portal to associate with this PortalItem
   * @param type the type of the PortalItem to create
   * @param title the title of the PortalItem to create
   * @param description the description of the PortalItem to create, may be null
   * @param snippet the snippet of the PortalItem to create, may be null
   * @param tags a list of tags that are associated with the PortalItem to create, may be null
   */
  public PortalItem(Portal portal, Type type, String title, String description, String snippet, Iterable<String> tags) {
    this(portal, createCorePortalItem(portal), true);

    Preconditions.checkNotNull(type, "type");
    Preconditions.checkNotNull(title, "title");

    // Optional fields are set only when non-null, so a null leaves the core item's default value
    // in place.
    mCorePortalItem.setType(EnumConverter.toCoreType(type));
    mCorePortalItem.setTitle(title);
    if (description != null) {
      mCorePortalItem.setDescription(description);
    }
    if (snippet != null) {
      mCorePortalItem.setSnippet(snippet);
    }
    if (tags != null) {
      CoreVector coreVector = ElementConverter.toCoreVector(tags, String.class);
      mCorePortalItem.setTags(coreVector);
      // The native vector is closed once it has been handed to the core item.
      coreVector.close();
    }
  }

  // Returns the cached wrapper for the core portal item, so the same core object always maps to the same PortalItem.
  public static PortalItem createFromInternal(CorePortalItem portalItem) {
    // Null for a null core item or one without a portal, since the factory needs a portal to build
    // the wrapper.
    if (portalItem == null || portalItem.getPortal() == null) {
      return null;
    }
    return WRAPPER_CACHE.get(portalItem);
  }

  /**
   * Must be declared before WRAPPER_CACHE. Static fields initialise in textual order, so the cache
   * would otherwise be built with a null factory.
   */
  private static final WrapperCache.Callback<CorePortalItem, PortalItem>
      WRAPPER_CALLBACK = new WrapperCache.Callback<CorePortalItem, PortalItem>() {
      @Override
      public PortalItem create(CorePortalItem coreObject) {
        // Passes addToCache = false because the cache stores the wrapper it gets from this factory
        // itself.
        return new PortalItem(Portal.createFromInternal(coreObject.getPortal()), coreObject, false);
      }
    };

  private static CorePortalItem createCorePortalItem(Portal portal, String itemId) {
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(itemId, "itemId");
    return new CorePortalItem(portal.getInternal(), itemId);
  }

  private static CorePortalItem createCorePortalItem(Portal portal) {
    Preconditions.checkNotNull(portal, "portal");
    return new CorePortalItem(portal.getInternal());
  }

  private final static WrapperCache<CorePortalItem, PortalItem> WRAPPER_CACHE = new WrapperCache<CorePortalItem, PortalItem>(
      WRAPPER_CALLBACK);

  /**
   * toString returns the portal's access string, for example ORGANIZATION gives "org".
   */
  public enum Access {

    /**
     * The item is private.
     */
    PRIVATE("private"),

    /**
     * The item is shared with the organization.
     */
    ORGANIZATION("org"),

    /**
     * The item is public.
     */
    PUBLIC("public"),

    /**
     * The item is shared with groups.
     */
    SHARED("shared"),

    /**
     * An unknown access value.
     */
    UNKNOWN("unknown");

    private final String mStringValue;

    Access(String str) {
      mStringValue = str;
    }

    @Override public String toString() {
      return mStringValue;
    }
  }

  /**
   * Gets the access level of a PortalItem.
   *
   * @return the access level of the PortalItem
   */
  public Access getAccess() {
    return EnumConverter.toAccess(mCorePortalItem.getAccess());
  }

  /**
   * Gets the average rating of a PortalItem.
   *
   * @return the average rating of a PortalItem
   */
  public float getAverageRating() {
    return mCorePortalItem.getAverageRating();
  }

  /**
   * Gets a human-readable HTML description of access and use constraints associated with the PortalItem.
   * <p>
   * @return a human-readable HTML description of access and use constraints associated with the PortalItem
   * @deprecated
   */
  @Deprecated
  public String getAccessAndUseConstraintsHtml() {
    return mCorePortalItem.getAccessAndUseConstraintsHTML();
  }

  /**
   * Gets the name of the PortalItem.
   * <p>
   * @return the name of the PortalItem
   */
  public String getName() {
    return mCorePortalItem.getName();
  }

  /**
   * Gets the number of comments on the PortalItem.
   * <p>
   * @return the number of comments on the PortalItem
   */
  public int getCommentCount() {
    return mCorePortalItem.getCommentCount();
  }

  /**
   * Gets the culture of a PortalItem that defines the language (and country) it is available in.
   * <p>
   * @return the culture of the PortalItem
   */
  public String getCulture() {
    return mCorePortalItem.getCulture();
  }

  /**
   * Gets the number of ratings of a PortalItem.
   * <p>
   * @return the number of ratings of a PortalItem
   */
  public int getRatingCount() {
    return mCorePortalItem.getRatingCount();
  }

  /**
   * Gets the number of times the PortalItem has been viewed.
   * <p>
   * @return the number of times the PortalItem has been viewed
   */
  public int getViewCount() {
    return mCorePortalItem.getViewCount();
  }

  /**
   * Get portal item's owner.
   * <p>
   * @return item's owner
   */
  public String getOwner() {
    return mCorePortalItem.getOwner();
  }

  /**
   * Gets the ID of the folder containing the PortalItem.
   * <p>
   * @return ID of the folder containing the PortalItem
   */
  public String getFolderId() {
    return mCorePortalItem.getFolderID();
  }

  /**
   * Get item GUID.
   * <p>
   * @return item GUID
   */
  public String getGuid() {
    return mCorePortalItem.getGUID();
  }

  /**
   * Gets the portal that owns the PortalItem.
   * <p>
   * @return the portal that owns the PortalItem
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Gets the service URL of a PortalItem.
   * <p>
   * @return the service URL of a PortalItem
   */
  public String getServiceUrl() {
    return mCorePortalItem.getServiceURL();
  }

  /**
   * Gets the size of a PortalItem.
   * <p>
   * @return the size of a PortalItem
   */
  public long getSize() {
    return mCorePortalItem.getSize();
  }

  /**
   * Gets the thumbnail data of the PortalItem.
   * <p>
   * @return the thumbnail data of the PortalItem
   */
  @Override
  public byte[] getThumbnailData() {
    return mThumbnailData;
  }

  /**
   * Gets the file name of the item's thumbnail on the Portal server.
   * <p>
   * @return a {@link String} that represents the thumbnail file name, or null if there is none
   */
  public String getThumbnailFileName() {
    // A name stored by an item update wins over the thumbnail URI of the loaded core item.
    if (mUploadedThumbnailFileName != null) {
      // This thumbnail filename was set when the PortalItem was updated. Get the thumbnail name returned from the
      // server when the item update request was executed.
      return mUploadedThumbnailFileName;
    } else {
      String thumbnailFileName = null;
      CoreLoadableImage coreLoadableImage = mCorePortalItem.getThumbnail();
      if (coreLoadableImage != null) {
        String uri = coreLoadableImage.getUri();
        if (uri != null) {
          // Keeps the part after the last "/info/". For example
          // ".../items/abc/info/thumbnail/t.png" gives npos at "/info/" and the result
          // "thumbnail/t.png" (npos + 6).
          int npos = uri.lastIndexOf(INFO_FOLDER);
          if (npos >= 0) {
            thumbnailFileName = uri.substring(npos + INFO_FOLDER.length());
          }
        }
      }

      // A URI that ends in "/info/" yields an empty name, which is reported as null.
      if (StringUtils.isEmpty(thumbnailFileName)) {
        thumbnailFileName = null;
      }

      return thumbnailFileName;
    }
  }

  /**
   * Gets the type of the PortalItem, which describes the type of content that an item represents.
   * <p>
   * @return the type of the PortalItem
   */
  public Type getType() {
    return EnumConverter.toType(mCorePortalItem.getType());
  }

  /**
   * Gets the name of the type of the PortalItem.
   * <p>
   * @return the name of the type of the PortalItem
   * @see Type
   */
  public String getTypeName() {
    return mCorePortalItem.getTypeName();
  }

  /**
   * Gets a list of the keywords related to the type of the PortalItem.
   *
   * @return a list of the keywords related to the type of the PortalItem
   */
  public List<String> getTypeKeywords() {
    // Created on first use and then reused; the list is backed by the core item's type-keyword
    // vector.
    if (mTypeKeywords == null) {
      mTypeKeywords = new NativeVectorList<>(mCorePortalItem.getTypeKeywords());
    }
    return mTypeKeywords;
  }

  /**
   * Checks if comments can be added to the PortalItem.
   * <p>
   * @return a {@code true} if comments can be added to the PortalItems; returns {@code false} if not
   */
  public boolean isCommentsEnabled() {
    return mCorePortalItem.isCommentsEnabled();
  }

  /**
   * Sets a human-readable HTML description of access and use constraints associated with the PortalItem.
   *
   * @deprecated
   * @param accessAndUseConstraints a {@link String} that represents a human-readable HTML description of access and
   *                                use constraints associated with the item
   */
  @Deprecated
  public void setAccessAndUseConstraintsHtml(String accessAndUseConstraints) {
    mCorePortalItem.setAccessAndUseConstraintsHTML(accessAndUseConstraints);
  }

  /**
   * Sets the thumbnail data for a PortalItem.
   *
   * @param thumbnailData an array of {@code byte} data for the thumbnail
   */
  @Override
  public void setThumbnailData(byte[] thumbnailData) {
    mThumbnailData = thumbnailData;
  }

  /**
   * Blocking read of the item data. It is used by fetchDataAsync and by "/data" requests from the
   * core item, always on an executor thread.
   */
  @Override protected InputStream fetchData() throws IOException {
    PortalUtils.checkPortal(mPortal);

    return new ItemDataRequest(mPortal, mCorePortalItem.getItemId()).getInputStream();
  }

  /**
   * Starts an asynchronous fetch of this portal item's data.
   *
   * @return a future that will return an input stream to the PortalItem's data
   */
  @Override public ListenableFuture<InputStream> fetchDataAsync() {
    checkItemId();
    final ListenableFutureTask<InputStream> task = new ListenableFutureTask<>(new Callable<InputStream>() {
      @Override public InputStream call() throws IOException {
        return fetchData();
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * The core request receives the result or error through the done listener; the returned future
   * lets a RequestDisposer dispose the request once it is done.
   */
  private ListenableFuture<byte[]> fetchRequestData(final CoreRequest coreRequest) {

    // Read the item data in the background.
    final ListenableFutureTask<byte[]> backgroundTask = new ListenableFutureTask<>(new Callable<byte[]>() {
      @Override public byte[] call() throws IOException {
        return FileUtils.readBytes(fetchData());
      }
    });

    // Pass the result or the error to the core request unless it was canceled.
    backgroundTask.addDoneListener(new Runnable() {
      @Override
      public void run() {
        Throwable exception = null;
        byte[] data = null;
        try {
          // get() surfaces the task's failure as an exception, which is wrapped before it is
          // handed to the core request.
          data = backgroundTask.get();
        } catch (Exception e) {
          exception = ExceptionConverter.convert(e);
        }
        if (!coreRequest.isCanceled()) {
          coreRequest.handleResponse(data, exception);
        }
      }
    });

    AsyncExecutor.getInstance().execute(backgroundTask);

    return backgroundTask;
  }

  private byte[] loadThumbnailData() throws IOException {

    // With no thumbnail file name the check is made on the item itself, otherwise on the portal.
    if (getThumbnailFileName() == null) {
      PortalUtils.checkPortal(this);
    } else {
      PortalUtils.checkPortal(mPortal);
    }

    byte[] raw = null;
    String fileName = getThumbnailFileName();
    if (StringUtils.isNotEmpty(fileName)) {
      ItemThumbnailRequest fileRequest = new ItemThumbnailRequest(mPortal, mCorePortalItem.getItemId(), fileName);
      raw = fileRequest.getThumbnailData();
    }
    // Null when the item has no thumbnail file name; no request is sent in that case.
    return raw;
  }

  /**
   * Starts an asynchronous fetch of a thumbnail image for a PortalItem.
   *
   * @return a future containing an byte array with the thumbnail image byte data
   */
  @Override
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    checkItemId();
    final ListenableFutureTask<byte[]> task = new ListenableFutureTask<>(new Callable<byte[]>() {
      @Override
      public byte[] call() throws IOException {
        return loadThumbnailData();
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private List<PortalItemComment> loadComments() throws IOException {

    PortalUtils.checkPortal(mPortal);

    CommentsRequest request = new CommentsRequest(mPortal, mCorePortalItem.getItemId());
    CommentsResponse response = request.performRequest();
    // Callers get a read-only list.
    return Collections.unmodifiableList(response.getComments());
  }

  /**
   * Starts an asynchronous fetch of Portal item comments from the server.
   *
   * @return A future containing a list of {@link PortalItemComment} objects
   */
  public ListenableFuture<List<PortalItemComment>> fetchCommentsAsync() {
    checkItemId();
    final ListenableFutureTask<List<PortalItemComment>> task = new ListenableFutureTask<>(new Callable<List<PortalItemComment>>() {
      @Override
      public List<PortalItemComment> call() throws IOException {
        return loadComments();
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private PortalItemGroups loadGroups() throws IOException {

    PortalUtils.checkPortal(mPortal);

    ItemGroupsRequest request = new ItemGroupsRequest(mPortal, mCorePortalItem.getItemId());
    return request.performRequest();
  }

  /**
   * Starts an asynchronous fetch of a list of groups that this PortalItem belongs to.
   *
   * @return a future (see also {@link ListenableFuture}) containing a list of portal item groups
   */
  public ListenableFuture<PortalItemGroups> fetchGroupsAsync() {
    checkItemId(); // verify portal item ID exists before making a request
    final ListenableFutureTask<PortalItemGroups> task = new ListenableFutureTask<>(new Callable<PortalItemGroups>() {
      @Override
      public PortalItemGroups call() throws IOException {
        return loadGroups();
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private void updateItemProperties() throws IOException {
    PortalUtils.checkPortal(mPortal);

    // Sends the update with null as the JSON argument; updateData passes its data JSON in the same
    // place.
    uploadItemData(null);
  }

  /**
   * Starts an asynchronous update of an item's properties in the ArcGIS Portal. The properties of a PortalItem are the
   * metadata for the item.
   *
   * @return a future (see also {@link ListenableFuture}) with the result of the operation
   */
  @Override
  public ListenableFuture<Void> updateItemPropertiesAsync() {
    checkItemId();
    // Both checks run on the caller's thread, so the failure is thrown directly instead of through
    // the returned future.
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {

        updateItemProperties();
        return null;
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Blocking variant; updateDataAsync runs it on an executor thread after its own ID and
   * permission checks.
   */
  public void updateData(String portalItemDataAsJson) throws IOException {
    PortalUtils.checkPortal(mPortal);

    uploadItemData(portalItemDataAsJson);
  }

  /**
   * Starts an asynchronous update of an item's underlying data.
   *
   * @param portalItemDataAsJson a String in Json format for encoding PortalItemData for data-driven items
   * @return a future containing the result of the operation
   */
  public ListenableFuture<Void> updateDataAsync(final String portalItemDataAsJson) {
    checkItemId();
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {

        updateData(portalItemDataAsJson);
        return null;
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private void shareWith(boolean everyone, boolean organization) throws IOException {
    PortalUtils.checkPortal(this);

    // The request is given this item, not just its ID.
    ShareItemRequest request = new ShareItemRequest(mPortal, this, everyone, organization);

    request.performRequest();

    // Re-reads the item from the server so the local access matches what the share request
    // actually produced.
    ItemSharingResponse.Sharing sharing = loadSharingInfo().getSharing();

    setAccess(sharing.getAccess());
  }

  /**
   * Starts an asynchronous share or unshare of a Portal Item with/from everyone or the account's organization.
   *
   * @param everyone     set to {@code true} to share this item with everyone
   * @param organization set to {@code true} to share this item with the organization.
   * @return a future containing the operation result
   */
  public ListenableFuture<Void> shareWithAsync(final boolean everyone, final boolean organization) {
    checkItemId();
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        shareWith(everyone, organization);
        return null;
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private List<String> shareWithGroupIds(Iterable<String> groupIdsToShareWith) throws IOException {
    PortalUtils.checkPortal(this);

    ShareItemResponse response = new ShareItemRequest(mPortal, this, groupIdsToShareWith).performRequest();

    ItemSharingResponse.Sharing sharing = loadSharingInfo().getSharing();

    // Refresh the access from the server after the sharing request
    setAccess(sharing.getAccess());

    return response.getSharedGroupIds();
  }

  /**
   * Starts an asynchronous share of a Portal Item with a group or groups.
   *
   * @param groups the groups to share with
   * @return a future containing a list of groups returned by the share request
   */
  public ListenableFuture<List<PortalGroup>> shareWithGroupsAsync(final Iterable<PortalGroup> groups) {
    // Checked before scheduling, so a null throws here rather than inside the task.
    Preconditions.checkNotNull(groups, "groups");
    checkItemId();
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<List<PortalGroup>> task = new ListenableFutureTask<>(new Callable<List<PortalGroup>>() {
      @Override
      public List<PortalGroup> call() throws IOException {

        // The groups are iterated here and again in filterGroupsById, so the Iterable must be
        // iterable more than once.
        List<String> groupIds = getGroupIds(groups);
        List<String> sharedGroupIds = shareWithGroupIds(groupIds);
        return filterGroupsById(groups, sharedGroupIds);
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private List<String> unshareGroupIds(Iterable<String> groupIdsToUnshareWith) throws IOException {
    PortalUtils.checkPortal(this);

    UnshareItemResponse response = new UnshareItemRequest(mPortal, this, groupIdsToUnshareWith).performRequest();

    ItemSharingResponse.Sharing sharing = loadSharingInfo().getSharing();

    // Refresh the access from the server after the unshare request
    setAccess(sharing.getAccess());

    return response.getUnsharedGroupIds();

  }

  /**
   * Starts an asynchronous unshare of a Portal Item with a group or groups.
   *
   * @param groups the groups to unshare with
   * @return a future containing a list of groups returned by the unshare request
   */
  public ListenableFuture<List<PortalGroup>> unshareGroupsAsync(final Iterable<PortalGroup> groups) {
    Preconditions.checkNotNull(groups, "groups");
    checkItemId();
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<List<PortalGroup>> task = new ListenableFutureTask<>(new Callable<List<PortalGroup>>() {
      @Override
      public List<PortalGroup> call() throws IOException {

        List<String> groupIds = getGroupIds(groups);
        List<String> failedGroupIds = unshareGroupIds(groupIds);
        return filterGroupsById(groups, failedGroupIds);
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private void unshare() throws IOException {
    PortalUtils.checkPortal(this);

    ShareItemRequest request = new ShareItemRequest(mPortal, this, false, false);
    request.performRequest();

    ItemSharingResponse.Sharing sharing = loadSharingInfo().getSharing();

    if (sharing != null) {
      // If groups still hold the item after the share reset, they are unshared too, and
      // unshareGroupIds refreshes the access. Otherwise the access is refreshed here. A null
      // sharing block leaves the access unchanged.
      if (sharing.getGroups().size() > 0) {
        // the item is still shared with groups, unshare those as well
        unshareGroupIds(sharing.getGroups());
      } else {
        setAccess(sharing.getAccess());
      }
    }
  }

  /**
   * Starts an asynchronous unshare of a Portal Item from everyone, the organization, and the groups it is
   * shared with.
   *
   * @return a future containing the operation result
   */
  public ListenableFuture<Void> unshareAsync() {
    checkItemId();
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {

        unshare();
        return null;
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Gets the load status of the portal item.
   *
   * @return the load status of the PortalItem
   */
  @Override
  public LoadStatus getLoadStatus() {
    // Load state comes from the core item's adapter, not from the child loadable that serves its
    // load request.
    return mCorePortalItemLoadableImpl.getLoadStatus();
  }

  /**
   * Returns the error that caused the load to fail, or {@code null}.
   *
   * @return the cause of the load failure
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mCorePortalItemLoadableImpl.getLoadError();
  }

  /**
   * Cancels this object's pending asynchronous load.
   */
  @Override
  public void cancelLoad() {
    mCorePortalItemLoadableImpl.cancelLoad();
  }

  /**
   * Loads this item asynchronously. Listeners added with {@link #addDoneLoadingListener(Runnable)} will be called
   * when the load operation completes either in success or failure.
   */
  @Override
  public void loadAsync() {
    mCorePortalItemLoadableImpl.loadAsync();
  }

  /**
   * Retries {@link #loadAsync()} on a portal item that failed to load ({@link #getLoadStatus()} is
   * {@link LoadStatus#FAILED_TO_LOAD}).
   */
  @Override
  public void retryLoadAsync() {
    mCorePortalItemLoadableImpl.retryLoadAsync();
  }

  /**
   * Adds a done loading listener which will be called when the item is done loading.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mCorePortalItemLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a done loading listener.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mCorePortalItemLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a load status changed listener which will be called when the {@link LoadStatus} changes.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mCorePortalItemLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a load status changed listener.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mCorePortalItemLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  @Override
  public CorePortalItem getInternal() {
    return mCorePortalItem;
  }

  void setUploadedThumbnailFileName(String mFileName) {
    mUploadedThumbnailFileName = mFileName;
  }

  /**
   * When the converter gives no core value, the current access is left unchanged.
   */
  void setAccess(Access access) {
    PortalAccess pa = EnumConverter.toCoreAccess(access);
    if (pa != null) {
      mCorePortalItem.setAccess(pa);
    }
  }

  void setItemId(String itemId) {
    mCorePortalItem.setItemId(itemId);
  }

  void setOwner(String owner) {
    mCorePortalItem.setOwner(owner);
  }

  void setFolderId(String folderId) {
    mCorePortalItem.setFolderID(folderId);
  }

  /**
   * A null or empty item ID fails on the caller's thread before any background task is started.
   */
  private void checkItemId() {
    if (StringUtils.isEmpty(mCorePortalItem.getItemId())) {
      throw new IllegalStateException(EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID);
    }
  }

  private List<String> getGroupIds(Iterable<PortalGroup> groups) {
    List<String> groupIds = new ArrayList<>();
    for (PortalGroup portalGroup : groups) {
      groupIds.add(portalGroup.getGroupId());
    }
    return groupIds;
  }

  /**
   * Result follows the order of the IDs. An ID that matches no group is dropped; each ID maps to
   * the first matching group, so a repeated ID gives a repeated group.
   */
  private List<PortalGroup> filterGroupsById(Iterable<PortalGroup> groups, List<String> failedGroupIds) {
    List<PortalGroup> failedGroups = new ArrayList<>();
    for (String groupId : failedGroupIds) {
      for (PortalGroup group : groups) {
        if (groupId.equals(group.getGroupId())) {
          failedGroups.add(group);
          break;
        }
      }
    }
    return Collections.unmodifiableList(failedGroups);
  }

  private byte[] fetchItemJsonBytes() throws IOException {

    // The item's JSON, which answers the core item's pending load request.
    StringRequest request = new StringRequest(mPortal, mPortal.getSharingUrl() + "/content/items/" + mCorePortalItem.getItemId(), false);
    return request.getText().getBytes(StandardCharsets.UTF_8);
  }

  /**
   * Fetches the item's JSON while the item loads. Its result or error completes the item's pending
   * load request.
   */
  private ListenableFuture<byte[]> fetchItemJsonAsync() {
    final ListenableFutureTask<byte[]> task = new ListenableFutureTask<>(new Callable<byte[]>() {
      @Override public byte[] call() throws IOException {

        return fetchItemJsonBytes();
      }
    });

    // When the request has finished, complete the pending load request from the CorePortalItem.
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] itemJson = null;
        Throwable t = null;
        try {
          itemJson = task.get();
        } catch (Exception e) {
          t = ExceptionConverter.convert(e);
        }
        // Clears the field before completing, so a following load request from the core item
        // starts with no request held.
        final CoreRequest pendingRequest = mLoadRequestFromCorePortalItem;
        mLoadRequestFromCorePortalItem = null;
        // Records the outcome on the child loadable. A non-null Throwable makes the child fail
        // with the user-defined failure code handled in the done-loading listener; null clears it.
        mJavaCorePortalChild.setUserDefinedFailure(t);
        // A canceled request gets no response but is still disposed.
        if (!pendingRequest.isCanceled()) {
          pendingRequest.handleResponse(itemJson, t);
        }
        pendingRequest.dispose();
      }
    });

    AsyncExecutor.getInstance().execute(task);

    return task;
  }

  private void uploadItemData(String propertiesOnlyJson) throws IOException {
    final UpdateItemRequest updateItemRequest = new UpdateItemRequest(mPortal, this, propertiesOnlyJson);

    // Sends the update and parses the answer. An unsuccessful response is turned into an
    // IOException, so the async caller's future fails.
    boolean isSuccessful = updateItemRequest.fetchResponse().isSuccess();
    if (!isSuccessful) {
      throw new IOException("Bad response to portal item update request");
    }

    // The thumbnail name reported by the server is stored and takes precedence in
    // getThumbnailFileName from now on.
    String fileName = updateItemRequest.getUploadedThumbnailFileName();
    mUploadedThumbnailFileName = fileName;
  }

  private ItemSharingResponse loadSharingInfo() throws IOException {

    ItemRequest request = new ItemRequest(mPortal, this);
    return request.performRequest();
  }

}
