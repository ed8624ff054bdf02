/*
 * Draws a callout as a rebuilt shape pane behind an unmanaged container that holds the callout's
 * custom view. Each watched property change, each size change of the custom view, and each return
 * to visibility calls update(), which picks a leader if needed, rebuilds the shape, resizes the
 * callout to the shape's bounds, then relocates and clips it. The leader is kept between updates
 * until a position or orientation change clears it, or is chosen again on every update when the
 * position is ANY. The stored shape size serves as preferred, minimum and maximum size.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.util.Pair;

/**
 * The default skin for the Callout control.
 */
public final class CalloutSkin extends SkinBase<Callout> {

  private final Callout mCallout;
  private final Pane mContentContainer;
  private Pane mShape;
  /**
   * Size of the last built shape's bounds; it stays 0 until updateShape first runs, and both
   * sizing and clipping read it.
   */
  private double mShapeWidth;
  private double mShapeHeight;
  private CalloutShape mLeader;
  /**
   * One shared listener instance, so the same object can later be removed from an old custom
   * view's width and height.
   */
  private final ChangeListener<Number> mSizeListener = (observable, oldValue, newValue) -> update();

  /**
   * Constructs a default skin for the specified callout.
   *
   * @param callout the callout control for which this is the skin
   */
  public CalloutSkin(Callout callout) {
    super(callout);

    mContentContainer = new Pane();
    // Unmanaged, so parent layout neither sizes nor moves it; updateShape sets its layout position
    // instead.
    initContentContainer();

    // fetch a reference to the callout
    mCallout = callout;

    mCallout.marginProperty().addListener((observable, oldValue, newValue) -> {
      update();
    });
    mCallout.borderWidthProperty().addListener((observable, oldValue, newValue) -> {
      update();
    });
    mCallout.cornerRadiusProperty().addListener((observable, oldValue, newValue) -> {
      update();
    });
    mCallout.leaderLengthProperty().addListener((observable, oldValue, newValue) -> {
      update();
    });
    mCallout.leaderWidthProperty().addListener((observable, oldValue, newValue) -> {
      update();
    });
    mCallout.leaderPositionProperty().addListener((observable, oldValue, newValue) -> {
      // Nulling the leader makes update choose a new one, since a fixed position otherwise keeps
      // the current leader.
      mLeader = null;
      update();
    });
    mCallout.effectiveNodeOrientationProperty().addListener((observable, oldValue, newValue) -> {
      mLeader = null;
      update();
    });
    mCallout.customViewProperty().addListener((observable, oldValue, newValue) -> {
      // Detaches the old view so its size changes stop triggering updates before the new view is
      // bound.
      if (oldValue != null) {
        oldValue.widthProperty().removeListener(mSizeListener);
        oldValue.heightProperty().removeListener(mSizeListener);
      }
      bindCustomView();
    });
    mCallout.visibleProperty().addListener((observable, oldValue, newValue) -> {
      if (newValue) update();
    });

    bindCustomView();
  }

  public void update() {
    // Hidden callouts skip all work; the visibility listener calls update again when shown, so
    // changes made while hidden are applied then.
    if (!mCallout.isVisible()) return;

    if (mLeader == null || mCallout.getLeaderPosition() == Callout.LeaderPosition.ANY) {
      mLeader = CalloutShape.select(mLeader, mCallout);
    }
    // The shape must be rebuilt first, because updateLocation builds its clip from the new shape
    // width and height.
    updateShape();
    updateLocation();
  }

  private void initContentContainer() {
    mContentContainer.setManaged(false);
    getChildren().add(mContentContainer);
  }

  /**
   * Listen for changes to the size of the view.
   *
   * <p>NOTE: The callout must be triggered to update its geometry when the size
   * of the content that it surrounds changes.</p>
   */
  private void bindCustomView() {
    mContentContainer.getChildren().clear();
    mContentContainer.getChildren().add(mCallout.getCustomView());
    mCallout.getCustomView().widthProperty().addListener(mSizeListener);
    mCallout.getCustomView().heightProperty().addListener(mSizeListener);
  }

  /**
   * Returns the current leader shape for the callout.
   *
   * @return the current leader shape
   */
  public CalloutShape getLeader() {
    return mLeader;
  }

  private void updateShape() {
    // Content offset is margin plus border width plus leader origin, e.g. margin 10, border 2,
    // origin 0 gives x 12.
    mContentContainer.setLayoutX(mCallout.getMargin() + mCallout.getBorderWidth() + mLeader.getOriginX());
    mContentContainer.setLayoutY(mCallout.getMargin() + mCallout.getBorderWidth() + mLeader.getOriginY());
    // Removing the previous pane keeps exactly one shape child.
    if (mShape != null) {
      getChildren().remove(mShape);
    }
    Pair<Pane, Bounds> shape = mLeader.createCalloutPane();
    mShape = shape.getKey();
    mShapeWidth = shape.getValue().getWidth();
    mShapeHeight = shape.getValue().getHeight();
    mCallout.resize(mShapeWidth, mShapeHeight);
    // Index 0 places the shape behind the content container, so the view is drawn on top.
    getChildren().add(0, mShape);
  }

  public void updateLocation() {
    Point2D topLeft = mCallout.getLocationOnScreen();
    // Without a screen location the callout is neither moved nor clipped.
    if (topLeft != null) {
      // move the clip with the callout skin so that it is clipped accordingly
      Rectangle rect = clipToBounds(
          new Rectangle(topLeft.getX(), topLeft.getY(), mShapeWidth, mShapeHeight),
          mCallout.getParent().getBoundsInLocal());
      mCallout.setClip(rect);
      // move the callout to the specified location
      mCallout.relocate(topLeft.getX(), topLeft.getY());
    }
  }

  @Override protected double computePrefHeight(double width, double topInset, double rightInset, double bottomInset,
      double leftInset) {
    return mShapeHeight;
  }

  @Override protected double computePrefWidth(double height, double topInset, double rightInset, double bottomInset,
      double leftInset) {
    return mShapeWidth;
  }

  @Override protected double computeMinHeight(double width, double topInset, double rightInset, double bottomInset,
      double leftInset) {
    // Minimum and maximum equal the preferred size, fixing the callout at the shape's size.
    return computePrefHeight(width, topInset, rightInset, bottomInset, leftInset);
  }

  @Override protected double computeMinWidth(double height, double topInset, double rightInset, double bottomInset,
      double leftInset) {
    return computePrefWidth(height, topInset, rightInset, bottomInset, leftInset);
  }

  @Override protected double computeMaxHeight(double width, double topInset, double rightInset, double bottomInset,
      double leftInset) {
    return computePrefHeight(width, topInset, rightInset, bottomInset, leftInset);
  }

  @Override protected double computeMaxWidth(double height, double topInset, double rightInset, double bottomInset,
      double leftInset) {
    return computePrefWidth(height, topInset, rightInset, bottomInset, leftInset);
  }

  private static Rectangle clipToBounds(Rectangle clip, Bounds bounds) {
    // x1/y1 are how far the clip sticks out past the bounds' min edges, x2/y2 how far past the max
    // edges. E.g. clip x -5, width 100, bounds 0..80: x1 5, x2 15, so width 80 and translateX 5.
    // The result starts at the local origin and is shifted only by the leading trims.
    double x1 = (clip.getX() < bounds.getMinX()) ? bounds.getMinX() - clip.getX() : 0;
    double y1 = (clip.getY() < bounds.getMinY()) ? bounds.getMinY() - clip.getY() : 0;

    double x2 = (clip.getX() + clip.getWidth() > bounds.getMaxX()) ?
                clip.getX() + clip.getWidth() - bounds.getMaxX() : 0;
    double y2 = (clip.getY() + clip.getHeight() > bounds.getMaxY()) ?
                clip.getY() + clip.getHeight() - bounds.getMaxY() : 0;

    Rectangle ret = new Rectangle(clip.getWidth() - (x1 + x2), clip.getHeight() - (y1 + y2));
    ret.setTranslateX(x1);
    ret.setTranslateY(y1);
    return ret;
  }
}
