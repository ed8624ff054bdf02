/*
 * Wraps a native object holding eighteen independent boolean settings, referenced from Java only
 * through the long handle in nativeHandle. Every getter and setter is a one-line forward to a
 * static native method that takes the handle as its first argument, so the state lives wholly on
 * the native side. A wrapper comes from fromNativeHandle, resetToDefaults puts all eighteen values
 * back, and on finalization dispose uses an atomic flag so the native object is destroyed once and
 * the handle becomes 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCViewingGroupSettings {

    static {
        // The JVM runs this block before the first static method call, including fromNativeHandle,
        // so ArcGISRuntimeEnvironment.initialize() precedes every native call made by this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Nonzero while the wrapper holds a native object; fromNativeHandle sets it directly and
     * dispose resets it to 0.
     */
    protected long nativeHandle;

    /**
     * Returns null for a zero handle and otherwise a fresh wrapper, even if the same handle was
     * wrapped before; the value gets no type or validity check. fromNativeHandle(0) gives null,
     * while fromNativeHandle(7) gives a wrapper holding 7 that will destroy handle 7 when
     * finalized.
     */
    public static CoreENCViewingGroupSettings fromNativeHandle(long nativeHandle) {
        CoreENCViewingGroupSettings wrapper = null;
        if (nativeHandle != 0) {
            wrapper = new CoreENCViewingGroupSettings();
            wrapper.nativeHandle = nativeHandle;
        }
        return wrapper;
    }

    /**
     * Leaves nativeHandle at its default of 0; being protected, it can be called only from this
     * package or a subclass, which must then supply a handle.
     */
    protected CoreENCViewingGroupSettings() {
    }

    /**
     * Returns the raw handle without handing over ownership; it reads 0 once dispose has run.
     */
    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Getters fetch the live native value on each call, so two reads can differ if the object is
     * changed in between, for instance by one of the setters below.
     */
    public boolean getAllIsolatedDangers() {
        boolean retVal;
        retVal = nativeGetAllIsolatedDangers(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetAllIsolatedDangers(long nativeHandle);

    public boolean getArchipelagicSeaLanes() {
        boolean retVal;
        retVal = nativeGetArchipelagicSeaLanes(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetArchipelagicSeaLanes(long nativeHandle);

    public boolean getBoundariesAndLimits() {
        boolean retVal;
        retVal = nativeGetBoundariesAndLimits(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetBoundariesAndLimits(long nativeHandle);

    /**
     * This flag and the next are separate native properties with their own getters and setters;
     * reading one says nothing about the other.
     */
    public boolean getBuoysBeaconsAidsToNavigation() {
        boolean retVal;
        retVal = nativeGetBuoysBeaconsAidsToNavigation(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetBuoysBeaconsAidsToNavigation(long nativeHandle);

    public boolean getBuoysBeaconsStructures() {
        boolean retVal;
        retVal = nativeGetBuoysBeaconsStructures(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetBuoysBeaconsStructures(long nativeHandle);

    public boolean getChartScaleBoundaries() {
        boolean retVal;
        retVal = nativeGetChartScaleBoundaries(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetChartScaleBoundaries(long nativeHandle);

    public boolean getDepthContours() {
        boolean retVal;
        retVal = nativeGetDepthContours(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetDepthContours(long nativeHandle);

    public boolean getDryingLine() {
        boolean retVal;
        retVal = nativeGetDryingLine(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetDryingLine(long nativeHandle);

    public boolean getLights() {
        boolean retVal;
        retVal = nativeGetLights(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetLights(long nativeHandle);

    public boolean getMagneticVariation() {
        boolean retVal;
        retVal = nativeGetMagneticVariation(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetMagneticVariation(long nativeHandle);

    public boolean getOtherMiscellaneous() {
        boolean retVal;
        retVal = nativeGetOtherMiscellaneous(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetOtherMiscellaneous(long nativeHandle);

    public boolean getProhibitedAndRestrictedAreas() {
        boolean retVal;
        retVal = nativeGetProhibitedAndRestrictedAreas(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetProhibitedAndRestrictedAreas(long nativeHandle);

    public boolean getSeabed() {
        boolean retVal;
        retVal = nativeGetSeabed(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetSeabed(long nativeHandle);

    public boolean getShipsRoutingSystemsAndFerryRoutes() {
        boolean retVal;
        retVal = nativeGetShipsRoutingSystemsAndFerryRoutes(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetShipsRoutingSystemsAndFerryRoutes(long nativeHandle);

    public boolean getSpotSoundings() {
        boolean retVal;
        retVal = nativeGetSpotSoundings(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetSpotSoundings(long nativeHandle);

    public boolean getStandardMiscellaneous() {
        boolean retVal;
        retVal = nativeGetStandardMiscellaneous(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetStandardMiscellaneous(long nativeHandle);

    public boolean getSubmarineCablesAndPipelines() {
        boolean retVal;
        retVal = nativeGetSubmarineCablesAndPipelines(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetSubmarineCablesAndPipelines(long nativeHandle);

    public boolean getTidal() {
        boolean retVal;
        retVal = nativeGetTidal(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetTidal(long nativeHandle);

    /**
     * Restores all eighteen values in one native call; the default of each is not visible here, so
     * read the getters afterwards to learn it.
     */
    public void resetToDefaults() {
        nativeResetToDefaults(getNativeHandle());
    }
    private static native void nativeResetToDefaults(long nativeHandle);

    /**
     * Setters forward the boolean unchanged; the matching getter later reads it back from the
     * native object, not from Java state.
     */
    public void setAllIsolatedDangers(boolean value) {
        nativeSetAllIsolatedDangers(getNativeHandle(), value);
    }
    private static native void nativeSetAllIsolatedDangers(long nativeHandle, boolean value);

    public void setArchipelagicSeaLanes(boolean value) {
        nativeSetArchipelagicSeaLanes(getNativeHandle(), value);
    }
    private static native void nativeSetArchipelagicSeaLanes(long nativeHandle, boolean value);

    public void setBoundariesAndLimits(boolean value) {
        nativeSetBoundariesAndLimits(getNativeHandle(), value);
    }
    private static native void nativeSetBoundariesAndLimits(long nativeHandle, boolean value);

    public void setBuoysBeaconsAidsToNavigation(boolean value) {
        nativeSetBuoysBeaconsAidsToNavigation(getNativeHandle(), value);
    }
    private static native void nativeSetBuoysBeaconsAidsToNavigation(long nativeHandle, boolean value);

    public void setBuoysBeaconsStructures(boolean value) {
        nativeSetBuoysBeaconsStructures(getNativeHandle(), value);
    }
    private static native void nativeSetBuoysBeaconsStructures(long nativeHandle, boolean value);

    public void setChartScaleBoundaries(boolean value) {
        nativeSetChartScaleBoundaries(getNativeHandle(), value);
    }
    private static native void nativeSetChartScaleBoundaries(long nativeHandle, boolean value);

    public void setDepthContours(boolean value) {
        nativeSetDepthContours(getNativeHandle(), value);
    }
    private static native void nativeSetDepthContours(long nativeHandle, boolean value);

    public void setDryingLine(boolean value) {
        nativeSetDryingLine(getNativeHandle(), value);
    }
    private static native void nativeSetDryingLine(long nativeHandle, boolean value);

    public void setLights(boolean value) {
        nativeSetLights(getNativeHandle(), value);
    }
    private static native void nativeSetLights(long nativeHandle, boolean value);

    public void setMagneticVariation(boolean value) {
        nativeSetMagneticVariation(getNativeHandle(), value);
    }
    private static native void nativeSetMagneticVariation(long nativeHandle, boolean value);

    public void setOtherMiscellaneous(boolean value) {
        nativeSetOtherMiscellaneous(getNativeHandle(), value);
    }
    private static native void nativeSetOtherMiscellaneous(long nativeHandle, boolean value);

    public void setProhibitedAndRestrictedAreas(boolean value) {
        nativeSetProhibitedAndRestrictedAreas(getNativeHandle(), value);
    }
    private static native void nativeSetProhibitedAndRestrictedAreas(long nativeHandle, boolean value);

    public void setSeabed(boolean value) {
        nativeSetSeabed(getNativeHandle(), value);
    }
    private static native void nativeSetSeabed(long nativeHandle, boolean value);

    public void setShipsRoutingSystemsAndFerryRoutes(boolean value) {
        nativeSetShipsRoutingSystemsAndFerryRoutes(getNativeHandle(), value);
    }
    private static native void nativeSetShipsRoutingSystemsAndFerryRoutes(long nativeHandle, boolean value);

    public void setSpotSoundings(boolean value) {
        nativeSetSpotSoundings(getNativeHandle(), value);
    }
    private static native void nativeSetSpotSoundings(long nativeHandle, boolean value);

    public void setStandardMiscellaneous(boolean value) {
        nativeSetStandardMiscellaneous(getNativeHandle(), value);
    }
    private static native void nativeSetStandardMiscellaneous(long nativeHandle, boolean value);

    public void setSubmarineCablesAndPipelines(boolean value) {
        nativeSetSubmarineCablesAndPipelines(getNativeHandle(), value);
    }
    private static native void nativeSetSubmarineCablesAndPipelines(long nativeHandle, boolean value);

    public void setTidal(boolean value) {
        nativeSetTidal(getNativeHandle(), value);
    }
    private static native void nativeSetTidal(long nativeHandle, boolean value);

    /**
     * Guards dispose: false until the first dispose, then true for good, so destruction is
     * attempted at most once per wrapper.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Invoked by the garbage collector once the wrapper is unreachable; catching Exception keeps a
     * failure in dispose inside the finalizer and prints it to standard error, while the finally
     * block still calls super.finalize.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCViewingGroupSettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // The atomic compareAndSet lets exactly one caller flip the flag; any later or concurrent
        // caller sees true and returns without touching the native object.
        if (mDisposed.compareAndSet(false, true)) {
            // Skips nativeDestroy when no native object was ever attached, as for a wrapper built
            // by the constructor without a handle.
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            // Zeroed whenever the flag is won, so getNativeHandle afterwards returns 0 and any
            // later getter or setter passes 0 to its native method.
            nativeHandle = 0;
        }
    }

    /**
     * Releases the native object behind the handle; its only caller is dispose, and only with a
     * nonzero handle.
     */
    private static native void nativeDestroy(long nativeHandle);

}
