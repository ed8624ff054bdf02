package com.esri.arcgisruntime.internal.jni;

/**
 * Only a protected constructor exists, so instances come from subclasses.
 */
public class CoreLineSymbol extends CoreSymbol {
    
    /**
        Constructor for subclasses
    */
    protected CoreLineSymbol() {}
    
    /**
     * Indicates whether the line symbol is rendered antialiased.
     */        
    public boolean isAntiAlias() {
        // Every accessor passes getHandle() to native code and holds no state in Java.
        return nativeGetAntiAlias(getHandle());
    }

    /**
     * Sets whether the line symbol is rendered antialiased.
     */        
    public void setAntiAlias(boolean anti_alias) {
        nativeSetAntiAlias(getHandle(), anti_alias);
    }

    /**
     * Returns the color of this symbol.
     */        
    public CoreColor getColor() {
        return CoreColor.fromHandle(nativeGetColor(getHandle()));
    }

    /**
     * Sets the color of the line symbol.
     *
     * @param color The color to assign to this symbol
     */        
    public void setColor(CoreColor color) {
        // A null color is passed to native code as handle 0.
        nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
    }

    /**
        Get line width
    */
    public float getWidth() {
        return nativeGetWidth(getHandle());
    }
    /**
        Set line width
    */
    public void setWidth(float width) {
        // The width is a float, matching the native setter's parameter type.
        nativeSetWidth(getHandle(), width);
    }

    private static native boolean nativeGetAntiAlias(long symbol);
    private static native long nativeGetColor(long symbol);
    private static native float nativeGetWidth(long symbol);
    private static native void nativeSetAntiAlias(long symbol, boolean anti_alias);
    private static native void nativeSetColor(long symbol, long color);
    private static native void nativeSetWidth(long symbol, float width);
    

};
