/*
 * Wraps a native ENC viewing group settings object whose options are all booleans, each switching
 * one group of chart content on or off. Every getter and setter passes the wrapper's handle and
 * value straight to a static native method with no Java-side caching, so reads always reflect
 * native state. resetToDefaults restores native defaults in one call. Instances are created by
 * fromHandle around an existing native handle; the finalizer calls dispose, which frees that
 * handle at most once and leaves handle at zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCViewingGroupSettings {

	/**
	 * A zero handle gives null. The protected constructor leaves handle at zero, so the
	 * nativeDestroy branch is skipped and the wrapper simply adopts the given handle.
	 */
	public static CoreENCViewingGroupSettings fromHandle(long handle) {
		CoreENCViewingGroupSettings result = null;
		if (handle != 0) {
			result = new CoreENCViewingGroupSettings();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	/**
	 * The native object's address. It is zero before adoption and again after dispose, and a zero
	 * value is what accessors send in those states.
	 */
	protected long handle;

	protected CoreENCViewingGroupSettings() {
	}
	
	public long getHandle() {
		return handle;
	}

	/**
	 * Makes dispose one-shot, so finalization cannot destroy the native object twice.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Every option below follows this shape: the getter returns the native boolean as is, and the
	 * setter writes the given boolean with no validation or side effects on the Java side.
	 */
	public boolean getAllIsolatedDangers() {
		return nativeGetAllIsolatedDangers(getHandle());
	}

	public void setAllIsolatedDangers(boolean allIsolatedDangers) {
		nativeSetAllIsolatedDangers(getHandle(), allIsolatedDangers);
	}

	public boolean getArchipelagicSeaLanes() {
		return nativeGetArchipelagicSeaLanes(getHandle());
	}

	public void setArchipelagicSeaLanes(boolean archipelagicSeaLanes) {
		nativeSetArchipelagicSeaLanes(getHandle(), archipelagicSeaLanes);
	}

	public boolean getBoundariesAndLimits() {
		return nativeGetBoundariesAndLimits(getHandle());
	}

	public void setBoundariesAndLimits(boolean boundariesAndLimits) {
		nativeSetBoundariesAndLimits(getHandle(), boundariesAndLimits);
	}

	public boolean getBuoysBeaconsAidsToNavigation() {
		return nativeGetBuoysBeaconsAidsToNavigation(getHandle());
	}

	public void setBuoysBeaconsAidsToNavigation(boolean buoysBeaconsAidsToNavigation) {
		nativeSetBuoysBeaconsAidsToNavigation(getHandle(), buoysBeaconsAidsToNavigation);
	}

	public boolean getBuoysBeaconsStructures() {
		return nativeGetBuoysBeaconsStructures(getHandle());
	}

	public void setBuoysBeaconsStructures(boolean buoysBeaconsStructures) {
		nativeSetBuoysBeaconsStructures(getHandle(), buoysBeaconsStructures);
	}

	public boolean getChartScaleBoundaries() {
		return nativeGetChartScaleBoundaries(getHandle());
	}

	public void setChartScaleBoundaries(boolean chartScaleBoundaries) {
		nativeSetChartScaleBoundaries(getHandle(), chartScaleBoundaries);
	}

	public boolean getDepthContours() {
		return nativeGetDepthContours(getHandle());
	}

	public void setDepthContours(boolean depthContours) {
		nativeSetDepthContours(getHandle(), depthContours);
	}

	public boolean getDryingLine() {
		return nativeGetDryingLine(getHandle());
	}

	public void setDryingLine(boolean dryingLine) {
		nativeSetDryingLine(getHandle(), dryingLine);
	}

	public boolean getLights() {
		return nativeGetLights(getHandle());
	}

	public void setLights(boolean lights) {
		nativeSetLights(getHandle(), lights);
	}

	/**
	 * This is independent of the magnetic variation text flag on the text group settings; each
	 * lives on its own native object.
	 */
	public boolean getMagneticVariation() {
		return nativeGetMagneticVariation(getHandle());
	}

	public void setMagneticVariation(boolean magneticVariation) {
		nativeSetMagneticVariation(getHandle(), magneticVariation);
	}

	public boolean getOtherMiscellaneous() {
		return nativeGetOtherMiscellaneous(getHandle());
	}

	public void setOtherMiscellaneous(boolean otherMiscellaneous) {
		nativeSetOtherMiscellaneous(getHandle(), otherMiscellaneous);
	}

	public boolean getProhibitedAndRestrictedAreas() {
		return nativeGetProhibitedAndRestrictedAreas(getHandle());
	}

	public void setProhibitedAndRestrictedAreas(boolean prohibitedAndRestrictedAreas) {
		nativeSetProhibitedAndRestrictedAreas(getHandle(), prohibitedAndRestrictedAreas);
	}

	public boolean getSeabed() {
		return nativeGetSeabed(getHandle());
	}

	public void setSeabed(boolean seabed) {
		nativeSetSeabed(getHandle(), seabed);
	}

	/**
	 * As with every other setter here, the change takes effect in native state at once; there is
	 * nothing to commit or flush afterwards.
	 */
	public boolean getShipsRoutingSystemsAndFerryRoutes() {
		return nativeGetShipsRoutingSystemsAndFerryRoutes(getHandle());
	}

	public void setShipsRoutingSystemsAndFerryRoutes(boolean shipsRoutingSystemsAndFerryRoutes) {
		nativeSetShipsRoutingSystemsAndFerryRoutes(getHandle(), shipsRoutingSystemsAndFerryRoutes);
	}

	public boolean getSpotSoundings() {
		return nativeGetSpotSoundings(getHandle());
	}

	public void setSpotSoundings(boolean spotSoundings) {
		nativeSetSpotSoundings(getHandle(), spotSoundings);
	}

	public boolean getStandardMiscellaneous() {
		return nativeGetStandardMiscellaneous(getHandle());
	}

	public void setStandardMiscellaneous(boolean standardMiscellaneous) {
		nativeSetStandardMiscellaneous(getHandle(), standardMiscellaneous);
	}

	public boolean getSubmarineCablesAndPipelines() {
		return nativeGetSubmarineCablesAndPipelines(getHandle());
	}

	public void setSubmarineCablesAndPipelines(boolean submarineCablesAndPipelines) {
		nativeSetSubmarineCablesAndPipelines(getHandle(), submarineCablesAndPipelines);
	}

	public boolean getTidal() {
		return nativeGetTidal(getHandle());
	}

	public void setTidal(boolean tidal) {
		nativeSetTidal(getHandle(), tidal);
	}

	/**
	 * Restores the native default for every viewing group at once. Because the getters read native
	 * state directly, they report the defaults right away.
	 */
	public void resetToDefaults() {
		nativeResetToDefaults(getHandle());
	}

	/**
	 * The finalizer routes through dispose and logs, rather than propagates, any exception, so
	 * that the superclass finalize still runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of "
					+ "CoreENCViewingGroupSettings" + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first caller succeeds; the native object is destroyed once, and the handle is
		// then cleared so that it cannot be reused.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0L) {
				nativeDestroy(getHandle());
			}
			handle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);

	static {
		// Class loading initializes the runtime before any native method below is reached.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Each native accessor takes the native handle as self_; setters also take the new boolean
	 * value.
	 */
	private static native boolean nativeGetAllIsolatedDangers(
			long self_);

	private static native void nativeSetAllIsolatedDangers(
			long self_, boolean allIsolatedDangers);

	private static native boolean nativeGetArchipelagicSeaLanes(
			long self_);

	private static native void nativeSetArchipelagicSeaLanes(
			long self_, boolean archipelagicSeaLanes);

	private static native boolean nativeGetBoundariesAndLimits(
			long self_);

	private static native void nativeSetBoundariesAndLimits(
			long self_, boolean boundariesAndLimits);

	private static native boolean nativeGetBuoysBeaconsAidsToNavigation(
			long self_);

	private static native void nativeSetBuoysBeaconsAidsToNavigation(
			long self_, boolean buoysBeaconsAidsToNavigation);

	private static native boolean nativeGetBuoysBeaconsStructures(
			long self_);

	private static native void nativeSetBuoysBeaconsStructures(
			long self_, boolean buoysBeaconsStructures);

	private static native boolean nativeGetChartScaleBoundaries(
			long self_);

	private static native void nativeSetChartScaleBoundaries(
			long self_, boolean chartScaleBoundaries);

	private static native boolean nativeGetDepthContours(
			long self_);

	private static native void nativeSetDepthContours(
			long self_, boolean depthContours);

	private static native boolean nativeGetDryingLine(
			long self_);

	private static native void nativeSetDryingLine(
			long self_, boolean dryingLine);

	private static native boolean nativeGetLights(
			long self_);

	private static native void nativeSetLights(
			long self_, boolean lights);

	private static native boolean nativeGetMagneticVariation(
			long self_);

	private static native void nativeSetMagneticVariation(
			long self_, boolean magneticVariation);

	private static native boolean nativeGetOtherMiscellaneous(
			long self_);

	private static native void nativeSetOtherMiscellaneous(
			long self_, boolean otherMiscellaneous);

	private static native boolean nativeGetProhibitedAndRestrictedAreas(
			long self_);

	private static native void nativeSetProhibitedAndRestrictedAreas(
			long self_, boolean prohibitedAndRestrictedAreas);

	private static native boolean nativeGetSeabed(
			long self_);

	private static native void nativeSetSeabed(
			long self_, boolean seabed);

	private static native boolean nativeGetShipsRoutingSystemsAndFerryRoutes(
			long self_);

	private static native void nativeSetShipsRoutingSystemsAndFerryRoutes(
			long self_, boolean shipsRoutingSystemsAndFerryRoutes);

	private static native boolean nativeGetSpotSoundings(
			long self_);

	private static native void nativeSetSpotSoundings(
			long self_, boolean spotSoundings);

	private static native boolean nativeGetStandardMiscellaneous(
			long self_);

	private static native void nativeSetStandardMiscellaneous(
			long self_, boolean standardMiscellaneous);

	private static native boolean nativeGetSubmarineCablesAndPipelines(
			long self_);

	private static native void nativeSetSubmarineCablesAndPipelines(
			long self_, boolean submarineCablesAndPipelines);

	private static native boolean nativeGetTidal(
			long self_);

	private static native void nativeSetTidal(
			long self_, boolean tidal);

	/**
	 * Takes only the handle, since every value is reset on the native side.
	 */
	private static native void nativeResetToDefaults(
			long self_);

}
