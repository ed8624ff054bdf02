/*
 * Wraps a native feature layer, forwarding layer settings (definition expression, renderer,
 * labels, popups, selection styling, time, floors, tiling, rendering mode) and selection and
 * visibility commands to static native methods keyed by the layer's handle. Beyond plain get/set
 * pairs it carries one callback from native code: setFullTimeExtentChangedCallback registers this
 * object natively, native code then calls onFullTimeExtentChanged, and that method forwards to a
 * weakly held listener. The registration is tracked by mFullTimeExtentChangedCallbackHandle and
 * released when replaced, or once by dispose or finalize under the mDisposed guard. Both teardown
 * paths release it before the base class's own teardown runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureLayer extends CoreLayer implements CoreFloorAware, CorePopupSource, CoreRefreshable, CoreTimeAware
{
    public static CoreFeatureLayer createCoreFeatureLayerFromHandle(long handle)
    {
        // a handle of 0 yields null
        CoreFeatureLayer result = null;

        // Zero marks the absence of a native object and maps to null.
        if (handle != 0)
        {
            // Uses the protected no-argument constructor, which calls no native create method; any
            // handle already held is destroyed below, before the given handle replaces it.
            result = new CoreFeatureLayer();


            // if mHandle is not already null then we need to destroy the c++ object
            // before resetting mHandle
            if (result.mHandle != 0)
                nativeDestroy(result.mHandle);

            result.mHandle = handle;
        }

        return result;
    }

    // Used when wrapping an existing native handle and by subclasses
    protected CoreFeatureLayer()
    {
    }

    public CoreFeatureLayer(CoreItem item)
    {
        mHandle = nativeCreateWithFeatureLayerItem(item != null ? item.getHandle() : 0);
    }

    public CoreFeatureLayer(CoreFeatureTable feature_table)
    {
        // A null feature_table is sent as handle 0, the same treatment every nullable object
        // argument in this class receives.
        mHandle = nativeCreateWithFeatureTable(feature_table != null ? feature_table.getHandle() : 0);
    }

    public CoreFeatureLayer(CoreItem item, long layer_id)
    {
        // layer_id is passed through unchanged as a long next to the item handle; a null item is
        // sent as 0.
        mHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layer_id);
    }

    public String getDefinitionExpression()
    {
        String retVal = null;
        // Native returns the expression as UTF-8 bytes; a null array yields null rather than an
        // empty string, and a decoding failure becomes an ArcGISRuntimeException with the
        // user-defined failure code.
        byte[] byteArray = nativeGetDefinitionExpression(getHandle());

        if (byteArray != null)
        {
            try
            {
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException exc)
            {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc);
            }
        }

        return retVal;
    }

    public void setDefinitionExpression(String definition_expression)
    {
        // The expression goes to native as a Java String, while getDefinitionExpression decodes
        // bytes on the way back.
        nativeSetDefinitionExpression(getHandle(), definition_expression);
    }

    public CoreDisplayFilterDefinition getDisplayFilterDefinition()
    {
        return CoreDisplayFilterDefinition.createFromHandle(nativeGetDisplayFilterDefinition(getHandle()));
    }

    public void setDisplayFilterDefinition(CoreDisplayFilterDefinition display_filter_definition)
    {
        // A null definition is sent as handle 0.
        nativeSetDisplayFilterDefinition(getHandle(), display_filter_definition != null ? display_filter_definition.getHandle() : 0);
    }

    public CoreFeatureTable getFeatureTable()
    {
        return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    @Override
    public CoreLayerFloorDefinition getFloorDefinition()
    {
        return CoreLayerFloorDefinition.createCoreLayerFloorDefinitionFromHandle(nativeGetFloorDefinition(getHandle()));
    }

    @Override
    public void setFloorDefinition(CoreLayerFloorDefinition floor_definition)
    {
        nativeSetFloorDefinition(getHandle(), floor_definition != null ? floor_definition.getHandle() : 0);
    }

    @Override
    public CoreTimeExtent getFullTimeExtent()
    {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    @Override
    public boolean getIsPopupEnabled()
    {
        return nativeGetIsPopupEnabled(getHandle());
    }

    @Override
    public void setIsPopupEnabled(boolean is_popup_enabled)
    {
        nativeSetIsPopupEnabled(getHandle(), is_popup_enabled);
    }

    @Override
    public boolean getIsTimeFilteringEnabled()
    {
        return nativeGetIsTimeFilteringEnabled(getHandle());
    }

    @Override
    public void setIsTimeFilteringEnabled(boolean is_time_filtering_enabled)
    {
        nativeSetIsTimeFilteringEnabled(getHandle(), is_time_filtering_enabled);
    }

    public CoreVector getLabelDefinitions()
    {
        return CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle()));
    }

    public void setLabelDefinitions(CoreVector label_definitions)
    {
        // The whole vector is handed over by handle; a null vector is sent as 0.
        nativeSetLabelDefinitions(getHandle(), label_definitions != null ? label_definitions.getHandle() : 0);
    }

    public boolean getLabelsEnabled()
    {
        return nativeGetLabelsEnabled(getHandle());
    }

    public void setLabelsEnabled(boolean labels_enabled)
    {
        nativeSetLabelsEnabled(getHandle(), labels_enabled);
    }

    @Override
    public CorePopupDefinition getPopupDefinition()
    {
        return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
    }

    @Override
    public void setPopupDefinition(CorePopupDefinition popup_definition)
    {
        nativeSetPopupDefinition(getHandle(), popup_definition != null ? popup_definition.getHandle() : 0);
    }

    @Override
    public long getRefreshInterval()
    {
        // The interval is passed and returned as a raw long, with no conversion on this side.
        return nativeGetRefreshInterval(getHandle());
    }

    @Override
    public void setRefreshInterval(long refresh_interval)
    {
        nativeSetRefreshInterval(getHandle(), refresh_interval);
    }

    public CoreRenderer getRenderer()
    {
        return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
    }

    public void setRenderer(CoreRenderer renderer)
    {
        // A null renderer is sent as handle 0; resetRenderer is a separate native call with no
        // argument.
        nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
    }

    public CoreFeatureRenderingMode getRenderingMode()
    {
        // Native returns an int that CoreFeatureRenderingMode.fromValue maps back to the enum; the
        // setter below sends getValue(), so it needs a non-null mode.
        return CoreFeatureRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
    }

    public void setRenderingMode(CoreFeatureRenderingMode rendering_mode)
    {
        // rendering_mode is dereferenced, so a null argument throws NullPointerException before
        // any native call.
        nativeSetRenderingMode(getHandle(), rendering_mode.getValue());
    }

    public boolean getScaleSymbols()
    {
        return nativeGetScaleSymbols(getHandle());
    }

    public void setScaleSymbols(boolean scale_symbols)
    {
        nativeSetScaleSymbols(getHandle(), scale_symbols);
    }

    public CoreLayerSceneProperties getSceneProperties()
    {
        return CoreLayerSceneProperties.createCoreLayerScenePropertiesFromHandle(nativeGetSceneProperties(getHandle()));
    }

    public void setSceneProperties(CoreLayerSceneProperties scene_properties)
    {
        nativeSetSceneProperties(getHandle(), scene_properties != null ? scene_properties.getHandle() : 0);
    }

    public CoreColor getSelectionColor()
    {
        return CoreColor.createFromHandle(nativeGetSelectionColor(getHandle()));
    }

    public void setSelectionColor(CoreColor selection_color)
    {
        nativeSetSelectionColor(getHandle(), selection_color != null ? selection_color.getHandle() : 0);
    }

    public double getSelectionWidth()
    {
        return nativeGetSelectionWidth(getHandle());
    }

    public void setSelectionWidth(double selection_width)
    {
        nativeSetSelectionWidth(getHandle(), selection_width);
    }

    @Override
    public boolean getSupportsTimeFiltering()
    {
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    public CoreFeatureTilingMode getTilingMode()
    {
        // Same int-to-enum round trip as the rendering mode, through
        // CoreFeatureTilingMode.fromValue.
        return CoreFeatureTilingMode.fromValue(nativeGetTilingMode(getHandle()));
    }

    public void setTilingMode(CoreFeatureTilingMode tiling_mode)
    {
        // tiling_mode must be non-null because getValue() is called on it directly.
        nativeSetTilingMode(getHandle(), tiling_mode.getValue());
    }

    @Override
    public CoreTimeValue getTimeInterval()
    {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeInterval(getHandle()));
    }

    @Override
    public CoreTimeValue getTimeOffset()
    {
        return CoreTimeValue.createCoreTimeValueFromHandle(nativeGetTimeOffset(getHandle()));
    }

    @Override
    public void setTimeOffset(CoreTimeValue time_offset)
    {
        nativeSetTimeOffset(getHandle(), time_offset != null ? time_offset.getHandle() : 0);
    }

    public CoreDictionary getUnknownJSON()
    {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    public CoreDictionary getUnsupportedJSON()
    {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    public void clearSelection()
    {
        nativeClearSelection(getHandle());
    }

    public CoreTask getSelectedFeatures()
    {
        // The native result comes back wrapped as a CoreTask rather than as a collection of
        // features.
        return CoreTask.createCoreTaskFromHandle(nativeGetSelectedFeatures(getHandle()));
    }

    // Invoked from native code through the registered callback
    protected void onFullTimeExtentChanged()
    {
        // The listener is held weakly and may already have been collected; in that case, or when
        // none was set, the notification is dropped without error.
        CoreFullTimeExtentChangedCallbackListener listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
        if (listener != null)
            listener.fullTimeExtentChanged();
    }

    public void resetFeaturesVisible()
    {
        nativeResetFeaturesVisible(getHandle());
    }

    public void resetRenderer()
    {
        nativeResetRenderer(getHandle());
    }

    public void selectFeature(CoreFeature feature)
    {
        // selectFeature, selectFeatures and their unselect counterparts return nothing, unlike
        // selectFeaturesWithQuery, which returns a CoreTask.
        nativeSelectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
    }

    public void selectFeatures(CoreVector features)
    {
        nativeSelectFeatures(getHandle(), features != null ? features.getHandle() : 0);
    }

    public CoreTask selectFeaturesWithQuery(CoreQueryParameters parameters, SelectionMode mode)
    {
        // mode is dereferenced for its int value and must be non-null; null parameters are sent as
        // handle 0.
        return CoreTask.createCoreTaskFromHandle(nativeSelectFeaturesWithQuery(getHandle(), parameters != null ? parameters.getHandle() : 0, mode.getValue()));
    }

    public void setFeatureVisible(CoreFeature feature, boolean visible)
    {
        // A null feature is sent as handle 0 together with the visibility flag.
        nativeSetFeatureVisible(getHandle(), feature != null ? feature.getHandle() : 0, visible);
    }

    public void setFeaturesVisible(CoreVector features, boolean visible)
    {
        nativeSetFeaturesVisible(getHandle(), features != null ? features.getHandle() : 0, visible);
    }

    @Override
    public void setFullTimeExtentChangedCallback(CoreFullTimeExtentChangedCallbackListener fullTimeExtentChangedCallbackListener)
    {
        // Any earlier registration is released first, so this field holds at most one native
        // registration and a second call replaces the listener instead of adding one.
        disposeFullTimeExtentChangedCallback();

        // Passing null therefore only unregisters; nothing new is stored or registered.
        if (fullTimeExtentChangedCallbackListener != null)
        {
            // held weakly so this layer does not keep the listener alive
            mFullTimeExtentChangedCallbackListener = new WeakReference<CoreFullTimeExtentChangedCallbackListener>(fullTimeExtentChangedCallbackListener);
            // Native receives this layer object, not the listener, and returns a handle for the
            // registration; that handle is required later to destroy it, and mHandle is read
            // directly here rather than through getHandle().
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(mHandle, this);
        }
    }

    public void unselectFeature(CoreFeature feature)
    {
        nativeUnselectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
    }

    public void unselectFeatures(CoreVector features)
    {
        nativeUnselectFeatures(getHandle(), features != null ? features.getHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Because of the mDisposed guard, disposeInner does nothing if dispose already ran, so
            // finalizing a disposed layer does not release the callback twice.
            disposeInner();
        }
        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureLayer.\n" + e.getMessage());
            e.printStackTrace();
            // A return inside catch still runs the finally block, so super.finalize() is called;
            // the exception is only printed, never rethrown.
            return;
        }
        finally
        {
            super.finalize();
        }
    }

    @Override
    public void dispose()
    {
        try
        {
            // Callbacks are released before super.dispose(), and the finally block makes the base
            // dispose run even if releasing them throws.
            disposeInner();
        }
        finally
        {
            super.dispose();
        }
    }

    private void disposeInner()
    {
        // compareAndSet lets exactly one caller proceed across dispose, finalize and concurrent
        // threads; the flag is set before teardown starts, so a throw during teardown is not
        // retried by a later call.
        if (mDisposed.compareAndSet(false, true))
        {
            disposeCallbacks();
        }
    }

    private void disposeCallbacks()
    {
        // The full-time-extent callback is the only registration this class tracks.
        disposeFullTimeExtentChangedCallback();
    }

    private void disposeFullTimeExtentChangedCallback()
    {
        // Zero means nothing is registered, so a repeated call, or a call before any registration,
        // does nothing.
        if (mFullTimeExtentChangedCallbackHandle != 0)
        {
            // The native call needs both the layer handle and the registration handle; clearing
            // the fields afterwards stops a later call from destroying the same registration
            // again.
            nativeDestroyFeatureLayerFullTimeExtentChangedCallback(mHandle, mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

    // C++ methods
    private static native void nativeClearSelection(long handle);
    private static native long nativeCreateWithFeatureLayerItem(long item_handle);
    private static native long nativeCreateWithFeatureTable(long feature_table_handle);
    private static native long nativeCreateWithItem(long item_handle, long layer_id);
    private static native byte[] nativeGetDefinitionExpression(long handle);
    private static native void nativeSetDefinitionExpression(long handle, String definition_expression);
    private static native long nativeGetDisplayFilterDefinition(long handle);
    private static native void nativeSetDisplayFilterDefinition(long handle, long display_filter_definition_handle);
    private static native long nativeGetFeatureTable(long handle);
    private static native long nativeGetFloorDefinition(long handle);
    private static native void nativeSetFloorDefinition(long handle, long floor_definition_handle);
    private static native long nativeGetFullTimeExtent(long handle);
    private static native boolean nativeGetIsPopupEnabled(long handle);
    private static native void nativeSetIsPopupEnabled(long handle, boolean is_popup_enabled);
    private static native boolean nativeGetIsTimeFilteringEnabled(long handle);
    private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean is_time_filtering_enabled);
    private static native long nativeGetLabelDefinitions(long handle);
    private static native void nativeSetLabelDefinitions(long handle, long label_definitions_handle);
    private static native boolean nativeGetLabelsEnabled(long handle);
    private static native void nativeSetLabelsEnabled(long handle, boolean labels_enabled);
    private static native long nativeGetPopupDefinition(long handle);
    private static native void nativeSetPopupDefinition(long handle, long popup_definition_handle);
    private static native long nativeGetRefreshInterval(long handle);
    private static native void nativeSetRefreshInterval(long handle, long refresh_interval);
    private static native long nativeGetRenderer(long handle);
    private static native void nativeSetRenderer(long handle, long renderer_handle);
    private static native int nativeGetRenderingMode(long handle);
    private static native void nativeSetRenderingMode(long handle, int rendering_mode);
    private static native boolean nativeGetScaleSymbols(long handle);
    private static native void nativeSetScaleSymbols(long handle, boolean scale_symbols);
    private static native long nativeGetSceneProperties(long handle);
    private static native void nativeSetSceneProperties(long handle, long scene_properties_handle);
    private static native long nativeGetSelectionColor(long handle);
    private static native void nativeSetSelectionColor(long handle, long selection_color_handle);
    private static native double nativeGetSelectionWidth(long handle);
    private static native void nativeSetSelectionWidth(long handle, double selection_width);
    private static native boolean nativeGetSupportsTimeFiltering(long handle);
    private static native int nativeGetTilingMode(long handle);
    private static native void nativeSetTilingMode(long handle, int tiling_mode);
    private static native long nativeGetTimeInterval(long handle);
    private static native long nativeGetTimeOffset(long handle);
    private static native void nativeSetTimeOffset(long handle, long time_offset_handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native void nativeResetFeaturesVisible(long handle);
    private static native void nativeResetRenderer(long handle);
    private static native void nativeSelectFeature(long handle, long feature_handle);
    private static native void nativeSelectFeatures(long handle, long features_handle);
    private static native long nativeSelectFeaturesWithQuery(long handle, long parameters_handle, int mode);
    private static native void nativeSetFeatureVisible(long handle, long feature_handle, boolean visible);
    private static native void nativeSetFeaturesVisible(long handle, long features_handle, boolean visible);
    /**
     * The layer is passed as a plain Object, and the returned long identifies the registration for
     * nativeDestroyFeatureLayerFullTimeExtentChangedCallback.
     */
    private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object feature_layer);
    private static native void nativeDestroyFeatureLayerFullTimeExtentChangedCallback(long handle, long callback_handle);
    private static native long nativeGetSelectedFeatures(long handle);
    private static native void nativeUnselectFeature(long handle, long feature_handle);
    private static native void nativeUnselectFeatures(long handle, long features_handle);

    /**
     * Switched to true once by disposeInner and never reset, so callback teardown runs at most
     * once per instance.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Registration handle returned by nativeSetFullTimeExtentChangedCallback, or 0 when no
     * callback is registered.
     */
    private long mFullTimeExtentChangedCallbackHandle;
    /**
     * Null before any registration and after unregistering; onFullTimeExtentChanged checks both
     * for null and for a cleared reference.
     */
    private WeakReference<CoreFullTimeExtentChangedCallbackListener> mFullTimeExtentChangedCallbackListener;
}
