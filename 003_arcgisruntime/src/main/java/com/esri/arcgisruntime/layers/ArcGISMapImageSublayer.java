package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.util.CoreNotifyingList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.NotifyingList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;

/**
 * A sublayer of a map image layer.
 */
public final class ArcGISMapImageSublayer extends ArcGISSublayer {

    /**
     * Passing false means the constructor does not add the wrapper itself; wrappers built through
     * this callback come only from getOrCreate.
     */
    private static final WrapperCache.Callback<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer>() {
        @Override
        public ArcGISMapImageSublayer create(CoreArcGISMapImageSublayer arg) {
            return new ArcGISMapImageSublayer(arg, false);
        }
    };

    private static final WrapperCache<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer> WRAPPER_CACHE = new WrapperCache<>(
            WRAPPER_CALLBACK);

    private final CoreArcGISMapImageSublayer mCoreArcGISMapImageSublayer;
    /**
     * Set by the source constructor, otherwise filled lazily by getSource.
     */
    private SublayerSource mSublayerSource = null;
    /**
     * Created on first getLabelDefinitions call and reused afterwards.
     */
    private NotifyingList<LabelDefinition> mLabelDefinitions;

    /**
     * Creates a new ArcGISMapImageSublayer object from internal object.
     * 
     * @param internalObj
     *            Source object.
     * @return Created ArcGISMapImageSublayer object.
     */
    public static ArcGISMapImageSublayer createFromInternal(CoreArcGISMapImageSublayer internalObj) {
        return internalObj != null ? WRAPPER_CACHE.get(internalObj) : null;
    }

    /**
     * Creates a new ArcGISMapImageSublayer object.
     * 
     * @param id
     *            ID of the sublayer.
     */
    public ArcGISMapImageSublayer(int id) {
        // The id check runs in createCoreSublayer before the core object exists; 0 is a valid id,
        // negative ids are rejected.
        this(createCoreSublayer(id), true);
    }

    /**
     * Creates a new ArcGISMapImageSublayer object with a map layer source.
     * 
     * @param id
     *            ID of the sublayer.
     * @param sublayerSource
     *            SublayerSource of which the sublayer is composed.
     */
    public ArcGISMapImageSublayer(int id, SublayerSource sublayerSource) {
        this(createCoreSublayerFromSource(id, sublayerSource), true);
        // Kept after this(...) so getSource returns the caller's object instead of wrapping the
        // core source again.
        mSublayerSource = sublayerSource;
    }

    /**
     * Sets a renderer for rendering elements in the ArcGISMapImageSublayer's source.
     * 
     * @param renderer
     *            Renderer being used.
     */
    @Override
    public void setRenderer(Renderer renderer) {
        // A null renderer is rejected before either the cached field or the core sublayer changes.
        Preconditions.checkNotNull(renderer, "renderer");
        // The base class only stores the Java renderer so getRenderer returns this same object;
        // the next line applies it to the core sublayer.
        super.setRenderer(renderer);
        mCoreArcGISMapImageSublayer.setRenderer(renderer.getInternal());
    }

    /**
     * Sets the opacity of the ArcGISMapImageSublayer's symbol fill.
     * 
     * @param opacity
     *            Opacity, between 0 and 1.
     */
    public void setOpacity(float opacity) {
        // Both ends are included: 0 and 1 pass, while 1.5 or -0.1 are rejected.
        Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
        mCoreArcGISMapImageSublayer.setOpacity(opacity);
    }

    /**
     * Sets whether the ArcGISMapImageSublayer's symbols are scaled with the map.
     * 
     * @param scaleSymbols
     *            Whether symbols should scale.
     */
    public void setScaleSymbols(boolean scaleSymbols) {
        mCoreArcGISMapImageSublayer.setScaleSymbols(scaleSymbols);
    }

    /**
     * Sets the maximum scale of the ArcGISMapImageSublayer.
     * 
     * @param maxScale
     *            Scale.
     */
    public void setMaxScale(double maxScale) {
        // No range or ordering check against the minimum scale is made here.
        mCoreArcGISMapImageSublayer.setMaxScale(maxScale);
    }

    /**
     * Sets the minimum scale of the ArcGISMapImageSublayer.
     * 
     * @param minScale
     *            Scale.
     */
    public void setMinScale(double minScale) {
        mCoreArcGISMapImageSublayer.setMinScale(minScale);
    }

    /**
     * Sets whether labels are enabled for the ArcGISMapImageSublayer.
     * 
     * @param enableLabels
     *            Whether labels should be enabled.
     */
    public void setLabelsEnabled(boolean enableLabels) {
        mCoreArcGISMapImageSublayer.setLabelsEnabled(enableLabels);
    }

    /**
     * Sets definition expression to filter elements from an ArcGISMapImageSublayer.
     * 
     * @param expression
     *            Definition expression.
     */
    public void setDefinitionExpression(String expression) {
        mCoreArcGISMapImageSublayer.setDefinitionExpression(expression);
    }

    /**
     * Gets the source layer that composes the ArcGISMapImageSublayer.
     * 
     * @return Sublayer source.
     */
    public SublayerSource getSource() {
        if (mSublayerSource == null) {
            // Wrapped from the core source only once; later calls reuse the cached wrapper.
            mSublayerSource = EnumConverter.convertToSublayerSource(mCoreArcGISMapImageSublayer.getSource());
        }
        return mSublayerSource;
    }

    private ArcGISMapImageSublayer(CoreArcGISMapImageSublayer internalObj, boolean addToCache) {
        super(internalObj);
        mCoreArcGISMapImageSublayer = internalObj;
        if (addToCache) {
            WRAPPER_CACHE.put(this, mCoreArcGISMapImageSublayer);
        }
    }

    private static CoreArcGISMapImageSublayer createCoreSublayer(int id) {
        // Runs before the core sublayer is created, because the constructor call must come first.
        Preconditions.checkNotNegative(id, "id");
        return new CoreArcGISMapImageSublayer(id);
    }

    private static CoreArcGISMapImageSublayer createCoreSublayerFromSource(int id, SublayerSource sublayerSource) {
        Preconditions.checkNotNegative(id, "id");
        // Both arguments are checked before the core sublayer is built from the source's internal
        // object.
        Preconditions.checkNotNull(sublayerSource, "sublayerSource");
        return new CoreArcGISMapImageSublayer(id, sublayerSource.getInternal());
    }

    /**
     * Gets the CoreObject that backs this ArcGISMapImageSublayer.
     * 
     * @return Internal CoreObject that represents this sublayer.
     */
    @Override
    public CoreArcGISMapImageSublayer getInternal() {
        return mCoreArcGISMapImageSublayer;
    }

    /**
     * Sets the name for the ArcGISMapImageSublayer.
     * 
     * @param name
     *            Display name.
     */
    public void setName(String name) {
        mCoreArcGISMapImageSublayer.setName(name);
    }

    /**
     * Copies the ArcGISMapImageSublayer, including its credential and request configuration.
     * 
     * @return A copy of the ArcGISMapImageSublayer.
     */
    @Override
    public ArcGISMapImageSublayer copy() {
        // super.copyTo adds the credential and request configuration, which the core copy does not
        // hold.
        ArcGISMapImageSublayer copy = createFromInternal((CoreArcGISMapImageSublayer) mCoreArcGISMapImageSublayer.copy());
        super.copyTo(copy);
        return copy;
    }

    /**
     * Gets the list of labeling definitions defined for the sublayer. Changes to the list are passed on to the
     * underlying sublayer.
     * 
     * @return Label definitions.
     */
    public List<LabelDefinition> getLabelDefinitions() {
        if (mLabelDefinitions == null) {
            // Wraps the core sublayer's label definition list; edits to it are pushed back to the
            // core.
            mLabelDefinitions = new CoreNotifyingList<LabelDefinition>(mCoreArcGISMapImageSublayer.getLabelDefinitions()) {

                @Override
                public void onChanged() {
                    // Every change sends the whole internal list back to the core sublayer, not
                    // just the changed entry. The field is assigned before the list is returned,
                    // so it is set by the time any change arrives.
                    mCoreArcGISMapImageSublayer.setLabelDefinitions(mLabelDefinitions.getInternal());
                }
            };
        }
        return mLabelDefinitions;
    }
}
