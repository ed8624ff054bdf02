package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.Pane;
import javafx.util.Pair;

/**
 * Implements a {@code SkinBase} which manages a {@link Callout} shape and its contents.
 */
public final class CalloutSkin extends SkinBase<Callout> {

  /**
   * Lifetime of mLeader: it stays null until the first updateShape, which the constructor triggers
   * through bindCustomView.
   */
  private final Callout mCallout;
  private final Group mContents = new Group();
  private final Pane mCustomViewContainer = new Pane();

  private Pane mShape;
  private CalloutLeaderGeometry mLeader;
  private final InvalidationListener mCustomViewSizeListener = o -> Platform.runLater(this::refresh);
  private Observable mCustomViewWidth;
  private Observable mCustomViewHeight;

  /**
   * Constructs a new {@code CalloutSkin} associated with a specific {@link Callout} target.
   *
   * @param callout target callout
   */
  public CalloutSkin(Callout callout) {

    super(callout);
    mCallout = callout;

    // add listeners for style changes
    mCallout.marginProperty().addListener(e -> refresh());
    mCallout.borderWidthProperty().addListener(e -> refresh());
    mCallout.cornerRadiusProperty().addListener(e -> refresh());
    mCallout.leaderLengthProperty().addListener(e -> refresh());
    mCallout.leaderWidthProperty().addListener(e -> refresh());
    mCallout.leaderPositionProperty().addListener(e -> refresh());
    mCallout.effectiveNodeOrientationProperty().addListener(e -> refresh());
    // Replacing the custom view rebinds the container, which also refreshes, so the callout is
    // never sized for the old view.
    mCallout.customViewProperty().addListener(e -> bindCustomView());

    // add listeners for layout changes
    mCallout.autoAdjustWidthProperty().addListener(e -> refresh());
    mCallout.minWidthProperty().addListener(e -> refresh());
    mCallout.maxWidthProperty().addListener(e -> refresh());
    mCallout.prefWidthProperty().addListener(e -> refresh());
    mCallout.widthProperty().addListener(e -> refresh());
    mCallout.heightProperty().addListener(e -> refresh());
    mCallout.titleProperty().addListener(e -> refresh());
    mCallout.detailProperty().addListener(e -> refresh());

    // manage the container which manages the custom view size and position
    mCustomViewContainer.setManaged(false);
    // This runs refresh, so mLeader and mShape exist before the first layoutChildren reads
    // mLeader.
    bindCustomView();

    // manage the contents group which contains the callout shape and custom view container
    mContents.setManaged(false);

    // adopt the contents group, as the shape is recreated on demand,
    // while the custom view container is simply positioned onto the shape
    getChildren().add(mContents);
  }

  /**
   * Binds this skin's custom content view container to the skin's custom content view.
   */
  private void bindCustomView() {

    // replace the single child in the container
    mCustomViewContainer.getChildren().clear();
    mCustomViewContainer.getChildren().add(mCallout.getCustomView());

    // attach a listener to keep the callout sized to the custom view
    if (mCustomViewWidth != null) {
      mCustomViewWidth.removeListener(mCustomViewSizeListener);
      mCustomViewHeight.removeListener(mCustomViewSizeListener);
    }
    mCustomViewWidth = mCallout.getCustomView().widthProperty();
    mCustomViewHeight = mCallout.getCustomView().heightProperty();
    mCustomViewWidth.addListener(mCustomViewSizeListener);
    mCustomViewHeight.addListener(mCustomViewSizeListener);

    // force a refresh
    refresh();
  }

  /**
   * Refreshes this callout's representation by resizing the callout to accommodate its content.
   */
  public void refresh() {
    updateShape();
    getSkinnable().requestLayout();
  }

  /**
   * Updates the current shape representing this callout and its leader.
   */
  private void updateShape() {

    // reevaluate the leader geometry for the current content
    mLeader = CalloutLeaderGeometry.update(mLeader, mCallout);
    Pair<Pane, Bounds> leaderShape = mLeader.buildCustomView();

    mShape = leaderShape.getKey();
    // The callout takes its size from the built shape's bounds, not from its own preferred size.
    mCallout.resize(leaderShape.getValue().getWidth(), leaderShape.getValue().getHeight());

    // replace the shape in the contents group and keep the custom view container in front
    mContents.getChildren().clear();
    // Order matters: the container goes after the shape so the custom view draws in front of it.
    mContents.getChildren().addAll(mShape, mCustomViewContainer);
  }

  @Override
  protected void layoutChildren(double x, double y, double width, double height) {

    // update location of the custom view rendering (top left position)
    // the container is unmanaged so we have to position the container manually
    mCustomViewContainer.setLayoutX(mCallout.getMargin() + mCallout.getBorderWidth() + mLeader.getOriginX());
    mCustomViewContainer.setLayoutY(mCallout.getMargin() + mCallout.getBorderWidth() + mLeader.getOriginY());

    layoutInArea(mContents, x, y, width, height, -1, HPos.CENTER, VPos.CENTER);
    positionOnScreen();
  }

  /**
   * Position the callout on screen accounting for RTL language support.
   */
  private void positionOnScreen() {

    Point2D screenPoint = mCallout.getLocationOnScreen();

    // Without a screen location the contents are hidden, but the callout keeps its last position.
    if (screenPoint == null) {
      mContents.setVisible(false);
    } else {
      mContents.setVisible(true);

      double x = screenPoint.getX();
      double y = screenPoint.getY();

      // A right-to-left geo view mirrors x across its width minus horizontal insets; for example
      // width 800, no insets and x 100 give 700.
      if (mCallout.getGeoView().getEffectiveNodeOrientation() == javafx.geometry.NodeOrientation.RIGHT_TO_LEFT) {
        Bounds bounds = mCallout.getGeoView().getLayoutBounds();
        Insets insets = mCallout.getGeoView().getInsets();
        double boundsWidth = bounds.getMaxX() - bounds.getMinX() - (insets.getLeft() + insets.getRight());
        x = boundsWidth - x;
      } else if (mCallout.getEffectiveNodeOrientation() == javafx.geometry.NodeOrientation.RIGHT_TO_LEFT) {

        if (mLeader.getLeaderPosition() == Callout.LeaderPosition.LEFT) {
          x -= mCallout.getWidth();
        } else if (mLeader.getLeaderPosition() == Callout.LeaderPosition.RIGHT) {
          x += mCallout.getWidth();
        }
      }

      double anchorX = x + mLeader.getAnchorX();
      double anchorY = y + mLeader.getAnchorY();

      mCallout.relocate(anchorX, anchorY);
    }
  }
}
