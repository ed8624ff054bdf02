/*
 * Classifies REST request failures and works out, per server address, which kind of authentication
 * a service needs. fetchAuthType turns the service URL into a server address with getServerAddress
 * and looks it up in the shared sAuthCache. On a miss it probes the service with f=json through
 * AuthenticatedRequest's response fetcher, handling self-signed certificate challenges and 301/302
 * redirects, then maps the outcome through checkJsonError and resolveAuthType. getCachedAuthType,
 * resolveAuthType and removeCachedAuthType read or change the same cache entries. The other
 * methods rewrite URLs, recognise token, session and permission errors in exceptions, and choose a
 * referer value.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;
import com.esri.arcgisruntime.internal.security.AuthenticationSettings;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * Helper class for common REST-based authentication functionality.
 */
public final class RestAuthHelper {

  /**
   * Shared by all threads and keyed by the address from getServerAddress, such as
   * host:6443/arcgis. fetchAuthType probes and writes while holding this object's lock, so only
   * one thread at a time probes for a missing entry.
   */
  private static final ServerContextCache<AuthenticationType> sAuthCache = new ServerContextCache<AuthenticationType>(4, 0.75f, 4);

  private static final String URL_SEPARATOR = "/";
  /**
   * Evaluates to "/sharing/rest"; it separates portal sharing paths from server services paths in
   * getServerAddress and getInfoUrl.
   */
  private static final String SHARING_REST = URL_SEPARATOR.concat("sharing" + URL_SEPARATOR + "rest");
  private static final String SERVICES = "services";
  private static final String MOBILE = "mobile";
  private static final String SHARING = "sharing";
  private static final String ARCGIS_OUTPUT = "arcgisoutput";
  private static final String ARCGIS_JOBS = "arcgisjobs";
  private static final String URL_PREFIX_HTTP = "http://";
  private static final String URL_PREFIX_HTTPS = "https://";
  private static final String ARCGIS_DOT_COM = "arcgis.com";

  /**
   * Returns the same URL value with preference to HTTPS scheme.
   * 
   * @param url The URL to translate to HTTPS scheme.
   * @return String value of the URL in HTTPS scheme.
   */
  public static String toHttps(String url) {
    String httpsUrl = url;
    if (url.startsWith(URL_PREFIX_HTTP)) {
      httpsUrl = URL_PREFIX_HTTPS + url.substring(URL_PREFIX_HTTP.length());
    } else if (!url.contains("://")) {
      httpsUrl = URL_PREFIX_HTTPS + url;
    }
    return httpsUrl;
  }

  protected static String toHttp(String url) {
    String httpUrl = url;
    if (url.startsWith(URL_PREFIX_HTTPS)) {
      httpUrl = URL_PREFIX_HTTP + url.substring(URL_PREFIX_HTTPS.length());
    } else if (!url.contains("://")) {
      httpUrl = URL_PREFIX_HTTP + url;
    }
    return httpUrl;
  }

  /**
   * JSON errors are judged by code together with message or details text, any SSL error counts,
   * and plain HTTP errors are judged by status alone. Every other exception type returns false.
   */
  protected static boolean isAuthenticationError(IOException e) {
    boolean isError = false;
    if (e instanceof JsonEmbeddedException) {
      int code = ((JsonEmbeddedException) e).getCode();
      String message = ((JsonEmbeddedException) e).getMessage();
      // Arrays.toString yields the text "null" for a null details array, so details is never null
      // here and the text checks simply fail to match.
      String details = Arrays.toString(((JsonEmbeddedException) e).getDetails());
      switch (code) {
        // A 200 code counts only when the message says not authorized and the details also mention
        // invalid credentials.
        case 200:
          if (message != null && message.toLowerCase().contains("not authorized") && details != null && details.toLowerCase().contains("invalid credentials")) {
            isError = true;
          }
          break;
        // For 400, either the token-generation message or one of the two details phrases is
        // enough.
        case 400:
          if (message != null && message.toLowerCase().contains("unable to generate token")) {
            isError = true;
          } else if (details != null && (details.toLowerCase().contains("unauthorized access") || details.toLowerCase().contains("invalid username or password") )) {
            isError = true;
          }
          break;
        // These four codes count as authentication failures whatever the message says.
        case 401:
        case 403:
        case 498:
        case 499:
          isError = true;
          break;
      }
    } else if (e instanceof SSLHandshakeException || e instanceof SSLException) {
      // self signed, revoked, etc.
      isError = true;
    } else if (e instanceof HttpResponseException) {
      // Only the status code is checked for plain HTTP errors, unlike the JSON branch above, which
      // also reads message text.
      switch (((HttpResponseException) e).getStatusCode()) {
        case 401:
        case 403:
        case 498:
        case 499:
          isError = true;
          break;
      }
    }
    return isError;
  }

  public static String getServerRoot(String serviceUrl) {
    if (StringUtils.isEmpty(serviceUrl)) {
      return null;
    }
    String serverRootUrl = serviceUrl;
    try {
      URL url = new URL(serviceUrl);
      String serverAddress = getServerAddress(url);
      serverRootUrl = url.getProtocol() + "://" + serverAddress;
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e.getMessage(), e.getCause());
    }
    return serverRootUrl;
  }

  /**
   * Builds the host, an optional port and at most one path segment, a shape
   * ServerContextCache.normalizeKey accepts as a key. A null URL or an empty external form returns
   * null.
   */
  public static String getServerAddress(URL url) {
    if (url == null || url.toExternalForm().length() == 0) {
      return null;
    }

    String rootPath = url.getPath();
    // Splitting a path that begins with "/" leaves an empty first element, so pathSegment[1] is
    // the first real segment, and "/arcgis" gives a length of 2.
    String[] pathSegment = rootPath.toLowerCase().split("/");
    StringBuilder serverUrl = new StringBuilder(url.getHost());
    // URL.getPort returns -1 when no port is written, so only an explicit port becomes part of the
    // key.
    String portString = url.getPort() > -1 ? ":" + url.getPort() : "";
    serverUrl.append(portString);

    // Paths with fewer than two real segments, such as "" or "/arcgis", are kept whole and in
    // their original case. The branches below append the lower-cased segment instead.
    if (pathSegment.length < 3) {
      // A non-empty path without a leading slash gets one, so the host and the path stay
      // separated.
      if (!rootPath.startsWith(URL_SEPARATOR) && !rootPath.isEmpty()) {
        serverUrl.append(URL_SEPARATOR);
      }
      serverUrl.append(rootPath);
    } else if ((rootPath.contains(SERVICES) || rootPath.contains(ARCGIS_OUTPUT) || rootPath.contains(ARCGIS_JOBS)) && !rootPath.contains(SHARING_REST)) {
      // services, output or jobs path: keep the first path segment
      if (!pathSegment[1].startsWith(URL_SEPARATOR) && !pathSegment[1].isEmpty()) {
        serverUrl.append(URL_SEPARATOR);
      }
      // For example, /arcgis/rest/services/x keeps only arcgis. Paths containing /sharing/rest are
      // excluded from this branch, so portal addresses fall through to the next test.
      serverUrl.append(pathSegment[1]);
    } else if (!rootPath.contains(SHARING) && pathSegment[2].equals(MOBILE) || rootPath.contains(SHARING_REST) && !pathSegment[1].equals(SHARING)) {
      // mobile path or sharing path below another segment: keep the first path segment
      if (!pathSegment[1].startsWith(URL_SEPARATOR) && !pathSegment[1].isEmpty()) {
        serverUrl.append(URL_SEPARATOR);
      }
      // This branch matches either a second segment equal to mobile with no sharing anywhere in
      // the path, or a /sharing/rest path whose first segment is not sharing, so
      // /portal/sharing/rest/info keeps portal. Longer paths matching neither test, including
      // those starting at /sharing/rest, give only the host and port.
      serverUrl.append(pathSegment[1]);
    }

    return serverUrl.toString();
  }

  public static String getInfoUrl(String serviceUrl, String serverRoot, boolean isPortal) throws IOException {
    String infoUrl;
    if (isPortal) {
      infoUrl = serverRoot + "/sharing/rest/info";
    } else {
      // The lower-cased copy is used only for searching, while substrings are cut from serviceUrl
      // so the original case is kept.
      String theServiceUrl = serviceUrl.toLowerCase(Locale.ENGLISH);
      int serviceContextIndex = theServiceUrl.indexOf("/rest/services/");
      int sharingContextIndex = theServiceUrl.indexOf(SHARING_REST);
      if (serviceContextIndex > 0) {
        infoUrl = serviceUrl.substring(0, serviceContextIndex) + "/rest/info";
      } else if (sharingContextIndex > 0) {
        infoUrl = serviceUrl.substring(0, sharingContextIndex) + "/sharing/rest/info";
      } else {
        boolean hasRest = false;
        boolean hasMapService = false;
        boolean hasImageService = false;
        boolean hasWmsService = false;
        // With neither marker present, the lower-cased path segments choose between
        // serverRoot/rest/info and serverRoot/info. A malformed URL throws MalformedURLException,
        // which is an IOException.
        String path = new URL(theServiceUrl).getPath();
        String[] segments = path.split("/");
        for (String segment : segments) {
          if ("rest".equals(segment)) {
            hasRest = true;
          } else if ("mapserver".equals(segment)) {
            hasMapService = true;
          } else if ("imageserver".equals(segment)) {
            hasImageService = true;
          } else if ("wmsserver".equals(segment)) {
            hasWmsService = true;
          }
        }
        // A rest segment, or a wmsserver segment together with mapserver or imageserver, selects
        // the /rest/info form. For example, /arcgis/services/x/MapServer/WMSServer gives
        // serverRoot/rest/info.
        if (hasRest || ((hasMapService && hasWmsService) || (hasImageService && hasWmsService))) {
          infoUrl = serverRoot + "/rest/info";
        } else {
          infoUrl = serverRoot + "/info";
        }
      }
    }
    return infoUrl;
  }

  public static AuthenticationType getCachedAuthType(String serviceUrl) throws IOException {
    // Reads the cache only, with no network request, and returns null for a server that has not
    // been probed. Through ServerContextCache.get, an arcgis.com address can also be answered by a
    // cached maps.arcgis.com entry.
    return sAuthCache.get(getServerAddress(new URL(serviceUrl)));
  }

  /**
   * Returns the cached type for the service's server, or probes the service once to find it. A
   * malformed URL throws before any lookup.
   */
  public static AuthenticationType fetchAuthType(String serviceUrl, boolean fallBackToToken) throws IOException {
    if (StringUtils.isEmpty(serviceUrl)) {
      throw new IllegalArgumentException("Must pass in a non-null, non empty string for service URL");
    }

    String serverAddress = getServerAddress(new URL(serviceUrl));
    AuthenticationType authType = sAuthCache.get(serverAddress);
    // A cached NONE still takes the lock so a fallBackToToken caller can replace it with TOKEN.
    // Only a missing entry triggers a new probe.
    if (authType == null || authType == AuthenticationType.NONE) {
      synchronized (sAuthCache) {
        // Re-read under the lock because another thread may have stored the type while this one
        // waited, which avoids a second probe.
        authType = sAuthCache.get(serverAddress);
        if (authType == null) {
          String response = null;
          IOException requestError = null;
          // f=json is joined with & or ? depending on whether a query string already exists, so
          // ...MapServer?token=x becomes ...MapServer?token=x&f=json.
          String url = serviceUrl.contains("?") ? serviceUrl + "&f=json" : serviceUrl + "?f=json";
          RequestBuilder request = RequestBuilder.get(url);
          try {
            // An error from this probe is kept in requestError rather than thrown, since an
            // authentication error is the answer being looked for.
            response = AuthenticatedRequest.getResponseFetcher().requestString(request);
          } catch (IOException e) {
            requestError = e;
            if (requestError instanceof SSLHandshakeException || requestError instanceof SSLException) {
              // self signed, revoked, etc.
              if (SelfSignedTrustManager.isMismatchedHostname(e) || SelfSignedTrustManager.isCertificateRejected(e)) {
                // Hostname mismatches and certificates already rejected are not offered to the
                // challenge handler; they go straight to the caller.
                throw e;
              }
              CredentialRemoteResource resource = new CredentialRemoteResource(serviceUrl, null, null);
              AuthenticationChallenge certificateLoader = new AuthenticationChallenge(AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE, requestError, resource, 0);
              // Gives the registered authentication handler the original SSL error so it can
              // decide about the certificate. A null answer means no handler responded.
              AuthenticationChallengeResponse response1 = AuthenticationSettings.handleChallenge(certificateLoader);
              if (response1 == null) {
                // no authentication handler answered the challenge
                throw requestError;
              }
              AuthenticationChallengeResponse.Action action = response1.getAction();
              if (action == AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE) {
                SelfSignedResponse selfSignedResponse = (SelfSignedResponse) response1.getParam();
                // The handler's answer is recorded against the failing error whether or not it is
                // trusted. Only a trusted answer retries the same request, once, and the retry's
                // error, if any, replaces the SSL error.
                SelfSignedTrustManager.recordPendingCertificate(requestError, selfSignedResponse);
                if (selfSignedResponse.isTrusted()) {
                  try {
                    response = AuthenticatedRequest.getResponseFetcher().requestString(request);
                    requestError = null;
                  } catch (IOException retryError) {
                    requestError = retryError;
                  }
                }
              }
            }
            // Follows 301 and 302 errors, whose message carries the redirect location. The visited
            // set ends a loop when a location repeats; redirects to B, then A, then B stop at the
            // second B with requestError still set to the redirect.
            Set<String> visitedRedirects = new HashSet<String>();
            while (isRedirect(requestError)) {
              // parseQueryParams makes a relative location absolute against the original url and
              // strips its query string, which is why f=json is then added with ?.
              String redirectedTo = parseQueryParams(url, requestError.getMessage(), null);
              if (StringUtils.isEmpty(redirectedTo) || !visitedRedirects.add(redirectedTo)) {
                break;
              }
              RequestBuilder redirectedRequest = RequestBuilder.get(redirectedTo + "?f=json");
              try {
                response = AuthenticatedRequest.getResponseFetcher().requestString(redirectedRequest);
                requestError = null;
              } catch (IOException e1) {
                requestError = e1;
              }
            }
          }
          // A request that returned content can still hold an error payload. checkJsonError turns
          // that payload into an exception so resolveAuthType can map it, and a 404 payload
          // arrives as an HttpResponseException.
          if (requestError == null) {
            try {
              // for AGS, response succeeds with an error in the payload like - {"error":{"code":499, ...
              checkJsonError(response);
            } catch (IOException e1) {
              requestError = e1;
            }
          }

          // if there was a success or a JSON error without an HTTP error, try to determine the auth type
          if (requestError == null && response != null) {
            // Content with no error payload means the service answered without asking for
            // authentication.
            authType = AuthenticationType.NONE;
          } else {
            // url is null, so resolveAuthType does not cache; the put below does, for a known type.
            // An IOException that is neither HTTP nor JSON is rethrown, leaving nothing cached.
            authType = resolveAuthType(requestError, null);
          }
        }

        // if requested by client and still unable to determine get a token to check
        if (fallBackToToken && (authType == null || authType == AuthenticationType.NONE)) {
          authType = AuthenticationType.TOKEN;
        }

        // an UNKNOWN type, as after a transient server error, is not cached, so it is fetched again
        if (authType != AuthenticationType.UNKNOWN) {
          sAuthCache.put(serverAddress, authType);
        }
      }
    }

    return authType;
  }

  /**
   * Only an HttpResponseException with status 301 or 302 counts. RestRequestExecutor raises these
   * with the Location header as the message.
   */
  public static boolean isRedirect(IOException requestError) {
    boolean isRedirect = false;
    if (requestError instanceof HttpResponseException) {
      int sc = ((HttpResponseException) requestError).getStatusCode();
      if (sc == 301 || sc == 302) {
        isRedirect = true;
      }
    }

    return isRedirect;
  }

  public static String parseQueryParams(String execSvcUrl, String redirectUrl, Map<String, String> params) {
    try {
      URL url = new URL(execSvcUrl);
      // Any value starting with http, including https, is kept as given.
      if (redirectUrl.startsWith("http")) {
      } else {
        if (!redirectUrl.startsWith(URL_SEPARATOR)) {
          redirectUrl = URL_SEPARATOR + redirectUrl;
        }
        redirectUrl = url.getProtocol() + "://" + url.getHost() + (url.getPort() > -1 ? ":" + url.getPort() : "") + redirectUrl;
      }
    } catch (MalformedURLException e1) {
      // keep the redirect URL as is if the base URL is malformed
    }
    int qs = redirectUrl.indexOf("?");
    if (qs > 0) {
      if (params != null) {
        String paramStr = redirectUrl.substring(qs + 1);
        String[] pairs = paramStr.split("&");
        for (String pair : pairs) {
          // A pair without = maps to an empty value, and only kv[1] is used as the value, so a=b=c
          // stores b.
          String[] kv = pair.split("=");
          if (kv.length > 0) {
            String k = kv[0];
            String v = kv.length > 1 ? kv[1] : "";
            try {
              k = URLDecoder.decode(k, "UTF-8");
              v = URLDecoder.decode(v, "UTF-8");
            } catch (UnsupportedEncodingException uee) {
              // just use what we have
            }
            params.put(k, v);
          }
        }
      }

      redirectUrl = redirectUrl.substring(0, qs);
    }

    return redirectUrl;
  }

  /**
   * Passes the URL parts through the multi-argument URI constructor to escape illegal characters,
   * so a space in the path becomes %20. Input already containing % is returned unchanged so
   * existing escapes are not encoded twice, and any parse failure also returns the input.
   */
  public static String normalizeUrl(String theUrl) {
    String retVal = theUrl;
    if (retVal != null && !retVal.contains("%")) {
      URL url = null;
      try {
        url = new URL(retVal);
        url = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toURL();
        retVal = url.toString();
      } catch (Exception e) {
        // do nothing
      }
    }
    return retVal;
  }

  /**
   * Maps a probe error to an authentication type, and caches the result under url only when url is
   * not null and the type is known. Errors that are neither HTTP nor JSON are rethrown, and a null
   * error gives UNKNOWN.
   */
  protected static AuthenticationType resolveAuthType(IOException ioe, String url) throws IOException {
    AuthenticationType authType = AuthenticationType.UNKNOWN;
    if (ioe instanceof JsonEmbeddedException) {
      int code = ((JsonEmbeddedException) ioe).getCode();
      // A JSON 403 keeps CERTIFICATE when the cache already holds it for url, so a known
      // certificate endpoint is not turned into TOKEN.
      if (code == 403 && url != null && AuthenticationType.CERTIFICATE.equals(sAuthCache.get(url))) {
        authType = AuthenticationType.CERTIFICATE;
      } else {
        // Codes 401, 403, 498 or 499, or an Unauthorized access message, select TOKEN; any other
        // JSON code stays UNKNOWN.
        if ((ioe.getMessage() != null && ioe.getMessage().trim().contains("Unauthorized access")) || code == 401 || code == 499 || code == 403 || code == 498) {
          authType = AuthenticationType.TOKEN;
        }
      }
    } else if (ioe instanceof HttpResponseException) {
      int sc = ((HttpResponseException) ioe).getStatusCode();
      // HTTP statuses map as follows: 401 to HTTP, 403 to CERTIFICATE, 499 to TOKEN and 404 to
      // NONE. Any other status, such as 500, stays UNKNOWN.
      if (sc == 401) {
        authType = AuthenticationType.HTTP;
      } else if (sc == 403) {
        // if this is not a token endpoint then assume its a mutual certificate endpoint
        authType = AuthenticationType.CERTIFICATE;
      } else if (sc == 499) {
        authType = AuthenticationType.TOKEN;
      } else if (sc == 404) {
        authType = AuthenticationType.NONE; // this is equivalent to no authorization required response
      }
    } else if (ioe != null) {
      throw ioe;
    }

    if (authType != AuthenticationType.UNKNOWN && url != null) {
      sAuthCache.put(url, authType);
    }
    return authType;
  }

  public static void removeCachedAuthType(AuthenticationType t) {
    // Drops every entry of type t across all servers. Removing through the iterator of the live
    // ConcurrentHashMap view does not throw ConcurrentModificationException.
    Iterator<Map.Entry<String, AuthenticationType>> iter = sAuthCache.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<String, AuthenticationType> entry = iter.next();
      if (entry.getValue() == t) {
        iter.remove();
      }
    }
  }

  public static void checkJsonError(String response) throws IOException {
    JsonEmbeddedException embedded = null;
    // Only the first 15 characters are searched for "error", so a body of 14 characters or fewer
    // is never parsed. For {"error":{"code":499,...}} the key is found at index 1.
    if (response != null && response.length() > 14 && response.substring(0, 15).indexOf("\"error\"") > -1) {
      embedded = JsonEmbeddedException.fromJson(response);
      if (embedded != null) {
        // The raw body, encoded as UTF-8, is attached to the exception.
        embedded.setResponseData(response.getBytes("UTF-8"));
      }
    }
    if (embedded != null) {
      // if its a 404 use an HTTP exception
      if (embedded.getCode() == 404) {
        // As an HTTP 404 this maps to NONE in resolveAuthType; as a JSON 404 it would map to
        // UNKNOWN.
        throw new HttpResponseException(404, embedded.getMessage());
      }

      throw embedded;
    }
  }

  /**
   * Turns error pages into exceptions; RestRequestExecutor calls it for HTML bodies. A null or
   * empty body returns without any check, even when code is 401.
   */
  public static void checkHttpError(int code, String response) throws IOException {
    if (response == null || response.length() <= 0) {
      return;
    }
    // A 401 is recognised from the status code or from common 401 page text, even when the status
    // is 200.
    if (code == 401 || response.contains("401 - Unauthorized") || response.contains("HTTP Status 401")) {
      throw new HttpResponseException(401, "Unauthorized: Access is denied due to invalid credentials.");
    } else if (code == 403) {
      // A 403 page containing forbidden: becomes an HTTP 403 naming the client certificate, which
      // resolveAuthType maps to CERTIFICATE. Any other 403 becomes the JSON 403 from
      // createForbiddenError, which maps to TOKEN unless the cache already holds CERTIFICATE.
      if (response.toLowerCase().contains("forbidden:")) {
        throw new HttpResponseException(403, "Forbidden: Access is denied due to missing client certificate.");
      } else {
        throw createForbiddenError();
      }
    } else if ((code == 200) && (response.contains("403 - Forbidden"))) {
      throw createForbiddenError();
    } else if (code == 200 && response.toLowerCase().contains("ssl required")) {
      // An SSL Required page served with status 200 is reported as an HTTP 403 with the body
      // attached.
      throw new HttpResponseException(403, "SSL Required.", response.getBytes("UTF-8"));
    }
  }

  public static JsonEmbeddedException createForbiddenError() {
    // Builds the JSON 403 from a fixed payload, so callers get the same JsonEmbeddedException type
    // a server-sent error would produce.
    return JsonEmbeddedException
        .fromJson("{\"error\":{\"code\":403,\"message\":\"You do not have permissions to access this resource or perform this operation.\",\"details\":[]}}");
  }

  public static boolean isSessionInvalidated(Exception error) {
    if (error instanceof JsonEmbeddedException) {
      int code = ((JsonEmbeddedException) error).getCode();
      if (error.getMessage() != null) {
        // Requires code 498 and a message mentioning refresh_token or user session invalidated. A
        // null message returns false.
        return (error.getMessage().toLowerCase().contains("refresh_token") || error.getMessage().toLowerCase().contains("user session invalidated")) && code == 498;
      }
    }

    return false;
  }

  public static boolean isInvalidTokenError(Exception error) {
    if (error instanceof JsonEmbeddedException) {
      // Any JSON 498 counts regardless of message, so every error that passes isSessionInvalidated
      // also passes this test.
      return ((JsonEmbeddedException) error).getCode() == 498;
    }

    return false;
  }

  public static boolean isTokenRequired(Exception error) {
    if (error instanceof JsonEmbeddedException) {
      int code = ((JsonEmbeddedException) error).getCode();
      if (error.getMessage() != null) {
        // Needs both code 499 and "token required" in the message. An HttpResponseException with
        // 499 returns false because it is not a JsonEmbeddedException.
        return error.getMessage().toLowerCase().contains("token required") && code == 499;
      }
    }

    return false;
  }

  public static String getReferer(Credential credential, RequestConfiguration requestConfiguration) {
    // The referer is chosen in order: the user credential's own referer, then a referer header
    // from the request configuration, then the runtime user agent.
    if (credential instanceof UserCredential && ((UserCredential) credential).getReferer() != null) {
      return ((UserCredential) credential).getReferer();
    }
    String referer = requestConfiguration == null ? null : requestConfiguration.getHeaders().get("referer");
    if (referer != null) {
      return referer;
    }

    // return default signature
    return ArcGISRuntimeEnvironment.getUserAgent();
  }

  public static boolean isPortalUrl(String theServiceUrl) {
    // True only when a local server URL is set and theServiceUrl starts with it.
    if (!StringUtils.isEmpty(AuthenticatedRequest.getLocalServerUrl()) && theServiceUrl.startsWith(AuthenticatedRequest.getLocalServerUrl()))
      return true;
    return false;
  }

  public static boolean hasCredentials(Credential credential) {
    boolean hasCreds = false;
    if (credential instanceof UserCredential) {
      UserCredential userCredential = (UserCredential) credential;
      // Only a UserCredential whose username and password are both non-null counts. Empty strings
      // still pass, and every other credential type returns false.
      if (userCredential.getUsername() != null && userCredential.getPassword() != null) {
        hasCreds = true;
      }
    }
    return hasCreds;
  }

  public static boolean isSameHost(String url1, String url2) {
    String host1 = getHostName(url1);
    String host2 = getHostName(url2);

    // Check if hosts are exactly the same
    if (host1.equals(host2)) {
      return true;
    }

    // Check if both are arcgis.com domains to handle redirects between them
    if (isArcgisDomain(host1) && isArcgisDomain(host2)) {
      return true;
    }

    return false;
  }

  private static String getHostName(String url) {
    try {
      String host = new URL(url).getHost().toLowerCase(Locale.ENGLISH);
      // remove "www." prefix if present
      if (host.startsWith("www.")) {
        host = host.substring(4);
      }
      return host;
    } catch (MalformedURLException e) {
      return "";
    }
  }

  private static boolean isArcgisDomain(String host) {
    // The dot in the suffix test keeps hosts such as myarcgis.com from matching.
    return host.equals(ARCGIS_DOT_COM) || host.endsWith("." + ARCGIS_DOT_COM);
  }
}
