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

/**
 * Abstract parent for each callout leader type. The leader position and  shape both
 * depend on the location of the callout so any listener interested in updating the leader must take in
 * account several variables to update and setup the correct leader position and shape, which ends up being
 * quite messy. This class will help to encapsulate all the complexity required to compute the leader
 * position from the Callout and the rendered shape.
 */
public abstract class CalloutLeader {

  protected final Callout mCallout;
  protected final Callout.LeaderPosition mLeaderPosition;

  public CalloutLeader(final Callout callout, final Callout.LeaderPosition leaderPosition) {
    mCallout = callout;
    mLeaderPosition = leaderPosition;
  }

  /**
   * With an existing leader and position ANY, the current leader is kept while the callout fits
   * inside the inset geo view bounds. A new side is picked only on overflow, so the leader does
   * not flip on every update.
   */
  public static CalloutLeader getEffectiveLeader(final CalloutLeader currentLeader, final Callout callout) {
    // using the leader positions provided by the callout, compute the effective positions
    // of the leaders, this is useful since the user may have requested a specific leader position
    // but it may be off boundary and thus the leader position needs adjusting
    CalloutLeader calloutLeader = currentLeader;
    if (currentLeader == null) {
      calloutLeader = create(callout, callout.getLeaderPosition());
    } else {
      if (callout.getLeaderPosition() == Callout.LeaderPosition.ANY) {

        Bounds calloutBounds = callout.getBoundsInParent();
        Bounds geoViewBoundsWithInsets = callout.getGeoViewBoundsWithInsets();
        if (!geoViewBoundsWithInsets.contains(calloutBounds)) {
          // if the callout does not fit, then find an appropriate leader position
          calloutLeader = getGoodFitLeader(callout);
        }
      } else {
        // the LeaderPosition is set explicitly, use that value instead
        calloutLeader = create(callout, callout.getLeaderPosition());
      }
    }
    return calloutLeader;
  }

  private static CalloutLeader create(final Callout callout, final Callout.LeaderPosition leaderPosition) {
    switch (leaderPosition) {
      case TOP:
        return new TopLeader(callout);
      case RIGHT:
        return new RightLeader(callout);
      case BOTTOM:
        return new BottomLeader(callout);
      case LEFT:
        return new LeftLeader(callout);
      case ANY:
        // ANY and any unlisted position fall back to the best fit leader.
        return getGoodFitLeader(callout);
      default:
        return getGoodFitLeader(callout);
    }
  }

  private static CalloutLeader getGoodFitLeader(final Callout callout) {
    Point2D locationOnScreen = callout.getLocationOnScreen();
    // Without a screen location there are no distances to compare, so the top leader is the
    // default.
    if (locationOnScreen == null) {
      return new TopLeader(callout);
    }

    // since the callout is relative to the geoView parent, subtract the insets
    // of the containing geoView to get the actual bounds of the geoView
    Insets padding = callout.getGeoView().getInsets();
    double contentWidth =
        callout.getGeoView().getWidth() - (padding.getLeft() + padding.getRight());
    double contentHeight =
        callout.getGeoView().getHeight() - (padding.getTop() + padding.getBottom());

    // find the distance from the point to the edge of the map (with padding taken into account)
    double leftSpace = locationOnScreen.getX();
    // For example, a content width of 800 with the point at x 700 leaves a right space of 100.
    double rightSpace = contentWidth - locationOnScreen.getX();
    double topSpace = locationOnScreen.getY();
    double bottomSpace = contentHeight - locationOnScreen.getY();

    // if the geo view has valid view insets, then offset the distances to those boundaries rather
    // than the actual boundaries
    Insets viewInsets = callout.getGeoView().viewInsetsProperty().get();
    // View insets shrink the available space only when they are valid and non-empty.
    if (callout.getGeoView().isViewInsetsValid() && !viewInsets.equals(Insets.EMPTY)) {
      leftSpace = leftSpace - viewInsets.getLeft();
      rightSpace = rightSpace - viewInsets.getRight();
      topSpace = topSpace - viewInsets.getTop();
      bottomSpace = bottomSpace - viewInsets.getBottom();
    }

    // find the minimum of the four distances which is the closest edge
    double minSpace =
        Math.min(leftSpace, Math.min(rightSpace, Math.min(topSpace, bottomSpace)));

    // The leader points toward the nearest edge. Ties resolve in the order left, right, top,
    // bottom, and in right-to-left orientation the left and right leaders are swapped.
    if (minSpace == leftSpace) {
      return callout.getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT
          ? new LeftLeader(callout) : new RightLeader(callout);
    } else if (minSpace == rightSpace) {
      return callout.getEffectiveNodeOrientation() == NodeOrientation.LEFT_TO_RIGHT
          ? new RightLeader(callout) : new LeftLeader(callout);
    } else if (minSpace == topSpace) {
      return new TopLeader(callout);
    }
    return new BottomLeader(callout);
  }

  public abstract double getOutlineOffsetX();

  public abstract double getOutlineOffsetY();

  public abstract double getCalloutOffsetX();

  public abstract double getCalloutOffsetY();

  public Pair<StackPane, Bounds> getShape() {
    // take initial width and height for the shape based of the custom view size
    Pair<StackPane, Bounds> result =
        computeShape(mCallout.getCustomView().getWidth(), mCallout.getCustomView().getHeight());

    // add the difference in the width calculated (for instance if the width went to less
    // than the minimum width). Then add that to the width of the custom view
    final double differenceWidth =
        getBoundedWidth(result.getValue().getWidth()) - result.getValue().getWidth();
    final double targetCustomViewWidth = mCallout.getCustomView().getWidth() + differenceWidth;

    // if the customView width is actually going to change, then we need to re-calculate the shape
    if (Double.compare(targetCustomViewWidth, mCallout.getCustomView().getWidth()) != 0) {
      result = computeShape(targetCustomViewWidth, mCallout.getCustomView().getHeight());
    }

    // The clip uses the target width, so content is hidden beyond the width that the bounds allow.
    Rectangle customViewClip = new Rectangle(targetCustomViewWidth, mCallout.getCustomView().getHeight());

    // only set a custom clip if the node's clip is not bound. Developer can override if wanted.
    if (!mCallout.getCustomView().clipProperty().isBound()) {
      mCallout.getCustomView().setClip(customViewClip);
    }

    return result;
  }

  private double getBoundedWidth(double calculatedWidth) {
    double boundedWidth = calculatedWidth;
    // bound for preferred width
    if (!mCallout.getAutoAdjustWidth() && mCallout.getPrefWidth() > -1) {
      boundedWidth = mCallout.getPrefWidth();
    }
    // bound for max width
    if (boundedWidth > mCallout.getMaxWidth() && mCallout.getMaxWidth() > -1) {
      boundedWidth = mCallout.getMaxWidth();
    }
    // bound for min width
    if (boundedWidth < mCallout.getMinWidth() && mCallout.getMinWidth() > -1) {
      boundedWidth = mCallout.getMinWidth();
    }

    return boundedWidth;
  }

  private Pair<StackPane, Bounds> computeShape(double contentWidth, double contentHeight) {

    // The margin is added on both sides. For example, 100 of content with a margin of 10 gives an
    // outline width of 120.
    double w = contentWidth + 2 * mCallout.getMargin();
    double h = contentHeight + 2 * mCallout.getMargin();

    final StackPane outline = new StackPane();
    final Shape innerOutline = getInnerOutline(w, h);
    innerOutline.fillProperty().bind(mCallout.backgroundColorProperty());
    final Bounds outlineSize;

    // A border width below 1 draws no border at all, and the bounds are those of the inner
    // outline.
    if (mCallout.getBorderWidth() < 1) {
      outline.getChildren().add(innerOutline);
      outlineSize = innerOutline.getLayoutBounds();
    } else {
      // grow the outer outline by the border width on each side
      w += 2 * mCallout.getBorderWidth();
      h += 2 * mCallout.getBorderWidth();

      final Shape outerOutline = getOuterOutline(w, h);
      // The border is the ring left after cutting the inner outline out of the outer one.
      final Shape border = Shape.subtract(outerOutline, innerOutline);
      // The shape is unmanaged so the StackPane does not re-centre it. The shapes are positioned
      // only by their own translates.
      border.setManaged(false);
      border.fillProperty().bind(mCallout.borderColorProperty());

      outline.getChildren().addAll(innerOutline, border);
      outlineSize = outerOutline.getLayoutBounds();
    }

    return new Pair<>(outline, outlineSize);
  }

  Polygon getInnerTriangle(double r, double tx, double ty) {
    return getTriangle(mCallout.getLeaderWidth(), mCallout.getLeaderLength(), r, tx, ty);
  }

  Polygon getOuterTriangle(double r, double tx, double ty) {
    // Example with leader length 10, leader width 15 and border 3: the tip distance is 5. The
    // outer triangle is then 15 high and 22.5 wide.
    final double heightBY = getDistanceBetweenTips();
    final double heightMY = mCallout.getLeaderLength() + heightBY;
    // fall back to the leader length when the tips coincide
    final double heightBY2 = (heightBY == 0) ? mCallout.getLeaderLength() : heightBY;
    final double widthXZ =
        mCallout.getLeaderWidth() + (heightBY2 / (mCallout.getLeaderLength()) * mCallout.getLeaderWidth());
    return getTriangle(widthXZ, heightMY, r, tx, ty);
  }

  double getDistanceBetweenTips() {
    //  length of the slanted side of the leader triangle
    final double baseBC = Math.sqrt(
        Math.pow(mCallout.getLeaderLength(), 2) + Math.pow(mCallout.getLeaderWidth() / 2.0, 2));
    //  half angle at the tip of the leader
    final double angleMYZ = Math.acos(mCallout.getLeaderLength() / baseBC);
    //  offset of the outer tip from the inner tip for the given border width
    return mCallout.getBorderWidth() / Math.sin(angleMYZ);
  }

  double getOuterLeaderLength() {
    // With the example values 10 + 5 - 3, the outer leader length is 12.
    return mCallout.getLeaderLength() + getDistanceBetweenTips() - mCallout.getBorderWidth();
  }

  Shape getOutline(double w, double h, double tx, double ty, final Shape leader) {
    final Rectangle rect = new Rectangle(w, h);
    rect.setArcWidth(mCallout.getCornerRadius());
    rect.setArcHeight(mCallout.getCornerRadius());
    rect.setTranslateX(tx);
    rect.setTranslateY(ty);

    // combine the rounded rectangle and the leader into one shape
    final Shape shape = Shape.union(rect, leader);
    shape.setManaged(false);
    return shape;
  }

  abstract Shape getInnerOutline(double width, double height);

  abstract Shape getOuterOutline(double width, double height);

  private static Polygon getTriangle(final double w, final double h, final double r, final double tx, final double ty) {

    final Polygon leader = new Polygon();
    // The tip is at the origin and the base lies at -h, so the rotation turns the leader about its
    // tip and the translate places the tip.
    leader.getPoints().addAll(0d, 0d, -w / 2, -h, w / 2, -h);
    leader.getTransforms().add(new Rotate(r, 0, 0));
    leader.setTranslateX(tx);
    leader.setTranslateY(ty);
    leader.setManaged(false);
    return leader;
  }

  public Callout.LeaderPosition getLeaderPosition() {
    return mLeaderPosition;
  }

}
