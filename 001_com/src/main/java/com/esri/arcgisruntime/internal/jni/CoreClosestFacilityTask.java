/*
 * Wraps a native closest-facility task behind a long handle. One of three constructors creates the
 * native object, getters and the solve and parameter calls forward that handle to static native
 * methods and wrap what comes back, and load, cancel and retry drive loading. Three listener slots
 * (done loading, load status changed, request required) each hold a listener only through a weak
 * reference, paired with the native callback handle returned when this object was registered. The
 * on* methods look the listener up and pass the wrapped value on. Disposal runs once, from the
 * finalizer, and removes the callbacks before it destroys the native task.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityTask implements com.esri.arcgisruntime.internal.jni.LoadableObject {
   /**
    * Native task pointer, passed to every per-instance native call; zero means nothing was created
    * or the task has already been released.
    */
   protected long handle;
   /**
    * Flipped once by dispose so the native task is destroyed at most once, even if dispose were
    * reached twice or from two threads.
    */
   private final AtomicBoolean mDisposed;
   /**
    * Handle of the native done-loading registration; zero means none is registered, which is the
    * test destroyDoneLoadingCallback relies on.
    */
   private long mDoneLoadingCallbackHandle;
   /**
    * Held weakly so this task does not keep the listener alive; once the listener is collected,
    * get returns null and onDoneLoading treats the slot as empty.
    */
   private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
   /**
    * Same handle and weak-listener pairing as the done-loading fields, here for load-status
    * changes and below for required requests.
    */
   private long mLoadStatusChangedCallbackHandle;
   private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
   private long mRequestRequiredCallbackHandle;
   private WeakReference<RequestListener> mRequestRequiredCallbackListener;

   protected static native void nativeDestroy(long handle);

   private static native void nativeCancelLoad(long handle);

   private static native long nativeCreateDefaultParametersAsync(long handle);

   private static native long nativeCreateWithDataset(long datasetHandle, long resourcesHandle);

   private static native long nativeCreateWithGeodatabase(String geodatabasePath, String networkName, long resourcesHandle);

   private static native long nativeCreateWithURL(String url, long resourcesHandle);

   private static native long nativeGetClosestFacilityTaskInfo(long handle);

   private static native long nativeGetLoadError(long handle);

   private static native int nativeGetLoadStatus(long handle);

   private static native long nativeGetTransportationNetworkDataset(long handle);

   private static native void nativeLoad(long handle);

   private static native void nativeRetryLoad(long handle);

   private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

   private static native void nativeDestroyClosestFacilityTaskDoneLoadingCallback(long handle, long callbackHandle);

   private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

   private static native void nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(long handle, long callbackHandle);

   private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

   private static native void nativeDestroyClosestFacilityTaskRequestRequiredCallback(long handle, long callbackHandle);

   private static native void nativeSetResourceProvider(long handle, long resourceProviderHandle);

   private static native long nativeSolveClosestFacilityAsync(long handle, long parametersHandle);

   /**
    * Leaves handle at zero, so no native task exists until something assigns handle.
    */
   protected CoreClosestFacilityTask() {
      this.mDisposed = new AtomicBoolean(false);
   }

   public CoreClosestFacilityTask(CoreTransportationNetworkDataset transportationDataset, CoreLocalizedResources resources) {
      this.mDisposed = new AtomicBoolean(false);
      // A null dataset or null resources is sent to the native side as a zero handle.
      this.handle = nativeCreateWithDataset(transportationDataset != null ? transportationDataset.getNativeHandle() : 0L, resources != null ? resources.getHandle() : 0L);
   }

   public CoreClosestFacilityTask(String geodatabasePath, String networkName, CoreLocalizedResources resources) {
      this.mDisposed = new AtomicBoolean(false);
      this.handle = nativeCreateWithGeodatabase(geodatabasePath, networkName, resources != null ? resources.getHandle() : 0L);
   }

   /**
    * The URL string is passed through as given, null included, while null resources become a zero
    * handle.
    */
   public CoreClosestFacilityTask(String url, CoreLocalizedResources resources) {
      this.mDisposed = new AtomicBoolean(false);
      this.handle = nativeCreateWithURL(url, resources != null ? resources.getHandle() : 0L);
   }

   public long getHandle() {
      return this.handle;
   }

   public CoreClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
      // Each call wraps the returned pointer in a new info object that owns it and destroys it
      // when finalized.
      return CoreClosestFacilityTaskInfo.fromHandle(nativeGetClosestFacilityTaskInfo(this.getHandle()));
   }

   @Override
   public CoreError getLoadError() {
      return CoreError.fromHandle(nativeGetLoadError(this.getHandle()));
   }

   @Override
   public LoadState getLoadStatus() {
      return LoadState.fromValue(nativeGetLoadStatus(this.getHandle()));
   }

   public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
      return CoreTransportationNetworkDataset.fromHandle(nativeGetTransportationNetworkDataset(this.getHandle()));
   }

   @Override
   public void cancel() {
      nativeCancelLoad(this.getHandle());
   }

   public CoreTask createDefaultParametersAsync() {
      // The pointer returned by the native call is wrapped as a CoreTask; this method itself
      // returns no parameters object.
      return CoreTask.fromPointer(nativeCreateDefaultParametersAsync(this.getHandle()));
   }

   @Override
   public void load() {
      nativeLoad(this.getHandle());
   }

   /**
    * When a listener is still reachable it receives err and takes over responsibility for it.
    */
   protected void onDoneLoading(long error) {
      CoreError err = CoreError.fromHandle(error);
      DoneLoadingListener doneLoadingListener = this.mDoneLoadingCallbackListener != null ? this.mDoneLoadingCallbackListener.get() : null;
      if (doneLoadingListener != null) {
         doneLoadingListener.onDoneLoading(err);
      } else if (err != null) {
         // nobody takes the error, so release it here
         err.dispose();
      }

   }

   /**
    * The native integer is converted to a LoadState only when a listener is reachable; with none,
    * the report is dropped.
    */
   protected void onLoadStatusChanged(int loadStatus) {
      LoadStatusListener loadStatusListener = this.mLoadStatusChangedCallbackListener != null ? this.mLoadStatusChangedCallbackListener.get() : null;
      if (loadStatusListener != null) {
         loadStatusListener.onLoadStatusChanged(LoadState.fromValue(loadStatus));
      }

   }

   /**
    * The wrapped request goes to a reachable listener, which then owns it.
    */
   protected void onRequestRequired(long request) {
      CoreRequest req = CoreRequest.createFromHandle(request);
      RequestListener requestListener = this.mRequestRequiredCallbackListener != null ? this.mRequestRequiredCallbackListener.get() : null;
      if (requestListener != null) {
         requestListener.onRequest(req);
      } else if (req != null) {
         // nobody handles the request, so release it here
         req.dispose();
      }

   }

   @Override
   public void retry() {
      nativeRetryLoad(this.getHandle());
   }

   /**
    * Replaces any earlier registration: the old native callback is destroyed first, so at most one
    * done-loading callback exists. Example: add(a) stores a and gets handle H1; add(b) destroys
    * H1, stores b and gets H2; add(null) destroys H2 and leaves the slot empty. The native side is
    * handed this task, not the listener.
    */
   @Override
   public void addUpdateListener(DoneLoadingListener callback) {
      this.destroyDoneLoadingCallback();
      if (callback != null) {
         this.mDoneLoadingCallbackListener = new WeakReference<>(callback);
         this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
      }

   }

   /**
    * Uses the same destroy-then-register sequence as addUpdateListener; null only clears the slot.
    */
   @Override
   public void addLoadStatusListener(LoadStatusListener callback) {
      this.destroyLoadStatusChangedCallback();
      if (callback != null) {
         this.mLoadStatusChangedCallbackListener = new WeakReference<>(callback);
         this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
      }

   }

   /**
    * Uses the same destroy-then-register sequence for request callbacks; null only clears the
    * slot.
    */
   @Override
   public void register(RequestListener callback) {
      this.destroyRequestRequiredCallback();
      if (callback != null) {
         this.mRequestRequiredCallbackListener = new WeakReference<>(callback);
         this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
      }

   }

   public void setResourceProvider(CoreResourceProvider resourceProvider) {
      // A null provider is sent as a zero handle.
      nativeSetResourceProvider(this.getHandle(), resourceProvider != null ? resourceProvider.getHandle() : 0L);
   }

   public CoreTask solveClosestFacilityAsync(CoreClosestFacilityParameters parameters) {
      // Null parameters are sent as a zero handle, and the native result pointer is wrapped as a
      // CoreTask.
      return CoreTask.fromPointer(nativeSolveClosestFacilityAsync(this.getHandle(), parameters != null ? parameters.getHandle() : 0L));
   }

   /**
    * Exceptions from dispose are printed to standard error instead of propagating; the finally
    * block still calls super.finalize even though the catch block returns.
    */
   @Override
   protected void finalize() throws Throwable {
      try {
         this.dispose();
      } catch (Exception e) {
         System.err.println("Error - exception thrown in finalizer of CoreClosestFacilityTask.\n" + e.getMessage());
         e.printStackTrace();
         return;
      } finally {
         super.finalize();
      }

   }

   /**
    * Callbacks are cleared before nativeDestroy because each destroy call passes this.handle,
    * which must still name the live task; handle is zeroed afterwards so getHandle reports the
    * released state.
    */
   private void dispose() {
      if (this.mDisposed.compareAndSet(false, true)) {
         this.clearCallbacks();
         if (this.getHandle() != 0L) {
            nativeDestroy(this.getHandle());
         }

         this.handle = 0L;
      }

   }

   /**
    * Each helper does nothing when its handle is already zero, so this works with any mix of
    * registered and unregistered callbacks.
    */
   private void clearCallbacks() {
      this.destroyDoneLoadingCallback();
      this.destroyLoadStatusChangedCallback();
      this.destroyRequestRequiredCallback();
   }

   /**
    * Unregisters on the native side, then zeroes the handle and drops the listener, so a later add
    * starts clean and a second clear does not unregister again.
    */
   private void destroyDoneLoadingCallback() {
      if (this.mDoneLoadingCallbackHandle != 0L) {
         nativeDestroyClosestFacilityTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
         this.mDoneLoadingCallbackHandle = 0L;
         this.mDoneLoadingCallbackListener = null;
      }

   }

   private void destroyLoadStatusChangedCallback() {
      if (this.mLoadStatusChangedCallbackHandle != 0L) {
         nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
         this.mLoadStatusChangedCallbackHandle = 0L;
         this.mLoadStatusChangedCallbackListener = null;
      }

   }

   private void destroyRequestRequiredCallback() {
      if (this.mRequestRequiredCallbackHandle != 0L) {
         nativeDestroyClosestFacilityTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
         this.mRequestRequiredCallbackHandle = 0L;
         this.mRequestRequiredCallbackListener = null;
      }

   }

   static {
      // Runs when the class is initialized, which the JVM does before any static method here is
      // invoked or any instance is created.
      ArcGISRuntimeEnvironment.initialize();
   }
}
