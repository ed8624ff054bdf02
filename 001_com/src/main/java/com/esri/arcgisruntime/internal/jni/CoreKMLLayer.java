/*
 * Wraps a native KML layer, created either from a KML dataset or from an item, and maps the
 * TimeExtentProvider methods onto native time properties. Each interface method forwards the layer
 * handle to one native getter or setter, and the property it reaches is noted at that method. One
 * full-time-extent change listener can be registered: native code calls onFullTimeExtentChanged on
 * this object, which forwards to the listener through a weak reference. Dispose and finalize
 * unregister that callback once, then hand over to CoreLayer.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLLayer extends CoreLayer implements TimeExtentProvider {

      /**
       * Held weakly, so the layer never keeps a listener alive; if nothing else holds it, the
       * listener can be collected and later notifications are skipped.
       */
      private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

    /**
     * Native registration token; zero means no callback is registered, which
     * removeFullTimeExtentChangedCallback relies on.
     */
    private long mFullTimeExtentChangedCallbackHandle;

    /**
     * Makes the callback release in disposeInternal run at most once, even when dispose and
     * finalize both run or race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts a native handle, and zero yields null. If the inherited constructor already set a
     * handle, that native object is destroyed before it is replaced.
     */
    public static CoreKMLLayer fromHandle(final long handle) {
        CoreKMLLayer instance = null;
        if (handle != 0) {
            instance = new CoreKMLLayer();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private CoreKMLLayer() {
    }

    /**
     * A null dataset is sent to native code as handle 0, and so is a null item in the constructor
     * below.
     */
    public CoreKMLLayer(
        final CoreKMLDataset KML_dataset) {
        handle = nativeCreateWithDataset(
            KML_dataset != null ? KML_dataset.getHandle() : 0L);
    }

    private static native long nativeCreateWithDataset(
        long KML_dataset_handle);

    public CoreKMLLayer(
        final CoreItem item) {
        handle = nativeCreateWithItem(
            item != null ? item.getHandle() : 0L);
    }

    private static native long nativeCreateWithItem(
        long item_handle);

    public CoreKMLDataset getDataset() {
        return CoreKMLDataset.fromHandle(nativeGetDataset(getHandle()));
    }

    private static native long nativeGetDataset(
            long handle);

    @Override
    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    private static native long nativeGetFullTimeExtent(
            long handle);

    @Override
    public boolean isStartOpen() {
        // Reports the native time-filtering-enabled flag.
        return nativeGetIsTimeFilteringEnabled(getHandle());
    }

    private static native boolean nativeGetIsTimeFilteringEnabled(
            long handle);

    @Override
    public void setStartOpen(final boolean IsOpen) {
        // Writes the native time-filtering-enabled flag.
        nativeSetIsTimeFilteringEnabled(getHandle(), IsOpen);
    }

    private static native void nativeSetIsTimeFilteringEnabled(
            long handle, boolean IsOpen);

    @Override
    public boolean isEndOpen() {
        // Reports whether the native layer supports time filtering.
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    private static native boolean nativeGetSupportsTimeFiltering(
            long handle);

    @Override
    public CoreTimeValue getStartTime() {
        // Wraps the native time interval.
        return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
    }

    private static native long nativeGetTimeInterval(
            long handle);

    @Override
    public CoreTimeValue getEndTime() {
        // Wraps the native time offset.
        return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
    }

    private static native long nativeGetTimeOffset(
            long handle);

    @Override
    public void setEndTime(final CoreTimeValue interval) {
        // Writes the native time offset, and a null value is sent as handle 0.
        nativeSetTimeOffset(getHandle(),
                interval != null ? interval.getNativeHandle() : 0L);
    }

    private static native void nativeSetTimeOffset(
            long handle, long interval);

    // Invoked from native code when the full time extent changes.
    protected void onFullTimeExtentChanged() {
        // Reads the weak reference once into a local, so the listener cannot be cleared between
        // the null check and the call; an absent or collected listener means the event is ignored.
        FullTimeExtentChangedListener2 listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener
                .get() : null;
        if(listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void setTimeExtent(final FullTimeExtentChangedListener2 listener) {
        // Unregisters any earlier callback first, so at most one native registration exists;
        // passing null therefore only removes the current listener.
        removeFullTimeExtentChangedCallback();
        if(listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            // Registers this layer object, not the listener, as the holder, so native code calls
            // back onFullTimeExtentChanged on it.
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
        }
    }

    private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object callbackHolder);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from the release are printed rather than thrown, and the finally block
            // still runs super.finalize.
            disposeInternal();
        } catch (Exception e) {
                System.err.println("Error - exception thrown in finalizer of CoreKMLLayer.\n" + e.getMessage());
                e.printStackTrace();
        } finally {
                super.finalize();
        }
    }

    @Override
    public void dispose() {
        try {
        // The finally block runs CoreLayer's dispose even if unregistering the callback throws.
        disposeInternal();
        } finally {
        super.dispose();
        }
    }
    private void disposeInternal() {
        if (mDisposed.compareAndSet(false, true)) {
        releaseNative();
        }
    }

    private void releaseNative() {
        removeFullTimeExtentChangedCallback();
    }

    private void removeFullTimeExtentChangedCallback() {
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            // Zeroing the token and dropping the listener afterwards make a second call do
            // nothing.
            nativeDestroyKMLLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }
    private static native void nativeDestroyKMLLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);
}
