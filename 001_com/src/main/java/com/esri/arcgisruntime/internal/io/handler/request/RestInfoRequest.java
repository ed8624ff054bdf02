package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.io.ServerInfo;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

/**
 * Resolves the server information for the given URL either using the information contained in the cache or fetching.
 */
public final class RestInfoRequest extends AuthenticatedRequest {

  /**
   * Cached responses
   */
  private static final ServerContextCache<ServerInfo> sRestInfoCache = new ServerContextCache<ServerInfo>(4, 0.75f, 4);

  /**
   * Constructor.
   * 
   * @param requestResource resource associated with request
   * @param url the URL to resolve
   */
  public RestInfoRequest(RemoteResource requestResource, String url) {
    super(requestResource, url);
  }

  /**
   * Returns the server information, fetched once per server and cached.
   * 
   * @return the server information
   * @throws IOException if unable to resolve
   */
  public ServerInfo getServerInfo() throws IOException {
    // serverUrl is the key, so info is fetched once per server address. This private cache is
    // never cleared by this class.
    ServerInfo serverInfo = sRestInfoCache.get(serverUrl);
    if (serverInfo == null) {
      // Double-checked: the lock is held during the network fetch, so concurrent misses, even for
      // other servers, wait. A failed fetch caches nothing.
      synchronized (sRestInfoCache) {
        serverInfo = sRestInfoCache.get(serverUrl);
        if (serverInfo == null) {
          String response = getString();
          serverInfo = JsonHelper.fromJson(response, ServerInfo.class);
          sRestInfoCache.put(serverUrl, serverInfo);
        }
      }
    }
    
    return serverInfo;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    return requestUrl;
  }

  @Override
  public Object performRequest() throws IOException {
    // Once cached, this returns without a network call.
    return getServerInfo();
  }
}
