package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CallableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExceptionHelper;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.portal.JavaCorePortalChild;
import com.esri.arcgisruntime.internal.portal.PortalJson;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.JsonMapWrapper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.download.FileDownloadHelper;
import com.esri.arcgisruntime.internal.io.handler.request.portal.CommentsRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.CommentsResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemBytesRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemDataRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemGroupsRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemSharingResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemThumbnailRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ShareRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ShareResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UnshareRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UnshareResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UpdateItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserItemRequest;
import com.esri.arcgisruntime.internal.jni.CoreAccess;
import com.esri.arcgisruntime.internal.jni.CancelRequestCallback;
import com.esri.arcgisruntime.internal.jni.CoreCredentialRequest;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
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
 * A portal item backed by a native CorePortalItem. Loading is driven by two LoadableDelegates: the
 * public one wraps the native item, and a second one wraps a JavaCorePortalChild that fetches the
 * item's bytes whenever the native item asks for its own load.
 */
public final class PortalItem extends Item implements JsonSerializable {

  /**
   * Marker used to cut the thumbnail file name out of the thumbnail URI.
   */
  private static final String INFO_FOLDER = "/info/";
  private static final String EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID = "PortalItem must have a portal item ID";
  private final CorePortalItem mCorePortalItem;
  private final Portal mPortal;
  /**
   * Native requests still being serviced. Each PendingRequest is started against this list.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private String mUploadedThumbnailFileName;
  /**
   * Holds the helper for the most recent native file request.
   */
  private FileDownloadHelper mFileDownloadHelper;
  private List<String> mTypeKeywords;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  private final JavaCorePortalChild mJavaCorePortalChild;
  private final LoadableDelegate mJavaCorePortalChildLoadableImpl;
  private final LoadableDelegate mCorePortalItemLoadableImpl;
  /**
   * The native load request waiting on the child delegate, or null. Each completion path takes it
   * and clears it before answering, so only one path responds. It is volatile because those paths
   * run on other threads.
   */
  private volatile CoreRequest mLoadRequestFromCorePortalItem;
  private CancelRequestCallback mCoreCancelRequestCallbackListener = new CancelRequestCallback() {
    @Override
    public void onCancel() {
      mJavaCorePortalChildLoadableImpl.cancelLoad();
    }
  };

  public static PortalItem fromJson(String json, Portal portal) {
    Preconditions.checkNotNull(json, "json");
    Preconditions.checkNotNull(portal, "portal");

    return new PortalItem(portal, new CorePortalItem(json, portal.getInternal()));
  }

  @Override public String toJson() {
    return mCorePortalItem.toJson();
  }

  /**
   * Gets all unknown key value pair json values during json deserialization.
   *
   * @return json unknown object
   */
  @Override public Map<String, Object> getUnknownJson() {
    // The unknown-JSON view is built once and cached. The unsupported-JSON view below is rebuilt
    // on every call.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new JsonMapWrapper(mCorePortalItem.getUnknownJson()));
    }
    return mUnknownJson;
  }

  /**
   * Gets all unsupported json.
   *
   * @return unsupported json
   */
  @Override public Map<String, Object> getUnsupportedJson() {
    return Collections.unmodifiableMap(new JsonMapWrapper(mCorePortalItem.getUnsupportedJson()));
  }

  private PortalItem(Portal portal, CorePortalItem corePortalItem) {
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(corePortalItem, "corePortalItem");

    mPortal = portal;
    mCorePortalItem = corePortalItem;
    setCoreItem(mCorePortalItem);
    mJavaCorePortalChild = new JavaCorePortalChild();
    mJavaCorePortalChild.setParentPortal(portal.getJavaCorePortal());
    // Fired when the child delegate needs data. The previous load error is cleared before the item
    // bytes are fetched again. The PendingRequest keeps the native request tracked in
    // mPendingRequests.
    mJavaCorePortalChildLoadableImpl = new LoadableDelegate(this, mJavaCorePortalChild, new RequestRequiredListener() {
      @Override public void requestRequired(CoreRequest request) {
        mJavaCorePortalChildLoadableImpl.setLoadError(null);
        ListenableFuture future = fetchLoadData();
        new PendingRequest(request, future, mPendingRequests).start();
      }
    });

    // Runs when the child delegate finishes loading. A failed load while a native load request is
    // still held, for example after a cancel, answers that request with the error and releases it.
    // A request still held in any other state throws.
    mJavaCorePortalChildLoadableImpl.setInternalDoneLoadingListener(new Runnable() {
      @Override public void run() {
        if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.FAILED_TO_LOAD &&
            mLoadRequestFromCorePortalItem != null) {
          ArcGISRuntimeException error = mJavaCorePortalChildLoadableImpl.getLoadError();
          CoreRequest coreRequest = mLoadRequestFromCorePortalItem;
          mLoadRequestFromCorePortalItem = null;
          if (!coreRequest.isCanceled()) {
            // A user-defined failure wraps the real exception, so the native side is handed the
            // cause rather than the wrapper.
            if (error.getErrorCode() == CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()) {
              coreRequest.handleResponse(null, error.getCause());
            } else {
              coreRequest.handleResponse(null, error);
            }
          }
          // The request is disposed even when it was canceled and got no response.
          coreRequest.dispose();
        } else if (mLoadRequestFromCorePortalItem != null) {
          throw new IllegalStateException("Unexpected state in JavaCorePortalChild internal done loading listener");
        }
      }
    });

    // Routes each request from the native item by request type and URI. File requests go to a
    // download helper, some credential requests go through the generic request handler, "/data" is
    // served from fetchData, and everything else is the item load.
    mCorePortalItemLoadableImpl = new LoadableDelegate(this, mCorePortalItem, new RequestRequiredListener() {
      @Override public void requestRequired(CoreRequest request) {

        if (request instanceof CoreFileRequest) {
          mFileDownloadHelper = new FileDownloadHelper((CoreFileRequest) request, mPortal);
          ListenableFuture future = RequestHandler.handleFileRequest((CoreFileRequest) request, mFileDownloadHelper);
          new PendingRequest(request, future, mPendingRequests).start();
        } else if (request instanceof CoreCredentialRequest) {
          // Lower-casing with Locale.ENGLISH keeps the suffix checks independent of the default
          // locale.
          String requestUri = request.getUri().toLowerCase(Locale.ENGLISH);
          // Related items, thumbnails and resources are forwarded with the request's own
          // parameters. POST is used only when the native request asks for it.
          if (requestUri.endsWith("/relateditems") || requestUri.contains("/info/thumbnail/") ||
              requestUri.endsWith("/resources")) {
            CoreStringDictionary parameters = request.getParameters();
            try {
              ListenableFuture future = RequestHandler
                  .handleRequest(request, mPortal, request.getUri(), CollectionConverter.toMap(parameters), false,
                      request.getHttpOperation() == HttpOperation.POST);
              new PendingRequest(request, future, mPendingRequests).start();
            } finally {
              if (parameters != null) {
                parameters.dispose();
              }
            }
          } else if (requestUri.endsWith("/data")) {
            ListenableFuture<byte[]> future = fetchRequestData(request);
            new PendingRequest(request, future, mPendingRequests).start();
          } else {
            // Any other credential request is treated as the native item's own load. It is routed
            // through the child delegate so that its load, retry and cancel rules apply.
            switch (mJavaCorePortalChildLoadableImpl.getLoadStatus()) {
            case NOT_LOADED:
            case FAILED_TO_LOAD:
              if (mLoadRequestFromCorePortalItem != null) {
                // A request left over from an earlier attempt is released before it is replaced.
                mLoadRequestFromCorePortalItem.dispose(); // dispose of old load request
              }
              mLoadRequestFromCorePortalItem = request;
              // Cancelling this native request cancels the child delegate's load.
              mLoadRequestFromCorePortalItem.setCancelRequestCallback(mCoreCancelRequestCallbackListener);
              // A failed child delegate is restarted with retryLoadAsync rather than loadAsync.
              if (mJavaCorePortalChildLoadableImpl.getLoadStatus() == LoadStatus.NOT_LOADED) {
                mJavaCorePortalChildLoadableImpl.loadAsync();
              } else {
                mJavaCorePortalChildLoadableImpl.retryLoadAsync();
              }
              break;
            // A loaded child delegate should never see another load request from the native item.
            case LOADED:
            default:
              throw new IllegalStateException("Unexpected load request from CorePortalItem");
            }
          }
        } else {
          // Request types other than file and credential requests are rejected.
          throw new UnsupportedOperationException("Not implemented");
        }
      }
    });
  }

  /**
   * Creates a new PortalItem with the given item ID from the given portal.
   *
   * @param portal the portal corresponding to the item
   * @param itemId the portal item ID
   */
  public PortalItem(Portal portal, String itemId) {
    this(portal, createCorePortalItem(portal, itemId));
  }

  /**
   * Creates a new PortalItem with the given item type and optional properties from the given portal.
   *
   * @param portal the portal corresponding to the item
   * @param type the type of item (must be WEBMAP or FEATURE_COLLECTION)
   * @param title the item's title
   * @param description the item's description
   * @param snippet the item's snippet
   * @param tags the item's tags
   */
  public PortalItem(Portal portal, PortalItem.Type type, String title, String description, String snippet,
      Iterable<String> tags) {

    // The delegating constructor runs first, so a null portal is rejected before type or title are
    // checked.
    this(portal, createCorePortalItem(portal));
    Preconditions.checkNotNull(type, "type");
    Preconditions.checkNotNull(title, "title");

    // Create portal item of type web map or feature collection
    if (type != PortalItem.Type.WEBMAP && type != PortalItem.Type.FEATURE_COLLECTION) {
      throw new IllegalArgumentException("Type of portal item to add must be WEBMAP or FEATURE_COLLECTION");
    }

    mCorePortalItem.setType(EnumConverter.convert(type));
    mCorePortalItem.setTitle(title);
    if (description != null) {
      mCorePortalItem.setDescription(description);
    }
    if (snippet != null) {
      mCorePortalItem.setSnippet(snippet);
    }

    if (tags != null) {
      CoreVector coreVector = CollectionConverter.toCoreVector(tags, String.class);
      mCorePortalItem.setTags(coreVector);
      // The native tag vector is released once the tags have been set.
      coreVector.dispose();
    }
  }

  public static PortalItem createFromInternal(CorePortalItem corePortalItem) {
    // A null native item maps to null rather than throwing.
    return (corePortalItem != null) ?
        new PortalItem(Portal.createFromInternal(corePortalItem.getPortal()), corePortalItem) :
        null;
  }

  private static CorePortalItem createCorePortalItem(Portal portal, String itemId) {
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotNull(itemId, "itemId");

    return new CorePortalItem(portal.getInternal(), itemId);
  }

  private static CorePortalItem createCorePortalItem(Portal portal) {
    Preconditions.checkNotNull(portal, "portal");

    return new CorePortalItem(portal.getInternal());
  }

  /**
   * Gets the access level for this item.
   *
   * @return the access level to this portal item
   */
  public Access getAccess() {
    return EnumConverter.convert(mCorePortalItem.getAccess());
  }

  /**
   * Gets the item's average rating.
   *
   * @return the average rating for this portal item
   */
  public float getAverageRating() {
    return mCorePortalItem.getAverageRating();
  }

  /**
   * Gets the item's access and use constraints.
   *
   * @return the access constraints for this portal item
   */
  public String getAccessAndUseConstraintsHtml() {
    return mCorePortalItem.getAccessAndUseConstraintsHtml();
  }

  /**
   * Gets the item's name.
   *
   * @return the item's name
   */
  public String getName() {
    return mCorePortalItem.getName();
  }

  /**
   * Gets the item's comment count.
   *
   * @return the number of comments attached to this portal item
   */
  public int getCommentCount() {
    return mCorePortalItem.getCommentCount();
  }

  /**
   * Gets the item's rating count.
   *
   * @return the number of ratings attached to this portal item
   */
  public int getRatingCount() {
    return mCorePortalItem.getRatingCount();
  }

  /**
   * Gets the item's view count.
   *
   * @return the number of views for this portal item
   */
  public int getViewCount() {
    return mCorePortalItem.getViewCount();
  }

  /**
   * Gets the item's owner.
   *
   * @return the owner of this portal item
   */
  public String getOwner() {
    return mCorePortalItem.getOwner();
  }

  /**
   * Gets the item's folder ID.
   *
   * @return the portal item folder ID
   */
  public String getFolderId() {
    return mCorePortalItem.getFolderId();
  }

  /**
   * Gets the item's Portal.
   *
   * @return the Portal for this portal item
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Gets the item's size.
   *
   * @return the size of the portal item
   */
  public long getSize() {
    return mCorePortalItem.getSize();
  }

  /**
   * Gets the item's thumbnail file name.
   *
   * @return the file name for the portal item thumbnail
   */
  public String getThumbnailFileName() {
    // A thumbnail name saved by the last successful item update takes precedence over the one in
    // the loaded thumbnail URI.
    if (mUploadedThumbnailFileName != null) {
      return mUploadedThumbnailFileName;
    } else {
      String thumbnailFileName = null;
      CoreLoadableImage thumbnail = mCorePortalItem.getThumbnail();
      if (thumbnail != null) {
        String thumbnailPath = thumbnail.getUri();
        if (thumbnailPath != null) {
          // The name is everything after the last "/info/". For example,
          // ".../items/42/info/thumbnail/a.png" gives "thumbnail/a.png".
          int infoFolderIndex = thumbnailPath.lastIndexOf(INFO_FOLDER);
          if (infoFolderIndex >= 0) {
            thumbnailFileName = thumbnailPath.substring(infoFolderIndex + INFO_FOLDER.length());
          }
        }
      }
      // A URI that ends in "/info/" yields an empty name, which is reported as null.
      return StringUtils.isEmpty(thumbnailFileName) ? null : thumbnailFileName;
    }
  }

  /**
   * Gets the item's type.
   *
   * @return the type of this portal item
   */
  public Type getType() {
    return EnumConverter.convert(mCorePortalItem.getType());
  }

  /**
   * Gets the item's type name.
   *
   * @return the type name of this portal item
   */
  public String getTypeName() {
    return mCorePortalItem.getTypeName();
  }

  /**
   * Gets the item's type keywords.
   *
   * @return then type keywords for this portal item
   */
  public List<String> getTypeKeywords() {
    // The wrapper over the native keyword list is created on first use and then reused.
    if (mTypeKeywords == null) {
      mTypeKeywords = new NativeVectorList<>(mCorePortalItem.getTypeKeywords());
    }

    return mTypeKeywords;

  }

  /**
   * Sets the item's access and use constraints.
   *
   * @param accessAndUseConstraintsHtml the access and use constraints
   */
  public void setAccessAndUseConstraintsHtml(String accessAndUseConstraintsHtml) {
    mCorePortalItem.setAccessAndUseConstraintsHtml(accessAndUseConstraintsHtml);
  }

  @Override protected InputStream fetchData() throws IOException {

    // Blocking call. The portal is loaded before the item data is requested.
    PortalJson.ensurePortalLoaded(mPortal);
    return new ItemDataRequest(mPortal, mCorePortalItem.getItemId()).getInputStream();

  }

  @Override public ListenableFuture<InputStream> fetchDataAsync() {

    // The item ID is checked on the caller's thread, so a missing ID throws here instead of
    // failing the future.
    validateItemId();

    CallableFuture<InputStream> future = new CallableFuture<>(new Callable<InputStream>() {
      @Override public InputStream call() throws IOException {
        return PortalItem.this.fetchData();
      }
    });

    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  /**
   * Feeds the item data to a native "/data" request. Any failure is unwrapped and passed along as
   * the response error. A canceled request gets no response.
   */
  private ListenableFuture<byte[]> fetchRequestData(final CoreRequest request) {
    final CallableFuture<byte[]> future = new CallableFuture<>(new Callable<byte[]>() {
      @Override public byte[] call() throws IOException {
        return FileUtils.readBytes(PortalItem.this.fetchData());
      }
    });
    future.addDoneListener(new Runnable() {
      @Override public void run() {
        byte[] responseData = null;
        Throwable exception = null;
        try {
          responseData = future.get();
        } catch (Exception e) {
          // The underlying exception is passed on rather than the wrapper that the future's get()
          // throws.
          exception = ExceptionHelper.unwrapException(e);
        }
        if (!request.isCanceled()) {
          request.handleResponse(responseData, exception);
        }
      }
    });
    AsyncExecutor.getInstance().execute(future);
    return future;
  }

  /**
   * When no thumbnail name is known yet, the whole item is loaded so the thumbnail URI is
   * available. Otherwise only the portal must be loaded. Returns null if there is still no name.
   */
  private byte[] fetchThumbnail() throws IOException {
    if (getThumbnailFileName() == null) {
      PortalJson.ensureItemLoaded(this);
    } else {
      PortalJson.ensurePortalLoaded(mPortal);
    }

    String itemId;
    byte[] data = null;
    String thumbnailFileName = getThumbnailFileName();
    if (StringUtils.isNotEmpty(thumbnailFileName)) {
      itemId = mCorePortalItem.getItemId();
      ItemThumbnailRequest itemThumbnailRequest = new ItemThumbnailRequest(mPortal, itemId, thumbnailFileName);
      data = itemThumbnailRequest.getBytes();
    }

    return data;
  }

  @Override public ListenableFuture<byte[]> fetchThumbnailAsync() {

    validateItemId();

    CallableFuture<byte[]> future = new CallableFuture<>(new Callable<byte[]>() {
      @Override public byte[] call() throws IOException {
        return PortalItem.this.fetchThumbnail();
      }
    });

    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  private List<PortalItemComment> fetchComments() throws IOException {
    PortalJson.ensurePortalLoaded(mPortal);
    CommentsRequest commentsRequest = new CommentsRequest(mPortal, mCorePortalItem.getItemId());
    CommentsResponse commentsResponse = commentsRequest.execute();
    return Collections.unmodifiableList(commentsResponse.getComments());

  }

  /**
   * Fetches the item's comments asynchronously. The ListenableFuture returned by this method
   * can also be canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   *
   * @return a list of comments for this portal item
   */
  public ListenableFuture<List<PortalItemComment>> fetchCommentsAsync() {
    validateItemId();

    CallableFuture<List<PortalItemComment>> future = new CallableFuture<>(new Callable<List<PortalItemComment>>() {
      @Override public List<PortalItemComment> call() throws IOException {
        return PortalItem.this.fetchComments();
      }
    });

    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  private PortalItemGroups fetchGroups() throws IOException {
    PortalJson.ensurePortalLoaded(mPortal);
    ItemGroupsRequest itemGroupsRequest = new ItemGroupsRequest(mPortal, mCorePortalItem.getItemId());
    return itemGroupsRequest.execute();
  }

  /**
   * Fetches a reference to the item's groups asynchronously. The ListenableFuture returned by this method
   * can also be canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   *
   * @return the groups that this portal item belongs to
   */
  public ListenableFuture<PortalItemGroups> fetchGroupsAsync() {
    validateItemId();

    // Create the background task
    CallableFuture<PortalItemGroups> future = new CallableFuture<>(new Callable<PortalItemGroups>() {
      @Override public PortalItemGroups call() throws IOException {
        return PortalItem.this.fetchGroups();
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  private void updateItemProperties() throws IOException {
    PortalJson.ensurePortalLoaded(mPortal);
    sendItemUpdate(null);
  }

  /**
   * Updates the item's properties on the Portal asynchronously. The ListenableFuture returned by this method
   * can also be canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   */
  public ListenableFuture<Void> updateItemPropertiesAsync() {
    validateItemId();
    // The license check also happens before any task is scheduled.
    PortalJson.checkLicense();

    // Create the background task
    CallableFuture<Void> future = new CallableFuture<>(new Callable<Void>() {
      @Override public Void call() throws IOException {
        PortalItem.this.updateItemProperties();
        return null;
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  /**
   * Synchronously updates the item's data on the Portal.
   *
   * @param jsonContent a string representing this portal item.
   */
  public void updateData(final String jsonContent) throws IOException {
    // Blocking call. It sends the given JSON as the item's data along with its properties.
    PortalJson.ensurePortalLoaded(mPortal);
    sendItemUpdate(jsonContent);

  }

  /**
   * Updates the item's data on the Portal asynchronously. The ListenableFuture returned by this method
   * can also be canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   *
   * @param jsonContent a string representing this portal item.
   */
  public ListenableFuture<Void> updateDataAsync(final String jsonContent) {

    validateItemId();
    PortalJson.checkLicense();

    // Create the background task
    CallableFuture<Void> future = new CallableFuture<>(new Callable<Void>() {
      @Override public Void call() throws IOException {
        PortalItem.this.updateData(jsonContent);
        return null;
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  /**
   * After sharing, the sharing info is fetched again so the local access level matches the server.
   */
  private void share(boolean everyone, boolean organization) throws IOException {
    PortalJson.ensureItemLoaded(this);
    ShareRequest everyoneOrgSharingRequest = new ShareRequest(mPortal, this, everyone, organization);
    everyoneOrgSharingRequest.execute();

    ItemSharingResponse itemSharingResponse = fetchSharingInfo();
    ItemSharingResponse.Sharing itemSharing = itemSharingResponse.getSharing();
    Access access = itemSharing.getAccess();
    setAccess(access);
  }

  /**
   * Shares this portal item with the whole organization or with the public. The ListenableFuture
   * returned by this method can also be canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   *
   * @param everyone whether to share with everyone
   * @param organization whether to share with your organization
   * @return ListenableFuture
   */
  public ListenableFuture<Void> shareWithAsync(final boolean everyone, final boolean organization) {
    validateItemId();
    PortalJson.checkLicense();

    // Create the background task
    CallableFuture<Void> future = new CallableFuture<>(new Callable<Void>() {
      @Override public Void call() throws IOException {
        share(everyone, organization);
        return null;
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  /**
   * Returns the group IDs that the server reports as successfully shared. These can be fewer than
   * were requested.
   */
  private List<String> shareWithIds(Iterable<String> groupIds) throws IOException {
    PortalJson.ensureItemLoaded(this);

    ShareRequest shareRequest = new ShareRequest(mPortal, this, groupIds);
    ShareResponse shareResponse = shareRequest.execute();

    ItemSharingResponse itemSharingResponse = fetchSharingInfo();
    ItemSharingResponse.Sharing itemSharing = itemSharingResponse.getSharing();
    Access access = itemSharing.getAccess();

    setAccess(access);
    return shareResponse.getGroupIds();
  }

  /**
   * Shares this portal item with a list of PortalGroups. The ListenableFuture returned by this method can also be
   * canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   *
   * @param groups the groups with which to share this item
   * @return the groups with which the item was shared
   */
  public ListenableFuture<List<PortalGroup>> shareWithGroupsAsync(final Iterable<PortalGroup> groups) {
    Preconditions.checkNotNull(groups, "groups");
    validateItemId();
    PortalJson.checkLicense();

    // Create the background task
    CallableFuture<List<PortalGroup>> future = new CallableFuture<>(new Callable<List<PortalGroup>>() {
      @Override public List<PortalGroup> call() throws IOException {
        // Groups are turned into IDs for the request and then mapped back to the caller's
        // PortalGroup objects.
        List<String> groupIds = getGroupIds(groups);
        List<String> successGroupIds = shareWithIds(groupIds);
        return PortalItem.this.filterGroups(groups, successGroupIds);
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  private List<String> unshareWithIds(Iterable<String> groupIds) throws IOException {
    PortalJson.ensureItemLoaded(this);

    UnshareRequest unshareRequest = new UnshareRequest(mPortal, this, groupIds);
    UnshareResponse shareResponse = unshareRequest.execute();

    ItemSharingResponse itemSharingResponse = fetchSharingInfo();
    ItemSharingResponse.Sharing itemSharing = itemSharingResponse.getSharing();
    Access access = itemSharing.getAccess();
    setAccess(access);
    return shareResponse.getGroupIds();
  }

  /**
   * Unshares this portal item with the specified groups. The ListenableFuture returned by this method
   * can also be canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   *
   * @param groups the groups with which to unshare this item from
   * @return the groups from which the item was unshared
   */
  public ListenableFuture<List<PortalGroup>> unshareGroupsAsync(final Iterable<PortalGroup> groups) {
    Preconditions.checkNotNull(groups, "groups");
    validateItemId();
    PortalJson.checkLicense();

    // Create the background task
    CallableFuture<List<PortalGroup>> future = new CallableFuture<>(new Callable<List<PortalGroup>>() {
      @Override public List<PortalGroup> call() throws IOException {
        List<String> groupIds = getGroupIds(groups);
        List<String> successGroupIds = unshareWithIds(groupIds);
        return PortalItem.this.filterGroups(groups, successGroupIds);
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  /**
   * First removes sharing with everyone and the organization. Then, if the item is still in any
   * groups, it is unshared from them, which also refreshes the access level. A null sharing block
   * leaves the local access level untouched.
   */
  private void unshare() throws IOException {

    PortalJson.ensureItemLoaded(this);
    ShareRequest shareRequest = new ShareRequest(mPortal, this, false, false);
    shareRequest.execute();

    ItemSharingResponse itemSharingResponse = fetchSharingInfo();
    ItemSharingResponse.Sharing itemSharing = itemSharingResponse.getSharing();
    if (itemSharing != null) {
      List<String> groupIds = itemSharing.getGroups();
      // With no groups left, only the access level needs refreshing.
      if (groupIds.size() > 0) {
        unshareWithIds(groupIds);
      } else {
        Access access = itemSharing.getAccess();
        setAccess(access);
      }
    }
  }

  /**
   * Unshares this portal item with all groups. The ListenableFuture returned by this method can also be
   * canceled using the {@link ListenableFuture#cancel(boolean) cancel} method.
   */
  public ListenableFuture<Void> unshareAsync() {

    validateItemId();
    PortalJson.checkLicense();

    // Create the background task
    CallableFuture<Void> future = new CallableFuture<>(new Callable<Void>() {
      @Override public Void call() throws IOException {
        PortalItem.this.unshare();
        return null;
      }
    });

    // Run the task
    AsyncExecutor.getInstance().execute(future);

    return future;
  }

  /**
   * The load status of the portal item.
   */
  @Override public LoadStatus getLoadStatus() {
    return mCorePortalItemLoadableImpl.getLoadStatus();
  }

  /**
   * The error encountered when attempting to load the portal item, or {@code null} if no error was encountered.
   */
  @Override public ArcGISRuntimeException getLoadError() {
    return mCorePortalItemLoadableImpl.getLoadError();
  }

  /**
   * Cancel asynchronous loading of this portal item, if it has started.
   */
  @Override public void cancelLoad() { mCorePortalItemLoadableImpl.cancelLoad(); }

  /**
   * Loads this portal item asynchronously.
   */
  @Override public void loadAsync() {
    mCorePortalItemLoadableImpl.loadAsync();
  }

  /**
   * Retries loading this portal item asynchronously.
   */
  @Override public void retryLoadAsync() {
    mCorePortalItemLoadableImpl.retryLoadAsync();
  }

  /**
   * Adds a listener which will be invoked when {@link #getLoadStatus() load status} changes
   * either to {@link LoadStatus#LOADED Loaded} (success), or {@link LoadStatus#FAILED_TO_LOAD Failed to load}.
   */
  @Override public void addDoneLoadingListener(Runnable listener) {
    mCorePortalItemLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a listener which will be invoked when the {@link #getLoadStatus() load status} changes
   * either to {@link LoadStatus#LOADED Loaded} (success), or {@link LoadStatus#FAILED_TO_LOAD Failed to load}.
   */
  @Override public boolean removeDoneLoadingListener(Runnable listener) {
    return mCorePortalItemLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener which will be invoked when load status changes.
   */
  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mCorePortalItemLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a listener which will be invoked when load status changes.
   */
  @Override public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mCorePortalItemLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  @Override public CorePortalItem getInternal() {
    return mCorePortalItem;
  }

  void setUploadedThumbnailFileName(String uploadedThumbnailFileName) {
    mUploadedThumbnailFileName = uploadedThumbnailFileName;
  }

  /**
   * An access value with no native equivalent leaves the current access level unchanged.
   */
  void setAccess(Access access) {
    CoreAccess coreAccess = EnumConverter.convert(access);
    if (coreAccess != null) {
      mCorePortalItem.setAccess(coreAccess);
    }
  }

  void setDescription2(String description) {
    mCorePortalItem.setItemDescription(description);
  }

  void setCredits(String credits) {
    mCorePortalItem.setCredits(credits);
  }

  void setSnippet2(String snippet) {
    mCorePortalItem.setItemSnippet(snippet);
  }

  /**
   * An item created without an ID, for example a new web map not yet saved, cannot be fetched,
   * shared or updated.
   */
  private void validateItemId() {
    if (StringUtils.isEmpty(mCorePortalItem.getItemId())) {
      throw new IllegalStateException(EXCEPTION_MSG_PORTAL_ITEM_MUST_HAVE_AN_ID);
    }
  }

  private List<String> getGroupIds(Iterable<PortalGroup> groups) {
    List<String> groupIds = new ArrayList<>();
    for (PortalGroup g : groups) {
      groupIds.add(g.getGroupId());
    }
    return groupIds;
  }

  /**
   * Keeps the order of the returned IDs and takes the first group that matches each one. IDs with
   * no matching group are dropped, and a repeated ID yields the group twice. The cost is IDs times
   * groups.
   */
  private List<PortalGroup> filterGroups(Iterable<PortalGroup> groups, List<String> groupIds) {
    List<PortalGroup> successGroups = new ArrayList<>();
    for (String groupId : groupIds) {
      for (PortalGroup d: groups) {
        if (groupId.equals(d.getGroupId())) {
          successGroups.add(d);
          break;
        }
      }
    }

    return Collections.unmodifiableList(successGroups);
  }

  /**
   * Blocking fetch of the raw item bytes. It does not load the portal first.
   */
  private byte[] fetchDataBytes() throws IOException {
    ItemBytesRequest itemBytesRequest = new ItemBytesRequest(mPortal, mCorePortalItem.getItemId());
    return itemBytesRequest.getBytes();
  }

  /**
   * Fetches the item bytes for a child-delegate load. The done listener clears
   * mLoadRequestFromCorePortalItem, reports the outcome to the child and, if a request was still
   * held, answers it unless it was canceled, and then disposes it.
   */
  private ListenableFuture<byte[]> fetchLoadData() {
    final CallableFuture<byte[]> future = new CallableFuture<>(new Callable<byte[]>() {
      @Override public byte[] call() throws IOException {
        return PortalItem.this.fetchDataBytes();
      }
    });
    future.addDoneListener(new Runnable() {
      @Override public void run() {
        byte[] responseData = null;
        Throwable exception = null;
        try {
          responseData = future.get();
        } catch (Exception e) {
          exception = ExceptionHelper.unwrapException(e);
        }
        CoreRequest coreRequest = mLoadRequestFromCorePortalItem;
        mLoadRequestFromCorePortalItem = null;
        mJavaCorePortalChild.onLoadCompleted(exception);
        if (coreRequest != null) {
          if (!coreRequest.isCanceled()) {
            coreRequest.handleResponse(responseData, exception);
          }
          coreRequest.dispose();
        }
      }
    });
    AsyncExecutor.getInstance().execute(future);
    return future;
  }

  private void sendItemUpdate(String jsonString) throws IOException {
    UpdateItemRequest updateItemRequest = new UpdateItemRequest(mPortal, this, jsonString);

    // A response that is not a success throws, and the stored thumbnail name is then left
    // unchanged.
    if (!updateItemRequest.sendRequest().isSuccess()) {
      throw new IOException("Bad response to portal item update request");
    }
    // Remembered so that getThumbnailFileName reports the thumbnail just uploaded.
    mUploadedThumbnailFileName = updateItemRequest.getUploadedThumbnailFileName();
  }

  private ItemSharingResponse fetchSharingInfo() throws IOException {
    UserItemRequest itemSharingRequest = new UserItemRequest(mPortal, this);
    return itemSharingRequest.execute();
  }

  /**
   * Types of access for a {@link PortalItem}.
   */
  public enum Access {
    PRIVATE("private"),
    ORGANIZATION("org"),
    PUBLIC("public"),
    SHARED("shared"),
    UNKNOWN("unknown");

    private final String mStringValue;

    private Access(String stringValue) {
      mStringValue = stringValue;
    }

    @Override public String toString() {
      return mStringValue;
    }
  }

  /**
   * Types of items represented in {@link PortalItem}.
   */
  public enum Type {

    WEBMAP("Web Map"), CITY_ENGINE_WEB_SCENE("CityEngine Web Scene"), WEB_SCENE("Web Scene"),
    VR_360_EXPERIENCE("360 VR Experience"),

    PRO_MAP("Pro Map"), FEATURE_SERVICE("Feature Service"), MAP_SERVICE("Map Service"),
    IMAGE_SERVICE("Image Service"),

    KML("KML"), KML_COLLECTION("KML Collection"), WMS("WMS"), WFS("WFS"), WMTS("WMTS"),

    FEATURE_COLLECTION("Feature Collection"), FEATURE_COLLECTION_TEMPLATE("Feature Collection Template"),

    GEODATA_SERVICE("Geodata Service"), GLOBE_SERVICE("Globe Service"),
    VECTOR_TILE_SERVICE("Vector Tile Service"), SCENE_SERVICE("Scene Service"),

    RELATIONAL_DATABASE_CONNECTION("Relational Database Connection"), GEOMETRY_SERVICE(
    "Geometry Service"), GEOCODING_SERVICE("Geocoding Service"), NETWORK_ANALYSIS_SERVICE(
    "Network Analysis Service"), GEOPROCESSING_SERVICE("Geoprocessing Service"), WORKFLOW_MANAGER_SERVICE(
    "Workflow Manager Service"),

    WEB_MAPPING_APPLICATION("Web Mapping Application"), MOBILE_APPLICATION(
    "Mobile Application"), CODE_ATTACHMENT("Code Attachment"), OPERATIONS_DASHBOARD_ADDIN(
    "Operations Dashboard Add In"), OPERATION_VIEW("Operation View"), OPERATIONS_DASHBOARD_EXTENSION(
    "Operations Dashboard Extension"),

    NATIVE_APPLICATION("Native Application"), NATIVE_APPLICATION_TEMPLATE(
    "Native Application Template"), NATIVE_APPLICATION_INSTALLER("Native Application Installer"),

    WORKFORCE_PROJECT("Workforce Project"),

    FORM("Form"),

    INSIGHTS_WORKBOOK("Insights Workbook"),

    INSIGHTS_MODEL("Insights Model"),

    INSIGHTS_PAGE("Insights Page"),

    DASHBOARD("Dashboard"),

    HUB_INITIATIVE("Hub Initiative"),

    HUB_SITE_APPLICATION("Hub Site Application"),

    HUB_PAGE("Hub Page"),

    APP_BUILDER_EXTENSION("AppBuilder Extension"), APP_BUILDER_WIDGET_PACKAGE("AppBuilder Widget Package"),

    SYMBOL_SET("Symbol Set"), COLOR_SET("Color Set"),

    SHAPEFILE("Shapefile"), FILE_GEODATABASE("File Geodatabase"), CSV("CSV"), CAD_DRAWING("CAD Drawing"),

    SERVICE_DEFINITION("Service Definition"),

    DOCUMENT_LINK("Document Link"), MICROSOFT_WORD("Microsoft Word"), MICROSOFT_POWERPOINT(
    "Microsoft Powerpoint"), MICROSOFT_EXCEL("Microsoft Excel"), PDF("PDF"), IMAGE("Image"), VISIO_DOCUMENT(
    "Visio Document"), IWORK_KEYNOTE("iWork Keynote"), IWORK_PAGES("iWork Pages"), IWORK_NUMBERS(
    "iWork Numbers"), REPORT_TEMPLATE("Report Template"),

    STATISTICAL_DATA_COLLECTION("Statistical Data Collection"), NET_CDF("netCDF"),

    MAP_DOCUMENT("Map Document"), MAP_PACKAGE("Map Package"), MOBILE_BASEMAP_PACKAGE(
    "Mobile Basemap Package"), MOBILE_MAP_PACKAGE("Mobile Map Package"), TILE_PACKAGE(
    "Tile Package"), VECTOR_TILE_PACKAGE("Vector Tile Package"), PROJECT_PACKAGE(
    "Project Package"), TASK_FILE("Task File"), ARCPAD_PACKAGE("ArcPad Package"),

    EXPLORER_MAP("Explorer Map"), GLOBE_DOCUMENT("Globe Document"), SCENE_DOCUMENT("Scene Document"),

    PUBLISHED_MAP("Published Map"),

    MAP_TEMPLATE("Map Template"), WINDOWS_MOBILE_PACKAGE("Windows Mobile Package"),

    LAYOUT("Layout"), PROJECT_TEMPLATE("Project Template"), LAYER("Layer"),

    LAYER_PACKAGE("Layer Package"), EXPLORER_LAYER("Explorer Layer"), SCENE_PACKAGE("Scene Package"),

    IMAGE_COLLECTION("Image Collection"), DESKTOP_STYLE("Desktop Style"), GEOPROCESSING_PACKAGE(
    "Geoprocessing Package"), GEOPROCESSING_PACKAGE_PRO_VERSION("Geoprocessing Package (Pro version)"), GEOPROCESSING_SAMPLE(
    "Geoprocessing Sample"), LOCATOR_PACKAGE("Locator Package"), RULE_PACKAGE(
    "Rule Package"), RASTER_FUNCTION_TEMPLATE("Raster function template"),

    ARCGIS_PRO_CONFIGURATION("ArcGIS Pro Configuration"),

    WORKFLOW_MANAGER_PACKAGE("Workflow Manager Package"),

    DESKTOP_APPLICATION("Desktop Application"), DESKTOP_APPLICATION_TEMPLATE(
    "Desktop Application Template"), CODE_SAMPLE("Code Sample"), DESKTOP_ADD_IN(
    "Desktop Add In"), EXPLORER_ADD_IN("Explorer Add In"), ARCGIS_PRO_ADD_IN("ArcGIS Pro Add In"),

    SQLITE_GEODATABASE("SQLite Geodatabase"),

    /**
     * Used for type names that match no other constant.
     */
    MAP_AREA("Map Area"), UNKNOWN("unknown");

    private String mType;

    private Type(String type) {
      mType = type;
    }

    @Override public String toString() {
      return mType;
    }
  }
}
