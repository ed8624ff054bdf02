/*
 * Base for portal REST requests whose JSON responses are parsed with Gson into a response class.
 * The constructors record the response class and whether the portal supports OAuth. Subclasses
 * supply the URL and request body, and may replace the Gson instance from their constructor before
 * performRequest fetches the response string and deserializes it. addParams merges a caller's map
 * into the form parameters.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.request.AuthenticatedRequest;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An implementation of {@link AuthenticatedRequest} for making http requests to a Portal REST API. This
 * makes it easier to handle the JSON responses and mapping them to classes that our SDK understands.
 *
 * @param <T> The type parameter of the response entity object required by consuming classes
 */
public abstract class PortalRequest<T> extends AuthenticatedRequest<T> {

  /**
   * False when the portal's info is not available at construction time.
   */
  private final boolean mSupportsOauth;

  protected final Class<T> responseClass;
  protected final Portal portal;
  /**
   * Default parser; subclasses that need custom type adapters replace it through setGson.
   */
  private Gson mGson = PortalUtils.createGsonBuilder().create();

  public PortalRequest(Portal portal, Class<T> responseClass) {
    this(portal, null, responseClass);
  }

  public PortalRequest(Portal portal, String restInfoServerUrl, Class<T> responseClass) {
    super(portal, restInfoServerUrl);
    this.portal = portal;
    this.responseClass = responseClass;

    if (portal.getPortalInfo() == null) {
      mSupportsOauth = false;
    } else {
      mSupportsOauth = portal.getPortalInfo().isSupportsOAuth();
    }
  }

  public PortalRequest(RemoteResource remoteResource, String restInfoServerUrl, boolean supportsOauth,
      Class<T> responseClass) {
    super(remoteResource, restInfoServerUrl);
    portal = null;
    this.responseClass = responseClass;

    mSupportsOauth = supportsOauth;
  }

  protected void setGson(Gson gson) {
    mGson = gson;
  }

  @Override
  public T performRequest() throws IOException {
    // A subclass built with a null response class, such as UpdateItemRequest, must override
    // performRequest.
    if (responseClass == null) {
      throw new IllegalStateException("You must either pass a jsonClass to the PortalRequest constructor "
          + "or override PortalRequest.execute()");
    }
    String json = getString();
    return mGson.fromJson(json, responseClass);
  }

  /**
   * Skips entries whose key is null or empty or whose value is null, e.g. {q=x, num=null} adds
   * only q=x; a null map adds nothing.
   */
  protected void addParams(Map<String, String> map, List<NameValuePair> params) {
    if (map != null) {
      Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        String key = entry.getKey();
        String value = entry.getValue();
        if (StringUtils.isNotEmpty(key) && value != null) {
          params.add(new BasicNameValuePair(key, value));
        }
      }
    }
  }

  @Override
  protected String getRequestUrl() {
    return requestUrl;
  }

  public boolean isSupportsOauth() {
    return mSupportsOauth;
  }

  @Override
  protected boolean shouldCacheByRestInfo() {
    return true;
  }
}
