/*
 * Represents an item stored on device disk, backed by a CoreLocalItem. The same native object is
 * handed to the base Item, so inherited getters and setters read it. fetchThumbnailAsync runs
 * loadThumbnail on a shared executor. Under a lock, loadThumbnail starts the native image load and
 * blocks on a latch until the done-loading callback counts it down, then caches the image bytes.
 */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CallableListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExecutorHolder;
import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLoadableImage;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.jni.ErrorCallback;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * A local Item, such as a Mobile Map Package, that is stored on the device disk.
 */
public final class LocalItem extends Item {

  protected LoadableDelegate mLoadableImpl;

  private final CoreLocalItem mCoreLocalItem;
  /**
   * Guards the thumbnail cache and latch so only one thread runs a native thumbnail load at a
   * time.
   */
  private final Object mLock;
  /**
   * Cached thumbnail bytes; null means either not yet loaded or no bytes were obtained, and both
   * cases trigger a fresh attempt on the next call.
   */
  private byte[] mThumbnailResult;
  /**
   * Replaced by a new single-count latch for each load attempt and read by the callback when it
   * fires, so it must be assigned before the callback is registered.
   */
  private CountDownLatch mCountDownLatch;
  private final ErrorCallback mCoreDoneLoadingCallbackListener;

  public static LocalItem createFromInternal(CoreLocalItem coreLocalItem) {
    return (coreLocalItem != null) ? new LocalItem(coreLocalItem) : null;
  }

  private LocalItem(CoreLocalItem coreLocalItem) {
    super(coreLocalItem);
    mThumbnailResult = null;
    mLock = new Object();

    mCoreLocalItem = coreLocalItem;
    // The callback only releases the waiting thread and frees the error object; the error is not
    // passed on, so a failed load shows only through what getImage returns afterwards.
    mCoreDoneLoadingCallbackListener = new ErrorCallback() {
      @Override
      public void onError(CoreError coreError) {
        mCountDownLatch.countDown();
        if (coreError != null) {
          coreError.release();
        }
      }
    };

  }

  @Override
  public CoreLocalItem getInternal() {
    return mCoreLocalItem;
  }

  /**
   * The type of this Item. An item can be one of the following types:
   *
   * <UL>
   * <li>Type.UNKNOWN unknown item type</li>
   * <li>Type.MOBILE_MAP mobile map</li>
   * <li>Type.MOBILE_SCENE mobile scene</li>
   * <li>Type.MOBILE_MAP_PACKAGE mobile map package</li>
   * </UL>
   *
   * @see Type
   * @return Type
   */
  public Type getType() {
    return EnumConverter.convert(mCoreLocalItem.getType());
  }

  /**
   * The identifier of the portal item from which this item originates.
   *
   * @return The identifier of the original item
   */
  public String getOriginalPortalItemID(){
    return mCoreLocalItem.getOriginalPortalItemId();
  }

  /**
   * The path used when creating this object.
   *
   * @return path
   */
  public String getPath(){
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
  public void addDoneLoadingListener(Runnable listener) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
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


  // Loads the thumbnail once, blocking until the internal image has finished loading
  private byte[] loadThumbnail() throws InterruptedException {
    synchronized (mLock) {
      if (mThumbnailResult == null) {
        CoreLoadableImage coreLoadableImage = mCoreLocalItem.getThumbnail();
        if (coreLoadableImage != null) {
          // Created before the callback is registered and the load is started, so the callback
          // never counts down a stale or missing latch.
          mCountDownLatch = new CountDownLatch(1);
          coreLoadableImage.setDoneLoadingCallback(mCoreDoneLoadingCallbackListener);
          coreLoadableImage.load();
          try {
            // Blocks the calling thread, usually an executor thread, while still holding mLock, so
            // other thumbnail requests wait here too.
            mCountDownLatch.await();
          } catch (InterruptedException e) {
            // On interrupt the native image is released and the exception rethrown, leaving
            // mThumbnailResult null.
            coreLoadableImage.release();
            throw e;
          }

          CoreImage image = coreLoadableImage.getImage();
          // The loadable wrapper is freed as soon as its image has been taken; the image itself is
          // released separately below.
          coreLoadableImage.release();
          CoreByteArray coreByteArray = null;

          try{
            coreByteArray = (image == null) ? null : image.getData();
            // The result is read before the finally block releases the native image and byte
            // array, and that block runs even if getBytes throws.
            mThumbnailResult =  (coreByteArray == null) ? null : coreByteArray.getBytes();

          }finally {
            if(image != null){
              image.release();
            }
            if(coreByteArray != null){
              coreByteArray.release();
            }
          }
        }
      }
    }
    // Returned outside the lock; it is null when the item has no thumbnail or no bytes were
    // obtained.
    return mThumbnailResult;
  }

  @Override
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    CallableListenableFuture<byte[]> future =
        new CallableListenableFuture<>(
            new Callable<byte[]>() {
              @Override
              public byte[] call() throws InterruptedException {
                return loadThumbnail();
              }
            });

    // Submits the load and returns at once; the bytes arrive through the future when loadThumbnail
    // finishes.
    ExecutorHolder.getExecutor().execute(future);
    return future;
  }

  /**
   * The kinds of local item.
   */
  public enum Type {

    /**
     * An unknown Item type.
     */
    UNKNOWN,

    /**
     * A mobile map.
     */
    MOBILE_MAP,

    /**
     * A mobile scene.
     */
    MOBILE_SCENE,

    /**
     * A mobile map package.
     */
    MOBILE_MAP_PACKAGE;
  }
}
