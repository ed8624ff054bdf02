package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.ServerRestInfo;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

public final class ServerRestInfoRequest extends BaseRequest<ServerRestInfo> {

  /**
   * Static, so it is shared by every request for the life of the class, and keyed by normalized
   * server context.
   */
  private static final ServerContextConcurrentHashMap<ServerRestInfo> sRestInfoCache = new ServerContextConcurrentHashMap<>(4, 0.75f, 4);

  public ServerRestInfoRequest(RemoteResource remoteResource, String baseUrl) {
    super(remoteResource, baseUrl);
  }

  @Override
  public ServerRestInfo execute() throws IOException {

    // check if we have a ServerInfo in cache
    ServerRestInfo ret = sRestInfoCache.get(mServerContext);

    if (ret == null) {
      // if not found then synchronize access to the cache
      synchronized (sRestInfoCache) {
        // check again if have the ServerInfo in cache at this point
        ret = sRestInfoCache.get(mServerContext);
        if (ret == null) {
          // if not, fetch string
          String json = fetchStringResponseWithRetries();
          // prep cache response for next time
          ret = JsonHelper.fromJson(json, ServerRestInfo.class);
          // A failed fetch or parse throws before this line, so nothing is cached and the next
          // call tries again.
          sRestInfoCache.put(mServerContext, ret);
        }
      }
    }

    return ret;
  }

  @Override
  protected Request generateRequest() throws IOException {
    // build params with JSON format
    return createRequest(createParamsWithFJson(), false);
  }

  @Override
  protected String buildUrl() {
    return mBaseUrl;
  }

  /**
   * The next execute for each server fetches its info again.
   */
  public static void clearCache() {
    sRestInfoCache.clear();
  }
}
