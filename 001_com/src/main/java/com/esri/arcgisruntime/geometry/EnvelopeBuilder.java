package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;

/**
 * Builds an {@link Envelope} step by step, for example while sketching a rectangle.
 */
public final class EnvelopeBuilder extends GeometryBuilder {

  private final CoreEnvelopeBuilder mCoreEnvelopeBuilder;

  /**
   * Creates an EnvelopeBuilder wrapping a core envelope builder, or null for a null core builder.
   *
   * @param coreEnvelopeBuilder the core envelope builder
   * @return the builder or null
   */
  public static EnvelopeBuilder createFromInternal(CoreEnvelopeBuilder coreEnvelopeBuilder) {
    return coreEnvelopeBuilder != null ? new EnvelopeBuilder(coreEnvelopeBuilder) : null;
  }

  private EnvelopeBuilder(CoreEnvelopeBuilder coreEnvelopeBuilder) {
    super(coreEnvelopeBuilder);
    mCoreEnvelopeBuilder = coreEnvelopeBuilder;
  }

  /**
   * Creates an empty envelope builder.
   *
   * @param spatialReference the spatial reference of the envelope, may be null
   */
  public EnvelopeBuilder(SpatialReference spatialReference) {
    this(new CoreEnvelopeBuilder(spatialReference != null ? spatialReference.getInternal() : null));
    mSpatialReference = spatialReference;
  }

  /**
   * Creates an envelope builder holding a copy of the given envelope.
   *
   * @param envelope the envelope to start from
   */
  public EnvelopeBuilder(Envelope envelope) {
    this(new CoreEnvelopeBuilder(envelope != null ? envelope.getInternal() : null));
  }

  /**
   * Sets the x and y bounds of the envelope under construction.
   *
   * @param xMin minimum x
   * @param yMin minimum y
   * @param xMax maximum x
   * @param yMax maximum y
   */
  public void setXY(double xMin, double yMin, double xMax, double yMax) {
    setDirty();
    mCoreEnvelopeBuilder.setXY(xMin, yMin, xMax, yMax);
  }

  @Override
  public Envelope toGeometry() {
    return Envelope.createFromInternal((CoreEnvelope) mCoreEnvelopeBuilder.toGeometry());
  }
}
