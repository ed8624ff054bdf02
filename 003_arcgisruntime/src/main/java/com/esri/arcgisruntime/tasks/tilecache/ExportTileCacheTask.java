package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.DictionaryConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.jni.CoreCredentialRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote, loadable task for a tiled map service. The credential and request configuration live
 * only on this Java object and are copied onto each job it creates.
 */
public final class ExportTileCacheTask implements RemoteResource, Loadable {

  /**
   * Shared with ExportTileCacheParameters.setAreaOfInterest so both checks report the same text.
   */
  public static final String MSG_ILLEGAL_AREA_OF_INTEREST = "areaOfInterest must be an Envelope or Polygon";

  private final CoreExportTileCacheTask mCoreExportTileCacheTask;
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private final LoadableDelegate mLoadableInner;

  private ArcGISMapServiceInfo mMapServiceInfo;

  /**
   * This is not passed to the core task. Jobs receive the reference current at their creation, so
   * a later setCredential only affects jobs created afterwards.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Constructs an {@link ExportTileCacheTask} for the provided URL to a
   * service on ArcGIS Server that can be used to create {@link ExportTileCacheJob}s from an
   * {@link ExportTileCacheParameters}. The URL endpoint points to an ArcGIS Server REST resource
   * representing a map service with one or more caches of tiles.
   *
   * @param url the URL of the ArcGIS Server service to export tiles from, which must be a
   *            Map Service with one or more caches of tiles
   */
  public ExportTileCacheTask(String url) {
    this(createCoreTask(url));
  }

  /**
   * This is static because it must run before the this(...) call. The url goes through
   * checkNotEmpty before the core task exists.
   */
  private static CoreExportTileCacheTask createCoreTask(String url) {
    Preconditions.checkNotEmpty(url, "url");
    return new CoreExportTileCacheTask(url);
  }

  private ExportTileCacheTask(CoreExportTileCacheTask coreExportTileCacheTask) {
    this.mCoreExportTileCacheTask = coreExportTileCacheTask;

    // The delegate passes the core task's request callbacks through submitRequest. Each request is
    // tracked as a PendingRequest in mPendingRequests.
    mLoadableInner = new LoadableDelegate(this, mCoreExportTileCacheTask,
        new RequestRequiredListener() {
          @Override
          public void onRequestRequired(CoreRequest request) {
            ListenableFuture task = submitRequest(request);
            PendingRequest pendingRequest = new PendingRequest(request, task,
                mPendingRequests);
            pendingRequest.execute();
          }

        });
  }
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    this.mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    this.mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri() {
    // Read from the core task on every call. It is not cached here.
    return this.mCoreExportTileCacheTask.getURL();
  }

  /**
   * Gets the mapServiceInfo object associated with the export tile cache task object.
   *
   * @return the mapServiceInfo object
   */
  public ArcGISMapServiceInfo getMapServiceInfo() {
    // Wrapped on the first call and cached. Later calls return the same instance.
    if (mMapServiceInfo == null) {
      mMapServiceInfo = ArcGISMapServiceInfo
          .createFromInternal(mCoreExportTileCacheTask.getMapServiceInfo());
    }
    return mMapServiceInfo;
  }

  /**
   * Estimates the size of the tile cache defined by an {@link ExportTileCacheParameters} instance.
   * What is estimated is the size of the tile cache that results when an
   * {@link ExportTileCacheJob} is executed with the
   * export parameters.
   *
   * @param exportTileCacheParameters the {@link ExportTileCacheParameters} specifying the content
   *                                  of the tile cache
   * @return an {@link EstimateTileCacheSizeJob} for estimating the tile cache size
   * @throws NullPointerException if {@code exportTileCacheParameters} is {@code null}
   * @see #createDefaultExportTileCacheParametersAsync
   */
  public EstimateTileCacheSizeJob estimateTileCacheSizeAsync(
      ExportTileCacheParameters exportTileCacheParameters) {
    // Checked here so a null never reaches the core estimateTileCacheSize call.
    Preconditions.checkNotNull(exportTileCacheParameters, "exportTileCacheParameters");
    EstimateTileCacheSizeJob result = EstimateTileCacheSizeJob.createFromInternal(
        this.mCoreExportTileCacheTask.estimateTileCacheSize(exportTileCacheParameters.getInternal()));
    // createFromInternal returns null for a null core job. The guard keeps the setter calls from
    // failing in that case.
    if (result != null) {
      result.setCredential(mCredential);
      result.setRequestConfiguration(mRequestConfiguration);
    }

    return result;

  }

  /**
   * Starts to export a tile cache from a map service using the provided {@link
   * ExportTileCacheParameters}, saving the tile cache to the specified file name. The tile cache
   * file must have the extension {@code .tpk}.
   *
   * @param exportTileCacheParameters the {@code ExportTileCacheParameters} specifying the content
   *                                  of the tile cache
   * @param fileNameWithPath          the name with the path for the tile cache to be exported to a
   *                                  file(.tpk)
   * @return an {@code ExportTileCacheJob} that when started executes the job of exporting the tile
   * cache
   * @throws NullPointerException     if any of the parameters are {@code null}
   * @see #createDefaultExportTileCacheParametersAsync
   */
  public ExportTileCacheJob exportTileCacheAsync(
      ExportTileCacheParameters exportTileCacheParameters, String fileNameWithPath) {
    // Both null checks come before checkSuffix, so a null path is reported as null and not as a
    // bad suffix. The path must end in ".tpk".
    Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");
    Preconditions.checkNotNull(exportTileCacheParameters, "exportTileCacheParameters");
    Preconditions.checkSuffix(fileNameWithPath, ".tpk", "fileNameWithPath");

    ExportTileCacheJob result = ExportTileCacheJob
        .createFromInternal(this.mCoreExportTileCacheTask
            .exportTileCache(exportTileCacheParameters.getInternal(), fileNameWithPath));
    if (result != null) {
      result.setCredential(mCredential);
      result.setRequestConfiguration(mRequestConfiguration);
      // Unlike the estimate job, the export job is also given the service URL.
      result.setUri(mCoreExportTileCacheTask.getURL());
    }

    return result;
  }

  /**
   * Creates a default set of {@link ExportTileCacheParameters} for the defined arguments.
   *
   * @param areaOfInterest the extent of the cache to include in the tile package
   * @param minScale       the largest scale level to include in the tile package
   * @param maxScale       the smallest scale level to include in the tile package
   * @return an Export Tile Cache parameters object
   * @throws IllegalArgumentException if {@code areaOfInterest} is not an {@link Envelope} or
   *                                  {@link Polygon}
   */
  public ListenableFuture<ExportTileCacheParameters> createDefaultExportTileCacheParametersAsync(
      Geometry areaOfInterest, double minScale, double maxScale) {
    
    // Same rule as setAreaOfInterest: null passes through. Any other geometry type throws
    // synchronously here, before a core task starts, and not through the returned future.
    if (areaOfInterest != null && !(areaOfInterest instanceof Envelope)
        && !(areaOfInterest instanceof Polygon)) {
      throw new IllegalArgumentException(MSG_ILLEGAL_AREA_OF_INTEREST);
    }

    CoreTask task = mCoreExportTileCacheTask.createDefaultParametersAsync(
        areaOfInterest != null ? areaOfInterest.getInternal() : null, minScale, maxScale);

    // When the core task completes, its element is converted into a new ExportTileCacheParameters
    // wrapping the core parameters.
    return new TaskFuture<ExportTileCacheParameters>(task) {

      protected ExportTileCacheParameters createParameters(CoreElement coreElement) {
        return ExportTileCacheParameters
            .createFromInternal(coreElement.getExportTileCacheParameters());
      }

      @Override
      protected ExportTileCacheParameters convertElement(CoreElement coreElement) {
        return createParameters(coreElement);
      }
    };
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
  public void addDoneLoadingListener(Runnable onDoneLoading) {
    mLoadableInner.addDoneLoadingListener(onDoneLoading);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable onDoneLoading) {
    return mLoadableInner.removeDoneLoadingListener(onDoneLoading);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  private ListenableFuture<?> submitRequest(CoreRequest request) {
    // Only credential requests are handled. They go through RequestHandler with this task as the
    // resource, and they use POST only when the core request asks for it.
    if (request instanceof CoreCredentialRequest) {
      CoreStringDictionary stringDictionary = request.getParameters();
      try {
        return RequestHandler.createRequest(request, this, request.getUri(),
            DictionaryConverter.toMap(stringDictionary), false,
            request.getHttpOperation() == HttpOperation.POST);
      } finally {
        // Disposed in finally so the native dictionary is released whether building the request
        // succeeds or throws. getParameters may return null, hence the check.
        if (stringDictionary != null) {
          stringDictionary.dispose();
        }
      }
    }

    throw new UnsupportedOperationException("Not implemented");
  }
}
