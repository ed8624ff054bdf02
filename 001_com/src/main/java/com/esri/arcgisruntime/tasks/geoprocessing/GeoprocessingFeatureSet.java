package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeIterator;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatureSet;

import java.util.Iterator;
import java.util.List;

/**
 * A GeoprocessingFeatureSet is a FeatureSet of a geoprocessing parameter, containing geographic data that represents
 * real-world features.
 */
public final class GeoprocessingFeatureSet implements FeatureSet {

    /**
     * This wraps only the core feature set and is not a GeoprocessingParameter. Instances come
     * solely from createFromInternal.
     */
    private final CoreGeoprocessingFeatureSet mCoreGeoprocessingFeatureSet;
    private SpatialReference mSpatialReference;
    private NativeIterator mFeatureIterator;
    private List<Field> mFields;

    private GeoprocessingFeatureSet(CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet) {
        mCoreGeoprocessingFeatureSet = coreGeoprocessingFeatureSet;
    }

    /**
     * Returns true if the number of features returned by the server exceeds the transfer limit.
     */
    public boolean isTransferLimitExceeded() {
        return mCoreGeoprocessingFeatureSet.isTransferLimitExceeded();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public List<Field> getFields() {
        // The fields are wrapped once, so repeated calls return the same list instance.
        if (mFields == null) {
            mFields = CoreArrayList.wrap(mCoreGeoprocessingFeatureSet.getFields());
        }
        return mFields;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public GeometryType getGeometryType() {
        // Converted on every call; not cached.
        return EnumConverter.fromCore(mCoreGeoprocessingFeatureSet.getGeometryType());
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public SpatialReference getSpatialReference() {
        // The result is cached only once it is non-null; a null result is fetched again on the
        // next call.
        if (mSpatialReference == null) {
            mSpatialReference = SpatialReference.createFromInternal(mCoreGeoprocessingFeatureSet.getSpatialReference());
        }
        return mSpatialReference;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Iterator<Feature> iterator() {
        // Invalidate any previous concurrent iterator
        if (mFeatureIterator != null) {
            // Only the latest iterator stays valid. Starting a second iteration, for example a
            // nested loop, invalidates the one already in use.
            mFeatureIterator.invalidate();
        }
        // Create and return a new concurrent iterator
        mFeatureIterator = new NativeIterator<>(mCoreGeoprocessingFeatureSet.createIterator());
        // The iterator is remembered so that the next iterator() call can invalidate it.
        return mFeatureIterator;
    }

    /**
     * Creates a new GeoProcessingFeatureSet instance.
     *
     * @param coreGeoprocessingFeatureSet Internal representation of the GeoProcessingFeatureSet.
     */
    public static GeoprocessingFeatureSet createFromInternal(CoreGeoprocessingFeatureSet coreGeoprocessingFeatureSet) {
        // A null core object gives null rather than a wrapper.
        return coreGeoprocessingFeatureSet != null ? new GeoprocessingFeatureSet(coreGeoprocessingFeatureSet) : null;
    }

    /**
     * Gets the underlying {@link CoreGeoprocessingFeatureSet} being wrapped by this {@link GeoprocessingFeatureSet}.
     *
     * @return the underlying internal GeoProcessingFeatureSet
     */
    public CoreGeoprocessingFeatureSet getInternal() {
        return mCoreGeoprocessingFeatureSet;
    }
}
