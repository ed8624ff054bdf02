package com.esri.arcgisruntime.internal.jni;

/**
 * A layer that groups child layers.
 */
public class CoreGroupLayer extends CoreLayer {
    // region Static
    
    public static CoreGroupLayer createCoreGroupLayerFromHandle(long handle){
        // Adopts a native handle. A zero handle gives null.
        CoreGroupLayer result = null;
        if (handle != 0) {
            result = new CoreGroupLayer();
            // Here the no-argument constructor has already allocated a native group layer, so
            // mHandle is nonzero. That layer is destroyed before the given handle replaces it,
            // otherwise it would never be released.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }


    // endregion

    // region Constructor
    
    public CoreGroupLayer () {
        super();        
        // Allocates a new empty native group layer owned by this wrapper.
        handle = nativeCreate();
    }
    public CoreGroupLayer (CoreVector child_layers) {
        super();        
        // A null vector is passed as handle 0. Only the handle is passed; the vector wrapper is
        // not kept.
        handle = nativeCreateWithLayers(child_layers != null ? child_layers.getNativeHandle() : 0);
    }

    // endregion

    // region Methods
    
    /** 
     The child layers of this group layer.
     */
    public CoreVector getLayers(){
         // Each call returns a new vector wrapper that owns the returned handle, or null for a
         // zero handle.
         return CoreVector.fromHandle(nativeGetLayers(getHandle()));
    }

    /** 
     The child layers of this group layer.
     */
    public void setLayers(CoreVector layers){
        // A null vector is sent as handle 0, and this layer keeps no reference to the wrapper.
        nativeSetLayers(getHandle(), layers != null ? layers.getNativeHandle() : 0);
    }
    /** 
     Specifies if the children of this group layer should be shown in legend.
     */
    public boolean getShowChildrenInLegend(){
         return nativeGetShowChildrenInLegend(getHandle());
    }

    /** 
     Specifies if the children of this group layer should be shown in legend.
     */
    public void setShowChildrenInLegend(boolean show_children_in_legend){
        nativeSetShowChildrenInLegend(getHandle(), show_children_in_legend);
    }

    // endregion

    // region JNI

    private static native long nativeCreate();

    private static native long nativeCreateWithLayers(long childLayers);

    private static native long nativeGetLayers(long handle);

    private static native void nativeSetLayers(long handle, long layers);

    private static native boolean nativeGetShowChildrenInLegend(long handle);

    private static native void nativeSetShowChildrenInLegend(long handle, boolean showChildrenInLegend);

    // endregion
}
