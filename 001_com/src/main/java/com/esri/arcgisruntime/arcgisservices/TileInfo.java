package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreTileInfo;
import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.List;

/**
 * Describes the tiling scheme of a tile cache.
 */
public final class TileInfo {

	/**
	 * This is either the core object passed to createFomInternal or the one built by the public
	 * constructor. All getters read from it.
	 */
	private final CoreTileInfo mCoreTileInfo;
	/**
	 * These caches are filled lazily by the matching getters.
	 */
	private List<LevelOfDetail> mLodList;
	private Point mOrigin;
	private SpatialReference mSpatialReference;

	/**
	 * Null in gives null out.
	 */
	public static TileInfo createFomInternal(CoreTileInfo coreTileInfo) {
		return (coreTileInfo != null) ? new TileInfo(coreTileInfo) : null;
	}

	private TileInfo(CoreTileInfo coreTileInfo) {
		mCoreTileInfo = coreTileInfo;
	}

	/**
	 * Construct tiling scheme for a tile cache.
	 * @param dpi - dpi resolution of the map ( dots per inch )
	 * @param imageFormat ( format of images in tile pyramid )
	 * @param levelOfDetails List of LOD values for scales at which the basemap tiles are available
	 * @param origin ( Point of origin for the cached tiles ; all tiles originate from here)
	 * @param spatialReference ( Spatial Reference for the cached tiles )
	 * @param tileHeight ( the height of an individual tile in pixels )
	 * @param tileWidth ( the width of an individual tile in pixels )
	 */
	public TileInfo(int dpi, ImageFormat imageFormat,
					List<LevelOfDetail> levelOfDetails, Point origin,
					SpatialReference spatialReference, int tileHeight, int tileWidth) {
		// A list that is already a NativeVectorList hands its CoreVector straight to the core,
		// with no element-by-element conversion.
		CoreVector vector = null;
		if ( levelOfDetails instanceof NativeVectorList) {
			vector = ((NativeVectorList) levelOfDetails).getCoreVector();
		}
		// This branch also covers a NativeVectorList whose getCoreVector() returned null. Such a
		// list is then converted like any other List.
		if ( vector == null) {
			// Any other List goes through ElementConverter into a new NativeVectorList, so the
			// core always receives a CoreVector.
			NativeVectorList nativeVectorList = new NativeVectorList<>(ElementConverter.toCoreVector(levelOfDetails, LevelOfDetail.class));
			vector = nativeVectorList.getCoreVector();
		}
		// A null origin or spatial reference is passed to the core as null rather than rejected.
		// Nothing here validates dpi, tileHeight or tileWidth.
		mCoreTileInfo = new CoreTileInfo(dpi, EnumConverter.convert(imageFormat),
				vector,
				(origin != null) ? origin.getInternal() : null,
				(spatialReference != null) ? spatialReference.getInternal() : null,
				tileHeight, tileWidth);
	}

	/**
	 * Gets dpi resolution of the map (dots per inch).
	 *
	 * @return dpi resolution
	 */
	public int getDpi() {
		return mCoreTileInfo.getDPI();
	}

	/**
	 * Gets the LevelOfDetail values for scales at which the basemap tiles are available.
	 *
	 * @return LOD values
	 */
	public List<LevelOfDetail> getLevelsOfDetail() {
		// The level-of-detail list is wrapped on the first call and the same instance is returned
		// after that. A null wrap is retried on the next call.
		if (mLodList == null) {
			mLodList = CoreArrayList.wrap(mCoreTileInfo.getLevelsOfDetail());
		}
		return mLodList;
	}

	/**
	 * Gets point of origin for the cached tiles (all tiles originating from here).
	 *
	 * @return point of origin
	 */
	public Point getOrigin() {
		// The origin point is created once and then reused. A null result is retried on the next
		// call.
		if (mOrigin == null) {
			mOrigin = Point.createFromInternal(mCoreTileInfo.getOrigin());
		}
		return mOrigin;
	}

	/**
	 * Gets spatial reference for the cached tiles.
	 *
	 * @return spatial reference
	 */
	public SpatialReference getSpatialReference() {
		if (mSpatialReference == null) {
			mSpatialReference = SpatialReference.createFromInternal(mCoreTileInfo.getSpatialReference());
		}
		return mSpatialReference;
	}

	/**
	 * Gets height of an individual tile (in pixels).
	 *
	 * @return tile height (pixels)
	 */
	public int getTileHeight() {
		return mCoreTileInfo.getTileHeight();
	}

	/**
	 * Gets width of an individual tile (in pixels).
	 *
	 * @return tile width (pixels)
	 */
	public int getTileWidth() {
		return mCoreTileInfo.getTileWidth();
	}

	/**
	 * Gets image format of images in the tile pyramid.
	 *
	 * @return image format
	 */
	public ImageFormat getFormat() {
		// The format is converted to the public enum on every call, with no caching.
		return EnumConverter.toImageFormat(mCoreTileInfo.getFormat());
	}

	/**
	 * Gets the compression quality of the images.
	 *
	 * @return compression quality
	 */
	public float getCompressionQuality() {
		return mCoreTileInfo.getCompressionQuality();
	}

	public CoreTileInfo getInternal() {
		return mCoreTileInfo;
	}

	/**
	 * Enumeration of base map tile image formats
	 */
	public enum ImageFormat {

		/**
		 * Portable Network Graphics (PNG).
		 */
		PNG,

		/**
		 * PNG utilizing 8 bits per pixel.
		 */
		PNG8,

		/**
		 * PNG utilizing 24 bits per pixel.
		 */
		PNG24,

		/**
		 * PNG utilizing 32 bits per pixel.
		 */
		PNG32,

		/**
		 * Joint Photographic Experts Group (JPEG).
		 */
		JPG,

		/**
		 * Mix of PNG and JPG images.
		 */
		MIXED,

		/**
		 * LERC format of image.
		 */
		LERC,

		/**
		 * Image format does not correspond to a known ImageFormat.
		 */
		UNKNOWN
	}
}
