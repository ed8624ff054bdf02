package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.util.ListenableList;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSceneView;
import com.esri.arcgisruntime.internal.jni.GeoViewUsageType;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewSkin;
import com.esri.arcgisruntime.internal.mapping.view.SceneViewImpl;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javafx.animation.AnimationTimer;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.control.Skin;
import javafx.scene.input.KeyCode;

public final class SceneView extends GeoView implements SceneViewNavigation {
    private final SceneViewImpl mSceneViewImpl;
    private final GeoViewSkin mSkin;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static final float ANIMATION_DURATION = 0.25f;

    private final AtomicReference<KeyCode> mCurrentKey = new AtomicReference<>();
    // set once a drag pans the view
    private boolean mPanning = false;
    // last drag position; null between drags, so the first drag event only records a start point
    private double[] mLastDragPoint = null;
    private final ChangeListener<Boolean> mFocusListener;

    // repeats the navigation step of the currently held key on every frame
    AnimationTimer keyNavigationTimer = new AnimationTimer() {
        // All three steps apply once per frame, so their speed depends on the frame rate: 20
        // pixels of pan, 1 degree of heading or pitch, or elevation times 1.1 per frame.
        private static final int PAN_DISTANCE = 20;
        private static final double DEGREES_CHANGE = 1.0;
        private static final double ELEVATION_FACTOR = 1.1;

        @Override
        public void handle(long timestamp) {
            // A frame can still run after the key is cleared and before stop() takes effect, so a
            // null key is skipped rather than switched on.
            if (mCurrentKey.get() != null) {
                switch (mCurrentKey.get()) {
                    case LEFT:
                        mSceneViewImpl.interactionUpdatePanOrigin(PAN_DISTANCE, 0);
                        break;
                    case RIGHT:
                        mSceneViewImpl.interactionUpdatePanOrigin(-PAN_DISTANCE, 0);
                        break;
                    case DOWN:
                        mSceneViewImpl.interactionUpdatePanOrigin(0, -PAN_DISTANCE);
                        break;
                    case UP:
                        mSceneViewImpl.interactionUpdatePanOrigin(0, PAN_DISTANCE);
                        break;
                    case A:
                        adjustHeading(-DEGREES_CHANGE);
                        break;
                    case D:
                        adjustHeading(DEGREES_CHANGE);
                        break;
                    case W:
                        adjustPitch(DEGREES_CHANGE);
                        break;
                    case S:
                        adjustPitch(-DEGREES_CHANGE);
                        break;
                    case U:
                        // raise the elevation (zoom out)
                        zoomCamera(ELEVATION_FACTOR);
                        break;
                    case J:
                        // lower the elevation (zoom in)
                        zoomCamera(1 / ELEVATION_FACTOR);
                        break;
                    default:
                        // Keys with no repeating action (the zoom keys, P, N and any other key)
                        // stop the timer on their first frame. The key stays recorded until it is
                        // released or focus is lost, so other keys are still ignored until then.
                        stop();
                }
            }
        }
    };

    /**
     * Gets the default Skin for the SceneView.
     *
     * @return an instance of {@link com.esri.arcgisruntime.internal.mapping.view.GeoViewSkin}
     */
    @Override
    protected Skin<?> createDefaultSkin() {

        // The skin built in the constructor is returned, so every call gets the same instance.
        return mSkin;
    }

    /**
     * Read-only property of the top of the attribution text, relative to the top of the view.
     *
     * @return the attribution top property
     */
    @Override
    public ReadOnlyDoubleProperty attributionTopProperty() {
        return mSkin.attributionTopProperty();
    }

    /**
     * Gets the top of the attribution text, relative to the top of the view.
     *
     * @return the attribution top
     */
    @Override
    public double getAttributionTop() {
        return mSkin.attributionTopProperty().doubleValue();
    }

    /**
     * The constructor for the {@code SceneView}.
     */
    public SceneView() {
        this(createCoreSceneView());
    }

    private static CoreSceneView createCoreSceneView() {

        // the view starts with no size and a fixed scale factor of 1
        return new CoreSceneView(0, 0, 1.0f, GeoViewUsageType.USERDEFINED);
    }

    private SceneView(CoreSceneView coreSceneView) {

        // mSceneViewImpl is assigned before the skin is built because the skin receives it.
        // mGeoViewImpl makes the same instance available to GeoView.
        mSceneViewImpl = new SceneViewImpl(this, coreSceneView);
        mGeoViewImpl = mSceneViewImpl;
        // the skin adds the callout to the view, so it is created first
        mCallout = new Callout(this);
        mSkin = new GeoViewSkin(this, coreSceneView, mSceneViewImpl);

        // Key events go to the focused node, so the view must be able to take focus for keyboard
        // navigation to work.
        setFocusTraversable(true);

        // GeoView expects an interaction listener (dispose tells it it is removed); this one handles
        // nothing, and the handlers set below take over the view's input
        setInteractionListener(new InteractionListener() {
        });

        // initialize touch settings
        enableTouchRotateProperty().set(true);

        // mouse pressed gesture event handler
        setOnMousePressed(e -> {
            mSceneViewImpl.setInteracting(true);
            mSceneViewImpl.setInteractionOrigin(new double[]{e.getX(), e.getY()});

            // tell the framework that the event has been acted on so that
            // the event isn't propagated to other classes using the event registrar.
            e.consume();
        });

        // mouse released gesture event handler
        setOnMouseReleased(e -> {
            mSceneViewImpl.setInteracting(false);
            // Clearing the last point stops the next drag from jumping relative to where this one
            // ended.
            mLastDragPoint = null;
            e.consume();
        });

        // mouse dragged gesture event handler
        setOnMouseDragged(e -> {

            // a touch is considered a "synthesized" mouse event
            if ((isEnableTouchPan() && e.isSynthesized()) || (isEnableMousePan() && !e.isSynthesized())) {
                mPanning = true;
                final double[] dragPoint = {e.getX(), e.getY()};
                // The first drag event of a gesture only records the start point and does not pan.
                if (mLastDragPoint == null) {
                    mLastDragPoint = dragPoint;
                } else {

                    // calculate change for the two drag points
                    double deltaX = getEffectiveNodeOrientation() == NodeOrientation.RIGHT_TO_LEFT ? mLastDragPoint[0] - dragPoint[0] :
                        dragPoint[0] - mLastDragPoint[0];
                    double deltaY = dragPoint[1] - mLastDragPoint[1];
                    mLastDragPoint = new double[]{dragPoint[0], dragPoint[1]};

                    // Drags with neither the primary nor the secondary button held still update
                    // the last point but change nothing else.
                    if (e.isPrimaryButtonDown()) {
                        mSceneViewImpl.interactionUpdatePanOrigin(deltaX, deltaY);

                    } else if (e.isSecondaryButtonDown()) {
                        // Rotate in 3d
                        double deltaHeading = -deltaX * (360.0 / getWidth());
                        double deltaPitch = -deltaY * (360.0 / getHeight());
                        mSceneViewImpl.interactionUpdateRotateAroundOrigin(deltaHeading, deltaPitch);
                    }
                }
            }
            // The event is consumed even when panning is disabled.
            e.consume();
        });

        // Event handler for mouse scroll events.
        setOnScroll(e -> {
            if (e.isDirect()) {
                // ignore scroll events coming from direct touch input
                return;
            }
            if (isEnableMouseZoom()) {
                double scrollAmount = e.getDeltaY();
                double screenX = e.getX();
                double screenY = e.getY();

                // Only the sign of the scroll delta is used, so every scroll event is one zoom
                // step. A delta of zero does nothing.
                if (scrollAmount > 0) {
                    mSceneViewImpl.zoomIn(new double[]{screenX, screenY});
                }
                if (scrollAmount < 0) {
                    mSceneViewImpl.zoomOut(new double[]{screenX, screenY});
                }
            }
            e.consume();
        });

        // key pressed gesture handler
        setOnKeyPressed(e -> {
            // Only one key drives navigation at a time. While a key is held, presses of other keys
            // and auto-repeated presses of the same key are ignored.
            if (isEnableKeyboardNavigation() && mCurrentKey.get() == null) {
                mSceneViewImpl.setInteracting(true);
                // Keyboard navigation anchors at the centre of the view.
                mSceneViewImpl.setInteractionOrigin(new double[]{getWidth() / 2, getHeight() / 2});

                // setup the current action that we are handling
                mCurrentKey.set(e.getCode());
                // The timer starts for every key. Keys it has no repeating action for are handled
                // once by the switch below.
                keyNavigationTimer.start();

                switch (mCurrentKey.get()) {
                    case EQUALS:
                    case ADD:
                        mSceneViewImpl.zoomIn(new double[]{getWidth() / 2, getHeight() / 2});
                        break;
                    case SUBTRACT:
                    case MINUS:
                        mSceneViewImpl.zoomOut(new double[]{getWidth() / 2, getHeight() / 2});
                        break;
                    case P:
                        // pitch to "straight down"
                        Camera camera1 = mSceneViewImpl.getCurrentViewpointCamera();
                        // A pitch of 0 points straight down. Location, heading and roll are kept.
                        camera1 = new Camera(camera1.getLocation(), camera1.getHeading(), 0.0,
                                camera1.getRoll());
                        setViewpointAsync(new Viewpoint(camera1.getLocation(), 1.0, camera1),
                                ANIMATION_DURATION);
                        break;
                    case N:
                        // reset the heading to north
                        Camera camera2 = mSceneViewImpl.getCurrentViewpointCamera();
                        camera2 = new Camera(camera2.getLocation(), 0.0, camera2.getPitch(),
                                camera2.getRoll());
                        setViewpointAsync(new Viewpoint(camera2.getLocation(), 1.0, camera2),
                                ANIMATION_DURATION);
                        break;
                }
            }
            e.consume();
        });

        // key released gesture handler
        setOnKeyReleased(e -> {
            // Only the release of the key that started navigation ends it. Other releases return
            // without being consumed.
            if (e.getCode() == mCurrentKey.get() && isEnableKeyboardNavigation()) {
                // tell the core that we are no longer navigating via keyboard
                mSceneViewImpl.setInteracting(false);

                // the end of the current action that we are handling
                mCurrentKey.set(null);
                keyNavigationTimer.stop();
                e.consume();
            } else {
                // not yet navigating
                return;
            }
        });

        // zoom gesture event handler
        setOnZoom(e -> {
            if (isEnableTouchZoom()) {
                // The anchor is moved to the gesture position before zooming, so the zoom centres
                // there.
                mSceneViewImpl.setInteractionOrigin(new double[]{e.getX(), e.getY()});
                mSceneViewImpl.interactionUpdateZoomToOrigin(e.getZoomFactor());
            }
            e.consume();
        });

        // rotate gesture event handler
        setOnRotate(e -> {
            if (isEnableTouchRotate()) {
                mSceneViewImpl.setInteractionOrigin(new double[]{e.getX(), e.getY()});
                // Touch rotation changes only the heading. The pitch delta is 0.
                mSceneViewImpl.interactionUpdateRotateAroundOrigin(e.getAngle(), 0);
            }
        });

        // Losing focus ends keyboard navigation, so the timer does not keep repeating a key whose
        // release this node may no longer receive.
        mFocusListener = (observable, oldValue, newValue) -> {
            if (!newValue) {
                mSceneViewImpl.setInteracting(false);
                mCurrentKey.set(null);
                keyNavigationTimer.stop();
            }
        };
        focusedProperty().addListener(mFocusListener);

        // stop the keyboard navigation timer whenever keyboard navigation is toggled
        enableKeyboardNavigationProperty().addListener((observable, oldValue, newValue) -> {
            // Clearing the key lets the first press after re-enabling start navigation again.
            mCurrentKey.set(null);
            keyNavigationTimer.stop();
        });
    }

    /**
     * Sets the ArcGISScene that the SceneView displays to the user.
     *
     * @param scene the ArcGISScene to display in the SceneView.
     */
    public void setArcGISScene(ArcGISScene scene) {

        mSceneViewImpl.setScene(scene);
    }

    /**
     * Gets the ArcGISScene that the SceneView is currently displaying.
     *
     * @return the ArcGISScene currently displayed in the SceneView.
     */
    public ArcGISScene getArcGISScene() {

        return mSceneViewImpl.getScene();
    }

    /**
     * Sets a viewpoint to the given camera. The camera will contain a location, heading, pitch, and roll or orientation
     * information.
     *
     * @param camera the camera defining the new viewpoint
     */
    @Override
    public void setViewpointCamera(Camera camera) {

        mSceneViewImpl.setViewpointCamera(camera);
    }

    /**
     * Asynchronously sets a viewpoint to the given camera. The camera will contain a location, heading, pitch, and roll
     * or orientation information.
     *
     * @param camera the camera defining the new viewpoint
     * @return a ListenableFuture indicating whether the viewpoint was changed successfully, or not
     */
    public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera) {
        return mSceneViewImpl.setViewpointCameraAsync(camera);
    }

    /**
     * Asynchronously sets the viewpoint to the specified camera using the given animation duration in seconds. The
     * provided camera will contain a location, heading, pitch, and roll or orientation information.
     *
     * @param camera          the new camera defining the new viewpoint
     * @param durationSeconds the time it should take to animate to the specified camera in seconds
     * @return a ListenableFuture indicating whether the viewpoint was changed successfully, or not
     */
    public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera, float durationSeconds) {
        return mSceneViewImpl.setViewpointCameraAsync(camera, durationSeconds);
    }

    /**
     * Gets the current viewpoint camera for this SceneView.
     *
     * @return the current viewpoint camera
     */
    @Override
    public Camera getCurrentViewpointCamera() {

        return mSceneViewImpl.getCurrentViewpointCamera();
    }

    /**
     * Overrides the default camera controller with a custom implementation.
     *
     * @param cameraController to set
     */
    public void setCameraController(CameraController cameraController) {
        mSceneViewImpl.setCameraController(cameraController);
    }

    /**
     * Returns the current CameraController.
     *
     * @return CameraController
     */
    public CameraController getCameraController() {
        return mSceneViewImpl.getCameraController();
    }

    /**
     * Gets the analysis overlays of this SceneView.
     *
     * @return the analysis overlays
     */
    public ListenableList<AnalysisOverlay> getAnalysisOverlays() {
        return mSceneViewImpl.getAnalysisOverlays();
    }

    /**
     * Gets the coordinate system the SceneView excepts all of its geometries in.
     *
     * @return the coordinate system the SceneView excepts all of its geometries in.
     */
    @Override
    public SpatialReference getSpatialReference() {

        return mSceneViewImpl.getSpatialReference();
    }

    /**
     * Sets the color of the ambient light in the SceneView.
     *
     * @param color the color of the ambient light in the SceneView.
     */
    public void setAmbientLightColor(int color) {

        mSceneViewImpl.setAmbientLightColor(color);
    }

    /**
     * Gets the color of the ambient light in the SceneView.
     *
     * @return the color of the ambient light in the SceneView.
     */
    public int getAmbientLightColor() {

        return mSceneViewImpl.getAmbientLightColor();
    }

    /**
     * Sets the atmosphere effect of the SceneView.
     *
     * @param atmosphereEffect The atmosphere effect of the SceneView
     */
    public void setAtmosphereEffect(AtmosphereEffect atmosphereEffect) {

        mSceneViewImpl.setAtmosphereEffect(atmosphereEffect);
    }

    /**
     * Gets the atmosphere effect of the SceneView.
     *
     * @return The atmosphere effect of the SceneView.
     */
    public AtmosphereEffect getAtmosphereEffect() {

        return mSceneViewImpl.getAtmosphereEffect();
    }

    /**
     * Sets the time at which the sun and ambient lighting is visualized.
     *
     * @param sunTime The time at which the sun and ambient lighting is visualized.
     */
    public void setSunTime(Calendar sunTime) {

        mSceneViewImpl.setSunTime(sunTime);
    }

    /**
     * Gets the time at which the sun and ambient lighting is visualized.
     *
     * @return The time at which the sun and ambient lighting is visualized.
     */
    public Calendar getSunTime() {

        return mSceneViewImpl.getSunTime();
    }

    /**
     * Sets the light that gets shed by the sun on the surface.
     *
     * @param lightingMode The light that gets shed by the sun on the scene.
     */
    public void setSunLighting(LightingMode lightingMode) {

        mSceneViewImpl.setSunLighting(lightingMode);
    }

    /**
     * Gets the light that gets shed by the sun on the surface.
     *
     * @return The light that gets shed by the sun on the scene.
     */
    public LightingMode getSunLighting() {

        return mSceneViewImpl.getSunLighting();
    }

    /**
     * Converts the input Point to a screen point.
     *
     * @param location a Point representing the location
     * @return  a LocationToScreenResult object representing the location converted to a Point2D (screen point),
     * along with an indicator if that Point2D (screen point) is "visible" or not on the screen.
     */
    @Override
    public LocationToScreenResult locationToScreen(Point location) {
        return mSceneViewImpl.locationToScreen(location);
    }

    /**
     * Returns the point where the given 2D screen location intersects the base surface.
     *
     * @param screenPoint the 2D location on the screen
     * @return a Point representing the point on the base surface at the provided screen point
     */
    @Override
    public Point screenToBaseSurface(Point2D screenPoint) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");

        // The screen point is passed on as a two-element array of x then y.
        return mSceneViewImpl.screenToBaseSurface(new double[]{screenPoint.getX(), screenPoint.getY()});
    }

    /**
     * Asynchronously converts a point collected on the screen to a location defined by a point.
     *
     * @param screenPoint a Point2D representing a 2D point collected from a tap or other input on the screen
     * @return the Future of type Point which will contains the point on the scene corresponding to the screen point.
     */
    public ListenableFuture<Point> screenToLocationAsync(Point2D screenPoint) {
        Preconditions.checkNotNull(screenPoint, "screenPoint");

        return mSceneViewImpl.screenToLocationAsync(new double[]{screenPoint.getX(), screenPoint.getY()});
    }

    private void adjustHeading(double degrees) {
        // navigate the heading
        Camera c = getCurrentViewpointCamera();
        // The new heading is passed on as is. From 359, a +1 step gives 360.
        setViewpointCamera(new Camera(c.getLocation(), c.getHeading() + degrees, c.getPitch(), c.getRoll()));
    }

    private void adjustPitch(double degrees) {
        // navigate the pitch or tilt
        Camera c = mSceneViewImpl.getCurrentViewpointCamera();
        double pitch = c.getPitch() + degrees;
        // only pitches between 0 and 180 degrees are applied
        if (pitch >= 0 && pitch <= 180) {
            setViewpointCamera(new Camera(c.getLocation(), c.getHeading(), pitch, c.getRoll()));
        }
    }

    private void zoomCamera(double factor) {
        // navigate the zoom in/out
        Camera c = mSceneViewImpl.getCurrentViewpointCamera();
        Point location = c.getLocation();
        // Only Z is scaled. With factor 1.1, Z goes from 1000 to 1100, and 1/1.1 takes it from
        // 1000 to about 909. A camera at Z of 0 never moves.
        setViewpointCamera(c.moveTo(
            new Point(location.getX(), location.getY(), location.getZ() * factor, location.getSpatialReference())));
    }

    @Override
    public void dispose() {
        // compareAndSet makes dispose run at most once, even when it is called again or from
        // another thread.
        if (mDisposed.compareAndSet(false, true)) {
            // The focus listener holds a reference to this view, so it is removed before the skin
            // is disposed.
            focusedProperty().removeListener(mFocusListener);
            mCurrentKey.set(null);
            keyNavigationTimer.stop();
            Skin skin = getSkin();
            if (skin != null) {
                skin.dispose();
            }
            super.dispose();
        }
    }
}
