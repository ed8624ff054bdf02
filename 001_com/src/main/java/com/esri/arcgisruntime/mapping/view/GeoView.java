package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewDelegate;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.SelectionProperties;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.EnumSet;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.control.Control;
import javafx.scene.image.Image;
import javafx.stage.Screen;

/**
 * The base class for all JavaFx map, scene and geo-aware view components.
 */
public abstract class GeoView extends Control {

  /**
   * An implementation which this class delegates to.
   */
  protected GeoViewDelegate mGeoViewImpl;

  private final SimpleBooleanProperty mAttributionTextVisibleProperty = new SimpleBooleanProperty(true);
  private final SimpleBooleanProperty mEnableMouseZoomProperty = new SimpleBooleanProperty(true);
  private final SimpleBooleanProperty mEnableMousePanProperty = new SimpleBooleanProperty(true);
  private final SimpleBooleanProperty mEnableKeyboardNavigationProperty = new SimpleBooleanProperty(true);

  private final SimpleBooleanProperty mEnableTouchZoomProperty = new SimpleBooleanProperty(true);
  private final SimpleBooleanProperty mEnableTouchPanProperty = new SimpleBooleanProperty(true);
  /**
   * Touch rotation is the only input flag that starts disabled. It stays off until set to true.
   */
  private final SimpleBooleanProperty mEnableTouchRotateProperty = new SimpleBooleanProperty(false);
  /**
   * Insets.EMPTY means no part of the view is excluded by default. isViewInsetsValid() returns
   * true whatever this property holds.
   */
  private final SimpleObjectProperty<Insets> mViewInsetsProperty = new SimpleObjectProperty<>(Insets.EMPTY);

  //the callout for this geoview.
  protected Callout mCallout;

  //listener invoked on every mouse, keyboard and touch event.
  private InteractionListener mInteractionListener;

  /**
   * Constructor
   */
  protected GeoView() {
    // Neither mGeoViewImpl nor mCallout is assigned here. A subclass must set mGeoViewImpl before
    // any delegating method is called, because those methods dereference it directly. getCallout()
    // returns null until mCallout is set.
    super();
  }

  /**
   * Returns a read-only property for the attribution text top position.
   * @return a read-only property for the attribution text top position
   */
  public abstract ReadOnlyDoubleProperty attributionTopProperty();

  /**
   * Gets the 'top' position of the attribution text.
   * @return the attribution top
   */
  public abstract double getAttributionTop();

  /**
   * Returns the spatial reference of this geo view.
   *
   * @return spatial reference of this geo view
   */
  public abstract SpatialReference getSpatialReference();

  /**
   * Returns the draw status of this geo view.
   *
   * @return draw status for this geo view
   */
  public DrawStatus getDrawStatus() {
    // The delegate answers all state queries below. This class keeps no copy of draw status,
    // navigation state, viewpoint or listeners.
    return mGeoViewImpl.getDrawStatus();
  }

  /**
   * Always returns false.
   *
   * @return false
   */
  @Deprecated
  public boolean isLogoVisible() {return false;}

  /**
   * Has no effect.
   *
   * @param visible ignored
   */
  @Deprecated
  public void setLogoVisible(boolean visible) {}

  /**
   * Returns true if this geo view is navigating, or false if not.
   *
   * @return isNavigating
   */
  public boolean isNavigating() {
    return mGeoViewImpl.isNavigating();
  }

  /**
   * Returns true if the map can wrap the view space around the globe, false otherwise.
   *
   * @return true if wrap around is enabled
   */
  public boolean isWrapAroundEnabled() {
    return mGeoViewImpl.isWrapAroundEnabled();
  }

  /**
   * Sets the viewpoint of this geo view to the provided viewpoint.
   *
   * @param viewpoint viewpoint of this geo view
   */
  public void setViewpoint(Viewpoint viewpoint) {
    mGeoViewImpl.setViewpoint(viewpoint);
  }

  /**
   * Returns the current viewpoint of this geo view as the desired type.
   *
   * @param viewpointType the desired viewpoint type
   * @return viewpoint the viewpoint of this geo view
   */
  public Viewpoint getCurrentViewpoint(Viewpoint.Type viewpointType) {
    return mGeoViewImpl.getViewpoint(viewpointType);
  }

  /**
   * Sets the viewpoint to the provided viewpoint as an animation.
   *
   * @param viewpoint viewpoint of this geo view
   * @return a future of the result
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    return mGeoViewImpl.setViewpointAsync(viewpoint);
  }

  /**
   * Sets the viewpoint to the provided viewpoint as an animation. The animation duration is specified in seconds.
   *
   * @param viewpoint viewpoint of this geo view
   * @param durationSeconds duration in seconds of the animation
   * @return a future of the result
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
    // durationSeconds is a float in seconds, so 2.5f asks for two and a half seconds. The
    // single-argument overload leaves the duration to the delegate.
    return mGeoViewImpl.setViewpointAsyncWithDuration(viewpoint, durationSeconds);
  }

  /**
   * Returns the state information for the layer view.
   *
   * @param layer to get LayerViewState for
   *
   * @return state of the layer view
   */
  public EnumSet<LayerViewStatus> getLayerViewState(Layer layer) {
    // The result is a set because a layer view can carry several status flags at once.
    return mGeoViewImpl.getLayerViewStatus(layer);
  }

  /**
   * Adds a DrawStatusChangedListener listener to this geo view to observe drawing status.
   *
   * @param listener listener to add to this geo view
   */
  public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
    // The delegate holds all listener registrations. This class keeps no list of its own.
    mGeoViewImpl.addDrawStatusChangedListener(listener);
  }

  /**
   * Removes a DrawStatusChangedListener listener from this geo view.
   *
   * @param listener to remove from this geo view
   *
   * @return true if successfully removed, false otherwise
   */
  public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
    return mGeoViewImpl.removeDrawStatusChangedListener(listener);
  }

  /**
   * Adds a SpatialReferenceChangedListener listener to this geo view to observe changes to the
   * spatial reference of this geo view.
   *
   * @param listener listener to add
   */
  public void addSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
    mGeoViewImpl.addSpatialReferenceChangedListener(listener);
  }

  /**
   * Removes a SpatialReferenceChangedListener listener from this geo view.
   *
   * @param listener listener to remove
   *
   * @return true if successfully removed.
   */
  public boolean removeSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
    return mGeoViewImpl.removeSpatialReferenceChangedListener(listener);
  }

  /**
   * Adds a NavigationChangedListener listener to this geo view to monitor changes to the
   * navigation state of this geo view.
   *
   * @param listener listener to add
   */
  public void addNavigationChangedListener(NavigationChangedListener listener) {
    mGeoViewImpl.addNavigationChangedListener(listener);
  }

  /**
   * Removes NavigationChangedListener listener from this geo view.
   *
   * @param listener listener to remove
   *
   * @return true if successfully removed.
   */
  public boolean removeNavigationChangedListener(NavigationChangedListener listener) {
    return mGeoViewImpl.removeNavigationChangedListener(listener);
  }

  /**
   * Adds a LayerViewStateChangedListener listener to this geo view to observe changes to the LayerViewState
   * of this geo view.
   *
   * @param listener listener to add to this geo view
   */
  public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
    mGeoViewImpl.addLayerViewStateChangedListener(listener);
  }

  /**
   * Removes a LayerViewStateChangedListener listener from this geo view.
   *
   * @param listener listener to remove
   *
   * @return true if successfully removed, false otherwise
   */
  public boolean removeLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
    return mGeoViewImpl.removeLayerViewStateChangedListener(listener);
  }

  /**
   * Adds a ViewpointChangedListener listener to this geo view. The listener will receive notifications when the
   * viewpoint of this geo view changes.
   *
   * @param listener to add to this geo view.
   */
  public void addViewpointChangedListener(ViewpointChangedListener listener) {
    mGeoViewImpl.addViewpointChangedListener(listener);
  }

  /**
   * Removes a ViewpointChangedListener listener from this geo view.
   *
   * @param listener listener to remove from this geo view
   *
   * @return true if successfully removed, false otherwise
   */
  public boolean removeViewpointChangedListener(ViewpointChangedListener listener) {
    return mGeoViewImpl.removeViewpointChangedListener(listener);
  }

  @Override
  public boolean isResizable() {
    // Returning true lets parent layout panes size this view to whatever space they allot.
    return true;
  }

  /**
   * The GraphicsOverlays associated with the GeoView.
   *
   * @return live list of graphics overlays
   */
  public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
    return mGeoViewImpl.getGraphicsOverlays();
  }

  /**
   * Identifies the specified graphics overlay at the specified screen location. The specified tolerance is the
   * distance threshold in screen coordinates from the specified screen location that graphics will be selected.
   *
   * @param graphicsOverlay the graphics overlay to identify graphics in
   * @param screenPoint   the location in screen coordinates of the identified graphics
   * @param tolerance     the distance threshold in screen coordinates from the passed in screen location the results are
   *                      from
   * @param returnPopupsOnly if true only popups are returned with the results of the call, otherwise all graphics are
   *                      returned
   * @param maximumResults the maximum number of graphics to return as selected by the identify operation
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      Point2D screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {

    // The screen point is unpacked into an {x, y} array in screen coordinates, so (120.5, 40)
    // becomes {120.5, 40}. A null point is rejected first because getX() would otherwise be called
    // on it.
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return mGeoViewImpl.identifyGraphicsOverlay(graphicsOverlay, new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly, maximumResults);
  }

  /**
   * Identifies the specified graphics overlay at the specified screen location. The specified tolerance is the
   * distance threshold in screen coordinates from the specified screen location that graphics will be selected.
   *
   * @param graphicsOverlay the graphics overlay to identify graphics in
   * @param screenPoint   the location in screen coordinates of the identified graphics
   * @param tolerance     the distance threshold in screen coordinates from the passed in screen location the results are
   *                      from
   * @param returnPopupsOnly if true only popups are returned with the results of the call, otherwise all graphics are
   *                      returned
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      Point2D screenPoint, double tolerance, boolean returnPopupsOnly) {

    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // Without maximumResults, the delegate's own overload decides how many results come back.
    return mGeoViewImpl.identifyGraphicsOverlay(graphicsOverlay, new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly);
  }

  /**
   * Identifies the graphics overlays at the specified screen location. The specified tolerance is the distance
   * threshold in screen coordinates from the specified screen location that graphics will be selected.
   *
   * @param screenPoint   the location in screen coordinates of the identified graphics
   * @param tolerance     the distance threshold in screen coordinates from the passed in screen location the results are
   *                      from
   * @param returnPopupsOnly if true only popups are returned with the results of the call, otherwise all graphics are
   *                      returned
   * @param maximumResults the maximum number of graphics to return as selected by the identify operation
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
      Point2D screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // This uses the same point conversion as the single-overlay form but searches every overlay,
    // so the future holds a list rather than one result.
    return mGeoViewImpl.identifyGraphicsOverlays(new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly, maximumResults);
  }

  /**
   * Identifies the graphics overlays at the specified screen location. The specified tolerance is the distance
   * threshold in screen coordinates from the specified screen location that graphics will be selected.
   *
   * @param screenPoint   the screen location the graphics are identified from
   * @param tolerance     the distance threshold in screen coordinates from the passed in screen location the graphics
   *                      are from
   * @param returnPopupsOnly if true only popups are returned with the results of the call, otherwise all graphics are
   *                      returned
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
      Point2D screenPoint, double tolerance, boolean returnPopupsOnly) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return mGeoViewImpl.identifyGraphicsOverlays(new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly);
  }

  /**
   * Identifies the specified layer at the specified screen location. The specified tolerance is the
   * distance threshold in screen coordinates from the specified screen location that geoElements will be selected.
   *
   * @param layer           the layer to identify geoElements in
   * @param screenPoint     the location in screen coordinates of the identified geoElements
   * @param tolerance       the distance threshold in screen coordinates from the passed in screen location the
   *                        geoElements are from
   * @param returnPopupsOnly if true only popups are returned with the results of the call
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, Point2D screenPoint,
      double tolerance, boolean returnPopupsOnly) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // The layer goes to the delegate as is. Only the screen point is checked and converted.
    return mGeoViewImpl.identifyLayer(layer, new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly);
  }

  /**
   * Identifies the specified layer at the specified screen location. The specified tolerance is the
   * distance threshold in screen coordinates from the specified screen location that geoElements will be selected.
   *
   * @param layer           the layer to identify geoElements in
   * @param screenPoint     the location in screen coordinates of the identified geoElements
   * @param tolerance       the distance threshold in screen coordinates from the passed in screen location the
   *                        geoElements are from
   * @param returnPopupsOnly if true only popups are returned with the results of the call
   * @param maximumResults  the maximum number of geoElements to return as selected by the identify operation
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, Point2D screenPoint, double tolerance,
      boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return mGeoViewImpl.identifyLayer(layer, new double[] { screenPoint.getX(), screenPoint
        .getY() }, tolerance, returnPopupsOnly, maximumResults);
  }

  /**
   * Identifies the layers at the specified screen location. The specified tolerance is the
   * distance threshold in screen coordinates from the specified screen location that geoElements will be selected.
   *
   * @param screenPoint     the screen location the geoElements are identified from
   * @param tolerance       the distance threshold in screen coordinates from the passed in screen location the
   *                        geoElements are from
   * @param returnPopupsOnly if true only popups are returned with the results of the call
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(Point2D screenPoint, double tolerance,
      boolean returnPopupsOnly) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return mGeoViewImpl.identifyLayers(new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly);
  }

  /**
   * Identifies the layers at the specified screen location. The specified tolerance is the
   * distance threshold in screen coordinates from the specified screen location that geoElements will be selected.
   *
   * @param screenPoint     the screen location the geoElements are identified from
   * @param tolerance       the distance threshold in screen coordinates from the passed in screen location the
   *                        geoElements are from
   * @param returnPopupsOnly if true only popups are returned with the results of the call
   * @param maximumResults  the maximum number of geoElements to return as selected by the identify operation
   *
   * @return a future result of the identify operation
   */
  public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(
      Point2D screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {Preconditions.checkNotNull(screenPoint, "screenPoint");
    // The null check sits on the signature line above, so the point is still checked before it is
    // unpacked.
    return mGeoViewImpl.identifyLayers(new double[] { screenPoint.getX(), screenPoint.getY() }, tolerance, returnPopupsOnly, maximumResults);
  }

  /**
   * Takes a snapshot of whatever is currently displayed in the geo view and returns it as a JavaFx {@link Image}.
   *
   * @return a ListenableFuture for the export process.
   */
  public ListenableFuture<Image> exportImageAsync() {
    return new CoreTaskFuture<Image>(mGeoViewImpl.exportImageAsync()) {
      protected Image toImage(CoreElement ce) {
        // The core image is disposed in the finally block whether conversion succeeds or throws.
        // The returned JavaFX Image therefore must not depend on cImage after toImage returns.
        CoreImage cImage = ce.getImage();
        try {
          return ImageConverter.toJavaFxImage(cImage);
        } finally {
          cImage.dispose();
        }
      }

      @Override
      protected Image convertResult(CoreElement ce) {
        return toImage(ce);
      }
    };
  }

  /**
   * Sets the TimeExtent to filter features in the GeoView attached layers
   *
   * @param timeExtent the TimeExtent to set
   */
  public void setTimeExtent(TimeExtent timeExtent) {
    // The extent is handed to the delegate, and getTimeExtent() reads it back from there, not from
    // a field here.
    mGeoViewImpl.setTimeExtent(timeExtent);
  }

  /**
   * Get the current TimeExtent being used to filter features.
   *
   * @return the current TimeExtent
   */
  public TimeExtent getTimeExtent() {return mGeoViewImpl.getTimeExtent();}

  /**
   * Get current SelectionProperties of the GeoView
   *
   * @return the current SelectionProperties for this GeoView
   */
  public SelectionProperties getSelectionProperties() { return mGeoViewImpl.getSelectionProperties(); }

  /**
   * Property to indicate whether interaction with the mouse zooms the map.   <code>true</code> by default.
   *
   * @return boolean property to indicate whether interaction with the mouse zooms the map
   */
  public BooleanProperty enableMouseZoomProperty() {
    return mEnableMouseZoomProperty;
  }

  /**
   * Set whether interaction with the mouse zooms the map.   <code>true</code> by default.
   * @param enable if true then mouse is enabled, false otherwise.
   */
  public void setEnableMouseZoom(boolean enable) {
    // The setter and getter go through enableMouseZoomProperty() rather than the field, so a
    // subclass that overrides the property accessor changes all three together. The other enable
    // flags follow the same pattern.
    enableMouseZoomProperty().set(enable);
  }

  /**
   * Whether interaction with the mouse zooms the map.  <code>true</code> by default.
   * @return Whether interaction with the mouse zooms the map
   */
  public boolean isEnableMouseZoom() {
    return enableMouseZoomProperty().get();
  }

  /**
   * Property to indicate whether interaction with the mouse pans the map.   <code>true</code> by default.
   *
   * @return boolean property to indicate whether interaction with the mouse pans the map
   */
  public BooleanProperty enableMousePanProperty() {
    return mEnableMousePanProperty;
  }

  /**
   * Set whether interaction with the mouse pans the map.   <code>true</code> by default.
   * @param enable if true then mouse is enabled, false otherwise.
   */
  public void setEnableMousePan(boolean enable) {
    enableMousePanProperty().set(enable);
  }

  /**
   * Whether interaction with the mouse pans the map.  <code>true</code> by default.
   * @return Whether interaction with the mouse pans the map
   */
  public boolean isEnableMousePan() {
    return enableMousePanProperty().get();
  }

  /**
   * Property to indicate whether interaction with the keyboard moves the map. <code>true</code> by default.
   * @return boolean property to indicate whether interaction with the keyboard moves the map
   */
  public BooleanProperty enableKeyboardNavigationProperty() {
    return mEnableKeyboardNavigationProperty;
  }

  /**
   * Set whether interaction with the keyboard moves the map.   <code>true</code> by default.
   * @param enable if true then keyboard navigation is enabled, false otherwise.
   */
  public void setEnableKeyboardNavigation(boolean enable) { enableKeyboardNavigationProperty().set(enable); }

  /**
   * Whether interaction with the keyboard moves the map. <code>true</code> by default.
   * @return Whether interaction with the keyboard moves the map
   */
  public boolean isEnableKeyboardNavigation() { return enableKeyboardNavigationProperty().get(); }

  /**
   * Property to indicate whether touch pans the map.   <code>true</code> by default.
   *
   * @return boolean property to indicate whether touch pans the map
   */
  public BooleanProperty enableTouchPanProperty() {
    return mEnableTouchPanProperty;
  }

  /**
   * Set whether touch pans the map.   <code>true</code> by default.
   * @param enable if true then touch pannings is enabled, false otherwise.
   */
  public void setEnableTouchPan(boolean enable) {
    enableTouchPanProperty().set(enable);
  }

  /**
   * Whether touch pans the map.   <code>true</code> by default.
   * @return Whether touch pans the map
   */
  public boolean isEnableTouchPan() {
    return enableTouchPanProperty().get();
  }


  /**
   * Property to indicate whether touch zooms the map.   <code>true</code> by default.
   *
   * @return boolean property to indicate whether touch zooms the map
   */
  public BooleanProperty enableTouchZoomProperty() {
    return mEnableTouchZoomProperty;
  }

  /**
   * Set whether touch zooms the map.   <code>true</code> by default.
   * @param enable if true then touch zooming is enabled, false otherwise.
   */
  public void setEnableTouchZoom(boolean enable) {
    enableTouchZoomProperty().set(enable);
  }

  /**
   * Whether touch zooms the map.   <code>true</code> by default.
   * @return Whether touch zooms the map
   */
  public boolean isEnableTouchZoom() {
    return enableTouchZoomProperty().get();
  }

  /**
   * Property to indicate whether touch rotates the map.   <code>false</code> by default.
   *
   * @return boolean property to indicate whether touch rotates the map
   */
  public BooleanProperty enableTouchRotateProperty() {
    return mEnableTouchRotateProperty;
  }

  /**
   * Set whether touch rotates the map.   <code>false</code> by default.
   * @param enable if true then touch rotating is enabled, false otherwise.
   */
  public void setEnableTouchRotate(boolean enable) {
    enableTouchRotateProperty().set(enable);
  }

  /**
   * Whether touch rotates the map.   <code>false</code> by default.
   * @return Whether touch rotates the map
   */
  public boolean isEnableTouchRotate() {
    return enableTouchRotateProperty().get();
  }

  /**
   * Should the attribution be displayed.
   * @return property
   */
  public BooleanProperty attributionTextVisibleProperty() {
    return mAttributionTextVisibleProperty;
  }

  /**
   * Whether the attribution text will be displayed.   <code>true</code> by default.
   * @return Is the attribution text displayed
   */
  public boolean isAttributionTextVisible() {
    // This getter and the setter below read and write the field directly, unlike the enable flags.
    // Overriding attributionTextVisibleProperty() therefore does not change what they see.
    return mAttributionTextVisibleProperty.get();
  }

  /**
   * If the attribution text is visible or not.
   * @param visible if true then the attribution text is visible, false otherwise
   */
  public void setAttributionTextVisible(boolean visible) {
    mAttributionTextVisibleProperty.set(visible);
  }

  /**
   * Adds an AttributionTextChangedListener to this geo view. The listener will receive notification when the
   * attribution text of this geo view changes.
   *
   * @param listener listener to add
   */
  public void addAttributionTextChangedListener(AttributionTextChangedListener listener) {
    mGeoViewImpl.addAttributionTextChangedListener(listener);
  }

  /**
   * Removes an AttributionTextChangedListener from this geo view.
   *
   * @param listener listener to remove
   *
   * @return true if successfully removed, false otherwise
   */
  public boolean removeAttributionTextChangedListener(AttributionTextChangedListener listener) {
    return mGeoViewImpl.removeAttributionTextChangedListener(listener);
  }

  /**
   * The attribution text to be displayed in this geo view
   *
   * @return attribution of this geo view
   */
  public String getAttributionText() {
    return mGeoViewImpl.getAttributionText();
  }

  /**
   * Gets the callout for the map/scene.
   *
   * @return the callout for the GeoView
   */
  public final Callout getCallout() {
    return mCallout;
  }

  /**
   * Return insets to define a region of the view which is exclusive of the areas in each corner of the view which
   * should be excluded from consideration as part of the view.  This is useful when the view is overlaid by other
   * UI elements with known dimensions
   *
   * @return the insets property
   */
  public ObjectProperty<Insets> viewInsetsProperty() {
    // This returns the live property, so callers may bind to it or set it directly.
    return mViewInsetsProperty;
  }

  /**
   * Determine whether the currently set view insets values are valid.
   * @return always true
   */
  public boolean isViewInsetsValid() {
    return true;
  }

  /**
   * Setting the interaction listener let's you replace the behavior of how this geo view interacts with
   * the user from mouse/touch/keyboard etc.
   *
   * @param interactionListener listener to replace the existing logic. Cannot be null.
   *
   */
  public void setInteractionListener(InteractionListener interactionListener) {
    // A null listener is rejected before the old one is removed, so a failed call leaves the
    // current listener and handlers in place.
    Preconditions.checkNotNull(interactionListener, "interactionListener");
    // The outgoing listener is told it is removed before any handler is replaced, while this view
    // still refers to it.
    if (mInteractionListener != null ) {
      mInteractionListener.onRemoved();
    }
    mInteractionListener = interactionListener;
    // Each setOnX call replaces the single handler that JavaFX keeps for that event type. After
    // this block the old listener gets no further mouse, key, touch or gesture events. The method
    // references capture the new listener object at this point.
    setOnMousePressed(mInteractionListener::onMousePressed);
    setOnMouseClicked(mInteractionListener::onMouseClicked);
    setOnMouseDragged(mInteractionListener::onMouseDragged);
    setOnMouseReleased(mInteractionListener::onMouseReleased);
    setOnMouseMoved(mInteractionListener::onMouseMoved);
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
    // onAdded runs last, after all nineteen handlers point at the new listener, so the listener is
    // fully wired when it is told it was added.
    mInteractionListener.onAdded();
  }

  /**
   * Returns the interaction listener.
   *
   * @return listener interaction being used.
   */
  public InteractionListener getInteractionListener() {
    // This is null until setInteractionListener is first called. After that it is never null
    // again, because null is rejected there.
    return mInteractionListener;
  }

  /**
   * Returns the x coordinate left-to-right correctly positioned based on the nodes effective node orientation
   *
   * @param x x value to convert
   * @return double value
   * @deprecated use getAdjustedX
   */
  @Deprecated
  public double getXLeftToRight(double x) {
    NodeOrientation orientationToUse = getEffectiveNodeOrientation();
    double xValue = x;
    // Unlike getAdjustedX, this ignores insets and mirrors x for any orientation other than
    // LEFT_TO_RIGHT. With width 800, x = 100 gives 700.
    if (orientationToUse != NodeOrientation.LEFT_TO_RIGHT) {
      xValue = (this.getWidth() - x);
    }
    return xValue;
  }

  /**
   * Returns the adjusted X value taking the effective orientation and insets into account.
   *
   * @param x to adjust
   * @return the adjusted x value
   */
  public double getAdjustedX(double x) {
    double xValue = x;
    // getEffectiveNodeOrientation yields LEFT_TO_RIGHT or RIGHT_TO_LEFT, and any other value would
    // return x unchanged. With width 800, left inset 10 and right inset 20, x = 100 gives 90
    // left-to-right and 800 - 20 - 100 = 680 right-to-left.
    switch (getEffectiveNodeOrientation()) {
    case LEFT_TO_RIGHT:
      // getInsets() is the Region's own padding-and-border insets, not the value of
      // viewInsetsProperty().
      xValue -= getInsets().getLeft();
      break;
    case RIGHT_TO_LEFT:
      xValue = this.getWidth() - getInsets().getRight() - xValue;
      break;
    }
    return xValue;
  }

  /**
   * Returns the adjusted Y value taking the insets into account.
   *
   * @param y to adjust
   * @return the adjusted y value
   */
  public double getAdjustedY(double y) {
    // Only the top inset applies, and there is no vertical mirroring. With a top inset of 15, y =
    // 50 becomes 35.
    return y - getInsets().getTop();
  }

  /**
   * Navigates to the view described in a bookmark asynchronously.
   *
   * @param bookmark to navigate to
   * @return a future of the result
   */
  public ListenableFuture<Boolean> setBookmarkAsync(Bookmark bookmark) {
    return mGeoViewImpl.setBookmark(bookmark);
  }

  /**
   * Disposes the resources used by the GeoView.
   */
  public void dispose() {
    //remove the interaction listener first!
    mInteractionListener.onRemoved();

    // delegate to impl to dispose
    mGeoViewImpl.clearListeners();
  }

  @Override
  protected void finalize() throws Throwable {
    // Any exception from dispose() is printed and swallowed, so super.finalize() in the finally
    // block always runs.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of GeoView.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns the DPI of the primary screen, or 96 if the screen reports none.
   *
   * @return the initial DPI used for this geo view.
   */
  protected static float getInitialDpi() {
    //grab the dpi from the system and use that
    float initialDpi = (float)Screen.getPrimary().getDpi();
    // A primary screen that reports zero or a negative DPI falls back to 96. For example, 0.0
    // becomes 96.0f, while 144 is kept. The double from Screen is narrowed to float first.
    if (initialDpi <= 0) {
      initialDpi = 96.0f;
    }
    return initialDpi;
  }

}
