package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

final class TopCalloutStyle extends CalloutShape {

  /**
   * Creates a new TopCalloutStyle which produces shapes according to the callout's current size and properties.
   *
   * @param callout the Callout that this instance will produce shapes for
   */
  TopCalloutStyle(Callout callout) {
    super(callout);
  }

  @Override
  public double getOriginX() {
    return getBodyOffset();
  }

  @Override
  public double getOriginY() {
    return 0;
  }

  @Override
  public double getContentLeft() {
    return 0;
  }

  @Override
  public double getContentTop() {
    // Content is centred vertically on the anchor; a callout 100 high has its content top at -50.
    return -callout.getHeight() / 2;
  }

  @Override
  Shape createFill(double width, double height) {
    // The leader starts at x 0 and half the height, meeting the body at mid-height, and the body
    // is shifted right by the body offset.
    Shape leader = createBorderedLeader(90, 0, height / 2);
    return unionWithBody(width, height, getBodyOffset(), 0, leader);
  }

  @Override
  Shape createBorderShape(double width, double height) {
    Shape leader = createLeader(90, 0, height / 2);
    // The border shape is offset by the border width so that it lines up with the callout fill.
    Shape shape = unionWithBody(width, height, callout.getLeaderLength(), 0, leader);
    // With a zero border width the shape is left untranslated.
    if (callout.getBorderWidth() > 0) {
      shape.setTranslateX(getBorderOffset());
      shape.setTranslateY(callout.getBorderWidth());
    }
    return shape;
  }

}
