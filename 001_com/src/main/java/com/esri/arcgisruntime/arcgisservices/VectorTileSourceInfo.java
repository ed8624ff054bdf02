package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreVectorTileSourceInfo;

import java.util.List;

/**
 * Class describing vector tile source options based on the vector tile package or map style document.
 */
public final class VectorTileSourceInfo {

	/**
	 * Scalars such as the URI, the scales and the name are read through on every call. Only the
	 * object values below are cached.
	 */
	private final CoreVectorTileSourceInfo mCoreVectorTileSourceInfo;
	private SpatialReference mSpatialReference;
	private VectorTileStyle mVectorTileStyle;
	private Envelope mFullExtent;
	private Envelope mInitialExtent;
	private Point mOrigin;
	private List<LevelOfDetail> mLevelsOfDetailList;

	/**
	 * A null core info yields null rather than a wrapper.
	 */
	public static VectorTileSourceInfo createFromInternal(CoreVectorTileSourceInfo coreVectorTileSourceInfo) {
		return (coreVectorTileSourceInfo != null) ? new VectorTileSourceInfo(coreVectorTileSourceInfo) : null;
	}

	private VectorTileSourceInfo(CoreVectorTileSourceInfo coreVectorTileSourceInfo) {
		mCoreVectorTileSourceInfo = coreVectorTileSourceInfo;
	}

	/**
	 * Gets the uri of the resource locator associated with the vector tile source.
	 *
	 * @return uri.
	 */
	public String getUri() {
		return mCoreVectorTileSourceInfo.getUri();
	}

	/**
	 * Gets the minimum scale at which the layer is visible.
	 *
	 * @return minimum scale.
	 */
	public double getMinScale() {
		return mCoreVectorTileSourceInfo.getMinScale();
	}

	/**
	 * Gets the maximum scale at which the layer is visible.
	 *
	 * @return maximum scale.
	 */
	public double getMaxScale() {
		return mCoreVectorTileSourceInfo.getMaxScale();
	}

	/**
	 * Gets the version of the stylesheet.
	 *
	 * @return version.
	 */
	public String getVersion() {
		return mCoreVectorTileSourceInfo.getVersion();
	}

	/**
	 * Gets the name of the vector tile style.
	 *
	 * @return name.
	 */
	public String getName() {
		return mCoreVectorTileSourceInfo.getName();
	}

	/**
	 * Gets whether exporting tiles is allowed.
	 *
	 * @return {@code true} if tiles can be exported.
	 */
	public boolean canExportTiles() {
		// The public name differs from the core's. It reports the core's isExportTilesAllowed()
		// value unchanged.
		return mCoreVectorTileSourceInfo.isExportTilesAllowed();
	}

	/**
	 * Gets the uri of the default style.
	 *
	 * @return The default style URI.
	 */
	public String getDefaultStyleUri() {
		// The URI string is read on each call. The style object from getDefaultStyle() is cached
		// separately.
		return mCoreVectorTileSourceInfo.getDefaultStyleUri();
	}

	/**
	 * Gets the default VectorTileStyle from the VectorTileSourceInfo.
	 *
	 * @return VectorTileStyle.
	 */
	public VectorTileStyle getDefaultStyle() {
		// The style wrapper is built on the first call and reused. If it comes back null, the core
		// is asked again next time.
		if (mVectorTileStyle == null) {
			mVectorTileStyle = VectorTileStyle.createFromInternal(mCoreVectorTileSourceInfo.getDefaultStyle());
		}
		return mVectorTileStyle;
	}

	/**
	 * Gets the initial extent to be displayed by a vector tile layer.
	 *
	 * @return initial extent.
	 */
	public Envelope getInitialExtent() {
		// The initial and full extents have separate caches, each wrapping its own core value.
		// Filling one does not fill the other.
		if (mInitialExtent == null) {
			mInitialExtent = Envelope.createFromInternal(mCoreVectorTileSourceInfo.getInitialExtent());
		}
		return mInitialExtent;
	}

	/**
	 * Gets the full extent of the vector tile layer.
	 *
	 * @return full extent.
	 */
	public Envelope getFullExtent() {
		if (mFullExtent == null) {
			mFullExtent = Envelope.createFromInternal(mCoreVectorTileSourceInfo.getFullExtent());
		}
		return mFullExtent;
	}

	/**
	 * Gets the origin point of the tiling scheme for vector tiles.
	 *
	 * @return origin point.
	 */
	public Point getOrigin() {
		// The origin is created once and reused. A null result is retried on the next call.
		if (mOrigin == null) {
			mOrigin = Point.createFromInternal(mCoreVectorTileSourceInfo.getOrigin());
		}
		return mOrigin;
	}

	/**
	 * Gets the spatial reference.
	 *
	 * @return spatial reference.
	 */
	public SpatialReference getSpatialReference() {
		// The spatial reference is wrapped once and reused. A null result is retried on the next
		// call.
		if (mSpatialReference == null) {
			mSpatialReference = SpatialReference.createFromInternal(mCoreVectorTileSourceInfo.getSpatialReference());
		}
		return mSpatialReference;
	}

	/**
	 * Gets the levels of detail available for vector tiles.
	 *
	 * @return LOD information.
	 */
	public List<LevelOfDetail> getLevelsOfDetail() {
		// The level-of-detail list is wrapped on the first call, and later calls return that same
		// list instance.
		if (mLevelsOfDetailList == null) {
			mLevelsOfDetailList = CoreArrayList.wrap(mCoreVectorTileSourceInfo.getLevelsOfDetail());
		}
		return mLevelsOfDetailList;
	}

	/**
	 * Returns the wrapped core object itself.
	 */
	public CoreVectorTileSourceInfo getInternal() {
		return mCoreVectorTileSourceInfo;
	}
}
