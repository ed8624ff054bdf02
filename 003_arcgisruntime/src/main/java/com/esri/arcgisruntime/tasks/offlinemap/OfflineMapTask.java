package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A task for taking an online map and generating an offline map.
 * <p/>
 * The task is initialized via an online {@link ArcGISMap}
 * or {@link PortalItem}.
 * Once initialized the task is able to provide default offline map generation parameters
 * and to generate an offline map via {@link #generateOfflineMap(GenerateOfflineMapParameters, String)}.
 * The map will be downloaded
 * and stored on the local file system.
 * <p/>
 */
public final class OfflineMapTask implements RemoteResource, Loadable {

  /**
   * Creates an offline map task on a web map in an {@link ArcGISMap}.
   * <p/>
   * Use {@link #getLoadStatus()} to check the load status
   * and get notified when the load status changes
   * by adding a listener with {@link OfflineMapTask#addLoadStatusChangedListener(LoadStatusChangedListener)}.
   *
   * @param onlineMap web map use to initialize task
   * @throws IllegalArgumentException if onlineMap is not a web map
   */
  public OfflineMapTask(ArcGISMap onlineMap) {
    // The null check lives in a static helper because this(...) must be the first statement; a
    // null map fails before any core task is made.
    this(createCoreTaskFromMap(onlineMap));
    // Keeps the caller's map so getOnlineMap returns it rather than a new wrapper.
    mMap = onlineMap;
    // The web-map check runs only after the core task has been built; a map whose item is not a
    // PortalItem, including a null item, throws IllegalArgumentException.
    if (onlineMap.getItem() instanceof PortalItem) {
      mPortalItem = (PortalItem) onlineMap.getItem();
    } else {
      throw new IllegalArgumentException("onlineMap must be a web map");
    }
  }

  private static CoreOfflineMapTask createCoreTaskFromMap(ArcGISMap onlineMap) {
    Preconditions.checkNotNull(onlineMap, "onlineMap");
    return new CoreOfflineMapTask(onlineMap.getInternal());
  }

  /**
   * Creates an OfflineMapTask for a provided {@link PortalItem} instance. The instance
   * must be associated with the web map to be used in offline map generation.
   * <p/>
   * Use {@link #getLoadStatus()} to check the load status
   * and get notified when the load status changes
   * by adding a listener with {@link OfflineMapTask#addLoadStatusChangedListener(LoadStatusChangedListener)}.
   *
   * @param portalItem portal item to create the offline map task from
   */
  public OfflineMapTask(PortalItem portalItem) {
    this(createCoreTaskFromPortalItem(portalItem));
    // mMap stays null here and is filled from the core once loading succeeds.
    mPortalItem = portalItem;
  }

  private static CoreOfflineMapTask createCoreTaskFromPortalItem(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreOfflineMapTask(portalItem.getInternal());
  }

  /**
   * Creates an instance of this class from the corresponding Core type.
   *
   * @exclude @param offlineMapTask The Core type
   * @return The instance
   */
  public static OfflineMapTask createFromInternal(CoreOfflineMapTask offlineMapTask) {
    // Tasks built from a core task start with neither map nor portal item; both are fetched from
    // the core on first use.
    return offlineMapTask != null ? new OfflineMapTask(offlineMapTask) : null;
  }

  private OfflineMapTask(CoreOfflineMapTask coreOfflineMapTask) {
    mCoreOfflineMapTask = coreOfflineMapTask;
    mLoadableInner = new CoreLoadableAdapter(this, mCoreOfflineMapTask, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        final ListenableFuture<?> f = startRequest(coreRequest);
        new RequestDisposer(coreRequest, f, mPendingRequests).start();
      }
    });
    // After a successful load, caches the online map when none was supplied, so tasks made from a
    // portal item or core task have one; it acts only when the status is LOADED and mMap is still
    // null.
    mLoadableInner.setInternalDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        if (getLoadStatus() == LoadStatus.LOADED && mMap == null) {
          getOnlineMap();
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
    // May create and cache the online map wrapper; returns null when the core has no map.
    ArcGISMap onlineMap = getOnlineMap();
    return onlineMap == null ? null : onlineMap.getInternal().getUri();
  }

    /**
     * Returns the online map from which the task is taking offline.
     *
     * @return The online map for the task
     */
  public ArcGISMap getOnlineMap() {
    // A null from the core is not cached, so later calls ask the core again.
    if (mMap == null) {
      mMap = ArcGISMap.createFromInternal(mCoreOfflineMapTask.getOnlineMap());
    }
    return mMap;
  }

  /**
   * Returns the portal item of the task.
   *
   * @return The portal item
   */
  public PortalItem getPortalItem() {
    // A null from the core is not cached, so later calls ask the core again.
    if (mPortalItem == null) {
      mPortalItem = PortalItem.createFromInternal(mCoreOfflineMapTask.getPortalItem());
    }
    return mPortalItem;
  }

    /**
     * Creates default parameters for an online map given an area of interest.
     *
     * @param areaOfInterest the area of interest from which the task should be generated
     * @return ListenableFuture GenerateOfflineMapParameters instance
     */
  public ListenableFuture<GenerateOfflineMapParameters> createDefaultGenerateOfflineMapParametersAsync(
      Geometry areaOfInterest) {
    // Null is rejected before anything reaches the core.
    Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");
    // convertResult hands the core element to createResult, so the future completes with the
    // wrapped GenerateOfflineMapParameters.
    return new CoreTaskFuture(
        mCoreOfflineMapTask.createDefaultGenerateOfflineMapParameters(areaOfInterest.getInternal())) {
      protected GenerateOfflineMapParameters createResult(CoreElement coreResult) {
        return GenerateOfflineMapParameters.createFromInternal(
            coreResult.getGenerateOfflineMapParameters());
      }

      @Override
      protected Object convertResult(CoreElement coreElement) {
        return createResult(coreElement);
      }
    };
  }

    /**
     * Gets the offline map capabilities for the provided parameters.
     *
     * @param parameters the parameters for the generate offline map job
     * @return the offline map capabilities future
     */
  public ListenableFuture<OfflineMapCapabilities> getOfflineMapCapabilitiesAsync(
      GenerateOfflineMapParameters parameters) {
    Preconditions.checkNotNull(parameters, "parameters");
    // Same pattern as the default-parameters future, completing with the wrapped
    // OfflineMapCapabilities.
    return new CoreTaskFuture(
        mCoreOfflineMapTask.getOfflineMapCapabilities(parameters.getInternal())) {
      protected OfflineMapCapabilities createResult(CoreElement coreResult) {
        return OfflineMapCapabilities.createFromInternal(
            coreResult.getOfflineMapCapabilities());
      }

      @Override
      protected Object convertResult(CoreElement coreElement) {
        return createResult(coreElement);
      }
    };
  }

    /**
     * Generates an offline map for the given parameters.
     *
     * @param parameters          parameters for the generate offline map job
     * @param downloadDirectoryPath file path to where the offline map will be stored
     * @return A job
     */
  public GenerateOfflineMapJob generateOfflineMap(GenerateOfflineMapParameters parameters,
                                                  String downloadDirectoryPath) {
    Preconditions.checkNotNull(parameters, "parameters");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");
    // The task and the parameters are passed along with the core job.
    final GenerateOfflineMapJob job = GenerateOfflineMapJob.createFromInternal(
        mCoreOfflineMapTask.generateOfflineMap(parameters.getInternal(), downloadDirectoryPath),
        this, parameters, null);

    // A null core job yields null; otherwise the task's current credential, request configuration
    // and URI are set on the job, and getUri may create the online map wrapper.
    if (job != null) {
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
      job.setUri(getUri());
    }
    return job;
  }

    /**
     * Queries the preplanned offline map areas.
     *
     * @return future that returns a list of {@link PreplannedMapArea} objects.
     */
  public ListenableFuture<List<PreplannedMapArea>> getPreplannedMapAreasAsync() {
    return new CoreTaskFuture(
        mCoreOfflineMapTask.getPreplannedMapAreas()) {
      protected List<PreplannedMapArea> createResult(CoreElement coreResult) {
        // The core array element is converted into a list of PreplannedMapArea.
        return CoreArrayList.wrap(coreResult.getArray());
      }

      @Override
      protected Object convertResult(CoreElement coreElement) {
        return createResult(coreElement);
      }
    };
  }

    /**
     * Creates a job that will download the preplanned map.
     * Downloading the map requires
     * a {@link PreplannedMapArea} instance obtained from
     * {@link #getPreplannedMapAreasAsync()}.
     *
     * @param area The {@link PreplannedMapArea} to be downloaded
     * @param downloadDirectoryPath The directory on the device where the mobile map will be stored
     * @return DownloadPreplannedOfflineMapJob The job representing this operation
     */
  public DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(
          PreplannedMapArea area, String downloadDirectoryPath) {
    Preconditions.checkNotNull(area, "area");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");
    // Both overloads build the job through createDownloadJob, so credential, configuration and URI
    // are applied the same way.
    final CoreDownloadPreplannedOfflineMapJob job =
        mCoreOfflineMapTask.downloadPreplannedOfflineMap(area.getInternal(), downloadDirectoryPath);
    return createDownloadJob(job, area);
  }

  /**
   * Creates a job that will download the preplanned map.
   * Downloading the map requires a {@link PreplannedMapArea} instance obtained from
   * {@link #getPreplannedMapAreasAsync()}.
   *
   * @param area The {@link PreplannedMapArea} to be downloaded
   * @param downloadDirectoryPath The directory on the device where the mobile map will be stored
   * @return DownloadPreplannedOfflineMapJob The job representing this operation
   * @param excludeBasemap Should the basemap layers be excluded?
   */
public DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(
          PreplannedMapArea area, String downloadDirectoryPath,
          boolean excludeBasemap) {
    Preconditions.checkNotNull(area, "area");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");
    // Same as the two-argument overload except that excludeBasemap is passed to the core.
    final CoreDownloadPreplannedOfflineMapJob job =
            mCoreOfflineMapTask.downloadPreplannedOfflineMapWithExcludeBasemap(area.getInternal(),
                    downloadDirectoryPath, excludeBasemap);
    return createDownloadJob(job, area);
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

  private DownloadPreplannedOfflineMapJob createDownloadJob(
          CoreDownloadPreplannedOfflineMapJob coreJob,
          PreplannedMapArea preplannedMapArea) {
    // The preplanned area and this task are handed to the job along with the core job.
    DownloadPreplannedOfflineMapJob job = DownloadPreplannedOfflineMapJob.createFromInternal(
            coreJob, this, preplannedMapArea);
    if (job != null) {
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
      job.setUri(getUri());
    }
    return job;
  }

  // Only load requests raised by the core task are handled here.
  private ListenableFuture<?> startRequest(CoreRequest request) {
    // Only load requests are handled; any other request type throws
    // UnsupportedOperationException from inside the request-required callback.
    if (request instanceof RequestHandle) {
      // RequestHelper copies and closes the parameters and sends a POST when the core asks for one.
      return RequestHelper.sendRequest(request, this);
    }
    throw new UnsupportedOperationException("Not implemented");
  }

  private final CoreOfflineMapTask mCoreOfflineMapTask;
  /**
   * Shared with every RequestDisposer started by the load callback.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  private final CoreLoadableAdapter mLoadableInner;
  private ArcGISMap mMap;
  private PortalItem mPortalItem;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
}
