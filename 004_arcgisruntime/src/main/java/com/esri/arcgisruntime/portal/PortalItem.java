package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.f.c;
import com.esri.arcgisruntime.internal.g.a;
import com.esri.arcgisruntime.internal.io.handler.request.a.aa;
import com.esri.arcgisruntime.internal.io.handler.request.a.ab;
import com.esri.arcgisruntime.internal.io.handler.request.a.ai;
import com.esri.arcgisruntime.internal.io.handler.request.a.aj;
import com.esri.arcgisruntime.internal.io.handler.request.a.b;
import com.esri.arcgisruntime.internal.io.handler.request.a.n;
import com.esri.arcgisruntime.internal.io.handler.request.a.p;
import com.esri.arcgisruntime.internal.io.handler.request.a.w;
import com.esri.arcgisruntime.internal.io.handler.request.a.x;
import com.esri.arcgisruntime.internal.io.handler.request.a.y;
import com.esri.arcgisruntime.internal.io.handler.request.a.z;
import com.esri.arcgisruntime.internal.j.e;
import com.esri.arcgisruntime.internal.j.g;
import com.esri.arcgisruntime.internal.j.h;
import com.esri.arcgisruntime.internal.j.j;
import com.esri.arcgisruntime.internal.j.l;
import com.esri.arcgisruntime.internal.j.r;
import com.esri.arcgisruntime.internal.j.v;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ah;
import com.esri.arcgisruntime.internal.jni.cc;
import com.esri.arcgisruntime.internal.jni.cu;
import com.esri.arcgisruntime.internal.jni.dc;
import com.esri.arcgisruntime.internal.jni.o;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.mapping.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Public portal item that keeps two loadables. mCorePortalItemLoadableImpl is the one callers see,
 * and mJavaCorePortalChildLoadableImpl is driven only by requests that come from the core item.
 */
public final class PortalItem extends Item implements JsonSerializable {
  private static final String EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID = "PortalItem must have a portal item ID";
  private static final String JSON_KEY_THUMBNAIL = "thumbnail";

  private List<String> mTypeKeywords;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  private final Portal mPortal;

  private final c mJavaCorePortalChild;
  private final com.esri.arcgisruntime.internal.e.c mJavaCorePortalChildLoadableImpl;
  private final CorePortalItem mCorePortalItem;
  private final com.esri.arcgisruntime.internal.e.c mCorePortalItemLoadableImpl;

  private final List<a> mPendingRequests = new ArrayList<>();

  /**
   * Both request fields are volatile because they are set on the thread that receives the core
   * request and read in done listeners that run after executor tasks finish.
   */
  private volatile CoreRequest mLoadRequestFromCorePortalItem;
  private volatile CoreRequest mDataRequestFromCorePortalItem;

  // cancels the load of the Java portal child when the core request is canceled
  private o mCoreCancelRequestCallbackListener = new o() {

    @Override
    public void a() {
      mJavaCorePortalChildLoadableImpl.cancelLoad();
    }
  };

  /**
   * Type of portal items.
   */
  public enum Type {

    /**
     * A web map
     */
    WEBMAP("Web Map"),

    /**
     * A CityEngine web scene
     */
    CITY_ENGINE_WEB_SCENE("CityEngine Web Scene"),

    /**
     * A web scene
     */
    WEB_SCENE("Web Scene"),

    /**
     * A 360 view VR Experience
     **/
    VR_360_EXPERIENCE("360 VR Experience"),

    /**
     * A ArcGIS Pro map
     **/
    PRO_MAP("Pro Map"),

    /**
     * A hosted or federated feature service
     */
    FEATURE_SERVICE("Feature Service"),

    /**
     * A hosted or federated map service
     */
    MAP_SERVICE("Map Service"),

    /**
     * A hosted or federated image service
     */
    IMAGE_SERVICE("Image Service"),

    /**
     * A KML file
     */
    KML("KML"),

    /**
     * A KML collection
     */
    KML_COLLECTION("KML Collection"),

    /**
     * An OGC Web Mapping Service
     */
    WMS("WMS"),

    /**
     * An OGC Web Feature Service
     */
    WFS("WFS"),

    /**
     * an OGC Web Map Tile Service
     **/
    WMTS("WMTS"),

    /**
     * local point, line, or polygon data and tables
     */
    FEATURE_COLLECTION("Feature Collection"),

    /**
     * A feature collection template
     **/
    FEATURE_COLLECTION_TEMPLATE("Feature Collection Template"),

    /**
     * A hosted geodata service
     */
    GEODATA_SERVICE("Geodata Service"),

    /**
     * A published Globe service
     **/
    GLOBE_SERVICE("Globe Service"),

    /**
     * A Hosted vector tile service
     **/
    VECTOR_TILE_SERVICE("Vector Tile Service"),

    /**
     * An ArcGIS 3D scene service
     **/
    SCENE_SERVICE("Scene Service"),

    /**
     * A relational database connection
     */
    RELATIONAL_DATABASE_CONNECTION("Relational Database Connection"),

    /**
     * A geometry service
     */
    GEOMETRY_SERVICE("Geometry Service"),

    /**
     * A geocoding service
     */
    GEOCODING_SERVICE("Geocoding Service"),

    /**
     * A network analysis service
     */
    NETWORK_ANALYSIS_SERVICE("Network Analysis Service"),

    /**
     * A geoprocessing service
     */
    GEOPROCESSING_SERVICE("Geoprocessing Service"),

    /**
     * A Workflow Manager service
     */
    WORKFLOW_MANAGER_SERVICE("Workflow Manager Service"),

    /**
     * A web mapping application
     */
    WEB_MAPPING_APPLICATION("Web Mapping Application"),

    /**
     * A mobile application
     */
    MOBILE_APPLICATION("Mobile Application"),

    /**
     * A code attachment
     */
    CODE_ATTACHMENT("Code Attachment"),

    /**
     * An Operations Dashboard add-in
     */
    OPERATIONS_DASHBOARD_ADDIN("Operations Dashboard Add In"),

    /**
     * An Operations Dashboard view
     */
    OPERATION_VIEW("Operation View"),

    /**
     * An Operations Dashboard extension
     **/
    OPERATIONS_DASHBOARD_EXTENSION("Operations Dashboard Extension"),

    /**
     * A native application
     **/
    NATIVE_APPLICATION("Native Application"),

    /**
     * A native application template
     **/
    NATIVE_APPLICATION_TEMPLATE("Native Application Template"),

    /**
     * A native application installer
     **/
    NATIVE_APPLICATION_INSTALLER("Native Application Installer"),

    /**
     * A Workforce project
     */
    WORKFORCE_PROJECT("Workforce Project"),

    /**
     * An Esri Form
     */
    FORM("Form"),

    /**
     * An Esri Insights Workbook
     */
    INSIGHTS_WORKBOOK("Insights Workbook"),

    /**
     * An Esri Insights Model
     */
    INSIGHTS_MODEL("Insights Model"),

    /**
     * An Esri Insights Page
     */
    INSIGHTS_PAGE("Insights Page"),

    /**
     * A collection of symbols
     */
    SYMBOL_SET("Symbol Set"),

    /**
     * A color set
     **/
    COLOR_SET("Color Set"),

    /**
     * A zipped collection of shapefiles
     */
    SHAPEFILE("Shapefile"),

    /**
     * geodatabase file
     */
    FILE_GEODATABASE("File Geodatabase"),

    /**
     * Text file containing tabular data
     **/
    CSV("CSV"),

    /**
     * Technical drawing in DWG or DGN file format
     */
    CAD_DRAWING("CAD Drawing"),

    /**
     * A service definition
     **/
    SERVICE_DEFINITION("Service Definition"),

    /**
     * Hyperlink
     */
    DOCUMENT_LINK("Document Link"),

    /**
     * Microsoft Word document
     */
    MICROSOFT_WORD("Microsoft Word"),

    /**
     * Microsoft PowerPoint presentation
     */
    MICROSOFT_POWERPOINT("Microsoft Powerpoint"),

    /**
     * Microsoft Excel worksheet
     */
    MICROSOFT_EXCEL("Microsoft Excel"),

    /**
     * PDF document
     */
    PDF("PDF"),

    /**
     * Image file
     */
    IMAGE("Image"),

    /**
     * Visio document
     **/
    VISIO_DOCUMENT("Visio Document"),

    /**
     * Apple iWork Keynote document
     **/
    IWORK_KEYNOTE("iWork Keynote"),

    /**
     * Apple iWork Pages document
     **/
    IWORK_PAGES("iWork Pages"),

    /**
     * Apple iWork Numbers spreadsheet
     **/
    IWORK_NUMBERS("iWork Numbers"),

    /**
     * Report Template
     **/
    REPORT_TEMPLATE("Report Template"),

    /**
     * Statistical Data Collection
     **/
    STATISTICAL_DATA_COLLECTION("Statistical Data Collection"),

    /**
     * NetCDF File
     **/
    NET_CDF("netCDF"),

    /**
     * A map document
     */
    MAP_DOCUMENT("Map Document"),

    /**
     * A map package
     */
    MAP_PACKAGE("Map Package"),

    /**
     * A mobile basemap package
     **/
    MOBILE_BASEMAP_PACKAGE("Mobile Basemap Package"),

    /**
     * A mobile map package (.mmpk) file
     **/
    MOBILE_MAP_PACKAGE("Mobile Map Package"),

    /**
     * A tile package
     */
    TILE_PACKAGE("Tile Package"),

    /**
     * A vector tile package
     **/
    VECTOR_TILE_PACKAGE("Vector Tile Package"),

    /**
     * ArcGIS Pro project package
     **/
    PROJECT_PACKAGE("Project Package"),

    /**
     * A task file
     */
    TASK_FILE("Task File"),

    /**
     * ArcPad Package
     **/
    ARCPAD_PACKAGE("ArcPad Package"),

    /**
     * An ArcGIS Explorer document
     */
    EXPLORER_MAP("Explorer Map"),

    /**
     * A globe document
     **/
    GLOBE_DOCUMENT("Globe Document"),

    /**
     * A 3D scene document
     **/
    SCENE_DOCUMENT("Scene Document"),

    /**
     * A published map
     **/
    PUBLISHED_MAP("Published Map"),

    /**
     * Map Template
     **/
    MAP_TEMPLATE("Map Template"),

    /**
     * Windows Mobile Package
     **/
    WINDOWS_MOBILE_PACKAGE("Windows Mobile Package"),

    /**
     * Layout file
     **/
    LAYOUT("Layout"),

    /**
     * Project Template
     **/
    PROJECT_TEMPLATE("Project Template"),

    /**
     * A layer definition
     */
    LAYER("Layer"),

    /**
     * A layer package
     */
    LAYER_PACKAGE("Layer Package"),

    /**
     * A saved layer definition from ArcGIS Explorer
     */
    EXPLORER_LAYER("Explorer Layer"),

    /**
     * Scene package
     **/
    SCENE_PACKAGE("Scene Package"),

    /**
     * Image Collection
     **/
    IMAGE_COLLECTION("Image Collection"),

    /**
     * A desktop style
     **/
    DESKTOP_STYLE("Desktop Style"),

    /**
     * A geoprocessing package
     */
    GEOPROCESSING_PACKAGE("Geoprocessing Package"),

    /**
     * A ArcGIS Pro Geoprocessing package
     */
    GEOPROCESSING_PACKAGE_PRO_VERSION("Geoprocessing Package (Pro version)"),

    /**
     * A geoprocessing sample
     */
    GEOPROCESSING_SAMPLE("Geoprocessing Sample"),

    /**
     * A locator package
     */
    LOCATOR_PACKAGE("Locator Package"),

    /**
     * Rule Package
     **/
    RULE_PACKAGE("Rule Package"),

    /**
     * Raster function template
     **/
    RASTER_FUNCTION_TEMPLATE("Raster function template"),

    /**
     * Workflow Manager Package
     **/
    WORKFLOW_MANAGER_PACKAGE("Workflow Manager Package"),

    /**
     * A desktop application
     */
    DESKTOP_APPLICATION("Desktop Application"),

    /**
     * A desktop application template
     */
    DESKTOP_APPLICATION_TEMPLATE("Desktop Application Template"),

    /**
     * Source code or snippet that helps illustrate how to accomplish a specific task
     **/
    CODE_SAMPLE("Code Sample"),

    /**
     * A desktop add-in
     */
    DESKTOP_ADD_IN("Desktop Add In"),

    /**
     * An ArcGIS Explorer add-in
     **/
    EXPLORER_ADD_IN("Explorer Add In"),

    /**
     * An ArcGIS Pro add-in
     **/
    ARCGIS_PRO_ADD_IN("ArcGIS Pro Add In"),

    /**
     * Type is unknown
     */
    UNKNOWN("unknown");

    /**
     * toString gives the portal type string, not the constant name. For example, WEBMAP gives "Web
     * Map".
     */
    private String mType;

    Type(String type) {
      mType = type;
    }

    @Override
    public String toString() {
      return mType;
    }
  }

  /**
   * Access of portal items.
   */
  public enum Access {

    /**
     * item is private
     */
    PRIVATE("private"),

    /**
     * item is shared with the organization
     */
    ORGANIZATION("org"),

    /**
     * item is shared publicly
     */
    PUBLIC("public"),

    /**
     * item is shared
     */
    SHARED("shared"),

    /**
     * Access is unknown
     */
    UNKNOWN("unknown");

    private final String mStringValue;

    /**
     * toString gives the portal value. For example, ORGANIZATION gives "org", not "ORGANIZATION".
     */
    Access(String type) {
      mStringValue = type;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }

  /**
   * Static factory method for parsing JSON and returning a new instance of a portal item.
   *
   * <p><em>Implementation note:</em> This method uses the {@link Portal} passed to the factory method, both as a value
   * for the {@link #getPortal() Portal} property of the new {@code PortalItem} and in the underlying native
   * implementation of the new {@code PortalItem}.
   *
   * @param json   JSON object describing a portal item, encoded as a string
   * @param portal to which the item belongs
   * @return a new instance
   */
  public static PortalItem fromJson(String json, Portal portal) {
    e.a(json, "json");
    e.a(portal, "portal");

    // The same portal becomes the getPortal() value and is also handed to the core item through
    // portal.b().
    return new PortalItem(portal, new CorePortalItem(json, portal.b()));
  }

  @Override
  public String toJson() {
    return mCorePortalItem.I();
  }

  /**
   * Returns properties that are part of the item definition but are not recognized by this API.
   *
   * @return map of properties that are part of the item definition but are not recognized by this API.
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    // The map is built on the first call and cached, so later changes to the core item do not show
    // up here.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new j<>(mCorePortalItem.F()));
    }

    return mUnknownJson;
  }

  /**
   * Returns properties that are part of the item definition but that this API does not support getters for.
   *
   * @return map of unsupported properties.
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    // Unlike getUnknownJson, this builds a new map from the core item on every call.
    return Collections.unmodifiableMap(new j<>(mCorePortalItem.G()));
  }

  /**
   * Constructor for a PortalItem.
   *
   * @param portal    to which the item belongs
   * @param coreBinder representing the CoreObject, may be null
   */
  private PortalItem(Portal portal, final CorePortalItem coreBinder) {
    e.a(portal, "portal");

    mPortal = portal;

    // A null binder gets a fresh core item built on the portal's core object, so the public
    // constructors start empty and then fill in fields.
    mCorePortalItem = (coreBinder == null) ? new CorePortalItem(portal.b()) : coreBinder;
    // This must run before the loadables below are built, because they wrap mCorePortalItem.
    setCoreItem(mCorePortalItem);

    mJavaCorePortalChild = new c();
    mJavaCorePortalChild.a(portal.a());

    mJavaCorePortalChildLoadableImpl = new com.esri.arcgisruntime.internal.e.c(this, mJavaCorePortalChild,
        new dc() {

          @Override
          public void a(CoreRequest coreRequest) {
            mJavaCorePortalChildLoadableImpl.a(null);
            ListenableFuture<byte[]> task = loadBytesAsync();
            new a(coreRequest, task, mPendingRequests).b();
          }
        }
    );

    // This listener only expects a failed load while a core load request is still pending. Any
    // other state throws IllegalStateException.
    mJavaCorePortalChildLoadableImpl.a(new Runnable() {

      @Override
      public void run() {
        if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.FAILED_TO_LOAD
            && mLoadRequestFromCorePortalItem != null) {
          // copy the error and the request
          ArcGISRuntimeException loadError = mJavaCorePortalChildLoadableImpl.getLoadError();
          // The request is copied and the field cleared before it is completed, so a load request
          // that arrives later never sees this one as pending.
          CoreRequest coreRequest = mLoadRequestFromCorePortalItem;
          mLoadRequestFromCorePortalItem = null;

          // The error is passed on only when g() is false. b() on the next lines runs either way.
          if (!coreRequest.g()) {
            // pass on the cause of a user defined failure rather than its wrapper
            if (loadError.getErrorCode() == ah.COMMONUSERDEFINEDFAILURE.a()) {
              coreRequest.a(null, loadError.getCause());
            } else {
              coreRequest.a(null, loadError);
            }
          }

          coreRequest.b();
        } else {
          throw new IllegalStateException("Unexpected state in JavaCorePortalChild internal done loading listener");
        }
      }
    });

    mCorePortalItemLoadableImpl = new com.esri.arcgisruntime.internal.e.c(this, mCorePortalItem, new dc() {

      @Override
      public void a(CoreRequest coreRequest) {
        // Only cc requests are handled. Any other request type throws
        // UnsupportedOperationException.
        if (coreRequest instanceof cc) {

          //need to special case data requests coming from CorePortalItem
          if (coreRequest.e().toLowerCase(Locale.ENGLISH).endsWith("/data")) {
            // The field must be set before fetchDataBytesAsync starts its task, because that
            // task's done listener reads the field to find the request it must complete.
            mDataRequestFromCorePortalItem = coreRequest;
            ListenableFuture<byte[]> task = fetchDataBytesAsync();
            new a(coreRequest, task, mPendingRequests).b();
            //don't trigger portal item loadable here
          } else {
            // A load request is accepted only while the Java child is NOT_LOADED or
            // FAILED_TO_LOAD. LOADING or LOADED means a load is already running or done, so any
            // other state throws.
            switch (mJavaCorePortalChildLoadableImpl.getLoadStatus()) {
              case NOT_LOADED:
              case FAILED_TO_LOAD:
                if (mLoadRequestFromCorePortalItem != null) {
                  //CorePortalItem already received a request so cancel it
                  mLoadRequestFromCorePortalItem.b();
                }

                //keep a reference to this
                mLoadRequestFromCorePortalItem = coreRequest;

                // The cancel listener is set before the load starts, so cancelling the core
                // request can reach mJavaCorePortalChildLoadableImpl.
                mLoadRequestFromCorePortalItem.a(mCoreCancelRequestCallbackListener);
                // Under the loadable contract, loadAsync does not restart a failed load, so
                // FAILED_TO_LOAD goes through retryLoadAsync.
                if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.NOT_LOADED) {
                  mJavaCorePortalChildLoadableImpl.loadAsync();
                } else {
                  mJavaCorePortalChildLoadableImpl.retryLoadAsync();
                }

                break;

              // we should not get any other calls. if we do, flag as a problem
              default:
                throw new IllegalStateException("Unexpected load request from CorePortalItem");
            }
          }
        } else {
          throw new UnsupportedOperationException("Not implemented");
        }
      }
    });
  }

  /**
   * Creates a portal item for an existing item on a portal.
   *
   * @param portal for the item
   * @param itemId of the item on the portal
   */
  public PortalItem(Portal portal, String itemId) {
    // The item ID is checked after this() because a constructor call has to come first. An empty
    // core item is built before the check runs.
    this(portal, (CorePortalItem) null);

    e.a(itemId, "itemId");

    setItemId(itemId);
  }

  /**
   * Constructor for a client implementation of portal item.
   *
   * @param portal      to which the new item belongs
   * @param type        of this portal item content
   * @param title       of this portal item content
   * @param description of this portal item content, may be null
   * @param snippet     content summary, may be null
   * @param tags        Iterable of the tags for this portal item, may be null
   */
  public PortalItem(Portal portal, PortalItem.Type type,
      String title, String description, String snippet, Iterable<String> tags) {
    this(portal, (CorePortalItem) null);

    e.a(type, "type");
    e.a(title, "title");

    // Only WEBMAP and FEATURE_COLLECTION can be created on the client. Every other Type throws
    // IllegalArgumentException.
    if (type != PortalItem.Type.WEBMAP && type != PortalItem.Type.FEATURE_COLLECTION) {
      throw new IllegalArgumentException("Type of portal item to add must be WEBMAP or FEATURE_COLLECTION");
    }

    //set the type, title, description, snippet and tag
    mCorePortalItem.a(h.a(type));

    mCorePortalItem.e(title);

    // A null description, snippet or tags leaves that field of the new core item unset instead of
    // clearing it.
    if (null != description) {
      mCorePortalItem.b(description);
    }

    if (null != snippet) {
      mCorePortalItem.d(snippet);
    }

    if (null != tags) {
      CoreVector tagStringVector = g.a(tags, String.class);
      mCorePortalItem.a(tagStringVector);
      tagStringVector.d();
    }
  }

  /**
   * Creates a PortalItem from the support library equivalent. If the given object is null, null is returned.
   *
   * @param binder to create PortalItem from
   * @return PortalItem for the binder
   */
  public static PortalItem createFromInternal(CorePortalItem binder) {
    // A null binder returns null instead of throwing.
    return (binder != null) ? new PortalItem(Portal.createFromInternal(binder.z()), binder) : null;
  }

  /**
   * Get the Access for the portal item.
   *
   * @return portal item access property.
   */
  public Access getAccess() {
    return h.a(mCorePortalItem.s());
  }

  /**
   * Average user rating for the portal item.
   *
   * @return the average user rating for the portal item.
   */
  public float getAverageRating() {
    return mCorePortalItem.u();
  }

  /**
   * Text describing access and use constraints for the portal item.
   *
   * @return the access and use constraints for this portal item.
   */
  public String getAccessAndUseConstraintsHtml() {
    return mCorePortalItem.t();
  }

  /**
   * Filename of the portal item.
   *
   * @return the filename of the portal item
   */
  public String getName() {
    return mCorePortalItem.x();
  }

  /**
   * Returns the number of comments that were posted regarding the portal item.
   *
   * @return the number of comments that were posted regarding the portal item
   */
  public int getCommentCount() {
    return mCorePortalItem.v();
  }

  /**
   * Returns the number of times the item has been rated.
   *
   * @return the number of times the item has been rated
   */
  public int getRatingCount() {
    return mCorePortalItem.A();
  }

  /**
   * Returns the number of times the item has been viewed.
   *
   * @return the number of times the item has been viewed
   */
  public int getViewCount() {
    return mCorePortalItem.H();
  }

  /**
   * Returns the portal user name that owns the portal item.
   *
   * @return the portal user name that owns the portal item
   */
  public String getOwner() {
    return mCorePortalItem.y();
  }

  /**
   * Returns the unique ID of the folder that the portal item is stored within.
   *
   * @return the unique ID of the folder that the portal item is stored within
   */
  public String getFolderId() {
    return mCorePortalItem.w();
  }

  /**
   * Returns the portal associated with this PortalItem.
   *
   * @return the Portal associated with this PortalItem
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Returns the size of the portal item in bytes.
   *
   * @return size of the portal item in bytes
   */
  public long getSize() {
    return mCorePortalItem.B();
  }

  /**
   * Returns the filename of the portal item thumbnail.
   *
   * @return thumbnail file name for the item, or null if there is none.
   */
  public String getThumbnailFileName() {
    return readThumbnailFileName();
  }

  /**
   * Returns the type of the portal item.
   *
   * @return the type of the portal item
   */
  public Type getType() {
    return h.a(mCorePortalItem.C());
  }

  /**
   * Returns the type name of the portal item.
   *
   * @return the type name of the portal item
   */
  public String getTypeName() {
    return mCorePortalItem.E();
  }

  /**
   * List of keywords used for the {@link Type} of portal item.
   *
   * @return list keywords used for the type of portal item.
   */
  public List<String> getTypeKeywords() {
    // The wrapper is created once. Each call returns a new unmodifiable view of it.
    if (mTypeKeywords == null) {
      mTypeKeywords = new r<>(mCorePortalItem.D());
    }

    return Collections.unmodifiableList(mTypeKeywords);
  }

  /**
   * Sets the accessAndUseConstraints property for this portal item.
   *
   * @param accessAndUseConstraintsHtml access and use constraints HTML
   */
  public void setAccessAndUseConstraintsHtml(String accessAndUseConstraintsHtml) {
    mCorePortalItem.f(accessAndUseConstraintsHtml);
  }

  /**
   * Fetches the raw data associated with the item synchronously.
   *
   * @return InputStream containing the item's data
   * @throws IOException if the data cannot be fetched
   */
  @Override
  protected InputStream fetchData() throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(mPortal);
    p dataRequest = new p(mPortal, mCorePortalItem.k());
    return dataRequest.a();
  }

  /**
   * Fetches the raw data associated with the item asynchronously. Data for an item is accessed through the returned
   * {@link ListenableFuture}.
   *
   * @return {@link ListenableFuture} of type InputStream containing the items data
   */
  @Override
  public ListenableFuture<InputStream> fetchDataAsync() {
    // checkItemId runs on the calling thread, so an item without an ID throws
    // IllegalStateException at once instead of failing the future.
    checkItemId();

    com.esri.arcgisruntime.internal.a.c<InputStream> task = new com.esri.arcgisruntime.internal.a.c<>(
        new Callable<InputStream>() {

          @Override
          public InputStream call() throws IOException {
            return fetchData();
          }
        });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  private ListenableFuture<byte[]> fetchDataBytesAsync() {
    final com.esri.arcgisruntime.internal.a.c<byte[]> task = new com.esri.arcgisruntime.internal.a.c<>(
        new Callable<byte[]>() {

          @Override
          public byte[] call() throws IOException {
            // The whole data stream is read into memory here before the core request is completed.
            return l.a(fetchData());
          }
        }
    );

    // A done listener completes the core data request whether the fetch succeeded, failed or was
    // cancelled.
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] bytes = null;
        Throwable exception = null;
        try {
          // A cancelled task makes get throw CancellationException, which is caught here like any
          // other failure, so bytes stays null.
          bytes = task.get();
        } catch (Exception e) {
          exception = com.esri.arcgisruntime.internal.a.a.a(e);
        }

        // The core request gets the callback only when g() is false.
        if (!mDataRequestFromCorePortalItem.g()) {
          // trigger CoreRequest callback
          mDataRequestFromCorePortalItem.a(bytes, exception);
        }
      }
    });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * Loads the thumbnail data.
   *
   * @return the thumbnail image data, or null if the item has no thumbnail
   * @throws IOException if there is a problem loading the thumbnail data
   */
  private byte[] loadThumbnail() throws IOException {

    // Which of the two calls runs depends on whether a thumbnail name is already known.
    if (getThumbnailFileName() == null) {
      com.esri.arcgisruntime.internal.f.r.a(this);
    } else {
      com.esri.arcgisruntime.internal.f.r.a(mPortal);
    }

    byte[] rawData = null;

    // The name is read again instead of reusing the first result, since getUnsupportedJson
    // rebuilds its map from the core item on every call.
    String thumbnailFileName = getThumbnailFileName();
    // When this check fails, rawData stays null, which callers see as "no thumbnail".
    if (v.b(thumbnailFileName)) {
      b thumbnailRequest = new b(mPortal, mCorePortalItem.k(), thumbnailFileName);
      rawData = thumbnailRequest.a();
    }

    return rawData;
  }

  /**
   * <p>
   * Fetches the thumbnail asynchronously. The thumbnail image data may be obtained through the returned future.
   * </p>
   *
   * <p>
   * Any exceptions occurring while fetching will not be reported until calling {@link ListenableFuture#get()}.
   * </p>
   *
   * @return thumbnail image data
   */
  @Override
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    checkItemId();

    com.esri.arcgisruntime.internal.a.c<byte[]> thumbnailFetchTask =
        new com.esri.arcgisruntime.internal.a.c<>(new Callable<byte[]>() {

          @Override
          public byte[] call() throws IOException {
            return loadThumbnail();
          }
        });

    com.esri.arcgisruntime.internal.a.h.a().execute(thumbnailFetchTask);

    // return the callable task for thumbnail byte load
    return thumbnailFetchTask;
  }

  /**
   * Fetches the list of PortalItemComment objects for this PortalItem synchronously.
   *
   * @return the list of PortalItemComment objects
   */
  private List<PortalItemComment> fetchComments() throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(mPortal);
    com.esri.arcgisruntime.internal.io.handler.request.a.o commentsRequest =
        new com.esri.arcgisruntime.internal.io.handler.request.a.o(mPortal, mCorePortalItem.k());
    n response = (n) commentsRequest.d();
    return Collections.unmodifiableList(response.a());
  }

  /**
   * Fetches the comments made on this portal item. This is an asynchronous method; the comments may be obtained
   * through the returned {@link ListenableFuture}.
   *
   * @return a {@link ListenableFuture} containing a {@link List} of {@link PortalItemComment}s
   */
  public ListenableFuture<List<PortalItemComment>> fetchCommentsAsync() {
    checkItemId();

    com.esri.arcgisruntime.internal.a.c<List<PortalItemComment>> task =
        new com.esri.arcgisruntime.internal.a.c<>(new Callable<List<PortalItemComment>>() {

          @Override
          public List<PortalItemComment> call() throws IOException {
            return fetchComments();
          }
        });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * Fetches the groups this PortalItem is shared with synchronously.
   *
   * @return the group info
   */
  private PortalItemGroups fetchGroups() throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(mPortal);
    com.esri.arcgisruntime.internal.io.handler.request.a.r groupsRequest =
        new com.esri.arcgisruntime.internal.io.handler.request.a.r(mPortal, mCorePortalItem.k());
    return groupsRequest.d();
  }

  /**
   * Fetches group items that this PortalItem is shared with.
   * <p>
   * This is an asynchronous method; fetched groups may be obtained through the returned {@link ListenableFuture}.
   * </p>
   *
   * @return a {@link ListenableFuture} containing a {@link PortalItemGroups}
   */
  public ListenableFuture<PortalItemGroups> fetchGroupsAsync() {
    checkItemId();

    com.esri.arcgisruntime.internal.a.c<PortalItemGroups> task =
        new com.esri.arcgisruntime.internal.a.c<>(new Callable<PortalItemGroups>() {

          @Override
          public PortalItemGroups call() throws IOException {
            return fetchGroups();
          }
        });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * This is the same post as updateData, but with no JSON content.
   */
  private void updateItemProperties() throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(mPortal);

    postItemData(null);
  }

  /**
   * Updates the properties of this portal item on the portal asynchronously.
   *
   * @return a {@link ListenableFuture} to track the result of the update
   */
  public ListenableFuture<Void> updateItemPropertiesAsync() {
    checkItemId();
    // This call runs on the calling thread before any task is made, so anything it throws reaches
    // the caller directly and not through the future.
    com.esri.arcgisruntime.internal.f.r.b();

    com.esri.arcgisruntime.internal.a.c<Void> task = new com.esri.arcgisruntime.internal.a.c<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        updateItemProperties();
        // return void
        return null;
      }
    });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * Updates this item on the portal with {@code jsonContent}.
   *
   * @param jsonContent specifying the item, may be null
   * @throws IOException if there is a problem updating the item at the portal
   */
  public void updateData(String jsonContent) throws IOException {
    // Unlike updateDataAsync, the synchronous version does not check for an item ID.
    com.esri.arcgisruntime.internal.f.r.a(mPortal);
    postItemData(jsonContent);
  }

  /**
   * Updates this item on the portal with {@code jsonContent} asynchronously and returns a {@link ListenableFuture}
   * which can be checked to determine when the item has been updated.
   *
   * @param jsonContent specifying the item, may be null
   * @return a {@link ListenableFuture} to track the result of this item being updated on the portal
   */
  public ListenableFuture<Void> updateDataAsync(final String jsonContent) {
    checkItemId();

    com.esri.arcgisruntime.internal.f.r.b();

    com.esri.arcgisruntime.internal.a.c<Void> task = new com.esri.arcgisruntime.internal.a.c<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        updateData(jsonContent);
        // return void
        return null;
      }
    });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * Access is fetched back from the portal after the post, not inferred from the everyone and orgs
   * flags.
   */
  private void shareItem(boolean everyone, boolean orgs) throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(this);

    x sharePostRequest = new x(mPortal, this, everyone, orgs);
    sharePostRequest.d();

    // update access of this item
    aj response = fetchSharingStatus();
    setAccess(response.a().a());
  }

  /**
   * Shares this portal item with everyone and/or the organization asynchronously.
   *
   * @param everyone     if {@code true}, share the current portal item with everyone
   * @param organization if {@code true}, share the current portal item with the organization
   * @return a {@link ListenableFuture} to track the result of this portal item being shared
   */
  public ListenableFuture<Void> shareWithAsync(final boolean everyone, final boolean organization) {
    checkItemId();

    com.esri.arcgisruntime.internal.f.r.b();

    com.esri.arcgisruntime.internal.a.c<Void> task = new com.esri.arcgisruntime.internal.a.c<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        shareItem(everyone, organization);
        // return void
        return null;
      }
    });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  private List<String> shareWithGroupIds(Iterable<String> groupIdSharing) throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(this);

    // update sharing
    x sharePostRequest = new x(mPortal, this, groupIdSharing);
    y response = sharePostRequest.d();

    // update access of this item
    aj afc = fetchSharingStatus();
    setAccess(afc.a().a());

    return response.a();
  }

  /**
   * Shares this portal item with the supplied portal {@link PortalGroup}s.
   *
   * @param groups the list of portal groups to share
   * @return a {@link ListenableFuture} list of the portal groups the portal item was shared with
   */
  public ListenableFuture<List<PortalGroup>> shareWithGroupsAsync(final Iterable<PortalGroup> groups) {
    // groups is null-checked here, but it is only iterated later on the executor thread.
    e.a(groups, "groups");
    checkItemId();
    com.esri.arcgisruntime.internal.f.r.b();

    com.esri.arcgisruntime.internal.a.c<List<PortalGroup>> task =
        new com.esri.arcgisruntime.internal.a.c<>(new Callable<List<PortalGroup>>() {

          @Override
          public List<PortalGroup> call() throws IOException {
            // The group IDs returned by the portal are mapped back to the caller's PortalGroup
            // objects.
            List<String> groupIds = shareWithGroupIds(getGroupIds(groups));
            return toPortalGroups(groups, groupIds);
          }
        });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  private List<String> unshareWithGroupIds(Iterable<String> groupIdUnsharing) throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(this);

    // unshare groups
    z unsharePostRequest = new z(mPortal, this, groupIdUnsharing);
    aa response = unsharePostRequest.d();

    // update access of this item after the groups have been unshared
    aj afc = fetchSharingStatus();
    setAccess(afc.a().a());

    return response.a();
  }

  /**
   * Unshares this portal item with the supplied portal {@link PortalGroup}s.
   *
   * <p>
   * This method will return back the groups, as a list, that the item was unshared with successfully.
   * </p>
   *
   * @param groups the list of portal groups to unshare
   * @return {@link ListenableFuture} list of the portal groups the portal item was unshared with
   */
  public ListenableFuture<List<PortalGroup>> unshareGroupsAsync(final Iterable<PortalGroup> groups) {
    e.a(groups, "groups");
    checkItemId();
    com.esri.arcgisruntime.internal.f.r.b();

    com.esri.arcgisruntime.internal.a.c<List<PortalGroup>> task =
        new com.esri.arcgisruntime.internal.a.c<>(new Callable<List<PortalGroup>>() {

          @Override
          public List<PortalGroup> call() throws IOException {
            List<String> groupIds = unshareWithGroupIds(getGroupIds(groups));
            return toPortalGroups(groups, groupIds);
          }
        });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * Order matters here. Everyone and organization sharing is cleared first, then the fresh status
   * shows which groups still hold the item.
   */
  private void unshareItem() throws IOException {
    com.esri.arcgisruntime.internal.f.r.a(this);

    x sharePostRequest = new x(mPortal, this, false, false);
    sharePostRequest.d();

    // fetch the current sharing status
    aj.a afc = fetchSharingStatus().a();

    // A null status leaves the local access unchanged.
    if (null != afc) {
      // unshare from any groups the item is still shared with
      if (afc.b().size() > 0) {
        // unshareWithGroupIds sets access itself after unsharing, so setAccess is only needed on
        // the branch with no groups.
        unshareWithGroupIds(afc.b());
      } else {
        // otherwise update access of this item
        setAccess(afc.a());
      }
    }
  }

  /**
   * Unshares this portal item from everyone, the organization and its groups.
   *
   * @return a {@link ListenableFuture} to track the result of this portal item being unshared
   */
  public ListenableFuture<Void> unshareAsync() {
    checkItemId();
    com.esri.arcgisruntime.internal.f.r.b();

    com.esri.arcgisruntime.internal.a.c<Void> task = new com.esri.arcgisruntime.internal.a.c<>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        unshareItem();
        // return void
        return null;
      }
    });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  @Override
  public LoadStatus getLoadStatus() {
    // All public load calls go to the core item's loadable. The Java child loadable is started
    // only from core load requests.
    return mCorePortalItemLoadableImpl.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mCorePortalItemLoadableImpl.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mCorePortalItemLoadableImpl.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mCorePortalItemLoadableImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mCorePortalItemLoadableImpl.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mCorePortalItemLoadableImpl.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mCorePortalItemLoadableImpl.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mCorePortalItemLoadableImpl.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mCorePortalItemLoadableImpl.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public CorePortalItem getInternal() {
    return mCorePortalItem;
  }

  /**
   * When h.a gives no core value for the access, the core item keeps its previous access.
   */
  void setAccess(Access access) {
    cu coreAccess = h.a(access);
    if (coreAccess != null) {
      mCorePortalItem.a(coreAccess);
    }
  }

  void setItemId(String itemId) {
    mCorePortalItem.c(itemId);
  }

  void setDescription(String description) {
    mCorePortalItem.h(description);
  }

  void setTitle(String title) {
    mCorePortalItem.g(title);
  }

  private void checkItemId() {
    // Every async portal operation requires a non-empty item ID first. Items built with the client
    // constructor have none until one is set.
    if (v.a(mCorePortalItem.k())) {
      throw new IllegalStateException(EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID);
    }
  }

  /**
   * The thumbnail name is read from the "thumbnail" key of the unsupported JSON. A missing key or
   * a value that is not a String gives null.
   */
  private String readThumbnailFileName() {
    Map<String, Object> unsupportedProperties = getUnsupportedJson();
    Object thumbnailFileName = unsupportedProperties.get(JSON_KEY_THUMBNAIL);

    return thumbnailFileName instanceof String ? (String) thumbnailFileName : null;
  }

  private List<String> getGroupIds(Iterable<PortalGroup> groups) {
    List<String> groupIds = new ArrayList<>();
    // Group IDs are copied in iteration order. A group with a null ID adds a null entry.
    for (PortalGroup group : groups) {
      groupIds.add(group.getGroupId());
    }

    return groupIds;
  }

  /**
   * Creates a list of the portal groups that were successfully shared or unshared with, from the groups given to
   * the request and the list of group ids returned from it.
   *
   * @param groups   groups used in the request
   * @param groupIds group ids returned from the request
   * @return the list of portal groups
   */
  private List<PortalGroup> toPortalGroups(Iterable<PortalGroup> groups, List<String> groupIds) {
    // The result follows the order of the returned IDs, and IDs that match none of the given
    // groups are dropped. If several groups share an ID, only the first one found is used.
    List<PortalGroup> portalGroups = new ArrayList<>();

    // for all group ids returned from the share request
    for (String groupId : groupIds) {
      // find the matching group object from the iterable
      for (PortalGroup group : groups) {
        if (groupId.equals(group.getGroupId())) {
          portalGroups.add(group);
          break;
        }
      }
    }

    return Collections.unmodifiableList(portalGroups);
  }

  /**
   * Fetches the bytes of the item synchronously.
   *
   * @return a byte array of item data
   * @throws IOException if the request fails
   */
  private byte[] fetchDataBytes() throws IOException {
    w itemRequest = new w(mPortal, mCorePortalItem.k());
    return itemRequest.a();
  }

  /**
   * Fetches the item bytes asynchronously and passes the result on to the pending load request from the
   * CorePortalItem.
   *
   * @return a future of the byte array of item data
   */
  private ListenableFuture<byte[]> loadBytesAsync() {
    // This is the load path. It fetches with the w request, while fetchDataBytesAsync fetches the
    // item's data with the p request.
    final com.esri.arcgisruntime.internal.a.c<byte[]> task = new com.esri.arcgisruntime.internal.a.c<>(
        new Callable<byte[]>() {
          @Override
          public byte[] call() throws IOException {
            return fetchDataBytes();
          }
        }
    );
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] bytes = null;
        Throwable exception = null;
        try {
          bytes = task.get();
        } catch (Exception e) {
          exception = com.esri.arcgisruntime.internal.a.a.a(e);
        }

        // The pending request is taken and cleared before it is completed, so a request that
        // arrives next starts fresh.
        final CoreRequest request = mLoadRequestFromCorePortalItem;
        mLoadRequestFromCorePortalItem = null;

        // mJavaCorePortalChild is given the outcome before the core request is completed.
        mJavaCorePortalChild.a(exception);

        // finally trigger CoreRequest callback
        if (!request.g()) {
          request.a(bytes, exception);
        }

        // always call done
        request.b();
      }
    });

    com.esri.arcgisruntime.internal.a.h.a().execute(task);

    return task;
  }

  /**
   * Updates the PortalItem in a portal.
   *
   * @param staged json used to update the item content, may be null
   * @throws IOException if the item update fails.
   */
  private void postItemData(String staged) throws IOException {
    // create request to update the PortalItem
    ab itemUpdate = new ab(mPortal, this, staged);

    // check for success
    if (!itemUpdate.a().b()) {
      throw new IOException("Bad response to portal item update request");
    }
  }

  /**
   * Fetch request for updated sharing status for this portal item.
   *
   * <p><em>Implementation Note:</em> This method does not update the access property of this portal item.</p>
   *
   * @return {@link aj}
   * @throws IOException if the portal server was not reachable or had an error
   */
  private aj fetchSharingStatus() throws IOException {
    // fetch the new sharing info
    ai sharingGet = new ai(mPortal, this);
    return sharingGet.d();
  }
}
