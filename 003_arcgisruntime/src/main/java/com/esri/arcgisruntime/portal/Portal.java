package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.common.ResourceCleaner;
import com.esri.arcgisruntime.internal.common.TaskExecutors;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.portal.JavaCorePortal;
import com.esri.arcgisruntime.internal.portal.PortalJson;
import com.esri.arcgisruntime.internal.requests.PendingRequest;
import com.esri.arcgisruntime.internal.requests.RequestHandler;
import com.esri.arcgisruntime.internal.util.DictionaryUtils;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtils;
import com.esri.arcgisruntime.internal.io.handler.request.portal.GroupSearchRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.GroupSearchResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemSearchRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.ItemSearchResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.StringRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserRequest;
import com.esri.arcgisruntime.internal.jni.CorePortal;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.security.AuthenticationManager2;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.internal.security.CredentialChangedDispatcher;
import com.esri.arcgisruntime.internal.security.FxCredentialChangedDispatcher;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Represents an ArcGIS Portal that hosts maps (web maps and scenes), apps, groups, and other GIS resources as portal
 * items.
 *
 * <p>To access a ArcGIS Portal, you must load it. Once the portal is loaded, you can access its information as well
 * as the information associated with the currently signed-in user.</p>
 *
 * <p>Once the portal is loaded, you can browse and query for portal items and groups from it.</p>
 *
 * <p>{@link PortalUser} provides more information on accessing user and group information from the portal.</p>
 *
 */
public final class Portal implements RemoteResource, Loadable {

  /**
   * Provides constants describing the type of ArcGIS Portal.
   */
  public enum Mode {
    /**
     * The portal is a single organization where access to the organization is controlled by an external system
     */
    @SerializedName("singletenant")
    SINGLE_TENANT("singletenant"),
    /**
     * The portal is a multi-tenant environment that allows any organization to sign up. This is applicable to ArcGIS
     * Online
     */
    @SerializedName("multitenant")
    MULTI_TENANT("multitenant");

    private final String mMode;

    Mode(String mode) {
      mMode = mode;
    }

    @Override
    public String toString() {
      // Returns the same string that Gson reads and writes for this constant, such as
      // "singletenant".
      return mMode;
    }
  }

  /**
   * Provides constants describing the login type for a portal.
   */
  public enum LoginType {
    /**
     * Means the portal uses client certificates for login.
     */
    CLIENT_CERTIFICATE,
    /**
     * Means the portal uses OAuth login.
     */
    OAUTH,
    /**
     * Means the portal uses a username and password login.
     */
    USERNAME_PASSWORD,
    /**
     * Means the login type is unknown.
     */
    UNKNOWN
  }

  // Maximum number of results fetched by the fetch methods
  private static final int FETCH_METHOD_RESULTS_LIMIT = 25;

  private final CorePortal mCorePortal;
  private final JavaCorePortal mJavaCorePortal;

  private final LoadableDelegate mLoadableInner;

  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  private Credential mCredential;
  private PortalInfo mPortalInfo;
  private PortalUser mPortalUser;

  private RequestConfiguration mRequestConfiguration;
  private final boolean mLoginRequired;

  private final List<CredentialChangedDispatcher> mCredentialChangedRunners = new CopyOnWriteArrayList<>();

  private final String mPortalUrl;
  private final String mSharingUrl;

  /**
   * Creates a Portal from a given portal URL.
   *
   * @param portalUrl root URL of the ArcGIS Portal or ArcGIS Online.
   * @throws NullPointerException if {@code portalUrl} is {@code null}
   */
  public Portal(String portalUrl) {
    this(portalUrl, false);
  }

  /**
   * Creates a Portal from a given portal URL. If {@code loginRequired} is {@code true}, it indicates that the portal
   * system's sign-in screen appears when a layer or service requires a user to log in so that shared maps or web maps
   * are secure. The portal can be an on-premises ArcGIS Portal, ArcGIS Online, or the ArcGIS Online Federal Portal
   * (AGOF).
   *
   * @param portalUrl     root URL of the ArcGIS Portal or ArcGIS Online
   * @param loginRequired {@code true} if login is required; {@code false} otherwise
   * @throws NullPointerException if {@code portalUrl} is {@code null}
   */
  public Portal(String portalUrl, boolean loginRequired) {
    this(portalUrl, loginRequired, null, true);
  }

  /**
   * This constructor is private so that a simple cache can be used to enable one-to-one mapping between the C++ object
   * and the Java wrapper. By doing this identity equality (obj1 == obj2) can be used in place of equals
   * (obj1.equals(obj2)).
   *
   * @param portalUrl      the URL of the portal
   * @param loginRequired  whether login is required
   * @param corePortal     a previously instantiated CorePortal object
   * @param shouldBeCached whether the wrapper object should be cached or not
   */
  private Portal(String portalUrl, boolean loginRequired, CorePortal corePortal, boolean shouldBeCached) {
    Preconditions.checkNotNull(portalUrl, "portalUrl");
    mPortalUrl = StringUtils.normalizeUrl(portalUrl);
    mLoginRequired = loginRequired;
    mSharingUrl = mPortalUrl + "/sharing/rest";

    // set up the Loadable variables
    mJavaCorePortal = new JavaCorePortal();
    // When the core load needs a request, authentication is started on the executor, and the core
    // request is tied to that future through a PendingRequest.
    mLoadableInner = new LoadableDelegate(this, mJavaCorePortal,
        new RequestRequiredListener() {
          @Override
          public void requestRequired(CoreRequest request) {
            // start the authentication process
            ListenableFuture<Void> future = startAuthentication();
            PendingRequest pendingRequest = new PendingRequest(request, future, mPendingRequests);
            pendingRequest.submit();
          }
        });

    // A null core means a new native portal is created; the cache callback passes the existing one
    // instead.
    if (corePortal == null) {
      this.mCorePortal = new CorePortal(mPortalUrl);
    } else {
      this.mCorePortal = corePortal;
    }

    this.mCorePortal.setRequestRequiredCallbackListener(mCorePortalRequestRequiredCallbackListener);

    // Both public constructors pass true, so every Portal built by callers is registered against
    // its CorePortal. createFromInternal then returns that same instance, which allows identity
    // comparison.
    if (shouldBeCached) {
      WRAPPER_CACHE.put(this, this.mCorePortal);
    }
  }

  public static Portal createFromInternal(CorePortal corePortal) {
    // A null core maps to null; otherwise, the cached wrapper or a newly created one is returned.
    return corePortal != null ? WRAPPER_CACHE.getWrapper(corePortal) : null;
  }

  /**
   * Returns {@code true} if login is required, {@code false} otherwise.
   *
   * @return {@code true} if login is required, {@code false} otherwise
   */
  public boolean isLoginRequired() {
    return mLoginRequired;
  }

  /**
   * Sets the portal credentials. For example, for a secured ArcGIS Portal, you can set the credential to challenge the
   * user for username and password. An exception is raised if the credentials cannot be set while the portal is being
   * loaded asynchronously.
   *
   * @param credential to challenge the user for username and password
   */
  @Override
  public void setCredential(Credential credential) {
    Preconditions.checkNotNull(credential, "credential");

    // Evaluated before mCredential is replaced, so it compares the old value against the new one.
    // Setting an equal credential again raises no event.
    boolean shouldDispatchCredChanged =
        mCredential == null || !mCredential.equals(credential);

    // Must run before the assignment. If it throws IllegalStateException, the previous credential
    // stays in place and no event is sent.
    checkCredentialChangeAllowed(credential);

    mCredential = credential;

    if (shouldDispatchCredChanged && !mCredentialChangedRunners.isEmpty()) {
      CredentialChangedEvent event = new CredentialChangedEvent(this, mCredential);

      // The list is a CopyOnWriteArrayList, so listeners added or removed during dispatch do not
      // disturb this loop.
      for (CredentialChangedDispatcher dispatcher : mCredentialChangedRunners) {
        dispatcher.dispatch(event);
      }
    }
  }

  /**
   * Returns the portal credential, or {@code null} if not set. For example, the credential for a secured ArcGIS Portal
   * to challenge the user for username and password.
   *
   * @return portal credential, or {@code null} if not set
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Returns the organizational / portal settings.
   *
   * @return organizational / portal settings
   */
  public PortalInfo getPortalInfo() {
    return mPortalInfo;
  }

  /**
   * Returns a PortalUser with information, such as title, folders, groups, and items for the currently signed in user.
   *
   * @return the PortalUser
   */
  public PortalUser getUser() {
    return mPortalUser;
  }

  /**
   * Returns the service location of the portal sharing instance.
   *
   * @return url to the service location
   */
  public String getSharingUrl() {
    return applyAllSsl(mSharingUrl);
  }

  /**
   * Returns the service location of the portal instance, e.g.
   * http://www.arcgis.com. When a Portal object is constructed, the URI string specified is standardized by prepending
   * http/https if necessary and stripping off any trailing slashes. This URI is then returned by this method.
   *
   * @return service location of the portal
   */
  @Override
  public String getUri() {
    return applyAllSsl(mPortalUrl);
  }

  /**
   * Sets the request configuration.
   *
   * @param requestConfiguration request configuration
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the request configuration.
   *
   * @return the request configuration
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Adds a credential changed listener.
   *
   * @param credentialChangedListener the credential changed listener
   */
  public void addCredentialChangedListener(CredentialChangedListener credentialChangedListener) {
    Preconditions.checkNotNull(credentialChangedListener, "credentialChangedListener");

    mCredentialChangedRunners.add(new FxCredentialChangedDispatcher(credentialChangedListener));
  }

  /**
   * Removes a credential changed listener.
   *
   * @param credentialChangedListener the credential changed listener to be removed
   */
  public boolean removeCredentialChangedListener(CredentialChangedListener credentialChangedListener) {
    Preconditions.checkNotNull(credentialChangedListener, "credentialChangedListener");

    for (CredentialChangedDispatcher dispatcher : mCredentialChangedRunners) {
      // Removes only the first dispatcher wrapping this exact listener object. A listener added
      // twice needs two removals.
      if (dispatcher.getListener() == credentialChangedListener) {
        return mCredentialChangedRunners.remove(dispatcher);
      }
    }

    return false;
  }

  /**
   * Synchronously fetches the <code>LoginType</code> for a specified <code>url</code>.
   *
   * @param url the URL to determine the <code>LoginType</code>
   * @return the <code>LoginType</code>
   * @throws IOException if <code>url</code> is invalid
   */
  private static LoginType getLoginType(String url) throws IOException {
    final AuthenticationType type = RequestUtils.getAuthenticationType(url, false);
    // NONE and TOKEN both need a portal info request to tell OAuth apart from plain username and
    // password login.
    switch (type) {
      case NONE:
      case TOKEN:
        // Check if OAuth is supported
        if (new PortalInfoRequest(new Portal(url), null).execute().isSupportsOAuth()) {
          // Supports OAuth
          return LoginType.OAUTH;
        } else {
          // Username and password only
          return LoginType.USERNAME_PASSWORD;
        }
      case HTTP:
        // HTTP answered
        return LoginType.USERNAME_PASSWORD;
      case CERTIFICATE:
        // Requires mutual TLS/mTLS
        return LoginType.CLIENT_CERTIFICATE;
      default:
        // Unknown authentication type
        return LoginType.UNKNOWN;
    }
  }

  /**
   * Fetches a {@link LoginType} for the specified <code>url</code>.
   *
   * @param url the URL to fetch the <code>LoginType</code> for
   * @return the fetched <code>LoginType</code>
   * @throws NullPointerException if the given <code>url</code> is <code>null</code>
   */
  public static ListenableFuture<LoginType> fetchLoginTypeForUrlAsync(String url) {
    Preconditions.checkNotNull(url, "url");

    Callable<LoginType> callback = new Callable<LoginType>() {
      private LoginType loadLoginType() throws IOException {
        // Runs on the executor thread, so an IOException reaches the caller through the returned
        // future.
        return getLoginType(url);
      }

      @Override
      public LoginType call() throws Exception {
        return loadLoginType();
      }
    };

    ListenableFutureTask<LoginType> task = new ListenableFutureTask<>(callback);
    TaskExecutors.getExecutor().execute(task);

    return task;
  }

  // Loads the basemaps from the portal. This is accessed by a public method through a task.
  private List<Basemap> loadBasemaps() throws IOException {
    List<Basemap> basemapsList = new ArrayList<>(FETCH_METHOD_RESULTS_LIMIT);
    // Makes sure the portal is loaded before mPortalInfo is read.
    PortalJson.ensureLoaded(this);

    String groupQuery = mPortalInfo.getBasemapGalleryGroupQuery();

    // No gallery query in the portal info yields an empty list.
    if (groupQuery != null) {
      List<PortalGroup> groupList = queryGroups(new PortalQueryParameters(groupQuery)).getResults();

      if (groupList.size() > 0) {
        PortalQueryParameters params = new PortalQueryParameters();
        // Only the first matching group is used as the basemap gallery; its web maps are capped at
        // 25.
        params.setQuery(PortalItem.Type.WEBMAP, groupList.get(0).getGroupId(), null);
        params.setLimit(FETCH_METHOD_RESULTS_LIMIT);
        PortalQueryResultSet<PortalItem> itemResultSet = queryItems(params);

        for (PortalItem item : itemResultSet.getResults()) {
          basemapsList.add(new Basemap(item));
        }
      }
    }
    // Callers receive a read-only list; an unmatched group query gives an empty one.
    return Collections.unmodifiableList(basemapsList);
  }

  /**
   * Asynchronously fetches basemaps from a Portal. The portal's basemap group is queried for web maps. The web maps are
   * then used to create basemaps which are returned. If a basemap group isn't returned from portal info, or the basemap
   * group name doesn't exist, then this list will be empty.
   *
   * @return list of fetched basemaps
   */
  public ListenableFuture<List<Basemap>> fetchBasemapsAsync() {

    ListenableFutureTask<List<Basemap>> task =
        new ListenableFutureTask<>(
            new Callable<List<Basemap>>() {
              @Override
              public List<Basemap> call() throws IOException {
                return loadBasemaps();
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Loads featured groups of the portal. This is accessed by a public method through a task.
  private List<PortalGroup> loadFeaturedGroups() throws IOException {
    List<PortalGroup> groupsList = new ArrayList<>(FETCH_METHOD_RESULTS_LIMIT);
    PortalJson.ensureLoaded(this);
    List<String> queryList = mPortalInfo.getFeaturedGroupsQueries();
    for (String query : queryList) {
      List<PortalGroup> featuredGroups =
          queryGroups(new PortalQueryParameters(query, (FETCH_METHOD_RESULTS_LIMIT - groupsList.size()))).getResults();
      groupsList.addAll(featuredGroups);
      // Stops querying once 25 groups are gathered, so later queries are not sent.
      if (groupsList.size() >= FETCH_METHOD_RESULTS_LIMIT) {
        break;
      }
    }
    return Collections.unmodifiableList(groupsList);
  }

  /**
   * Asynchronously fetches the featured groups from the portal. Sequentially queries portal info featured group queries
   * until the maximum of 25 is reached and returns them. If portal info featured group queries aren't returned from
   * portal info, or the queries don't exist, then this list will be empty.
   *
   * @return list of fetched featured groups
   */
  public ListenableFuture<List<PortalGroup>> fetchFeaturedGroupsAsync() {

    ListenableFutureTask<List<PortalGroup>> task =
        new ListenableFutureTask<>(
            new Callable<List<PortalGroup>>() {
              @Override
              public List<PortalGroup> call() throws IOException {
                return loadFeaturedGroups();
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Loads featured item queries from the portal and fetches the items from them. This is accessed by a public method
  // through a task.
  private List<PortalItem> loadFeaturedItems() throws IOException {
    PortalJson.ensureLoaded(this);

    // obtain the query string contained by mPortalInfo
    String featuredItemsQuery = mPortalInfo.getFeaturedItemsGroupQuery();
    List<PortalItem> featuredItemsList;

    if (featuredItemsQuery == null) {
      // the group query string was not retrieved successfully or doesn't exist return an empty list
      featuredItemsList = new ArrayList<>(0);
    } else {
      // query the portal group using the assigned query string
      featuredItemsList = loadGroupItems(featuredItemsQuery);
    }

    return Collections.unmodifiableList(featuredItemsList);
  }

  /**
   * Asynchronously fetches the featured items from the portal. The featured group query from the portal info is used to
   * query for a group, whose items are then queried and returned. If a featured items group query isn't returned from
   * portal info, or the group query name doesn't exist, then this list will be empty.
   *
   * @return list of fetched featured items
   */
  public ListenableFuture<List<PortalItem>> fetchFeaturedItemsAsync() {

    ListenableFutureTask<List<PortalItem>> task =
        new ListenableFutureTask<>(
            new Callable<List<PortalItem>>() {
              @Override
              public List<PortalItem> call() throws IOException {
                return loadFeaturedItems();
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Loads the home page featured content from the portal
  private List<PortalItem> loadHomePageFeaturedContent() throws IOException {
    PortalJson.ensureLoaded(this);

    // obtain the query string contained by mPortalInfo
    String featuredContentQuery = mPortalInfo.getHomePageFeaturedContentGroupQuery();
    List<PortalItem> featuredContentList;

    if (featuredContentQuery == null) {
      // the group query string was not retrieved successfully or doesn't exist return an empty list
      featuredContentList = new ArrayList<>(0);
    } else {
      // query the portal group using the assigned query string
      featuredContentList = loadGroupItems(featuredContentQuery);
    }

    return Collections.unmodifiableList(featuredContentList);
  }

  /**
   * Asynchronously fetches the home page featured content from the portal. Queries the group that corresponds to the
   * home page featured content query in the returned {@link PortalInfo}. If this group isn't found, the list will be
   * empty.
   *
   * @return list of fetched items
   */
  public ListenableFuture<List<PortalItem>> fetchHomePageFeaturedContentAsync() {

    ListenableFutureTask<List<PortalItem>> task =
        new ListenableFutureTask<>(
            new Callable<List<PortalItem>>() {
              @Override
              public List<PortalItem> call() throws IOException {
                return loadHomePageFeaturedContent();
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Loads the result set for a query related to portal items. Can also be used to fetch subsequent results.
  private PortalQueryResultSet<PortalItem> queryItems(PortalQueryParameters queryParams) throws IOException {
    PortalJson.ensureLoaded(this);

    // build the search query to submit to the server
    Map<String, String> searchQuery = buildQueryMap(queryParams, true);

    // call the ItemSearchRequest using the search query
    ItemSearchResponse itemSearchResponse = new ItemSearchRequest(this, searchQuery).execute();

    // create the nextParams for the new PortalQueryResultSet
    PortalQueryParameters nextParams = queryParams.withNextStart(itemSearchResponse.getNextStart());

    // create the PortalQueryResultSet using the response from ItemSearchRequest
    return new PortalQueryResultSet<>(queryParams, nextParams, itemSearchResponse.getTotal(),
        itemSearchResponse.getResults());
  }

  /**
   * Asynchronously fetches portal items from the portal using the specified {@link PortalQueryParameters}. If a query
   * returns no results an empty list is returned. User need to be logged in to access non-public items.
   *
   * @param queryParameters query parameters
   * @return list of result items
   * @throws NullPointerException if the given <code>queryParameters</code> is <code>null</code>
   */
  public ListenableFuture<PortalQueryResultSet<PortalItem>> findItemsAsync(final PortalQueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    ListenableFutureTask<PortalQueryResultSet<PortalItem>> task =
        new ListenableFutureTask<>(
            new Callable<PortalQueryResultSet<PortalItem>>() {
              @Override
              public PortalQueryResultSet<PortalItem> call() throws IOException {
                return queryItems(queryParameters);
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Loads the result set for a query related to Portal Groups. Can also be used to fetch subsequent results.
  private PortalQueryResultSet<PortalGroup> queryGroups(PortalQueryParameters queryParams) throws IOException {
    PortalJson.ensureLoaded(this);

    // build the search query to submit to the server
    Map<String, String> searchQuery = buildQueryMap(queryParams, false);

    // call the GroupSearchRequest using the search query
    GroupSearchResponse groupSearchResponse = new GroupSearchRequest(this, searchQuery).execute();

    // create the nextParams for the new PortalQueryResultSet
    PortalQueryParameters nextParams = queryParams.withNextStart(groupSearchResponse.getNextStart());

    // create the PortalQueryResultSet using the response from GroupSearchRequest
    PortalQueryResultSet<PortalGroup> resultSet = new PortalQueryResultSet<>(queryParams, nextParams,
        groupSearchResponse.getTotal(), groupSearchResponse.getResults());

    // Each returned group is linked back to this portal.
    for (PortalGroup group : resultSet.getResults()) {
      group.setPortal(this);
    }

    return resultSet;
  }

  /**
   * Asynchronously fetches groups from the portal using the specified {@link PortalQueryParameters}. If the query
   * returns no results an empty list is returned.
   *
   * @param queryParameters query parameters
   * @return list of result groups
   * @throws NullPointerException if the given <code>queryParameters</code> is <code>null</code>
   */
  public ListenableFuture<PortalQueryResultSet<PortalGroup>> findGroupsAsync(
      final PortalQueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    ListenableFutureTask<PortalQueryResultSet<PortalGroup>> task =
        new ListenableFutureTask<>(
            new Callable<PortalQueryResultSet<PortalGroup>>() {
              @Override
              public PortalQueryResultSet<PortalGroup> call() throws IOException {
                return queryGroups(queryParameters);
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Sends a POST request to the given URL and returns the response text.
  private String postRequest(String requestUrl) throws IOException {
    PortalJson.ensureLoaded(this);

    return new StringRequest(this, requestUrl, true).getText();
  }

  /**
   * Asynchronously submits a POST request to the given URL of the portal.
   *
   * @param requestUrl URL of the service to post the parameters to
   * @return string containing result of the POST request
   */
  public ListenableFuture<String> postRequestAsync(final String requestUrl) {

    ListenableFutureTask<String> task =
        new ListenableFutureTask<>(
            new Callable<String>() {
              @Override
              public String call() throws IOException {
                return postRequest(requestUrl);
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Sends a GET request to the given URL and returns the response text.
  private String sendRequest(String requestUrl) throws IOException {
    PortalJson.ensureLoaded(this);

    return new StringRequest(this, requestUrl, false).getText();
  }

  /**
   * Asynchronously submits a GET request to the given URL of the portal.
   *
   * @param requestUrl URL to get the response from
   * @return string containing result of the GET request
   */
  public ListenableFuture<String> sendRequestAsync(final String requestUrl) {

    ListenableFutureTask<String> task =
        new ListenableFutureTask<>(
            new Callable<String>() {
              @Override
              public String call() throws IOException {
                return sendRequest(requestUrl);
              }
            });

    TaskExecutors.getExecutor().execute(task);
    return task;
  }

  // Caches the portal credential in the credential cache instance so that it can be shared throughout the runtime,
  // unless an equal credential (or one with the same username) is already cached for the URL.
  private synchronized void cacheCredential(String url, Credential credential) {
    CredentialCacheImpl cache = CredentialCacheImpl.getInstance();

    // A null key comes from getCredentialKey when the portal URL is malformed; nothing is cached
    // then.
    if (url != null) {
      final CredentialCacheImpl.CredentialEntry existingCredentialEntry = cache.getEntry(url);

      // For user credentials, only the username is compared. Re-caching the same username with a
      // different password therefore leaves the existing entry in place, while a different
      // username replaces it.
      if (credential instanceof UserCredential) {
        // We can have multiple certifiedCredentials for the same host, use username to
        // distinguish because we don't want to spam the cache with duplicate portal cred requests but we
        // must allow the user to change and replace username fields if needed.
        if (existingCredentialEntry == null
            || !credential.getUsername().equals(existingCredentialEntry.getCredential().getUsername())) {
          cache.addCredential(url, credential);
        }
      } else {
        // Other credential types are replaced only when they are not equal to the cached one.
        if (existingCredentialEntry == null || !credential.equals(existingCredentialEntry.getCredential())) {
          cache.addCredential(url, credential);
        }
      }
    }
  }

  /**
   * Returns the load status of the portal.
   *
   * @return the load status of the portal
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Returns the portal's load error.
   *
   * @return load error, or <code>null</code> if portal successfully loaded
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return ArcGISRuntimeException.createFromInternal(mJavaCorePortal.getError());
  }

  /**
   * Cancels the portal loading process.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Loads the portal asynchronously.
   */
  @Override
  public void loadAsync() {
    // Caching the credential under the portal's key before loading makes it the cache entry's
    // credential. From then on, checkCredentialChangeAllowed rejects replacing it until it is
    // found INVALID.
    if (mCredential != null) {
      cacheCredential(getCredentialKey(mPortalUrl), mCredential);
    }

    mLoadableInner.loadAsync();
  }

  /**
   * Retries loading the portal asynchronously.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Adds a done loading listener.
   *
   * @param listener a done loading listener
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Removes a done loading listener.
   *
   * @param listener a done loading listener
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a load status changed listener.
   *
   * @param listener a load status changed listener
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a load status changed listener.
   *
   * @param listener a load status changed listener
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  // Allows access to the JavaCorePortal that holds the load state
  JavaCorePortal getJavaCorePortal() {
    return mJavaCorePortal;
  }

  // Allows access to the CorePortal in order to convert the Java wrapper to the C++ object
  public CorePortal getInternal() {
    return mCorePortal;
  }

  // Returns a default locale string for the current set locale
  private String getLocaleString() {
    Locale locale = Locale.getDefault();

    if (locale != null) {
      String lang = locale.getLanguage();
      String country = locale.getCountry();

      // Yields a tag such as "en-US". It yields null when the language or the country is blank,
      // such as for a language-only locale.
      return StringUtils.isNotEmpty(lang.trim()) && StringUtils.isNotEmpty(country.trim())
          ? (lang + '-' + country) : null;
    }

    return null;
  }

  /**
   * Order matters here. HTTP and certificate challenges are resolved first, because portal info
   * cannot be fetched without them. Portal info is then fetched, because its access level decides
   * whether a token challenge is needed. The user is fetched last, once a credential exists.
   */
  private void authenticate() throws IOException {
    AuthenticationType authPrivateForHttp = null;
    String credKey = getCredentialKey(mPortalUrl);

    try {
      AuthenticationType authFedForPortal = RequestUtils.getFederatedAuthenticationType(getUri());

      // check HTTP authentication on portal
      authPrivateForHttp = RequestUtils.getAuthenticationType(getUri(), true);
      if (authPrivateForHttp == AuthenticationType.HTTP && mCredential == null) {
        // try loading an existing credential from the cache
        loadCachedCredential();
        if (mCredential == null) {
          // User credential to be set
          issueChallenge(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE,
              new HttpResponseException(401, "Unauthorized access"));
        }
      } else if (authPrivateForHttp == AuthenticationType.CERTIFICATE && authFedForPortal == null
          && mCredential == null) {
        // Client certificate to be set
        issueChallenge(AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE,
            new HttpResponseException(403, "Forbidden"));
      }
      // Load the portal information after ensuring authentication has been established
      mPortalInfo = fetchPortalInfo();
      ResourceCleaner.cleanup();
    } catch (IOException ex) {
      // remove bad credential from cache
      if (mCredential != null && credKey != null) {
        CredentialCacheImpl.getInstance().removeCredential(credKey, mCredential);
      }

      // rethrow exception
      throw ex;
    }

    // Token based portal without a credential
    if (authPrivateForHttp == AuthenticationType.TOKEN && mCredential == null) {
      // Only issue a challenge if the credential is not set and the server is private
      if (mPortalInfo.getAccess() == PortalInfo.Access.PRIVATE || mLoginRequired) {
        // try loading an existing credential from the cache
        loadCachedCredential();
        if (mCredential == null) {
          OAuthConfiguration configuration = null;
          try {
            // A malformed portal URL is treated like an unregistered OAuth configuration, which
            // falls back to a username and password challenge.
            configuration = AuthenticationManager.getOAuthConfiguration(mPortalUrl);
          } catch (MalformedURLException ignored) {
          }

          AuthenticationChallenge.Type type = AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;
          // An OAuth challenge needs both server support and a registered client configuration.
          if (mPortalInfo.isSupportsOAuth() && configuration != null) {
            // OAuth credential to be set
            type = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
          }
          issueChallenge(type, RequestUtils.createTokenRequiredException());
        }
        // Portal info is fetched again so that it reflects what the newly set credential can see.
        mPortalInfo = fetchPortalInfo();
        ResourceCleaner.cleanup();
      }
    }

    if (mCredential != null) {
      mPortalUser = fetchPortalUser();

      // if this a user credential then at least make sure the username is set
      if (mCredential.getUsername() == null && mCredential instanceof UserCredential) {
        ((UserCredential) mCredential).setUsername(mPortalUser.getUsername());
      }
    }
  }

  // Delegate method used for authentication challenges to issue one if a credential wasn't set
  private ListenableFuture<Void> startAuthentication() {
    Callable<Void> callback = new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        authenticate();
        return null;
      }
    };

    final ListenableFutureTask<Void> listenableTask = new ListenableFutureTask<>(callback);

    // Reports the outcome to the core load state. On success, the throwable stays null and
    // completeLoad receives null. An ExecutionException is unwrapped to its cause.
    listenableTask.addDoneListener(
        new Runnable() {
          @Override
          public void run() {
            Throwable throwable = null;

            // Get the result of the finished task
            try {
              listenableTask.get();
            } catch (Exception e) {
              if (e instanceof ExecutionException) {
                throwable = e.getCause();
              } else {
                throwable = e;
              }
            }

            // We don't want the cancellation exceptions
            if (!(throwable instanceof CancellationException)) {
              mJavaCorePortal.completeLoad(throwable);
            }
          }
        });

    TaskExecutors.getExecutor().execute(listenableTask);
    return listenableTask;
  }

  // Sets any cached credentials for valid portal URLs.
  private void loadCachedCredential() throws IOException {
    String cacheKey = RequestUtils.getCacheKey(new URL(mPortalUrl));
    CredentialCacheImpl.CredentialEntry entry = CredentialCacheImpl.getInstance().getEntry(cacheKey);
    Credential credential = null;

    if (entry != null) {
      // Validation of a cached entry is coordinated on the entry's monitor. The first caller to
      // find it UNDETERMINED and not validating claims it by setting validating and takes its
      // credential to try. Later callers wait until the claimant's outcome is recorded.
      synchronized (entry) {
        // only validate the cred if it hasn't been validated, and no other one is validating if we are holding it
        // we will alert the monitor when we finish validating
        if (entry.getValidity() == CredentialCacheImpl.CredentialCacheValidity.UNDETERMINED && !entry.isValidating()) {
          entry.setValidating(true);
          credential = entry.getCredential();
        } else {
          // block and wait for the validation to occur before continuing
          while (entry.getValidity() == CredentialCacheImpl.CredentialCacheValidity.UNDETERMINED
              && entry.isValidating()) {
            try {
              // wait releases the entry's monitor while blocked. An interrupt is swallowed, and
              // the loop re-checks the condition, so the thread keeps waiting until validity is
              // decided or validation stops.
              entry.wait();
            } catch (InterruptedException ignored) {
            }
          }
          CredentialCacheImpl.CredentialCacheValidity validity = entry.getValidity();
          // Only a credential marked VALID is applied from the cache. An INVALID or still
          // UNDETERMINED entry leaves the portal without a credential.
          if (validity == CredentialCacheImpl.CredentialCacheValidity.VALID) {
            credential = entry.getCredential();
          } else if (validity == CredentialCacheImpl.CredentialCacheValidity.INVALID) {
            // If the portal credentials are invalid/expired remove from the cache
            CredentialCacheImpl.getInstance().removeCredential(cacheKey, mCredential);
          }
        }
      }
    }

    // if we have loaded a credential from the cache apply it
    if (credential != null) {
      // Going through setCredential runs the change check and notifies credential listeners,
      // unlike the direct assignments in issueChallenge.
      setCredential(credential);
    }
  }

  // Query the Portal Info from the relative URL
  private PortalInfo fetchPortalInfo() throws IOException {
    // Sends the default locale tag, or null when none can be formed.
    PortalInfo portalInfo = new PortalInfoRequest(this, getLocaleString()).execute();
    portalInfo.setPortal(this);

    return portalInfo;
  }

  // Query the Portal User from the relative URL
  private PortalUser fetchPortalUser() throws IOException {
    PortalUser portalUser = new UserRequest(this, null, null).execute();
    portalUser.setPortal(this);

    return portalUser;
  }

  // Returns the enforce all-ssl policy and secure the url if true.
  private String applyAllSsl(String url) {
    // Before portal info is loaded, or when all-SSL is off, the URL is returned unchanged. With
    // all-SSL on, an http URL is returned in its https form.
    boolean allSsl = mPortalInfo != null && mPortalInfo.isAllSsl();
    return allSsl ? RequestUtils.toHttps(url) : url;
  }

  // Loads group items from a particular query. Associated with the request for featured item and home page content.
  private List<PortalItem> loadGroupItems(String itemGroupQuery) throws IOException {
    // query the PortalGroups with this query string
    List<PortalGroup> headerPortalGroup = queryGroups(new PortalQueryParameters(itemGroupQuery)).getResults();
    // No matching group yields an empty list. Otherwise, only the first group's items are fetched,
    // up to 25.
    if (headerPortalGroup.size() == 0) {
      return new ArrayList<>(0);
    } else {
      // search query parameters for the group with our query
      PortalQueryParameters queryGroup = new PortalQueryParameters();
      queryGroup.setQueryForItemsInGroup(headerPortalGroup.get(0).getGroupId());
      queryGroup.setLimit(FETCH_METHOD_RESULTS_LIMIT);

      return queryItems(queryGroup).getResults();
    }
  }

  // Constructs a query map using the given query parameters.
  private Map<String, String> buildQueryMap(PortalQueryParameters queryParams, boolean isItemQuery) {
    // Searches are scoped to the portal's organization unless public search is requested. Before
    // portal info is loaded, no organization is applied.
    String orgId = mPortalInfo == null ? null : mPortalInfo.getOrganizationId();

    if (queryParams != null) {
      if (queryParams.isCanSearchPublic()) {
        orgId = null;
      }

      return queryParams.toMap(isItemQuery, orgId);
    }

    // A null parameters object yields a null map.
    return null;
  }

  // Throws if the current credential is cached for this portal and is pending validation or already valid.
  private void checkCredentialChangeAllowed(Credential credential) {
    String url = getCredentialKey(mPortalUrl);

    // A change is allowed when there is no current credential, when the new one is equal to it, or
    // when the portal URL gives no cache key.
    if (url != null && mCredential != null && !mCredential.equals(credential)) {
      CredentialCacheImpl.CredentialEntry entry = CredentialCacheImpl.getInstance().getEntry(url);

      if (entry != null) {
        // Identity comparison: the change is blocked only when the cached entry holds this exact
        // object, such as the one loadAsync cached. It is then blocked while its validity is
        // UNDETERMINED or VALID.
        if (entry.getCredential() == mCredential) {
          switch (entry.getValidity()) {
            case UNDETERMINED:
              throw new IllegalStateException("Credential already set and validation is pending");
            case VALID:
              throw new IllegalStateException("Credential already set and validated");
            case INVALID:
              break;
            default:
              // Reached only if CredentialCacheValidity gains a value not handled above.
              throw new UnsupportedOperationException("Unexpected CredentialCacheValidity");
          }
        }
      }
    }
  }

  // Returns a unique key for the portal URL to cache the credential.
  private String getCredentialKey(String url) {
    try {
      return RequestUtils.getCacheKey(new URL(url));
    } catch (MalformedURLException e) {
      // Returning null instead of throwing lets callers skip cache operations for a URL that
      // cannot be parsed.
      return null;
    }
  }

  // Call the authentication handler with a type of challenge that is needed
  private void issueChallenge(AuthenticationChallenge.Type challengeType, IOException exception) throws IOException {
    // A per-portal request configuration takes precedence over the global one.
    RequestConfiguration requestConfiguration = (mRequestConfiguration != null
        ? mRequestConfiguration
        : RequestConfiguration.getGlobalRequestConfiguration());

    if (requestConfiguration.isIssueAuthenticationChallenge()) {
      AuthenticationChallenge authChallenge = new AuthenticationChallenge(challengeType, exception, this, 0);
      AuthenticationChallengeResponse challengeResponse = AuthenticationManager2.handleChallenge(authChallenge);

      if (challengeResponse != null) {
        if (challengeResponse.getAction() == AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL) {
          // Assigns the field directly rather than calling setCredential. As a result,
          // checkCredentialChangeAllowed is not run and no CredentialChangedEvent is dispatched
          // for a credential supplied by a challenge.
          mCredential = (Credential) challengeResponse.getParam();
          return;
        } else if (challengeResponse.getAction()
            == AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT) {
          // store the client certificate credential
          mCredential = (Credential) challengeResponse.getParam();
          return;
        }
      }
    }

    // Reached when challenges are disabled, when the handler returns null, or when it returns any
    // other action. The caller's exception (401, 403 or token required) then propagates and fails
    // the authentication.
    throw exception;
  }

  // Creates the request handler and pushes a core request to it
  private void handleCoreRequest(CoreRequest request) {
    CoreStringDictionary stringDictionary = request.getParameters();
    try {
      ListenableFuture future = RequestHandler.handleRequest(request, this, request.getUri(),
          DictionaryUtils.toMap(stringDictionary), false, request.getHttpOperation() == HttpOperation.POST);
      PendingRequest pendingRequest = new PendingRequest(request, future, mPendingRequests);
      pendingRequest.submit();
    } finally {
      // Disposed in finally, so the native dictionary is released even if handleRequest throws.
      if (stringDictionary != null) {
        stringDictionary.dispose();
      }
    }
  }

  // The RequestRequiredListener for CorePortal
  private final RequestRequiredListener mCorePortalRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void requestRequired(CoreRequest request) {
      handleCoreRequest(request);
    }
  };

  // Creates a Java Portal wrapper for a CorePortal that has none yet.
  private static final WrapperCache.Callback<CorePortal, Portal> WRAPPER_CALLBACK = new WrapperCache.Callback<CorePortal, Portal>() {
    @Override
    public Portal createWrapper(CorePortal corePortal) {
      // Passes shouldBeCached as false so the constructor does not put this wrapper into
      // WRAPPER_CACHE itself. This wrapper is being created from within the cache's own lookup for
      // an existing CorePortal.
      Portal portal = new Portal(corePortal.getUrl(), false, corePortal, false);
      return portal;
    }
  };

  // Ensures one and only one Java Portal is assigned to a CorePortal and vice-versa.
  private static final WrapperCache<CorePortal, Portal> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);
}
