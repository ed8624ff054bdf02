package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreMobileMapPackage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;

import java.util.List;

/**
 * A mobile map package file (.mmpk) stored on a device, containing maps and optionally a locator task.
 */
public final class MobileMapPackage implements Loadable {

  /**
   * The native package that all getters and loading read from.
   */
  private final CoreMobileMapPackage mCoreMobileMapPackage;
  private final CoreLoadableAdapter mLoadableInner;

  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void onRequestRequired(CoreRequest coreRequest) {
      throw new UnsupportedOperationException("Not implemented");
    }
  };

  /**
   * These three fields are filled lazily by their getters. A null result is not cached, so the
   * next call asks the core again.
   */
  private Item mItem;
  private LocatorTask mLocatorTask = null;
  private List<ArcGISMap> mMaps = null;

  /**
   * Shared by the public path constructor and createFromInternal. Both attach the request listener
   * to the load adapter.
   */
  private MobileMapPackage(CoreMobileMapPackage coreMMPK) {
    mCoreMobileMapPackage = coreMMPK;
    mLoadableInner = new CoreLoadableAdapter(this, mCoreMobileMapPackage, mCoreRequestRequiredCallbackListener);
  }

  /**
   * Instantiates a mobile map package using the supplied <code>path</code> to the .mmpk file.
   *
   * @param path to the .mmpk file on the local device.
   */
  public MobileMapPackage(String path) {
    // The path check must run inside the argument expression, because this(...) must come first.
    this(createCoreMapPackage(path));
  }

  private static CoreMobileMapPackage createCoreMapPackage(String path) {
    // Uses checkNotEmpty rather than the null-only check that ItemResourceCache applies to its
    // path.
    Preconditions.checkNotEmpty(path, "path");
    return new CoreMobileMapPackage(path);
  }

  public static MobileMapPackage createFromInternal(CoreMobileMapPackage coreMobileMapPackage) {
    return coreMobileMapPackage != null ? new MobileMapPackage(coreMobileMapPackage) : null;
  }

  /**
   * Gets the maps contained in this mobile map package.
   *
   * @return the maps contained in this mobile map package.
   */
  public List<ArcGISMap> getMaps() {
    // Wrapped once on first access. Later calls return the same list without querying the core.
    if (mMaps == null) {
      mMaps = CoreArrayList.wrap(mCoreMobileMapPackage.getMaps());
    }
    return mMaps;
  }

  /**
   * Gets the item associated with this mobile map package.
   *
   * @return the item associated with this mobile map package.
   */
  public Item getItem() {
    if (mItem == null) {
      // The converter chooses the Item wrapper for the core item.
      mItem = EnumConverter.toItem(mCoreMobileMapPackage.getItem());
    }
    return mItem;
  }

  /**
   * Gets the path to the mobile map package (.mmpk) on the device.
   *
   * @return the path to the mobile map package (.mmpk)
   */
  public String getPath() {
    return mCoreMobileMapPackage.getPath();
  }

  /**
   * Gets the version of the map package being used.
   *
   * @return the version of this mobile map package.
   */
  public String getVersion() {
    return mCoreMobileMapPackage.getVersion();
  }

  /**
   * Gets the locator task embedded in the .mmpk.
   *
   * @return the locator task embedded in the .mmpk
   */
  public LocatorTask getLocatorTask() {
    if (null == mLocatorTask) {
      mLocatorTask = LocatorTask.createFromInternal(mCoreMobileMapPackage.getLocatorTask());
    }
    return mLocatorTask;
  }

  /**
   * Determines if the mobile map package supports direct read operation.
   *
   * @param path path of the mobile map package (.mmpk)
   * @return {@link ListenableFuture} of type boolean which emits {@code true} when supported, {@code false} otherwise.
   */
  public static ListenableFuture<Boolean> isDirectReadSupportedAsync(String path) {
    // The path is validated before the core check starts. The answer arrives through the future.
    Preconditions.checkNotEmpty(path, "path");
    return new CoreTaskFuture<Boolean>(CoreMobileMapPackage.isDirectReadSupportedAsync(path)) {
      @Override
      protected Boolean convertResult(CoreElement coreElement) {
        // The core result element is read as a boolean.
        return coreElement.asBool();
      }
    };
  }

  /**
   * Unpacks a mobile map package (.mmpk) to the folder specified by the destinationFolder parameter.
   *
   * @param path the path of the packaged mobile map (.mmpk)
   * @param destinationFolder the folder location where the .mmpk will be unpacked
   * @return a {@link ListenableFuture} which can be inspected to determine the success or failure of this task
   */
  public static ListenableFuture<Void> unpackAsync(String path, String destinationFolder) {
    // Both arguments are validated before any unpacking begins. The source path is checked first.
    Preconditions.checkNotEmpty(path, "path");
    Preconditions.checkNotEmpty(destinationFolder, "destinationFolder");
    // The future only signals completion or failure of the unpack.
    return new CoreTaskFuture<Void>(CoreMobileMapPackage.unpackAsync(path, destinationFolder)) {
      @Override
      protected Void convertResult(CoreElement element) {
        // ignore the element
        return null;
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
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

}
