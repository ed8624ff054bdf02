package com.esri.arcgisruntime.geoanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.Distance;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreDistance;
import com.esri.arcgisruntime.internal.jni.CoreLocationDistanceMeasurement;
import com.esri.arcgisruntime.internal.jni.DistanceListener;
import com.esri.arcgisruntime.internal.mapping.view.ListenerRunner;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Measures distances between two 3D locations chosen by the client application.
 * <p>
 * The three following distances are measured:
 * </p>
 * <ul>
 * <li>The 3D distance (<em>direct</em> distance) computed from the
 * {@link #getStartLocation() start location} to the {@link #getEndLocation() end location}.</li>
 * <li>The horizontal component of the distance computed from the {@link #getStartLocation() start location}
 * to the {@link #getEndLocation() end location}.</li>
 * <li>The vertical component of the distance computed from the
 * {@link #getStartLocation() start location} to the {@link #getEndLocation() end location}.</li>
 * </ul>
 */
@SuppressWarnings("unused")
public final class LocationDistanceMeasurement extends Analysis {

  /**
   * A callback that receives notifications when one of the distances measured by a
   * {@link LocationDistanceMeasurement} analysis has been re-computed.
   *
   * @see LocationDistanceMeasurement#addMeasurementChangedListener(MeasurementChangedListener)
   * @see LocationDistanceMeasurement#removeMeasurementChangedListener(MeasurementChangedListener)
   */
  public interface MeasurementChangedListener extends EventListener {

    /**
     * Called when the measurements have been re-computed.
     *
     * @param event the event sent to the listener when the measurements have been re-computed
     */
    void measurementChanged(MeasurementChangedEvent event);

  }

  /**
   * Provides information about the event raised when the measurements have been re-computed.
   * <p>
   * See also {@link MeasurementChangedListener#measurementChanged(MeasurementChangedEvent)}.
   * </p>
   */
  public static final class MeasurementChangedEvent extends EventObject {

    /**
     * Serial version UID to ensure Serializable classes remain compatible across releases.
     */
    private static final long serialVersionUID = 1L;

    private final Distance mDirectDistance;
    private final Distance mHorizontalDistance;
    private final Distance mVerticalDistance;

    private MeasurementChangedEvent(LocationDistanceMeasurement locationDistanceMeasurement,
        Distance directDistance, Distance horizontalDistance, Distance verticalDistance) {
      super(locationDistanceMeasurement);
      mDirectDistance = directDistance;
      mHorizontalDistance = horizontalDistance;
      mVerticalDistance = verticalDistance;
    }

    /**
     * Gets the 3D distance (<em>direct</em> distance) computed from the
     * start location to the end location.
     *
     * @return direct distance computed from the start location to the end location
     *
     * @see LocationDistanceMeasurement#getDirectDistance()
     * @see LocationDistanceMeasurement#getStartLocation()
     * @see LocationDistanceMeasurement#getEndLocation()
     */
    public Distance getDirectDistance() {
      return mDirectDistance;
    }

    /**
     * Gets the horizontal component of the distance computed from the
     * start location to the end location.
     *
     * @return horizontal distance computed from the start location to the end location
     *
     * @see LocationDistanceMeasurement#getHorizontalDistance()
     * @see LocationDistanceMeasurement#getStartLocation()
     * @see LocationDistanceMeasurement#getEndLocation()
     */
    public Distance getHorizontalDistance() {
      return mHorizontalDistance;
    }

    /**
     * Gets the vertical component of the distance computed from the
     * start location to the end location.
     *
     * @return vertical distance computed from the start location to the end location
     *
     * @see LocationDistanceMeasurement#getVerticalDistance()
     * @see LocationDistanceMeasurement#getStartLocation()
     * @see LocationDistanceMeasurement#getEndLocation()
     */
    public Distance getVerticalDistance() {
      return mVerticalDistance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocationDistanceMeasurement getSource() {
      return (LocationDistanceMeasurement) super.getSource();
    }
  }

  /**
   * Copy-on-write lets listeners be added or removed while a callback is iterating. The loop walks
   * a snapshot, so a listener added during dispatch is first called on the next change.
   */
  private final List<ListenerRunner<MeasurementChangedListener, MeasurementChangedEvent>> mMeasurementChangedRunners
      = new CopyOnWriteArrayList<>();

  private final CoreLocationDistanceMeasurement mCoreLocationDistanceMeasurement;

  /**
   * These Point instances are kept on the Java side so the getters return the same objects the
   * caller supplied, without converting back from the core.
   */
  private Point mStartLocation;
  private Point mEndLocation;

  /**
   * Instance field initializers run after super() and before the constructor body, so this
   * callback exists when the private constructor registers it.
   */
  private final DistanceListener mCoreMeasurementChangedCallback
      = new DistanceListener() {

    @Override public void onDistancesChanged(CoreDistance directDistance, CoreDistance horizontalDistance,
        CoreDistance verticalDistance) {
      // No listeners means no work: the three Distance wrappers and the event are built only when
      // someone is listening.
      if (!mMeasurementChangedRunners.isEmpty()) {
        // One event instance is shared by every runner for this change.
        final MeasurementChangedEvent event = new MeasurementChangedEvent(LocationDistanceMeasurement.this,
            Distance.createFromInternal(directDistance), Distance.createFromInternal(horizontalDistance),
            Distance.createFromInternal(verticalDistance));
        for (final ListenerRunner<MeasurementChangedListener, MeasurementChangedEvent> runner
            : mMeasurementChangedRunners) {
          runner.run(event);
        }
      }
    }

  };

  /**
   * Constructs a <code>LocationDistanceMeasurement</code> analysis for the specified start and
   * end locations.
   *
   * @param startLocation start location specified as a <code>Point</code>
   * @param endLocation end location specified as a <code>Point</code>
   */
  public LocationDistanceMeasurement(Point startLocation, Point endLocation) {
    // The core is built in a static helper because this(...) must come first. That way a null
    // point throws before any core object exists.
    this(createCore(startLocation, endLocation));
    mStartLocation = startLocation;
    mEndLocation = endLocation;
  }

  private static CoreLocationDistanceMeasurement createCore(Point startLocation, Point endLocation) {
    Preconditions.checkNotNull(startLocation, "startLocation");
    Preconditions.checkNotNull(endLocation, "endLocation");
    return new CoreLocationDistanceMeasurement(startLocation.getInternal(), endLocation.getInternal());
  }

  /**
   * Every instance registers its change callback here, so both public construction paths report
   * recomputed distances.
   */
  private LocationDistanceMeasurement(CoreLocationDistanceMeasurement coreLocationDistanceMeasurement) {
    super(coreLocationDistanceMeasurement);
    mCoreLocationDistanceMeasurement = coreLocationDistanceMeasurement;
    mCoreLocationDistanceMeasurement.setMeasurementChangedListener(mCoreMeasurementChangedCallback);
  }

  /**
   * Gets the start location of the measured distances.
   *
   * @return start location of the measured distances
   *
   * @see #setStartLocation(Point)
   */
  public Point getStartLocation() {
    return mStartLocation;
  }

  /**
   * Sets the start location of the measured distances.
   *
   * @param startLocation start location of the measured distances
   *
   * @see #getStartLocation()
   */
  public void setStartLocation(Point startLocation) {
    Preconditions.checkNotNull(startLocation, "startLocation");
    // The getter reads only this field, so it and the core location must be set together.
    mStartLocation = startLocation;
    mCoreLocationDistanceMeasurement.setStartLocation(startLocation.getInternal());
  }

  /**
   * Gets the end location of the measured distances.
   *
   * @return end location of the measured distances
   *
   * @see #setEndLocation(Point)
   */
  public Point getEndLocation() {
    return mEndLocation;
  }

  /**
   * Sets the end location of the measured distances.
   *
   * @param endLocation end location of the measured distances
   *
   * @see #getEndLocation()
   */
  public void setEndLocation(Point endLocation) {
    Preconditions.checkNotNull(endLocation, "endLocation");
    // Same pairing as the start location: the field serves the getter and the core drives the
    // measurement.
    mEndLocation = endLocation;
    mCoreLocationDistanceMeasurement.setEndLocation(endLocation.getInternal());
  }

  /**
   * Gets the 3D distance computed from the {@link #getStartLocation() start location} to the
   * {@link #getEndLocation() end location}.
   *
   * @return distance computed from the start location to the end location
   *
   * @see #getStartLocation()
   * @see #getEndLocation()
   */
  public Distance getDirectDistance() {
    // Each call wraps the core's current value in a new Distance, so the results reflect the
    // latest locations and are never cached.
    return Distance.createFromInternal(mCoreLocationDistanceMeasurement.getDirectDistance());
  }

  /**
   * Gets the horizontal component of the distance computed from the
   * {@link #getStartLocation() start location} to the {@link #getEndLocation() end location}.
   *
   * @return horizontal component of the distance computed from the start location to the end location
   *
   * @see #getStartLocation()
   * @see #getEndLocation()
   */
  public Distance getHorizontalDistance() {
    return Distance.createFromInternal(mCoreLocationDistanceMeasurement.getHorizontalDistance());
  }

  /**
   * Gets the vertical component of the distance computed from the
   * {@link #getStartLocation() start location} to the {@link #getEndLocation() end location}.
   *
   * @return vertical component of the distance computed from the start location to the end location
   *
   * @see #getStartLocation()
   * @see #getEndLocation()
   */
  public Distance getVerticalDistance() {
    return Distance.createFromInternal(mCoreLocationDistanceMeasurement.getVerticalDistance());
  }

  /**
   * Sets the {@link UnitSystem unit system} used when measuring the distances.
   *
   * @param unitSystem the unit system to use when measuring distances
   *
   * @see #getUnitSystem()
   */
  public void setUnitSystem(UnitSystem unitSystem) {
    // A null unit system is rejected before the conversion to the internal type.
    Preconditions.checkNotNull(unitSystem, "unitSystem");
    mCoreLocationDistanceMeasurement.setUnitSystem(CoreTypeConverterUtil.convertToInternal(unitSystem));
  }

  /**
   * Gets the {@link UnitSystem unit system} used when measuring the distances.
   *
   * @return unit system used when measuring distances
   *
   * @see #setUnitSystem(UnitSystem)
   */
  public UnitSystem getUnitSystem() {
    return CoreTypeConverterUtil.convertToPublic(mCoreLocationDistanceMeasurement.getUnitSystem());
  }

  /**
   * Adds a {@link MeasurementChangedListener} to the analysis, which will get notified every time
   * one of the distances has been re-computed.
   *
   * @param measurementChangedListener listener to add to the analysis
   *
   * @see #removeMeasurementChangedListener(MeasurementChangedListener)
   */
  public void addMeasurementChangedListener(final MeasurementChangedListener measurementChangedListener) {
    Preconditions.checkNotNull(measurementChangedListener, "listener");
    // Every call wraps the listener in a new runner. Adding the same listener twice therefore
    // makes it fire twice per change.
    mMeasurementChangedRunners
        .add(new ListenerRunner<MeasurementChangedListener, MeasurementChangedEvent>(measurementChangedListener) {
          @Override
          protected void onRun(MeasurementChangedEvent event) {
            measurementChangedListener.measurementChanged(event);
          }
        });
  }

  /**
   * Removes a {@link MeasurementChangedListener} from the analysis.
   *
   * @param measurementChangedListener listener to remove from the analysis
   * @return {@code true} if the listener was removed
   *
   * @see #addMeasurementChangedListener(MeasurementChangedListener)
   */
  public boolean removeMeasurementChangedListener(MeasurementChangedListener measurementChangedListener) {
    // Removal matches on the listener passed to add, not on the runner that wraps it.
    return ListenerRunner.removeListener(mMeasurementChangedRunners, measurementChangedListener);
  }

  /**
   * The return type narrows the base class's internal type, so callers get the distance-specific
   * core without a cast.
   */
  @Override
  public CoreLocationDistanceMeasurement getInternal() {
    return mCoreLocationDistanceMeasurement;
  }
}
