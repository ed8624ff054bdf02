/*
 * Wraps a native location data source so that subclasses can feed positions and headings into it.
 * startAsync moves an atomic status from STOPPED to STARTING and asks the core object to start.
 * The core then calls back into onStart, and the subclass answers with onStartCompleted, which
 * records any error, sets the status, pushes a buffered last-known location and runs the started
 * listeners. stop also goes through the core, whose completion callback runs onStop, reports the
 * stop as finished and resets the status.
 */
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.RunnableRegistry;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;
import com.esri.arcgisruntime.internal.jni.LocationDataSourceStartListener;
import com.esri.arcgisruntime.internal.jni.CompletionListener2;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LocationDataSource {
    private final CoreLocationDataSource mCoreLocationDataSource;
    private final LocationDataSourceStartListener mCoreStartCallbackListener;
    private final CompletionListener2 mCoreStopCallbackListener;
    private Location mLastKnownLocation;
    private final RunnableRegistry mRunnableDoneListeners;
    private Throwable mThrowable;
    /**
     * Guards startAsync: while STARTING or STARTED the compareAndSet fails, so repeat calls do
     * nothing.
     */
    private final AtomicReference<StartStatus> mStartStatus = new AtomicReference<>(StartStatus.STOPPED);
    private enum StartStatus {
        STOPPED,
        STARTING,
        STARTED
    }

    public static final class Location {
        private final CoreLocation mCoreLocation;
        private Point mPosition;

        public Location(Point position) {
            this(position, 0.0d, 0.0d, 0.0d, false);
        }

        /**
         * Both the position and its spatial reference must be non-null; the Point is kept so
         * getPosition need not convert back from the core object.
         */
        public Location(Point position, double horizontalAccuracy, double velocity, double course, boolean lastKnown) {
            if (position == null) {
                throw new IllegalArgumentException(String.format("Parameter %s must not be null", "position"));
            }
            if (position.getSpatialReference() == null) {
                throw new IllegalArgumentException(String.format("Parameter %s must not be null", "spatialReference"));
            }
            this.mPosition = position;
            this.mCoreLocation = new CoreLocation(this.mPosition.getInternal(), horizontalAccuracy, velocity, course, lastKnown);
        }

        public double getCourse() {
            return this.mCoreLocation.getCourse();
        }

        public double getHorizontalAccuracy() {
            return this.mCoreLocation.getHorizontalAccuracy();
        }

        public double getVelocity() {
            return this.mCoreLocation.getVelocity();
        }

        /**
         * A Location built from a CoreLocation has no Point yet, so the first call converts the
         * core position and caches it.
         */
        public Point getPosition() {
            if (this.mPosition == null) {
                this.mPosition = (Point) EnumConverter.fromInternal(this.mCoreLocation.getPosition());
            }
            return this.mPosition;
        }

        public boolean isLastKnown() {
            return this.mCoreLocation.isLastKnown();
        }

        CoreLocation getCoreLocation() {
            return this.mCoreLocation;
        }

        /**
         * Maps null to null, whereas the private constructor throws on null.
         */
        public static Location createFromInternal(CoreLocation coreLocation) {
            return coreLocation != null ? new Location(coreLocation) : null;
        }

        private Location(CoreLocation coreLocation) {
            if (coreLocation == null) {
                throw new IllegalArgumentException(String.format("Parameter %s must not be null", "coreLocation"));
            }
            this.mCoreLocation = coreLocation;
        }
    }

    public LocationDataSource() {
        RunnableRegistry sublayerObjectType = new RunnableRegistry();
        this.mRunnableDoneListeners = sublayerObjectType;
        this.mCoreLocationDataSource = new CoreLocationDataSource();
        this.mCoreStartCallbackListener = new LocationDataSourceStartListener() {
            @Override
            public void onStart() {
                LocationDataSource.this.notifyStarted();
            }
        };
        // Registering these listeners routes the core's start and stop events to notifyStarted and
        // notifyStopped on this instance.
        this.mCoreLocationDataSource.setStartCallbackListener(this.mCoreStartCallbackListener);
        this.mCoreStopCallbackListener = new CompletionListener2() {
            @Override
            public void onComplete() {
                LocationDataSource.this.notifyStopped();
            }
        };
        this.mCoreLocationDataSource.setStopCallbackListener(this.mCoreStopCallbackListener);
    }

    public final void startAsync() {
        if (this.mStartStatus.compareAndSet(StartStatus.STOPPED, StartStatus.STARTING)) {
            this.mThrowable = null;
            this.mLastKnownLocation = null;
            // Listeners are cleared at each start, so ones added before startAsync are dropped;
            // add them after calling it.
            this.mRunnableDoneListeners.clear();
            this.mCoreLocationDataSource.start();
        }
    }

    public final void addStartedListener(Runnable runnable) {
        this.mRunnableDoneListeners.add(runnable);
    }

    public final boolean removeStartedListener(Runnable runnable) {
        return this.mRunnableDoneListeners.remove(runnable);
    }

    /**
     * Prefers the throwable given to onStartCompleted. Otherwise it asks the core and caches the
     * result only if it is a Throwable, so anything else yields null and is queried again on the
     * next call.
     */
    public final Throwable getError() {
        if (this.mThrowable == null) {
            Object error = this.mCoreLocationDataSource.getError();
            this.mThrowable = error instanceof Throwable ? (Throwable) error : null;
        }
        return this.mThrowable;
    }

    /**
     * The subclass calls this after onStart, passing null for success. Listeners run on both
     * success and failure, and the buffered location is sent only on success.
     */
    protected final void onStartCompleted(Throwable throwable) {
        this.mThrowable = throwable;
        this.mCoreLocationDataSource.startCompleted(throwable);
        if (throwable != null) {
            this.mStartStatus.set(StartStatus.STOPPED);
        } else {
            this.mStartStatus.set(StartStatus.STARTED);
        }
        if (throwable == null && this.mLastKnownLocation != null) {
            updateLocation(this.mLastKnownLocation);
        }
        this.mRunnableDoneListeners.runAll();
    }

    /**
     * Buffered until a successful onStartCompleted, and each startAsync clears it, so set it
     * during onStart.
     */
    protected final void setLastKnownLocation(Location lastKnownLocation) {
        this.mLastKnownLocation = lastKnownLocation;
    }

    protected abstract void onStart();

    /**
     * The status only returns to STOPPED when the core's stop callback reaches notifyStopped, so
     * startAsync before then is ignored.
     */
    public final void stop() {
        this.mCoreLocationDataSource.stop();
    }

    protected abstract void onStop();

    protected final void updateHeading(double heading) {
        this.mCoreLocationDataSource.updateHeading(heading);
    }

    /**
     * Null locations, and any update while the core reports not started, are silently dropped.
     */
    protected final void updateLocation(Location location) {
        if (location != null && this.mCoreLocationDataSource.isStarted()) {
            this.mCoreLocationDataSource.updateLocation(location.getCoreLocation());
        }
    }

    /**
     * Reads the core's state rather than mStartStatus, so it reports false while STARTING.
     */
    public final boolean isStarted() {
        return this.mCoreLocationDataSource.isStarted();
    }

    private void notifyStarted() {
        onStart();
    }

    /**
     * The subclass stops first, then the core is told, and only then is startAsync allowed again.
     */
    private void notifyStopped() {
        onStop();
        this.mCoreLocationDataSource.stopCompleted();
        this.mStartStatus.set(StartStatus.STOPPED);
    }

    public final CoreLocationDataSource getInternal() {
        return this.mCoreLocationDataSource;
    }
}
