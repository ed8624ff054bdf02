package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.UnknownRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.EasyTrustManager;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.security.AuthenticationManagerImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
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
import java.security.cert.CertPathValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

/**
 * A utility class for Requests.  These methods take care of Internet I/O and
 * common JSON related conversions and handling.
 */
public final class RequestUtil {

  /** Used to cache known authentication types for services on servers. */
  private static final ServerContextConcurrentHashMap<AuthenticationType> sAuthCache = new ServerContextConcurrentHashMap<>(4, 0.75f, 4);


  private static final String URL_SEPARATOR = "/";
  private static final String SHARING_REST = URL_SEPARATOR + "sharing" + URL_SEPARATOR + "rest";
  private static final String SERVICES = "services";
  private static final String MOBILE = "mobile";
  private static final String SHARING = "sharing";
  private static final String ARCGIS_OUTPUT = "arcgisoutput";
  private static final String ARCGIS_JOBS = "arcgisjobs";
  private static final String URL_PREFIX_HTTP = "http://";
  private static final String URL_PREFIX_HTTPS = "https://";
  private static final String ARCGIS_DOT_COM = "arcgis.com";
  public static final String HEADER_REFERER = "referer";

  /**
   * Changes an http url to https
   * Schemeless url is converted to https
   *
   * @param url url to convert
   * @return url to https
   */
  public static String https(String url) {

    String ret = url;

    if (url.startsWith(URL_PREFIX_HTTP)) {
      ret = URL_PREFIX_HTTPS + url.substring(URL_PREFIX_HTTP.length());
    } else if (!url.contains("://")) {
      // A "://" anywhere counts as a scheme, so such a string is returned unchanged.
      ret = URL_PREFIX_HTTPS + url;
    }

    return ret;
  }

  /**
   * Returns whether a url is https
   *
   * @param url to test
   * @return true or false
   */
  protected static boolean isHttps(String url) {
    return url.startsWith(URL_PREFIX_HTTPS);
  }

  /**
   * Changes a https url to http
   * Schemeless url is converted to http
   *
   * @param url to convert
   * @return url in http
   */
  protected static String http(String url) {

    String ret = url;

    if (url.startsWith(URL_PREFIX_HTTPS)) {
      ret = URL_PREFIX_HTTP + url.substring(URL_PREFIX_HTTPS.length());
    } else if (!url.contains("://")) {
      ret = URL_PREFIX_HTTP + url;
    }

    return ret;
  }


  protected static boolean isHttp(String url) {
    return url.startsWith(URL_PREFIX_HTTP);
  }

  /**
   * Determines whether the exception is an authentication exception
   * or not.
   *
   * @param e the exception
   * @return whether the cause of the given exception is an
   * authentication related error
   */
  protected static boolean isAuthException(IOException e) {
    boolean ret = false;
    if (e instanceof JsonEmbeddedException) {
      int statusCode = ((JsonEmbeddedException)e).getCode();
      String errorMessage = ((JsonEmbeddedException)e).getMessage();
      // Arrays.toString never returns null. A missing details array gives the text "null", so the
      // details checks always see a string.
      String errorDetails = Arrays.toString(((JsonEmbeddedException)e).getDetails());

      switch (statusCode) {
        case 200:
          if (errorMessage != null
              && errorMessage.toLowerCase().contains("not authorized")
              && errorDetails != null
              && errorDetails.toLowerCase().contains("invalid credentials")) {
            ret = true;
          }
          break;

        case 400:
          // invalid username or password
          if (errorMessage != null && errorMessage.toLowerCase().contains("unable to generate token")) {
            ret = true;
            break;
          }

          // invalid username or password sometimes returned with details only
          if (errorDetails != null && (errorDetails.toLowerCase().contains("unauthorized access")
              || errorDetails.toLowerCase().contains("invalid username or password"))) {
            ret = true;
          }
          break;

        case 401:
        case 403:
        case 498:
        case 499:
          ret = true;
          break;
        default:
          break;
      }

    } else if (e instanceof SSLException) {

      // credentials not available for user
      ret = true;
    } else if (e instanceof HttpResponseException) {
      HttpResponseException hre = ((HttpResponseException)e);
      int statusCode = hre.getStatusCode();
      switch (statusCode) {

        case 401:
        case 403:
        case 498:
        case 499:
          ret = true;
          break;
        default:
          break;
      }
    }

    return ret;
  }

  /**
   * Get the hostname  from the server url, eg http://server/... gives http://server
   *
   * @param surl the server url
   * @return hostname portion of the url
   * @throws IllegalArgumentException if url is not well formed
   */
  public static String getHostname(String surl) {

    if (StringUtils.isEmpty(surl)) {
      return null;
    }

    String ret = surl;
    try {
      URL url = new URL(surl);
      String serverContext = getServerContext(url);
      ret = url.getProtocol() + "://" + serverContext;
    } catch (MalformedURLException me) {
      throw new IllegalArgumentException(me.getMessage(), me.getCause());
    }
    return ret;
  }

  /**
   * Get the server context from a url so that we can cache the url
   * structure for services and knowing if we have seen it before (or not).
   *
   * @param surl the service url
   * @return the server context
   */
  public static String getServerContext(URL surl) {

    if (surl == null || surl.toExternalForm().length() == 0) {
      return null;
    }

    // get basic server context
    String path = surl.getPath();
    // Pieces come from the lower-cased path, while the services, sharing and output tests below
    // use the path as given, so those tests are case-sensitive. "/arcgis/rest/services/X" splits
    // into ["", "arcgis", "rest", "services", "X"]. The leading empty piece is why the context
    // segment is pieces[1].
    String[] pieces = path.toLowerCase().split(URL_SEPARATOR);
    StringBuilder sb = new StringBuilder(surl.getHost());
    String port = (surl.getPort() > -1) ? ":" + surl.getPort() : "";
    sb.append(port);

    /*
     * Default: This is what most "normal" portal based urls look like.
     * They have an http://server/context/ConfiguredPath/ServiceName/ ...
     * i.e. /gis/rest/ArcGIS/SampleWorldCities
     *
     * The following allows for there to be more parameters on the URL and still be valid:
     * i.e.
     * https://sampleserver3.arcgisonline.com/ArcGIS/rest/ags_drought/MapServer/export
     * ?dpi=96&transparent=true&format=jpg&layers=show%3A0&bbox=711025.3534238135%2C
     * 1364097.6069966396%2C1717443.5868238457%2C1944482.5639966507&bboxSR=102005&
     * imageSR=102005&size=1448%2C1638&f=image
     */
    if (pieces.length < 3) {
      // service url is not valid, attempt to use the path
      if (!path.startsWith(URL_SEPARATOR) && !path.isEmpty()) {
        // Short paths keep the whole path: "/a" splits into two pieces and gives "host/a", and an
        // empty path gives just the host.
        sb.append(URL_SEPARATOR);
      }
      sb.append(path);
    } else if ((path.contains(SERVICES)
        || path.contains(ARCGIS_OUTPUT)
        || path.contains(ARCGIS_JOBS))
        && !path.contains(SHARING_REST)) {

      // ArcGIS common convention
      if (!pieces[1].startsWith(URL_SEPARATOR) && !pieces[1].isEmpty()) {
        sb.append(URL_SEPARATOR);
      }
      sb.append(pieces[1]);
    } else if ((!path.contains(SHARING) && pieces[2].equals(MOBILE))
        || path.contains(SHARING_REST) && !pieces[1].equals(SHARING)) {

      // Mobile special case
      if (!pieces[1].startsWith(URL_SEPARATOR) && !pieces[1].isEmpty()) {
        sb.append(URL_SEPARATOR);
      }
      // This covers "/<ctx>/mobile/..." and a portal under a web context, e.g.
      // "/portal/sharing/rest/..." gives "host/portal". When no branch matches, as for
      // "/sharing/rest/...", the context is host and port only.
      sb.append(pieces[1]);
    }

    return sb.toString();
  }


  /**
   * Check to see if the service needs authentication by fetching the JSON and detecting
   * auth exceptions.
   *
   * @param url url for which to check authentication
   * @return true if authentication is required, by username/password, token or NTLM; false otherwise
   */
  protected static boolean requiresAuthentication(String url) throws IOException {
    AuthenticationType type = getServiceAuthenticationType(url, false);
    // UNKNOWN counts as not requiring authentication. Passing false keeps NONE from being turned
    // into TOKEN.
    return type != AuthenticationType.NONE && type != AuthenticationType.UNKNOWN;
  }

  /**
   * Returns the current AuthenticationType for SC, it may be null if no entry exists or
   * it has been cleared or not been set
   *
   * @param url URL of the resource to check
   * @return AuthenticationType the cached auth type if present
   * @throws IOException if connectivity, network, authentication or security issues are encountered
   */
  public static AuthenticationType getAuthCacheEntry(String url) throws IOException{
    //get auth type from cache
    return sAuthCache.get(getServerContext(new URL(url)));
  }

  /**
   * Get the authentication type required to access the REST service
   *
   * @param url URL of the resource to check.
   * @param useAuthTypeTokenRatherThanNone Set return type to token rather than none if auth type is not in map or auth = none.
   * @return return AuthenticationType
   * @throws IOException if resource does not exist or cannot be accessed
   */
  public static AuthenticationType getServiceAuthenticationType(String url, boolean useAuthTypeTokenRatherThanNone)
      throws IOException {
    AuthenticationType ret;

    if (StringUtils.isEmpty(url)) {
      throw new IllegalArgumentException("Must pass in a non-null, non empty string for service URL");
    }

    //get SC from URL
    String serverContext = getServerContext(new URL(url));

    //get auth type from cache
    ret = sAuthCache.get(serverContext);
    // A cached NONE deliberately misses this fast path. Under the lock it is reused without a new
    // fetch, but the token flag can still turn it into TOKEN and store that.
    if (ret != null && ret != AuthenticationType.NONE) {
      return ret;
    }

    //auth cache logic being modified
    synchronized(sAuthCache) {

      //get auth type from cache
      ret = sAuthCache.get(serverContext);

      //if not in cache
      if (ret == null) {

        //add f=json for any call made
        String requestUrl = (url.contains("?")) ? url + "&f=json" : url + "?f=json";

        // The lock is held across the network fetch and the cache is read again inside it, so
        // concurrent callers for one server context wait and then take the stored result instead
        // of probing again. f=json makes the server answer, and report errors, as JSON.
        Request request = Request.createGet(requestUrl);
        String response = null;
        IOException exception = null;

        try {
          response = BaseRequest.getResponseFetcher().fetchStringResponse(request);
        } catch (IOException e) {
          exception = e;

          // Only a self-signed or unverified peer on a connection that was not aborted leads to a
          // trust challenge. Suspected interception or a blocked host is rethrown unclassified
          // below. Other failures go on to redirect handling and classification.
          if ((EasyTrustManager.isSelfSignedException(e) || e instanceof SSLPeerUnverifiedException) && !EasyTrustManager.isConnectionAbortedException(e)) {

            // we know this is a self signed PKI container, so we have to scan for other things
            if (!EasyTrustManager.isPossibleMITMAttack(e) && !EasyTrustManager.isBlocked(e)) {
              UnknownRemoteResource resource = new UnknownRemoteResource(url, null, null);

              // build up challenge
              AuthenticationChallenge challenge = new AuthenticationChallenge(
                  AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE, exception,
                  resource, 0);
              // find someone who can handle the challenge
              AuthenticationChallengeResponse challengeResponse = AuthenticationManagerImpl.issue(challenge);

              // No handler answered, so the original failure propagates and nothing is cached.
              if (challengeResponse == null) {
                throw exception;
              }

              // Any action other than continuing with the self-signed response leaves the original
              // exception to be classified below.
              if (challengeResponse.getAction() ==
                  AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE) {
                SelfSignedResponse ssr = (SelfSignedResponse) challengeResponse
                    .getParam();

                EasyTrustManager.handleChallengeResponse(exception, ssr);

                if (!ssr.isTrusted()) {
                  throw exception;
                } else {
                  try {
                    // The same request is retried once after the certificate is accepted. A second
                    // failure replaces the exception and is classified.
                    response = BaseRequest.getResponseFetcher().fetchStringResponse(request);
                  } catch (IOException e1) {
                    exception = e1;
                  }
                }
              }
            } else {
              throw e;
            }
          }

          //handle possible redirects here
          List<String> visitedRedirects = new ArrayList<>();
          while (isRedirectException(exception)) {
            // Relative targets are always resolved against the original request URL, not against
            // the previous redirect.
            String redirectUrl = RequestUtil.getRedirectUrl(requestUrl, (HttpResponseException)exception, null);

            //if we have a redirect url not seen before, follow it
            if (StringUtils.isNotEmpty(redirectUrl) && !visitedRedirects.contains(redirectUrl)) {
              visitedRedirects.add(redirectUrl);
              // getRedirectUrl returns the target without its query, so f=json starts a fresh
              // query string.
              request = Request.createGet(redirectUrl + "?f=json");
              try {
                response = BaseRequest.getResponseFetcher().fetchStringResponse(request);
                exception = null;
              } catch (IOException e1) {
                exception = e1;
              }
            } else {
              break;
            }
          }
        }

        //if the response contains a json exception, record it
        if (exception == null) {
          try {
            // A successful body can still carry a JSON error. Turning it into an exception lets it
            // be classified, and an embedded 404 arrives as an HttpResponseException that maps to
            // NONE.
            checkJsonException(response);
          } catch (IOException e) {
            exception = e;
          }
        }
        
        // we got somewhere, so none will work
        if (exception == null && response != null) {
          ret = AuthenticationType.NONE;
        } else {
          // A null server context keeps getAuthenticationType from caching or applying its
          // certificate rules. An exception it does not recognise is rethrown and nothing is
          // cached. No exception with a null response gives UNKNOWN.
          ret = getAuthenticationType(exception, null);
        }
      }

      // when requested, an unknown or NONE auth type is treated as TOKEN
      if (useAuthTypeTokenRatherThanNone && (ret == null || ret == AuthenticationType.NONE)) {
        ret = AuthenticationType.TOKEN;
      }
      // keep track of the verified state so that we never make this decision again
      if (ret != AuthenticationType.UNKNOWN) {
        sAuthCache.put(serverContext, ret);
      }
    }

    return ret;
  }

  /**
   * Returns whether the exception is a redirect (HTTP 301 or 302).
   *
   * @param e error to check
   * @return boolean true or false
   */
  public static boolean isRedirectException(IOException e) {

    boolean ret = false;

    if (e instanceof  HttpResponseException) {
      int statusCode = ((HttpResponseException) e).getStatusCode();

      //redirect
      if (statusCode == 301 || statusCode == 302) {
        ret = true;
      }
    }
    return ret;
  }

  /**
   *
   * @param baseUrlString  base url from which to resolve redirect
   * @param httpResponseException exception holding reason phrase (redirect URL)
   * @param params optional map that receives the decoded query parameters of the redirect URL
   * @return redirect URL without query parameters
   */
  public static String getRedirectUrl(String baseUrlString, HttpResponseException httpResponseException,
      Map<String, String> params) {

    // The reason phrase is read as the redirect target.
    String redirectUrl = httpResponseException.getReasonPhrase();
    URL baseUrl = null;

    try {
      baseUrl = new URL(baseUrlString);
    } catch (MalformedURLException e) {

    }

    if (!redirectUrl.startsWith("http") && baseUrl != null) {

      if (!redirectUrl.startsWith("/")) {
        redirectUrl = "/" + redirectUrl;
      }

      redirectUrl = baseUrl.getProtocol() + "://" + baseUrl.getHost()
          + ((baseUrl.getPort() > -1) ? ":" + baseUrl.getPort() : "") + redirectUrl;
    }

    int index = redirectUrl.indexOf("?");
    // A '?' at index 0 is left in place. "a=1&b" yields a=1 and b="", a repeated key keeps its
    // last value, and text after a second '=' in one pair is dropped.
    if (index > 0) {
      if (params != null) {
        String after = redirectUrl.substring(index + 1);

        String[] args = after.split("&");
        for (String arg : args) {
          String[] parts = arg.split("=");

          if (parts.length > 0) {
            String key = parts[0];
            String val = (parts.length > 1) ? parts[1] : "";

            try {
              key = URLDecoder.decode(key, "UTF-8");
              val = URLDecoder.decode(val, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }

            params.put(key, val);
          }
        }
      }

      redirectUrl = redirectUrl.substring(0, index);
    }

    return redirectUrl;
  }

  /**
   * Return a new encoded Url
   * @param inUrl to encode
   * @return url Encoded url or same Url if encoding fails
   */
  public static String encodeUrl(String inUrl) {

    String outUrl = inUrl;

    // Simple precondition  - if % is present URL is encoded - does not actually check for the correctness of encoded state
    if (outUrl != null && (!outUrl.contains("%"))) {

      URL url = null;
      URI uri = null;
      try {
        url = new URL(outUrl);
        uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        outUrl = uri.toASCIIString();
      } catch (Exception e) {
        //no-op
      }
    }

    return outUrl;
  }

  /**
   * Test an exception to see if it is an HTTP security exception
   * or not.
   *
   * @param e the exception to test
   * @param serverContext optional server context, used for mapping specific computes
   * @return the authentication type required
   * @throws IOException IOException
   */
  protected static AuthenticationType getAuthenticationType(IOException e, String serverContext) throws IOException {

    AuthenticationType ret = AuthenticationType.UNKNOWN;

    //json exception
    if (e instanceof JsonEmbeddedException) {

      // Order matters here. A JSON 403 on a server already cached as CERTIFICATE stays
      // CERTIFICATE. Otherwise JSON codes 401, 403, 498, 499 or the text "Unauthorized access"
      // mean TOKEN.
      int esriCode = ((JsonEmbeddedException)e).getCode();

      //403 on a server already known to use certificates stays certificate
      if (esriCode == 403
          && serverContext != null
          && AuthenticationType.CERTIFICATE.equals(sAuthCache.get(serverContext))) {
        ret = AuthenticationType.CERTIFICATE;
      } else {
        String errorMessage = e.getMessage().trim();
        if (errorMessage.contains("Unauthorized access") || esriCode == 401
            || esriCode == 499
            || esriCode == 403
            || esriCode == 498) {
          ret = AuthenticationType.TOKEN;
        }
      }
    } // http response exception
    else if (e instanceof  HttpResponseException) {

      // typically NTLM
      HttpResponseException httpException = (HttpResponseException) e;
      int code = httpException.getStatusCode();
      // HTTP 401 means HTTP authentication unless the server is already cached as CERTIFICATE. 404
      // maps to NONE.
      if (code == 401) {
        if (serverContext != null && sAuthCache.get(serverContext) == AuthenticationType.CERTIFICATE) {
          ret = AuthenticationType.CERTIFICATE;
        } else {
          ret = AuthenticationType.HTTP;
        }
      } else if (code == 403) {

        // forbidden is treated as a client certificate requirement
        ret = AuthenticationType.CERTIFICATE;
      } else if (code == 499) {
        ret = AuthenticationType.TOKEN;
      } else if (code == 404) {
        ret = AuthenticationType.NONE;
      }
    } // client cert
    else if (e instanceof SSLException && !EasyTrustManager.isSelfSignedException(e)
        && (e.getCause() == null || !(e.getCause().getCause() instanceof CertPathValidatorException))
        && !(e instanceof SSLPeerUnverifiedException)) {
      // An SSL failure counts as a client-certificate demand only when it is not self-signed or
      // unverified-peer and its cause's cause is not a certificate path failure.
      ret = AuthenticationType.CERTIFICATE;
    } // anything else is rethrown
    else if (e != null) {
      // Unrecognised exceptions propagate. A null exception falls through and returns UNKNOWN.
      throw e;
    }

    //we only cache auth schemes that are not unknown
    if (ret != AuthenticationType.UNKNOWN && serverContext != null) {
      sAuthCache.put(serverContext, ret);
    }

    return ret;
  }

  /**
   *  clear the auth schemes cache
   */
  public static void clearAuthCache() {
    sAuthCache.clear();
  }

  /**
   * clear all entries with the specified value in the auth scheme map
   * @param authType AuthenticationType to find and remove entry for
   */
  public static void clearAuthMap(AuthenticationType authType) {
    Iterator<Map.Entry<String,AuthenticationType>> iter = sAuthCache.entrySet().iterator();

    while (iter.hasNext()) {
      // The values are enum constants, so identity comparison matches equals.
      if (iter.next().getValue() == authType) {
        iter.remove();
      }
    }
  }

  /**
   * Remove entry from auth scheme map
   * @param serverContext String key to search and remove Auth Scheme entry from authscheme cache
   */
  public static void removeAuthCacheEntry(String serverContext) {
    Preconditions.checkNotEmpty(serverContext, "serverContext");
    sAuthCache.remove(serverContext);
  }

  /**
   * Check the response string to see if it contains a JsonEmbeddedException. If so,
   * throw it.
   *
   * @param response the response from a HTTP GET
   * @throws IOException if an io error occurs
   */
  public static void checkJsonException(String response) throws IOException {

    JsonEmbeddedException ret = null;

    // {"error":{"code":403,"message":"Token Required.","details":[]}}
    if (response != null && response.length() > 14 && response.substring(0, 15).indexOf("\"error\"") > -1) {
      ret = JsonEmbeddedException.fromJson(response);
      if (ret != null) {
        ret.setResponseData(response.getBytes("UTF-8"));
      }
    }

    if (ret != null) {
      // An embedded 404 becomes an HttpResponseException so that getAuthenticationType maps it to
      // NONE rather than TOKEN.
      if (ret.getCode() == 404) {
        throw new HttpResponseException(404, ret.getMessage());
      } else {
        throw ret;
      }
    }
  }

  /**
   * Check HTML response for any authentication issues and throw the appropriate exception.
   *
   * @param statusCode Status code to check
   * @param response   Response string to check
   * @throws IOException Throws HttpResponseException if configured
   */
  public static void checkHtmlException(int statusCode, String response) throws IOException {

    // A null or empty body never throws, whatever the status.
    if (response != null && response.length() > 0) {

      // A 401 found by status or by body text wins over all later checks.
      if (statusCode == 401 || response.contains("401 - Unauthorized") || response.contains("HTTP Status 401")) {

        throw new HttpResponseException(401, "Unauthorized: Access is denied due to invalid credentials.");
      } else if (statusCode == 403) {

        if (response.toLowerCase().contains("forbidden:")) {

          throw new HttpResponseException(403, "Forbidden: Access is denied due to missing client certificate.");
        } else {

          // A 403 without "forbidden:" becomes a JSON 403, which getAuthenticationType classifies
          // as TOKEN rather than CERTIFICATE.
          throw getJsonTokenException();
        }
      } else if (statusCode == 200 && response.contains("403 - Forbidden")) {
        throw RequestUtil.getJsonTokenException();

      } else if (statusCode == 200 && response.toLowerCase().contains("ssl required")) {
        // Reported as HTTP 403, which getAuthenticationType maps to CERTIFICATE.
        throw new HttpResponseException(403, "SSL Required.", response.getBytes("UTF-8"));
      }
    }
  }

  /**
   * get JsonEmbeddedException json text
   * @return JsonEmbeddedException for invalid token
   */
  public static JsonEmbeddedException getJsonTokenException() {
    String invalidTokenJson = "{\"error\":{\"code\":403,"
        + "\"message\":\"You do not have permissions to access this resource or perform this operation.\","
        + "\"details\":[]}}";

    return JsonEmbeddedException.fromJson(invalidTokenJson);
  }

  /**
   * Create a list of to be used for request parameters.
   *
   * @param parameters a map of parameter key value pairs to be converted
   * @return a list of name value pairs corresponding the contents of the supplied map
   */
  public static List<NameValuePair> createParamsListFromMap(Map<String, String> parameters) {

    if (parameters == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "parameters"));
    }

    // create parameters
    List<NameValuePair> params = new ArrayList<>();
    for (Map.Entry<String, String> curEntry : parameters.entrySet()) {
      params.add(new BasicNameValuePair(curEntry.getKey(), curEntry.getValue()));
    }

    return params;
  }

  /**
   * Returns true if the exception is an oAuth refresh token expired exception.
   *
   * @param exception returns true if the exception is an oAuth refresh exception, false otherwise
   * @return true if expired refresh token exception, false means it is some other exception
   */
  public static boolean isRefreshTokenExpiredException(final Exception exception) {
    if (exception instanceof JsonEmbeddedException) {
      int esriCode = ((JsonEmbeddedException)exception).getCode();
      if (exception.getMessage() != null) {
        // Both code 498 and the message text are required, while isTokenInvalidException below
        // accepts any 498.
        return (exception.getMessage().toLowerCase().contains("refresh_token") || exception.getMessage()
            .toLowerCase().contains("user session invalidated")) && esriCode == 498;
      }
    }
    return false;
  }

  /**
   * Returns true if the exception is an invalid token exception.
   *
   * @param exception returns true if the exception is an invalid token exception, false otherwise
   * @return true if the exception is an invalid token exception, false means it is some other exception
   */
  public static boolean isTokenInvalidException(final Exception exception) {
    if (exception instanceof JsonEmbeddedException) {
      int esriCode = ((JsonEmbeddedException)exception).getCode();
      return esriCode == 498;
    }
    return false;
  }

  /**
   * Returns true if the exception is a token required exception.
   *
   * @param exception returns true if the exception is an token required exception, false otherwise
   * @return true if the exception is an token required exception, false means it is some other exception
   */
  public static boolean isTokenRequiredException(final Exception exception) {

    if (exception instanceof JsonEmbeddedException) { // json exception
      int esriCode = ((JsonEmbeddedException)exception).getCode();
      if (exception.getMessage() != null) {
        // Token Required.
        return exception.getMessage().toLowerCase().contains("token required") && esriCode == 499;
      }
    }

    return false;
  }

  /**
   * Get individual referer from the credential.  This takes referer from the UserCredential object
   * if it is set.  If not (default), it uses the referer header from the request configuration.  If not found
   * there, it uses the user agent from ArcGISRuntime.
   *
   * @param credential to check if it has a referer value
   * @param requestConfiguration to check if it has headers (with a referer)
   * @return a referer for requests that need to generate a token
   */
  public static String getReferer(Credential credential, RequestConfiguration requestConfiguration) {

    // first check topmost inherited credentials
    if (credential instanceof UserCredential) {
      UserCredential uc = (UserCredential)credential;
      if (uc.getReferer() != null) {
        return uc.getReferer();
      }
    }

    // check request configuration headers
    String referer = ((requestConfiguration == null) ? null : requestConfiguration.getHeaders().get(HEADER_REFERER));

    // A non-null empty header value is still returned.
    if (referer != null) {
      return referer;
    }

    // last chance - fall back to the runtime user agent
    return ArcGISRuntimeEnvironment.getUserAgent();
  }

  /**
   * Test if the url is from this server via local hosting. This prevents certain types of
   * additional processing for services.
   *
   * @param requestUrl the url to test.
   * @return whether the request is a target of a local host
   */
  public static boolean isLocalServerRequest(final String requestUrl) {

    return !StringUtils.isEmpty(BaseRequest.getLocalServerUrl()) &&
           requestUrl.startsWith(BaseRequest.getLocalServerUrl());
  }

  /**
   * Tests credential object to determine if it can be used for token generation or not
   *
   * @param credential object to validate
   * @return true if object can be used for token generation
   */
  public static boolean isValidUserCredentialForTokenGeneration(final Credential credential) {
    if (credential instanceof UserCredential) {
      UserCredential userCredential = (UserCredential)credential;
      if (userCredential.getUsername() != null && userCredential.getPassword() != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Standard logic to determine whether a credential can be shared between two URLs.
   *
   * @param url1 the first URL.
   * @param url2 the second URL.
   * @return whether the credential can be shared between the two URLs.
   */
  public static boolean canShareCredential(final String url1, final String url2) {

    String host1 = getNormalizedHostname(url1);
    String host2 = getNormalizedHostname(url2);

    // Two malformed URLs both give "" and so compare equal.
    if (host1.equals(host2)) {
      return true;
    }

    return isOnArcGISDotCom(host1) && isOnArcGISDotCom(host2);
  }

  public static String getNormalizedHostname(final String surl) {
    try {
      URL url = new URL(surl);
      String host = url.getHost().toLowerCase(Locale.ENGLISH);
      if (host.startsWith("www.")) {
        host = host.substring(4);
      }
      return host;
    } catch (MalformedURLException me) {
      // a malformed url gives an empty host
    }
    return "";
  }

  public static boolean isOnArcGISDotCom(final String host) {
    // The leading dot keeps a host such as "notarcgis.com" from matching.
    return host.equals(ARCGIS_DOT_COM) || host.endsWith("." + ARCGIS_DOT_COM);
  }

  /**
   * Split domain-username based on number of backslashes
   *
   * @param username combined domain/username
   * @return username
   */
  public static String processUsername(final String username) {
    Preconditions.checkNotEmpty(username, "username");

    // Converts <domain>\<user> into <user>@<domain>; only the first backslash splits,
    // any further backslashes stay in the user part.
    String[] split = username.split("\\\\", 2);
    if (split.length == 2) {
      return split[1] + "@" + split[0];
    } else {
      return username;
    }
  }

  /**
   * Determine if a request was rejected due to PKI certificate trust chain issues in 64bit Linux.
   *
   * @param ex exception to evaluate for the presence of the issue
   * @return true if one of the known exception states has been reached
   */
  public static boolean isLinuxPortalPKIException (final Exception ex) {
    if (ex instanceof SSLProtocolException && ex.getMessage() != null) {
      // query errors from the SSL exception message that might indicate we are experiencing this problem
      String error = ex.getMessage();
      return error.contains("ALERT_BAD_CERTIFICATE") ||
              error.contains("ALERT_CERTIFICATE_UNKNOWN") ||
              error.contains("alert certificate unknown");
    }

    // all conditions not met, return false
    return false;
  }
}
