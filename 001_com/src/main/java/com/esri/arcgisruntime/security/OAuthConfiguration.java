package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * OAuth configuration
 * <p>
 * OAuth configuration for a specified portal URL. See {@link AuthenticationChallengeHandler} which uses this
 * configuration data when challenged with an {@link AuthenticationChallenge}.
 * </p>
 */
public final class OAuthConfiguration {

  /**
   * Portal URL is optional. The client ID and redirect URI are always non-null.
   */
  private final String mPortalUrl;
  private final String mClientId;
  private final String mRedirectUri;

  /**
   * Creates an OAuthConfiguration object with the given values.
   *
   * @param portalUrl   A portal URL (optional)
   * @param clientId    OAuth client ID
   * @param redirectUri OAuth redirect URI
   * @throws MalformedURLException if the portalUrl is not formatted correctly
   */
  public OAuthConfiguration(String portalUrl, String clientId, String redirectUri) throws MalformedURLException {
    // clientId and redirectUri must be non-null, but empty strings are accepted.
    Preconditions.checkNotNull(clientId, "clientId");
    Preconditions.checkNotNull(redirectUri, "redirectUri");
    mPortalUrl = portalUrl == null ? null : RestAuthHelper
        .getServerAddress(new URL(StringUtils.trimTrailingSlash(portalUrl)));
    mClientId = clientId;
    mRedirectUri = redirectUri;
  }

  /**
   * @return Url to the portal
   */
  public String getPortalUrl() {
    return mPortalUrl;
  }

  /**
   * @return Client ID of OAuth
   */
  public String getClientId() {
    return mClientId;
  }

  /**
   * @return Redirect URI
   */
  public String getRedirectUri() {
    return mRedirectUri;
  }
}
