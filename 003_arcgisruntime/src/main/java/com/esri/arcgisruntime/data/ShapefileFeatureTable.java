package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.io.File;
import java.io.IOException;

/**
 * Class used to work with shapefiles.
 *
 */
public final class ShapefileFeatureTable extends FeatureTable {

	/**
	 * This callback provides a way for the cache to create a new
	 * ShapefileFeatureTable instance.
	 */
	private static final WrapperCache.Callback<CoreShapefileFeatureTable, ShapefileFeatureTable> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreShapefileFeatureTable, ShapefileFeatureTable>() {
		// The cache calls this for core tables that have no wrapper yet. Passing false means only
		// the public constructor registers itself.
		@Override
		public ShapefileFeatureTable create(CoreShapefileFeatureTable coreFeatureTable) {
			return new ShapefileFeatureTable(coreFeatureTable, false);
		}
	};

	/**
	 * A map of all wrapped ShapefileFeatureTable instances.
	 */
	private static final WrapperCache<CoreShapefileFeatureTable, ShapefileFeatureTable> WRAPPER_CACHE = new WrapperCache<CoreShapefileFeatureTable, ShapefileFeatureTable>(
			WRAPPER_CALLBACK);

	/**
	 * The same object handed to the superclass constructor and used as the WRAPPER_CACHE key.
	 */
	private final CoreShapefileFeatureTable mCoreShapefileFeatureTable;
	/**
	 * Created on the first call to getInfo and reused afterwards.
	 */
	private ShapefileInfo mShapefileInfo;
	/**
	 * Read from the core table on first use. It can differ from the string passed to the
	 * constructor, because the core table receives the canonical path.
	 */
	private String mShapefilePath;

	/**
	 * Creates a shapefile table from a path to a file on the local file system.
	 *
	 * @param shapefilePath The path to the SHP file
	 */
	public ShapefileFeatureTable(String shapefilePath) {
		// The path is checked and made canonical before the core table is created. The new wrapper
		// is registered in WRAPPER_CACHE.
		this(createCoreFromPath(shapefilePath), true);
	}

	/**
	 * Creates a ShapefileFeatureTable
	 *
	 * @param coreShapefileFeatureTable the ShapefileFeatureTable instance.
	 * @param addToCache                true to register the new instance in the wrapper cache.
	 */
	private ShapefileFeatureTable(CoreShapefileFeatureTable coreShapefileFeatureTable, boolean addToCache) {
		super(coreShapefileFeatureTable);
		mCoreShapefileFeatureTable = coreShapefileFeatureTable;
		if (addToCache) {
			WRAPPER_CACHE.put(this, mCoreShapefileFeatureTable);
		}
	}

	/**
	 * Creates a core ShapefileFeatureTable from a path to a file on the local
	 * file system.
	 *
	 * @param path The path to the file
	 * @return the instance of the CoreShapefileFeatureTable.
	 * @throws IllegalArgumentException when the path doesn't represent a file
	 *                                  or the file is not accessible.
	 */
	private static CoreShapefileFeatureTable createCoreFromPath(final String path) {
		Preconditions.checkNotEmpty(path, "shapefilePath");
		File file = new File(path);
		// A missing path or a directory is rejected here, before the core table is created.
		if (file.exists() && file.isFile()) {
			// the core table is created from the canonical path of the file
			try {
				// For example, /data/maps/../roads.shp reaches the core as /data/roads.shp when no
				// links are involved.
				return new CoreShapefileFeatureTable(file.getCanonicalPath());
			} catch (IOException | SecurityException e) {
				// Failures while resolving the canonical path surface as IllegalArgumentException,
				// like other bad paths.
				throw new IllegalArgumentException("The file " + path + " is not accessible:", e);
			}
		} else {
			throw new IllegalArgumentException("The file " + path + " is not a valid shapefile path");
		}
	}

	/**
	 * Gets the instance of the ShapefileFeatureTable from the Core instance.
	 *
	 * @param coreShapefileFeatureTable Core shapefile feature table instance.
	 * @return The ShapefileFeatureTable instance.
	 */
	public static ShapefileFeatureTable createFromInternal(CoreShapefileFeatureTable coreShapefileFeatureTable) {
		// Using a cache to make sure we always return the same instance.
		return coreShapefileFeatureTable != null ? WRAPPER_CACHE.get(coreShapefileFeatureTable) : null;
	}

	/**
	 * Gets the metadata about the shapefile.
	 *
	 * @return Information about the shapefile.
	 */
	public ShapefileInfo getInfo() {
		// The info is fetched once; a null result from the core causes another fetch on the next
		// call.
		if (mShapefileInfo == null) {
			mShapefileInfo = ShapefileInfo.createFromInternal(mCoreShapefileFeatureTable.getInfo());
		}

		return mShapefileInfo;
	}

	/**
	 * A value indicating if the shapefile has a spatial index.
	 *
	 * @return True if the shapefile has a spatial index.
	 */
	public boolean isSpatialIndexEnabled() {
		return mCoreShapefileFeatureTable.isSpatialIndexEnabled();
	}

	/**
	 * Gets the path of the shapefile.
	 *
	 * @return The path to the SHP file on the device.
	 */
	public String getPath() {
		// Cached after the first read; the core table's path is not consulted again.
		if (mShapefilePath == null) {
			mShapefilePath = mCoreShapefileFeatureTable.getPath();
		}
		return mShapefilePath;
	}

	/**
	 * Returns the Core object that's being wrapped by this class.
	 *
	 * @return the Core object.
	 */
	@Override
	public CoreShapefileFeatureTable getInternal() {
		return mCoreShapefileFeatureTable;
	}

	/**
	 * Called when a request is required. This is an internal method used by the
	 * SDK.
	 *
	 * @param request the core request.
	 * @return the future for when the call returns.
	 */
	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
		// Any request raised by the core table fails here with UnsupportedOperationException.
		throw new UnsupportedOperationException("Not implemented");
	}

}
