/*
 * Wraps a CoreLocalItem as an Item for content stored on the device, reading its type, original
 * portal item ID and path from the core object and mapping the type through EnumConverter.
 * Thumbnail reads and writes move bytes between Java arrays and core image objects, disposing the
 * temporary core objects after each transfer. The asynchronous thumbnail fetch runs the same
 * synchronous read on the shared AsyncExecutor. Instances come only from createFromInternal, since
 * the constructor is private.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * An item stored locally on the device.
 */
public final class LocalItem extends Item {

  /**
   * The type of the local item.
   */
  public enum Type {
    /**
     * The item type is unknown.
     */
    UNKNOWN,
    /**
     * The item is a mobile map.
     */
    MOBILE_MAP,
    /**
     * The item is a mobile scene.
     */
    MOBILE_SCENE,
    /**
     * The item is a mobile map package.
     */
    MOBILE_MAP_PACKAGE,
    /**
     * The item is a mobile scene package.
     */
    MOBILE_SCENE_PACKAGE
  }

  /**
   * The same object that is passed to the Item superclass, kept with its own type so this class
   * can call CoreLocalItem methods.
   */
  private final CoreLocalItem mCoreLocalItem;

  /**
   * Returns null for a null core item instead of a wrapper, so a caching getter such as the one in
   * ItemResourceCache leaves its field null and asks again on the next call.
   */
  public static LocalItem createFromInternal(CoreLocalItem coreLocalItem) {
    return coreLocalItem != null ? new LocalItem(coreLocalItem) : null;
  }

  private LocalItem(CoreLocalItem coreLocalItem) {
    super(coreLocalItem);
    mCoreLocalItem = coreLocalItem;
  }

  /**
   * Narrows the return type to CoreLocalItem so callers need no cast.
   */
  @Override
  public CoreLocalItem getInternal() {
    return mCoreLocalItem;
  }

  /**
   * Gets the <code>Type</code> of local item this represents.
   *
   * @return the type of the item.
   */
  public Type getType() {
    return EnumConverter.fromCoreLocalItemType(mCoreLocalItem.getType());
  }

  /**
   * Gets the original portal item id.
   *
   * @return the original portal item ID.
   */
  public String getOriginalPortalItemID() {
    return mCoreLocalItem.getOriginalPortalItemId();
  }

  /**
   * Gets the path to the resource as stored on the device.
   *
   * @return the path on disk to the item.
   */
  public String getPath() {
    return mCoreLocalItem.getPath();
  }

  @Override
  protected InputStream fetchData() throws IOException {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public ListenableFuture<InputStream> fetchDataAsync() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public LoadStatus getLoadStatus() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void cancelLoad() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void loadAsync() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void retryLoadAsync() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    // Wraps the synchronous getThumbnailData in a task, so the caller gets a future at once and
    // its result is the bytes, or null, when the task has run.
    final ListenableFutureTask<byte[]> future = new ListenableFutureTask<byte[]>(new Callable<byte[]>() {

      private byte[] loadThumbnail() throws InterruptedException {
        return getThumbnailData();
      }

      @Override
      public byte[] call() throws Exception {
        return loadThumbnail();
      }
    });
    // Submitting here starts the work; the returned future is the same task object that the
    // executor runs.
    AsyncExecutor.getInstance().execute(future);
    return future;
  }

  @Override
  public byte[] getThumbnailData() {
    // Stays null if there is no thumbnail, no image or no encoded buffer, so one null result
    // covers all three cases.
    byte[] thumbnailCopy = null;
    CoreLoadableImage coreLoadableImage = mCoreLocalItem.getThumbnail();
    if (coreLoadableImage != null) {
      CoreImage coreImage = null;
      CoreByteArray coreByteArray = null;
      coreImage = coreLoadableImage.getImage();
      coreByteArray = coreImage == null ? null : coreImage.getEncodedBuffer();
      // The bytes are read into a Java array here, before the core objects are disposed below.
      thumbnailCopy = coreByteArray == null ? null : coreByteArray.getByteArray();

      // explicit disposal of leaf objects
      coreLoadableImage.dispose();
      // Each core object is disposed only if it was obtained; the loadable image is non-null
      // inside this branch.
      if (coreImage != null) {
        coreImage.dispose();
      }
      if (coreByteArray != null) {
        coreByteArray.dispose();
      }
    }
    return thumbnailCopy;
  }

  @Override
  public void setThumbnailData(byte[] thumbnail) {
    // A null thumbnail creates no image and passes null to the core item.
    CoreImage coreImage = thumbnail == null ? null : new CoreImage(thumbnail);
    mCoreLocalItem.setThumbnail(coreImage);
    // The temporary CoreImage is disposed right after setThumbnail returns, so this method holds
    // it only for that call.
    if (coreImage != null) {
      coreImage.dispose();
    }
  }

  @Override
  public ListenableFuture<Void> updateItemPropertiesAsync() {
    // The core task's result element is thrown away; the Void future only signals completion or
    // failure.
    return new CoreTaskFuture<Void>(mCoreLocalItem.updateItemPropertiesAsync()) {
      @Override
      // ignore the element
      protected Void convertResult(CoreElement element) {
        return null;
      }
    };
  }
}
