/*
 * Builds and sends a request that revokes an OAuth token at a portal's revokeToken endpoint.
 * generateRequest sends the client id and token as parameters, and buildUrl derives the endpoint
 * from the base URL. execute returns true whenever the string fetch returns without throwing, and
 * the response body is ignored.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OAuthRevokeTokenRequest extends BaseRequest<Boolean> {

  private static final String OAUTH_REVOKE_TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/revokeToken?f=json";

  public enum TokenType {
    ACCESS_TOKEN,
    REFRESH_TOKEN
  }

  private final String mClientId;
  private final String mToken;
  private final TokenType mTokenType;

  public OAuthRevokeTokenRequest(RemoteResource remoteResource, String clientId, String token, TokenType tokenType) {
    super(remoteResource, null);
    mClientId = clientId;
    mToken = token;
    mTokenType = tokenType;
  }

  @Override
  public Boolean execute() throws IOException {
    fetchStringResponseWithRetries();
    return true;
  }

  @Override
  protected Request generateRequest() throws IOException {
    final List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("client_id", mClientId));
    params.add(new BasicNameValuePair("auth_token", mToken));
    // Only REFRESH_TOKEN adds a token_type_hint, so ACCESS_TOKEN reaches the default branch and
    // makes generateRequest throw UnsupportedOperationException.
    switch (mTokenType) {
      case REFRESH_TOKEN:
        params.add(new BasicNameValuePair("token_type_hint", "refresh_token"));
        break;
      default:
        throw new UnsupportedOperationException("Not implemented");
    }

    // The second argument forces a POST, as the forcePost flag does in the file download request.
    return createRequest(params, true);
  }

  @Override
  protected String buildUrl() {
    // The base URL loses any trailing slash and goes through RequestUtil.https before formatting,
    // so "<portal>/" becomes "<portal>/sharing/rest/oauth2/revokeToken?f=json" after that
    // conversion.
    return String.format(OAUTH_REVOKE_TOKEN_ENDPOINT, RequestUtil.https(StringUtils.trimTrailingSlash(mBaseUrl)));
  }
}
