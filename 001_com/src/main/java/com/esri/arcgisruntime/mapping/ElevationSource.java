package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * An elevation source is the backing data for a surface, used to vertically position objects in a scene.
 */
public abstract class ElevationSource implements RemoteResource, Loadable {

  /**
   * Enabled state and name are read from and written to the core source. Credential and request
   * configuration are kept only in the fields below.
   */
  private final CoreElevationSource mCoreElevationSource;
  private final CoreLoadableAdapter mLoadableInner;
  /**
   * Stored here only and never passed to the core source by this class. Subclasses read them
   * through the getters when building requests.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Shared with every RequestDisposer started by the listener below.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  /**
   * Creates an ElevationSource from the Core Elevation source.
   *
   * @param coreElevationSource the Core Elevation Source
   */
  protected ElevationSource(CoreElevationSource coreElevationSource) {
    mCoreElevationSource = coreElevationSource;
    // Field initializers run before this constructor body, so mPendingRequests exists before the
    // listener can use it.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreElevationSource, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        ListenableFuture<?> listenableFuture = createRequestFuture(coreRequest);
        // A null future means the subclass does not handle this request. The core request must
        // then be disposed here, or it would never be released.
        if (listenableFuture == null) {
          coreRequest.dispose();
        } else {
          // Start request disposer
          new RequestDisposer(coreRequest, listenableFuture, mPendingRequests).start();
        }
      }
    });
  }

  /**
   * Enables or disables the elevation source.
   *
   * @param value true to enable, or false to disable the source
   */
  public void setEnabled(boolean value) {
    mCoreElevationSource.setEnabled(value);
  }

  /**
   * Gets whether the ElevationSource is enabled or disabled.
   *
   * @return true if enabled, or false if disabled
   */
  public boolean isEnabled() {
    return mCoreElevationSource.isEnabled();
  }

  /**
   * Gets the internal Core Elevation Source.
   *
   * @return CoreElevationSource
   */
  public CoreElevationSource getInternal() {
    return mCoreElevationSource;
  }

  /**
   * Gets a name to identify this ElevationSource.
   *
   * @return name of ElevationSource
   */
  public String getName() {
    return mCoreElevationSource.getName();
  }

  /**
   * Sets a name to identify this ElevationSource.
   *
   * @param value name of ElevationSource
   */
  public void setName(String value) {
    mCoreElevationSource.setName(value);
  }

  /**
   * Gets the listenable future for making elevation requests to the corresponding elevation source.
   *
   * @param coreRequest the Core ElevationSource Request
   * @return ListenableFuture, or null if the request is not handled
   */
  abstract ListenableFuture<?> createRequestFuture(CoreRequest coreRequest);

  /**
   * {@inheritDoc}
   * <p>
   * Indicates the load status of this ElevationSource. Load the ElevationSource by calling
   * {@link #loadAsync()}.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   * <p>
   * If an error occurred while loading the ElevationSource, the details are contained in the field.
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Cancels the request to load the ElevationSource.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   * <p>
   * Loads the ElevationSource.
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
   * <p>
   * Registers a listener to alert when this ElevationSource has completed loading, it does not indicate that the
   * ElevationSource has loaded successfully, rather it is loaded whether successfully or otherwise.
   *
   * @param onDoneLoadingListener to register on this ElevationSource
   */
  @Override
  public void addDoneLoadingListener(Runnable onDoneLoadingListener) {
    mLoadableInner.addDoneLoadingListener(onDoneLoadingListener);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Unregisters a loading listener on this ElevationSource.
   *
   * @param onDoneLoadingListener previously registered with this ElevationSource
   * @return true if the listener was removed successfully
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable onDoneLoadingListener) {
    return mLoadableInner.removeDoneLoadingListener(onDoneLoadingListener);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Registers a listener to alert when the LoadStatus changes.
   *
   * @param loadStatusChangedListener to register on this ElevationSource
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Unregisters a load status listener on this ElevationSource.
   *
   * @param loadStatusChangedListener previously registered with this ElevationSource
   * @return true if the listener was removed successfully
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override public Credential getCredential() {
    return mCredential;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void setCredential(Credential credential) {
    // Only the field is updated. Whether requests already in flight see the change depends on when
    // a subclass reads it.
    mCredential = credential;
  }

  /**
   * {@inheritDoc}
   */
  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * {@inheritDoc}
   */
  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

}
