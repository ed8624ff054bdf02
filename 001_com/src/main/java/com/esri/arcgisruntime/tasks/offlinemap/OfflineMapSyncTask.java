/*
 * Wraps a native offline-map sync task so that it can be loaded and can start sync jobs. Loading
 * goes through a CoreLoadableAdapter, and every load method here just forwards to it. Requests the
 * native side raises while loading arrive at the adapter's listener. startRequest sends each one,
 * and the listener either disposes it or hands it to a RequestDisposer along with the shared
 * pending list. The credential and request configuration are stored on the task and copied onto
 * each job as syncOfflineMap creates it, so they must be set before that call to take effect.
 */
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that synchronizes an offline map and provides an {@link OfflineMapSyncJob}.
 */
public final class OfflineMapSyncTask implements Loadable, RemoteResource {

  private final CoreLoadableAdapter mLoadableInner;
  private final CoreOfflineMapSyncTask mCoreOfflineMapSyncTask;

  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private ArcGISMap mMap;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates a OfflineMapSyncTask from a map.
   *
   * @param map the map to synchronize with {@link #syncOfflineMap(OfflineMapSyncParameters)}.
   */
  public OfflineMapSyncTask(ArcGISMap map) {

    // The null check sits in a static helper because this(...) must be the first statement, so a
    // null map is rejected before any native task is built.
    this(createCoreTask(map));

    // Keeping the caller's map means getMap returns that same instance instead of a new wrapper
    // around the native map.
    mMap = map;
  }

  private static CoreOfflineMapSyncTask createCoreTask(ArcGISMap map) {
    Preconditions.checkNotNull(map, "map");
    return new CoreOfflineMapSyncTask(map.getInternal());
  }

  /**
   * Creates a OfflineMapSyncTask from a core task.
   *
   * @param coreOfflineMapSyncTask The core task
   */
  private OfflineMapSyncTask(CoreOfflineMapSyncTask coreOfflineMapSyncTask) {

    mCoreOfflineMapSyncTask = coreOfflineMapSyncTask;

    // The adapter serves every Loadable method below; the listener is how native network requests
    // made during loading reach Java.
    mLoadableInner = new CoreLoadableAdapter(this, mCoreOfflineMapSyncTask, new RequestListener() {
      @Override
      public void onRequest(CoreRequest request) {
        final ListenableFuture<?> future = startRequest(request);
        // A null future means startRequest could not send the request and has already reported the
        // failure to it, so only disposal is left; otherwise the request and its future go to a
        // RequestDisposer that shares mPendingRequests.
        if (future == null) {
          request.dispose();
        } else {
          new RequestDisposer(request, future, mPendingRequests).start();
        }
      }
    });
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public String getUri() {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Returns the map referenced.
   *
   * @return the map referenced
   */
  public ArcGISMap getMap() {

    if (mMap == null) {
      mMap = ArcGISMap.createFromInternal(mCoreOfflineMapSyncTask.getMap());
    }

    return mMap;
  }

  /**
   * Synchronizes the offline map and gets an OfflineMapSyncJob that contains an
   * OfflineMapSyncResult upon completion.
   *
   * @param parameters the parameters used for the synchronization.
   * @return a job that will provide a OfflineMapSyncResult upon completion
   */
  public OfflineMapSyncJob syncOfflineMap(OfflineMapSyncParameters parameters) {

    Preconditions.checkNotNull(parameters, "parameters");

    // createFromInternal returns null when the native task returns no job, and that null is passed
    // on to the caller.
    final OfflineMapSyncJob job =
        OfflineMapSyncJob.createFromInternal(mCoreOfflineMapSyncTask.syncOfflineMap(parameters.getInternal()));

    if (job != null) {
      // The values are copied at creation, so changing the task's credential or configuration
      // later does not affect jobs already returned.
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
    }

    return job;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  private ListenableFuture<?> startRequest(CoreRequest request) {

    ListenableFuture<?> future = null;
    try {
      // Only RequestHandle requests can be sent. Any other kind throws inside the try, so it takes
      // the same failure path as a send error.
      if (request instanceof RequestHandle) {
        future = RequestHelper.sendRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Fail immediately
      request.handleResponse(null, e);
    }

    return future;
  }
}
