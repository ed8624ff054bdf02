/*
 * Builds a native dictionary renderer from a CoreDictionarySymbolStyle, optionally with symbology
 * and text field override dictionaries, and reads or sets its text visibility options. The handle,
 * getHandle() and nativeDestroy are not declared here and come from CoreRenderer. Every getter and
 * setter forwards that handle to a static native method. Object getters return new wrappers around
 * the handles native code returns.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionaryRenderer extends CoreRenderer {

    //region Static methods
    public static CoreDictionaryRenderer fromHandle(long nativeHandle) {
        CoreDictionaryRenderer result = null;

        // A zero handle gives null; otherwise a new wrapper takes over the handle.
        if (nativeHandle != 0) {
            result = new CoreDictionaryRenderer();

            // Make sure, to destroy the handle first, if there is an existing one
            // Otherwise we will have a memory leak!
            if(result.handle != 0){
                nativeDestroy(result.handle);
            }

            result.handle = nativeHandle;
        }

        return result;
    }

    //endregion

    private CoreDictionaryRenderer() { }

    public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle) {
        // A null style is sent as handle 0.
        this.handle = nativeCreateWithDictionarySymbolStyle((dictionarySymbolStyle != null ? dictionarySymbolStyle.getHandle() : 0));
    }

    public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle, CoreDictionary symbologyFieldOverrides, CoreDictionary textFieldOverrides) {
        // Each of the three arguments is passed by handle, and any null one is sent as 0.
        this.handle = nativeCreateWithDictionarySymbolStyleAndOverrides((dictionarySymbolStyle != null ? dictionarySymbolStyle.getHandle() : 0), (symbologyFieldOverrides != null ? symbologyFieldOverrides.getHandle() : 0), (textFieldOverrides != null ? textFieldOverrides.getHandle() : 0));
    }

    //region Properties
    public CoreDictionarySymbolStyle getDictionarySymbolStyle() {
        return CoreDictionarySymbolStyle.fromHandle(nativeGetDictionarySymbolStyle(getHandle()));
    }
    
    /**
     * Each call builds a new CoreDictionary through fromHandle, so repeated calls return distinct
     * wrapper objects, and each one later releases its own handle.
     */
    public CoreDictionary getSymbologyFieldOverrides() {
        return CoreDictionary.fromHandle(nativeGetSymbologyFieldOverrides(getHandle()));
    }

    public CoreDictionary getTextFieldOverrides() {
        return CoreDictionary.fromHandle(nativeGetTextFieldOverrides(getHandle()));
    }

    /**
     * The maximum and minimum text visibility scales are plain doubles passed through with no
     * range check in this wrapper.
     */
    public double getTextVisibilityMaxScale() {
        return nativeGetTextVisibilityMaxScale(getHandle());
    }

    public void setTextVisibilityMaxScale(double maxScale) {
        nativeSetTextVisibilityMaxScale(getHandle(), maxScale);
    }
    
    public double getTextVisibilityMinScale() {
        return nativeGetTextVisibilityMinScale(getHandle());
    }

    public void setTextVisibilityMinScale(double minScale) {
        nativeSetTextVisibilityMinScale(getHandle(), minScale);
    }

    public boolean getTextVisible() {
        return nativeGetTextVisible(getHandle());
    }

    public void setTextVisible(boolean textVisible) {
        nativeSetTextVisible(getHandle(), textVisible);
    }

    //endregion

    //region native methods
    private static native long nativeCreateWithDictionarySymbolStyle(long dictionarySymbolStyleHandle);
    private static native long nativeCreateWithDictionarySymbolStyleAndOverrides(long dictionarySymbolStyleHandle, long symbologyFieldOverridesHandle, long textFieldOverridesHandle);
    private static native long nativeGetDictionarySymbolStyle(long handle);
    private static native long nativeGetSymbologyFieldOverrides(long handle);
    private static native long nativeGetTextFieldOverrides(long handle);
    private static native double nativeGetTextVisibilityMaxScale(long handle);
    private static native void nativeSetTextVisibilityMaxScale(long handle, double maxScale);
    private static native double nativeGetTextVisibilityMinScale(long handle);
    private static native void nativeSetTextVisibilityMinScale(long handle, double minScale);
    private static native boolean nativeGetTextVisible(long handle);
    private static native void nativeSetTextVisible(long handle, boolean textVisible);
    //endregion

}
