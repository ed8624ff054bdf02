package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewImpl;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewSkin;
import com.esri.arcgisruntime.internal.mapping.view.RenderingContext;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.util.NonNullableObjectProperty;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.SelectionProperties;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

import java.lang.ref.Cleaner;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Base class for views that display geographic data.
 */
public abstract class GeoView extends Control {

    /**
     * Subclasses must assign this before the skin is created or any delegating method runs. The
     * constructor leaves it null, and almost every public method dereferences it.
     */
    protected GeoViewImpl mGeoViewImpl;

    /**
     * This is shared with the skin, which receives it in createDefaultSkin. It is disposed only
     * through GeoViewResources.
     */
    private final RenderingContext mContext;
    private final SimpleBooleanProperty mAttributionTextVisibleProperty = new SimpleBooleanProperty(true);
    private final SimpleBooleanProperty mEnableMouseZoomProperty = new SimpleBooleanProperty(true);
    private final SimpleBooleanProperty mEnableMousePanProperty = new SimpleBooleanProperty(true);
    private final SimpleBooleanProperty mEnableKeyboardNavigationProperty = new SimpleBooleanProperty(true);
    private final SimpleBooleanProperty mEnableTouchZoomProperty = new SimpleBooleanProperty(true);
    private final SimpleBooleanProperty mEnableTouchPanProperty = new SimpleBooleanProperty(true);
    /**
     * Touch rotation starts disabled, while every other mouse, keyboard and touch gesture starts
     * enabled.
     */
    private final SimpleBooleanProperty mEnableTouchRotateProperty = new SimpleBooleanProperty(false);
    /**
     * The insets start empty, so nothing is treated as obscured until a caller sets them.
     */
    private final SimpleObjectProperty<Insets> mViewInsetsProperty = new SimpleObjectProperty<>(Insets.EMPTY);
    private ObjectProperty<ViewLabelProperties> mLabelingProperty;

    private ReadOnlyObjectWrapper<SelectionProperties> mSelectionPropertiesProperty;

    /**
     * Subclasses assign this. Until they do, getCallout returns null.
     */
    protected Callout mCallout;
    private InteractionListener mInteractionListener;

    private final SimpleDoubleProperty mAttributionTopProperty = new SimpleDoubleProperty();

    /**
     * This guards dispose so that its teardown runs once even with concurrent callers.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * A single static Cleaner and its one thread serve every GeoView instance rather than one
     * thread per view.
     */
    private static final Cleaner sCleaner = Cleaner.create();
    private final Cleaner.Cleanable mCleanable;

    /**
     * Creates a GeoView.
     */
    protected GeoView(CoreGeoView coreGeoView) {
        mContext = new RenderingContext(coreGeoView);
        // The cleaning action captures only the core view and rendering context, never this
        // GeoView, and GeoViewResources is a static class for the same reason. If the action
        // referenced the view, the view could never become phantom reachable, and the Cleaner
        // would never release the native resources.
        mCleanable = sCleaner.register(this, new GeoViewResources(coreGeoView, mContext));
    }

    /**
     * Create the default skin for this GeoView.
     */
    @Override
    protected Skin<?> createDefaultSkin() {
        var skin = new GeoViewSkin(this, mGeoViewImpl.getInternal(), mGeoViewImpl, mContext);
        // The attribution top reads 0 until a skin exists. Binding again on a later skin replaces
        // the earlier binding, because a JavaFX property holds only one binding.
        mAttributionTopProperty.bind(skin.attributionTopProperty());
        return skin;
    }

    /**
     * The y position, in pixels, of the top of the attribution panel.
     *
     * @return A ReadOnlyDoubleProperty.
     */
    public ReadOnlyDoubleProperty attributionTopProperty() {
        return mAttributionTopProperty;
    }

    /**
     * The y position, in pixels, of the top of the attribution panel.
     *
     * @return The y position, in pixels, of the top of the attribution panel.
     */
    public double getAttributionTop() {
        return mAttributionTopProperty.doubleValue();
    }

    /**
     * The {@link com.esri.arcgisruntime.geometry.SpatialReference} property represents the spatial reference of the
     * display coordinate system.
     *
     * @return A ReadOnlyObjectProperty.
     */
    public ReadOnlyObjectProperty<SpatialReference> spatialReferenceProperty() {
        // The wrapper is created on first request and seeded with the current value. From then on,
        // getters read the wrapper instead of asking the implementation.
        if (mGeoViewImpl.mSpatialReferenceProperty == null) {
            mGeoViewImpl.mSpatialReferenceProperty = new ReadOnlyObjectWrapper<>(getSpatialReference());
        }
        return mGeoViewImpl.mSpatialReferenceProperty.getReadOnlyProperty();
    }

    /**
     * Returns the spatial reference of the display coordinate system.
     */
    public abstract SpatialReference getSpatialReference();

    /**
     * The {@link DrawStatus} property indicates whether all the layers in the GeoView are completely drawn.
     *
     * @return A ReadOnlyObjectProperty.
     */
    public ReadOnlyObjectProperty<DrawStatus> drawStatusProperty() {
        if (mGeoViewImpl.mDrawStatusProperty == null) {
            mGeoViewImpl.mDrawStatusProperty = new ReadOnlyObjectWrapper<>(mGeoViewImpl.getDrawStatus());
        }
        return mGeoViewImpl.mDrawStatusProperty.getReadOnlyProperty();
    }

    /**
     * Returns the {@link DrawStatus}.
     */
    public DrawStatus getDrawStatus() {
        // Once drawStatusProperty has been requested, the cached wrapper value is answered. Before
        // that, the implementation is queried directly.
        return mGeoViewImpl.mDrawStatusProperty == null ?
                mGeoViewImpl.getDrawStatus() :
                mGeoViewImpl.mDrawStatusProperty.get();
    }

    /**
     * The navigating property represents the view's navigation state. When the view is navigating, its value is true.
     * It is false when navigation finishes.
     *
     * @return A ReadOnlyBooleanProperty.
     */
    public ReadOnlyBooleanProperty navigatingProperty() {
        if (mGeoViewImpl.mNavigatingProperty == null) {
            mGeoViewImpl.mNavigatingProperty = new ReadOnlyBooleanWrapper(mGeoViewImpl.isNavigating());
        }
        return mGeoViewImpl.mNavigatingProperty.getReadOnlyProperty();
    }

    /**
     * Returns true if the GeoView is currently navigating to a new viewpoint, or false otherwise.
     */
    public boolean isNavigating() {
        // This reads the wrapper when it exists, otherwise the implementation, as in
        // getDrawStatus.
        return mGeoViewImpl.mNavigatingProperty == null ? mGeoViewImpl.isNavigating() : mGeoViewImpl.mNavigatingProperty.get();
    }

    /**
     * For MapView, returns true if wrap around functionality is enabled, or false otherwise.
     */
    public boolean isWrapAroundEnabled() {
        return mGeoViewImpl.isWrapAroundEnabled();
    }

    /**
     * Sets the viewpoint for this GeoView.
     */
    public void setViewpoint(Viewpoint viewpoint) {
        mGeoViewImpl.setViewpoint(viewpoint);
    }

    /**
     * Returns the current viewpoint of this GeoView.
     */
    public Viewpoint getCurrentViewpoint(Viewpoint.Type viewpointType) {
        return mGeoViewImpl.getCurrentViewpoint(viewpointType);
    }

    /**
     * Sets the current viewpoint for this GeoView. The change is animated.
     */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
        return mGeoViewImpl.setViewpointAsync(viewpoint);
    }

    /**
     * Sets the current viewpoint for this GeoView. The change in viewpoint is animated with the given duration.
     *
     * @param durationSeconds  Desired length of animation, in seconds.
     */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
        return mGeoViewImpl.setViewpointAsync(viewpoint, durationSeconds);
    }

    /**
     * Returns the view state for a layer in this GeoView.
     *
     * @param layer the layer to fetch view state for
     * @return LayerViewState the view state of the layer
     */
    public LayerViewState getViewStateForLayer(Layer layer) {
        // The layer is checked here so that null fails fast with the name "layer" instead of
        // deeper in the implementation.
        Preconditions.checkNotNull(layer, "layer");

        return mGeoViewImpl.getViewStateForLayer(layer);
    }

    /**
     * Adds a draw status changed listener.
     *
     * @param listener Listener to be added.
     * @deprecated
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
        mGeoViewImpl.addDrawStatusChangedListener(listener);
    }

    /**
     * Removes a draw status changed listener.
     *
     * @param listener Listener to remove.
     * @return Whether the listener was successfully removed.
     * @deprecated
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
        return mGeoViewImpl.removeDrawStatusChangedListener(listener);
    }

    /**
     * Adds a spatial reference changed listener.
     *
     * @param listener Listener to be added.
     * @deprecated
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public void addSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
        mGeoViewImpl.addSpatialReferenceChangedListener(listener);
    }

    /**
     * Removes a spatial reference changed listener.
     *
     * @param listener Listener to remove.
     * @return Whether the listener was successfully removed.
     * @deprecated
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public boolean removeSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
        return mGeoViewImpl.removeSpatialReferenceChangedListener(listener);
    }

    /**
     * Adds a listener for navigation changes.
     *
     * @param listener listener to be added
     * @deprecated
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public void addNavigationChangedListener(NavigationChangedListener listener) {
        mGeoViewImpl.addNavigationChangedListener(listener);
    }

    /**
     * Removes a listener for navigation changes.
     *
     * @param listener listener to be removed
     * @return Whether the listener was successfully removed.
     * @deprecated
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public boolean removeNavigationChangedListener(NavigationChangedListener listener) {
        return mGeoViewImpl.removeNavigationChangedListener(listener);
    }

    /**
     * Adds listener for LayerViewState changes.
     *
     * @param listener listener to be added
     */
    public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
        mGeoViewImpl.addLayerViewStateChangedListener(listener);
    }

    /**
     * Removes a listener for LayerViewState changes.
     *
     * @param listener listener to be removed
     * @return Whether the listener was successfully removed.
     */
    public boolean removeLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
        return mGeoViewImpl.removeLayerViewStateChangedListener(listener);
    }

    /**
     * Adds a viewpoint changed listener. The listener is called when the viewpoint changes.
     *
     * @param listener Listener to be added.
     */
    public void addViewpointChangedListener(ViewpointChangedListener listener) {
        mGeoViewImpl.addViewpointChangedListener(listener);
    }

    /**
     * Removes a viewpoint changed listener.
     *
     * @param listener Listener to remove.
     * @return Whether the listener was successfully removed.
     */
    public boolean removeViewpointChangedListener(ViewpointChangedListener listener) {
        return mGeoViewImpl.removeViewpointChangedListener(listener);
    }

    /**
     * Returns whether the GeoView is resizable by JavaFX layout size.
     * 
     * @return Returns whether the GeoView is resizable.
     */
    public boolean isResizable() {
        // This always returns true, so JavaFX layout may stretch the view to any size its parent
        // gives.
        return true;
    }

    /**
     * Returns the GraphicsOverlay collection for this GeoView.
     *
     * @return The GraphicsOverlay collection.
     */
    public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
        return mGeoViewImpl.getGraphicsOverlays();
    }

    /**
     * Identify graphics in the provided graphics overlay at the given screen coordinates.
     *
     * @param graphicsOverlay The graphics overlay to identify graphics on.
     * @param screenPoint     The screen coordinate point in pixels.
     * @param tolerance       The distance from screenPoint in pixels within which elements are included in the
     *                        result.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @param maximumResults   The maximum number of graphics to return.
     * @return An IdentifyGraphicsOverlayResult.
     */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
            Point2D screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        // The null check comes first because getAdjustedScreenPoint dereferences the point. The
        // point is converted from control coordinates to view coordinates, which accounts for
        // insets and orientation, before the identify call. The remaining arguments are passed on
        // unchecked.
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl
                .identifyGraphicsOverlayAsync(graphicsOverlay, getAdjustedScreenPoint(screenPoint), tolerance,
                        returnPopupsOnly, maximumResults);
    }

    /**
     * Identify graphics in the provided graphics overlay at the given screen coordinates.
     *
     * @param graphicsOverlay The graphics overlay to identify graphics on.
     * @param screenPoint     The screen coordinate point in pixels.
     * @param tolerance       The distance from screenPoint in pixels within which elements are included in the
     *                        result.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @return An IdentifyGraphicsOverlayResult.
     */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
            Point2D screenPoint, double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl
                .identifyGraphicsOverlayAsync(graphicsOverlay, getAdjustedScreenPoint(screenPoint), tolerance,
                        returnPopupsOnly);
    }

    /**
     * Identify graphics in all graphics overlays at the given screen coordinates.
     *
     * @param screenPoint     The screen coordinate point in pixels.
     * @param tolerance       The distance from screenPoint in pixels within which elements are included in the
     *                        result.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @param maximumResults   The maximum number of graphics to return per graphics overlay.
     * @return A list of IdentifyGraphicsOverlayResult objects.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(Point2D screenPoint,
            double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl
                .identifyGraphicsOverlaysAsync(getAdjustedScreenPoint(screenPoint), tolerance, returnPopupsOnly,
                        maximumResults);
    }

    /**
     * Identify graphics in all graphics overlays at the given screen coordinates.
     *
     * @param screenPoint     The screen coordinate point in pixels.
     * @param tolerance       The distance from screenPoint in pixels within which elements are included in the
     *                        result.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @return A list of IdentifyGraphicsOverlayResult objects.
     */
    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(Point2D screenPoint,
            double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl
                .identifyGraphicsOverlaysAsync(getAdjustedScreenPoint(screenPoint), tolerance, returnPopupsOnly);
    }

    /**
     * Identify a layer at the given screen coordinates.
     *
     * @param layer           The layer to identify.
     * @param screenPoint     The screen coordinate point.
     * @param tolerance       The distance from screenPoint within which elements are included.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @return An IdentifyLayerResult.
     */
    public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, Point2D screenPoint,
            double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl.identifyLayerAsync(layer, getAdjustedScreenPoint(screenPoint), tolerance, returnPopupsOnly);
    }

    /**
     * Identify a layer at the given screen coordinates.
     *
     * @param layer           The layer to identify.
     * @param screenPoint     The screen coordinate point.
     * @param tolerance       The distance from screenPoint within which elements are included.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @param maximumResults   The number of elements to return.
     * @return An IdentifyLayerResult.
     */
    public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, Point2D screenPoint,
            double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl
                .identifyLayerAsync(layer, getAdjustedScreenPoint(screenPoint), tolerance, returnPopupsOnly,
                        maximumResults);
    }

    /**
     * Identify layers at the given screen coordinates.
     *
     * @param screenPoint      The screen coordinate point.
     * @param tolerance        The distance from screenPoint within which elements are included.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @return A list of IdentifyLayerResult objects.
     */
    public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(Point2D screenPoint,
            double tolerance, boolean returnPopupsOnly) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl.identifyLayersAsync(getAdjustedScreenPoint(screenPoint), tolerance, returnPopupsOnly);
    }

    /**
     * Identify layers at the given screen coordinates.
     *
     * @param screenPoint      The screen coordinate point.
     * @param tolerance        The distance from screenPoint within which elements are included.
     * @param returnPopupsOnly If true, then only popups are included in the result.
     * @param maximumResults   The number of elements to return per layer.
     * @return A list of IdentifyLayerResult objects.
     */
    public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(Point2D screenPoint,
            double tolerance, boolean returnPopupsOnly, int maximumResults) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");
        return mGeoViewImpl
                .identifyLayersAsync(getAdjustedScreenPoint(screenPoint), tolerance, returnPopupsOnly, maximumResults);
    }

    /**
     * Returns an image of the current visible view.
     *
     * @return An Image.
     */
    public ListenableFuture<Image> exportImageAsync() {
        var coreTask = mGeoViewImpl.exportImageAsync();

        return new CoreTaskListenableFuture<>(coreTask) {
            @Override
            protected Image convertElement(CoreElement element) {
                var coreImage = element.getValueAsImage();
                Image image = null;
                // The core image is disposed in every case, including when conversion throws. If
                // it throws, the exception reaches the future and nothing is returned.
                try {
                    image = ImageConverter.toJavaFxImage(coreImage);
                } finally {
                    coreImage.dispose();
                }
                return image;
            }
        };
    }

    /**
     * Sets the TimeExtent property of the GeoView, which is used to display data in a time-aware dataset.
     *
     * @param timeExtent A TimeExtent defined by a start and end time
     */
    public void setTimeExtent(TimeExtent timeExtent) {
        mGeoViewImpl.setTimeExtent(timeExtent);
    }

    /**
     * Returns the TimeExtent of the GeoView, which is used to display data in a time-aware dataset.
     *
     * @return The TimeExtent of the GeoView
     */
    public TimeExtent getTimeExtent() {
        return mGeoViewImpl.getTimeExtent();
    }

    /**
     * The selection indicator properties.
     *
     * @return selectionPropertiesProperty
     */
    public ReadOnlyObjectProperty<SelectionProperties> selectionPropertiesProperty() {
        // This wrapper is held on this class, not on the implementation. It is seeded once with
        // the selection properties current at first request.
        if (mSelectionPropertiesProperty == null) {
            mSelectionPropertiesProperty = new ReadOnlyObjectWrapper(mGeoViewImpl.getSelectionProperties());
        }
        return mSelectionPropertiesProperty.getReadOnlyProperty();
    }

    /**
     * Return the selection indicator properties.
     *
     * @return the selection properties
     */
    public SelectionProperties getSelectionProperties() {
        // This reads the wrapper once selectionPropertiesProperty has been called, otherwise the
        // implementation.
        return mSelectionPropertiesProperty == null ? mGeoViewImpl.getSelectionProperties() :
                mSelectionPropertiesProperty.get();
    }

    public BooleanProperty enableMouseZoomProperty() {
        return mEnableMouseZoomProperty;
    }

    public void setEnableMouseZoom(boolean enable) {
        enableMouseZoomProperty().set(enable);
    }

    public boolean isEnableMouseZoom() {
        return enableMouseZoomProperty().get();
    }

    public BooleanProperty enableMousePanProperty() {
        return mEnableMousePanProperty;
    }

    public void setEnableMousePan(boolean enable) {
        enableMousePanProperty().set(enable);
    }

    public boolean isEnableMousePan() {
        return enableMousePanProperty().get();
    }

    public BooleanProperty enableKeyboardNavigationProperty() {
        return mEnableKeyboardNavigationProperty;
    }

    public void setEnableKeyboardNavigation(boolean enable) {
        enableKeyboardNavigationProperty().set(enable);
    }

    public boolean isEnableKeyboardNavigation() {
        return enableKeyboardNavigationProperty().get();
    }

    public BooleanProperty enableTouchPanProperty() {
        return mEnableTouchPanProperty;
    }

    public void setEnableTouchPan(boolean enable) {
        enableTouchPanProperty().set(enable);
    }

    public boolean isEnableTouchPan() {
        return enableTouchPanProperty().get();
    }

    public BooleanProperty enableTouchZoomProperty() {
        return mEnableTouchZoomProperty;
    }

    public void setEnableTouchZoom(boolean enable) {
        enableTouchZoomProperty().set(enable);
    }

    public boolean isEnableTouchZoom() {
        return enableTouchZoomProperty().get();
    }

    public BooleanProperty enableTouchRotateProperty() {
        return mEnableTouchRotateProperty;
    }

    public void setEnableTouchRotate(boolean enable) {
        enableTouchRotateProperty().set(enable);
    }

    public boolean isEnableTouchRotate() {
        return enableTouchRotateProperty().get();
    }

    public BooleanProperty attributionTextVisibleProperty() {
        return mAttributionTextVisibleProperty;
    }

    public boolean isAttributionTextVisible() {
        return mAttributionTextVisibleProperty.get();
    }

    public void setAttributionTextVisible(boolean visible) {
        mAttributionTextVisibleProperty.set(visible);
    }

    /**
     * Adds a listener for attribution text changes.
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public void addAttributionTextChangedListener(AttributionTextChangedListener listener) {
        mGeoViewImpl.addAttributionTextChangedListener(listener);
    }

    /**
     * Removes a listener which listens for attribution text changes.
     *
     * @param listener the listener to remove
     * @return true if the listener was successfully removed
     */
    @Deprecated(since = "200.0.0", forRemoval = true)
    public boolean removeAttributionTextChangedListener(AttributionTextChangedListener listener) {
        return mGeoViewImpl.removeAttributionTextChangedListener(listener);
    }

    /**
     * Adds listener for TimeExtent changes.
     *
     * @param listener listener to be added
     */
    public void addTimeExtentChangedListener(TimeExtentChangedListener listener) {
        mGeoViewImpl.addTimeExtentChangedListener(listener);
    }

    /**
     * Removes a listener for TimeExtent changes.
     *
     * @param listener listener to be removed
     * @return Whether the listener was successfully removed.
     */
    public boolean removeTimeExtentChangedListener(TimeExtentChangedListener listener) {
        return mGeoViewImpl.removeTimeExtentChangedListener(listener);
    }

    /**
     * The attribution text property provides attribution for all the layers in this GeoView.
     *
     * @return A ReadOnlyStringProperty.
     */
    public ReadOnlyStringProperty attributionTextProperty() {
        // This is created lazily and seeded with the current attribution text, like the other
        // read-only wrappers.
        if (mGeoViewImpl.mAttributionTextProperty == null) {
            mGeoViewImpl.mAttributionTextProperty = new ReadOnlyStringWrapper(mGeoViewImpl.getAttributionText());
        }
        return mGeoViewImpl.mAttributionTextProperty.getReadOnlyProperty();
    }

    /**
     * Returns the attribution text of this GeoView.
     * 
     * @return attributionText
     */
    public String getAttributionText() {
        // This reads the wrapper when it exists, otherwise the implementation.
        return mGeoViewImpl.mAttributionTextProperty == null ? mGeoViewImpl.getAttributionText() :
                mGeoViewImpl.mAttributionTextProperty.get();
    }

    public final Callout getCallout() {
        return mCallout;
    }

    /**
     * The insets property represents the area in pixels that is obscured beyond the border of the view.
     *
     * @return A ObjectProperty.
     */
    public ObjectProperty<Insets> viewInsetsProperty() {
        return mViewInsetsProperty;
    }

    /**
     * Returns whether insets will be valid on the GeoView's current nodeOrientation.
     *
     * @return Returns whether insets is valid on the GeoView's current nodeOrientation.
     */
    public boolean isViewInsetsValid() {
        // This always returns true, whatever the current node orientation.
        return true;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        // Only one listener is held at a time, and null is rejected before the current one is
        // touched.
        Preconditions.checkNotNull(interactionListener, "interactionListener");

        // Expect only one interaction listener
        if (mInteractionListener != null) {
            // The outgoing listener is notified before its handlers are overwritten below.
            mInteractionListener.onRemoved();
        }

        // Every mouse, key, touch, swipe and gesture handler is reassigned, so the previous
        // listener receives no further events. A handler left out here would keep routing to the
        // old listener.
        mInteractionListener = interactionListener;
        setOnMousePressed(mInteractionListener::onMousePressed);
        setOnMouseClicked(mInteractionListener::onMouseClicked);
        setOnMouseDragged(mInteractionListener::onMouseDragged);
        setOnMouseReleased(mInteractionListener::onMouseReleased);
        setOnMouseMoved(mInteractionListener::onMouseMoved);
        setOnMouseEntered(mInteractionListener::onMouseEntered);
        setOnMouseExited(mInteractionListener::onMouseExited);

        setOnKeyPressed(mInteractionListener::onKeyPressed);
        setOnKeyReleased(mInteractionListener::onKeyReleased);
        setOnKeyTyped(mInteractionListener::onKeyTyped);

        setOnTouchMoved(mInteractionListener::onTouchMoved);
        setOnTouchPressed(mInteractionListener::onTouchPressed);
        setOnTouchReleased(mInteractionListener::onTouchReleased);
        setOnTouchStationary(mInteractionListener::onTouchStationary);

        setOnSwipeDown(mInteractionListener::onSwipeDown);
        setOnSwipeLeft(mInteractionListener::onSwipeLeft);
        setOnSwipeRight(mInteractionListener::onSwipeRight);
        setOnSwipeUp(mInteractionListener::onSwipeUp);

        setOnZoom(mInteractionListener::onZoom);
        setOnRotate(mInteractionListener::onRotate);
        setOnScroll(mInteractionListener::onScroll);

        setOnRotationStarted(mInteractionListener::onRotationStarted);
        setOnRotationFinished(mInteractionListener::onRotationFinished);
        setOnScrollStarted(mInteractionListener::onScrollStarted);
        setOnScrollFinished(mInteractionListener::onScrollFinished);
        setOnZoomStarted(mInteractionListener::onZoomStarted);
        setOnZoomFinished(mInteractionListener::onZoomFinished);

        // This is called only after all handlers are wired, so the listener may rely on receiving
        // events from this point on.
        mInteractionListener.onAdded();
    }

    public InteractionListener getInteractionListener() {
        return mInteractionListener;
    }

    /**
     * Check the NodeOrientation and adjust the x value if node orientation is RTL
     */
    public double getXLeftToRight(double x) {
        // Here x is mirrored across the full width, with no insets involved. For example, a width
        // of 800 and x = 100 gives 700 in right-to-left orientation, and 100 unchanged in
        // left-to-right.
        return (getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT ? x : getWidth() - x);
    }

    public double getAdjustedX(double x) {
        var adjustedX = x;
        // The effective orientation is always resolved to LEFT_TO_RIGHT or RIGHT_TO_LEFT, so no
        // other case is expected.
        switch (getEffectiveNodeOrientation()) {
            case LEFT_TO_RIGHT:
                adjustedX -= getInsets().getLeft();
                break;
            case RIGHT_TO_LEFT:
                // In right-to-left orientation, x is measured from the inner right edge. For
                // example, width 800, right inset 20 and x = 100 gives 800 - 20 - 100 = 680.
                adjustedX = getWidth() - getInsets().getRight() - adjustedX;
                break;
        }
        return adjustedX;
    }

    public double getAdjustedY(double y) {
        // The top inset is removed. For example, with a top inset of 5, y = 50 gives 45.
        return y - getInsets().getTop();
    }

    double[] getAdjustedScreenPoint(Point2D screenPoint) {
        // The result is an {x, y} array in view coordinates. For example, with left inset 10 and
        // top inset 5 in left-to-right orientation, (100, 50) becomes {90, 45}.
        return new double[] { getAdjustedX(screenPoint.getX()), getAdjustedY(screenPoint.getY()) };
    }

    /**
     * This is the inverse of getAdjustedX, taking view x back to control x. In left-to-right
     * orientation, 90 with left inset 10 gives 100. The right-to-left formula is its own inverse:
     * 800 - 20 - 680 = 100.
     */
    double getLocalX(double x) {
        var localX = x;
        switch (getEffectiveNodeOrientation()) {
            case LEFT_TO_RIGHT:
                localX += getInsets().getLeft();
                break;
            case RIGHT_TO_LEFT:
                localX = getWidth() - getInsets().getRight() - localX;
                break;
        }
        return localX;
    }

    double getLocalY(double y) {
        // This is the inverse of getAdjustedY. For example, 45 with top inset 5 gives 50.
        return y + getInsets().getTop();
    }

    /**
     * Applies a bookmark, or a saved viewpoint, to this GeoView.
     *
     * @return a boolean indicating whether or not the operation was successful
     */
    public ListenableFuture<Boolean> setBookmarkAsync(Bookmark bookmark) {
        return mGeoViewImpl.setBookmarkAsync(bookmark);
    }

    /**
     * Gets the label rendering properties used by the GeoView.
     *
     * @return A ViewLabelProperties.
     */
    public ObjectProperty<ViewLabelProperties> labelingProperty() {
        // The property is seeded with the current labeling and forwards every set to the
        // implementation through setLabeling.
        if (mLabelingProperty == null) {
            mLabelingProperty = new NonNullableObjectProperty<>(mGeoViewImpl.getLabeling(), "labeling",
                    mGeoViewImpl::setLabeling);
        }
        return mLabelingProperty;
    }

    /**
     * Gets the label rendering properties used by the GeoView.
     *
     * @return returns the ViewLabelProperties of the GeoView
     */
    public ViewLabelProperties getLabeling() {
        return mLabelingProperty == null ? mGeoViewImpl.getLabeling() :
                mLabelingProperty.get();
    }

    /**
     * Sets the label rendering properties used by the GeoView.
     *
     * @param viewLabelProperties The ViewLabelProperties to set
     */
    public void setLabeling(ViewLabelProperties viewLabelProperties) {
        // Once the property exists, setting must go through it. Otherwise the property would hold
        // a stale value that getLabeling then returns.
        if (mLabelingProperty == null) {
            mGeoViewImpl.setLabeling(viewLabelProperties);
        } else {
            mLabelingProperty.set(viewLabelProperties);
        }
    }

    /**
     * Releases the resources held by this GeoView. Only the first call has an effect.
     */
    public void dispose() {
        // Only the first caller to flip the flag from false to true runs the teardown. Later or
        // concurrent calls do nothing, so dispose may be called more than once.
        if (mDisposed.compareAndSet(false,true)) {
            // The interaction listener is told first, then the implementation is disposed. Native
            // resources are freed last, so nothing above still uses them after they are gone.
            mInteractionListener.onRemoved();
            mGeoViewImpl.dispose();
            // This runs GeoViewResources right away and deregisters it from the Cleaner. A
            // Cleanable runs its action at most once, so the native resources are never released
            // twice: not by a second dispose and not by a later garbage collection.
            mCleanable.clean();
        }
    }
    
    /**
     * Consumes the key event if its key code is one of the valid keys.
     *
     * @return whether the key event is consumed
     */
    protected static boolean consumeKeyEvent(KeyEvent keyEvent, List<KeyCode> validKeys) {
        // findFirst makes duplicate key codes in the list harmless. An empty list consumes
        // nothing.
        validKeys.stream()
                 .filter(keyCode -> keyCode == keyEvent.getCode())
                 .findFirst()
                 .ifPresent(keyCode -> keyEvent.consume());

        // This also returns true when the event was already consumed before the call, even if its
        // key is not in the list.
        return keyEvent.isConsumed();
    }

    /**
     * Disposes the rendering context and the core view when the GeoView is cleaned.
     */
    private static class GeoViewResources implements Runnable {
        /**
         * These run on the Cleaner's thread when the GeoView is collected without dispose, or on
         * the caller's thread from dispose.
         */
        private final CoreGeoView mCoreGeoView;
        private final RenderingContext mRenderingContext;

        public GeoViewResources(CoreGeoView coreGeoView, RenderingContext renderingContext) {
            mCoreGeoView = coreGeoView;
            mRenderingContext = renderingContext;
        }

        @Override
        public void run() {
            // The rendering context was built from the core view in the constructor, so it is
            // released before the core view it depends on.
            mRenderingContext.dispose();
            mCoreGeoView.dispose();
        }
    }
}
