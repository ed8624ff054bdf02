package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Camera;

import java.util.Collections;
import java.util.Map;

/**
 * A viewpoint defines an area of interest, given either as a center and scale or as a bounding geometry,
 * optionally with a rotation and a {@link Camera}.
 */
public final class Viewpoint implements JsonSerializable {

  /**
   * Specifies the type of information the viewpoint represents.
   */
  public enum Type {

    /**
     * A viewpoint that describes a location and a scale factor.
     */
    CENTER_AND_SCALE,

    /**
     * A viewpoint that describes a bounding geometry or target extent.
     */
    BOUNDING_GEOMETRY
  }

  private static final String EXCEPTION_MSG_NULL_CENTER_POINT_ARG = "center argument must not be null";
  private static final String EXCEPTION_MSG_INVALID_SCALE_ARG = "scale argument must not be " +
    "less than or equal to zero";
  private static final String EXCEPTION_MSG_INVALID_ROTATION_ARG = "rotation argument must not be less than zero";
  private static final String EXCEPTION_MSG_NULL_TARGET_EXTENT_ARG = "targetExtent argument must not be null";
  /**
   * The core viewpoint holds all of the state. The camera and target geometry fields are caches,
   * filled either by a constructor or lazily by the getters.
   */
  private final CoreViewpoint mCoreViewpoint;
  /**
   * Both JSON maps are built on first request and then reused.
   */
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  private Geometry mTargetGeometry;
  private Camera mCamera;

  private Viewpoint(CoreViewpoint coreViewpoint) {
    mCoreViewpoint = coreViewpoint;
  }

  /**
   * Constructs a viewpoint from a center point and a scale.
   *
   * @param center center of viewpoint
   * @param scale scale of viewpoint, must be greater than zero
   */
  public Viewpoint(Point center, double scale) {
    // The arguments are checked left to right before the core object exists. With a null center
    // and a scale of 0, the null-center error is the one thrown.
    this(new CoreViewpoint(toCorePoint(center), checkScale(scale)));

    // Caches the caller's Point, so getTargetGeometry returns that same instance.
    mTargetGeometry = center;
  }

  /**
   * Constructor for when a {@link Camera} is explicitly defined.
   *
   * @param center the center of the viewpoint
   * @param scale the scale of the viewpoint
   * @param camera the camera associated with the viewpoint
   */
  public Viewpoint(Point center, double scale, Camera camera) {
    // The target geometry is not cached here. getTargetGeometry converts it from the core
    // viewpoint on first call.
    this(new CoreViewpoint(toCorePoint(center), checkScale(scale), toCoreCamera(camera)));

    mCamera = camera;
  }

  /**
   * Constructs a viewpoint from a center point, a scale and a rotation.
   *
   * @param center center of viewpoint
   * @param scale scale of viewpoint, must be greater than zero
   * @param rotation rotation of the viewpoint, must not be negative
   */
  public Viewpoint(Point center, double scale, double rotation) {
    // A rotation of 0 is accepted. Only negative values are rejected, so 360 or larger passes.
    this(new CoreViewpoint(toCorePoint(center), checkScale(scale), checkRotation(rotation)));
    mTargetGeometry = center;
  }

  /**
   * Constructor for when a {@link Camera} and a rotation are explicitly defined.
   *
   * @param center the center of the viewpoint
   * @param scale the scale of the viewpoint
   * @param rotation rotation of the viewpoint, must not be negative
   * @param camera the camera associated with the viewpoint
   */
  public Viewpoint(Point center, double scale, double rotation, Camera camera) {
    // As with the other camera constructors, only the camera is cached. Target geometry comes from
    // the core viewpoint.
    this(new CoreViewpoint(toCorePoint(center), checkScale(scale), checkRotation(rotation), toCoreCamera(camera)));

    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint using a target extent and a viewpoint rotation.
   *
   * @param targetExtent target extent that should be shown by the viewpoint
   * @param rotation rotation of the viewpoint, must not be negative
   */
  public Viewpoint(Envelope targetExtent, double rotation) {
    this(new CoreViewpoint(toCoreEnvelope(targetExtent), checkRotation(rotation)));
    mTargetGeometry = targetExtent;
  }

  /**
   * Constructor for when a {@link Camera} and viewpoint rotation are explicitly defined.
   *
   * @param targetExtent the target extent that should be shown by the viewpoint
   * @param rotation rotation of the viewpoint, must not be negative
   * @param camera the camera associated with the viewpoint
   */
  public Viewpoint(Envelope targetExtent, double rotation, Camera camera) {
    this(new CoreViewpoint(toCoreEnvelope(targetExtent), checkRotation(rotation), toCoreCamera(camera)));

    mTargetGeometry = targetExtent;
    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint using a target extent.
   *
   * @param targetExtent target extent that should be shown by the viewpoint
   */
  public Viewpoint(Envelope targetExtent) {
    this(new CoreViewpoint(toCoreEnvelope(targetExtent)));
    mTargetGeometry = targetExtent;
  }

  /**
   * Constructor for when a {@link Camera} is explicitly defined.
   *
   * @param targetExtent the target extent that should be shown by the viewpoint
   * @param camera the camera associated with the viewpoint
   */
  public Viewpoint(Envelope targetExtent, Camera camera) {
    this(new CoreViewpoint(toCoreEnvelope(targetExtent), toCoreCamera(camera)));

    mTargetGeometry = targetExtent;
    mCamera = camera;
  }

  /**
   * Constructs a Viewpoint using latitude, longitude and scale.
   *
   * @param latitude latitude of viewpoint
   * @param longitude longitude of viewpoint
   * @param scale scale of viewpoint, must be greater than zero
   */
  public Viewpoint(double latitude, double longitude, double scale) {
    // Nothing is cached. Both the target geometry and the camera come from the core viewpoint when
    // first requested.
    this(new CoreViewpoint(latitude, longitude, checkScale(scale)));
  }

  /**
   * Constructor for when a {@link Camera} is explicitly defined.
   *
   * @param latitude the latitude of the viewpoint
   * @param longitude the longitude of the viewpoint
   * @param scale the scale of the viewpoint
   * @param camera the camera associated with the viewpoint
   */
  public Viewpoint(double latitude, double longitude, double scale, Camera camera) {
    this(new CoreViewpoint(latitude, longitude, checkScale(scale), toCoreCamera(camera)));

    mCamera = camera;
  }


  /**
   * A null camera fails through Preconditions. Null extents and centers instead throw
   * IllegalArgumentException with the messages above.
   */
  private static CoreCamera toCoreCamera(Camera camera) {
    Preconditions.checkNotNull(camera, "camera");
    return camera.getInternal();
  }

  private static CoreEnvelope toCoreEnvelope(Envelope envelope) {
    if (envelope == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_NULL_TARGET_EXTENT_ARG);
    }
    return envelope.getInternal();
  }

  private static CorePoint toCorePoint(Point point) {
    if (point == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_NULL_CENTER_POINT_ARG);
    }
    return point.getInternal();
  }

  private static double checkScale(double scale) {
    // Zero and negative scales are rejected. For example, 0 and -1 throw, while 0.5 passes.
    if (scale <= 0) {
      throw new IllegalArgumentException(EXCEPTION_MSG_INVALID_SCALE_ARG);
    }

    return scale;
  }

  private static double checkRotation(double rotation) {
    if (rotation < 0) {
      throw new IllegalArgumentException(EXCEPTION_MSG_INVALID_ROTATION_ARG);
    }
    return rotation;
  }

  /**
   * Gets the rotation of the viewpoint.
   *
   * @return the rotation of the viewpoint
   */
  public double getRotation() {
    return mCoreViewpoint.getRotation();
  }

  /**
   * Gets the geometry object which describes where the viewpoint is targeted.
   *
   * @return Geometry representing the target of the viewpoint
   */
  public Geometry getTargetGeometry() {
    if (mTargetGeometry == null) {
      // Converted once and cached, so repeated calls return the same Geometry instance.
      mTargetGeometry = EnumConverter.fromInternal(mCoreViewpoint.getTargetGeometry());
    }
    return mTargetGeometry;
  }

  /**
   * Gets the numerical value that represents the viewpoint scale.
   *
   * @return the viewpoint scale
   */
  public double getTargetScale() {
    return mCoreViewpoint.getTargetScale();
  }

  /**
   * Gets the {@link Camera} for the viewpoint.
   *
   * @return the camera associated with the viewpoint
   */
  public Camera getCamera() {
    if (mCamera == null) {
      // Converted once and cached, like the target geometry.
      mCamera = EnumConverter.convert(mCoreViewpoint.getCamera());
    }
    return mCamera;
  }

  /**
   * Gets the type of information the viewpoint represents.
   *
   * @return the viewpoint type
   */
  public Type getType() {
    return EnumConverter.convert(mCoreViewpoint.getObjectType());
  }

  /**
   * Constructs a <code>Viewpoint</code> object from its JSON representation.
   *
   * @param json JSON representation of the object
   * @return a Viewpoint object constructed from the JSON representation
   */
  public static Viewpoint fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    // Returns null if the core parser returns null.
    return createFromInternal(CoreViewpoint.fromJson(json));
  }

  /**
   * {@inheritDoc}
   *
   * @return the JSON representation of the object
   */
  @Override
  public String toJson() {
    return mCoreViewpoint.toJson();
  }

  /**
   * {@inheritDoc}
   *
   * @return Set of keys which are not defined on the implementing object.
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Wrapped once and cached. The unmodifiable view throws UnsupportedOperationException on any
      // put or remove.
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreViewpoint.getUnknownJson()));
    }

    return mUnknownJson;
  }

  /**
   * {@inheritDoc}
   *
   * @return Set of keys which are defined in the JSON but not supported on the implementing object.
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreViewpoint.getUnsupportedJson()));
    }

    return mUnsupportedJson;
  }

  public CoreViewpoint getInternal() {
    return mCoreViewpoint;
  }

  public static Viewpoint createFromInternal(CoreViewpoint coreViewpoint) {
    // Returns null for a null core viewpoint. Each call gives a new wrapper with empty caches.
    return (coreViewpoint != null) ? new Viewpoint(coreViewpoint) : null;
  }
}
