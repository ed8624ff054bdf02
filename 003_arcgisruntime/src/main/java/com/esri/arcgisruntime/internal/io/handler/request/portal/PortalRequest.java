package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.request.BaseRequest;
import com.esri.arcgisruntime.internal.portal.PortalUtil;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Adds support for fetching string response and deserializing it using a
 * JSON-to-Java mapping utility.
 * <p/>
 * Uses Gson to map the JSON response body to an instance of type T.
 * <p/>
 * Subclasses should introspect their response body structure to determine
 * the java type and mapping instructions for the popular "fromJson" method
 * of the Gson class.
 *
 * @param <T> the response type
 */
public abstract class PortalRequest<T> extends BaseRequest<T> {

  protected static final String PARAM_CULTURE = "culture";

  protected final Portal mPortal;
  protected final Class<T> mJsonClass;
  private final boolean mSupportsOauth;
  private final String mPortalVersion;
  /**
   * Subclasses may replace this default through setGson, for example from their constructor so it
   * is in place before execute runs.
   */
  private Gson mGson = PortalUtil.createGsonBuilder().create();

  public PortalRequest(Portal portal, Class<T> jsonClass) {
    this(portal, null, jsonClass);
  }

  public PortalRequest(Portal portal, String baseUrl, Class<T> jsonClass) {
    super(portal, baseUrl);
    mPortal = portal;
    mJsonClass = jsonClass;

    // cache the oauth support flag and portal version
    PortalInfo portalInfo = portal.getPortalInfo();
    // Without portal info, OAuth is treated as unsupported and the version as unknown.
    if (portalInfo == null) {
      mSupportsOauth = false;
      mPortalVersion = null;
    } else {
      mSupportsOauth = portalInfo.isSupportsOAuth();
      // The version is only present in the unparsed JSON, and it is kept as the toString of
      // whatever value is stored there.
      if (portalInfo.getUnknownJson().containsKey("currentVersion")) {
        mPortalVersion = portalInfo.getUnknownJson().get("currentVersion").toString();
      } else {
        mPortalVersion = null;
      }
    }
  }

  /**
   * Minimal constructor for subclasses that do not have an associated Portal.
   *
   * @param remoteResource the RemoteResource to use for requests
   * @param baseUrl        the baseUrl to use when calling buildUrl
   * @param supportsOauth  indicates if the server supports OAuth
   * @param jsonClass      the Class object of the JSON response
   */
  public PortalRequest(RemoteResource remoteResource, String baseUrl, boolean supportsOauth, Class<T> jsonClass) {
    // No portal is involved here, so the version is always null and OAuth support comes from the
    // caller.
    super(remoteResource, baseUrl);
    mPortal = null;
    mPortalVersion = null;
    mJsonClass = jsonClass;
    mSupportsOauth = supportsOauth;
  }

  /**
   * Replaces the default instance of the {@link com.google.gson.Gson} object, to
   * allow subclasses to include additional parser configurations such as type-adapter
   * registration.
   *
   * @param gson The Gson object to use in place of the default
   */
  protected void setGson(Gson gson) {
    mGson = gson;
  }

  @Override
  public T execute() throws IOException {
    // Subclasses that pass a null jsonClass, such as ThumbnailRequest, must override this method,
    // or every call fails here.
    if (mJsonClass == null) {
      throw new IllegalStateException("You must either pass a jsonClass to the PortalRequest " +
          "constructor or override PortalRequest.execute()");
    }
    String json = fetchStringResponseWithRetries();
    return mGson.fromJson(json, mJsonClass);
  }

  /**
   * Adds parameters from searchParams into a list of BasicNameValuePairs,
   * performing null checks on them.
   *
   * @param searchParams list to pull name/value pair data from
   * @param params       list of NameValuePairs to add the data to
   */
  protected void addSearchParams(List<Map.Entry<String, String>> searchParams, List<NameValuePair> params) {
    if (searchParams != null) {
      for (Map.Entry<String, String> param : searchParams) {
        String key = param.getKey();
        String value = param.getValue();
        // An empty value is still sent; only a null value or a null or empty key skips the entry.
        if (StringUtils.isNotEmpty(key) && value != null) {
          params.add(new BasicNameValuePair(key, value));
        }
      }
    }
  }

  @Override
  protected String buildUrl() {
    // The default endpoint is the base URL unchanged; subclasses override this to append their
    // path.
    return mBaseUrl;
  }

  public boolean isSupportsOauth() {
    return mSupportsOauth;
  }

  public String getPortalVersion() {
    return mPortalVersion;
  }
}
