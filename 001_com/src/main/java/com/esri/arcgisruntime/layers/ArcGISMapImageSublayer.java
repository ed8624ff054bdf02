package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.SyncedNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

/**
 * Java wrapper over a CoreArcGISMapImageSublayer, kept one per core sublayer through
 * WRAPPER_CACHE. The setters write straight to the core sublayer.
 */
public final class ArcGISMapImageSublayer extends ArcGISSublayer {

    private static final WrapperCache.Callback<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer> WRAPPER_CALLBACK =
            new WrapperCache.Callback<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer>() {
                @Override
                public ArcGISMapImageSublayer create(CoreArcGISMapImageSublayer internal) {
                    // Cache-miss path. useCache is false so the constructor does not register the
                    // wrapper. mSublayerSource stays null until getSource converts it from the
                    // core sublayer.
                    return new ArcGISMapImageSublayer(internal, false);
                }
            };
    private static final WrapperCache<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);
    private final CoreArcGISMapImageSublayer mCoreArcGISMapImageSublayer;
    private SublayerSource mSublayerSource = null;
    private NativeVectorList<LabelDefinition> mLabelDefinitions;
    private ServiceFeatureTable mServiceFeatureTable;

    /**
     * Creates and returns an ArcGISMapImageSublayer instance from the specified internal instance.
     * Only creates a new instance if a match is not already cached.
     *
     * @param internal instance of CoreArcGISMapImageSublayer to be used in creation of ArcGISMapImageSublayer
     * @return the ArcGISMapImageSublayer instance, or null if {@code internal} is null
     */
    public static ArcGISMapImageSublayer createFromInternal(CoreArcGISMapImageSublayer internal) {
        return internal != null ? WRAPPER_CACHE.get(internal) : null;
    }

    /**
     * Constructs a sublayer with a given layer id of an {@link ArcGISMapImageLayer}.
     *
     * @param id - image layer id
     */
    public ArcGISMapImageSublayer(int id) {
        // The id is checked in a static helper because this(...) must be the first statement, so
        // no core sublayer is built for an invalid id.
        this(createCoreSublayerFromId(id), true);
    }

    /**
     * Constructs a sublayer with a given layer id of an {@link ArcGISMapImageLayer}.
     *
     * @param id             - image layer id
     * @param sublayerSource - sublayer source, not null
     */
    public ArcGISMapImageSublayer(int id, SublayerSource sublayerSource) {
        this(createCoreSublayerFromIdAndSource(id, sublayerSource), true);
        // Kept after construction so getSource returns the caller's instance instead of converting
        // one from the core sublayer.
        mSublayerSource = sublayerSource;
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // A null renderer is rejected before either the base class or the core sublayer changes.
        // The base class is then updated first, and the core sublayer second.
        Preconditions.checkNotNull(renderer, "renderer");
        super.setRenderer(renderer);
        mCoreArcGISMapImageSublayer.setRenderer(renderer.getInternal());
    }

    public void setOpacity(float opacity) {
        // An opacity outside 0.0 to 1.0 is rejected before it reaches the core sublayer.
        Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
        mCoreArcGISMapImageSublayer.setOpacity(opacity);
    }

    /**
     * Sets whether the sublayer's symbols are scaled.
     *
     * @param scaleSymbols whether symbols are scaled
     */
    public void setScaleSymbols(boolean scaleSymbols) {
        mCoreArcGISMapImageSublayer.setScaleSymbols(scaleSymbols);
    }

    /**
     * Sets the maximum scale at which the sublayer displays.
     *
     * @param maxScale maximum scale
     */
    public void setMaxScale(double maxScale) {
        mCoreArcGISMapImageSublayer.setMaxScale(maxScale);
    }

    /**
     * Sets the minimum scale at which the sublayer displays.
     *
     * @param minScale minimum scale
     */
    public void setMinScale(double minScale) {
        mCoreArcGISMapImageSublayer.setMinScale(minScale);
    }

    /**
     * Sets whether the sublayer's labels will be enabled.
     *
     * @param labelsEnabled whether labels will be enabled
     */
    public void setLabelsEnabled(boolean labelsEnabled) {
        mCoreArcGISMapImageSublayer.setLabelsEnabled(labelsEnabled);
    }

    /**
     * Sets the layer's definition expression. This is used to define a subset of features.
     *
     * @param definitionExpression The new definition expression for the layer.
     */
    public void setDefinitionExpression(String definitionExpression) {
        mCoreArcGISMapImageSublayer.setDefinitionExpression(definitionExpression);
    }

    /**
     * Returns the source of the sublayer.
     *
     * @return Sublayer source
     */
    public SublayerSource getSource() {
        if (mSublayerSource == null) {
            mSublayerSource = EnumConverter.convertToSublayerSource(mCoreArcGISMapImageSublayer.getSource());
        }
        return mSublayerSource;
    }

    /**
     * Constructs ArcGISMapImageSublayer private to enable use of WrapperCache.
     */
    private ArcGISMapImageSublayer(CoreArcGISMapImageSublayer internal, boolean useCache) {
        super(internal);
        mCoreArcGISMapImageSublayer = internal;
        if (useCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISMapImageSublayer);
        }
    }

    /**
     * Creates the CoreArcGISMapImageSublayer used in the constructor.
     * This method validates the id.
     */
    private static CoreArcGISMapImageSublayer createCoreSublayerFromId(int id) {
        Preconditions.checkNotNegative(id, "id");
        return new CoreArcGISMapImageSublayer(id);
    }

    /**
     * Creates the CoreArcGISMapImageSublayer used in the constructor and validates the id and source.
     */
    private static CoreArcGISMapImageSublayer createCoreSublayerFromIdAndSource(int id, SublayerSource sublayerSource) {
        Preconditions.checkNotNegative(id, "id");
        Preconditions.checkNotNull(sublayerSource, "sublayerSource");
        return new CoreArcGISMapImageSublayer(id, sublayerSource.getInternal());
    }

    /**
     * Gets the internal instance of the ArcGISMapImageSublayer.
     *
     * @return the internal instance
     */
    @Override
    public CoreArcGISMapImageSublayer getInternal() {
        return mCoreArcGISMapImageSublayer;
    }

    public void setName(String name) {
        mCoreArcGISMapImageSublayer.setName(name);
    }

    @Override
    public ArcGISMapImageSublayer copy() {
        // The new core sublayer is wrapped through the cache, then the base class copies its own
        // state onto it. Source, label definitions and table are not carried over. They are read
        // again from the copied core sublayer when first requested.
        ArcGISMapImageSublayer copy = createFromInternal((CoreArcGISMapImageSublayer) mCoreArcGISMapImageSublayer.copySublayer());
        super.copyTo(copy);
        return copy;
    }

    /**
     * Returns a mutable reference to the LabelDefinition objects of the map image sublayer. Changes to this list
     * are written back to the sublayer.
     *
     * @return LabelDefinition list
     */
    public List<LabelDefinition> getLabelDefinitions() {
        if (mLabelDefinitions == null) {
            // Created once and reused. ensureLoaded pushes this list's core vector back into the
            // sublayer, which is how edits to the returned list reach the core sublayer.
            mLabelDefinitions = new SyncedNativeVectorList<LabelDefinition>(mCoreArcGISMapImageSublayer.getLabelDefinitions()) {
                @Override
                public void refresh() {
                    mCoreArcGISMapImageSublayer.setLabelDefinitions(mLabelDefinitions.getCoreVector());
                }
            };
        }
        return mLabelDefinitions;
    }

    /**
     * Returns the {@link ServiceFeatureTable} representing the underlying data of this sublayer.
     *
     * @return ServiceFeatureTable
     */
    public ServiceFeatureTable getTable() {
        // Wrapped on the first call; later calls return the same table.
        if (mServiceFeatureTable == null) {
            mServiceFeatureTable = ServiceFeatureTable
                    .createFromInternal(mCoreArcGISMapImageSublayer.getTable());
        }
        return mServiceFeatureTable;
    }
}
