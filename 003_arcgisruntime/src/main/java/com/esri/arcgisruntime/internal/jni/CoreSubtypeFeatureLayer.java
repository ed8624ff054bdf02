package com.esri.arcgisruntime.internal.jni;

/**
 * handle and nativeDestroy come from CoreFeatureLayer. This class adds only subtype sublayer
 * access.
 */
public class CoreSubtypeFeatureLayer extends com.esri.arcgisruntime.internal.jni.CoreFeatureLayer {
    /**
     * Adopts the given handle. Returns null for 0. The private constructor leaves the handle unset
     * until it is assigned here.
     */
    static public CoreSubtypeFeatureLayer createCoreSubtypeFeatureLayerFromHandle(
        long handle) {
        CoreSubtypeFeatureLayer result = null;
        if (handle != 0) {
            result = new CoreSubtypeFeatureLayer();
  if (result.handle != 0) {
    nativeDestroy(result.handle);
  }
            result.handle = handle;
        }
        return result;
    }

    private CoreSubtypeFeatureLayer() {
    }

    /**
     * A null feature_table is sent as handle 0.
     */
    public CoreSubtypeFeatureLayer(
        CoreArcGISFeatureTable feature_table) {
        this.handle = nativeCreateWithFeatureTable(
                (feature_table != null) ? feature_table.getHandle() : 0
        );
    }



    //
    // Public native methods
    /** 
    * Gets the subtype sublayers. 
    */
    public CoreVector getSubtypeSublayers() {
        // Returns null when the native call returns 0.
        return CoreVector.createCoreVectorFromHandle(nativeGetSubtypeSublayers(getHandle()));
    }
    /** 
    * Sets the vector of subtype sublayers. 
    */
    public void setSubtypeSublayers(
        CoreVector subtype_sublayers) {
        // A null vector is sent as handle 0.
        nativeSetSubtypeSublayers(getHandle(),
            (subtype_sublayers != null) ? subtype_sublayers.getHandle() : 0
        );
    }
    /** 
    * Gets a subtype sublayer with the specified subtype code, or null if there is none. 
    */
    public CoreSubtypeSublayer getSublayerWithSubtypeCode(
        CoreElement code) {
        // A null code is sent as 0. Returns null when no sublayer matches, because the native 0
        // becomes null.
        return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(nativeGetSublayerWithSubtypeCode(
                getHandle(),
                (code != null) ? code.getHandle() : 0
        ));
    }
    /** 
    * Gets a subtype sublayer with the specified subtype name, or null if there is none. 
    */
    public CoreSubtypeSublayer getSublayerWithSubtypeName(
        String name) {
        // name is passed on unchanged, null included. Returns null when nothing matches.
        return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(nativeGetSublayerWithSubtypeName(getHandle(),
            name
        ));
    }

    //
    // Private native methods
    private native static long nativeCreateWithFeatureTable(long feature_table_handle);
    private native static long nativeGetSublayerWithSubtypeCode(long handle, long code_handle);
    private native static long nativeGetSublayerWithSubtypeName(long handle, String name);
    private native static long nativeGetSubtypeSublayers(long handle);
    private native static void nativeSetSubtypeSublayers(long handle, long subtype_sublayers_handle);


}
