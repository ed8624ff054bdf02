/*
 * Wraps a native ENC mariner settings object, reading and writing its display options one at a
 * time through paired native getters and setters. Enum options cross the boundary as ints, using
 * getValue on the way in and the enum's fromValue on the way out. Booleans and doubles pass
 * through unchanged, and display categories come back as a separate wrapper around a returned
 * handle. Instances are built from an existing native handle by fromHandle, and the finalizer
 * destroys the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCMarinerSettings {

	/**
	 * A zero handle yields null. The protected constructor leaves handle at zero, so nothing is
	 * destroyed here, and the adopted handle becomes the native object this wrapper frees.
	 */
	public static CoreENCMarinerSettings fromHandle(long handle) {
		CoreENCMarinerSettings result = null;
		if (handle != 0) {
			result = new CoreENCMarinerSettings();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	protected long handle;

	protected CoreENCMarinerSettings() {
	}
	
	public long getHandle() {
		return handle;
	}

	/**
	 * Set on the first dispose so that the native destroy runs only once, whether the finalizer or
	 * a concurrent caller gets there first.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public EncAreaSymbolizationType getAreaSymbolizationType() {
		// Native code returns a plain int, which EncAreaSymbolizationType.fromValue maps back to
		// the enum; any value outside that enum is handled by fromValue, not here.
		return EncAreaSymbolizationType.fromValue(nativeGetAreaSymbolizationType(getHandle()));
	}

	public void setAreaSymbolizationType(EncAreaSymbolizationType areaSymbolizationType) {
		// The argument must be non-null, because getValue is called on it before the native call.
		nativeSetAreaSymbolizationType(getHandle(), areaSymbolizationType.getValue());
	}

	public EncColorScheme getColorScheme() {
		return EncColorScheme.fromValue(nativeGetColorScheme(getHandle()));
	}

	public void setColorScheme(EncColorScheme colorScheme) {
		nativeSetColorScheme(getHandle(), colorScheme.getValue());
	}

	public boolean getDataQuality() {
		return nativeGetDataQuality(getHandle());
	}

	public void setDataQuality(boolean dataQuality) {
		nativeSetDataQuality(getHandle(), dataQuality);
	}

	/**
	 * Shallow, safety and deep contours are three separate doubles, each sent to native code as
	 * given. No range check, and no check of their order against one another, is made on the Java
	 * side.
	 */
	public double getDeepContour() {
		return nativeGetDeepContour(getHandle());
	}

	public void setDeepContour(double deepContour) {
		nativeSetDeepContour(getHandle(), deepContour);
	}

	public CoreENCDisplayCategories getDisplayCategories() {
		// Builds a new wrapper around the handle that native code returns. This class has no
		// setter for display categories.
		return CoreENCDisplayCategories.fromHandle(nativeGetDisplayCategories(getHandle()));
	}

	public EncDisplayDepthUnits getDisplayDepthUnits() {
		return EncDisplayDepthUnits.fromValue(nativeGetDisplayDepthUnits(getHandle()));
	}

	/**
	 * As with the other enum setters, the value crosses to native code as
	 * displayDepthUnits.getValue().
	 */
	public void setDisplayDepthUnits(EncDisplayDepthUnits displayDepthUnits) {
		nativeSetDisplayDepthUnits(getHandle(), displayDepthUnits.getValue());
	}

	public boolean getDisplayNOBJNM() {
		return nativeGetDisplayNOBJNM(getHandle());
	}

	public void setDisplayNOBJNM(boolean displayNOBJNM) {
		nativeSetDisplayNOBJNM(getHandle(), displayNOBJNM);
	}

	public boolean getHonorSCAMIN() {
		return nativeGetHonorSCAMIN(getHandle());
	}

	public void setHonorSCAMIN(boolean honorSCAMIN) {
		nativeSetHonorSCAMIN(getHandle(), honorSCAMIN);
	}

	public boolean getIsolatedDangers() {
		return nativeGetIsolatedDangers(getHandle());
	}

	public void setIsolatedDangers(boolean isolatedDangers) {
		nativeSetIsolatedDangers(getHandle(), isolatedDangers);
	}

	public boolean getLabelContours() {
		return nativeGetLabelContours(getHandle());
	}

	public void setLabelContours(boolean labelContours) {
		nativeSetLabelContours(getHandle(), labelContours);
	}

	public boolean getLabelSafetyContours() {
		return nativeGetLabelSafetyContours(getHandle());
	}

	public void setLabelSafetyContours(boolean labelSafetyContours) {
		nativeSetLabelSafetyContours(getHandle(), labelSafetyContours);
	}

	public boolean getLowAccuracy() {
		return nativeGetLowAccuracy(getHandle());
	}

	public void setLowAccuracy(boolean lowAccuracy) {
		nativeSetLowAccuracy(getHandle(), lowAccuracy);
	}

	public EncPointSymbolizationType getPointSymbolizationType() {
		return EncPointSymbolizationType.fromValue(nativeGetPointSymbolizationType(getHandle()));
	}

	public void setPointSymbolizationType(EncPointSymbolizationType pointSymbolizationType) {
		nativeSetPointSymbolizationType(getHandle(), pointSymbolizationType.getValue());
	}

	public double getSafetyContour() {
		return nativeGetSafetyContour(getHandle());
	}

	/**
	 * Setting the safety contour does not adjust the shallow or deep values here; each of the
	 * three is written independently.
	 */
	public void setSafetyContour(double safetyContour) {
		nativeSetSafetyContour(getHandle(), safetyContour);
	}

	public double getShallowContour() {
		return nativeGetShallowContour(getHandle());
	}

	public void setShallowContour(double shallowContour) {
		nativeSetShallowContour(getHandle(), shallowContour);
	}

	public boolean getShallowDepthPattern() {
		return nativeGetShallowDepthPattern(getHandle());
	}

	public void setShallowDepthPattern(boolean shallowDepthPattern) {
		nativeSetShallowDepthPattern(getHandle(), shallowDepthPattern);
	}

	public boolean getTwoDepthShades() {
		return nativeGetTwoDepthShades(getHandle());
	}

	public void setTwoDepthShades(boolean twoDepthShades) {
		nativeSetTwoDepthShades(getHandle(), twoDepthShades);
	}

	/**
	 * Asks native code to restore its own defaults. Nothing is cached in Java, so later getters
	 * read the reset values directly.
	 */
	public void resetToDefaults() {
		nativeResetToDefaults(getHandle());
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of "
					+ "CoreENCMarinerSettings" + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call clears the flag and destroys the native object; the handle is then
		// zeroed so that accessors called afterwards pass 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0L) {
				nativeDestroy(getHandle());
			}
			handle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);

	static {
		// Class loading initializes the runtime before any native method below can run.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Every native method below takes the wrapper's handle as self_, followed by the value for
	 * setters.
	 */
	private static native int nativeGetAreaSymbolizationType(
			long self_);

	private static native void nativeSetAreaSymbolizationType(
			long self_, int areaSymbolizationType);

	private static native int nativeGetColorScheme(
			long self_);

	private static native void nativeSetColorScheme(
			long self_, int colorScheme);

	private static native boolean nativeGetDataQuality(
			long self_);

	private static native void nativeSetDataQuality(
			long self_, boolean dataQuality);

	private static native double nativeGetDeepContour(
			long self_);

	private static native void nativeSetDeepContour(
			long self_, double deepContour);

	private static native long nativeGetDisplayCategories(
			long self_);

	private static native int nativeGetDisplayDepthUnits(
			long self_);

	private static native void nativeSetDisplayDepthUnits(
			long self_, int displayDepthUnits);

	private static native boolean nativeGetDisplayNOBJNM(
			long self_);

	private static native void nativeSetDisplayNOBJNM(
			long self_, boolean displayNOBJNM);

	private static native boolean nativeGetHonorSCAMIN(
			long self_);

	private static native void nativeSetHonorSCAMIN(
			long self_, boolean honorSCAMIN);

	private static native boolean nativeGetIsolatedDangers(
			long self_);

	private static native void nativeSetIsolatedDangers(
			long self_, boolean isolatedDangers);

	private static native boolean nativeGetLabelContours(
			long self_);

	private static native void nativeSetLabelContours(
			long self_, boolean labelContours);

	private static native boolean nativeGetLabelSafetyContours(
			long self_);

	private static native void nativeSetLabelSafetyContours(
			long self_, boolean labelSafetyContours);

	private static native boolean nativeGetLowAccuracy(
			long self_);

	private static native void nativeSetLowAccuracy(
			long self_, boolean lowAccuracy);

	private static native int nativeGetPointSymbolizationType(
			long self_);

	private static native void nativeSetPointSymbolizationType(
			long self_, int pointSymbolizationType);

	private static native double nativeGetSafetyContour(
			long self_);

	private static native void nativeSetSafetyContour(
			long self_, double safetyContour);

	private static native double nativeGetShallowContour(
			long self_);

	private static native void nativeSetShallowContour(
			long self_, double shallowContour);

	private static native boolean nativeGetShallowDepthPattern(
			long self_);

	private static native void nativeSetShallowDepthPattern(
			long self_, boolean shallowDepthPattern);

	private static native boolean nativeGetTwoDepthShades(
			long self_);

	private static native void nativeSetTwoDepthShades(
			long self_, boolean twoDepthShades);

	private static native void nativeResetToDefaults(
			long self_);

}
