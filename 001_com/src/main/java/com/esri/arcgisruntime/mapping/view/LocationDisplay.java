package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.drawing.DisplayUtils;
import com.esri.arcgisruntime.internal.util.ThreadUtils;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;
import com.esri.arcgisruntime.internal.jni.LocationListener;
import com.esri.arcgisruntime.internal.jni.CoreStatusChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.ValueListener;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.symbology.FillSymbol;
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Displays a symbol at the device's location.
 * <p>
 * Set the {@link LocationDataSource} on the LocationDisplay using {@link #setLocationDataSource(LocationDataSource)}
 * and call {@link #startAsync()} to start the location service and begin receiving location changes, placing a
 * marker symbol at the current location.
 * </p>
 * <p>
 * The default LocationDataSource is an instance of {@link AndroidLocationDataSource}. This is created for your
 * convenience. You can stop or change the data source at any time.
 * </p>
 */
public final class LocationDisplay {

    private final CoreLocationDisplay mCoreLocationDisplay;
    private LocationDataSource mLocationDataSource;
    /**
     * All three lists are copy-on-write, so each notification loop iterates over a snapshot. A
     * listener may add or remove listeners, including itself, during a callback without a
     * ConcurrentModificationException. The change takes effect from the next notification.
     */
    private final List<LocationChangedListenerWrapper> mLocationChangedListeners =
            new CopyOnWriteArrayList<>();
    private final List<AutoPanModeChangedListenerWrapper> mAutoPanModeChangedListeners =
            new CopyOnWriteArrayList<>();
    private final List<DataSourceStatusChangedListenerWrapper> mDataSourceStatusChangedListeners =
            new CopyOnWriteArrayList<>();

    // cached symbols; fetched from core when not yet set
    private Symbol mDefaultSymbol;
    private Symbol mAcquiringSymbol;
    private Symbol mCourseSymbol;
    private Symbol mHeadingSymbol;
    private Symbol mPingAnimationSymbol;
    private Symbol mAccuracySymbol;

    private LocationListener mCoreLocationChangedCallbackListener;
    private ValueListener mCoreAutoPanModeChangedCallbackListener;
    private CoreStatusChangedCallbackListener mCoreStatusChangedCallbackListener;
    /**
     * The modes of automatic map panning which occurs as the device location changes.
     */
    public static enum AutoPanMode {

        /**
         * Auto pan is off, symbol will move across the screen.
         */
        OFF,

        /**
         * The map will be recentered at the current location.
         */
        RECENTER,

        /**
         * The symbol is fixed at a point on the screen, behaves like traditional GPS navigation.
         *
         * In this mode the {@link LocationDisplay#setInitialZoomScale(double)} defines the zoom scale.
         */
        NAVIGATION,

        /**
         * Like {@link #NAVIGATION}, but uses the device heading rather than a course.
         */
        COMPASS_NAVIGATION;

        /**
         * Both conversions must list every constant of both enums. An unmapped value reaches the
         * default branch and throws UnsupportedOperationException.
         */
        private static AutoPanMode fromCoreAutoPanMode(com.esri.arcgisruntime.internal.jni.AutoPanMode coreMode) {
            switch (coreMode) {
                case OFF:
                    return OFF;
                case RECENTER:
                    return RECENTER;
                case NAVIGATION:
                    return NAVIGATION;
                case COMPASSNAVIGATION:
                    return COMPASS_NAVIGATION;
                default:
                    throw new UnsupportedOperationException("Conversion from CoreLocationDisplayAutoPanMode " + coreMode + " to AutoPanMode not supported.");
            }
        }

        /**
         * Switching on a null enum throws NullPointerException, so a null mode fails here before
         * the core is touched.
         */
        private static com.esri.arcgisruntime.internal.jni.AutoPanMode toCoreAutoPanMode(AutoPanMode mode) {
            switch(mode) {
                case OFF:
                    return com.esri.arcgisruntime.internal.jni.AutoPanMode.OFF;
                case RECENTER:
                    return com.esri.arcgisruntime.internal.jni.AutoPanMode.RECENTER;
                case NAVIGATION:
                    return com.esri.arcgisruntime.internal.jni.AutoPanMode.NAVIGATION;
                case COMPASS_NAVIGATION:
                    return com.esri.arcgisruntime.internal.jni.AutoPanMode.COMPASSNAVIGATION;
                default:
                    throw new UnsupportedOperationException("Conversion from AutoPanMode " + mode + "to CoreLocationDisplayAutoPanMode not supported.");
            }
        }

    }

    /**
     * A LocationChangedEvent provides information on a location change.
     *
     * <p>Provides an instance of the LocationDisplay that fired the location,
     * and a {@link LocationDataSource.Location Location} object.</p>
     *
     * @see LocationChangedListener
     */
    public static final class LocationChangedEvent extends EventObject {

        private static final long serialVersionUID = 1L;

        private final LocationDisplay mLocationDisplay;
        private final LocationDataSource.Location mLocation;

        /**
         * Constructs a new Location Changed Event.
         *
         * @param source the LocationDisplay where the event initiated
         * @param location the LocationDataSource.Location dto associated with the source
         */
        public LocationChangedEvent(LocationDisplay source, LocationDataSource.Location location) {
            // EventObject rejects a null source with IllegalArgumentException, so every event
            // needs a non-null display.
            super(source);
            mLocationDisplay = source;
            mLocation = location;
        }

        /**
         * Gets the LocationDisplay that created this LocationChangedEvent.
         *
         * @return the LocationDisplay where this event originated
         */
        @Override
        public LocationDisplay getSource() {
            return mLocationDisplay;
        }

        /**
         * Gets the LocationDataSource.Location of this LocationChangedEvent.
         *
         * @return the location carried by this event
         */
        public LocationDataSource.Location getLocation() {
            return mLocation;
        }
    }

    /**
     * Represents an event that is raised when AutoPanMode changes.
     *
     * Provides an instance of {@link LocationDisplay} that fired the event.
     *
     * @see LocationDisplay.AutoPanModeChangedListener
     */
    public static final class AutoPanModeChangedEvent extends EventObject {

        private static final long serialVersionUID = 1L;

        private final LocationDisplay mLocationDisplay;
        private final AutoPanMode mAutoPanMode;

        /**
         * Constructs a new AutoPanModeChanged event.
         *
         * @param source the LocationDisplay where the event originated.
         * @param autoPanMode the auto pan mode that triggered the event.
         */
        public AutoPanModeChangedEvent(LocationDisplay source, AutoPanMode autoPanMode) {
            super(source);
            mLocationDisplay = source;
            mAutoPanMode = autoPanMode;
        }

        /**
         * Gets the AutoPanModeChangedEvent's source.
         *
         * @return the source LocationDisplay instance that called the event
         */
        @Override
        public LocationDisplay getSource() {
            return mLocationDisplay;
        }

        /**
         * Gets the AutoPanModeChangedEvent's auto pan mode.
         *
         * @return the auto pan mode that updated in the LocationDisplay instance
         */
        public AutoPanMode getAutoPanMode() {
            return mAutoPanMode;
        }
    }

    /**
     * Represents an event that is raised when the LocationDisplay data source status changes.
     *
     * Provides an instance of {@link LocationDisplay} that fired the event.
     *
     * @see LocationDisplay.DataSourceStatusChangedListener
     */
    public static final class DataSourceStatusChangedEvent extends EventObject {

        private static final long serialVersionUID = 1L;

        private final LocationDisplay mLocationDisplay;
        private final boolean mStarted;

        /**
         * Constructs a new DataSourceStatusChanged event.
         *
         * @param source the LocationDisplay where the event originated.
         * @param isStarted whether the data source service of the LocationDisplay has started
         */
        public DataSourceStatusChangedEvent(LocationDisplay source, boolean isStarted) {
            super(source);
            mLocationDisplay = source;
            mStarted = isStarted;
        }

        /**
         * Gets the DataSourceStatusChangedEvent's source.
         *
         * @return the source LocationDisplay instance that called the event
         */
        @Override
        public LocationDisplay getSource() {
            return mLocationDisplay;
        }

        /**
         * Returns true if the LocationDisplay's service is started.
         *
         * @return true if the LocationDisplay's service is started.
         */
        public boolean isStarted() {
            return mStarted;
        }

        /**
         * Gets the error of the current data source, if any.
         *
         * @return the error of the LocationDisplay's data source, or null
         */
        public Throwable getError() {
            // This reads the display's data source at the time of the call, not when the event was
            // created. If the source was replaced in between, the error returned belongs to the
            // new source.
            LocationDataSource dataSource = mLocationDisplay.getLocationDataSource();
            return (dataSource != null) ? dataSource.getError() : null;
        }
    }

    /**
     * Represents a callback that receives notification when the LocationDisplay changes position.
     * @see #addLocationChangedListener(LocationChangedListener)
     */
    public interface LocationChangedListener {

        /**
         * Called when the location has been changed.
         *
         * @param locationChangedEvent event carrying the new location.
         */
        void onLocationChanged(LocationChangedEvent locationChangedEvent);
    }

    /**
     * Represents a callback that receives notification when the LocationDisplay data source has either started or
     * stopped.
     * @see #addDataSourceStatusChangedListener(DataSourceStatusChangedListener)
     */
    public interface DataSourceStatusChangedListener {

        /**
         * Called when the data source status has been changed.
         *
         * @param dataSourceStatusChangedEvent event that triggered the status change.
         */
        void onStatusChanged(DataSourceStatusChangedEvent dataSourceStatusChangedEvent);
    }

    /**
     * Represents a callback that is notified when the AutoPanMode of the LocationDisplay changes.
     * @see #addAutoPanModeChangedListener(AutoPanModeChangedListener)
     */
    public interface AutoPanModeChangedListener {

        /**
         * Called when the auto pan mode has been changed.
         *
         * @param autoPanModeChangedEvent event carrying the new auto pan mode.
         */
        void onAutoPanModeChanged(AutoPanModeChangedEvent autoPanModeChangedEvent);
    }

    /**
     * Order matters here. Core callbacks are registered first, then the default
     * AndroidLocationDataSource is installed and cast back out of mLocationDataSource so it can be
     * subscribed to auto-pan changes. That cast holds only because the field was assigned on the
     * line just before it. The subscription is made once and stays with this first source when
     * setLocationDataSource later installs another one.
     */
    LocationDisplay(Context context, CoreLocationDisplay coreObject) {
        if (coreObject == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "coreLocationDisplay"));
        }
        mCoreLocationDisplay = coreObject;
        // Until the default source is set below, mLocationDataSource is null. isStarted and
        // DataSourceStatusChangedEvent.getError both tolerate a null source, and this window is
        // the only time one exists.
        registerCoreCallbacks();
        // set default data source
        setLocationDataSource(new AndroidLocationDataSource(context));
        // Add data source as listener to auto pan mode changed events.
        addAutoPanModeChangedListener((AndroidLocationDataSource) mLocationDataSource);

        setUseCourseSymbolOnMovement(true);

        // This runs last, so the picture symbols fill the symbol caches. Each getter returns them
        // at once, even though the core receives each one only after its loading finishes.
        loadDefaultSymbols(context);
    }

    /**
     * Sets the {@link LocationDataSource} to use with the LocationDisplay.
     *
     * @param locationDataSource the location data source
     */
    public void setLocationDataSource(LocationDataSource locationDataSource){
        if (locationDataSource == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "locationDataSource"));
        }
        // The previous source is not stopped here, and the field is updated before the core is
        // told about the new source.
        mLocationDataSource = locationDataSource;
        mCoreLocationDisplay.setDataSource(mLocationDataSource.getInternal());
    }

    /**
     * Gets the {@link LocationDataSource} used by the LocationDisplay.
     *
     * @return the currently-set data source
     */
    public LocationDataSource getLocationDataSource() {
        return mLocationDataSource;
    }

    /**
     * Sets the mode of automatic map panning which occurs as the device location changes.
     *
     * @param autoPanMode the auto pan mode
     */
    public void setAutoPanMode(AutoPanMode autoPanMode) {
        // A null mode throws NullPointerException inside toCoreAutoPanMode, and the core is left
        // unchanged.
        mCoreLocationDisplay.setAutoPanMode(AutoPanMode.toCoreAutoPanMode(autoPanMode));
    }

    /**
     * Returns the current mode of automatic map panning which occurs as the device location changes.
     *
     * @return the current auto pan mode
     */
    public AutoPanMode getAutoPanMode() {
        return AutoPanMode.fromCoreAutoPanMode(mCoreLocationDisplay.getAutoPanMode());
    }

    /**
     * Sets the initial zoom scale. The value must not be negative.
     *
     * @param initialZoomScale the initial zoom scale
     */
    public void setInitialZoomScale(double initialZoomScale) {
        // Zero is accepted, and only values below zero throw. NaN passes this check because every
        // comparison with NaN is false.
        if (initialZoomScale < 0) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "initialZoomScale"));
        }
        mCoreLocationDisplay.setInitialZoomScale(initialZoomScale);
    }

    /**
     * Gets the initial zoom scale.
     *
     * @return the initial zoom scale
     */
    public double getInitialZoomScale() {
        return mCoreLocationDisplay.getInitialZoomScale();
    }

    /**
     * Returns the fraction of the map's screen height used to set the display's anchor point for
     * AutoPanMode.Navigation.
     *
     * @return fractional distance from the top screen boundary to the bottom.
     */
    public float getNavigationPointHeightFactor() {
        return mCoreLocationDisplay.getNavigationPointHeightFactor();
    }

    /**
     * Sets the fraction of the map's screen height used to set the display's anchor point for
     * AutoPanMode.Navigation.
     *
     * @param navigationPointHeightFactor the height factor (range is 0 to 1, ie 0% to 100%).
     */
    public void setNavigationPointHeightFactor(float navigationPointHeightFactor) {
        // Both bounds are inclusive: 0 and 1 are accepted, while 1.01 or -0.01 throw. NaN passes
        // the check.
        if (navigationPointHeightFactor < 0 || navigationPointHeightFactor > 1) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "navigationPointHeightFactor"));
        }
        mCoreLocationDisplay.setNavigationPointHeightFactor(navigationPointHeightFactor);
    }

    /**
     * Sets the wander extent factor. Range of 0 to 1 (0% to 100%).
     *
     * @param wanderExtentFactor the wander extent factor
     */
    public void setWanderExtentFactor(float wanderExtentFactor) {
        // Both bounds are inclusive: 0 and 1 are accepted, while 1.5 throws. NaN passes the check.
        if (wanderExtentFactor < 0 || wanderExtentFactor > 1) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "wanderExtentFactor"));
        }
        mCoreLocationDisplay.setWanderExtentFactor(wanderExtentFactor);
    }

    /**
     * Returns the wander extent factor. Range of 0 to 1 (0% to 100%).
     *
     * @return the wander extent factor
     */
    public float getWanderExtentFactor() {
        return mCoreLocationDisplay.getWanderExtentFactor();
    }

    /**
     * Gets the {@link LocationDataSource.Location} for the display.
     *
     * @return the current location value of the LocationDisplay
     */
    public LocationDataSource.Location getLocation() {
        return LocationDataSource.Location.createFromInternal(mCoreLocationDisplay.getLocation());
    }

    /**
     * Gets the current location of the display symbol in a {@link Point}.
     *
     * @return the current point location of the LocationDisplay symbol
     */
    public Point getMapLocation() {
        return Point.createFromInternal(mCoreLocationDisplay.getMapLocation());
    }

    /**
     * Returns the current location display device heading. Only valid when
     * #autoPanMode is {@link AutoPanMode#COMPASS_NAVIGATION} and when the location is started, otherwise
     * is NaN.
     *
     * @return current heading
     */
    public double getHeading() {
        // NaN is returned whenever either condition fails, for example while stopped or while in
        // NAVIGATION mode.
        if (isStarted() && mCoreLocationDisplay.getAutoPanMode() == com.esri.arcgisruntime.internal.jni.AutoPanMode.COMPASSNAVIGATION) {
            return mCoreLocationDisplay.getHeading();
        } else {
            return Double.NaN;
        }
    }

    /**
     * Use the course symbol when the device is moving. Default is true.
     *
     * @param useCourseSymbolOnMovement true if the course symbol will be used when the device is moving
     */
    public void setUseCourseSymbolOnMovement(boolean useCourseSymbolOnMovement) {
        mCoreLocationDisplay.setUseCourseSymbolOnMovement(useCourseSymbolOnMovement);
    }

    /**
     * Returns whether or not the course symbol will be used when the device is moving. Default
     * is true.
     *
     * @return true if the course symbol will be used when the device is moving
     */
    public boolean isUseCourseSymbolOnMovement() {
        return mCoreLocationDisplay.isUseCourseSymbolOnMovement();
    }

    /**
     * Sets the opacity used for drawing the symbol and accuracy ring for the location display. The value must be in
     * the range [0.0 to 1].
     * @param opacity the opacity used for the symbol and accuracy ring for the location display
     */
    public void setOpacity(float opacity) {
        // Both bounds are inclusive: 0 means fully transparent and 1 means fully opaque. NaN
        // passes the check.
        if (opacity < 0 || opacity > 1) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "opacity"));
        }
        mCoreLocationDisplay.setOpacity(opacity);
    }

    /**
     * Gets the opacity used for drawing the symbol and accuracy ring for the location display.
     *
     * @return the opacity used for the symbol and accuracy ring for the location display
     */
    public float getOpacity() {
        return mCoreLocationDisplay.getOpacity();
    }

    /**
     * Sets whether to show a symbol displaying the accuracy of the location fix.
     *
     * @param showAccuracy whether to show a symbol displaying the accuracy of the location fix
     */
    public void setShowAccuracy(boolean showAccuracy) {
        mCoreLocationDisplay.setShowAccuracy(showAccuracy);
    }

    /**
     * Gets whether to show a symbol displaying the accuracy of the location fix.
     *
     * @return if true, a symbol is displayed showing the accuracy of location fix
     */
    public boolean isShowAccuracy() {
        return mCoreLocationDisplay.isShowAccuracy();
    }

    /**
     * Sets whether to show the ping animation when the data source updates its location.
     *
     * @param showPingAnimation whether to show the ping animation when the data source updates its location
     */
    public void setShowPingAnimation(boolean showPingAnimation) {
        mCoreLocationDisplay.setShowPingAnimation(showPingAnimation);
    }

    /**
     * Gets whether to show the ping animation when the data source updates its location.
     *
     * @return if true, the ping animation shows when the data source updates its location
     */
    public boolean isShowPingAnimation() {
        return mCoreLocationDisplay.isShowPingAnimation();
    }

    /**
     * The fill symbol used to display the accuracy fill area if
     * {@link LocationDisplay#isShowAccuracy()} is true. Must be a {@link FillSymbol}.
     */
    public void setAccuracySymbol(Symbol accuracySymbol) {
        // Every symbol setter follows this order: check the type, hand the symbol to the core,
        // then cache it. A rejected or failing call leaves the cached symbol unchanged.
        Preconditions.checkNotNull(accuracySymbol, "accuracySymbol");
        checkFillSymbol(accuracySymbol, "accuracySymbol");
        mCoreLocationDisplay.setAccuracySymbol(accuracySymbol.getInternal());
        mAccuracySymbol = accuracySymbol;
    }

    public Symbol getAccuracySymbol() {
        // Every symbol getter asks the core only while its cache is null. Once the cache is
        // filled, it is returned even if the core later holds a different symbol.
        if (mAccuracySymbol == null) {
            mAccuracySymbol = EnumConverter.toSymbol(mCoreLocationDisplay.getAccuracySymbol());
        }
        return mAccuracySymbol;
    }

    /**
     * A 2D graphic displayed while the position is being acquired by the data source.
     *
     * @param acquiringSymbol the new acquire symbol
     */
    public void setAcquiringSymbol(Symbol acquiringSymbol) {
        // The acquiring, default, ping, course and heading symbols must be MarkerSymbols. Only the
        // accuracy symbol takes a FillSymbol.
        Preconditions.checkNotNull(acquiringSymbol, "acquiringSymbol");
        checkMarkerSymbol(acquiringSymbol, "acquiringSymbol");
        mCoreLocationDisplay.setAcquiringSymbol(acquiringSymbol.getInternal());
        mAcquiringSymbol = acquiringSymbol;
    }

    /**
     * Gets the acquiring {@link Symbol} set for the display.
     *
     * @return the current acquiring symbol
     */
    public Symbol getAcquiringSymbol() {
        if (mAcquiringSymbol == null) {
            mAcquiringSymbol = EnumConverter.toSymbol(mCoreLocationDisplay.getAcquiringSymbol());
        }
        return mAcquiringSymbol;
    }

    /**
     * The symbol to show as the current location of the device.
     *
     * @param defaultSymbol the symbol used to display the location
     */
    public void setDefaultSymbol(Symbol defaultSymbol) {
        Preconditions.checkNotNull(defaultSymbol, "defaultSymbol");
        checkMarkerSymbol(defaultSymbol, "defaultSymbol");
        mCoreLocationDisplay.setDefaultSymbol(defaultSymbol.getInternal());
        mDefaultSymbol = defaultSymbol;
    }

    /**
     * Gets the current Symbol set for the display.
     *
     * @return the current symbol
     */
    public Symbol getDefaultSymbol() {
        if (mDefaultSymbol == null) {
            mDefaultSymbol = EnumConverter.toSymbol(mCoreLocationDisplay.getDefaultSymbol());
        }
        return mDefaultSymbol;
    }

    /**
     * The symbol to be used when showing the ping animation. Must be a {@link MarkerSymbol}.
     */
    public void setPingAnimationSymbol(Symbol pingAnimationSymbol) {
        Preconditions.checkNotNull(pingAnimationSymbol, "pingAnimationSymbol");
        checkMarkerSymbol(pingAnimationSymbol, "pingAnimationSymbol");
        mCoreLocationDisplay.setPingAnimationSymbol(pingAnimationSymbol.getInternal());
        mPingAnimationSymbol = pingAnimationSymbol;
    }

    public Symbol getPingAnimationSymbol() {
        if (mPingAnimationSymbol == null) {
            mPingAnimationSymbol = EnumConverter.toSymbol(mCoreLocationDisplay.getPingAnimationSymbol());
        }
        return mPingAnimationSymbol;
    }

    /**
     * A symbol showing the course, used when the device is moving and
     * {@link #isUseCourseSymbolOnMovement()} is true.
     * <p>
     * This can be any {@link MarkerSymbol}.
     * </p>
     */
    public void setCourseSymbol(Symbol courseSymbol) {
        Preconditions.checkNotNull(courseSymbol, "courseSymbol");
        checkMarkerSymbol(courseSymbol, "courseSymbol");
        mCoreLocationDisplay.setCourseSymbol(courseSymbol.getInternal());
        mCourseSymbol = courseSymbol;
    }

    /**
     * Gets the symbol showing the course.
     *
     * @return the course symbol
     */
    public Symbol getCourseSymbol() {
        if (mCourseSymbol == null) {
            mCourseSymbol = EnumConverter.toSymbol(mCoreLocationDisplay.getCourseSymbol());
        }
        return mCourseSymbol;
    }

    /**
     * A symbol showing the device heading.
     * <p>
     * This can be any {@link MarkerSymbol}.
     * </p>
     */
    public void setHeadingSymbol(Symbol headingSymbol) {
        Preconditions.checkNotNull(headingSymbol, "headingSymbol");
        checkMarkerSymbol(headingSymbol, "headingSymbol");
        mCoreLocationDisplay.setHeadingSymbol(headingSymbol.getInternal());
        mHeadingSymbol = headingSymbol;
    }

    /**
     * Gets the current Symbol used as the heading display.
     *
     * @return the current heading symbol
     */
    public Symbol getHeadingSymbol() {
        if (mHeadingSymbol == null) {
            mHeadingSymbol = EnumConverter.toSymbol(mCoreLocationDisplay.getHeadingSymbol());
        }
        return mHeadingSymbol;
    }

    /**
     * Sets whether the location should display.
     *
     * @param showLocation if true, the location should display
     */
    public void setShowLocation(boolean showLocation) {
        mCoreLocationDisplay.setShowLocation(showLocation);
    }

    /**
     * Returns true if the location is being displayed.
     *
     * @return true if the location is displayed
     */
    public boolean isShowLocation() {
        return mCoreLocationDisplay.isShowLocation();
    }

    /**
     * Adds a listener that will be called when the current location changes.
     *
     * @param locationChangedListener listener to notify of changes to
     * the location of the display symbol
     */
    public void addLocationChangedListener(LocationChangedListener locationChangedListener) {
        Preconditions.checkNotNull(locationChangedListener, "locationChangedListener");
        mLocationChangedListeners.add(new LocationChangedListenerWrapper(locationChangedListener));
    }

    /**
     * Removes a previously added listener.
     *
     * @param locationChangedListener the listener previously added
     * @return true if the listener was removed, otherwise false
     */
    public boolean removeLocationChangedListener(LocationChangedListener locationChangedListener) {
        Preconditions.checkNotNull(locationChangedListener, "locationChangedListener");
        // Matching is by identity, not equals, and only the first matching wrapper is removed. A
        // listener added twice is notified twice and needs two removals.
        for (LocationChangedListenerWrapper wrapper : mLocationChangedListeners) {
            if (wrapper.getListener() == locationChangedListener) {
                return mLocationChangedListeners.remove(wrapper);
            }
        }
        return false;
    }

    /**
     * Adds a listener that will be called when the AutoPanMode of the LocationDisplay changes.
     * @param autoPanChangedListener listener that will be notified when LocationDisplay AutoPan mode changes.
     */
    public void addAutoPanModeChangedListener(AutoPanModeChangedListener autoPanChangedListener) {
        Preconditions.checkNotNull(autoPanChangedListener, "autoPanModeChangedListener");
        mAutoPanModeChangedListeners.add(new AutoPanModeChangedListenerWrapper(autoPanChangedListener));
    }

    /**
     * Removes a previously added listener.
     *
     * @param autoPanModeChangedListener listener that will no longer be notified when LocationDisplay AutoPan mode changes.
     * @return true if the listener was removed, otherwise false
     */
    public boolean removeAutoPanModeChangedListener(AutoPanModeChangedListener autoPanModeChangedListener) {
        Preconditions.checkNotNull(autoPanModeChangedListener, "autoPanModeChangedListener");
        // Matching is by identity, and only the first match is removed, the same as for location
        // listeners.
        for (AutoPanModeChangedListenerWrapper wrapper : mAutoPanModeChangedListeners) {
            if (wrapper.getListener() == autoPanModeChangedListener) {
                return mAutoPanModeChangedListeners.remove(wrapper);
            }
        }
        return false;
    }

    /**
     * Adds a listener that is notified when the status of the LocationDisplay changes.
     * @param dataSourceStatusChangedListener listener notified when the current LocationDataSource's status changes
     */
    public void addDataSourceStatusChangedListener(DataSourceStatusChangedListener dataSourceStatusChangedListener) {
        Preconditions.checkNotNull(dataSourceStatusChangedListener, "dataSourceStatusChangedListener");
        mDataSourceStatusChangedListeners.add(new DataSourceStatusChangedListenerWrapper(dataSourceStatusChangedListener));
    }

    /**
     * Removes a previously added listener.
     *
     * @param dataSourceStatusChangedListener the listener previously added.
     * @return true if the listener was removed, otherwise false
     */
    public boolean removeDataSourceStatusChangedListener(DataSourceStatusChangedListener dataSourceStatusChangedListener) {
        Preconditions.checkNotNull(dataSourceStatusChangedListener, "dataSourceStatusChangedListener");
        // Matching is by identity, and only the first match is removed, the same as for location
        // listeners.
        for (DataSourceStatusChangedListenerWrapper wrapper : mDataSourceStatusChangedListeners) {
            if (wrapper.getListener() == dataSourceStatusChangedListener) {
                return mDataSourceStatusChangedListeners.remove(wrapper);
            }
        }
        return false;
    }

    /**
     * Starts the current LocationDataSource, which will cause the display to show the current device location.
     * By default the data source is an AndroidLocationDataSource.
     */
    public final void startAsync() {
        // This delegates to whichever source is current at the time of the call.
        mLocationDataSource.startAsync();
    }

    /**
     * Stops the current LocationDataSource, which will prevent the LocationDisplay from showing
     * the current device location.
     */
    public final void stop() {
        mLocationDataSource.stop();
    }

    /**
     * Returns whether the display is active. The display will be active if the associated data source
     * has been successfully started.
     *
     * @return true if the display is active.
     */
    public final boolean isStarted() {
        // The null branch covers only the span in the constructor before the default source is
        // set, because setLocationDataSource rejects null.
        return mLocationDataSource != null ? mLocationDataSource.isStarted() : false;
    }

    private void registerCoreCallbacks() {
        // Each core callback is kept in a field, so the callback object stays reachable for as
        // long as this display is.
        mCoreLocationChangedCallbackListener = new LocationListener() {

            @Override
            public void onLocationChanged(CoreLocation location) {
                // A fresh Location and event are built for every wrapper, so listeners never share
                // an event object. With no listeners, the core location is never converted.
                for (LocationChangedListenerWrapper wrapper : mLocationChangedListeners) {
                    LocationDataSource.Location loc = LocationDataSource.Location.createFromInternal(location);
                    wrapper.notifyLocationChanged(new LocationChangedEvent(LocationDisplay.this, loc));
                }
            }
        };
        mCoreLocationDisplay.setLocationChangedCallbackListener(mCoreLocationChangedCallbackListener);

        mCoreAutoPanModeChangedCallbackListener = new ValueListener() {

            @Override
            public void onValueChanged(com.esri.arcgisruntime.internal.jni.AutoPanMode coreLocationDisplayAutoPanMode) {
                // The conversion happens inside the loop. With no listeners, nothing is converted
                // and nothing can throw. A core mode with no mapping throws on the first
                // listener's turn, so no listener is notified.
                for (AutoPanModeChangedListenerWrapper wrapper : mAutoPanModeChangedListeners) {
                    AutoPanMode newAutoPan =
                            AutoPanMode.fromCoreAutoPanMode(coreLocationDisplayAutoPanMode);
                    wrapper.notifyAutoPanModeChanged(
                            new AutoPanModeChangedEvent(LocationDisplay.this, newAutoPan)
                    );
                }
            }
        };
        mCoreLocationDisplay.setAutoPanModeChangedCallbackListener(mCoreAutoPanModeChangedCallbackListener);

        mCoreStatusChangedCallbackListener = new CoreStatusChangedCallbackListener() {

            @Override
            public void statusChanged(boolean isActive) {
                for (DataSourceStatusChangedListenerWrapper wrapper : mDataSourceStatusChangedListeners) {
                    wrapper.notifyStatusChanged(
                            new DataSourceStatusChangedEvent(LocationDisplay.this, isActive)
                    );
                }
            }
        };
        mCoreLocationDisplay.setStatusChangedCallbackListener(mCoreStatusChangedCallbackListener);
    }

    /**
     * Each default symbol is cached in its field immediately, but it reaches the core only from
     * its done-loading listener, and only when the status is LOADED. If loading fails, the core
     * keeps the symbol it already had while the getter still returns the picture symbol. Each
     * listener is attached before loadAsync is called and removes itself after its single run.
     */
    private void loadDefaultSymbols(Context context) {
        BitmapDrawable drawable = DisplayUtils.getBitmapDrawable(context, R.drawable.arcgisruntime_location_display_acquiring_symbol);
        final PictureMarkerSymbol acquiringSymbol = new PictureMarkerSymbol(DisplayUtils.toImage(drawable));
        mAcquiringSymbol = acquiringSymbol;
        acquiringSymbol.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                if (acquiringSymbol.getLoadStatus() == LoadStatus.LOADED) {
                    mCoreLocationDisplay.setAcquiringSymbol(acquiringSymbol.getInternal());
                }
                // Removing the listener here means that if this symbol is loaded again, it is not
                // pushed to the core a second time.
                acquiringSymbol.removeDoneLoadingListener(this);
            }
        });
        acquiringSymbol.loadAsync();
        drawable = DisplayUtils.getBitmapDrawable(context, R.drawable.arcgisruntime_location_display_default_symbol);
        final PictureMarkerSymbol defaultSymbol = new PictureMarkerSymbol(DisplayUtils.toImage(drawable));
        mDefaultSymbol = defaultSymbol;
        defaultSymbol.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                if (defaultSymbol.getLoadStatus() == LoadStatus.LOADED) {
                    mCoreLocationDisplay.setDefaultSymbol(defaultSymbol.getInternal());
                }
                defaultSymbol.removeDoneLoadingListener(this);
            }
        });
        defaultSymbol.loadAsync();
        drawable = DisplayUtils.getBitmapDrawable(context, R.drawable.arcgisruntime_location_display_course_symbol);
        final PictureMarkerSymbol courseSymbol = new PictureMarkerSymbol(DisplayUtils.toImage(drawable));
        mCourseSymbol = courseSymbol;
        courseSymbol.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                if (courseSymbol.getLoadStatus() == LoadStatus.LOADED) {
                    mCoreLocationDisplay.setCourseSymbol(courseSymbol.getInternal());
                }
                courseSymbol.removeDoneLoadingListener(this);
            }
        });
        courseSymbol.loadAsync();
        drawable = DisplayUtils.getBitmapDrawable(context, R.drawable.arcgisruntime_location_display_compass_symbol);
        final PictureMarkerSymbol headingSymbol = new PictureMarkerSymbol(DisplayUtils.toImage(drawable));
        mHeadingSymbol = headingSymbol;
        headingSymbol.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                if (headingSymbol.getLoadStatus() == LoadStatus.LOADED) {
                    mCoreLocationDisplay.setHeadingSymbol(headingSymbol.getInternal());
                }
                headingSymbol.removeDoneLoadingListener(this);
            }
        });
        headingSymbol.loadAsync();
    }

    private void checkMarkerSymbol(Symbol symbol, String paramName) {
        // instanceof is false for null, so a null symbol is also rejected here.
        if (!(symbol instanceof MarkerSymbol)) {
            throw new IllegalArgumentException(String.format("The parameter for %s should be MarkerSymbol", paramName));
        }
    }

    private void checkFillSymbol(Symbol symbol, String paramName) {
        if (!(symbol instanceof FillSymbol)) {
            throw new IllegalArgumentException(String.format("The parameter for %s should be FillSymbol", paramName));
        }
    }

    /**
     * The Handler is created only when ThreadUtils.isMainThread() returns true at construction. A Handler built with no
     * arguments binds to the Looper of the thread that creates it, so that thread is the one that
     * added the listener.
     */
    private static class LocationChangedListenerWrapper {

        private final LocationChangedListener mListener;
        private Handler mHandler;

        public LocationChangedListenerWrapper(LocationChangedListener listener) {
            this.mListener = listener;
            // mHandler is assigned only here, and it stays null when ThreadUtils.isMainThread() is false at
            // construction.
            if (ThreadUtils.isMainThread()) {
                mHandler = new Handler();
            }
        }

        public LocationChangedListener getListener() {
            return mListener;
        }

        /**
         * The listener is called directly when there is no Handler or when ThreadUtils.isMainThread() is true now.
         * Otherwise the call is posted to the Handler's thread and runs later, in posting order,
         * after this method has returned.
         */
        public void notifyLocationChanged(final LocationChangedEvent locationChangedEvent) {
            if (mHandler == null || ThreadUtils.isMainThread()) {
                mListener.onLocationChanged(locationChangedEvent);
                return;
            }

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mListener.onLocationChanged(locationChangedEvent);
                }
            });
        }
    }

    /**
     * Same delivery rules as LocationChangedListenerWrapper: the Handler is bound at construction,
     * and the call is direct or posted depending on ThreadUtils.isMainThread().
     */
    private static class AutoPanModeChangedListenerWrapper {

        private final AutoPanModeChangedListener mListener;
        private Handler mHandler;

        public AutoPanModeChangedListenerWrapper(AutoPanModeChangedListener listener) {
            this.mListener = listener;
            if (ThreadUtils.isMainThread()) {
                mHandler = new Handler();
            }
        }

        public AutoPanModeChangedListener getListener() {
            return mListener;
        }

        public void notifyAutoPanModeChanged(final AutoPanModeChangedEvent autoPanModeChangedEvent) {
            if (mHandler == null || ThreadUtils.isMainThread()) {
                mListener.onAutoPanModeChanged(autoPanModeChangedEvent);
                return;
            }

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mListener.onAutoPanModeChanged(autoPanModeChangedEvent);
                }
            });
        }
    }

    /**
     * Same delivery rules as LocationChangedListenerWrapper: the Handler is bound at construction,
     * and the call is direct or posted depending on ThreadUtils.isMainThread().
     */
    private static class DataSourceStatusChangedListenerWrapper {

        private final DataSourceStatusChangedListener mListener;
        private Handler mHandler;

        public DataSourceStatusChangedListenerWrapper(DataSourceStatusChangedListener listener) {
            this.mListener = listener;
            if (ThreadUtils.isMainThread()) {
                mHandler = new Handler();
            }
        }

        public DataSourceStatusChangedListener getListener() {
            return mListener;
        }

        public void notifyStatusChanged(final DataSourceStatusChangedEvent dataSourceStatusChangedEvent) {
            if (mHandler == null || ThreadUtils.isMainThread()) {
                mListener.onStatusChanged(dataSourceStatusChangedEvent);
                return;
            }

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mListener.onStatusChanged(dataSourceStatusChangedEvent);
                }
            });
        }
    }
}
