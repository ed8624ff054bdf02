package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

/**
 * The geometry definition for a left (west) callout leader.
 * 
 */
final class LeftCalloutLeader extends CalloutLeaderGeometry {

  /**
   * Creates a new instance of the {@link CalloutLeaderGeometry} class for a
   * particular callout configuration.
   * 
   * @param callout the callout that we'll be drawing
   */
  LeftCalloutLeader(Callout callout) {
    // Fixes the leader on the left side for this geometry.
    super(callout, Callout.LeaderPosition.LEFT);
  }

  @Override
  public double getOriginX() {
    // The body starts after the leader, so the origin is shifted right by the full leader extent.
    return getLeaderTotal();
  }

  @Override
  public double getOriginY() {
    return 0;
  }

  @Override
  public double getAnchorX() {
    return 0;
  }

  @Override
  public double getAnchorY() {
    // Anchor is level with the vertical middle of the callout, hence half its height, negated.
    return -callout.getHeight() / 2.0;
  }

  @Override
  Shape createBodyShape(final double width, final double height) {
    // The body's leader dimension.
    final double pos = getLeaderTotal();

    // Create the path and return.
    return createRoundedShape(width, height, pos, 0, createOffsetLeaderPolygon(90, 0, height / 2.0));
  }

  @Override
  Shape createBodyWithLeaderShape(final double width, final double height) {
    // The maximum centered leader dimension.
    final double pos = callout.getLeaderLength();

    // Create the path.
    final Shape shape = createRoundedShape(width, height, pos, 0, createLeaderPolygon(90, 0, height / 2.0));

    // Adjust centered leader shape for border/shadow.
    if (callout.getBorderWidth() > 0) {
      // Shifts the shape by the border so the border stroke is not cut off at the left and top.
      shape.setTranslateX(getBorderOffset());
      shape.setTranslateY(callout.getBorderWidth());
    }

    return shape;
  }
}
