package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper of the equivalent native graphics overlay object.
 */
public class CoreGraphicsOverlay implements HasInstanceId {

    /**
     * Native pointer owned by this wrapper. It is 0 after release.
     */
    protected long handle;
    /**
     * Guards release so the native overlay is destroyed only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * volatile so that an id cached by one thread is visible to the others.
     */
    private volatile Long mInstanceId;

    static {
        // Ensures the runtime is initialized before any native method of this class runs.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Takes ownership of an existing native handle. A zero handle yields null rather than a
     * wrapper.
     */
    public static CoreGraphicsOverlay fromHandle(long handle) {
        CoreGraphicsOverlay result = null;

        if (handle != 0) {
            result = new CoreGraphicsOverlay();

            // Free the overlay the default constructor just allocated, otherwise it leaks when
            // handle is replaced.
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }

            result.handle = handle;
        }

        return result;
    }

    public CoreGraphicsOverlay() {
        handle = nativeCreate();
    }

    public long getHandle() {

        return handle;
    }

    /**
     * Retrieves the extent of graphics in the GraphicsOverlay.
     *
     * @return A Java CoreEnvelope
     */
    public CoreEnvelope getExtent() {
        // Each call builds a new Java wrapper around whatever handle native code returns. Two
        // calls never share a wrapper.
        return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
    }

    /**
     * Retrieves all the Graphics currently added to the Graphic
     * Overlay.
     *
     * @return A Java CoreVector of the graphics
     */
    public CoreVector getGraphics() {
        // Each call returns a new CoreVector wrapper, so changes to the overlay are read afresh
        // every time.
        return CoreVector.fromHandle(nativeGetGraphics(getHandle()));
    }

    @Override
    public Long getInstanceId() {
        // Cached lazily after the first native lookup. Concurrent first calls may each query
        // native code, and the later write wins.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return mInstanceId;
    }

    /**
     * @return true if popups are enabled for the overlay, false otherwise
     */
    public boolean isPopupEnabled() {
        return nativeGetIsPopupEnabled(getHandle());
    }

    /**
     * @param popupEnabled true if popups are enabled for the overlay, false otherwise
     */
    public void setPopupEnabled(boolean popupEnabled) {
        nativeSetIsPopupEnabled(getHandle(), popupEnabled);
    }

    /**
     * @return true if the overlay is visible; false otherwise.
     */
    public boolean isVisible() {
        return nativeGetIsVisible(getHandle());
    }

    /**
     * @param visible indicates whether the overlay should be visible or not.
     */
    public void setVisible(boolean visible) {
        nativeSetIsVisible(getHandle(), visible);
    }

    /**
     * @return CoreVector containing label definitions for the overlay.
     */
    public CoreVector getLabelDefinitions() {
        return CoreVector.fromHandle(nativeGetLabelDefinitions(getHandle()));
    }

    /**
     * @param labelDefinitions CoreVector containing label definitions for the overlay.
     */
    public void setLabelDefinitions(CoreVector labelDefinitions) {
        // CoreVector exposes getNativeHandle rather than getHandle. A null vector is sent as
        // handle 0.
        nativeSetLabelDefinitions(getHandle(), labelDefinitions != null ? labelDefinitions.getNativeHandle() : 0);
    }

    /**
     * @return true if overlay labels are enabled; false otherwise.
     */
    public boolean isLabelsEnabled() {
        return nativeGetLabelsEnabled(getHandle());
    }

    /**
     * @param labelsEnabled indicates whether the overlay labels should be displayed or not.
     */
    public void setLabelsEnabled(boolean labelsEnabled) {
        nativeSetLabelsEnabled(getHandle(), labelsEnabled);
    }

    /**
     * @return maximum scale
     */
    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    /**
     * @param maxScale the maximum scale
     */
    public void setMaxScale(double maxScale) {
        // Passed through unchecked. No ordering between the minimum and maximum scale is enforced
        // here.
        nativeSetMaxScale(getHandle(), maxScale);
    }

    /**
     * @return minimum scale
     */
    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    /**
     * @param minScale the minimum scale
     */
    public void setMinScale(double minScale) {
        nativeSetMinScale(getHandle(), minScale);
    }

    /**
     * @return the opacity level of the overlay
     */
    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    /**
     * @param opacity sets the opacity level of the overlay
     */
    public void setOpacity(float opacity) {
        // The value goes to native code as given, with no clamping on the Java side.
        nativeSetOpacity(getHandle(), opacity);
    }

    /**
     * @return the popup definition of the overlay
     */
    public CorePopupDefinition getPopupDefinition() {
        // The popup definition is wrapped through fromPointer, unlike the other getters, which use
        // fromHandle or createFromHandle.
        return CorePopupDefinition.fromPointer(nativeGetPopupDefinition(getHandle()));
    }

    /**
     * @param popupDefinition the popup definition of the overlay
     */
    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        // A null popup definition is sent to native code as handle 0.
        nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
    }

    /**
     *
     * @return the renderer for this overlay
     */

    public CoreRenderer getRenderer() {
        return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
    }

    /**
     * @param renderer the renderer for this overlay
     */
    public void setRenderer(CoreRenderer renderer) {
        // A null renderer is sent to native code as handle 0.
        nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
    }

    /**
     * @return the value of the SymbolizationMode property
     */
    public SymbolizationMode getRenderingMode() {
        // Native code returns an int code, which SymbolizationMode.fromValue maps back to the enum.
        return SymbolizationMode.fromValue(nativeGetRenderingMode(getHandle()));
    }

    /**
     *
     * @param renderingMode value specifying the rendering mode to use
     */
    public void setRenderingMode(SymbolizationMode renderingMode) {
        // renderingMode must not be null. A null argument throws NullPointerException before
        // native code is reached.
        nativeSetRenderingMode(getHandle(), renderingMode.getValue());
    }

    public CoreLayerSceneProperties getSceneProperties() {
        return CoreLayerSceneProperties.fromHandle(nativeGetSceneProperties(getHandle()));
    }

    public CoreColor getSelectionColor() {
        return CoreColor.fromHandle(nativeGetSelectionColor(getHandle()));
    }

    public void setSelectionColor(CoreColor coreColor) {
        // A null color is sent to native code as handle 0.
        nativeSetSelectionColor(getHandle(), coreColor != null ? coreColor.getHandle() : 0);
    }

    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are logged and swallowed so that finalization continues, and
            // super.finalize always runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGraphicsOverlay.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {

        // Idempotent: only the first caller to flip mDisposed destroys the native overlay.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that any later call passes 0 rather than a destroyed pointer.
            handle = 0;
        }
    }

    private static native void nativeClearSelection(long nativeHandle);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeGetExtent(long nativeHandle);

    private static native long nativeGetGraphics(long nativeHandle);

    private static native long nativeGetInstanceId(long nativeHandle);

    private static native boolean nativeGetIsPopupEnabled(long nativeHandle);

    private static native boolean nativeGetIsVisible(long nativeHandle);

    private static native long nativeGetLabelDefinitions(long nativeHandle);

    private static native boolean nativeGetLabelsEnabled(long nativeHandle);

    private static native double nativeGetMaxScale(long nativeHandle);

    private static native double nativeGetMinScale(long nativeHandle);

    private static native float nativeGetOpacity(long nativeHandle);

    private static native long nativeGetPopupDefinition(long nativeHandle);

    private static native long nativeGetRenderer(long nativeHandle);

    private static native int nativeGetRenderingMode(long nativeHandle);

    private static native long nativeGetSceneProperties(long nativeHandle);

    private static native long nativeGetSelectionColor(long nativeHandle);

    private static native void nativeSetIsPopupEnabled(long nativeHandle, boolean isPopupEnabled);

    private static native void nativeSetIsVisible(long nativeHandle, boolean isVisible);

    private static native void nativeSetLabelDefinitions(long nativeHandle, long labelDefinitionsCoreVector);

    private static native void nativeSetLabelsEnabled(long nativeHandle, boolean labelsEnabled);

    private static native void nativeSetMaxScale(long nativeHandle, double maxScale);

    private static native void nativeSetMinScale(long nativeHandle, double minScale);

    private static native void nativeSetOpacity(long nativeHandle, float opacity);

    private static native void nativeSetPopupDefinition(long nativeHandle, long popupDefinition);

    private static native void nativeSetRenderer(long nativeHandle, long renderer);

    private static native void nativeSetRenderingMode(long nativeHandle, int renderingMode);

    private static native void nativeSetSelectionColor(long nativeHandle, long coreColor);
}
