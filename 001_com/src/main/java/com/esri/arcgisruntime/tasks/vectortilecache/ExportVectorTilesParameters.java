package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesParameters;

/**
 * Parameters used to configure an ExportVectorTilesTask that produces a vector tile cache from a vector tile service.
 * 
 * @see ExportVectorTilesTask
 */
public final class ExportVectorTilesParameters {

	/**
	 * Core object shared with the task through getInternal. Only the area of interest is also
	 * cached on this side.
	 */
	private final CoreExportVectorTilesParameters mCoreExportVectorTilesParameters;

	private Geometry mAreaOfInterest;

	/**
	 * Creates an instance of ExportVectorTilesParameters.
	 */
	public ExportVectorTilesParameters() {
		// Delegates to the wrapping constructor with a fresh core object.
		this(new CoreExportVectorTilesParameters());
	}

	private ExportVectorTilesParameters(CoreExportVectorTilesParameters coreExportParameters) {
		mCoreExportVectorTilesParameters = coreExportParameters;
	}

	/**
	 * Gets the internal representation.
	 */
	public CoreExportVectorTilesParameters getInternal() {
		return mCoreExportVectorTilesParameters;
	}

	public static ExportVectorTilesParameters createFromInternal(
			CoreExportVectorTilesParameters coreExportParameters) {
		// A null core object yields null rather than a wrapper around nothing.
		return coreExportParameters != null ?
				new ExportVectorTilesParameters(coreExportParameters) :
				null;
	}

	/**
	 * Gets the area of interest, the area within which vector tiles will be exported.
	 * 
	 * @return the area of interest, the area within which vector tiles will be exported
	 * 
	 * @see Envelope
	 * @see Polygon
	 */
	public Geometry getAreaOfInterest() {
		// While the cached value is null, each call asks the core object again.
		if (mAreaOfInterest == null) {
			mAreaOfInterest = EnumConverter.fromInternal(mCoreExportVectorTilesParameters.getAreaOfInterest());
		}
		return mAreaOfInterest;
	}

	/**
	 * Sets the area of interest, the area within which vector tiles will be exported. The geometry must be an
	 * Envelope or Polygon.
	 * 
	 * @param areaOfInterest the area of interest, the area within which vector tiles will be exported
	 * 
	 * @throws IllegalArgumentException if the areaOfInterest is of a geometry type other than Envelope or Polygon
	 * 
	 * @see Envelope
	 * @see Polygon
	 */
	public void setAreaOfInterest(Geometry areaOfInterest) {
		// The type check runs before any state changes, so a rejected geometry leaves the previous
		// area in place. Null is accepted and clears the area in both places.
		if (areaOfInterest != null && !(areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon))
			throw new IllegalArgumentException("areaOfInterest must be an Envelope or Polygon");
		mAreaOfInterest = areaOfInterest;
		mCoreExportVectorTilesParameters.setAreaOfInterest(
				areaOfInterest != null ? areaOfInterest.getInternal() : null);
	}

	/**
	 * Sets the maximum level to export the vector tiles.
	 * 
	 * @param maxLevel the maximum level to export the vector tiles
	 */
	public void setMaxLevel(int maxLevel) {
		// Validation runs before the core value is written, so a rejected level leaves the
		// previous one in place.
		Preconditions.checkNotNegative(maxLevel, "maxLevel");
		mCoreExportVectorTilesParameters.setMaxLevel(maxLevel);
	}

	/**
	 * Gets the maximum level to export the vector tiles.
	 * 
	 * @return the maximum level to export the vector tiles
	 */
	public int getMaxLevel() {
		return mCoreExportVectorTilesParameters.getMaxLevel();
	}

}
