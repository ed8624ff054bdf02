/*
 * Wraps a native object, reached only through a long handle, that holds ten boolean settings; each
 * has a getter and a setter that forward the handle to a static native method, so Java keeps no
 * copy of any value. fromNativeHandle turns a handle into a wrapper, and resetToDefaults has the
 * native side restore all ten values in one call. Finalization calls dispose, which destroys the
 * native object at most once and then sets the handle to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCTextGroupVisibilitySettings {

    static {
        // Class initialization runs this block before any static method or constructor of this
        // class, so the runtime environment is set up before any native call made here.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * A value of 0 means no native object, as for a wrapper built by the constructor alone or one
     * that dispose has cleared.
     */
    protected long nativeHandle;

    /**
     * Maps 0 to null rather than to an empty wrapper and stores any other value unchecked;
     * fromNativeHandle(42), for example, returns a new wrapper whose handle is 42 and which
     * destroys handle 42 when finalized.
     */
    public static CoreENCTextGroupVisibilitySettings fromNativeHandle(long nativeHandle) {
        CoreENCTextGroupVisibilitySettings wrapper = null;
        if (nativeHandle != 0) {
            wrapper = new CoreENCTextGroupVisibilitySettings();
            wrapper.nativeHandle = nativeHandle;
        }
        return wrapper;
    }

    protected CoreENCTextGroupVisibilitySettings() {
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Getters read the native value on every call, so a change made through a setter shows up on
     * the next read.
     */
    public boolean getBerthNumber() {
        boolean retVal;
        retVal = nativeGetBerthNumber(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetBerthNumber(long nativeHandle);

    public boolean getCurrentVelocity() {
        boolean retVal;
        retVal = nativeGetCurrentVelocity(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetCurrentVelocity(long nativeHandle);

    public boolean getGeographicNames() {
        boolean retVal;
        retVal = nativeGetGeographicNames(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetGeographicNames(long nativeHandle);

    public boolean getHeightOfIsletOrLandFeature() {
        boolean retVal;
        retVal = nativeGetHeightOfIsletOrLandFeature(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetHeightOfIsletOrLandFeature(long nativeHandle);

    public boolean getImportantText() {
        boolean retVal;
        retVal = nativeGetImportantText(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetImportantText(long nativeHandle);

    public boolean getLightDescription() {
        boolean retVal;
        retVal = nativeGetLightDescription(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetLightDescription(long nativeHandle);

    public boolean getMagneticVariationAndSweptDepth() {
        boolean retVal;
        retVal = nativeGetMagneticVariationAndSweptDepth(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetMagneticVariationAndSweptDepth(long nativeHandle);

    public boolean getNamesForPositionReporting() {
        boolean retVal;
        retVal = nativeGetNamesForPositionReporting(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetNamesForPositionReporting(long nativeHandle);

    public boolean getNatureOfSeabed() {
        boolean retVal;
        retVal = nativeGetNatureOfSeabed(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetNatureOfSeabed(long nativeHandle);

    public boolean getNoteOnChartData() {
        boolean retVal;
        retVal = nativeGetNoteOnChartData(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetNoteOnChartData(long nativeHandle);

    /**
     * Which values count as defaults is decided natively; afterwards the ten getters report
     * whatever was restored.
     */
    public void resetToDefaults() {
        nativeResetToDefaults(getNativeHandle());
    }
    private static native void nativeResetToDefaults(long nativeHandle);

    /**
     * Setters pass the value straight through, with no Java-side check or copy.
     */
    public void setBerthNumber(boolean value) {
        nativeSetBerthNumber(getNativeHandle(), value);
    }
    private static native void nativeSetBerthNumber(long nativeHandle, boolean value);

    public void setCurrentVelocity(boolean value) {
        nativeSetCurrentVelocity(getNativeHandle(), value);
    }
    private static native void nativeSetCurrentVelocity(long nativeHandle, boolean value);

    public void setGeographicNames(boolean value) {
        nativeSetGeographicNames(getNativeHandle(), value);
    }
    private static native void nativeSetGeographicNames(long nativeHandle, boolean value);

    public void setHeightOfIsletOrLandFeature(boolean value) {
        nativeSetHeightOfIsletOrLandFeature(getNativeHandle(), value);
    }
    private static native void nativeSetHeightOfIsletOrLandFeature(long nativeHandle, boolean value);

    public void setImportantText(boolean value) {
        nativeSetImportantText(getNativeHandle(), value);
    }
    private static native void nativeSetImportantText(long nativeHandle, boolean value);

    public void setLightDescription(boolean value) {
        nativeSetLightDescription(getNativeHandle(), value);
    }
    private static native void nativeSetLightDescription(long nativeHandle, boolean value);

    public void setMagneticVariationAndSweptDepth(boolean value) {
        nativeSetMagneticVariationAndSweptDepth(getNativeHandle(), value);
    }
    private static native void nativeSetMagneticVariationAndSweptDepth(long nativeHandle, boolean value);

    public void setNamesForPositionReporting(boolean value) {
        nativeSetNamesForPositionReporting(getNativeHandle(), value);
    }
    private static native void nativeSetNamesForPositionReporting(long nativeHandle, boolean value);

    public void setNatureOfSeabed(boolean value) {
        nativeSetNatureOfSeabed(getNativeHandle(), value);
    }
    private static native void nativeSetNatureOfSeabed(long nativeHandle, boolean value);

    public void setNoteOnChartData(boolean value) {
        nativeSetNoteOnChartData(getNativeHandle(), value);
    }
    private static native void nativeSetNoteOnChartData(long nativeHandle, boolean value);

    /**
     * Starts false and is set to true once, inside dispose; it is never reset.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Run by the garbage collector: an Exception from dispose is printed to standard error instead
     * of leaving the finalizer, and super.finalize still runs in the finally block.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCTextGroupVisibilitySettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only one call can move the flag from false to true, so a repeated dispose does nothing
        // and nativeDestroy cannot run twice for this wrapper.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            // Cleared even when nothing was destroyed, so getNativeHandle returns 0 from then on.
            nativeHandle = 0;
        }
    }

    private static native void nativeDestroy(long nativeHandle);

}
