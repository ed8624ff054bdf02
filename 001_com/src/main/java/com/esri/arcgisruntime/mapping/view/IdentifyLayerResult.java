package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreIdentifyLayerResult;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.popup.Popup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An Identify result for a layer in the GeoView.
 * <p>
 * getSublayerResults() can be used to obtain identify results for the sublayers contained within the layer.
 * <p>
 * Provides a collection of GeoElement objects. Each GeoElement represents a feature in the layer that matched the identify location.
 */
public final class IdentifyLayerResult {

    /**
     * The wrapped core result. Every getter reads through it, and the other fields cache wrappers
     * that are built lazily the first time they are asked for.
     */
    private final CoreIdentifyLayerResult mCoreIdentifyLayerResult;
    private LayerContent mLayerContent;
    private List<GeoElement> mGeoElements;
    private List<Popup> mPopups;
    private List<IdentifyLayerResult> mSublayerIdentifyResults;

    /**
     * Creates an {@link IdentifyLayerResult} wrapping the supplied
     * {@link CoreIdentifyLayerResult IdentifyLayerResult jniObject}.
     *
     * @param coreIdentifyLayerResult to convert
     * @return a IdentifyLayerResult counterpart; null if the supplied result was null
     */
    public static IdentifyLayerResult createFromInternal(CoreIdentifyLayerResult coreIdentifyLayerResult) {
        // A null core result gives null rather than an empty wrapper. getSublayerResults relies on
        // this to keep a slot for a missing element.
        if (coreIdentifyLayerResult == null) {
            return null;
        }

        return new IdentifyLayerResult(coreIdentifyLayerResult);
    }

    private IdentifyLayerResult(CoreIdentifyLayerResult coreIdentifyLayerResult) {
        mCoreIdentifyLayerResult = coreIdentifyLayerResult;
    }

    /**
     * The layer content identified in the GeoView.
     *
     * @return the identified layer content
     */
    public LayerContent getLayerContent() {
        // The content is converted once and cached. If the core returns null, nothing is cached
        // and each later call asks the core again.
        if (mLayerContent == null) {
            final CoreElement CoreElement = mCoreIdentifyLayerResult.getLayerContent();
            if (CoreElement != null) {
                mLayerContent = (LayerContent) ElementConverter.toJavaObject(CoreElement);
                // Only the converted LayerContent is kept, so the temporary core element is
                // released right after conversion.
                CoreElement.dispose();
            }
        }
        return mLayerContent;
    }

    /**
     * A collection of GeoElement objects. Each GeoElement represents a feature in the layer that matched the Identify location.
     *
     * @return collection of GeoElements
     */
    public List<GeoElement> getElements() {
        if (mGeoElements == null) {
            // The list is wrapped once, so repeated calls return the same list instance.
            mGeoElements = CoreArrayList.wrap(mCoreIdentifyLayerResult.getGeoElements());
        }
        return mGeoElements;
    }

    /**
     * A collection of Popup objects. Each Popup represents a feature in the layer that matched the Identify location.
     *
     * @return collection of Popups
     */
    public List<Popup> getPopups() {
        if (mPopups == null) {
            mPopups = CoreArrayList.wrap(mCoreIdentifyLayerResult.getPopups());
        }
        return mPopups;
    }

    /**
     * Returns the identify results for the sublayers contained within the layer.
     *
     * @return unmodifiable list of identify results for each sublayer
     */
    public List<IdentifyLayerResult> getSublayerResults() {
        if (mSublayerIdentifyResults == null) {
            List<IdentifyLayerResult> subresults = new ArrayList<>();
            // The core may return no array, and then the result is an empty list.
            CoreArray CoreArray = mCoreIdentifyLayerResult.getSublayerResults();
            if (CoreArray != null) {
                for (int i = 0; i < CoreArray.getSize(); i++) {
                    CoreElement CoreElement = CoreArray.getElement(i);
                    CoreIdentifyLayerResult coreResult = null;
                    if (CoreElement != null) {
                        coreResult = CoreElement.getIdentifyLayerResult();
                        CoreElement.dispose();
                    }
                    // A null element still adds an entry (null), so indexes here match the core
                    // array.
                    subresults.add(IdentifyLayerResult.createFromInternal(coreResult));
                }
                // The array is disposed only after every element has been read and converted.
                CoreArray.dispose();
            }
            // The list is cached and unmodifiable, so callers cannot change the cached sublayer
            // results.
            mSublayerIdentifyResults = Collections.unmodifiableList(subresults);
        }
        return mSublayerIdentifyResults;
    }

    /**
     * True if the transfer limit was exceeded.
     *
     * @return true transfer limit exceeded
     */
    public boolean isTransferLimitExceeded() {
        return mCoreIdentifyLayerResult.isTransferLimitExceeded();
    }

    /**
     * Returns the error if one occurred while identifying the layer, otherwise null.
     *
     * @return ArcGISRuntimeException error if one occurred while identifying the layer, otherwise null.
     */
    public ArcGISRuntimeException getError() {
        // The error is not cached, so a new wrapper is built on every call.
        return ArcGISRuntimeException.createFromInternal(mCoreIdentifyLayerResult.getError());
    }
}
