/*
 * Exchanges an authorization code or a refresh token for an OAuth token at a portal's oauth2 token
 * endpoint. The JSON reply is parsed into an OAuthTokenCredential. getRequestUrl appends the token
 * path to the base's requestUrl. A static helper builds the browser authorize URL that produces
 * the code in the first place. Both paths replace an empty redirect URI with the out-of-band URN.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.OAuthTokenCredential;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder for OAuth Token Requests (either for a "new" token given an authorization code, or a "refresh" token request,
 * given a refresh token).
 */
public final class OAuthTokenRequest extends AuthenticatedRequest {
  private static final String OAUTH_TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/token";
  private static final String AUTHORIZATION_ENDPOINT =
          "%s/sharing/rest/oauth2/authorize?client_id=%s&response_type=code&redirect_uri=%s%s";
  private static final String DEFAULT_REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob";
  private static final String GRANT_TYPE = "grant_type";
  private static final String REFRESH_TOKEN = "refresh_token";

  public enum RequestType {
    AUTH_CODE,
    REFRESH_TOKEN
  }

  private final String mClientId;

  private final String mRedirectUri;

  private final String mParameter;

  private final RequestType mRequestType;

  public OAuthTokenRequest(RemoteResource resource, String clientId, String redirectUri, String parameter,
                           RequestType requestType) {
    super(resource, null);
    mClientId = clientId;
    // A null or empty redirect URI becomes the out-of-band URN. Given the same input, the token
    // call therefore sends the same redirect_uri that buildAuthorizeUrl put into the authorize
    // URL.
    mRedirectUri = setUrl(redirectUri);
    mParameter = parameter;
    mRequestType = requestType;
  }

  @Override
  protected RequestBuilder buildHttpRequest()
      throws IOException {
    // The check runs at build time, not in the constructor. The message names the missing value by
    // request type; for example, REFRESH_TOKEN gives "Refresh token cannot be null or empty."
    if (StringUtils.isEmpty(mParameter)) {
      String exceptionMessage = "";
      switch (mRequestType) {
        case AUTH_CODE:
          exceptionMessage = "Authorization code";
          break;
        case REFRESH_TOKEN:
          exceptionMessage = "Refresh token";
          break;
      }
      throw new IllegalArgumentException(exceptionMessage + " cannot be null or empty.");
    }

    final List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("client_id", mClientId));
    params.add(new BasicNameValuePair("redirect_uri", mRedirectUri));
    // Both grants send client_id and redirect_uri. AUTH_CODE adds grant_type authorization_code
    // with code, and REFRESH_TOKEN adds grant_type refresh_token with refresh_token.
    switch (mRequestType) {
      case AUTH_CODE:
        params.add(new BasicNameValuePair(GRANT_TYPE, "authorization_code"));
        params.add(new BasicNameValuePair("code", mParameter));
        break;
      case REFRESH_TOKEN:
        params.add(new BasicNameValuePair(GRANT_TYPE, REFRESH_TOKEN));
        params.add(new BasicNameValuePair(REFRESH_TOKEN, mParameter));
        break;
    }
    return createRequest(params, true);
  }

  @Override
  protected String getRequestUrl() {
    // For a requestUrl of P, this yields P/sharing/rest/oauth2/token.
    return String.format(OAUTH_TOKEN_ENDPOINT, requestUrl);
  }

  public static String buildAuthorizeUrl(String portalUrl, String clientId, String redirectUri, long tokenExpiration) {
    // Zero leaves out the expiration parameter; for example, 120 appends &expiration=120.
    String expiration = tokenExpiration != 0L ? "&expiration=" + String.valueOf(tokenExpiration) : "";
    // The portal URL loses a trailing slash and goes through toHttps before the path is added. The
    // clientId and redirect URI are inserted by String.format as given, without URL-encoding.
    return String.format(AUTHORIZATION_ENDPOINT,
            RestAuthHelper.toHttps(StringUtils.trimTrailingSlash(portalUrl)),
            clientId,
            setUrl(redirectUri),
            expiration);
  }

  private static String setUrl(String url) {
    return (StringUtils.isNotEmpty(url)) ? url : DEFAULT_REDIRECT_URI;
  }

  @Override
  public Object performRequest() throws IOException {
    return fetchToken();
  }

  /**
   * Reads the whole response as a string and maps the JSON onto OAuthTokenCredential;
   * performRequest returns this same result typed as Object.
   */
  public OAuthTokenCredential fetchToken() throws IOException {
    String tokenJson = getString();
    return JsonHelper.fromJson(tokenJson, OAuthTokenCredential.class);
  }
}
