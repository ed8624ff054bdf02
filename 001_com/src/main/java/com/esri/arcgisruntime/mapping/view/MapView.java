package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.GeoViewUsageType;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewSkin;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javafx.animation.AnimationTimer;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.control.Skin;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.RotateEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.input.SwipeEvent;
import javafx.scene.input.ZoomEvent;

/**
 * MapView is a two dimensional view for displaying content within a map.
 */
public final class MapView extends GeoView {

	/**
	 * This proxy forwards calls to the core map view. It is also stored in the inherited
	 * mGeoViewImpl, so GeoView's shared methods use the same instance.
	 */
	private final MapViewImpl mMapViewImpl;
	private final GeoViewSkin mSkin;
	/**
	 * This guard makes dispose() run its work at most once, even when it is called repeatedly or
	 * from several threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	private SketchEditor mSketchEditor;

	/**
	 * Creates a MapView with its jni count-part.
	 *
	 * @param coreMapView the core engine 2D Map View.
	 */
	private MapView(CoreMapView coreMapView) {
		// The proxy is built first, because it is assigned to the inherited field and passed to
		// the skin below.
		mMapViewImpl = new MapViewImpl(this, coreMapView);
		mGeoViewImpl = mMapViewImpl;
		mCallout = new Callout(this);
		mSkin = new GeoViewSkin(this, coreMapView, mMapViewImpl);
		// This lets the view take keyboard focus, which the key handlers of the default
		// interaction listener need.
		setFocusTraversable(true);
		setInteractionListener(new DefaultInteractionListener(this));
	}

	/** {@inheritDoc} */
	@Override
	protected Skin<?> createDefaultSkin() {
		// The skin built in the constructor is always returned, and dispose() later disposes that
		// skin.
		return mSkin;
	}

	/**
	 * Creates a MapView with no map set.
	 */
	public MapView() {
		this(createCoreMapView());
	}

	private static CoreMapView createCoreMapView() {
		int maxExtent = 0;
		return new CoreMapView(maxExtent, maxExtent, 1.0f,
				GeoViewUsageType.USERDEFINED);
	}

	/**
	 * Read-only JavaFX property representing the top location of the attribution text relative to the bottom edge of the view.
	 *
	 * @return the top attribution property
	 */
	@Override
	public ReadOnlyDoubleProperty attributionTopProperty() {
		return mSkin.attributionTopProperty();
	}

	/**
	 * Returns the top location of the attribution text relative to the bottom edge of the view.
	 *
	 * @return top location of the attribution text
	 */
	@Override
	public double getAttributionTop() {
		return mSkin.attributionTopProperty().doubleValue();
	}

	/**
	 * Returns the spatial reference of the MapView.
	 *
	 * @return the spatial reference of the MapView
	 */
	@Override
	public SpatialReference getSpatialReference() {
		return mMapViewImpl.getSpatialReference();
	}

	/**
	 * Returns the current WrapAround mode, which controls whether geometries wrap around the International Date Line.
	 *
	 * @return the current WrapAround mode
	 */
	public WrapAroundMode getWrapAroundMode() {
		return mMapViewImpl.getWrapAroundMode();
	}

	/**
	 * Sets the WrapAround mode, which controls whether geometries wrap around the International Date Line.
	 *
	 * @param wrapAroundMode the wrap around mode
	 */
	public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
		mMapViewImpl.setWrapAroundMode(wrapAroundMode);
	}

	/**
	 * The scale at the center of the MapView.
	 *
	 * @return The scale at the center of the MapView.
	 */
	public double getMapScale() {
		return mMapViewImpl.getMapScale();
	}

	/**
	 * The angle of clockwise rotation for the view expressed in degrees.
	 *
	 * @return the rotation angle expressed in degrees.
	 */
	public double getMapRotation() {
		return mMapViewImpl.getMapRotation();
	}

	/**
	 * The BackgroundGrid can be used to change the appearance of the background area when no basemap or layers are rendered.
	 *
	 * @return BackgroundGrid of the MapView
	 */
	public BackgroundGrid getBackgroundGrid() {
		return mMapViewImpl.getBackgroundGrid();
	}

	/**
	 * The BackgroundGrid can be used to change the appearance of the background area when no basemap or layers are rendered.
	 *
	 * @param backgroundGrid the background grid
	 */
	public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
		mMapViewImpl.setBackgroundGrid(backgroundGrid);
	}

	/**
	 * Gets the number of map units per density-independent pixel.
	 *
	 * @return the number of map units per density-independent pixel
	 */
	public double getUnitsPerDensityIndependentPixel() {
		return mMapViewImpl.getUnitsPerDensityIndependentPixel();
	}

	/**
	 * Returns a polygon describing the area currently visible in the MapView.
	 *
	 * @return a Polygon object describing the current visible area.
	 */
	public Polygon getVisibleArea() {
		return mMapViewImpl.getVisibleArea();
	}

	/**
	 * Sets the current Viewpoint, animating the change over the given duration with the given animation curve.
	 *
	 * @param viewpoint       the viewpoint the map will be set to
	 * @param durationSeconds the duration of the animation in seconds
	 * @param curve           the animation curve
	 * @return a future for the result of the set viewpoint operation
	 */
	public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds, AnimationCurve curve) {
		return mMapViewImpl.setViewpointAsync(viewpoint, durationSeconds, curve);
	}

	/**
	 * Sets the current Viewpoint center to the specified point.
	 *
	 * @param centerPoint the viewpoint center to set
	 * @return a future for the result of the set viewpoint center operation
	 */
	public ListenableFuture<Boolean> setViewpointCenterAsync(Point centerPoint) {
		return mMapViewImpl.setViewpointCenterAsync(centerPoint);
	}

	/**
	 * Sets the current Viewpoint to the specified geometry.
	 *
	 * @param boundingGeometry the geometry used to determine the viewpoint
	 * @return a future for the result of the set viewpoint geometry operation
	 */
	public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry) {
		return mMapViewImpl.setViewpointGeometryAsync(boundingGeometry);
	}

	/**
	 * Sets the current Viewpoint to the specified geometry with padding.
	 *
	 * @param boundingGeometry the geometry used to determine the viewpoint
	 * @param padding          padding around the geometry extent
	 * @return a future for the result of the set viewpoint geometry operation
	 */
	public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {
		return mMapViewImpl.setViewpointGeometryAsync(boundingGeometry, padding);
	}

	/**
	 * Sets the current Viewpoint rotation angle.
	 *
	 * @param rotationAngle the rotation angle
	 * @return a future for the result of the set viewpoint rotation operation
	 */
	public ListenableFuture<Boolean> setViewpointRotationAsync(double rotationAngle) {
		return mMapViewImpl.setViewpointRotationAsync(rotationAngle);
	}

	/**
	 * Sets the current Viewpoint scale.
	 *
	 * @param scale the scale to set
	 * @return a future for the result of the set viewpoint scale operation
	 */
	public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
		return mMapViewImpl.setViewpointScaleAsync(scale);
	}

	/**
	 * Sets the current Viewpoint center and scale in a single operation.
	 *
	 * @param center the viewpoint center to set
	 * @param scale  the scale to set
	 * @return a future for the result of the set viewpoint center operation
	 */
	public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
		return mMapViewImpl.setViewpointCenterAsync(center, scale);
	}

	/**
	 * Gets the ArcGISMap that is displayed in this MapView.
	 *
	 * @return the current map
	 */
	public ArcGISMap getMap() {
		return mMapViewImpl.getMap();
	}

	/**
	 * Sets the ArcGISMap to be displayed in the MapView.
	 *
	 * @param mapToSet the map to be displayed
	 */
	public void setMap(ArcGISMap mapToSet) {
		mMapViewImpl.setMap(mapToSet);
	}

	/**
	 * Converts a Point on the screen to a Point on the map. The screen Point is in device-independent pixels (DIP) relative to the top-left corner of the MapView.
	 *
	 * @param screenPoint the screen Point
	 * @return the Point on the map that corresponds to the screen point
	 */
	public Point screenToLocation(Point2D screenPoint) {
		Preconditions.checkNotNull(screenPoint, "screenPoint");
		// The Point2D is split into a two-element {x, y} array before it is passed to the proxy.
		return mMapViewImpl.screenToLocation(new double[]{screenPoint.getX(), screenPoint.getY()});
	}

	/**
	 * Converts a Point on the map to a Point on the screen. The screen Point is in density-independent pixels (DIP) relative to the top-left corner of the MapView.
	 *
	 * @param mapPoint the Point on the map to be converted
	 * @return the screen Point that corresponds to the map point, or null if it could not be computed
	 */
	public Point2D locationToScreen(Point mapPoint) {
		Point2D screenPoint = null;
		double[] coreScreenPoint = mMapViewImpl.locationToScreen(mapPoint);
		// As in LocationToScreenResult, only a two-value array becomes a point; anything else
		// gives null.
		if (coreScreenPoint != null && coreScreenPoint.length == 2) {
			screenPoint = new Point2D(coreScreenPoint[0], coreScreenPoint[1]);
		}
		return screenPoint;
	}

	/**
	 * Sets the screen insets (left, top, right, bottom) that define the adjusted bounds during a setViewpoint method.
	 *
	 * @param viewInsets the view insets; null is treated as {@link Insets#EMPTY}
	 */
	public void setViewInsets(Insets viewInsets) {
		// Null is replaced by Insets.EMPTY, so the property never holds null and the proxy always
		// gets four numbers.
		if (viewInsets == null) {
			viewInsets = Insets.EMPTY;
		}

		// The property is updated before the core. The core takes the values in the order left,
		// top, right, bottom.
		viewInsetsProperty().set(viewInsets);
		mMapViewImpl.setViewInsets(viewInsets.getLeft(), viewInsets.getTop(), viewInsets.getRight(), viewInsets.getBottom());
	}

	/**
	 * Property representing the screen insets (left, top, right, bottom) that define the adjusted bounds during a setViewpoint method.
	 *
	 * @return the view insets property
	 */
	@Override
	public ObjectProperty<Insets> viewInsetsProperty() {
		return super.viewInsetsProperty();
	}

	/**
	 * Returns the screen insets (left, top, right, bottom) that define the adjusted bounds during a setViewpoint method.
	 *
	 * @return the view insets
	 */
	public Insets getViewInsets() {
		return viewInsetsProperty().get();
	}

	/**
	 * Returns whether the view insets have valid values.
	 *
	 * @return True if the view insets have valid values
	 */
	@Override
	public boolean isViewInsetsValid() {
		return mMapViewImpl.isViewInsetsValid();
	}

	/**
	 * Adds the specified map rotation changed listener.
	 *
	 * @param listener the listener
	 */
	public void addMapRotationChangedListener(MapRotationChangedListener listener) {
		mMapViewImpl.addMapRotationChangedListener(listener);
	}

	/**
	 * Removes the specified map rotation changed listener.
	 *
	 * @param listener the listener
	 * @return true, if found and removed
	 */
	public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
		return mMapViewImpl.removeMapRotationChangedListener(listener);
	}

	/**
	 * Adds the specified map scale changed listener.
	 *
	 * @param listener the listener
	 */
	public void addMapScaleChangedListener(MapScaleChangedListener listener) {
		mMapViewImpl.addMapScaleChangedListener(listener);
	}

	/**
	 * Removes the specified map scale changed listener.
	 *
	 * @param listener the listener
	 * @return true, if found and removed
	 */
	public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
		return mMapViewImpl.removeMapScaleChangedListener(listener);
	}

	/**
	 * Sets the SketchEditor that is used for editing geometries in the MapView.
	 *
	 * @param editor the editor
	 */
	public void setSketchEditor(SketchEditor editor) {
		/**
		 * If there is an existing {@link SketchEditor}, we stop it and
		 * detach it from this {@link MapView}.
		 */
		if (mSketchEditor != null) {
			// The old editor is stopped before it is detached, so no sketch in progress stays
			// bound to this view. Setting the same editor again stops it and then re-attaches it.
			mSketchEditor.stop();
			mSketchEditor.attachMapView(null);
		}
		mSketchEditor = editor;
		/**
		 * If a non-null {@link SketchEditor} is being set, we attach it to this {@link MapView}.
		 */
		if (editor != null) {
			editor.attachMapView(this);
		}
	}

	/**
	 * Returns the SketchEditor attached to the MapView if any.
	 *
	 * @return the current editor
	 */
	public SketchEditor getSketchEditor() {
		return mSketchEditor;
	}

	/**
	 * Sets the grid of the MapView.
	 *
	 * @param grid to set
	 */
	public void setGrid(Grid grid) {
		mMapViewImpl.setGrid(grid);
	}

	/**
	 * Returns the current Grid, or null if one is not currently set.
	 *
	 * @return grid for the MapView
	 */
	public Grid getGrid() {
		return mMapViewImpl.getGrid();
	}

	/**
	 * Gets the map view's label properties that are used to determine which labels are displayed.
	 *
	 * @return the label properties
	 */
	public ViewLabelProperties getLabeling() {
		return mMapViewImpl.getLabeling();
	}

	/**
	 * Sets the map view's label properties that are used to determine which labels are displayed.
	 *
	 * @param labelProperties the label properties
	 */
	public void setLabeling(ViewLabelProperties labelProperties) {
		mMapViewImpl.setLabeling(labelProperties);
	}

	/** {@inheritDoc} */
	@Override
	public void dispose() {
		// compareAndSet succeeds only for the first caller, so every later call does nothing.
		if (mDisposed.compareAndSet(false, true)) {
			Skin<?> skin = getSkin();
			// getSkin() can return null, for example before the control has been given a skin.
			if (skin != null) {
				skin.dispose();
			}
			// The skin is disposed before the superclass.
			super.dispose();
		}
	}

	/**
	 * INTERNAL USE ONLY.
	 * <p>
	 *
	 * @return the core map view.
	 */
	public CoreMapView getInternal() {
		return mMapViewImpl.getInternal();
	}

	/**
	 * INTERNAL USE ONLY.
	 * <p>
	 *
	 * @return the map view implementation.
	 */
	public MapViewImpl getImpl() {
		return mMapViewImpl;
	}

	/**
	 * Default interaction listener. Views should set their interaction listeners to an instance of this class to enable default handling of user interaction, or roll their own
	 * using this class as a base.
	 */
	public static class DefaultInteractionListener implements InteractionListener {

		private final MapView mMapView;
		/**
		 * This flag is set once a drag pans. This class never clears it.
		 */
		protected boolean mPanning = false;
		/**
		 * This is the last drag position in adjusted coordinates. It is null between drags, so the
		 * first drag event only records a start point.
		 */
		protected double[] mLastDragPoint = null;
		/**
		 * This holds the one key driving continuous navigation, and null means none. While a key
		 * is held, other key presses are ignored.
		 */
		private final AtomicReference<KeyCode> mCurrentKey = new AtomicReference<>();
		private final ChangeListener<Boolean> mFocusListener;
		private final ChangeListener<Boolean> mKeyboardNavigationListener;

		/**
		 * The timer runs every frame while started and applies a fixed step per frame, so speed
		 * depends on frame rate. At 60 frames a second, pans move 1200 per second and rotation is
		 * 60 degrees per second.
		 */
		private final AnimationTimer mContinuousKeyAnimator = new AnimationTimer() {
			private static final int PAN_DISTANCE = 20;
			private static final float DEGREES_CHANGE = 1f;

			@Override
			public void handle(long now) {
				if (mCurrentKey.get() != null) {
					switch (mCurrentKey.get()) {
						// LEFT passes the same positive x offset that a rightward drag sends to
						// panBy, and RIGHT passes the negative one; UP and DOWN follow the same
						// rule on y.
						case LEFT:
							mMapView.getImpl().interactionDrag(PAN_DISTANCE, 0);
							break;
						case RIGHT:
							mMapView.getImpl().interactionDrag(-PAN_DISTANCE, 0);
							break;
						case UP:
							mMapView.getImpl().interactionDrag(0, PAN_DISTANCE);
							break;
						case DOWN:
							mMapView.getImpl().interactionDrag(0, -PAN_DISTANCE);
							break;
						case A:
							rotateViewpointBy(DEGREES_CHANGE);
							break;
						case D:
							rotateViewpointBy(-DEGREES_CHANGE);
							break;
						default:
							// Any other key stops the timer, but mCurrentKey stays set until that
							// key is released, so no other key is handled meanwhile.
							stop();
							break;
					}
				}
			}
		};

		/**
		 * Constructor.
		 *
		 * @param mapView the view to interact with
		 */
		protected DefaultInteractionListener(MapView mapView) {
			mMapView = mapView;
			// Toggling keyboard navigation either way clears the held key and stops the timer, so
			// a stale key cannot keep panning.
			mKeyboardNavigationListener = (observable, oldValue, newValue) -> {
				mCurrentKey.set(null);
				mContinuousKeyAnimator.stop();
			};
			mMapView.enableKeyboardNavigationProperty().addListener(mKeyboardNavigationListener);
			// After focus is lost the key release may never arrive, so interaction, the held key
			// and the timer are reset here.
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
			// Set again after onRemoved, for example when sketching stops, the listeners are
			// attached again; removing first keeps a single copy of each.
			mMapView.focusedProperty().removeListener(mFocusListener);
			mMapView.focusedProperty().addListener(mFocusListener);
			mMapView.enableKeyboardNavigationProperty().removeListener(mKeyboardNavigationListener);
			mMapView.enableKeyboardNavigationProperty().addListener(mKeyboardNavigationListener);
		}

		@Override
		public void onRemoved() {
			// The focus and keyboard-navigation listeners are detached so this listener stops
			// reacting to the view's changes, and any held key and running timer are cleared.
			mMapView.focusedProperty().removeListener(mFocusListener);
			mMapView.enableKeyboardNavigationProperty().removeListener(mKeyboardNavigationListener);
			mCurrentKey.set(null);
			mContinuousKeyAnimator.stop();
		}

		@Override
		public void onMousePressed(MouseEvent mouseEvent) {
			// The interacting flag stays set until the mouse is released or focus is lost.
			mMapView.getImpl().setInteracting(true);
			mouseEvent.consume();
		}

		@Override
		public void onMouseReleased(MouseEvent mouseEvent) {
			mMapView.getImpl().setInteracting(false);
			// The drag point is cleared so the next drag starts fresh instead of jumping from the
			// old position.
			mLastDragPoint = null;
			mouseEvent.consume();
		}

		@Override
		public void onMouseDragged(MouseEvent mouseEvent) {
			// Synthesized (touch) drags need touch pan enabled. Real mouse drags need mouse pan
			// and the primary button. The event is consumed either way.
			if ((mMapView.isEnableTouchPan() && mouseEvent.isSynthesized()) ||
					(mMapView.isEnableMousePan() && !mouseEvent.isSynthesized() && mouseEvent.isPrimaryButtonDown())) {
				mPanning = true;

				double[] currentPoint = new double[]{mMapView.getAdjustedX(mouseEvent.getX()), mMapView.getAdjustedY(mouseEvent.getY())};
				if (mLastDragPoint == null) {
					mLastDragPoint = currentPoint;
				} else {
					// The pan uses the delta from the previous event. For example, last (100, 50)
					// and current (110, 45) give panBy(10, -5).
					double deltaX = currentPoint[0] - mLastDragPoint[0];
					double deltaY = currentPoint[1] - mLastDragPoint[1];
					mLastDragPoint = new double[]{currentPoint[0], currentPoint[1]};
					mMapView.getImpl().interactionDrag(deltaX, deltaY);
				}
			}
			mouseEvent.consume();
		}

		@Override
		public void onScroll(ScrollEvent scrollEvent) {
			// scroll events from direct (touch) input are ignored
			if (scrollEvent.isDirect()) {
				return;
			}
			if (mMapView.isEnableMouseZoom()) {
				double deltaY = scrollEvent.getDeltaY();
				double adjustedX = mMapView.getAdjustedX(scrollEvent.getX());
				double adjustedY = mMapView.getAdjustedY(scrollEvent.getY());
				// Each event zooms one step whatever its size. A zero deltaY, such as from a
				// horizontal scroll, does not zoom.
				if (deltaY > 0) {
					mMapView.getImpl().zoomIn(new double[]{adjustedX, adjustedY});
				}
				if (deltaY < 0) {
					mMapView.getImpl().zoomOut(new double[]{adjustedX, adjustedY});
				}
			}
			scrollEvent.consume();
		}

		@Override
		public void onKeyPressed(KeyEvent keyEvent) {
			// While a key is held, more presses, including auto-repeat, are ignored. The event is
			// consumed even then.
			if (mMapView.isEnableKeyboardNavigation() && mCurrentKey.get() == null) {
				mMapView.getImpl().setInteracting(true);
				mCurrentKey.set(keyEvent.getCode());
				// The timer starts for every key. For keys it does not handle, it stops itself on
				// the next frame.
				mContinuousKeyAnimator.start();
				switch (mCurrentKey.get()) {
					case ADD:
					case EQUALS:
						// Zoom is centred on the view, in unadjusted size; for example, 800 by 600
						// zooms at (400, 300).
						mMapView.getImpl().zoomIn(new double[]{mMapView.getWidth() / 2.0,
								mMapView.getHeight() / 2.0});
						break;
					case SUBTRACT:
					case MINUS:
						mMapView.getImpl().zoomOut(new double[]{mMapView.getWidth() / 2.0,
								mMapView.getHeight() / 2.0});
						break;
					case N:
						// N sets the rotation back to 0 degrees.
						mMapView.setViewpointRotationAsync(0);
						break;
				}
			}
			keyEvent.consume();
		}

		@Override
		public void onKeyReleased(KeyEvent keyEvent) {

			// Only the release of the held key ends navigation and is consumed. Other releases
			// pass through.
			if (keyEvent.getCode() == mCurrentKey.get() && mMapView.isEnableKeyboardNavigation()) {

				mMapView.getImpl().setInteracting(false);
				mCurrentKey.set(null);
				mContinuousKeyAnimator.stop();
				keyEvent.consume();
			}
		}

		@Override
		public void onZoom(ZoomEvent zoomEvent) {
			if (mMapView.isEnableTouchZoom()) {
				// A zoom factor above 1 lowers the scale, which zooms in. For example, scale 10000
				// with factor 2 becomes 5000.
				mMapView.getImpl().interactionZoomToScale(mMapView.getMapScale() / zoomEvent.getZoomFactor(),
						new double[]{mMapView.getAdjustedX(zoomEvent.getX()), mMapView.getAdjustedY(zoomEvent.getY())});
			}
			zoomEvent.consume();
		}

		@Override
		public void onRotate(RotateEvent rotateEvent) {
			if (mMapView.isEnableTouchRotate()) {
				// The gesture angle is subtracted. For example, rotation 30 with a gesture angle
				// of 10 gives 20.
				double newRotationAngle = mMapView.getMapRotation() - rotateEvent.getAngle();
				mMapView.getImpl().interactionRotate(newRotationAngle,
						new double[]{mMapView.getAdjustedX(rotateEvent.getX()), mMapView.getAdjustedY(rotateEvent.getY())});
			}
			rotateEvent.consume();
		}

		@Override
		public void onSwipeLeft(SwipeEvent swipeEvent) {
			// A swipe pans by a whole view width or height. A left swipe passes the negative
			// width.
			panByOffset(swipeEvent, -mMapView.getWidth(), 0);
		}

		@Override
		public void onSwipeDown(SwipeEvent swipeEvent) {
			panByOffset(swipeEvent, 0, mMapView.getHeight());
		}

		@Override
		public void onSwipeRight(SwipeEvent swipeEvent) {
			panByOffset(swipeEvent, mMapView.getWidth(), 0);
		}

		@Override
		public void onSwipeUp(SwipeEvent swipeEvent) {
			panByOffset(swipeEvent, 0, -mMapView.getHeight());
		}

		private void panByOffset(SwipeEvent swipeEvent, double offsetX, double offsetY) {
			if (mMapView.isEnableTouchPan()) {
				mMapView.getImpl().interactionDrag(offsetX, offsetY);
			}
			swipeEvent.consume();
		}


		/**
		 * Asks for CENTER_AND_SCALE so the target geometry is a Point, as the cast below requires.
		 */
		private void rotateViewpointBy(float angle) {

			// get the current viewpoint
			Viewpoint currentViewpoint = mMapView.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);

			// calculate the new rotation angle
			float newRotation = (float) currentViewpoint.getRotation() + angle;

			// if the rotation is now less than zero, we add 360 degrees, so the rotation value is positive
			if (newRotation < 0) {
				// Only negative values wrap: 0 + (-1) gives 359. Values of 360 or more pass
				// unchanged, for example 359.5 + 1 gives 360.5.
				newRotation += 360;
			}

			// update the rotation of the current viewpoint
			Viewpoint rotatedViewpoint = new Viewpoint(
					(Point) currentViewpoint.getTargetGeometry(),
					currentViewpoint.getTargetScale(), newRotation);
			// The new viewpoint is applied at once without animation, and the timer calls this
			// once per frame.
			mMapView.setViewpoint(rotatedViewpoint);
		}
	}
}
