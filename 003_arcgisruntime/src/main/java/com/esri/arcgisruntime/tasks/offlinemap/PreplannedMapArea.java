package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CorePreplannedMapArea;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Public wrapper around a CorePreplannedMapArea. Load state and load listeners are all handled by
 * the CoreLoadableAdapter.
 */
public final class PreplannedMapArea implements Loadable {

  private final CorePreplannedMapArea mCorePreplannedMapArea;

  private final PortalItem mPortalItem;
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  private final CoreLoadableAdapter mLoadableInner;
  private Geometry mAreaOfInterest;

  private PreplannedMapArea(CorePreplannedMapArea corePreplannedMapArea, PortalItem portalItem) {
    mCorePreplannedMapArea = corePreplannedMapArea;
    // A null portalItem only comes from createFromInternal. In that case the item is built from
    // the core object. Otherwise the caller's item is kept, so getPortalItem returns that same
    // instance.
    if (portalItem == null) {
      this.mPortalItem = PortalItem.createFromInternal(mCorePreplannedMapArea.getPortalItem());
    } else {
      this.mPortalItem = portalItem;
    }
    // The delegate passes the core object's request callbacks here. Each request is wrapped in a
    // RequestDisposer that is tracked in mPendingRequests.
    mLoadableInner = new CoreLoadableAdapter(this, mCorePreplannedMapArea,
        new RequestRequiredListener() {
          @Override
          public void onRequestRequired(CoreRequest request) {
            ListenableFuture task = submitRequest(request);
            RequestDisposer pendingRequest = new RequestDisposer(request, task, mPendingRequests);
            pendingRequest.start();
          }
        });

  }

  public PreplannedMapArea(PortalItem portalItem) {
    this(createCoreMapArea(portalItem), portalItem);
  }

  /**
   * This is static because it must run before the this(...) call. A null portalItem is rejected
   * before any core object is created.
   */
  private static CorePreplannedMapArea createCoreMapArea(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");

    return new CorePreplannedMapArea(portalItem.getInternal());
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

  /**
   * Gets the areaOfInterest property of the PreplannedMapArea object.
   */
  public Geometry getAreaOfInterest() {
    // The geometry is wrapped on the first call and cached. Later calls return the same Geometry
    // instance.
    if (mAreaOfInterest == null) {
      mAreaOfInterest = EnumConverter.fromInternal(mCorePreplannedMapArea.getAreaOfInterest());
    }
    return mAreaOfInterest;
  }

  /**
   * Gets the portalItem object associated with the preplanned area object.
   */
  public PortalItem getPortalItem() {
    return mPortalItem;
  }

  /**
   * INTERNAL method Gets the internal {@link CorePreplannedMapArea}.
   *
   * @return the internal core preplanned map area
   */
  public CorePreplannedMapArea getInternal() {
    return mCorePreplannedMapArea;
  }

  /**
   * INTERNAL - creates a PreplannedMapArea from an existing CoreObject.
   *
   * @param core the CorePreplannedMapArea to wrap
   * @return a new PreplannedMapArea wrapping the given CoreObject, or {@code null} if {@code core}
   * is {@code null}
   */
  public static PreplannedMapArea createFromInternal(CorePreplannedMapArea core) {
    // A null core gives null instead of a wrapper around nothing.
    return core != null ? new PreplannedMapArea(core, null) : null;
  }

  private ListenableFuture<?> submitRequest(CoreRequest request) {

    throw new UnsupportedOperationException("Not implemented");
  }
}
