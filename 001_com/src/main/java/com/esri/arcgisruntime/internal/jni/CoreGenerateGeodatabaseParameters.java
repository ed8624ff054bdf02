/*
 * Holds native settings for generating a geodatabase behind a long handle: attachment sync
 * direction, extent, output spatial reference, whether attachments are returned, sync model and
 * per-layer options. Enum settings cross to native code as integer codes and object settings as
 * handles, with 0 sent for null. copy and clone produce a separate wrapper around a natively
 * cloned object, and finalize destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateGeodatabaseParameters implements HasInstanceId
{

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean();

    /**
     * Filled on the first getInstanceId call; volatile makes the stored value visible to other
     * threads.
     */
    private volatile Long mInstanceId;

    protected long handle;

    /**
     * The public constructor allocates a native object, so that object is destroyed before the
     * given handle is adopted; each copy therefore creates and drops one extra native object. A 0
     * handle gives null.
     */
    public static CoreGenerateGeodatabaseParameters fromHandle(long handle) {
        CoreGenerateGeodatabaseParameters item = null;
        if (handle != 0) {
            item = new CoreGenerateGeodatabaseParameters();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    public CoreGenerateGeodatabaseParameters() {
        handle = nativeCreate();
    }

    public long getHandle() {
        return handle;
    }

    public  AttachmentSyncDirection getAttachmentSyncDirection() {
        return AttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
        }

    /**
     * value must not be null, because getValue is called on it directly; setSyncModel has the same
     * rule.
     */
    public  void setAttachmentSyncDirection(AttachmentSyncDirection value) {
        nativeSetAttachmentSyncDirection(getHandle(), value.getValue());
    }

    public CoreGeometry getExtent() {
        return CoreGeometry.fromHandle(nativeGetExtent(getHandle()));
    }

    /**
     * A null extent is sent to native code as handle 0, and setOutSpatialReference treats null the
     * same way.
     */
    public void setExtent(CoreGeometry value) {
        nativeSetExtent(getHandle(), value != null ? value.getHandle() : 0);
    }

    /**
     * If two threads make the first call at the same time, both may query native code, and the
     * later assignment wins.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public CoreVector getLayerOptions() {
    return CoreVector.fromHandle(nativeGetLayerOptions(getHandle()));
    }

    public CoreSpatialReference getOutSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetOutSpatialReference(getHandle()));
    }

    public void setOutSpatialReference(CoreSpatialReference value) {
        nativeSetOutSpatialReference(getHandle(), value != null ? value.getHandle() : 0);
    }

    public boolean isReturnAttachments() {
        return nativeGetReturnAttachments(getHandle());
    }

    public void setReturnAttachments(boolean value) {
        nativeSetReturnAttachments(getHandle(), value);
    }

    public SyncModel2 getSyncModel() {
        return SyncModel2.fromValue(nativeGetSyncModel(getHandle()));
    }

    public void setSyncModel(SyncModel2 value) {
        nativeSetSyncModel(getHandle(), value.getValue());
    }

    /**
     * nativeClone returns a new native object, so the copy and the original each hold their own
     * handle and are changed and destroyed separately.
     */
    public CoreGenerateGeodatabaseParameters copy() {
        return fromHandle(nativeClone(getHandle()));
    }


    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateGeodatabaseParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    /**
     * compareAndSet lets only the first call destroy the handle, and afterwards handle is 0.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native int nativeGetAttachmentSyncDirection(long handle);

    private static native long nativeGetExtent(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native long nativeGetLayerOptions(long handle);

    private static native long nativeGetOutSpatialReference(long handle);

    private static native boolean nativeGetReturnAttachments(long handle);

    private static native int nativeGetSyncModel(long handle);

    private static native void nativeSetAttachmentSyncDirection(long handle, int value);

    private static native void nativeSetExtent(long handle, long value);

    private static native void nativeSetOutSpatialReference(long handle, long value);

    private static native void nativeSetReturnAttachments(long handle, boolean value);

    private static native void nativeSetSyncModel(long handle, int value);

    private static native long nativeCreate();

    private static native long nativeClone(long handle);

    protected static native void nativeDestroy(long handle);

    /**
     * Returns copy() without calling super.clone, so the declared CloneNotSupportedException is
     * never thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
