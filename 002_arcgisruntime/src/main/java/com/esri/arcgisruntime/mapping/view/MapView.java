package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.CorePulseThread;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.NonNullableObjectProperty;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javafx.animation.AnimationTimer;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.RotateEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.input.SwipeEvent;
import javafx.scene.input.ZoomEvent;

/**
 * Displays a map in 2D.
 * <p>
 * Contains a {@link Callout} and {@link LocationDisplay}.
 */

public final class MapView extends GeoView {
	private final MapViewImpl mMapViewImpl;

	private ObjectProperty<BackgroundGrid> mBackgroundGridProperty;

	private ObjectProperty<Grid> mGridProperty;

	private ReadOnlyObjectWrapper<LocationDisplay> mLocationDisplayProperty;

	private ObjectProperty<ArcGISMap> mMapProperty;

	private ObjectProperty<WrapAroundMode> mWrapAroundModeProperty;

	private SketchEditor mSketchEditor;

	private LocationDisplay mLocationDisplay;

	private MapView(CoreMapView coreMapView) {
		super(coreMapView);

		// Both fields point to the same impl, so GeoView's own methods work on this map view.
		mMapViewImpl = new MapViewImpl(this, coreMapView);
		mGeoViewImpl = mMapViewImpl;
		mCallout = new Callout(this);
		// Key events only reach a focused node. Without this, keyboard navigation could never
		// start.
		setFocusTraversable(true);
		setInteractionListener(new DefaultInteractionListener(this));

		// Any change to the insets, the attribution position or the orientation recomputes the
		// engine insets.
		viewInsetsProperty().addListener(o -> setViewInsets());
		attributionTopProperty().addListener(o -> setViewInsets());
		effectiveNodeOrientationProperty().addListener(o -> setViewInsets());
	}

	/**
	 * Constructs a MapView object.
	 */
	public MapView() {
		this(create());
	}

	private static CoreMapView create() {
		return new CoreMapView(0, 0, 1f, CorePulseThread.USERDEFINED);
	}

	@Override
	public SpatialReference getSpatialReference() {
		return mGeoViewImpl.mSpatialReferenceProperty == null ? mMapViewImpl.getSpatialReference() : mGeoViewImpl.mSpatialReferenceProperty.get();
	}

	/**
	 * Returns the WrapAroundMode property object.
	 *
	 * @return WrapAroundMode property object
	 */
	public ObjectProperty<WrapAroundMode> wrapAroundModeProperty() {
		// The property is created on first request and starts from the engine's current value.
		// Before that, the getter and setter go straight to mMapViewImpl. Afterwards the property
		// is the source, and its setter callback passes on each change.
		if (mWrapAroundModeProperty == null) {
			mWrapAroundModeProperty = new NonNullableObjectProperty<>(mMapViewImpl.getWrapAroundMode(), "wrapAroundMode", mMapViewImpl::setWrapAroundMode);
		}

		return mWrapAroundModeProperty;
	}

	/**
	 * Returns the value of the WrapAroundMode property.
	 *
	 * @return WrapAroundMode property value
	 */
	public WrapAroundMode getWrapAroundMode() {
		// Reads the engine while no property exists, so a value set earlier through the setter is
		// still seen.
		return mWrapAroundModeProperty == null ? mMapViewImpl.getWrapAroundMode() : mWrapAroundModeProperty.get();
	}

	/**
	 * Sets the value of the WrapAroundMode property.
	 * <p>
	 * <b>Note:</b> wrapping around is only applicable for global views.
	 * </p>
	 *
	 * @param wrapAroundMode
	 *        the wrap around mode to use
	 */
	public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
		if (mWrapAroundModeProperty == null) {
			mMapViewImpl.setWrapAroundMode(wrapAroundMode);
		} else {
			mWrapAroundModeProperty.set(wrapAroundMode);
		}
	}

	/**
	 * Returns the Map Scale property object.
	 * <p>
	 * Returns the map scale based on the center of the map and the spatial reference, as well as the screen resolution.
	 * Due to the way user interaction works on the map, this only returns approximate values. You can obtain an exact
	 * value with {@link Viewpoint#getTargetScale()}, using {@link #getCurrentViewpoint(Viewpoint.Type)} with
	 * {@link Viewpoint.Type#CENTER_AND_SCALE} for an exact value for the current view.
	 * </p>
	 *
	 * @return ReadOnlyDoubleProperty object
	 */
	public ReadOnlyDoubleProperty mapScaleProperty() {
		// The wrapper is kept on mMapViewImpl, and from then on getMapScale reads it instead of
		// querying the engine.
		if (mMapViewImpl.mMapScaleProperty == null) {
			mMapViewImpl.mMapScaleProperty = new ReadOnlyDoubleWrapper(mMapViewImpl.getMapScale());
		}

		return mMapViewImpl.mMapScaleProperty;
	}

	/**
	 * Returns the Map Scale.
	 * <p>
	 * Returns the map scale based on the center of the map and the spatial reference, as well as the screen resolution.
	 * Due to the way user interaction works on the map, this only returns approximate values. You can obtain an exact
	 * value with {@link Viewpoint#getTargetScale()}, using {@link #getCurrentViewpoint(Viewpoint.Type)} with
	 * {@link Viewpoint.Type#CENTER_AND_SCALE} for an exact value for the current view.
	 * </p>
	 *
	 * @return Map Scale
	 */
	public double getMapScale() {
		return mMapViewImpl.mMapScaleProperty == null ? mMapViewImpl.getMapScale() : mMapViewImpl.mMapScaleProperty.get();
	}

	/**
	 * Returns the Map Rotation property object.
	 * <p>
	 * Returns the rotation of the MapView in degrees.
	 * </p>
	 *
	 * @return ReadOnlyDoubleProperty object
	 */
	public ReadOnlyDoubleProperty mapRotationProperty() {
		// Same pattern as the map scale: getMapRotation reads this wrapper once it exists.
		if (mMapViewImpl.mMapRotationProperty == null) {
			mMapViewImpl.mMapRotationProperty = new ReadOnlyDoubleWrapper(mMapViewImpl.getMapRotation());
		}

		return mMapViewImpl.mMapRotationProperty;
	}

	/**
	 * Returns the Map Rotation.
	 * <p>
	 * Returns the rotation of the MapView in degrees.
	 *
	 * @return Map Rotation
	 */
	public double getMapRotation() {
		return mMapViewImpl.mMapRotationProperty == null ? mMapViewImpl.getMapRotation() : mMapViewImpl.mMapRotationProperty.get();
	}

	/**
	 * Returns the BackgroundGrid property object.
	 *
	 * @return BackgroundGrid property object
	 */
	public ObjectProperty<BackgroundGrid> backgroundGridProperty() {
		if (mBackgroundGridProperty == null) {
			mBackgroundGridProperty = new NonNullableObjectProperty<>(mMapViewImpl.getBackgroundGrid(), "backgroundGrid", mMapViewImpl::setBackgroundGrid);
		}

		return mBackgroundGridProperty;
	}

	/**
	 * Returns the value of the BackgroundGrid property.
	 *
	 * @return BackgroundGrid
	 */
	public BackgroundGrid getBackgroundGrid() {
		return mBackgroundGridProperty == null ? mMapViewImpl.getBackgroundGrid() : mBackgroundGridProperty.get();
	}

	/**
	 * Sets the background grid that is visible behind the map.
	 *
	 * @param grid
	 *        the background grid
	 */
	public void setBackgroundGrid(BackgroundGrid grid) {
		if (mBackgroundGridProperty == null) {
			mMapViewImpl.setBackgroundGrid(grid);
		} else {
			mBackgroundGridProperty.set(grid);
		}
	}

	/**
	 * Returns the number of map units per device independent pixel at the current scale.
	 *
	 * @return map units per device independent pixel
	 */
	public double getUnitsPerDensityIndependentPixel() {
		return mMapViewImpl.getUnitsPerDensityIndependentPixel();
	}

	/**
	 * Returns the area of the {@link MapView} which is visible on the screen.
	 *
	 * @return visible area of MapView on screen
	 */
	public Polygon getVisibleArea() {
		return mMapViewImpl.getVisibleArea();
	}

	/**
	 * Sets the {@link MapView} to the given Viewpoint. Triggers the ArcGISMap to render on the UI thread.
	 * <p>
	 * The ListenableFuture is {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param viewpoint
	 *        the viewpoint to set
	 * @param duration
	 *        of the animation in seconds
	 * @param curve
	 *        defining the motion of the animation
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 */
	public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float duration, AnimationCurve curve) {
		return mMapViewImpl.setViewpointAsync(viewpoint, duration, curve);
	}

	/**
	 * Centers the {@link MapView} to the given Point. Triggers the ArcGISMap to render on the UI thread.
	 * <p>
	 * The ListenableFuture is {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param center
	 *        the new center
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 * @see MapView#setViewpointAsync(Viewpoint, float, AnimationCurve)
	 */
	public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) {
		return mMapViewImpl.setViewpointCenterAsync(center);
	}

	/**
	 * Sets the {@link MapView} to the given viewpoint geometry. Triggers the ArcGISMap to render on the UI thread.
	 * <p>
	 * The ListenableFuture is {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param boundingGeometry
	 *        the geometry to show
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 * @see MapView#setViewpointGeometryAsync(Geometry, double)
	 */
	public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry) {
		return mMapViewImpl.setViewpointGeometryAsync(boundingGeometry);
	}

	/**
	 * Sets the {@link MapView} to the given viewpoint geometry. Triggers the ArcGISMap to render on the UI thread.
	 * <p>
	 * The ListenableFuture is {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param boundingGeometry
	 *        the geometry to show
	 * @param paddingInDips
	 *        distance in device independent pixels that the viewpoint envelope is placed away from the edge of
	 *        the MapView
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 */
	public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double paddingInDips) {
		return mMapViewImpl.setViewpointGeometryAsync(boundingGeometry, paddingInDips);
	}

	/**
	 * Sets the rotation angle for the {@link MapView}. Triggers the ArcGISMap to render on the UI thread.
	 * <p>
	 * The ListenableFuture is {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param angleDegrees
	 *        in degrees
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 */
	public ListenableFuture<Boolean> setViewpointRotationAsync(double angleDegrees) {
		return mMapViewImpl.setViewpointRotationAsync(angleDegrees);
	}

	/**
	 * Sets the scale of the {@link MapView}. Triggers the ArcGISMap to render on the UI thread.
	 * <p>
	 * The ListenableFuture is {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param scale
	 *        the new scale
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 * @see MapView#setViewpointAsync(Viewpoint, float, AnimationCurve)
	 */
	public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
		return mMapViewImpl.setViewpointScaleAsync(scale);
	}

	/**
	 * Centers the {@link MapView} to the given Point and set the scale. Triggers the ArcGISMap to render on the
	 * UI thread.
	 * <p>
	 * The ListenableFuture returns {@code true} if the viewpoint was set successfully.
	 * </p>
	 *
	 * @param center
	 *        the new center
	 * @param scale
	 *        the new scale
	 * @return ListenableFuture that completes once the viewpoint has been set or cancelled
	 * @see MapView#setViewpointAsync(Viewpoint, float, AnimationCurve)
	 */
	public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
		return mMapViewImpl.setViewpointCenterAsync(center, scale);
	}

	/**
	 * Returns the ArcGISMap property object.
	 *
	 * @return map property object
	 */
	public ObjectProperty<ArcGISMap> mapProperty() {
		if (mMapProperty == null) {
			// invalidated runs on each change of value, so every new map, including null, reaches
			// the engine.
			mMapProperty = new SimpleObjectProperty<ArcGISMap>(mMapViewImpl.getMap()) {
				@Override
				protected void invalidated() {
					super.invalidated();
					mMapViewImpl.setMap(get());
				}
			};
		}

		return mMapProperty;
	}

	/**
	 * Returns the ArcGISMap property value.
	 *
	 * @return The map set from {@link #setMap(ArcGISMap)} or <code>null</code> if no map has
	 *         been set
	 */
	public ArcGISMap getMap() {
		return mMapProperty == null ? mMapViewImpl.getMap() : mMapProperty.get();
	}

	/**
	 * Sets the Map Property with the provided value. Triggers the ArcGISMap to render on the UI thread.
	 *
	 * @param map
	 *        the map to display
	 */
	public void setMap(ArcGISMap map) {
		if (mMapProperty == null) {
			mMapViewImpl.setMap(map);
		} else {
			mMapProperty.set(map);
		}
	}

	/**
	 * Returns a point in the local coordinate system of the view from the {@link MapView} coordinates of a point or
	 * {@code null} if the conversion cannot be performed.
	 *
	 * @param location
	 *        the map point to convert
	 * @return local coordinates of the point with respect to the MapView
	 * @see MapView#screenToLocation(Point2D)
	 */
	public Point2D locationToScreen(Point location) {
		Point2D point2D = null;
		double[] screenCoordinates = mMapViewImpl.locationToScreen(location);
		// A null result or one without exactly two values means the conversion failed, and null is
		// returned.
		if (screenCoordinates != null && screenCoordinates.length == 2) {
			// Engine coordinates are turned back into the node's local coordinates.
			point2D = new Point2D(getLocalX(screenCoordinates[0]), getLocalY(screenCoordinates[1]));
		}
		return point2D;
	}

	/**
	 * Conversion of a screen point to a map point. Returns the {@link MapView} coordinates of a screen point.
	 *
	 * @param screenPoint
	 *        the screen point to convert
	 * @return MapView representation of a screenPoint
	 * @throws NullPointerException
	 *         if {@code screenPoint} is {@code null}
	 * @see MapView#locationToScreen(Point)
	 */
	public Point screenToLocation(Point2D screenPoint) {
		Preconditions.checkNotNull(screenPoint, "screenPoint");
		// The local point is adjusted into the engine's coordinate space before it is converted.
		return mMapViewImpl.screenToLocation(getAdjustedScreenPoint(screenPoint));
	}

	/**
	 * Sets the insets for the "visible" area of the MapView. Useful when you would like to show menus or other user
	 * interface items over the map but would still like to manage the visible extent.
	 * <p>
	 * A {@code null} value is treated as {@link Insets#EMPTY}.
	 * </p>
	 *
	 * @param insets
	 *        the amount of insets on each side of the MapView
	 */
	public void setViewInsets(Insets insets) {
		if(insets == null) {
			insets = Insets.EMPTY;
		}
		viewInsetsProperty().set(insets);
		// Setting the same Insets instance fires no change listener, so the recomputation is also
		// called directly here.
		setViewInsets();
	}

	/**
	 * Gets the ObjectProperty representing the view insets property object.
	 *
	 * @return ObjectProperty object
	 */
	@Override
	public ObjectProperty<Insets> viewInsetsProperty() {
		return super.viewInsetsProperty();
	}

	/**
	 * Returns the insets set for the "visible" area of the MapView.
	 *
	 * @return the Insets property value
	 * @see GeoView#viewInsetsProperty()
	 */
	public Insets getViewInsets() {
		return viewInsetsProperty().get();
	}

	@Override
	public boolean isViewInsetsValid() {
		return mMapViewImpl.isViewInsetsValid();
	}

	/**
	 * Adds a listener to notify when the rotation of the map changes.
	 *
	 * @param listener
	 *        the listener to add
	 * @see #removeMapRotationChangedListener(MapRotationChangedListener)
	 */
	@Deprecated(since = "200.0.0", forRemoval = true)
	public void addMapRotationChangedListener(MapRotationChangedListener listener) {
		mMapViewImpl.addMapRotationChangedListener(listener);
	}

	/**
	 * Removes the change listener from the MapView.
	 *
	 * @param listener
	 *        the listener to remove
	 * @return {@code true} if the listener is successfully removed, {@code false} otherwise
	 * @see #addMapRotationChangedListener(MapRotationChangedListener)
	 */
	@Deprecated(since = "200.0.0", forRemoval = true)
	public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
		return mMapViewImpl.removeMapRotationChangedListener(listener);
	}

	/**
	 * Adds a listener to notify when the scale of the map changes.
	 *
	 * @param listener
	 *        the listener to add
	 * @see #removeMapScaleChangedListener(MapScaleChangedListener)
	 */
	@Deprecated(since = "200.0.0", forRemoval = true)
	public void addMapScaleChangedListener(MapScaleChangedListener listener) {
		mMapViewImpl.addMapScaleChangedListener(listener);
	}

	/**
	 * Removes the change listener from the {@link MapView}
	 *
	 * @param listener
	 *        the listener to remove
	 * @return {@code true} if the listener is successfully removed, {@code false} otherwise
	 * @see #addMapScaleChangedListener(MapScaleChangedListener)
	 */
	@Deprecated(since = "200.0.0", forRemoval = true)
	public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
		return mMapViewImpl.removeMapScaleChangedListener(listener);
	}

	/**
	 * Sets the sketch editor for this map view.
	 * <p>
	 * A previously set sketch editor is stopped and detached from this map view.
	 * </p>
	 *
	 * @param sketchEditor
	 *        the sketch editor, or {@code null} to remove the current one
	 */
	public void setSketchEditor(SketchEditor sketchEditor) {
		// The old editor is stopped and detached before the new one is attached, so only one
		// editor is ever bound to this view.
		if (mSketchEditor != null) {
			mSketchEditor.stop();
			mSketchEditor.setMapView(null);
		}
		// Passing null leaves the view with no editor.
		mSketchEditor = sketchEditor;
		if (sketchEditor != null) {
			sketchEditor.setMapView(this);
		}
	}

	/**
	 * Returns the sketch editor associated with this map view. <code>null</code> is returned if a sketch editor is not
	 * set.
	 *
	 * @return Sketch editor for this map view
	 */
	public SketchEditor getSketchEditor() {
		return mSketchEditor;
	}

	/**
	 * Returns the Grid property object.
	 *
	 * @return Grid property object
	 */
	public ObjectProperty<Grid> gridProperty() {
		if (mGridProperty == null) {
			// Works like mapProperty: every change of value, including null, is passed to the
			// engine.
			mGridProperty = new SimpleObjectProperty<Grid>(mMapViewImpl.getGrid()) {
				@Override
				protected void invalidated() {
					super.invalidated();
					mMapViewImpl.setGrid(get());
				}
			};
		}

		return mGridProperty;
	}

	/**
	 * Sets the grid to be displayed for this MapView.
	 *
	 * @param grid
	 *        the grid to display
	 */
	public void setGrid(Grid grid) {
		if (mGridProperty == null) {
			mMapViewImpl.setGrid(grid);
		} else {
			mGridProperty.set(grid);
		}
	}

	/**
	 * Returns the current grid being displayed for this {@link MapView}. {@link Grid} can present the coordinates of
	 * the view in different formats.
	 *
	 * @return the current grid being displayed for the MapView
	 */
	public Grid getGrid() {
		return mGridProperty == null ? mMapViewImpl.getGrid() : mGridProperty.get();
	}

	/**
	 * Gets the labeling properties for this MapView.
	 *
	 * @return the labeling properties
	 */
	@Override
	public ViewLabelProperties getLabeling() {
		return super.getLabeling();
	}

	/**
	 * Sets the labeling properties for this MapView.
	 *
	 * @param viewLabelProperties
	 *        the labeling properties
	 */
	@Override
	public void setLabeling(ViewLabelProperties viewLabelProperties) {
		super.setLabeling(viewLabelProperties);
	}

	public CoreMapView getInternal() {
		return mMapViewImpl.getInternal();
	}

	public MapViewImpl getImpl() {
		return mMapViewImpl;
	}

	/**
	 * Provides a JAVAFX bind-safe version of {@link #getLocationDisplay()}.
	 *
	 * @return locationDisplay
	 */
	public ReadOnlyObjectProperty<LocationDisplay> locationDisplayProperty() {
		if (mLocationDisplayProperty == null) {
			// Calling getLocationDisplay creates the display if needed, so the wrapper never
			// starts out empty.
			mLocationDisplayProperty = new ReadOnlyObjectWrapper<>(getLocationDisplay());
		}
		return mLocationDisplayProperty.getReadOnlyProperty();
	}

	/**
	 * Gets the {@link LocationDisplay} associated with this {@link MapView}.
	 *
	 * @return locationDisplay
	 */
	public LocationDisplay getLocationDisplay() {
		// Created once on first use and reused afterwards.
		if (mLocationDisplay == null) {
			mLocationDisplay = new LocationDisplay(mMapViewImpl.getLocationDisplay());
		}
		return mLocationDisplay;
	}

	/**
	 * The engine gets the larger of the caller's bottom inset and the strip from the attribution's
	 * top edge to the bottom of the content area. For example, height 600, attribution top 570 and
	 * a bottom padding of 0 give 30, so a caller's bottom inset of 10 becomes 30. In right-to-left
	 * layouts the left and right insets are swapped before they are passed on.
	 */
	private void setViewInsets() {
		Insets viewInsets = viewInsetsProperty().getValue();
		final double bottomAdjust = getHeight() - getAttributionTop() - getInsets().getBottom();
		final double bottom = Math.max(viewInsets.getBottom(), bottomAdjust);
		if (getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT) {
			mMapViewImpl.setViewInsets(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), bottom);
		} else {
			mMapViewImpl.setViewInsets(viewInsets.getRight(), viewInsets.getTop(), viewInsets.getLeft(), bottom);
		}
	}

	public static class DefaultInteractionListener implements InteractionListener {

		private final MapView mMapView;

		protected boolean mPanning = false;
		protected double[] mLastDragPoint = null;
		/**
		 * Holds the key currently driving interaction, or null when none is held.
		 */
		private final AtomicReference<KeyCode> mCurrentKey = new AtomicReference<>();

		private final ChangeListener<Boolean> mFocusListener;

		private final ChangeListener<Boolean> mKeyboardNavigationListener;

		/**
		 * Only these keys are consumed and handled by keyboard navigation.
		 */
		private static final List<KeyCode> VALID_KEY_CODES = List.of(KeyCode.LEFT, KeyCode.RIGHT, KeyCode.UP,
            KeyCode.DOWN, KeyCode.A, KeyCode.D, KeyCode.EQUALS, KeyCode.ADD, KeyCode.MINUS, KeyCode.SUBTRACT,
            KeyCode.N);

		/**
		 * Runs on every JavaFX frame while a continuous key is held, so panning and rotation go on
		 * until the key is released. Any other key in mCurrentKey stops the timer.
		 */
		private final AnimationTimer mContinuousKeyAnimator = new AnimationTimer() {
			// Amount to pan or rotate the MapView per frame while a key is held down
			private static final int PAN_DISTANCE = 20;
			private static final float DEGREES_CHANGE = 1.0f;

			@Override
			public void handle(long now) {
				if (mCurrentKey.get() != null) {
					switch (mCurrentKey.get()) {
						case A:
							handleKeyboardRotate(DEGREES_CHANGE);
							break;
						case D:
							handleKeyboardRotate(-DEGREES_CHANGE);
							break;
						case DOWN:
							// The drag deltas point opposite to the key, just as a mouse drag
							// moves the content against the direction of travel. Each frame moves
							// 20 pixels.
							mMapView.getImpl().interactionDrag(0, -PAN_DISTANCE);
							break;
						case LEFT:
							mMapView.getImpl().interactionDrag(PAN_DISTANCE, 0);
							break;
						case RIGHT:
							mMapView.getImpl().interactionDrag(-PAN_DISTANCE, 0);
							break;
						case UP:
							mMapView.getImpl().interactionDrag(0, PAN_DISTANCE);
							break;
						default:
							this.stop();
					}
				}
			}
		};

		protected DefaultInteractionListener(MapView mapView) {
			mMapView = mapView;
			mKeyboardNavigationListener = (observable, oldValue, newValue) ->  {
						// Toggling keyboard navigation drops the held key and stops the timer.
						// Otherwise panning could go on with no release event ever arriving.
						mCurrentKey.set(null);
						mContinuousKeyAnimator.stop();
					};
			mapView.enableKeyboardNavigationProperty().addListener(mKeyboardNavigationListener);
			// When focus is lost, the key release and mouse release may never reach this view.
			// Interaction state and the held key are therefore reset here.
			mFocusListener = (observable, oldValue, newValue) -> {
				if (!newValue) {
					mMapView.getImpl().setInteracting(false);
					mCurrentKey.set(null);
					mContinuousKeyAnimator.stop();
				}
			};
			mapView.focusedProperty().addListener(mFocusListener);
		}

		@Override
		public void onAdded() {
			// Set again after onRemoved, the listeners are attached again; removing first keeps a
			// single copy of each.
			mMapView.focusedProperty().removeListener(mFocusListener);
			mMapView.focusedProperty().addListener(mFocusListener);
			mMapView.enableKeyboardNavigationProperty().removeListener(mKeyboardNavigationListener);
			mMapView.enableKeyboardNavigationProperty().addListener(mKeyboardNavigationListener);
		}

		@Override
		public void onRemoved() {
			// The focus and keyboard navigation listeners are removed here so a detached listener
			// no longer acts on this view.
			mMapView.focusedProperty().removeListener(mFocusListener);
			mMapView.enableKeyboardNavigationProperty().removeListener(mKeyboardNavigationListener);
			mCurrentKey.set(null);
			mContinuousKeyAnimator.stop();
		}

		@Override
		public void onMousePressed(MouseEvent e) {
			InteractionListener.super.onMousePressed(e);
			// Marks the view as interacting from press to release; onMouseReleased clears it.
			mMapView.getImpl().setInteracting(true);
			e.consume();
		}

		@Override
		public void onMouseReleased(MouseEvent e) {
			mMapView.getImpl().setInteracting(false);
			// Clearing this makes the next drag start a new gesture without jumping.
			mLastDragPoint = null;
			e.consume();
		}

		@Override
		public void onMouseDragged(MouseEvent e) {
			// Drags synthesized from touch follow the touch-pan setting. Real mouse drags need
			// mouse pan enabled and the primary button held.
			if ((mMapView.isEnableTouchPan() && e.isSynthesized())
					|| (mMapView.isEnableMousePan() && !e.isSynthesized() && e.isPrimaryButtonDown())) {
				mPanning = true;
				double[] point = { mMapView.getAdjustedX(e.getX()), mMapView.getAdjustedY(e.getY()) };

				// If this is the initial mouse handleDragged of the gesture after a
				// mouse click. Just set the last drag point to the mouse location, and don't
				// drag the map
				if (mLastDragPoint == null) {
					mLastDragPoint = point;
				} else {
					// Drag the map this frame
					double deltaX = point[0] - mLastDragPoint[0];
					double deltaY = point[1] - mLastDragPoint[1];

					// A fresh array keeps mLastDragPoint apart from point. Each event's delta is
					// measured from the previous event, not from the start of the gesture.
					mLastDragPoint = new double[] { point[0], point[1] };
					mMapView.getImpl().interactionDrag(deltaX, deltaY);
				}
			}
			e.consume();
		}

		@Override
		public void onScroll(ScrollEvent e) {
			// ignore scroll events coming directly from a touch screen
			if (e.isDirect()) {
				return;
			}

			if (mMapView.isEnableMouseZoom()) {
				double deltaY = e.getDeltaY();
				double x = mMapView.getAdjustedX(e.getX());
				double y = mMapView.getAdjustedY(e.getY());

				// Only the sign of deltaY counts, so each scroll step is one animated zoom around
				// the cursor and a zero delta does nothing.
				if (deltaY > 0.0) {
					mMapView.getImpl().interactionZoomInAnimated(new double[] { x, y });
				}
				if (deltaY < 0.0) {
					mMapView.getImpl().interactionZoomOutAnimated(new double[] { x, y });
				}
			}
			e.consume();
		}

		@Override
		public void onKeyPressed(KeyEvent e) {
			// Only the first key held down counts. Until it is released, a second key and the
			// auto-repeat events of the same key are ignored, because mCurrentKey is no longer
			// null.
			if (mMapView.isEnableKeyboardNavigation() && consumeKeyEvent(e, VALID_KEY_CODES) && mCurrentKey.get() == null) {
				mMapView.getImpl().setInteracting(true);

				mCurrentKey.set(e.getCode());

				switch (e.getCode()) {
					case A:
					case D:
					case UP:
					case DOWN:
					case LEFT:
					case RIGHT:
						mContinuousKeyAnimator.start();
						break;
					case MINUS:
					case SUBTRACT:
						// Minus and plus zoom around the center of the view, adjusted the same way
						// as mouse positions.
						mMapView.getImpl().interactionZoomOutAnimated(
								new double[] { mMapView.getAdjustedX(mMapView.getWidth() / 2),
										mMapView.getAdjustedY(mMapView.getHeight() / 2) });
						break;
					case EQUALS:
					case ADD:
						mMapView.getImpl().interactionZoomInAnimated(
								new double[] { mMapView.getAdjustedX(mMapView.getWidth() / 2),
										mMapView.getAdjustedY(mMapView.getHeight() / 2) });
						break;
					case N:
						// N turns the map back to a rotation of 0.
						mMapView.setViewpointRotationAsync(0.0);
						break;
					default:
						break;
				}
			}
		}

		@Override
		public void onKeyReleased(KeyEvent e) {
			// A release only ends the interaction when it matches the key that started it.
			// Releasing some other key leaves the running animation alone.
			if (mMapView.isEnableKeyboardNavigation() && consumeKeyEvent(e, VALID_KEY_CODES) && e.getCode() == mCurrentKey.get()) {
				mMapView.getImpl().setInteracting(false);
				mCurrentKey.set(null);
				mContinuousKeyAnimator.stop();
			}
		}

		@Override
		public void onZoom(ZoomEvent e) {
			if (mMapView.isEnableTouchZoom()) {
				// The new scale is the current scale divided by the gesture factor. For example,
				// scale 10000 with factor 2 gives 5000, which zooms in.
				mMapView.getImpl().interactionZoomToScale(mMapView.getMapScale() / e.getZoomFactor(),
						new double[] { mMapView.getAdjustedX(e.getX()), mMapView.getAdjustedY(e.getY()) });
			}
			e.consume();
		}

		@Override
		public void onRotate(RotateEvent e) {
			if (mMapView.isEnableTouchRotate()) {
				// The gesture angle is subtracted from the current rotation. For example, a
				// rotation of 30 and an angle of 10 give 20.
				mMapView.getImpl().interactionRotate(mMapView.getMapRotation() - e.getAngle(),
						new double[] { mMapView.getAdjustedX(e.getX()), mMapView.getAdjustedY(e.getY()) });
			}
			e.consume();
		}

		@Override
		public void onSwipeLeft(SwipeEvent e) {
			// A swipe flings by one full view width or height in the swipe's direction.
			handleSwipe(e, -mMapView.getWidth(), 0);
		}

		@Override
		public void onSwipeDown(SwipeEvent e) {
			handleSwipe(e, 0, mMapView.getHeight());
		}

		@Override
		public void onSwipeRight(SwipeEvent e) {
			handleSwipe(e, mMapView.getWidth(), 0);
		}

		@Override
		public void onSwipeUp(SwipeEvent e) {
			handleSwipe(e, 0, -mMapView.getHeight());
		}

		private void handleSwipe(SwipeEvent e, double deltaX, double deltaY) {
			if (mMapView.isEnableTouchPan()) {
				mMapView.getImpl().interactionFlingAnimated(deltaX, deltaY);
			}
			e.consume();
		}

		@Override
		public void onRotationStarted(RotateEvent e) {
			mMapView.getImpl().setInteracting(true);
		}

		@Override
		public void onRotationFinished(RotateEvent e) {
			mMapView.getImpl().setInteracting(false);
		}

		@Override
		public void onScrollStarted(ScrollEvent e) {
			mMapView.getImpl().setInteracting(true);
		}

		@Override
		public void onScrollFinished(ScrollEvent e) {
			mMapView.getImpl().setInteracting(false);
		}

		@Override
		public void onZoomStarted(ZoomEvent e) {
			mMapView.getImpl().setInteracting(true);
		}

		@Override
		public void onZoomFinished(ZoomEvent e) {
			mMapView.getImpl().setInteracting(false);
		}

		/**
		 * Rotates by reading the current center-and-scale viewpoint and setting a new one with the
		 * same center and scale. Only a negative result is wrapped: 0.5 - 1 gives -0.5, which
		 * becomes 359.5. A result above 360 is passed on unchanged.
		 */
		private void handleKeyboardRotate(float degreesChange) {
			Viewpoint v = mMapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
			float rotation = (float) v.getRotation() + degreesChange;
			if (rotation < 0.0f) {
				rotation += 360.0f;
			}
			v = new Viewpoint((Point) v.getTargetGeometry(), v.getTargetScale(), rotation);
			mMapView.setViewpoint(v);
		}
	}
}
