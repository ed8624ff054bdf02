package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

/**
 * Derived class that implements a shape for a callout with a bottom aligned
 * leader.
 *
 */
final class BottomCalloutShape extends CalloutShape {

  /**
   * Constructs the shape for a callout whose leader is bottom aligned.
   *
   * @param callout the callout this shape is for.
   */
  BottomCalloutShape(Callout callout) {
    super(callout);
  }

  /**
   * Creates the outer shape of the callout, including the border thickness.
   *
   * @param fillWidthWithBorder the width of the callout plus drawn border thickness.
   * @param fillHeightWithBorder the height of the callout plus drawn border thickness.
   */
  @Override
  Shape createFill(double fillWidthWithBorder, double fillHeightWithBorder) {

    // The bordered leader is centered horizontally with its tip bodyOffset below the fill's bottom
    // edge. Its base then lands at fillHeight minus the border width, so it overlaps the body and
    // the union has no gap.
    final Shape shape = unionWithBody(
      fillWidthWithBorder,
      fillHeightWithBorder,
      0.0,
      0.0,
      createBorderedLeader(0.0, fillWidthWithBorder / 2.0, fillHeightWithBorder + getBodyOffset())
    );
    return shape;
  }

  /**
   * Creates the background shape of the callout.
   *
   * @param borderShapeWidth total width of the shape to be created.
   * @param borderShapeHeight total height of the shape to be created.
   */
  @Override
  Shape createBorderShape(double borderShapeWidth, double borderShapeHeight) {
    // The leader tip sits leaderLength below the bottom center. For example, width 200, height 80
    // and leader 12 put the tip at (100, 92).
    Shape shape = unionWithBody(
      borderShapeWidth,
      borderShapeHeight,
      0.0,
      0.0,
      createLeader(0.0, borderShapeWidth / 2.0, borderShapeHeight + callout.getLeaderLength())
    );

    // If a border is specified the shape must be offset by its width.
    if (callout.getBorderWidth() > 0) {
      shape.setTranslateX(callout.getBorderWidth());
      shape.setTranslateY(callout.getBorderWidth());
    }

    return shape;
  }

  /**
   * Gets the x origin of the callout content.
   */
  @Override
  public double getOriginX() {
    return 0.0;
  }

  /**
   * Gets the y origin of the callout content.
   */
  @Override
  public double getOriginY() {
    return 0.0;
  }

  /**
   * Gets the left bounds of the content of the callout.
   */
  @Override
  public double getContentLeft() {
    // Content is centered on x 0 and ends at y 0; a 200 by 80 callout gives left -100 and top -80.
    return -callout.getWidth() / 2.0;
  }

  /**
   * Gets the top bounds of the content of the callout.
   */
  @Override
  public double getContentTop() {
    return -callout.getHeight();
  }
}
