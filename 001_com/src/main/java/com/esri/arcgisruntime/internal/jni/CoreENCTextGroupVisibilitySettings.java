/*
 * Wraps a native ENC text group visibility settings object, where each text group is a boolean
 * read and written straight through to native code using the wrapper's handle. Nothing is stored
 * on the Java side, so a getter always reports the native value, including after resetToDefaults.
 * Instances come from fromHandle around an existing handle, and the finalizer calls dispose, which
 * destroys the native object once and then zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCTextGroupVisibilitySettings {

	/**
	 * Returns null for a zero handle. The protected constructor creates no native object, so the
	 * destroy branch does not fire, and the adopted handle is released later through dispose.
	 */
	public static CoreENCTextGroupVisibilitySettings fromHandle(long handle) {
		CoreENCTextGroupVisibilitySettings result = null;
		if (handle != 0) {
			result = new CoreENCTextGroupVisibilitySettings();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	protected long handle;

	protected CoreENCTextGroupVisibilitySettings() {
	}
	
	public long getHandle() {
		return handle;
	}

	/**
	 * Prevents dispose from destroying the same native object twice.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * The getter and setter pairs in this class all follow this pattern, passing a boolean through
	 * with no conversion and no Java-side state.
	 */
	public boolean getBerthNumber() {
		return nativeGetBerthNumber(getHandle());
	}

	public void setBerthNumber(boolean berthNumber) {
		nativeSetBerthNumber(getHandle(), berthNumber);
	}

	public boolean getCurrentVelocity() {
		return nativeGetCurrentVelocity(getHandle());
	}

	public void setCurrentVelocity(boolean currentVelocity) {
		nativeSetCurrentVelocity(getHandle(), currentVelocity);
	}

	public boolean getGeographicNames() {
		return nativeGetGeographicNames(getHandle());
	}

	public void setGeographicNames(boolean geographicNames) {
		nativeSetGeographicNames(getHandle(), geographicNames);
	}

	public boolean getHeightOfIsletOrLandFeature() {
		return nativeGetHeightOfIsletOrLandFeature(getHandle());
	}

	public void setHeightOfIsletOrLandFeature(boolean heightOfIsletOrLandFeature) {
		nativeSetHeightOfIsletOrLandFeature(getHandle(), heightOfIsletOrLandFeature);
	}

	public boolean getImportantText() {
		return nativeGetImportantText(getHandle());
	}

	public void setImportantText(boolean importantText) {
		nativeSetImportantText(getHandle(), importantText);
	}

	public boolean getLightDescription() {
		return nativeGetLightDescription(getHandle());
	}

	public void setLightDescription(boolean lightDescription) {
		nativeSetLightDescription(getHandle(), lightDescription);
	}

	public boolean getMagneticVariationAndSweptDepth() {
		return nativeGetMagneticVariationAndSweptDepth(getHandle());
	}

	/**
	 * This flag and the magnetic variation flag on the viewing group settings are separate
	 * properties on separate native objects; nothing in this code links them.
	 */
	public void setMagneticVariationAndSweptDepth(boolean magneticVariationAndSweptDepth) {
		nativeSetMagneticVariationAndSweptDepth(getHandle(), magneticVariationAndSweptDepth);
	}

	public boolean getNamesForPositionReporting() {
		return nativeGetNamesForPositionReporting(getHandle());
	}

	public void setNamesForPositionReporting(boolean namesForPositionReporting) {
		nativeSetNamesForPositionReporting(getHandle(), namesForPositionReporting);
	}

	public boolean getNatureOfSeabed() {
		return nativeGetNatureOfSeabed(getHandle());
	}

	public void setNatureOfSeabed(boolean natureOfSeabed) {
		nativeSetNatureOfSeabed(getHandle(), natureOfSeabed);
	}

	public boolean getNoteOnChartData() {
		return nativeGetNoteOnChartData(getHandle());
	}

	public void setNoteOnChartData(boolean noteOnChartData) {
		nativeSetNoteOnChartData(getHandle(), noteOnChartData);
	}

	/**
	 * Native code restores every visibility flag on this object to its default; there is no Java
	 * copy to update.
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
					+ "CoreENCTextGroupVisibilitySettings" + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only one caller through, so the native object is destroyed at most
		// once, even if dispose runs more than once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0L) {
				nativeDestroy(getHandle());
			}
			handle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);

	static {
		// Runs when the class loads, before any native call in this class.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * The native functions take the handle first, named self_, and a setter's boolean after it.
	 */
	private static native boolean nativeGetBerthNumber(
			long self_);

	private static native void nativeSetBerthNumber(
			long self_, boolean berthNumber);

	private static native boolean nativeGetCurrentVelocity(
			long self_);

	private static native void nativeSetCurrentVelocity(
			long self_, boolean currentVelocity);

	private static native boolean nativeGetGeographicNames(
			long self_);

	private static native void nativeSetGeographicNames(
			long self_, boolean geographicNames);

	private static native boolean nativeGetHeightOfIsletOrLandFeature(
			long self_);

	private static native void nativeSetHeightOfIsletOrLandFeature(
			long self_, boolean heightOfIsletOrLandFeature);

	private static native boolean nativeGetImportantText(
			long self_);

	private static native void nativeSetImportantText(
			long self_, boolean importantText);

	private static native boolean nativeGetLightDescription(
			long self_);

	private static native void nativeSetLightDescription(
			long self_, boolean lightDescription);

	private static native boolean nativeGetMagneticVariationAndSweptDepth(
			long self_);

	private static native void nativeSetMagneticVariationAndSweptDepth(
			long self_, boolean magneticVariationAndSweptDepth);

	private static native boolean nativeGetNamesForPositionReporting(
			long self_);

	private static native void nativeSetNamesForPositionReporting(
			long self_, boolean namesForPositionReporting);

	private static native boolean nativeGetNatureOfSeabed(
			long self_);

	private static native void nativeSetNatureOfSeabed(
			long self_, boolean natureOfSeabed);

	private static native boolean nativeGetNoteOnChartData(
			long self_);

	private static native void nativeSetNoteOnChartData(
			long self_, boolean noteOnChartData);

	private static native void nativeResetToDefaults(
			long self_);

}
