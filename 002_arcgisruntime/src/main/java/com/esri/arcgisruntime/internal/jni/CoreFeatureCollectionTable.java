/*
 * Wraps a native feature collection table behind a long handle in mHandle, and forwards each
 * getter and setter to a static native method that takes that handle first. An instance comes from
 * one of four constructors, each storing the handle its native create call returns, or from
 * createCoreFeatureCollectionTableFromHandle, which wraps a handle made elsewhere. Object
 * arguments cross as their handles, with 0 sent for null. Returned handles become wrappers again
 * through each type's factory method, and text goes in as a String but comes back as UTF-8 bytes.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreFeatureCollectionTable extends CoreFeatureTable implements CoreFeatureSet
{
    public static CoreFeatureCollectionTable createCoreFeatureCollectionTableFromHandle(long handle)
    {
        // a handle of 0 yields null
        CoreFeatureCollectionTable result = null;

        // Zero marks the absence of a native object, so it maps to a null result instead of a
        // wrapper around nothing.
        if (handle != 0)
        {
            // The private constructor calls no native create method; any handle the new wrapper
            // already holds is destroyed below, before the given handle replaces it.
            result = new CoreFeatureCollectionTable();

            // if mHandle is not already null then we need to destroy the c++ object
            // before resetting mHandle
            if (result.mHandle != 0)
                nativeDestroy(result.mHandle);

            result.mHandle = handle;
        }

        return result;
    }

    // Used when wrapping an existing native handle
    private CoreFeatureCollectionTable()
    {
    }

    public CoreFeatureCollectionTable(CoreVector fields, CoreGeometryType geometry_type, CoreSpatialReference spatial_ref)
    {
        // geometry_type is dereferenced without a null check, so it must be non-null; fields and
        // spatial_ref may be null and are then sent as 0.
        mHandle = nativeCreateWith(fields != null ? fields.getHandle() : 0, geometry_type.getValue(), spatial_ref != null ? spatial_ref.getHandle() : 0);
    }

    public CoreFeatureCollectionTable(CoreElement feature_set)
    {
        mHandle = nativeCreateWithFeatureSet(feature_set != null ? feature_set.getHandle() : 0);
    }

    public CoreFeatureCollectionTable(CoreVector geo_elements, CoreVector fields)
    {
        mHandle = nativeCreateWithGeoElements(geo_elements != null ? geo_elements.getHandle() : 0, fields != null ? fields.getHandle() : 0);
    }

    public CoreFeatureCollectionTable(CoreVector fields, CoreGeometryType geometry_type, CoreSpatialReference spatial_ref, boolean has_z, boolean has_m)
    {
        // Same inputs as the three-argument constructor, plus the has_z and has_m flags passed
        // through to native unchanged.
        mHandle = nativeCreateWithZM(fields != null ? fields.getHandle() : 0, geometry_type.getValue(), spatial_ref != null ? spatial_ref.getHandle() : 0, has_z, has_m);
    }

    public CoreArcGISFeatureLayerInfo getLayerInfo()
    {
        return CoreArcGISFeatureLayerInfo.createCoreArcGISFeatureLayerInfoFromHandle(nativeGetLayerInfo(getHandle()));
    }

    public CoreRenderer getRenderer()
    {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public void setRenderer(CoreRenderer renderer)
    {
        nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
    }

    public String getTitle()
    {
        String retVal = null;
        // Native returns the title as UTF-8 bytes; a null array yields a null title, not an empty
        // string.
        byte[] byteArray = nativeGetTitle(getHandle());

        if (byteArray != null)
        {
            try
            {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException exc)
            {
                // Every Java platform must support UTF-8, so this branch only converts the checked
                // exception into an ArcGISRuntimeException carrying the user-defined failure code.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc);
            }
        }

        return retVal;
    }

    public void setTitle(String title)
    {
        // The title goes to native as a Java String, while getTitle receives bytes and decodes
        // them here.
        nativeSetTitle(getHandle(), title);
    }

    public CoreSymbol getSymbolOverride(CoreFeature feature)
    {
        return CoreSymbol.createFromHandle(nativeGetSymbolOverride(getHandle(), feature != null ? feature.getHandle() : 0));
    }

    @Override
    public CoreIterator iterator()
    {
        return CoreIterator.createCoreIteratorFromHandle(nativeIterator(getHandle()));
    }

    public void setSymbolOverride(CoreFeature feature, CoreSymbol symbol)
    {
        // Either argument may be null, in which case handle 0 is sent in its place.
        nativeSetSymbolOverride(getHandle(), feature != null ? feature.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
    }

    // C++ methods
    private static native long nativeCreateWith(long fields_handle, int geometry_type, long spatial_ref_handle);
    private static native long nativeCreateWithFeatureSet(long feature_set_handle);
    private static native long nativeCreateWithGeoElements(long geo_elements_handle, long fields_handle);
    private static native long nativeCreateWithZM(long fields_handle, int geometry_type, long spatial_ref_handle, boolean has_z, boolean has_m);
    private static native long nativeGetLayerInfo(long handle);
    private static native long nativeGetRenderer(long handle);
    private static native void nativeSetRenderer(long handle, long renderer_handle);
    private static native byte[] nativeGetTitle(long handle);
    private static native void nativeSetTitle(long handle, String title);
    private static native long nativeGetSymbolOverride(long handle, long feature_handle);
    private static native long nativeIterator(long handle);
    private static native void nativeSetSymbolOverride(long handle, long feature_handle, long symbol_handle);
}
