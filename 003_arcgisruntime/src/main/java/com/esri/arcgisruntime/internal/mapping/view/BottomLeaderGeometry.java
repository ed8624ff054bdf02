/*
 * Draws the callout with its leader centered under the body, pointing down. Both shapes join a
 * rounded rectangle with a triangle whose tip is below the body; with leader length 10 and height
 * 60, the tip sits at y 70.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

final class BottomLeaderGeometry extends CalloutLeaderGeometry {

  BottomLeaderGeometry(Callout callout) {
    super(callout, Callout.LeaderPosition.BOTTOM);
  }

  @Override
  Shape createBodyShape(double width, double height) {
    // The border outline uses the widened leader and moves it down by getLeaderTotal(), so the
    // outer triangle's sides stay one border width outside the inner triangle's sides.
    return createRoundedShape(width, height, 0,
        0, createOffsetLeaderPolygon(0,
            width / 2, height + getLeaderTotal()));
  }

  @Override
  Shape createBodyWithLeaderShape(double width, double height) {
    final Shape shape = createRoundedShape(width, height, 0,
        0, createLeaderPolygon(0,
            width / 2, height + callout.getLeaderLength()));
    // The border shape built by createBodyShape starts at 0,0 and is larger by twice the border
    // width, so this shift centers the background inside it.
    if (callout.getBorderWidth() > 0) {
      // Offset component from 0,0 for borders
      shape.setTranslateX(callout.getBorderWidth());
      shape.setTranslateY(callout.getBorderWidth());
    }
    return shape;
  }

  @Override
  public double getOriginX() {
    return 0;
  }

  @Override
  public double getOriginY() {
    return 0;
  }

  /**
   * Negative half the callout width and negative its full height, so the callout's bottom center
   * lands on the location.
   */
  @Override
  public double getAnchorX() {
    return -callout.getWidth() / 2;
  }

  @Override
  public double getAnchorY() {
    return -callout.getHeight();
  }
}
