package com.esri.arcgisruntime.internal.jni;

/**
 * Stroke symbol layer that draws a solid line.
 */
public class CoreSolidStrokeSymbolLayer extends CoreStrokeSymbolLayer
{
    // Wraps an existing native handle
    public static CoreSolidStrokeSymbolLayer createCoreSolidStrokeSymbolLayerFromHandle(long handle)
    {
        CoreSolidStrokeSymbolLayer value = null;
        if (handle != 0)
        {
            // The no-argument constructor allocates a native layer, which is destroyed here before
            // the given handle is adopted.
            value = new CoreSolidStrokeSymbolLayer();
            if (value.mHandle != 0)
                CoreSolidStrokeSymbolLayer.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }
    
    /**
     * Constructs a solid stroke symbol layer with default values.
     */
    public CoreSolidStrokeSymbolLayer()
    {
        super();
        // Assigned after super() returns, so each constructor here replaces whatever value the
        // superclass constructor left in mHandle.
        mHandle = CoreSolidStrokeSymbolLayer.nativeCreate();
    }
    /**
     * Constructs an instance with values.
     */
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color)
    {
        super();
        // A null color is passed as handle 0. The overloads below treat a null geometric effects
        // vector the same way.
        mHandle = CoreSolidStrokeSymbolLayer.nativeCreateWithWidthColor(width, color != null ? color.getHandle() : 0);
    }
    /**
     * Constructs an instance with values.
     */
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometric_effects)
    {
        super();
        mHandle = CoreSolidStrokeSymbolLayer.nativeCreateWithWidthColorGeometricEffects(width, color != null ? color.getHandle() : 0, geometric_effects != null ? geometric_effects.getHandle() : 0);
    }
    /**
     * Constructs an instance with values.
     */
    public CoreSolidStrokeSymbolLayer(double width, CoreColor color, CoreVector geometric_effects, CoreStrokeSymbolLayerLineStyle3D line_style_3D)
    {
        super();
        // line_style_3D is dereferenced for its int value, so a null line style throws
        // NullPointerException. The color and effects arguments instead fall back to 0.
        mHandle = CoreSolidStrokeSymbolLayer.nativeCreateWithWidthColorGeometricEffectsLineStyle3D(width, color != null ? color.getHandle() : 0, geometric_effects != null ? geometric_effects.getHandle() : 0, line_style_3D.getValue());
    }
    

    /**
     * Gets the color used by this solid stroke symbol layer.
     */
    public CoreColor getColor()
    {
        return CoreColor.fromHandle(CoreSolidStrokeSymbolLayer.nativeGetColor(getHandle()));
    }    
    /**
     * Sets the color used by this solid stroke symbol layer.
     */
    public void setColor(CoreColor color)
    {
        CoreSolidStrokeSymbolLayer.nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
    }
    
    
    /**
     * Gets the geometric effects used by this solid stroke symbol layer.
     */
    public CoreVector getGeometricEffects()
    {
        return CoreVector.createCoreVectorFromHandle(CoreSolidStrokeSymbolLayer.nativeGetGeometricEffects(getHandle()));
    }    
    /**
     * Sets the geometric effects used by this solid stroke symbol layer.
     */
    public void setGeometricEffects(CoreVector geometric_effects)
    {
        // A null vector is passed as handle 0.
        CoreSolidStrokeSymbolLayer.nativeSetGeometricEffects(getHandle(), geometric_effects != null ? geometric_effects.getHandle() : 0);
    }
    

    private static native long nativeCreate();
    private static native long nativeCreateWithWidthColor(double width, long color_handle);
    private static native long nativeCreateWithWidthColorGeometricEffects(double width, long color_handle, long geometric_effects_handle);
    private static native long nativeCreateWithWidthColorGeometricEffectsLineStyle3D(double width, long color_handle, long geometric_effects_handle, int line_style_3D);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long color_handle);
    private static native long nativeGetGeometricEffects(long handle);
    private static native void nativeSetGeometricEffects(long handle, long geometric_effects_handle);
}
