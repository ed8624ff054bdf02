package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.auth.CredentialChangedAdapter;
import com.esri.arcgisruntime.internal.auth.CredentialChangedListenerAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.PortalLoadHooks;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.jni.CorePortal;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.gson.PortalLoadable;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.internal.io.handler.request.portal.GroupSearchRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.GroupSearchResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.SearchRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.SearchResult;
import com.esri.arcgisruntime.internal.io.handler.request.portal.StringRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserRequest;
import com.esri.arcgisruntime.internal.portal.ResourceUtils;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * A representation of a portal. This includes the properties and resources associated with the portal. For example,
 * reference the associated organization through the {@link #getPortalInfo() portal info} object.
 * <p>
 * You can use this class's {@link #findItemsAsync(PortalQueryParameters) findItemsAsync()} method to find a collection
 * of portal items, or use {@link #findGroupsAsync(PortalQueryParameters) findGroupsAsync()} to search for portal groups
 * within this portal. If allowed to access the resource, a {@link PortalUser} is available.
 *
 * <h3>Initialization</h3>
 * <p>
 * To instantiate, specify the url to the portal. For example, for ArcGIS Online enter
 * "https://www.arcgis.com/". After instantiating, use the {@link #loadAsync()} to initialize it.
 * <p>
 * The {@link PortalInfo} object is available after the portal is loaded.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class Portal implements RemoteResource, Loadable {

  private final CorePortal mCorePortal;
  private final PortalLoadable mJavaCorePortal;

  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private final String mPortalUrl;
  private final String mSharingUrl;
  private final boolean mLoginRequired;
  private final CoreLoadableAdapter mLoadableInner;
  private final List<CredentialChangedAdapter> mCredentialChangedRunners = new CopyOnWriteArrayList<>();

  private Credential mCredential;
  private PortalInfo mPortalInfo;
  private PortalUser mPortalUser;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Instantiates an instance of this class with the given url.
   *
   * @param portalUrl the url to the portal
   * @throws NullPointerException if the {@code portalUrl} is {@code null}
   */
  public Portal(String portalUrl) {
    this(portalUrl, false);
  }

  /**
   * Instantiates an instance of this class with the given url. The {@code loginRequired} attribute can be used in
   * situations where you wish to block anonymous access to an application, so that no content could be displayed to an
   * unauthenticated user.
   *
   * @param portalUrl     the url to the portal
   * @param loginRequired true when the app requires a signed in account, otherwise false.
   * @throws NullPointerException if the {@code portalUrl} is {@code null}
   */
  public Portal(String portalUrl, boolean loginRequired) {
    this(portalUrl, loginRequired, null);
  }

  private Portal(String portalUrl, boolean loginRequired, CorePortal corePortal) {
    // The null check comes before normalize, so a null URL fails with the documented
    // NullPointerException.
    Preconditions.checkNotNull(portalUrl, "portalUrl");

    mPortalUrl = StringUtils.normalizeUrl(portalUrl);
    mLoginRequired = loginRequired;
    // The sharing URL is built once from the normalized portal URL; the SSL upgrade is applied
    // only when it is read.
    mSharingUrl = new StringBuilder(mPortalUrl).append("/sharing/rest").toString();

    mJavaCorePortal = new PortalLoadable();
    // Each time the core asks for a request, a fresh load task is started. The CoreRequestHandler
    // tracks it in mPendingRequests until it finishes.
    mLoadableInner = new CoreLoadableAdapter(this, mJavaCorePortal, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        ListenableFuture<Void> task = startLoadTask();

        // start the request and add it to the collection of requests
        new RequestDisposer(coreRequest, task, mPendingRequests).start();
      }
    });

    // Only createFromInternal supplies an existing core portal; the public constructors always
    // create a new one.
    if (corePortal == null) {
      mCorePortal = new CorePortal(mPortalUrl);
    } else {
      mCorePortal = corePortal;
    }
  }

  /**
   * The method returns a Portal object based on the internal CorePortal object passed in as a parameter.
   *
   * @param corePortal internal object that needs to be converted to the Portal
   * @return portal object, or {@code null} if {@code corePortal} is {@code null}
   * @exclude
   */
  public static Portal createFromInternal(CorePortal corePortal) {
    // A null core portal yields a null Portal rather than an exception.
    Portal portal = null;
    if (corePortal != null) {
      portal = new Portal(corePortal.getURL(), false, corePortal);
    }

    return portal;
  }

  /**
   * Returns true if login is required for this object.
   *
   * @return true if login is required.
   */
  public boolean isLoginRequired() {
    return mLoginRequired;
  }

  @Override
  public void setCredential(Credential credential) {
    Preconditions.checkNotNull(credential, "credential");

    // determine if the credential is new or not
    boolean credentialChanged = mCredential == null || !mCredential.equals(credential);
    mCredential = credential;

    // fire credential changed if the new user credential is different from the existing one
    if (credentialChanged && !mCredentialChangedRunners.isEmpty()) {
      final CredentialChangedEvent event = new CredentialChangedEvent(this, mCredential);
      for (CredentialChangedAdapter adapter : mCredentialChangedRunners) {
        adapter.onCredentialChanged(event);
      }
    }
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Gets the portal info. The portal info contains general portal metadata.
   * <p>
   * If the {@code PortalInfo} is {@code null} call {@link #retryLoadAsync()} to reload the portal info (and
   * any other properties that have not been populated).
   */
  public PortalInfo getPortalInfo() {
    return mPortalInfo;
  }

  /**
   * Gets the signed in user information for this {@code Portal}.
   * <p>
   * <em>Note:</em> The user is only fetched when a credential with a user name is set on this portal through
   * {@link #setCredential(Credential)}.
   */
  public PortalUser getUser() {
    return mPortalUser;
  }

  /**
   * Gets the sharing endpoint for the portal.
   */
  public String getSharingUrl() {
    return toSslUrlIfRequired(mSharingUrl);
  }

  @Override
  public String getUri() {
    return toSslUrlIfRequired(mPortalUrl);
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    // A null configuration means the global request configuration applies to authentication
    // challenges.
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Adds the {@code credentialChangedListener}
   *
   * @param credentialChangedListener to add
   */
  public void addCredentialChangedListener(CredentialChangedListener credentialChangedListener) {
    Preconditions.checkNotNull(credentialChangedListener, "credentialChangedListener");

    CredentialChangedAdapter adapter = new CredentialChangedListenerAdapter(credentialChangedListener);
    mCredentialChangedRunners.add(adapter);
  }

  /**
   * Removes the {@code credentialChangedListener} which was previously added to {@link #addCredentialChangedListener(CredentialChangedListener)}.
   *
   * @param credentialChangedListener to remove
   * @return {@code true} if the listener was removed, {@code false} otherwise.
   */
  public boolean removeCredentialChangedListener(CredentialChangedListener credentialChangedListener) {
    Preconditions.checkNotNull(credentialChangedListener, "credentialChangedListener");

    // find the adapter that corresponds to the passed-in listener
    for (CredentialChangedAdapter adapter : mCredentialChangedRunners) {
      // Matching is by identity with the wrapped listener. A listener added twice has two
      // adapters, and each call removes only one of them.
      if (adapter.getListener() == credentialChangedListener) {

        // the first matching adapter is removed
        return mCredentialChangedRunners.remove(adapter);
      }
    }

    return false;
  }

  /**
   * Determines the {@link LoginType} that the provided Url requires.
   *
   * @param url to fetch
   * @return the login type
   * @throws IOException if an error occurs while accessing the URL
   */
  private static LoginType determineLoginType(String url) throws IOException {
    LoginType loginType;

    AuthenticationType authType = RestAuthHelper.fetchAuthType(url, false);
    switch (authType) {
      case CERTIFICATE:
        loginType = LoginType.CLIENT_CERTIFICATE;
        break;
      case HTTP:
        loginType = LoginType.USERNAME_PASSWORD;
        break;
      case TOKEN:
      // TOKEN and NONE cannot tell OAuth from user name and password on their own. A throwaway
      // Portal fetches the portal info without a locale to decide.
      case NONE: {
        // we have to check if the portal supports OAuth to know the type of login required
        Portal portal = new Portal(url);
        PortalInfoRequest portalInfoRequest = new PortalInfoRequest(portal, null, null);
        PortalInfo portalInfo = portalInfoRequest.performRequest();

        loginType = portalInfo.isSupportsOAuth() ? LoginType.OAUTH : LoginType.USERNAME_PASSWORD;
      }
      break;
      default:
        // Any authentication type other than the four handled above maps to UNKNOWN.
        loginType = LoginType.UNKNOWN;
        break;
    }

    return loginType;
  }

  /**
   * Identifies the type of authentication that a URL requires. This is useful if you are building a UI and need to know
   * whether the login type required is a token-based login, oauth login, etc.
   *
   * @param url url to check.
   * @return the type of authentication that the url requires.
   * @throws NullPointerException if {@code url} is {@code null}
   */
  public static ListenableFuture<LoginType> fetchLoginTypeForUrlAsync(final String url) {
    Preconditions.checkNotNull(url, "url");

    ListenableFutureTask<LoginType> task = new ListenableFutureTask<>(new Callable<LoginType>() {
      @Override
      public LoginType call() throws IOException {
        return determineLoginType(url);
      }
    });

    // The lookup runs on the shared executor. Network errors surface through the returned future
    // rather than being thrown here.
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Queries for all Portal Items matching the passed {@code queryParameters}.
   *
   * @param queryParameters specify query filtering to perform on the search to narrow the search, filter, and sort the
   *                        results.
   * @return the result set of the query
   * @throws IOException if the query fails
   */
  private PortalQueryResultSet<PortalItem> queryItems(PortalQueryParameters queryParameters) throws IOException {
    // ensure that the portal is loaded so that we get the OrganizationId
    // parameter which is needed by the PortalItemSearchRequest
    ResourceUtils.ensureLoaded(this);

    // buildQueryMap reads mPortalInfo, so it must follow ensureLoaded. Otherwise the organization
    // id would be missing from the search. The next page's parameters come from the server's next
    // start value.
    Map<String, String> searchParams =
        buildQueryMap(queryParameters, /* forItems */ true);

    // execute the query
    SearchResult queryResult = new SearchRequest(this, searchParams).performRequest();

    // fill in the query parameters
    PortalQueryParameters nextQueryParameters = queryParameters.withNextStart(queryResult.getNextStart());

    // and return the results
    return new PortalQueryResultSet<>(queryParameters, nextQueryParameters, queryResult.getResults(),
        queryResult.getTotal());
  }

  /**
   * Queries for all Portal Items matching the passed {@code queryParameters}. Check {@link PortalQueryResultSet} for
   * all returned metadata. <br>
   * Get the next set of results by passing in the returned {@code PortalQueryResultSet#getNextQueryParameters} and
   * query again.<br>
   * You don't need to load the {@link Portal} object to query.
   *
   * @param queryParameters specify query filtering to perform on the search to narrow the search, filter, and sort the
   *                        results.
   * @return a future representing the result set of the query
   * @throws NullPointerException if {@code queryParameters} is {@code null}
   */
  public ListenableFuture<PortalQueryResultSet<PortalItem>> findItemsAsync(final PortalQueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    ListenableFutureTask<PortalQueryResultSet<PortalItem>> task = new ListenableFutureTask<>(
        new Callable<PortalQueryResultSet<PortalItem>>() {
          @Override
          public PortalQueryResultSet<PortalItem> call() throws IOException {
            return queryItems(queryParameters);
          }
        });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Queries for all Groups matching the passed {@code queryParameters}.
   *
   * @param queryParameters specify query filtering to perform on the search to narrow the search, filter, and sort the
   *                        results.
   * @return the result set of the query
   * @throws IOException if the query fails
   */
  private PortalQueryResultSet<PortalGroup> queryGroups(PortalQueryParameters queryParameters) throws IOException {
    // ensure that the portal is loaded so that we get the OrganizationId
    // parameter which is needed by the PortalGroupSearchRequest
    ResourceUtils.ensureLoaded(this);

    // The same load-before-build order as for items applies here, for the organization id.
    Map<String, String> searchParams =
        buildQueryMap(queryParameters, /* forItems */ false);

    // execute the request
    GroupSearchResponse queryResult = new GroupSearchRequest(this, searchParams).performRequest();

    // fill in the query parameters
    PortalQueryParameters nextQueryParameters = queryParameters.withNextStart(queryResult.getNextStart());

    PortalQueryResultSet<PortalGroup> queryResultSet = new PortalQueryResultSet<>(queryParameters,
        nextQueryParameters, queryResult.getResults(), queryResult.getTotal());

    // attach the portal to each portal group
    for (PortalGroup portalGroup : queryResultSet.getResults()) {
      // Each group gets a reference back to this portal before the result set is returned.
      portalGroup.setPortal(this);
    }

    // and return it
    return queryResultSet;
  }

  /**
   * Queries for all Groups matching the passed {@code queryParameters}. Check {@link PortalQueryResultSet} for all
   * returned metadata. <br>
   * Get the next set of results by passing in the returned {@code PortalQueryResultSet#getNextQueryParameters} and
   * query again.<br>
   * You don't need to load the {@link Portal} object to query.
   *
   * @param queryParameters specify query filtering to perform on the search to narrow the search, filter, and sort the
   *                        results.
   * @return a future representing the result set of the query
   * @throws NullPointerException if {@code queryParameters} is {@code null}
   */
  public ListenableFuture<PortalQueryResultSet<PortalGroup>> findGroupsAsync(final PortalQueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    ListenableFutureTask<PortalQueryResultSet<PortalGroup>> task = new ListenableFutureTask<>(
        new Callable<PortalQueryResultSet<PortalGroup>>() {
          @Override
          public PortalQueryResultSet<PortalGroup> call() throws IOException {
            return queryGroups(queryParameters);
          }
        });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Sends a POST request to the specified REST endpoint.
   *
   * @param url relative to portal URL, or absolute
   * @return the response of the POST request
   * @throws IOException if the request fails
   */
  private String postRequest(String url) throws IOException {
    // execute the request
    ResourceUtils.ensureLoaded(this);
    // The third argument selects POST. The portal is loaded first, so the request sees the loaded
    // portal state.
    return new StringRequest(this, url, true).getText();
  }

  /**
   * Sends an async POST request to the specified REST endpoint.
   *
   * @param requestUrl relative to portal URL, or absolute
   * @return a future representing the {@link String} response
   */
  public ListenableFuture<String> postRequestAsync(final String requestUrl) {
    // requestUrl is not null-checked here; any failure surfaces through the returned future.
    ListenableFutureTask<String> task = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return postRequest(requestUrl);
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Sends a GET request to the specified REST endpoint.
   *
   * @param url relative to portal URL, or absolute
   * @return the response of the GET request
   * @throws IOException if the request fails
   */
  private String sendRequest(String url) throws IOException {
    // execute the request
    ResourceUtils.ensureLoaded(this);
    // The same request as postRequest, but with false selecting GET.
    return new StringRequest(this, url, false).getText();
  }

  /**
   * Sends an async GET request to the specified REST endpoint.
   *
   * @param requestUrl relative to portal URL, or absolute
   * @return a future representing the {@link String} response
   */
  public ListenableFuture<String> sendRequestAsync(final String requestUrl) {
    ListenableFutureTask<String> task = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return sendRequest(requestUrl);
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    // The load error is whatever the done listener in startLoadTask recorded on the Java core
    // portal.
    return ArcGISRuntimeException.createFromInternal(mJavaCorePortal.getLoadError());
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
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Gets the internal core portal.
   *
   * @return the internal core portal
   * @exclude
   */
  public CorePortal getInternal() {
    return mCorePortal;
  }

  /**
   * Calling this returns the internal JavaCorePortal of this object.
   *
   * @exclude
   */
  PortalLoadable getJavaCorePortal() {
    return mJavaCorePortal;
  }

  /**
   * Calling this returns an CorePortal instance for this object.
   *
   * @return corePortal for this object
   * @exclude
   */
  CorePortal getCorePortal() {
    return mCorePortal;
  }

  /**
   * Fetches the locale string for the default locale.
   *
   * @return a string that represents the locale from the current default, hyphen separated. Possible null.
   */
  private String getLocaleString() {
    String localeString = null;
    Locale locale = Locale.getDefault();

    if (locale != null) {
      String language = locale.getLanguage();
      String country = locale.getCountry();
      // Both language and country must be non-blank. For example, en_US gives "en-US", while a
      // language-only locale gives null.
      if (StringUtils.isNotEmpty(language.trim()) && StringUtils.isNotEmpty(country.trim())) {
        localeString = language + '-' + country;
      }
    }

    return localeString;
  }

  /**
   * Authenticates the portal and then loads it. This should be called asynchronously as it will be blocking, waiting
   * on user input (when required).
   *
   * @throws IOException if user credential is required but one is not provided, or an auth challenge is not
   *                     resolved.
   */
  private void authenticateAndLoad() throws IOException {
    // Both lookups use getUri(), which is the https form only when a previous load left an all-SSL
    // portal info.
    AuthenticationType clientCertType = RestAuthHelper.getCachedAuthType(getUri());
    AuthenticationType urlAuthenticationType = RestAuthHelper.fetchAuthType(getUri(), mLoginRequired);

    // For HTTP-secured portals without a credential, a stored credential is tried before
    // challenging with a 401. For certificate-secured portals, the 403 challenge is issued only
    // while no client certificate type is known for the URL.
    if (urlAuthenticationType == AuthenticationType.HTTP && mCredential == null) {
      // try a stored credential first
      loadStoredCredential();

      if (mCredential == null) {
        handleAuthenticationChallenge(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE,
            new HttpResponseException(401, "Unauthorized access"));
      }
    } else if (urlAuthenticationType == AuthenticationType.CERTIFICATE && clientCertType == null) {
      // only asking the client certificate for the first time
      handleAuthenticationChallenge(AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE,
          new HttpResponseException(403, "Forbidden"));
    }

    // fetch the portal info
    mPortalInfo = fetchPortalInfo();

    // notify that the portal info has been fetched
    PortalLoadHooks.onPortalInfoFetched();

    // a token secured portal needs a credential when it is private or a login is required
    if (urlAuthenticationType == AuthenticationType.TOKEN && mCredential == null &&
        (mPortalInfo.getAccess() == PortalInfo.Access.PRIVATE || mLoginRequired)) {

      // load any saved credential
      loadStoredCredential();

      // This block runs only for token-secured portals that have no credential and are private or
      // require login. A stored credential is tried before any challenge, and the portal info is
      // fetched again afterwards so it reflects the signed-in view.
      if (mCredential == null) {
        OAuthConfiguration oAuthConfiguration = null;
        // A malformed portal URL is not fatal here. It leaves the OAuth configuration null, which
        // falls back to a user credential challenge.
        try {
          oAuthConfiguration = AuthenticationManager.getOAuthConfiguration(mPortalUrl);
        } catch (MalformedURLException mfe) {
          // handled by going on with a null oAuthConfiguration
        }

        AuthenticationChallenge.Type type = AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;
        // An OAuth challenge needs both server-side OAuth support and an OAuth configuration
        // registered for this portal URL.
        if (mPortalInfo.isSupportsOAuth() && oAuthConfiguration != null) {
          type = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
        }

        // If the challenge is not issued or not resolved, this throws and the load fails before
        // the second portal info fetch.
        handleAuthenticationChallenge(type, RestAuthHelper.createForbiddenError());
      }

      // fetch the portal info again, now with the credential
      mPortalInfo = fetchPortalInfo();
    }

    // fetch the user information
    if (mCredential != null && StringUtils.isNotEmpty(mCredential.getUsername())) {
      // The user is fetched only for a credential with a non-empty user name. Otherwise
      // mPortalUser keeps whatever value it already had, which is null before the first such load.
      mPortalUser = fetchUser();
    }
  }

  /**
   * Creates and starts the task that will load the portal.
   *
   * @return a ListenableFuture of type {@link Void} with load task.
   * @exclude
   */
  private ListenableFuture<Void> startLoadTask() {
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        authenticateAndLoad();
        return null;
      }
    });

    // Recording the load error happens in a done listener so it covers success, failure and
    // cancellation alike. An IOException from authenticateAndLoad arrives wrapped in
    // ExecutionException and is unwrapped to its cause.
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        // extracting cause from ExecutionException
        Throwable exception = null;
        try {
          task.get();
        } catch (Exception e) {
          exception = (e instanceof ExecutionException) ? e.getCause() : e;
        }

        // A cancelled load is not recorded as a load error. On success exception is still null,
        // and null is what gets passed to setError.
        if (!(exception instanceof CancellationException)) {
          // set exception as load error
          mJavaCorePortal.setUserDefinedFailure(exception);
        }
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Loads the credential when saved credential exists.
   */
  private void loadStoredCredential() throws IOException {
    // A portal URL that is not a valid URL throws MalformedURLException here, which fails the load
    // as an IOException.
    URL portalUrl = new URL(mPortalUrl);
    String credentialCacheKey = RestAuthHelper.getServerAddress(portalUrl);
    Credential storedCredential = null;
    final CredentialCacheImpl credentialCache = CredentialCacheImpl.getInstance();
    CredentialCacheImpl.CacheEntry cachedCredential = credentialCache.getCacheEntry(credentialCacheKey);

    if (cachedCredential != null) {
      //We need to synchronize the checking of validity
      //to stop multiple threads trying to check the cred at the same time
      //(we only want a single thread to check and cache the value)
      synchronized (cachedCredential) {
        // Only the first thread that finds the cached credential UNDETERMINED and not being
        // validated claims it. It sets the validating flag and tries the credential itself. Every
        // later thread takes the else branch and waits for the outcome instead of trying the same
        // credential in parallel.
        if (cachedCredential.getValidity() == CredentialCacheImpl.CredentialCacheValidity.UNDETERMINED && !cachedCredential.isValidating()) {
          //we have a stored cred which has not been checked,
          //so we'll try it,
          //set the 'in validation' flag
          cachedCredential.setValidating(true);
          storedCredential = cachedCredential.getCredential();
        } else {
          // wait() releases the cached credential's monitor while blocked. The loop re-checks
          // validity after every wakeup, because wait can return spuriously. An interrupt ends
          // the wait and fails the load.
          while (cachedCredential.getValidity() == CredentialCacheImpl.CredentialCacheValidity.UNDETERMINED && cachedCredential.isValidating()) {
            try {
              //wait for the cred to be validated
              //wait allows other threads to run while waiting
              cachedCredential.wait();
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
              throw new InterruptedIOException(e.getMessage());
            }
          }
          //if the cred is valid use it
          CredentialCacheImpl.CredentialCacheValidity validity = cachedCredential.getValidity();
          // After waiting, a VALID credential is reused and an INVALID one is evicted from the
          // cache. Any other state leaves storedCredential null, so no credential is applied.
          if (validity == CredentialCacheImpl.CredentialCacheValidity.VALID) {
            storedCredential = cachedCredential.getCredential();
          } else if (validity == CredentialCacheImpl.CredentialCacheValidity.INVALID) {
            //remove it from the cache
            credentialCache.removeCredential(credentialCacheKey, cachedCredential.getCredential());
          }
          //(we either use it or remove it)
        }
      }

      // setCredential runs outside the synchronized block, so credential-changed listeners never
      // run while this thread holds the cached credential's monitor.
      if (storedCredential != null) {
        setCredential(storedCredential);
      }
    }
  }

  /**
   * Fetches the info for this portal.
   *
   * @return the PortalInfo for this portal
   * @throws IOException if the request fails
   */
  private PortalInfo fetchPortalInfo() throws IOException {
    // The locale string may be null when the default locale lacks a language or country.
    PortalInfoRequest portalInfoRequest = new PortalInfoRequest(this, getLocaleString(), null);
    PortalInfo portalInfo = portalInfoRequest.performRequest();

    // attach this portal to the portal info
    portalInfo.setPortal(this);

    return portalInfo;
  }

  /**
   * Fetches the user that is associated with this portal's credential.
   *
   * @exclude
   */
  private PortalUser fetchUser() throws IOException {
    // create a user request
    UserRequest portalUserRequest = new UserRequest(this, null, null);

    // execute request
    PortalUser user = portalUserRequest.performRequest();

    // attach this portal to the resulting user
    user.attachPortal(this);

    return user;
  }

  private String toSslUrlIfRequired(String url) {
    // Until a portal info reporting all-SSL is loaded, URLs are returned unchanged. After that,
    // getUri and getSharingUrl return the SSL form.
    boolean requiresSsl = mPortalInfo != null && mPortalInfo.isAllSsl();
    return requiresSsl ? RestAuthHelper.toHttps(url) : url;
  }


  /**
   * Converts the provided queryParameters into the URL Query parameter map.
   *
   * @param queryParameters query parameters
   * @param searchItems     true when the query is for portal items, otherwise the query is assumed for portal groups.
   * @return map containing the query parameters
   */
  private Map<String, String> buildQueryMap(PortalQueryParameters queryParameters, boolean searchItems) {
    // A null queryParameters yields a null map; both public callers reject null before getting
    // here.
    Map<String, String> queryMap = null;

    // Before the portal info is loaded, the organization id is null and the search is not scoped
    // to an organization.
    String organizationId = (mPortalInfo == null) ? null : mPortalInfo.getOrganizationId();

    if (queryParameters != null) {
      // If search public is turned on, the organization id shall be null in the search request
      if (queryParameters.isCanSearchPublic()) {
        // A public search deliberately drops the organization id, so results are not restricted to
        // this organization.
        organizationId = null;
      }

      queryMap = queryParameters.createRequestParameters(searchItems, organizationId);
    }

    return queryMap;
  }

  /**
   * Issues an authentication challenge when the request configuration allows it, otherwise throws the given
   * exception.
   *
   * @param type the type of authentication challenge
   * @param ex   exception
   * @throws IOException the given exception, when the challenge is not issued or not resolved
   */
  private void handleAuthenticationChallenge(AuthenticationChallenge.Type type, IOException ex)
      throws IOException {

    // A per-portal request configuration overrides the global one. When neither allows challenges,
    // the given exception is thrown directly.
    boolean isRetryLoadEnabled = (mRequestConfiguration != null ? mRequestConfiguration :
        RequestConfiguration.getGlobalRequestConfiguration()).isIssueAuthenticationChallenge();

    if (isRetryLoadEnabled) {
      AuthenticationChallenge authenticationChallenge = new AuthenticationChallenge(type, ex, this, 0);

      // call the authentication challenge handler of the AuthenticationManager
      AuthenticationChallengeResponse authenticationChallengeResponse =
          AuthenticationManager.getAuthenticationChallengeHandler().handleChallenge(authenticationChallenge);

      if (authenticationChallengeResponse != null) {
        if (authenticationChallengeResponse.getAction() ==
            AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL) {
          // The credential is assigned directly rather than through setCredential, so no
          // CredentialChangedEvent is fired for it.
          mCredential = (Credential) authenticationChallengeResponse.getParam();
          return;
        } else if (authenticationChallengeResponse.getAction() ==
            AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT) {
          // A client certificate response leaves mCredential unchanged; the certificate is applied
          // outside this class.
          return;
        }
      }
    }

    // if the challenge was not issued or not resolved, throw the provided exception
    throw ex;
  }

  /**
   * Mode is used to indicate the type of data hosting organization managed by this portal.
   */
  public enum Mode {
    /**
     * Each constant's serialized name matches the string returned by toString.
     */
    @SerializedName("singletenant")
    SINGLE_TENANT("singletenant"),

    @SerializedName("multitenant")
    MULTI_TENANT("multitenant");

    private final String mMode;

    private Mode(String mode) {
      mMode = mode;
    }

    /**
     * Returns the {@code String} representation of the {@link Mode}
     *
     * @return the {@code String} representation
     */
    @Override
    public String toString() {
      return mMode;
    }
  }

  /**
   * LoginType is used to indicate the type of authentication that a URL requires, as determined by
   * {@link #fetchLoginTypeForUrlAsync(String)}.
   */
  public enum LoginType {
    /**
     * UNKNOWN covers any authentication type that determineLoginType does not map explicitly.
     */
    CLIENT_CERTIFICATE, OAUTH, USERNAME_PASSWORD, UNKNOWN
  }
}
