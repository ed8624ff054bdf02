package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** 
 *  Layer time information.
 */
public class CoreServiceTimeInfo {

    /**
     * Initializes the runtime before any native call from this class.
     */
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /**
     * Takes ownership of a non-zero handle; zero yields null.
     */
    public static CoreServiceTimeInfo createCoreServiceTimeInfoFromHandle(long handle) {
        CoreServiceTimeInfo result = null;
        if (handle != 0) {
            result = new CoreServiceTimeInfo();
            if (result.mHandle != 0)
                nativeDestroy(result.mHandle);
            result.mHandle = handle;
        }
        return result;
    }
    
    /**
     * Same as createCoreServiceTimeInfoFromHandle, under the name other callers use.
     */
    public static CoreServiceTimeInfo fromPointer(long handle) {
        return createCoreServiceTimeInfoFromHandle(handle);
    }

    protected CoreServiceTimeInfo() {
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Zero before adoption and after dispose.
     */
    protected long mHandle;

    /** 
     * Get the default frame interval of a time-aware range.
     */
    public CoreTimeValue getDefaultInterval() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetDefaultInterval(getHandle()));
    }

    /** 
     * Get the default value of `DefaultTimeInterval` property in `TimeInfo`.
     */
    public int getDefaultTimeInterval() {
        // A plain int, unlike getDefaultInterval, which returns a time value object.
        return nativeGetDefaultTimeInterval(getHandle());
    }

    /** 
     * Get the default value of `DefaultTimeIntervalUnit` property in `TimeInfo`.
     */
    public TimeUnit2 getDefaultTimeIntervalUnit() {
        return TimeUnit2.fromValue(nativeGetDefaultTimeIntervalUnit(getHandle()));
    }

    /** 
     * Get the default time window of a time-aware range.
     */
    public int getDefaultTimeWindow() {
        return nativeGetDefaultTimeWindow(getHandle());
    }

    /** 
     * Get the boolean value of `HasLiveData` property in `TimeInfo`.
     */
    public boolean getHasLiveData() {
        return nativeGetHasLiveData(getHandle());
    }

    /** 
     * Get the value of `TimeExtent` property in `TimeInfo`.
     */
    public boolean hasLiveData() {
        return getHasLiveData();
    }

    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
    }

    /** 
     * Get the value of `TimeReference` property in `TimeInfo`.
     */
    public CoreTimeReference getTimeReference() {
        return CoreTimeReference.createCoreTimeReferenceFromHandle(nativeGetTimeReference(getHandle()));
    }

    /** 
     * Get the time filtering method of the layer.
     */
    public TimeRelation getTimeRelation() {
        return TimeRelation.fromValue(nativeGetTimeRelation(getHandle()));
    }

    /** 
     * Get the time window of a time-aware range.
     */
    public CoreTimeValue getTimeWindow() {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeWindow(getHandle()));
    }

    /**
     * Compares the native objects. This overload does not override Object.equals, so hash-based
     * collections still use identity. A null argument is compared as handle 0.
     */
    public boolean equals(CoreServiceTimeInfo handle_2) {
        return nativeEquals(getHandle(), handle_2 != null ? handle_2.getHandle() : 0L);
    }

    /**
     * Native hash; not wired into hashCode.
     */
    public long hash() {
        return nativeHash(getHandle());
    }

    /**
     * Frees the native object if dispose was never called; errors are printed, and super.finalize
     * always runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try{
            disposeInner();
        }
        catch(Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreServiceTimeInfo.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }
    
    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Ensures nativeDestroy runs at most once, even if dispose and finalize race.
        if(mDisposed.compareAndSet(false, true)) {
            if(getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    protected static native void nativeDestroy(long e);

    private static native long nativeGetDefaultInterval(long thiz);

    private static native int nativeGetDefaultTimeInterval(long thiz);

    private static native int nativeGetDefaultTimeIntervalUnit(long thiz);

    private static native int nativeGetDefaultTimeWindow(long thiz);

    private static native boolean nativeGetHasLiveData(long thiz);

    private static native long nativeGetTimeExtent(long thiz);

    private static native long nativeGetTimeReference(long thiz);

    private static native int nativeGetTimeRelation(long thiz);

    private static native long nativeGetTimeWindow(long thiz);

    private static native boolean nativeEquals(long thiz, long handle_2);

    private static native long nativeHash(long thiz);

}
