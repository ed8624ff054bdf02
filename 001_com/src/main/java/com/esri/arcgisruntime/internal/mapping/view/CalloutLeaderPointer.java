package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.scene.shape.Shape;

/**
 * Creates and manages the Javafx shapes required to represent a Callout leader pointer for a Callout object.
 */
final class CalloutLeaderPointer extends LeaderShape
{
  /**
   *
   * @param callout callout object that needs a leader pointer shape
   */
  CalloutLeaderPointer(Callout callout)
  {
    super(callout);
  }

  /**
   *
   * @return the base width of the leader in pixels
   */
  @Override
  public double getBaseWidth()
  {
    // The base is as wide as the leader extent.
    return getLeaderExtent();
  }

  /**
   *
   * @return X offset of the leader shape
   */
  @Override
  public double getLeaderOffsetX()
  {
    return 0;
  }

  /**
   *
   * @return Y offset of the leader at the apex of the leader shape
   */
  @Override
  public double getLeaderOffsetY()
  {
    return 0;
  }

  /**
   *
   * @return leader offset from the top of the leader shape
   */
  @Override
  public double getLeaderOffsetTop()
  {
    // Half the callout height upward; a callout 100 high gives -50.
    return -mCallout.getHeight() / 2;
  }

  /**
   * Builds the shape required for the leader pointer
   *
   * @param borderWidth panel border width
   * @param borderHeight panel border height
   * @return leader pointer shape
   */
  @Override
  Shape createLeaderShape(double borderWidth, double borderHeight)
  {
    // The pointer is rotated 90 degrees about the point at x 0 and half the border height.
    return buildShape(borderWidth, borderHeight, getLeaderExtent(), 0, createRotation(90, 0, borderHeight / 2));
  }

  /**
   * Returns a node with the correct shape, size and rotation for the panel shape with border
   *
   * @param borderWidth callout panel border width
   * @param borderHeight callout panel border height
   * @return leader pointer shape
   */
  @Override
  Shape createBorderedLeaderShape(double borderWidth, double borderHeight)
  {
    // The bordered shape uses the leader length instead of the extent. It is shifted only when the
    // border width is positive.
    Shape shape = buildShape(borderWidth, borderHeight, mCallout.getLeaderLength(), 0, createBorderedRotation(90, 0, borderHeight / 2));
    if (mCallout.getBorderWidth() > 0)
    {
      shape.setTranslateX(getBorderOffset());
      shape.setTranslateY(mCallout.getBorderWidth());
    }
    return shape;
  }
}
