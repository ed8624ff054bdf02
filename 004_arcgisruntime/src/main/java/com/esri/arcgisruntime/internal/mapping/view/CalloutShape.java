package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.geometry.Bounds;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.transform.Rotate;
import javafx.util.Pair;

/**
 * Base class for the distinct shapes a callout can have. The shape is chosen from the callout's leader position.
 * When the leader position is left or right the shape also depends on the node orientation of the callout.
 * The base class provides methods that create the leader, the body and the border of a callout.
 *
 */
public abstract class CalloutShape {

  /** Callout this shape is for. */
  protected final Callout callout;

  /**
   * Selects the appropriate callout shape for the Callout.
   *
   * @param currentStyle the previous callout style. null if this callout does not have one.
   * @param callout the callout to create the shape for.
   * @return the callout shape to use.
   */
  public static CalloutShape select(CalloutShape currentStyle, final Callout callout) {
    // Explicit leader positions always build a new shape; only ANY may reuse currentStyle. With
    // left-to-right orientation, LEFT gives TopCalloutStyle and RIGHT gives LeftCalloutStyle;
    // right-to-left swaps them.
    final CalloutShape shape;
    switch (callout.getLeaderPosition()) {
      case BOTTOM: {
        shape = new BottomCalloutShape(callout);
      }
      break;
      case TOP: {
        shape = new TopCalloutShape(callout);
      }
      break;
      case LEFT: {
        if (callout.getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT) {
          shape = new TopCalloutStyle(callout);
        } else {
          shape = new LeftCalloutStyle(callout);
        }
      }
      break;
      case RIGHT: {
        if (callout.getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT) {
          shape = new LeftCalloutStyle(callout);
        } else {
          shape = new TopCalloutStyle(callout);
        }
      }
      break;
      case ANY: {
        if (currentStyle == null) {
          shape = createForLocation(callout);
        } else {

          // If the bounds of the callout in its parent differ from its layout bounds,
          // the callout has been transformed and a new style should be computed.
          final Bounds layoutBounds = callout.getLayoutBounds();
          // A difference over 0.1 in width or height counts as transformed; smaller differences
          // keep the current shape.
          final Bounds boundsInParent = callout.getBoundsInParent();

          // If the change is significant enough, compute a new style for this callout.
          if (Math.abs(boundsInParent.getWidth() - layoutBounds.getWidth()) > 0.1 ||
              Math.abs(boundsInParent.getHeight() - layoutBounds.getHeight()) > 0.1) {
            shape = createForLocation(callout);
          } else {
            shape = currentStyle;
          }
        }
      }
      break;
      default: {
        // Any other leader position falls back to choosing by location, the same as ANY with no
        // current shape.
        shape = createForLocation(callout);
      }
      break;
    }

    return shape;
  }

  /**
   * Creates the callout shape whose leader points toward the side of the parent that is closest to the
   * callout's location. A top callout shape is used if the callout has no location.
   */
  private static CalloutShape createForLocation(Callout callout) {
    final CalloutShape shape;

    // With no location there is nothing to measure against, so a TopCalloutShape is used.
    final Point location = (Point) callout.locationProperty().get();
    if (location == null) {
      shape = new TopCalloutShape(callout);
    } else {

      // Get the location of the leader on the map then express it on the view.
      final Point2D mapLocationOnView = callout.getMapView().locationToScreen(location);
      final double distanceFromLeftSideOfGeoView = mapLocationOnView.getX() - callout.getParent().getBoundsInLocal().getMinX();
      final double distanceFromRightSideOfGeoView = callout.getParent().getBoundsInLocal().getMaxX() - mapLocationOnView.getX();
      final double distanceFromTopGeoView = mapLocationOnView.getY() - callout.getParent().getBoundsInLocal().getMinY();
      final double distanceFromBottomGeoView = callout.getParent().getBoundsInLocal().getMaxY() - mapLocationOnView.getY();

      // the side of view closest to the leader is where the callout should be on same side.
      final double minDistance = Math.min(
        distanceFromLeftSideOfGeoView,
        Math.min(distanceFromRightSideOfGeoView,
          Math.min(distanceFromTopGeoView, distanceFromBottomGeoView)));

      // Ties resolve in the order left, right, top, bottom. For example, x 50 in an 800-wide
      // parent and y 300 in a 600-tall one give 50, 750, 300 and 300, so left wins and
      // TopCalloutStyle is used.
      if (minDistance == distanceFromLeftSideOfGeoView) {
        shape = new TopCalloutStyle(callout);
      } else if (minDistance == distanceFromRightSideOfGeoView) {
        shape = new LeftCalloutStyle(callout);
      } else if (minDistance == distanceFromTopGeoView) {
        shape = new TopCalloutShape(callout);
      } else {
        shape = new BottomCalloutShape(callout);
      }
    }
    return shape;
  }

  /**
   * Constructs the base callout style.
   *
   * @param callout the callout to create the shape for.
   */
  public CalloutShape(Callout callout) {
    this.callout = callout;
  }

  /**
   * Gets the x origin of the callout content.
   */
  public abstract double getOriginX();

  /**
   * Gets the y origin of the callout content.
   */
  public abstract double getOriginY();

  /**
   * Gets the left bounds of the content of the callout.
   */
  public abstract double getContentLeft();

  /**
   * Gets the top bounds of the content of the callout.
   */
  public abstract double getContentTop();

  /**
   * Creates the callout shell - the background and border of the callout.
   *
   * The background is sized to encompass the custom view with the callout's margin on each side.
   * If the callout has a border, the border is the outer shape with the background subtracted from it.
   *
   * @return a pair containing the Shell to add to a callout and its bounds.
   */
  public Pair<StackPane, Bounds> createCalloutPane() {
    // The margin is added on both sides; a 180 by 60 view with margin 10 gives 200 by 80.
    final double width = callout.getCustomView().getWidth() + callout.getMargin() * 2;
    final double height = callout.getCustomView().getHeight() + callout.getMargin() * 2;

    final StackPane pane = new StackPane();
    final Shape background = createBorderShape(width, height);
    final Bounds bounds;

    // The fill is bound, so later background color changes repaint without rebuilding the pane.
    background.fillProperty().bind(callout.backgroundColorProperty());

    // Borders thinner than 1, such as 0.5, are not drawn; only the background is added.
    if (callout.getBorderWidth() < 1) {
      pane.getChildren().add(background);
      bounds = background.getLayoutBounds();
    } else {
      // The outer shape is two border widths larger; border 2 turns 200 by 80 into 204 by 84.
      final Shape source = createFill(
        width + 2 * callout.getBorderWidth(),
        height + 2 * callout.getBorderWidth());
      // Subtracting the background from the outer shape leaves a ring, which is drawn in the
      // border color.
      final Shape border = Shape.subtract(source, background);
      // Unmanaged so the StackPane does not reposition it; it keeps its own geometry, aligned with
      // the translated background.
      border.setManaged(false);

      border.fillProperty().bind(callout.borderColorProperty());
      pane.getChildren().addAll(background, border);
      // Bounds come from the outer shape because it is larger than the background.
      bounds = source.getLayoutBounds();
    }
    return new Pair<>(pane, bounds);
  }

  /**
   * Creates the leader polygon using the callout's leader width and length.
   *
   * @param rotation rotation to apply to the polygon.
   * @param translateX amount to translate the polygon in the x direction.
   * @param translateY amount to translate the polygon in the y direction.
   */
  Polygon createLeader(double rotation, double translateX, double translateY) {
    return createPolygon(
      callout.getLeaderWidth(),
      callout.getLeaderLength(),
      rotation,
      translateX,
      translateY);
  }

  /**
   * Creates a leader polygon whose length and width are enlarged to compensate for the border width.
   *
   * @param rotation rotation to apply to the polygon.
   * @param translateX amount to translate the polygon in the x direction.
   * @param translateY amount to translate the polygon in the y direction.
   */
  Polygon createBorderedLeader(double rotation, double translateX, double translateY) {
    // The leader is widened in proportion to the extra length, which keeps the same slope. For
    // example, length 12, width 10 and offset 5.2 give height 17.2 and width 10 + 5.2/12*10, about
    // 14.33.
    final double borderOffset = getBorderOffset();
    final double height = callout.getLeaderLength() + borderOffset;
    return createPolygon(
      callout.getLeaderWidth() + ((borderOffset == 0 ? callout.getLeaderLength() : borderOffset) / callout.getLeaderLength()) * callout.getLeaderWidth(),
      height,
      rotation,
      translateX,
      translateY);
  }

  /**
   * The extra leader length needed so that the border keeps its width along the slanted sides of the leader.
   */
  double getBorderOffset() {
    // angle is the half-angle at the tip, so sin(angle) is half the width over hyp. For length 12
    // and width 10: hyp is 13 and sin is 5/13, so border 2 gives 2*13/5 = 5.2. A zero border gives
    // 0.
    final double hyp = Math.sqrt(Math.pow(callout.getLeaderLength(), 2.0) + Math.pow(callout.getLeaderWidth() / 2.0, 2.0));
    final double angle = Math.acos(callout.getLeaderLength() / hyp);
    return callout.getBorderWidth() / Math.sin(angle);
  }

  /**
   * The distance from the leader tip to the body of the outer shape: the leader length plus the border offset
   * minus the border width.
   */
  double getBodyOffset() {
    // With length 12, offset 5.2 and border 2, this is 15.2.
    return callout.getLeaderLength() + getBorderOffset() - callout.getBorderWidth();
  }

  /**
   * Utility to build a basic callout using a rectangle and a leader.
   *
   * @param bodyWidth how wide the body of the callout is.
   * @param bodyHeight how tall the body of the callout is.
   * @param bodyTranslateX how far to position the body in the X direction.
   * @param bodyTranslateY how far to position the body in the y direction.
   * @param leader the leader to merge with the body.
   *
   * @return the shape that is the callout body union'ed with the leader.
   */
  Shape unionWithBody(
    double bodyWidth,
    double bodyHeight,
    double bodyTranslateX,
    double bodyTranslateY,
    Shape leader) {

    final Rectangle body = new Rectangle(bodyWidth, bodyHeight);
    body.setArcWidth(callout.getCornerRadius());
    body.setArcHeight(callout.getCornerRadius());
    body.setTranslateX(bodyTranslateX);
    body.setTranslateY(bodyTranslateY);

    // The union is a new shape; neither the body nor the leader passed in is added to the scene.
    final Shape shape = Shape.union(body, leader);
    // Unmanaged so layout containers leave it where its translation puts it.
    shape.setManaged(false);
    return shape;
  }

  /**
   * Creates the outer shape of the callout, including the border thickness.
   *
   * @param fillWidthWithBorder the width of the callout plus drawn border thickness.
   * @param fillHeightWithBorder the height of the callout plus drawn border thickness.
   */
  abstract Shape createFill(double fillWidthWithBorder, double fillHeightWithBorder);

  /**
   * Creates the background shape of the callout.
   *
   * @param borderShapeWidth total width of the shape to be created.
   * @param borderShapeHeght total height of the shape to be created.
   */
  abstract Shape createBorderShape(double borderShapeWidth, double borderShapeHeght);

  /**
   * Creates a symmetrical arrow polygon with its tip at 0,0.
   *
   * @param width width of the polygon at the end that is not the tip.
   * @param height height of the polygon end to end.
   * @param rotation rotation to apply to the polygon.
   * @param translateX amount to translate the polygon in the x direction.
   * @param translateY amount to translate the polygon in the y direction.
   */
  private static Polygon createPolygon(
    double width,
    double height,
    double rotation,
    double translateX,
    double translateY) {

    final Polygon leader = new Polygon();
    // The tip is at the origin and the base at y -height, so before rotation the tip points down,
    // below the base.
    leader.getPoints().addAll(new Double[]{
      0.0, 0.0,
      -width / 2, -height,
      width / 2, -height
    });

    // Rotation pivots on the tip, so translateX and translateY place the tip exactly.
    leader.getTransforms().add(new Rotate(rotation, 0.0, 0.0));
    leader.setTranslateX(translateX);
    leader.setTranslateY(translateY);
    leader.setManaged(false);
    return leader;
  }
}
