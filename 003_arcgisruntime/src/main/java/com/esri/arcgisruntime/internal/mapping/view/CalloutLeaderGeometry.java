/*
 * Picks and builds the outline of a callout body with its leader triangle. The createOrReuse and
 * createForPosition methods choose a subclass for the leader side. That choice is either fixed by
 * the callout or, for ANY, taken from the edge of the view nearest the callout's location.
 * buildCustomView then sizes the custom view within the callout's width limits. It layers a filled
 * body shape and, when there is a border, a border ring made by subtracting the body from a larger
 * outline. Subclasses supply both shapes and the origin and anchor offsets through the shared
 * leader helpers here.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.transform.Rotate;
import javafx.util.Pair;

public abstract class CalloutLeaderGeometry {

  protected final Callout callout;
  protected final Callout.LeaderPosition leaderPosition;

  public CalloutLeaderGeometry(Callout callout, Callout.LeaderPosition leaderPosition) {
    this.callout = callout;
    this.leaderPosition = leaderPosition;
  }

  /**
   * A null geometry always gets a fresh one. For ANY, the existing geometry is kept until the
   * callout's bounds leave the view bounds, and only then is the side chosen again. For a fixed
   * side, a new instance is always built.
   */
  public static CalloutLeaderGeometry createOrReuse(CalloutLeaderGeometry leaderGeometry, Callout callout) {
    if (leaderGeometry == null) {
      return createForPosition(callout, callout.getLeaderPosition());
    }

    CalloutLeaderGeometry createdLeaderGeometry = leaderGeometry;

    // With leader position ANY, work out whether the leader has to be placed anew
    if (callout.getLeaderPosition() == Callout.LeaderPosition.ANY) {
      final Bounds calloutBounds = callout.getBoundsInParent();
      final Bounds geoViewBounds = callout.getGeoViewBoundsWithInsets();
      if (!geoViewBounds.contains(calloutBounds)) {
        //Callout is not contained, we need to regenerate the leader geometry to fit the new Callout size/position
        createdLeaderGeometry = createForLocation(callout);
      }
    } else {
      //Pre-defined leader geometry, so just create one
      createdLeaderGeometry = createForPosition(callout, callout.getLeaderPosition());
    }
    return createdLeaderGeometry;
  }

  private static CalloutLeaderGeometry createForPosition(Callout callout, Callout.LeaderPosition leaderPosition) {
    switch (leaderPosition) {
      case TOP:
        return new TopLeaderGeometry(callout);
      case RIGHT:
        return new RightLeaderCalloutShape(callout);
      case BOTTOM:
        return new BottomLeaderGeometry(callout);
      case LEFT:
        return new LeftCalloutLeader(callout);
      case ANY:
        return createForLocation(callout);
      default:
        return createForLocation(callout);
    }
  }

  /**
   * The side is picked by the least distance from the location to the view edges, net of insets.
   * For example, location (30, 200) in an 800x600 view gives left 30, right 770, top 200 and
   * bottom 400, so the leader goes left. Ties are broken in the order left, right, top, bottom.
   * Without a screen location, a top leader is used.
   */
  private static CalloutLeaderGeometry createForLocation(Callout callout) {
    final Point2D screenOrigin = callout.getLocationOnScreen();
    if (screenOrigin == null) {
      return new TopLeaderGeometry(callout);
    }
    final Insets viewInsets = callout.getGeoView().getInsets();
    final double geoViewWidth = callout.getGeoView().getWidth() - (viewInsets.getLeft() + viewInsets.getRight());
    final double geoViewHeight = callout.getGeoView().getHeight() - (viewInsets.getTop() + viewInsets.getBottom());
    double left = screenOrigin.getX();
    double right = geoViewWidth - screenOrigin.getX();
    double top = screenOrigin.getY();
    double bottom = geoViewHeight - screenOrigin.getY();

    // Discount viewInsets
    final Insets geoViewInsets = callout.getGeoView().viewInsetsProperty().get();
    // View insets count only when they are marked valid and are non-empty; they narrow each edge
    // distance by the matching side.
    if (callout.getGeoView().isViewInsetsValid() && !geoViewInsets.equals(Insets.EMPTY)) {
      left -= geoViewInsets.getLeft();
      right -= geoViewInsets.getRight();
      top -= geoViewInsets.getTop();
      bottom -= geoViewInsets.getBottom();
    }

    final double closest = Math.min(left, Math.min(right, Math.min(top, bottom)));

    if (closest == left) {
      // In right-to-left orientation the left and right leader classes are swapped, so the leader
      // still points at the nearer edge.
      return callout.getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT ?
          new LeftCalloutLeader(callout) :
          new RightLeaderCalloutShape(callout);
    } else if (closest == right) {
      return callout.getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT ?
          new RightLeaderCalloutShape(callout) :
          new LeftCalloutLeader(callout);
    } else if (closest == top) {
      return new TopLeaderGeometry(callout);
    } else {
      return new BottomLeaderGeometry(callout);
    }
  }

  public abstract double getOriginX();

  public abstract double getOriginY();

  public abstract double getAnchorX();

  public abstract double getAnchorY();

  public Pair<StackPane, Bounds> buildCustomView() {
    // When BuildCustomView is called, we know the size of the view

    // Build the content at the custom view's current width/height
    Pair<StackPane, Bounds> result = createContent(callout.getCustomView().getWidth(), callout.getCustomView().getHeight());

    // The built bounds include margins and the leader, but only the difference after clamping is
    // applied to the view width. For example, bounds 220 wide with a max width of 210 give an
    // adjustment of -10, so a 200-wide view is rebuilt at 190.
    double adjustment = clampWidth(result.getValue().getWidth()) - result.getValue().getWidth();
    double newWidth = callout.getCustomView().getWidth() + adjustment;
    if (Double.compare(newWidth, callout.getCustomView().getWidth()) != 0) {
      //Size changed, we need to recalculate at the correct size (once only)
      result = createContent(newWidth, callout.getCustomView().getHeight());
    }

    final Rectangle clip = new Rectangle(newWidth, callout.getCustomView().getHeight());
    // A bound clip cannot be set, so a clip bound elsewhere takes priority over this one.
    if(!callout.getCustomView().clipProperty().isBound()) {
      callout.getCustomView().setClip(clip);
    }

    return result;
  }

  /**
   * The preferred width applies only when auto adjust is off, and -1 means a limit is unset. Max
   * is applied before min, so min wins when they conflict: a value of 300 with max 250 and min 260
   * ends at 260.
   */
  private double clampWidth(double preferredWidth) {
    double clampedWidth = preferredWidth;

    // If AutoAdjustWidth is disabled and PrefWidth was set to a value (-1 means any size), use that value.
    if (!callout.getAutoAdjustWidth() && callout.getPrefWidth() > -1) {
      clampedWidth = callout.getPrefWidth();
    }

    if (clampedWidth > callout.getMaxWidth() && callout.getMaxWidth() > -1) {
      clampedWidth = callout.getMaxWidth();
    }
    if (clampedWidth < callout.getMinWidth() && callout.getMinWidth() > -1) {
      clampedWidth = callout.getMinWidth();
    }
    return clampedWidth;
  }

  /**
   * The margin is added on both sides, so a 100x50 view with margin 5 gives a 110x60 body. With
   * border width 2, the outer shape is 114x64, and its bounds are returned so the border is
   * included. Border widths below 1 skip the ring.
   */
  private Pair<StackPane, Bounds> createContent(double width, double height) {
    width += (2 * callout.getMargin());
    height += (2 * callout.getMargin());
    final StackPane calloutContainer = new StackPane();
    final Shape backgroundFill = createBodyWithLeaderShape(width, height);
    backgroundFill.fillProperty().bind(callout.backgroundColorProperty());
    final Shape borderLine;
    final Bounds layoutBounds;

    if (callout.getBorderWidth() < 1) {
      calloutContainer.getChildren().add(backgroundFill);
      layoutBounds = backgroundFill.getLayoutBounds();
    } else {
      final Shape borderFill = createBodyShape(width + 2 * callout.getBorderWidth(),
          height + 2 * callout.getBorderWidth());
      // The ring is the outer outline minus the body; it is added after the background so it draws
      // on top.
      borderLine = Shape.subtract(borderFill, backgroundFill);
      borderLine.setManaged(false);
      borderLine.fillProperty().bind(callout.borderColorProperty());
      calloutContainer.getChildren().addAll(backgroundFill, borderLine);
      layoutBounds = borderFill.getLayoutBounds();
    }
    return new Pair(calloutContainer, layoutBounds);
  }

  Polygon createLeaderPolygon(double rotation, double translateX, double translateY) {
    return createPolygon(callout.getLeaderWidth(), callout.getLeaderLength(), rotation, translateX, translateY);
  }

  /**
   * Stretches the leader by the border offset and widens it in proportion. With length 10, width
   * 10 and border 2, the offset is about 4.47, giving a triangle about 14.47 long and 14.47 wide.
   */
  Polygon createOffsetLeaderPolygon(double rotation, double translateX, double translateY) {
    final double offset = getBorderOffset();
    final double leaderLength = callout.getLeaderLength() + offset;
    final double offsetScale = offset == 0 ? callout.getLeaderLength() : offset;
    final double leaderWidth = callout.getLeaderWidth() + (offsetScale / callout.getLeaderLength() * callout.getLeaderWidth());
    return createPolygon(leaderWidth, leaderLength, rotation, translateX, translateY);
  }

  /**
   * The angle is half the leader's tip angle. Moving a side of the triangle out by one border
   * width moves the tip by border width divided by sin(angle): 2 / 0.447 ≈ 4.47 for a 10x10
   * leader.
   */
  double getBorderOffset() {
    final double length = Math.sqrt(Math.pow(callout.getLeaderLength(), 2) + Math.pow(callout.getLeaderWidth() / 2, 2));
    final double angle = Math.acos(callout.getLeaderLength() / length);
    // Border width assumed constant
    return callout.getBorderWidth() / Math.sin(angle);
  }

  /**
   * The border outline's leader tip is placed at this distance past the outer body edge. For the
   * 10x10 leader with border 2, that is 10 + 4.47 - 2 ≈ 12.47.
   */
  double getLeaderTotal() {
    return callout.getLeaderLength() + getBorderOffset() - callout.getBorderWidth();
  }

  /**
   * The corner radius sets both arc sizes. The union is unmanaged, so the StackPane keeps it at
   * its own position instead of laying it out.
   */
  Shape createRoundedShape(double width, double height, double translateX, double translateY, Shape merge) {
    final Rectangle roundRectangle = new Rectangle(width, height);
    roundRectangle.setArcWidth(callout.getCornerRadius());
    roundRectangle.setArcHeight(callout.getCornerRadius());
    roundRectangle.setTranslateX(translateX);
    roundRectangle.setTranslateY(translateY);
    final Shape returnShape = Shape.union(roundRectangle, merge);
    returnShape.setManaged(false);
    return returnShape;
  }

  abstract Shape createBodyWithLeaderShape(double calloutWidth, double calloutHeight);

  abstract Shape createBodyShape(double calloutWidth, double calloutHeight);

  /**
   * The tip is at 0,0 and the base is leaderLength above it, so with no rotation the triangle
   * points down. The rotation turns it about the tip before the translation places the tip.
   */
  private static Polygon createPolygon(double leaderWidth, double leaderLength, double rotation, double translateX, double translateY) {
    final Polygon p = new Polygon();
    p.getPoints().addAll(0.0, 0.0,
        -leaderWidth / 2, -leaderLength,
        leaderWidth / 2, -leaderLength);
    p.getTransforms().add(new Rotate(rotation, 0, 0));
    p.setTranslateX(translateX);
    p.setTranslateY(translateY);
    p.setManaged(false);
    return p;
  }

  public Callout.LeaderPosition getLeaderPosition() {
    return leaderPosition;
  }
}
