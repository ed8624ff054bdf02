package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

/**
 * Internal class for a callout shape with a leader attached to the right center.
 */
final class RightLeaderCalloutShape extends CalloutLeaderGeometry
{
  /**
   * Creates a new instance for the specified owning callout.
   *
   * @param callout     the callout which owns the shape
   */
  RightLeaderCalloutShape(Callout callout)
  {
    super(callout,  Callout.LeaderPosition.RIGHT);
  }

  @Override
  public double getOriginX()
  {
    return 0;
  }

  @Override
  public double getOriginY()
  {
    return 0;
  }

  @Override
  public double getAnchorX()
  {
    // The anchor is the leader tip on the right, so the body lies one full width to the left and
    // half the height above. A 200 by 80 callout gives an anchor of (-200, -40).
    return - callout.getWidth();
  }

  @Override
  public double getAnchorY()
  {
    return - callout.getHeight() / 2.0;
  }

  @Override
  Shape createBodyShape(double width, double height)
  {
    // The leader is rotated -90 and placed at the full width plus the total leader length, at the
    // vertical centre.
    return createRoundedShape(width, height,0, 0,
      createOffsetLeaderPolygon(-90, width + getLeaderTotal(), height / 2.0));
  }

  @Override
  Shape createBodyWithLeaderShape(double width, double height)
  {
    Shape shape  = createRoundedShape(width, height,0, 0,
      createLeaderPolygon(-90, width + callout.getLeaderLength(), height/2));

    // With a border, the shape shifts by the border width on both axes; a border of 2 moves it 2
    // right and 2 down.
    if (callout.getBorderWidth() > 0)
    {
      shape.setTranslateX(callout.getBorderWidth());
      shape.setTranslateY(callout.getBorderWidth());
    }
    return shape;
  }

}
