/*
 * Wraps a native layer option that pairs a layer id with a sync direction, reached through a long
 * handle. Three public constructors create native objects with none, one or both values set, and
 * fromHandle adopts an existing handle. copy and clone wrap a native clone, so the copy owns a
 * separate object. Accessors call static native functions, and finalize frees the object once
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerOption {

    protected long handle;

    static {
        ArcGISRuntimeEnvironment.initialize();
	}

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreSyncLayerOption fromHandle(long handle) {
        CoreSyncLayerOption result = null;
        if (handle != 0) {
            // The no-arg constructor has already allocated a native object, so the nonzero check
            // destroys it before the adopted handle is stored.
            result = new CoreSyncLayerOption();
            // release the native object the constructor created before taking over the given handle
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }

        return result;
    }
    
    public CoreSyncLayerOption() {
        handle = nativeCreate();
	}
    
    /**
     * layer_id is passed as given; no range check is done in Java.
     */
    public CoreSyncLayerOption(long layer_id) {
        handle = nativeCreateWithLayerId(layer_id);
	}

    public CoreSyncLayerOption(long layer_id, SyncDirection sync_direction) {
        // A null direction throws NullPointerException before any native allocation happens.
        handle = nativeCreateWithLayerIdSyncDirection(layer_id, sync_direction.getValue());
	}

    public long getHandle() {
        return handle;
    }
    
    public long getLayerId() {
        return nativeGetLayerId(getHandle());
    }
    
    public void setLayerId(long layerId) {
        nativeSetLayerId(getHandle(), layerId);
    }
    
    public SyncDirection getSyncDirection() {
        return SyncDirection.fromValue(nativeGetSyncDirection(getHandle()));
    }
    
    public void setSyncDirection(SyncDirection syncDirection) {
        nativeSetSyncDirection(getHandle(), syncDirection.getValue());
    }
    
    public CoreSyncLayerOption copy() {
        // The cloned handle is adopted by fromHandle, so the copy and this option are disposed
        // independently.
        return fromHandle(nativeClone(getHandle()));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncLayerOption.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native long nativeClone(long handle);
    
    private static native long nativeCreate();
    
    private static native long nativeCreateWithLayerId(long layerId);

    private static native long nativeCreateWithLayerIdSyncDirection(long layerId, int syncDirection);
    
    protected static native void nativeDestroy(long handle);
    
    private static native long nativeGetLayerId(long handle);
    
    private static native int nativeGetSyncDirection(long handle);
    
    private static native void nativeSetLayerId(long handle, long layerId);
    
    private static native void nativeSetSyncDirection(long handle, int syncDirection);

	/**
	 * Delegates to copy, so it never calls Object.clone and never throws
	 * CloneNotSupportedException despite the declaration.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
        return copy();
	}
}
