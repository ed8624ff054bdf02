package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.io.PendingRequest;
import com.esri.arcgisruntime.internal.io.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreCredentialRequest;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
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
 * A task for synchronizing changes of an offline map.
 * <p/>
 * Create an instance of {@code OfflineMapSyncTask} with the offline {@link ArcGISMap},
 * then call {@link #syncOfflineMap(OfflineMapSyncParameters)}
 * to get a {@link OfflineMapSyncJob}. Read {@link OfflineMapSyncJob#getResult()} once the job is
 * complete.
 * <p/>
 */
public final class OfflineMapSyncTask implements RemoteResource, Loadable {

  /**
   * Constructs an {@code OfflineMapSyncTask} from an {@link ArcGISMap}.
   * <p/>
   * Use {@link #getLoadStatus()} to check the load status
   * and get notified when the load status changes
   * by adding a listener with {@link OfflineMapSyncTask#addLoadStatusChangedListener(LoadStatusChangedListener)}.
   *
   * @param map map to create the task from
   */
  public OfflineMapSyncTask(ArcGISMap map) {
    // The null check lives in a static helper because the chained this(...) call must be the first
    // statement; a null map fails there before any core task is built.
    this(createCoreTaskFromMap(map));
    // Keeps the caller's map instance so getMap returns it instead of building a new wrapper from
    // the core.
    mMap = map;
  }

  private static CoreOfflineMapSyncTask createCoreTaskFromMap(ArcGISMap map) {
    Preconditions.checkNotNull(map, "map");
    return new CoreOfflineMapSyncTask(map.getInternal());
  }

  private OfflineMapSyncTask(CoreOfflineMapSyncTask coreOfflineMapSyncTask) {
    mCoreOfflineMapSyncTask = coreOfflineMapSyncTask;
    // Requests the core raises while loading are started through startRequest and tracked via the
    // shared mPendingRequests list.
    mLoadableInner = new LoadableDelegate(this, mCoreOfflineMapSyncTask, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        final ListenableFuture<?> f = startRequest(coreRequest);
        new PendingRequest(coreRequest, f, mPendingRequests).start();
      }
    });
  }

  @Override
  public void setCredential(Credential credential) {
    // Only stored here; a job picks the value up when syncOfflineMap creates it.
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
     * Returns the {@link ArcGISMap} of the task.
     *
     * @return map map for the task
     */
  public ArcGISMap getMap() {
    if (mMap == null) {
      mMap = ArcGISMap.createFromInternal(mCoreOfflineMapSyncTask.getMap());
    }
    return mMap;
  }

    /**
     * Gets an {@link OfflineMapSyncJob} that synchronizes the offline map.
     * The {@link OfflineMapSyncParameters} define how changes are sent and received during the sync operation.
     * <p/>
     * If successful, the result of the returned job will be an instance of {@link OfflineMapSyncResult}.
     * <p/>
     *
     * @param parameters parameters to define how the map should be synchronized
     * @return A job
     */
  public OfflineMapSyncJob syncOfflineMap(OfflineMapSyncParameters parameters) {
    Preconditions.checkNotNull(parameters, "parameters");
    // A null core job yields null, and nothing is copied onto it.
    final OfflineMapSyncJob job = OfflineMapSyncJob.createFromInternal(
        mCoreOfflineMapSyncTask.syncOfflineMap(parameters.getInternal()));
    if (job != null) {
      // Credential and request configuration are copied onto the job when it is created; setting
      // them on the task afterwards does not change a job already made.
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
    }
    return job;
  }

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

  // Only credential requests raised by the core task are handled here.
  private ListenableFuture<?> startRequest(CoreRequest coreRequest) {
    // Only credential requests are handled; any other request type throws
    // UnsupportedOperationException from inside the request-required callback.
    if (coreRequest instanceof CoreCredentialRequest) {
      CoreStringDictionary dictionary = coreRequest.getParameters();
      // The dictionary is disposed in finally so it is released whether executeRequest returns or
      // throws; getParameters may give null, hence the check.
      try {
        // The last argument is true only when the core asks for a POST.
        return RequestHandler.executeRequest(coreRequest, this, coreRequest.getUri(),
                ElementConverter.toMap(dictionary), false, coreRequest.getHttpOperation() == HttpOperation.POST);
      } finally {
        if (dictionary != null) {
          dictionary.dispose();
        }
      }
    } else {
      throw new UnsupportedOperationException("Not implemented");
    }
  }

  private final CoreOfflineMapSyncTask mCoreOfflineMapSyncTask;
  /**
   * Shared with every PendingRequest started by the load callback.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private final LoadableDelegate mLoadableInner;
  private ArcGISMap mMap;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
}
