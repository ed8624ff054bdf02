package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

/**
 * Callout geometry with the leader at the centre of the top edge, pointing up at the callout's location.
 */
final class TopLeaderGeometry extends CalloutLeaderGeometry {

  TopLeaderGeometry(Callout callout) {
    super(callout, Callout.LeaderPosition.TOP);
  }

  @Override
  Shape createBodyShape(double width, double height) {
    // The body lies below the leader; the leader is turned 180 degrees so its tip is at the top.
    return createRoundedShape(width, height, 0, getLeaderTotal(),
        createOffsetLeaderPolygon(180, width / 2, 0));
  }

  @Override
  Shape createBodyWithLeaderShape(double width, double height) {
    final Shape shape = createRoundedShape(width, height, 0, callout.getLeaderLength(),
        createLeaderPolygon(180, width / 2, 0));
    if (callout.getBorderWidth() > 0) {
      shape.setTranslateX(callout.getBorderWidth());
      shape.setTranslateY(getBorderOffset());
    }
    return shape;
  }

  @Override
  public double getOriginX() {
    return 0;
  }

  @Override
  public double getOriginY() {
    // The content starts below the leader.
    return getLeaderTotal();
  }

  @Override
  public double getAnchorX() {
    // The anchor is the centre of the top edge.
    return -callout.getWidth() / 2;
  }

  @Override
  public double getAnchorY() {
    return 0;
  }
}
