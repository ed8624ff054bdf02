package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreLoadRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWFSService;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.requestable.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Connects to a Web Feature Service server and allows you to retrieve information from the WFS endpoint and work with that information in your
 * application.
 */
public final class WfsService implements Loadable, RemoteResource {

  private final CoreWFSService mCoreWfsService;
  private final CoreLoadableAdapter mLoadableImpl;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Shared with every RequestDisposer so in-flight load requests can be tracked together.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  // Properties
  private WfsServiceInfo mWfsServiceInfo;
  private MapAdapter<String, String> mCustomParameters;

  /**
   * Create an instance providing the WFS service URL.
   *
   * @param url URL to a WFS service endpoint
   */
  public WfsService(String url) {
    // Validation sits in a static helper because this(...) must come first. A null or empty url
    // throws before a core service exists.
    this(createCoreWfsService(url));
  }

  private static CoreWFSService createCoreWfsService(String url) {
    Preconditions.checkNotEmpty(url, "url");
    return new CoreWFSService(url);
  }

  private WfsService(CoreWFSService coreWFSService) {
    mCoreWfsService = coreWFSService;

    // A null future means the request was already answered with an error, so it is disposed at
    // once. Otherwise a RequestDisposer pairs the request with its future and records it in
    // mPendingRequests.
    mLoadableImpl = new CoreLoadableAdapter(this, mCoreWfsService, request -> {
      ListenableFuture future = onRequestRequired(request);
      if (future == null)
        request.dispose();
      else {
        RequestDisposer disposer = new RequestDisposer(request, future, mPendingRequests);
        disposer.initialize();
      }
    });
  }

  public static WfsService createFromInternal(CoreWFSService coreWFSService) {
    // No wrapper cache here: every call with the same core service returns a new, distinct
    // WfsService, and null gives null.
    return coreWFSService != null ? new WfsService(coreWFSService) : null;
  }

  /**
   * Gets the WfsServiceInfo of the WfsService if it exists.
   *
   * @return the WfsServiceInfo of the WfsService if it exists
   */
  public WfsServiceInfo getServiceInfo() {
    // Converted lazily and kept. A null result is looked up again on the next call.
    if (mWfsServiceInfo == null) {
      mWfsServiceInfo = WfsServiceInfo.createFromInternal(mCoreWfsService.getServiceInfo());
    }
    return mWfsServiceInfo;
  }

  /**
   * Gets the custom parameters of the WfsService.
   *
   * @return the custom parameters of the WfsService
   */
  public Map<String, String> getCustomParameters() {
    if (mCustomParameters == null) {
      // The core dictionary is wrapped once, so every call returns the same Map instance.
      mCustomParameters = new MapAdapter<>(mCoreWfsService.getCustomParameters());
    }
    return mCustomParameters;
  }

  @Override
  public String getUri() {
    return mCoreWfsService.getURL();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }

  /**
   * Gets the credential used to access the resource.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the credential used to access the resource.
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the configuration used for performing network requests.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the configuration used for performing network requests.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Same rule as the feature table: only load requests get a future, and every other case is
   * reported through handleResponse and returns null.
   */
  private ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> future = null;

    try {
      if (request instanceof CoreLoadRequest) {
        future = RequestHelper.sendRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }

    return future;
  }
}
