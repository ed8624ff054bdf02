package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheParameters;

import java.util.List;

/**
 * Describes the parameters used to define a {@code TileCache}. This class is used to obtain an estimated size for a
 * tile cache, and to define the area and levels when a tile cache is exported.
 * 
 * @see com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheTask
 */
public final class ExportTileCacheParameters {

	/**
	 * Owns the core object that tasks receive through getInternal. Every value except the two
	 * cached wrappers below is read and written straight through it.
	 */
	private final CoreExportTileCacheParameters mCoreExportTileCacheParameters;

	/**
	 * Cached wrapper of the core area. setAreaOfInterest updates it together with the core object,
	 * so the two stay in step.
	 */
	private Geometry mAreaOfInterest;
	private List<Integer> mLevelIDs;

	/**
	 * Creates a new instance of ExportTileCacheParameters.
	 */
	public ExportTileCacheParameters() {
		mCoreExportTileCacheParameters = new CoreExportTileCacheParameters();
	}

	/**
	 * Wraps an existing core object without creating a new one. Only createFromInternal calls this
	 * constructor.
	 */
	private ExportTileCacheParameters(CoreExportTileCacheParameters coreExportParameters) {
		mCoreExportTileCacheParameters = coreExportParameters;
	}

	/**
	 * Gets the internal representation.
	 */
	public CoreExportTileCacheParameters getInternal() {
		return mCoreExportTileCacheParameters;
	}

	public static ExportTileCacheParameters createFromInternal(
			CoreExportTileCacheParameters coreExportParameters) {
		// A null core object yields null rather than a wrapper around nothing.
		return coreExportParameters != null ?
				new ExportTileCacheParameters(coreExportParameters) :
				null;
	}

	/**
	 * Gets the area of interest for a tile cache, using Envelope or Polygon geometry. Any other Geometry types are not
	 * supported.
	 * 
	 * @return the area of interest for a tile cache
	 * 
	 * @see com.esri.arcgisruntime.geometry.Polygon
	 * @see com.esri.arcgisruntime.geometry.Envelope
	 */
	public Geometry getAreaOfInterest() {
		// While the cached value is null, each call asks the core object again.
		if (mAreaOfInterest == null) {
			mAreaOfInterest = EnumConverter.toGeometry(mCoreExportTileCacheParameters.getAreaOfInterest());
		}
		return mAreaOfInterest;
	}

	/**
	 * Sets the area of interest for a tile cache, using Envelope or Polygon geometry.
	 * 
	 * @param areaOfInterest the area of interest for a tile cache
	 * @throws IllegalArgumentException if the areaOfInterest is of a geometry type other than Envelope or Polygon
	 * 
	 * @see com.esri.arcgisruntime.geometry.Polygon
	 * @see com.esri.arcgisruntime.geometry.Envelope
	 */
	public void setAreaOfInterest(Geometry areaOfInterest) {
		// The type check runs before any state changes, so a rejected geometry leaves the previous
		// area in place. Null is accepted and clears the area in both places.
		if (areaOfInterest != null && !(areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon))
			throw new IllegalArgumentException("areaOfInterest must be an Envelope or Polygon");
		mAreaOfInterest = areaOfInterest;
		mCoreExportTileCacheParameters.setAreaOfInterest(
				areaOfInterest != null ? areaOfInterest.getInternal() : null);
	}

	/**
	 * Gets the compression quality for a tile cache. The value is either Float.NaN or in the range of 0 to 100.
	 * 
	 * @return the compression quality for a tile cache
	 */
	public float getCompressionQuality() {
		return mCoreExportTileCacheParameters.getCompressionQuality();
	}

	/**
	 * Sets the compression quality for a tile cache. The value must be Float.NaN or in the range of 0 to 100.
	 * 
	 * @param compressionQuality the compression quality
	 * 
	 * @throws IllegalArgumentException if the compressionQuality is a value above or below the range of 0-100
	 */
	public void setCompressionQuality(float compressionQuality) {
		// The bounds are inclusive: 0 and 100 pass, 100.5 throws.
		if (compressionQuality != Float.NaN && (compressionQuality < 0 || compressionQuality > 100))
			throw new IllegalArgumentException("compressionQuality must be Float.NaN or in the range of 0 to 100");
		mCoreExportTileCacheParameters.setCompressionQuality(compressionQuality);
	}

	/**
	 * Gets the level IDs of the tile cache service that will be exported.
	 * 
	 * @return the level IDs for a tile cache
	 */
	public List<Integer> getLevelIDs() {
		// The list is built once, and every later call returns that same instance.
		if (mLevelIDs == null) {
			mLevelIDs = new NativeVectorList<>(mCoreExportTileCacheParameters.getLevelIDs());
		}
		return mLevelIDs;
	}

}
