package com.esri.arcgisruntime.internal.jni;

/**
 * Fill symbol layer that draws a solid color fill.
 */
public class CoreSolidFillSymbolLayer extends CoreFillSymbolLayer
{
    // Wraps an existing native handle
    public static CoreSolidFillSymbolLayer createCoreSolidFillSymbolLayerFromHandle(long handle)
    {
        CoreSolidFillSymbolLayer value = null;
        if (handle != 0)
        {
            // The no-argument constructor allocates a native layer, which is destroyed here before
            // the given handle is adopted.
            value = new CoreSolidFillSymbolLayer();
            if (value.mHandle != 0)
                CoreSolidFillSymbolLayer.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    /**
     * Constructs a solid fill symbol layer with default values.
     */
    public CoreSolidFillSymbolLayer()
    {
        super();
        // Assigned after super() returns, so it replaces whatever value the superclass constructor
        // left in mHandle.
        mHandle = CoreSolidFillSymbolLayer.nativeCreate();
    }
    /**
     * Constructs a solid fill symbol layer with the specified color.
     */
    public CoreSolidFillSymbolLayer(CoreColor color)
    {
        super();
        // A null color is passed as handle 0, and setColor follows the same rule.
        mHandle = CoreSolidFillSymbolLayer.nativeCreateWithColor(color != null ? color.getHandle() : 0);
    }
    

    /**
     * Gets the color used by this solid fill symbol layer.
     */
    public CoreColor getColor()
    {
        return CoreColor.fromHandle(CoreSolidFillSymbolLayer.nativeGetColor(getHandle()));
    }    
    /**
     * Sets the color used by this solid fill symbol layer.
     */
    public void setColor(CoreColor color)
    {
        CoreSolidFillSymbolLayer.nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
    }
    

    private static native long nativeCreate();
    private static native long nativeCreateWithColor(long color_handle);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long color_handle);
}
