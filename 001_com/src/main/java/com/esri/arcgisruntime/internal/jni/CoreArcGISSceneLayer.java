package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * <p>A scene layer that references a scene service.</p>
 */
public class CoreArcGISSceneLayer extends CoreLayer {

    /**
     * Private so that wrappers over existing native objects are made only through
     * createFromHandle.
     */
    private CoreArcGISSceneLayer() {
    }

    /**
     * Wraps an existing native handle. Returns null for a zero handle.
     */
    public static CoreArcGISSceneLayer createFromHandle(long handle) {
        // A zero handle yields null rather than a wrapper with no native object behind it.
        CoreArcGISSceneLayer ret = null;
        if (handle != 0) {
            ret = new CoreArcGISSceneLayer();
            // If construction left a native object, it is destroyed before the handle is replaced,
            // so the wrapper owns only the adopted handle.
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = handle;
        }
        return ret;
    }

    public CoreArcGISSceneLayer(String URI) {
        handle = nativeCreateWithURI(URI);
    }

    public CoreArcGISSceneLayer(CoreItem item) {
        // A null item is passed to native code as handle 0.
        handle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
    }

    private native static long nativeCreateWithURI(String URI);

    private native static long nativeCreateWithItem(long itemHandle);

    private native static byte[] nativeGetURI(long handle);

    /**
     * Gets the URL of the scene service.
     */
    public String getUri() {
        String ret = null;
        // Native code returns the URL as UTF-8 bytes. A null array gives a null result rather than
        // an empty string.
        byte[] retBytes = nativeGetURI(getHandle());
        if (retBytes != null) {
            try {
                ret = new String(retBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch only satisfies the
                // checked exception.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    private native static long nativeGetFeatureTable(long handle);

    /**
     * Gets the feature table of the ArcGISSceneLayer.
     */
    public CoreFeatureTable getFeatureTable() {
        return CoreFeatureTable.fromTypedHandle(nativeGetFeatureTable(getHandle()));
    }

    private native static void nativeClearSelection(long handle);

    /**
     * Clear the current feature selection, for this layer.
     */
    public void clearSelection() {
        nativeClearSelection(getHandle());
    }

    private native static long nativeGetSelectedFeatures(long handle);

    /**
     * Gets a task which results in the selected features of this layer.
     */
    public CoreTask getSelectedFeatures() {
        return CoreTask.fromPointer(nativeGetSelectedFeatures(getHandle()));
    }

    private native static void nativeSelectFeature(long handle, long handle1);

    /**
     * Add a feature to the feature selection, for this layer.
     *
     * @param feature CoreFeature.
     */
    public void selectFeature(CoreFeature feature) {
        // A null feature is passed as handle 0.
        nativeSelectFeature(getHandle(), (feature != null) ? feature.getHandle() : 0);
    }

    private native static void nativeSelectFeatures(long handle, long handle1);

    /**
     * Add a list of features to the feature selection, for this layer.
     *
     * @param features CoreVector containing CoreFeature items.
     */
    public void selectFeatures(CoreVector features) {
        // CoreVector exposes its handle through getNativeHandle, not getHandle.
        nativeSelectFeatures(getHandle(), (features != null) ? features.getNativeHandle() : 0);
    }

    private native static void nativeUnselectFeature(long handle, long handle1);

    /**
     * Remove a feature from the feature selection, for this layer.
     *
     * @param feature CoreFeature.
     */
    public void unselectFeature(CoreFeature feature) {
        nativeUnselectFeature(getHandle(), (feature != null) ? feature.getHandle() : 0);
    }

    private native static void nativeUnselectFeatures(long handle, long handle1);

    /**
     * Remove a list of features from the feature selection, for this layer.
     *
     * @param features CoreVector containing CoreFeature items.
     */
    public void unselectFeatures(CoreVector features) {
        nativeUnselectFeatures(getHandle(), (features != null) ? features.getNativeHandle() : 0);
    }
}
