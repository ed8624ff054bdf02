package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Provides default touch handling for gestures in the MapView.
 * <p>To use custom touch handling you should
 * {@code implement} the {@link MapView.OnTouchListener} API.
 */
public class DefaultMapViewOnTouchListener implements MapView.OnTouchListener {

    protected static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    protected static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    /**
     * A tap must end before TAP_TIMEOUT, which is strictly less than the long-press delay. This
     * means an up event cannot count as a tap once the long-press runnable could have fired.
     */
    protected static final int TAP_TIMEOUT = LONG_PRESS_TIMEOUT - 1;

    private static final int DOUBLE_TAP_DELAY = 50;
    private static final float MIN_DOUBLE_TOUCH_ZOOM_FACTOR = -0.25f;
    private static final float MAX_DOUBLE_TOUCH_ZOOM_FACTOR = 0.25f;
    /**
     * 16 ms is about 60 ticks per second.
     */
    private static final int TIMER_REFRESH_RATE = 16;

    private final ScaleGestureDetector mScaleGestureDetector;
    private final Handler mGestureHandler = new Handler();
    protected final MapView mMapView;

    private boolean mIsShowMagnifer = false;

    private long mLastScrollTime;
    private long mLastPinchTime;
    private long mLastSinglePointerUpTime;
    private long mLastMultiPointerTapTime;

    private MotionEvent mLastEvent;
    private MotionEvent mLastDownEvent;
    private VelocityTracker mVelocityTracker;
    private float mLastVelocityX;
    private float mLastVelocityY;

    private float mScreenWidth;
    private float mScreenHeight;
    private float mScreenWidthScrollThreshold;
    private float mScreenHeightScrollThreshold;
    private float mScreenPinchThreshold;
    private boolean mIsScrolling;
    /**
     * NaN marks "no baseline yet" until a pinch move measures one.
     */
    private double mInitialPinchDistance = Double.NaN;
    private boolean mIsPinchOnly;
    private double mLastRotationAngle = Double.NaN;
    private boolean mIsInRotation;
    private double mLastMapRotation;

    private boolean mDoubleTouchDragStarted = false;
    private long mLastDoubleTouchDragTime;
    private boolean mIsDoubleTapEvent;
    private Timer mTimer;
    private double mMapScaleFactor;

    private float mMagnifierPanDeltaX;
    private float mMagnifierPanDeltaY;

    private Runnable mSingleTapRunnable = new Runnable() {
        @Override public void run() {
            // This reads mLastEvent when it runs, which is normally the up event that posted it.
            onSingleTapConfirmed(mLastEvent);
        }
    };

    private Runnable mLongPressedRunnable = new Runnable() {
        @Override public void run() {
            // Clearing velocity means that releasing after a long press cannot produce a fling.
            mVelocityTracker.clear();
            mLastVelocityX = 0;
            mLastVelocityY = 0;
            onLongPress(mLastEvent);
        }
    };

    /**
     * A task used to continuously zoom the map view scale.
     */
    private class ZoomTask extends TimerTask {
        @Override public void run() {
            // This runs on the Timer's background thread, not the UI thread, and reads
            // mMapScaleFactor and mLastDownEvent as they are at each tick.
            double newScale = mMapView.getMapScale() * mMapScaleFactor;
            mMapView.zoomToScale(newScale, mLastDownEvent.getX(), mLastDownEvent.getY());
        }
    }

    /**
     * A task used to continuously pan the map while the magnifer is in effect.
     */
    private class MagnifierPanTask extends TimerTask {
        private static final int MAGNIFIER_PAN_FACTOR = 6;

        @Override public void run() {
            // This is one sixth of the edge delta per 16 ms tick. For example, a delta of -60
            // drags -10 px per tick.
            mMapView.drag(mMagnifierPanDeltaX / MAGNIFIER_PAN_FACTOR, mMagnifierPanDeltaY / MAGNIFIER_PAN_FACTOR);
        }
    }

    /**
     * Creates a new DefaultMapViewOnTouchListener for the provided context and
     * {@link MapView}.
     *
     * @param context from which to gain information about the views screen dimensions
     * @param mapView the mapView to handle events for
     */
    public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
        mMapView = mapView;
        mScaleGestureDetector = new ScaleGestureDetector(context, this);

        // Initialise variables which define the screen dimensions and event thresholds.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();

        mScreenWidth = dm.widthPixels;
        mScreenHeight  = dm.heightPixels;
        mScreenWidthScrollThreshold = mScreenWidth * 0.01f;
        mScreenHeightScrollThreshold = mScreenHeight * 0.01f;
        // These are 1% of each screen dimension, and the pinch threshold is twice their sum. For
        // example, a 1080 x 1920 screen gives 10.8, 19.2 and 60 px.
        mScreenPinchThreshold = (mScreenWidthScrollThreshold + mScreenHeightScrollThreshold) * 2f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        final int getPointerCount = event.getPointerCount();
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // The interacting flag covers the whole gesture, from the first down to the final up.
            mMapView.setIsInteracting(true);
        }
        // Use the pointer count to determine the type of event to be dispatched.
        if (getPointerCount == 1) {
            consumed = dispatchSinglePointer(event, action);
        } else {
            consumed = dispatchMultiPointer(event, action);
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mMapView.setIsInteracting(false);
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            mGestureHandler.removeCallbacks(mLongPressedRunnable);
            stopDoubleTouchZoom();
        }

        return consumed;
    }

    /**
     * Dispatches single pointer events to handlers to process gestures and interactions.
     *
     * @param event the event to dispatch
     * @param action the event action
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean dispatchSinglePointer(MotionEvent event, int action) {
        boolean consumed = false;
        switch (action) {
         // A single pointer has been activated.
            case MotionEvent.ACTION_DOWN:
                consumed = handlePointerDownGesture(event);
                break;

            // Movement during a gesture event has been detected.
            case MotionEvent.ACTION_MOVE:
                consumed = handleSingleMove(event);
                break;

            // A single pointer has been de-activated.
            case MotionEvent.ACTION_UP:
               consumed = handleSinglePointerUp(event);
                break;
            default:
                break;
        }
        // Last event processed is set to be the current event.
        mLastEvent = MotionEvent.obtain(event);
        return consumed;
    }

    /**
     * Handles Touch DOWN events by starting gesture handling tasks.
     *
     * @param event the event to handle
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean handlePointerDownGesture(MotionEvent event) {
        boolean consumed = true;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(event);
        mLastDownEvent = MotionEvent.obtain(event);
        long downTime = mLastDownEvent.getEventTime();
        consumed |= onDown(event);

        // Detect the second down of a double tap.
        if ((downTime - mLastSinglePointerUpTime < DOUBLE_TAP_TIMEOUT)
                && (downTime - mLastPinchTime > DOUBLE_TAP_TIMEOUT && (downTime - mLastScrollTime > DOUBLE_TAP_TIMEOUT)
                        && downTime - mLastDoubleTouchDragTime > DOUBLE_TAP_TIMEOUT)) {
            // This is only a second tap if no pinch, scroll or double-touch drag ended within the
            // timeout. Removing the runnable stops the first tap from also being confirmed as a
            // single tap.
            mGestureHandler.removeCallbacks(mSingleTapRunnable);
            mIsDoubleTapEvent = true;
        } else {
            // Set up the magnifier (long press).
            mGestureHandler.postDelayed(mLongPressedRunnable, DefaultMapViewOnTouchListener.LONG_PRESS_TIMEOUT);
        }
        return consumed;
    }

    /**
     * Handles a single pointer moving.
     *
     * @param event the event to handle
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean handleSingleMove(MotionEvent event) {
        boolean consumed = false;
        // The drag-zoom only starts 50 ms after the second down, so a quick second tap with slight
        // jitter still counts as a double tap.
        if (mIsDoubleTapEvent && (event.getEventTime() - event.getDownTime() > DOUBLE_TAP_DELAY)) {
            consumed = onDoubleTouchDrag(event);
        } else {
            if (mIsShowMagnifer) {
                updateMagnifier(event);
            } else {
                // Only perform a scroll if the pointer has moved
                if (hasPointerMoved(event)) {
                    // This gives velocity in pixels per second.
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mLastVelocityX = mVelocityTracker.getXVelocity();
                    mLastVelocityY = mVelocityTracker.getYVelocity();

                    // Deltas are measured from the previous event rather than the down event.
                    // Moving the finger left or up gives positive values.
                    final float scrollX = mLastEvent.getX() - event.getX();
                    final float scrollY = mLastEvent.getY() - event.getY();

                    // remove the runner as the pointer is moving to pan the map
                    mGestureHandler.removeCallbacks(mLongPressedRunnable);

                    consumed = onScroll(mLastEvent, event, scrollX, scrollY);
                    mIsScrolling = true;
                    mLastScrollTime = event.getEventTime();
                }
            }
        }
        return consumed;
    }

    /**
     * Handles a single pointer being de-activated from a gesture.
     *
     * @param event the event to handle
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean handleSinglePointerUp(MotionEvent event) {
        // SINGLE pointer UP event ...
        boolean consumed = onUp(event);

        // The shared timer may be running MagnifierPanTask, so ending the magnifier cancels it.
        if(mIsShowMagnifer) {
            mMapView.refreshView();
            mIsShowMagnifer = false;
            if(mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        // Handle the removal of any runnable.
        mGestureHandler.removeCallbacks(mLongPressedRunnable);
        // This also cancels mTimer, whichever task it is running.
        stopDoubleTouchZoom();

        // Handle events. We check for double-taps, non scrolling up events, or fling events.
        if ((event.getEventTime() - mLastSinglePointerUpTime) < DOUBLE_TAP_TIMEOUT
                && ((event.getEventTime() - mLastScrollTime) > DOUBLE_TAP_TIMEOUT)
                && (event.getEventTime() - mLastMultiPointerTapTime > DOUBLE_TAP_TIMEOUT)) {
            // Double tap detected
            consumed |= onDoubleTap(event);
        } else   if (((event.getEventTime() - event.getDownTime()) < DefaultMapViewOnTouchListener.TAP_TIMEOUT)
                && !mIsScrolling && (event.getEventTime() - mLastMultiPointerTapTime) > DOUBLE_TAP_DELAY) {
            // A short tap, AKA a click, so invoke the registered callback.
            onSingleTapUp(event);

            // This event may be a single tap, but it could also represent the first event of a double tap
            // We can only confirm that a double tap has not been performed once this event passes the
            // double tap timeout.
            mGestureHandler.postDelayed(mSingleTapRunnable, DOUBLE_TAP_TIMEOUT);
            consumed = true;
        } else if ((!mIsDoubleTapEvent) && (event.getEventTime() - mLastPinchTime) > DOUBLE_TAP_TIMEOUT) {
            // This uses the velocity from the last qualifying move. mLastEvent is still the
            // previous event at this point.
            consumed |= onFling(mLastEvent, event, mLastVelocityX, mLastVelocityY);
        }

        // This is recorded after the checks above, so they compare against the previous up rather
        // than this one.
        mLastSinglePointerUpTime = event.getEventTime();

        // Clean-up booleans.
        mIsDoubleTapEvent = false;
        mIsScrolling = false;
        return consumed;
    }

    /**
     * Processes multi-pointer events and dispatches them based on the action.
     *
     * @param event the event to process
     * @param action the action depicted in the event
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean dispatchMultiPointer(MotionEvent event, int action) {
            boolean consumed = false;

            // A second finger cancels both a pending long press and a pending single-tap
            // confirmation.
            mGestureHandler.removeCallbacks(mLongPressedRunnable);
            mGestureHandler.removeCallbacks(mSingleTapRunnable);

            switch (action) {
                // Secondary pointer has been de-activated (Lifted).
                case MotionEvent.ACTION_POINTER_UP:
                    consumed |= handleMultiPointerUp(event);
                    break;

                // Secondary pointer has been activated (Touch Down).
                case MotionEvent.ACTION_POINTER_DOWN:
                    startRotationTracking(event);
                    break;

                // Single or double pointer movement detected.
                case MotionEvent.ACTION_MOVE:
                 // Only perform a scroll if the pointers have been moved
                    if (hasPointerMoved(event)) {
                        mIsScrolling = true;
                        consumed |= handlePinch(event);
                    }
                    break;
                default:
                    break;
            }

            // Always dispatch the event to the scale gesture detector.
            consumed |= mScaleGestureDetector.onTouchEvent(event);
            // This is updated on every multi-pointer event, so a double tap, a second down or a
            // fling is suppressed for DOUBLE_TAP_TIMEOUT after the last two-finger event.
            mLastPinchTime = event.getEventTime();
            mLastEvent = MotionEvent.obtain(event);
            return consumed;
    }

    /**
     * Has a secondary pointer been activated, calculate the initial rotation and start tracking.
     *
     * @param event to handle
     */
    private void startRotationTracking(MotionEvent event) {
        mLastRotationAngle = getPointerAngle(event);
        // The two-pointer down replaces the single-pointer one. From here on, hasPointerMoved and
        // the initial pinch distance compare against finger positions at the moment the second
        // finger touched.
        mLastDownEvent = MotionEvent.obtain(event);
    }

    /**
     * Handles a multi-pointer pinch event.
     *
     * @param event The event to handle.
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean handlePinch(MotionEvent event) {
        boolean consumed = false;
        // Get the current median midpoint of the pinch event.
        final double[] median = getPointerMidpoint(event);
        // mLastEvent is multi-pointer here, because every multi-pointer event, including
        // ACTION_POINTER_DOWN, stores itself as mLastEvent.
        final double[] lastMedian = getPointerMidpoint(mLastEvent);

        // Perform a drag at the central point of the gesture.
        consumed |= onScroll(mLastEvent, event, (float) (lastMedian[0] - median[0]), (float) (lastMedian[1] - median[1]));

        // determine if we should go into rotation
        if (!mIsInRotation) {
            // to check for rotation, the finger distance must change and remain over the threshold
            if (Double.isNaN(mInitialPinchDistance)) {
                // The baseline is measured from the two-pointer down event the first time a pinch
                // move is handled, and is NaN again after each pointer up.
                mInitialPinchDistance = (getPointerDistance(mLastDownEvent));
            }
            final double distance = getPointerDistance(event);
            // A threshold is defined to ensure just the distance between the pointers has
            // changed since the initial pointer activation.
            if (Math.abs(distance - mInitialPinchDistance) > mScreenPinchThreshold) {
                // The flag is only ever set, never cleared, until the pointer lifts. Once the
                // distance has moved past the threshold, a later twist cannot start rotation.
                mIsPinchOnly = true;
            }
        }
        // Calculate the delta in pointer rotation angle.
        double delta = getRotationDelta(event);
        consumed |= onRotate(event, delta);
        return consumed;
    }

    /**
     * Handles a Multi-Pointer UP pointer event.
     *
     * @param event the event to handle
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    private boolean handleMultiPointerUp(MotionEvent event) {
        boolean consumed = false;
        // A multi tap event has been detected if the finger has not moved during a short tap
        if (((event.getEventTime() - event.getDownTime()) < DefaultMapViewOnTouchListener.TAP_TIMEOUT) && !mIsScrolling) {
            mLastMultiPointerTapTime = event.getEventTime();
            consumed |= onMultiPointerTap(event);
        } else {
            // We might be scrolling. Set the current action to be the first pointer action to avoid
            // the secondary pointer being deactivated causing a jump.
            if (event.getActionIndex() == 0) {
                // When pointer 0 lifts, the remaining finger is at index 1. Moving the event there
                // means the copy stored as mLastEvent holds the remaining finger's position, so
                // the next single-pointer scroll measures from it instead of jumping.
                event.setLocation(event.getX(1), event.getY(1));
            }
        }
        // Rotation and pinch classification are per gesture. They are all reset when any secondary
        // pointer lifts.
        mLastRotationAngle = Double.NaN;
        // The map's current rotation is kept; entering the next rotation reads it again as the base
        // that its delta is added to.
        mLastMapRotation = mMapView.getMapRotation();
        mIsInRotation = false;
        mIsPinchOnly = false;
        mInitialPinchDistance = Double.NaN;
        return consumed;
    }

    /**
     * Handles touch DOWN events.
     *
     * @param event to handle.
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Handles touch UP events.
     *
     * @param event to handle.
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    @Override
    public boolean onUp(MotionEvent event) {
        return false;
    }

    /**
     * Handles the touch down event after sufficient time has passed since the {@link #onDown(MotionEvent)}.
     *
     * @param event to handle.
     */
    public void onShowPress(MotionEvent event) {
    }

    /**
     * The event after {@link #onDown(MotionEvent)} and a {@link #onUp(MotionEvent)} has passed on the same object.
     * <p>Not called if an {@link #onScroll(MotionEvent, MotionEvent, float, float)} has been detected between this pair.
     * <p>To determine whether this is a single tap, listen for a {@link #onSingleTapConfirmed(MotionEvent)}.
     * @param event to handle.
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Called when a single pointer has moved or two fingers have moved pinch gesture.
     *
     * @param events 1st event that triggered the onScroll.
     * @param event2 The current event with the latest position.
     * @param distanceX The distance change in X between the 1st and 2nd event.
     * @param distanceY The distance change in Y between the 1st and 2nd event.
     * @return {@code true} if the map has been dragged, else {@code false}
     */
    public boolean onScroll(MotionEvent events, MotionEvent event2, float distanceX, float distanceY) {
        // When the location display anchor is in use, two-finger drags do not pan and the event is
        // reported as not consumed.
        if (!mMapView.isUseLocationDisplayAnchor() || events.getPointerCount() < 2) {
            mMapView.drag(distanceX, distanceY);
            return true;
        }
        return false;
    }

    /**
     * Notified of a long press event
     * <p> where no movement has been detected after the down event.
     *
     * @param event to handle.
     */
    public void onLongPress(MotionEvent event) {
        // Display the magnifier view.
        if (mMapView.isMagnifierEnabled()) {
            mIsShowMagnifer = true;
            updateMagnifier(event);
        }
    }

    /**
     * Performs the fundamentals of updating the magnifier view.
     *
     * @param event the event for the magnifier update
     */
    private void updateMagnifier(MotionEvent event) {
        // Do not update the local magnifier if location is behind the view.
        if ((event.getY() < mMapView.getMagnifierWidth()) && !mMapView.canMagnifierPanMap()) {
            // Without map panning, the magnifier position is left unchanged while the touch is
            // within one magnifier width of the top.
            return;
        }

        // Update the magnifier position location.
        mMapView.onInteractionDelta(new double[] { (event.getX()), event.getY() }, true);

        if (mMapView.canMagnifierPanMap()) {
            updateMagnifierPan(event);
        }
    }

    /**
     * Notified of a fling event when it occurs with the initial on downs {@link MotionEvent} and the matching up.
     * <p>The calculated velocity is suppled along the x and y axis in pixels per second.
     *
     * @param event1 The first down motion event that started the fling.
     * @param event2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling in the x direction in pixels per second.
     * @param velocityY The velocity of this fling in the y direction in pixels per second.
     * @return {@code true} if a fling has been performed, else {@code false}
     */
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Ensure total velocity is greater than 400 pixels/sec
        if ((Math.abs(velocityX) + Math.abs(velocityY)) > 400) {
            // Get fling delta's as 1/3 of the velocity
            mMapView.fling(velocityX / 3, velocityY / 3);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // new scale is current scale divided by the scale factor
        double newScale = mMapView.getMapScale() / scaleFactor;
        mMapView.zoomToScale(newScale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}

    @Override
    public boolean onRotate(MotionEvent event, double delta) {
        boolean consumed = false;
        double m[] = getPointerMidpoint(event);
        // if we're in rotation, apply rotation
        // otherwise if we're not pinching only (rotating AND pinching or rotating only) 
        if (mIsInRotation || (!mIsPinchOnly && (Math.abs(delta) > 10))) {
            if (!mIsInRotation) {
                // for the initial gesture, track the angle, but don't rotate.  
                // this way if entering rotation only because of rotation angle, we don't rotate
                // right to that position.
                mLastRotationAngle = getPointerAngle(event);
                mLastMapRotation = mMapView.getMapRotation();
                mIsInRotation = true;
            } else {
                // mLastRotationAngle is not advanced while rotating, so delta is cumulative since
                // rotation was entered. The map is set to an absolute angle: the map rotation
                // recorded when rotation was entered, plus that delta. For example, a map recorded at
                // 0 whose fingers have turned 20 degrees since entry gets rotated to 20.
                mMapView.rotate(mLastMapRotation + delta, m[0], m[1]);
                consumed = true;
            }
        } 
        return consumed;
    }

    @Override
    public boolean onMultiPointerTap(MotionEvent event) {
        double[] m = getPointerMidpoint(event);
        mMapView.zoomOutAnimated(m[0], m[1]);
        return true;
    }

    /**
     * Notified of a tap event and the event has not been followed by a double tap
     *
     * @param event The event
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    /**
     * Notified of a double tap event.
     * <p> onDoubleTapEvent is not also called
     *
     * @param event The event
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    public boolean onDoubleTap(MotionEvent event) {
        mMapView.zoomInAnimated(event.getX(), event.getY());
        return true;
    }

    /**
     * Notified when an event within a double-tap gesture occurs, including the down, move, and up events.
     *
     * @param event The event
     * @return {@code true} if the event has been consumed, else {@code false}
     */
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTouchDrag(MotionEvent event) {
        // Zoom speed comes from how far the finger has travelled vertically since the second down,
        // as a fraction of screen height. For example, on a 1920 px tall screen a 192 px upward
        // drag gives 0.1, so the factor is 1 + 0.1 / 10 = 1.01, applied every 16 ms. The clamp
        // caps the factor to the range 0.975 to 1.025.
        final float distance = (mLastDownEvent.getY() - event.getY()) / mScreenHeight;
        // Movement within 2% of screen height is a dead zone. Falling back into it stops the zoom
        // and clears the started flag, so leaving it again starts a new timer.
        if (Math.abs(distance) > 0.02f) {
            float zoomFactor = clamp(distance, MIN_DOUBLE_TOUCH_ZOOM_FACTOR, MAX_DOUBLE_TOUCH_ZOOM_FACTOR);
            mMapScaleFactor = 1f + (zoomFactor / 10f);
            if (!mDoubleTouchDragStarted) {
                mDoubleTouchDragStarted = true;
                if (mTimer == null) {
                    mTimer = new Timer();
                }
                // The task is scheduled only once per drag. ZoomTask reads mMapScaleFactor on
                // every tick, so later moves change the speed without rescheduling.
                mTimer.schedule(new ZoomTask(), 0, TIMER_REFRESH_RATE);
            }
        } else {
            stopDoubleTouchZoom();
        }
        mLastDoubleTouchDragTime = event.getEventTime();
        return true;
    }

    /**
     * Stops the double touch zoom task.
     */
    private void stopDoubleTouchZoom() {
        if (mTimer != null) {
            mTimer.cancel();
            this.mTimer = null;
        }
        mDoubleTouchDragStarted = false;
    }

    /**
     * Determines whether the current pointer has been moved relative to down pointer.
     *
     * @param event the event that has change
     * @return {@code true} if there has been movement, else {@code false}
     */
    private boolean hasPointerMoved(MotionEvent event) {
        boolean moved = false;
        // Movement is detected if any current event differs by more than the provided threshold
        for (int i = 0; i < event.getPointerCount(); i++) {
            // Movement is measured from the down event, not the previous event. Any one pointer
            // past its axis threshold counts.
            if ((Math.abs(mLastDownEvent.getX(i) - event.getX(i))) > mScreenWidthScrollThreshold
                    || (Math.abs(mLastDownEvent.getY(i) - event.getY(i))) > mScreenHeightScrollThreshold) {
                moved = true;
                break;
            }
        }
        return moved;
    }

    /**
     * Clamps a value within the provided range.
     * @param value The value to clamp
     * @param min The minimum allowable value of the value
     * @param max The maximum allowable value of the value
     * @return the clamped value
     */
    private float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Gets the distance between two pointers in a multi-pointer gesture.
     *
     * @param event The multi-pointer ACTION_MOVE event
     * @return The distance between pointers.
     */
    private double getPointerDistance(MotionEvent event) {
        // Only pointers 0 and 1 are used. Any further pointers are ignored, and the event must
        // hold at least two.
        final double x = event.getX(1) - event.getX(0);
        final double y = event.getY(1) - event.getY(0);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Gets the angle between two pointers in degrees.
     *
     * @param event The multi-pointer ACTION_MOVE event
     * @return The pointer angle in degrees.
     */
    private double getPointerAngle(MotionEvent event) {
        // The result is the atan2 angle of pointer 1 relative to pointer 0, in degrees within
        // (-180, 180].
        final double x = event.getY(1) - event.getY(0);
        final double y = event.getX(1) - event.getX(0);
        return Math.toDegrees(Math.atan2(x, y));
    }

    /**
     * Gets the change in rotation angle, in degrees, between the previous and current event. The calculation is
     * clockwise-positive, so it is the negative of the more usual vector relative angle -- if X is pointer 1, Y is
     * pointer 2, and the mouse is the origin, and moves from Y to X clockwise, this will return
     * positive rotation, but the vector angle will decrease in that case.
     */
    private double getRotationDelta(MotionEvent event) {
        double angle = getPointerAngle(event);
        double delta = 0;
        if (!Double.isNaN(mLastRotationAngle)) {
            // While the angle is NaN, that is between a pointer up and the next second-finger
            // down, the delta is 0.
            delta = mLastRotationAngle - angle;
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }
        }
        return delta;
    }
    /**
     * Gets the mean midpoint between 2 points.
     * 
     * @param event The multi-pointer ACTION_MOVE event
     * @return The mean midpoint 
     */
    private double[] getPointerMidpoint (MotionEvent event) {
        double m[] = {(event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2 };
        return m;
    }

    /**
     * Performs the drag update and re-starts the magnifier drag timer when required.
     *
     * @param event the event that triggered the magnifier
     */
    private void updateMagnifierPan(MotionEvent event) {
        int halfWidth = mMapView.getMagnifierWidth() / 2;
        boolean isTimerRequired = false;

        // Pan deltas are latched: each is set only while it is zero. The pan speed is therefore
        // fixed by where the finger first entered an edge band, and resets once it returns to the
        // middle. Left-edge values range from -halfWidth to 0.
        if (event.getX() < halfWidth) {
            if (mMagnifierPanDeltaX == 0) {
                // Calculate how far off the edge we are so we can start dragging the map away from the left edge.
                mMagnifierPanDeltaX = -event.getX();
            }
        } else if (event.getX() > (mMapView.getWidth() - halfWidth)) {
            if (mMagnifierPanDeltaX == 0) {
                // Calculate how far off the edge we are so we can start dragging the map away from the right edge.
                mMagnifierPanDeltaX = (mMapView.getWidth() - event.getX());
            }
        } else {
            // Stop dragging the map horizontally.
            mMagnifierPanDeltaX = 0;
        }

        // The top band is a full magnifier width deep. For example, with halfWidth 100 and y = 40,
        // the delta is -60.
        if (event.getY() < halfWidth * 2) {
            if (mMagnifierPanDeltaY == 0) {
                // Calculate how far off the edge we are so we can start dragging the map away from the top edge.
                mMagnifierPanDeltaY = -Math.abs(halfWidth - event.getY());
            }
        } else if (event.getY() > mMapView.getHeight() - halfWidth) {
            if (mMagnifierPanDeltaY == 0) {
                // Calculate how far off the edge we are so we can start dragging the map away from the bottom edge.
                mMagnifierPanDeltaY = (mMapView.getHeight() - event.getY());
            }
        } else {
            // Stop dragging the map vertically.
            mMagnifierPanDeltaY = 0;
        }

        // Determine if dragging the map in either dimension is required.
        isTimerRequired = Math.abs(mMagnifierPanDeltaX) > 0 || Math.abs(mMagnifierPanDeltaY) > 0;

        // Start or stop the timer as needed.
        if (isTimerRequired) {
            // mTimer is shared with the double-touch zoom. A pan task is scheduled only when no
            // timer exists, and the task reads the deltas on each tick.
            if (mTimer == null) {
                this.mTimer = new Timer();
                mTimer.schedule(new MagnifierPanTask(), 0, TIMER_REFRESH_RATE);
            }
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                this.mTimer = null;
            }
        }
    }
}
