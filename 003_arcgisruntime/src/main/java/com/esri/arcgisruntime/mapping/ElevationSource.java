package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class for the elevation source classes.
 */
public abstract class ElevationSource implements RemoteResource, Loadable {

  private final CoreElevationSource mCoreElevationSource;
  private final LoadableDelegate mLoadableInner;
  /**
   * Filled only through PendingRequest and never read elsewhere in this class.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * Credential and request configuration are kept only in these fields. Nothing in this class
   * passes them to mCoreElevationSource.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates a new ElevationSource with the provided CoreElevationSource.
   * 
   * @param coreElevationSource the internal core elevation source
   */
  protected ElevationSource(CoreElevationSource coreElevationSource) {
    mCoreElevationSource = coreElevationSource;
    // The delegate calls back whenever the core source needs a request. That can happen only after
    // construction, so calling the abstract startRequest from the callback is not a call during
    // construction.
    mLoadableInner = new LoadableDelegate(this, mCoreElevationSource,
        new RequestRequiredListener() {
          @Override
          public void onRequestRequired(CoreRequest coreRequest) {
            // The subclass starts the request first. The returned future and the core request are
            // then tracked together in mPendingRequests.
            ListenableFuture<?> future = startRequest(coreRequest);
            // Every PendingRequest shares the same mPendingRequests list, so this list is the one
            // place where outstanding requests are gathered.
            new PendingRequest(coreRequest, future, mPendingRequests).start();
          }
        });
  }

  /**
   * Sets the enabled state for this ElevationSource.
   * 
   * @param enabled the enabled state
   */
  public void setEnabled(boolean enabled) {
    mCoreElevationSource.setEnabled(enabled);
  }

  /**
   * Indicates whether the elevation source is enabled.
   * 
   * @return true if enabled, false if not
   */
  public boolean isEnabled() {
    return mCoreElevationSource.isEnabled();
  }

  /**
   * Gets the internal representation of the CoreElevationSource object.
   * 
   * @return internal representation of the CoreElevationSource object
   */
  public CoreElevationSource getInternal() {
    return mCoreElevationSource;
  }

  /**
   * Starts a request issued by the internal elevation source.
   * 
   * @param request the request to start
   * @return a future for the started request
   */
  abstract ListenableFuture<?> startRequest(CoreRequest request);

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
