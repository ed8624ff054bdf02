package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

final class LeftCalloutStyle extends CalloutShape {

  /**
   * Creates a new LeftCalloutStyle which produces shapes according to the callout's current size and properties.
   *
   * @param callout the Callout that this instance will produce shapes for
   */
  LeftCalloutStyle(Callout callout) {
    super(callout);
  }

  @Override
  public double getOriginX() {
    return 0;
  }

  @Override
  public double getOriginY() {
    return 0;
  }

  @Override
  public double getContentLeft() {
    // Content extends left of the anchor by the full callout width; a callout 200 wide has its
    // content left at -200.
    return -callout.getWidth();
  }

  @Override
  public double getContentTop() {
    // Content is centred vertically on the anchor at half the height.
    return -callout.getHeight() / 2;
  }


  @Override
  Shape createFill(double width, double height) {
    // The leader sits past the body's right edge, at the width plus the body offset, at
    // mid-height.
    Shape leader = createBorderedLeader(-90, width + getBodyOffset(), height / 2);
    return unionWithBody(width, height, 0, 0, leader);
  }

  @Override
  Shape createBorderShape(double width, double height) {
    Shape leader = createLeader(-90, width + callout.getLeaderLength(), height / 2);
    // The border shape is offset by the border width so that it lines up with the callout fill.
    Shape shape = unionWithBody(width, height, 0, 0, leader);
    // With a zero border width the shape stays in place; otherwise it shifts by the border width
    // on both axes.
    if (callout.getBorderWidth() > 0) {
      shape.setTranslateX(callout.getBorderWidth());
      shape.setTranslateY(callout.getBorderWidth());
    }
    return shape;
  }

}
