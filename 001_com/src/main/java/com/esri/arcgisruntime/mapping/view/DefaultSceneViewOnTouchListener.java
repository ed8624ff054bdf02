package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.n.v;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Represents the default SceneViewOnTouchListener that allows default gestures such as pan, scale, rotate and pitch on
 * the SceneView.
 */
public class DefaultSceneViewOnTouchListener implements ScaleGestureDetector.OnScaleGestureListener,
    View.OnTouchListener {

    /**
     * Timeout in millisecond before a press is classified as a single tap.
     */
    protected final static int TAP_TIMEOUT = ViewConfiguration.getLongPressTimeout() - 1;
    /**
     * The time in milliseconds till a pressed down motion is classified as a long press.
     */
    protected final static int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    /**
     * The time in milliseconds till two taps are classified as a double tap.
     */
    protected static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    // directly start interaction on Scene View
    private final SceneView mSceneView;

    // track time of last single pointer UP event
    private long mLastSinglePointerUpTime = 0;

    // temporary event
    private MotionEvent mLastEvent;

    // the last event captured on DOWN of either the first finger or the second finger (SINGLE
    // or MULTI pointer) depending on the gesture type
    private MotionEvent mLastDownEvent;

    // pixels for screen
    private final float mScrollThreshold;
    private final float mDoubleTouchDistanceThreshold;
    private final float mPitchMaxVerticalPointerDiff;
    private final float mPitchThreshold;
    private final float mScreenDensity;
    private final float mScreenHeight;
    private final float mPinchOnlyThreshold;
    private final float mRotationDeltaThreshold;

    // camera helpers
    private final ScaleGestureDetector mScaleGestureDetector;

    // indicate scrolling, rotation, and pitch
    private boolean mIsScrolling = false;
    private boolean mIsRotating = false;
    private boolean mIsPitching = false;

    // indicate one out of rotate, pitch, and zoom gesture
    private boolean mIsPinchOnly = false;

    // designates a multi touch gesture vs multi-touch tap aka click
    private boolean mIsMultiTouchMove = false;

    // something in progress
    private boolean mIsGestureInProgress = false;
    private boolean mIsDoubleTouchEvent = false;
    private boolean mDoubleTapZoomStarted = false;
    private double mDoubleTapZoomScaleFactor;
    /**
     * NaN marks that no second pointer has gone down since the last pointer up.
     */
    private double mLastRotationAngle = Double.NaN;

    private Timer mDoubleTapZoomTimer;

    // handle touches
    private final Handler mGestureHandler = new Handler();

    // single pointer runnables

    private final Runnable mSingleTapRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnables read mLastEvent when they fire, not when posted. For a single tap that
            // is normally the up event recorded right after posting.
            onSingleTapConfirmed(mLastEvent);
        }
    };

    private final Runnable mLongPressedRunnable = new Runnable() {
        @Override
        public void run() {
            onLongPress(mLastEvent);
        }
    };

    /**
     * Constructs a DefaultSceneViewOnTouchListener.
     *
     * @param sceneView to construct the OnTouchListener on.
     */
    public DefaultSceneViewOnTouchListener(SceneView sceneView) {
        super();

        Preconditions.checkNotNull(sceneView, "sceneView");

        mSceneView = sceneView;

        Context context = mSceneView.getContext();

        // screen util
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mScreenDensity = displayMetrics.density;
        mScreenHeight = displayMetrics.heightPixels;

        // initialize screen dependent thresholds
        mScrollThreshold = mScreenDensity * 5;
        // These are density-independent sizes converted to pixels. At density 2.0 the scroll
        // threshold is 10 px, double touch 60 px, pitch alignment 60 px, pitch travel 40 px and
        // pinch-only 100 px.
        mDoubleTouchDistanceThreshold = mScreenDensity * 30;
        mPitchMaxVerticalPointerDiff = mScreenDensity * 30;
        mPitchThreshold = mScreenDensity * 20;
        mPinchOnlyThreshold = mScreenDensity * 50;
        // This is in degrees, compared against the change in pointer angle, so it is not scaled by
        // density.
        mRotationDeltaThreshold = 5f;

        // initialize scale detector
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int action = event.getActionMasked();

        boolean handledTouch = false;

        // single
        if (pointerCount == 1) {
            handledTouch = handleSinglePointerEvent(event, action);

        }
        // multi
        else {
            // ACTION_POINTER_UP still reports two pointers and lands here, which clears
            // mIsGestureInProgress. Later moves of the remaining finger reach the single-pointer
            // path with that flag false, so they neither pan nor tap until a new ACTION_DOWN.
            handledTouch = handleMultiPointerEvent(event, action);

        }

        // A cancel, with one pointer or several, ends the interaction.
        if (action == MotionEvent.ACTION_CANCEL) {
            mGestureHandler.removeCallbacks(mLongPressedRunnable);
            cancelDoubleTapZoom();
            mSceneView.interactionSetInteracting(false);
            mIsDoubleTouchEvent = false;
            mIsGestureInProgress = false;
            mIsScrolling = false;
        }

        return handledTouch;
    }

    /**
     * Handle the double tap event and execute a zoom in action. Calls {@link SceneView#interactionZoomInAnimated} with
     * the coordinates of the event.
     * <p>
     * This method is invoked upon a confirmed double tap event and should be overriden to gain control over double
     * tapping.
     * </p>
     *
     * @param event to obtain event coordinates.
     * @return true when the event was handled.
     */
    public boolean onDoubleTap(MotionEvent event) {
        // user is doing next double-tap
        mSceneView.interactionZoomInAnimated(event.getX(), event.getY());

        return true;
    }

    /**
     * Handles the multi-pointer tap event. Calls {@link SceneView#interactionZoomOutAnimated} with the coordinates of
     * the event.
     * <p>
     * This method is invoked upon a MotionEvent.ACTION_POINTER_UP event when the gesture was short enough and the
     * pointers have not moved beyond the scroll threshold.
     * </p>
     *
     * @param event to obtain event coordinates.
     * @return true when the event was handled, false otherwise.
     */
    public boolean onMultiPointerTap(MotionEvent event) {
        // user performed a tap for two fingers
        mSceneView.interactionZoomOutAnimated(event.getX(), event.getY());

        return true;
    }

    /**
     * Handle the Pointer event when a single pointer event is started. Called internally for all single pointer down
     * events.
     * <p>
     * If is set to return true, when the event was handled and will not be forwarded to any other listener or
     * automatic return event passed-through is set to true. Returns false by default.
     * </p>
     *
     * @param event to handle.
     * @return true when the event was handled.
     */
    public boolean onSinglePointerDown(MotionEvent event) {
        return false;
    }

    /**
     * Handle the Pointer event when a single pointerEvent is ended. Called internally for all single pointer up events.
     * <p>
     * If is set to return true, when the event was handled and will not be forwarded to any other listener or
     * automatic return event passed-through is set to true. Returns false by default.
     * </p>
     *
     * @param event to handle.
     * @return true when the event was handled.
     */
    public boolean onSinglePointerUp(MotionEvent event) {
        return false;
    }

    /**
     * Handle the two pointer pitch event by exposing the delta value. Called internally for all multi-pointer pitch
     * events.
     * <p>
     * Passes the delta value into {@link SceneView#interactionPitch}. Returns true by default.
     * </p>
     *
     * @param event      to handle.
     * @param deltaValue of the pitch gesture.
     * @return true when the event was handled.
     */
    public boolean onTwoPointerPitch(MotionEvent event, double deltaValue) {
        mSceneView.interactionPitch(deltaValue);

        return true;
    }

    /**
     * Handle the two pointer rotate event by exposing the delta value. Called internally for all multi-pointer rotation
     * events.
     * <p>
     * Passes the delta value into {@link SceneView#interactionRotate}. Returns true by default.
     * </p>
     *
     * @param event      to handle.
     * @param deltaValue of the rotate gesture.
     * @return true when the event was handled.
     */
    public boolean onTwoPointerRotate(MotionEvent event, double deltaValue) {
        mSceneView.interactionRotate(deltaValue);

        return true;
    }

    /**
     * Handles the confirmed single pointer up event. Called internally when a single pointer down event was delayed and
     * not cancelled.
     * <p>
     * If is set to return true, when the event was handled and will not be forwarded to any other listener or
     * automatic return event passed-through is set to true. Returns false by default.
     * </p>
     *
     * @param event to handle.
     * @return true when the event was handled, false otherwise.
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    /**
     * Handles the unconfirmed single pointer up event. Called internally on a single pointer up event when the pointer
     * hasn't crossed the defined scroll threshold yet.
     * <p>
     * If is set to return true, when the event was handled and will not be forwarded to any other listener or
     * automatic return event passed-through is set to true. Returns false by default.
     * </p>
     *
     * @param event to handle.
     * @return true when the event was handled, false otherwise.
     */
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Handles the scroll event. Called from various gestures when the scroll threshold has been exceeded.
     * <p>
     * Passes the coordinates into the {@link SceneView#interactionPan} method, if automatic return event passed-through
     * is set to true. If is set to return true, when the event was handled and will not be forwarded to any other
     * listener.
     * </p>
     *
     * @param first     down event.
     * @param second    move event.
     * @param distanceX in X.
     * @param distanceY in Y.
     * @return true when the event was handled, false otherwise.
     */
    public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        mSceneView.interactionPan(distanceX, distanceY);

        return true;
    }

    /**
     * Handles the long press event. Exposes the motion event; does nothing by default.
     *
     * @param event to obtain coordinate data from.
     */
    public void onLongPress(MotionEvent event) {
    }

    /**
     * Handles the fling event without parameters. Called internally from various gestures when scrolling was
     * initialized.
     * <p>
     * Passes through the fling action to {@link SceneView#interactionActivateFlick} when automatic return event
     * passed-through is set. If is set to return true, when the event was handled and will not be forwarded to any
     * other listener.
     * </p>
     *
     * @return true when the event was handled and will not be passed through to any other
     * {@link android.view.GestureDetector.SimpleOnGestureListener} methods.
     */
    public boolean onFling() {
        mSceneView.interactionActivateFlick();

        return true;
    }

    /**
     * Handles the scale event of the {@link ScaleGestureDetector} contained in the
     * {@link DefaultSceneViewOnTouchListener}.
     * <p>
     * Passes the scale factor into the {@link SceneView#interactionZoomToOrigin} method unless a pitch gesture is in
     * progress.
     * </p>
     *
     * @param detector representing the currently detected scale event.
     * @return true when the event was handled and will not be passed through to any other
     * {@link android.view.GestureDetector.SimpleOnGestureListener} methods.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // do not allow scaling while pitching
        if (!mIsPitching) {
            // Zooming is suppressed only during pitch. It still runs alongside a rotation.
            mSceneView.interactionZoomToOrigin(detector.getScaleFactor());
        }

        return true;
    }

    /**
     * Called by the Android framework on beginning a scale gesture.
     *
     * @param detector to obtain information about current scale gesture.
     * @return true so that the detector continues to report the scale gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        // Returning true keeps the detector reporting the rest of this scale gesture.
        return true;
    }

    /**
     * Finishes the scaling.
     *
     * @param detector to obtain information about current scale gesture.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Handle single pointer events.
     *
     * @param event  to interpret.
     * @param action to act.
     */
    private boolean handleSinglePointerEvent(MotionEvent event, int action) {
        boolean result = false;

        // on gesture start
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The handlers below still see the previous event in mLastEvent, because it is
                // replaced only after this switch. The down handler relies on this to compare
                // against the prior touch.
                result = handleSinglePointerDown(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                result = handleSinglePointerMove(event);
                break;
            }

            case MotionEvent.ACTION_UP: {
                result = handleSinglePointerUp(event);
                break;
            }

            default: {
                break;
            }
        }

        // record last event
        mLastEvent = MotionEvent.obtain(event);

        return result;
    }

    /**
     * Handles the down event with a single pointer.
     * <p>
     * Dispatches the event to {@link #onSinglePointerDown}. If the event is not handled, checks if the event occurs
     * in-scope of a double tap and cancels the delayed single tap. Otherwise, sets up the long press detection.
     * </p>
     *
     * @param event to handle.
     */
    private boolean handleSinglePointerDown(MotionEvent event) {

        if (onSinglePointerDown(event)) {
            // A consumed down sets no interaction state and leaves mIsGestureInProgress false.
            // Moves for this touch are then ignored, no single tap is posted on up, and
            // mLastDownEvent keeps the earlier touch.
            return true;
        }

        mSceneView.interactionSetInteracting(true);
        mSceneView.interactionSetInteractionOrigin(event.getX(), event.getY());

        // Indicates a gesture is in progress
        mIsGestureInProgress = true;

        // check for double tap
        if (((event.getEventTime() - mLastSinglePointerUpTime) < DOUBLE_TAP_TIMEOUT)
            && isWithinDoubleTouchDistance(mLastEvent, event)) {
            // cancel OnSingleTap
            mGestureHandler.removeCallbacks(mSingleTapRunnable);
            // This marks the second touch of a double tap. Its moves become a double-touch drag,
            // and its up calls onDoubleTap instead of a single tap. No long press is scheduled for
            // this touch.
            mIsDoubleTouchEvent = true;
        }

        // setup long press detection
        else {
            // The long press is cancelled by a scroll, by lifting the finger, or by any
            // multi-pointer event.
            mGestureHandler.postDelayed(mLongPressedRunnable, LONG_PRESS_TIMEOUT);
        }

        // Scroll and pinch distances are measured from this copy.
        mLastDownEvent = MotionEvent.obtain(event);

        return true;
    }

    /**
     * Handles the move event with a single pointer.
     * <p>
     * Dispatches the event to {@link #onDoubleTouchDrag} when a dragging event was detected. Dispatches the event to
     * {@link #onScroll} when a scrolling event was detected and the scroll distance has been exceeded.
     * </p>
     *
     * @param event to handle.
     */
    private boolean handleSinglePointerMove(MotionEvent event) {
        boolean result = false;

        if (mIsGestureInProgress) {
            // double touch drag
            if (mIsDoubleTouchEvent && ((event.getEventTime() - event.getDownTime()) > 50)) { //DOUBLE_TOUCH_DELAY
                result = onDoubleTouchDrag(event);
            }

            // scroll
            else {
                if (isScrollDistanceExceeded(event)) {

                    // stop long press timer
                    mGestureHandler.removeCallbacks(mLongPressedRunnable);

                    // The pan delta is taken from the previous event, while the threshold above is
                    // measured from the down event. Once past the threshold, every move pans by
                    // its own increment, e.g. a finger at x = 120 after x = 112 gives distanceX =
                    // 8.
                    float distanceX = event.getX() - mLastEvent.getX();
                    float distanceY = event.getY() - mLastEvent.getY();
                    mIsScrolling = true;

                    // The previous event, not the down event, is passed as the first argument.
                    result = onScroll(mLastEvent, event, distanceX, distanceY) || result;
                }
            }
        }

        return result;
    }

    /**
     * Handles the up event with a single pointer.
     * <p>
     * Dispatches the event to {@link #onFling} when a fling event has been detected. Runs a delayed
     * {@link #onSingleTapConfirmed} when the motion event was quick enough and not {@link #mIsScrolling}.
     * </p>
     *
     * @param event to handle.
     */
    private boolean handleSinglePointerUp(MotionEvent event) {
        // The result of the override does not short-circuit here. Timer cleanup, state reset and
        // the up-time record always run.
        boolean result = onSinglePointerUp(event);
        // remove long press detection
        mGestureHandler.removeCallbacks(mLongPressedRunnable);

        cancelDoubleTapZoom();

        // perform double tap gesture
        if (((event.getEventTime() - mLastSinglePointerUpTime) < DOUBLE_TAP_TIMEOUT) && mIsDoubleTouchEvent) {
            // do not delay second tap
            result = onDoubleTap(event) || result;
        }

        // perform single tap gesture
        else if ((event.getEventTime() - event.getDownTime()) < TAP_TIMEOUT
            && !mIsScrolling && mIsGestureInProgress) {
            // The tap is reported right away, and the confirmed single tap is delayed by
            // DOUBLE_TAP_TIMEOUT so that a second down within that window can cancel it.
            result = onSingleTapUp(event) || result;
            mGestureHandler.postDelayed(mSingleTapRunnable, DOUBLE_TAP_TIMEOUT);
        }

        // perform fling gesture
        if (mIsScrolling) {
            // Any touch that passed the scroll threshold ends with a flick, whatever its release
            // speed.
            result = onFling() || result;
        }

        mSceneView.interactionSetInteracting(false);

        // reset gesture indicators
        this.mIsDoubleTouchEvent = false;

        // finally reset gesture flag
        mIsGestureInProgress = false;
        mIsScrolling = false;
        // This up time is the reference for the next down's double-tap test and for the double-tap
        // test on that touch's up. It is recorded even when the down was consumed by
        // onSinglePointerDown.
        mLastSinglePointerUpTime = event.getEventTime();

        return result;
    }

    /**
     * Handles multi-pointer events. Dispatches the MotionEvent to the correct handling functions based on the event
     * type.
     *
     * @param event  to handle.
     * @param action which represents the event type.
     */
    private boolean handleMultiPointerEvent(MotionEvent event, int action) {
        boolean result = false;

        // reset states by removing timeouts
        mGestureHandler.removeCallbacks(mLongPressedRunnable);
        mGestureHandler.removeCallbacks(mSingleTapRunnable);

        // on gesture start
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                result = handleSecondPointerDown(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Distance is measured from the second pointer's down event, so small jitter
                // neither sets the gesture mode nor blocks a two-finger tap.
                if (isScrollDistanceExceeded(event)) {
                    result = handleMultiPointerMove(event);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                result = handleMultiPointerUp(event);
                break;
            }

            default: {
                break;
            }
        }

        // always execute detector
        result = mScaleGestureDetector.onTouchEvent(event) || result;

        // record last event
        mLastEvent = MotionEvent.obtain(event);

        return result;
    }

    /**
     * Handles the down event with a second pointer.
     *
     * @param event to handle.
     */
    private boolean handleSecondPointerDown(MotionEvent event) { // track pinch for zoom/rotation

        mSceneView.interactionSetInteracting(true);
        mIsGestureInProgress = true;

        // The interaction origin is the midpoint of the first two pointers at the moment the
        // second one goes down.
        double[] midPoint = midpoint(event);
        mSceneView.interactionSetInteractionOrigin((float) midPoint[0], (float) midPoint[1]);

        // rotation
        mLastRotationAngle = angleBetweenPointers(event);

        // record down event for pan
        mLastDownEvent = MotionEvent.obtain(event);

        return true;
    }

    /**
     * The move event with multiple pointers.
     * <p>
     * Dispatches the motion to {@link #onTwoPointerPitch} when a pitch gesture is active, or to
     * {@link #onTwoPointerRotate} when a rotation gesture is active.
     * </p>
     *
     * @param event to handle.
     */
    private boolean handleMultiPointerMove(MotionEvent event) {
        boolean result = false;
        // Any move past the threshold rules out a two-finger tap on the following pointer up.
        mIsMultiTouchMove = true;
        double deltaAngle;

        // calculate gestures based on thresholds
        updateGestureMode(event);

        // when pitching
        if (mIsPitching) {
            // two pointer pitch movement
            float y1 = event.getY(0);
            float y1last = mLastEvent.getY(0);
            float y2 = event.getY(1);
            float y2last = mLastEvent.getY(1);
            double yy = ((y1 - y1last) + (y2 - y2last)) / 2.0;
            // The two pointers' vertical movement since the previous event is averaged, converted
            // from pixels to density-independent units, negated and halved. With both fingers
            // moving down 40 px at density 2.0, yy = 40 and deltaValue = (-40 / 2) / 2 = -10.
            double deltaValue = (-yy / mScreenDensity) / 2.0d;

            result = onTwoPointerPitch(event, deltaValue) || result;
        }
        // when rotating
        else if (mIsRotating) {
            double rotationAngle = angleBetweenPointers(event);
            deltaAngle = rotationDelta(rotationAngle);

            result = onTwoPointerRotate(event, -deltaAngle) || result;
            // The baseline advances only while rotating. Until the mode is chosen it keeps the
            // angle captured at the second pointer's down, so isRotationExceeded measures the
            // total turn since then. For example, 10 degrees at down and 16 degrees now gives a
            // delta of -6, which passes the 5 degree threshold.
            mLastRotationAngle = rotationAngle;
        }

        // only execute pinch
        if (!mIsPinchOnly && isPinchOnlyDistanceExceeded(event)) {
            // This is set after updateGestureMode has run for this event. If neither pitch nor
            // rotation has been chosen by the time a pointer travels 50 dp from its down position,
            // the gesture stays a plain pinch for the rest of its life.
            mIsPinchOnly = true;
        }

        return result;
    }

    /**
     * The handling of an up event with multiple pointers.
     * <p>
     * Dispatches the event to {@link #onMultiPointerTap} when no movements were detected.
     * </p>
     *
     * @param event to handle.
     */
    private boolean handleMultiPointerUp(MotionEvent event) {
        boolean result = false;

        // perform tap gesture with two fingers
        if (((event.getEventTime() - event.getDownTime()) < TAP_TIMEOUT)
            && !mIsScrolling && !mIsMultiTouchMove) {
            // getDownTime is the first finger's down, so the tap window covers the whole
            // two-finger touch.
            result = onMultiPointerTap(event) || result;
        }

        // Any pointer lifting ends the multi-pointer state, including the chosen mode, even if two
        // or more pointers remain down.
        mSceneView.interactionSetInteracting(false);

        // reset rotation
        mLastRotationAngle = Double.NaN;

        // finally reset gesture flag
        mIsMultiTouchMove = false;
        mIsGestureInProgress = false;
        mIsScrolling = false;
        mIsRotating = false;
        mIsPitching = false;
        mIsPinchOnly = false;

        return result;
    }

    /**
     * Handle the event for dragging on the screen. Called internally from {@link #onTouch}.
     * <p>
     * This method handles the scale on a single pointer double-tap event. Calculates the scaling of the event
     * and updates an internal scaling state variable.
     * </p>
     *
     * @param event to use in order to calculate the scaling.
     * @return true when the event was handled.
     */
    public boolean onDoubleTouchDrag(MotionEvent event) {
        // double touch && move
        float deltaY = mLastDownEvent.getY() - event.getY();
        // The vertical drag since the second touch went down is taken as a fraction of screen
        // height. A 100 px upward drag on a 2000 px screen gives 0.05, which passes the 0.02 dead
        // zone.
        float factor = deltaY / mScreenHeight;

        // double tap zoom
        if (Math.abs(factor) > 0.02f) {
            // The factor is stored rather than applied, so ZoomTimerTask keeps zooming at this
            // rate on every tick even while the finger holds still.
            mDoubleTapZoomScaleFactor = (1.0f - (v.a(factor, -0.25f, 0.25f) / 10.0f));

            if (!mDoubleTapZoomStarted) {
                mDoubleTapZoomStarted = true;

                if (mDoubleTapZoomTimer == null) {
                    mDoubleTapZoomTimer = new Timer();
                }
                // The task runs immediately and then every 1000 / 60 = 16 ms (integer division) on
                // the Timer's own thread, not the UI thread.
                mDoubleTapZoomTimer.schedule(new ZoomTimerTask(), 0, 1000 / 60);
            }
        } else {
            // Dragging back within 2 percent of the starting height stops the continuous zoom. A
            // larger drag afterwards starts a new timer.
            cancelDoubleTapZoom();
        }

        return true;

    }

    private final class ZoomTimerTask extends TimerTask {

        @Override
        public void run() {
            // This runs on the Timer thread and reads whatever factor onDoubleTouchDrag stored
            // most recently.
            mSceneView.interactionZoomToOrigin(mDoubleTapZoomScaleFactor);
        }
    }

    /**
     * Checks if the distance of two motion events fall within the double tap transition distance threshold.
     *
     * @param event1 to compare.
     * @param event2 to compare.
     * @return true when both events are within the threshold, false otherwise.
     */
    private boolean isWithinDoubleTouchDistance(MotionEvent event1, MotionEvent event2) {
        boolean result = false;

        // mLastEvent is null before the first event ever recorded, so the very first touch can
        // never count as the second of a double tap.
        if (event1 != null && event2 != null && (Math.abs(event1.getX() - event2.getX())
            < mDoubleTouchDistanceThreshold)
            && (Math.abs(event1.getY() - event2.getY()) < mDoubleTouchDistanceThreshold)) {
            result = true;
        }

        return result;
    }

    /**
     * Checks if either of the pointer contained in the motion event has travelled beyond the scroll threshold.
     *
     * @param event to check and validate.
     * @return boolean True if any pointer in the gesture has moved beyond the scroll distance threshold, false
     * otherwise.
     */
    private boolean isScrollDistanceExceeded(MotionEvent event) {
        boolean result = false;

        for (int pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            // Pointers are matched by index against mLastDownEvent. At density 2.0 the threshold
            // is 10 px, so an 11 px move on either axis counts.
            if ((Math.abs(mLastDownEvent.getX(pointerIndex) - event.getX(pointerIndex)) > mScrollThreshold)
                || (Math.abs(mLastDownEvent.getY(pointerIndex) - event.getY(pointerIndex)) > mScrollThreshold)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Checks if either of the pointer has travelled beyond the pinch-only threshold.
     *
     * @param event to check.
     * @return true if any pointer travelled beyond the threshold, false if no pointer has travelled beyond the
     * threshold.
     */
    private boolean isPinchOnlyDistanceExceeded(MotionEvent event) {
        boolean result = false;

        for (int pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            if ((Math.abs(mLastDownEvent.getX(pointerIndex) - event.getX(pointerIndex)) > mPinchOnlyThreshold)
                || (Math.abs(mLastDownEvent.getY(pointerIndex) - event.getY(pointerIndex)) > mPinchOnlyThreshold)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Calculates whether a multi-pointer rotation threshold is reached and the rotation can be performed.
     * <p>
     * Validates if the delta angle since the last recorded rotation angle indicates a rotation gesture.
     * </p>
     *
     * @param event the current motion event.
     * @return boolean, true when the delta angle exceeds the rotation threshold, otherwise false
     */
    private boolean isRotationExceeded(MotionEvent event) {
        boolean result = false;

        double rotationAngle = angleBetweenPointers(event);
        double deltaAngle = rotationDelta(rotationAngle);

        if (Math.abs(deltaAngle) > mRotationDeltaThreshold) {
            result = true;
        }

        return result;
    }

    /**
     * Checks if any pointer travels vertically beyond the pitch threshold.
     *
     * @param event to check.
     * @return true when any pointer has travelled beyond the threshold, false when no pointer has travelled beyond
     */
    private boolean isPitchVerticalExceeded(MotionEvent event) {
        boolean result = false;

        for (int pointerIndex = 0; pointerIndex < event.getPointerCount(); pointerIndex++) {
            if ((Math.abs(mLastDownEvent.getY(pointerIndex) - event.getY(pointerIndex)) > mPitchThreshold)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Check if the pointer are vertically aligned.
     *
     * @param event to use for check.
     * @return true when the pointer are aligned, false otherwise.
     */
    private boolean isPitchPointersAligned(MotionEvent event) {
        // Pitch needs both fingers at roughly the same height. At density 2.0 they must lie within
        // 60 px of each other vertically.
        double distanceY = Math.abs(event.getY(0) - event.getY(1));

        return (distanceY < mPitchMaxVerticalPointerDiff);
    }

    /**
     * Decides whether a two pointer gesture is a pitch or a rotation, unless a gesture mode is already set.
     *
     * @param event to check.
     */
    private void updateGestureMode(MotionEvent event) {
        // do not execute on single pointer
        if (mIsRotating || mIsPitching || mIsPinchOnly || event.getPointerCount() != 2) {
            // Once a mode is chosen, it is kept until a pointer lifts. A pitch never turns into a
            // rotation mid-gesture, or the other way round.
            return;
        }

        // Pitch is tested first and wins if both pitch and rotation qualify on the same event.
        if (isPitchVerticalExceeded(event) && isPitchPointersAligned(event)) {
            mIsPitching = true;
        } else if (isRotationExceeded(event)) {
            mIsRotating = true;
        }
    }

    /**
     * Calculate the midpoint between two pointer.
     *
     * @param event to track the pointer.
     * @return an array of double values that represents the midpoint X and Y coordinates respectively.
     */
    private double[] midpoint(MotionEvent event) {

        double x1 = event.getX(0);
        double y1 = event.getY(0);
        double x2 = event.getX(1);
        double y2 = event.getY(1);

        double x = (x1 + x2) / 2;
        double y = (y1 + y2) / 2;

        return new double[] { x, y };
    }

    /**
     * Cancels an ongoing double-tap zoom.
     */
    private void cancelDoubleTapZoom() {
        if (mDoubleTapZoomTimer != null) {
            mDoubleTapZoomTimer.cancel();
            // A cancelled java.util.Timer cannot schedule again, so the reference is dropped and
            // the next drag creates a new one.
            mDoubleTapZoomTimer = null;
        }

        mDoubleTapZoomStarted = false;
    }

    /**
     * Calculates the angle between two pointer.
     *
     * @param event to use for extracting the coordinates.
     * @return double angle value in degree
     */
    private double angleBetweenPointers(MotionEvent event) {

        // The angle is that of the line from pointer 0 to pointer 1, in the range -180 to 180
        // degrees, with y growing downward. Pointer 1 100 px right of and 100 px below pointer 0
        // gives 45.
        return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Calculates the rotation delta between the last recorded rotation angle and the current one.
     *
     * @param currentRotation angle of the current event.
     * @return the delta angle
     */
    private double rotationDelta(double currentRotation) {
        double deltaAngle = 0;

        // NaN means no two-pointer baseline exists yet, so a zero delta is reported rather than a
        // jump.
        if (!Double.isNaN(mLastRotationAngle)) {
            deltaAngle = mLastRotationAngle - currentRotation;
        }

        return deltaAngle;
    }
}
