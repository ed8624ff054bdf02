/*
 * Draws a JavaFX Callout as a leader-shaped background with the callout's custom view inside, and
 * moves it to the callout's screen location. Changes to style, size, orientation, text or the
 * custom view's size call refresh. Refresh rebuilds the shape through CalloutLeaderGeometry,
 * resizes the callout to the shape's bounds and requests layout. layoutChildren then offsets the
 * custom view inside the shape and relocates the callout on every pass.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.util.Pair;

public final class CalloutSkin extends SkinBase<Callout> {

  private final Callout mCallout;
  private final Group mContents = new Group();
  private final Pane mCustomViewContainer = new Pane();

  private Pane mShape;
  private CalloutLeaderGeometry mLeader;

  /**
   * Kept in a field so it can be removed from a replaced custom view. runLater defers the refresh
   * until after the size change that fired it.
   */
  private final InvalidationListener mCustomViewSizeListener = observable -> Platform.runLater(() -> refresh());

  public CalloutSkin(Callout callout) {
    super(callout);

    this.mCallout = callout;

    // refresh skin if calloutStyle changes
    callout.marginProperty().addListener(observable -> refresh());
    callout.borderWidthProperty().addListener(observable -> refresh());
    callout.cornerRadiusProperty().addListener(observable -> refresh());
    callout.leaderLengthProperty().addListener(observable -> refresh());
    callout.leaderWidthProperty().addListener(observable -> refresh());
    callout.leaderPositionProperty().addListener(observable -> refresh());
    
    callout.effectiveNodeOrientationProperty().addListener(cl -> refresh());

    // update custom view
    callout.customViewProperty().addListener((observable, oldValue, newValue) -> {
      // Detaches the old view's size listeners before initCustomView attaches them to the new one,
      // so the old view stops triggering refreshes.
      oldValue.widthProperty().removeListener(mCustomViewSizeListener);
      oldValue.heightProperty().removeListener(mCustomViewSizeListener);
      initCustomView();
    });

    // update when callout changes size
    callout.autoAdjustWidthProperty().addListener((InvalidationListener) observable -> refresh());
    callout.minWidthProperty().addListener(observable -> refresh());
    callout.maxWidthProperty().addListener(observable -> refresh());
    callout.prefWidthProperty().addListener(observable -> refresh());
    callout.widthProperty().addListener(observable -> refresh());
    callout.heightProperty().addListener(observable -> refresh());

    // update when callout text changes
    callout.titleProperty().addListener(observable -> refresh());
    callout.detailProperty().addListener(observable -> refresh());

    // don't let mCustomViewContainer be layout managed so we can adjust their
    // layout before the Callout is visible
    mCustomViewContainer.setManaged(false);

    // set the callout's view
    initCustomView();

    // don't let mContents be layout managed so we can adjust their layout
    // before the Callout is visible
    mContents.setManaged(false);

    getChildren().add(mContents);
  }

  private void initCustomView() {
    // set the custom view
    mCustomViewContainer.getChildren().clear();
    mCustomViewContainer.getChildren().add(mCallout.getCustomView());

    mCallout.getCustomView().widthProperty().addListener(mCustomViewSizeListener);
    mCallout.getCustomView().heightProperty().addListener(mCustomViewSizeListener);

    refresh();
  }

  public void refresh() {
    updateShape();
    getSkinnable().requestLayout();
  }

  private void updateShape() {
    // Passes the previous geometry so it can be reused. The constructor reaches this through
    // initCustomView, so mLeader is set before any layout pass reads its origin or anchor.
    mLeader = CalloutLeaderGeometry.createOrReuse(mLeader, mCallout);
    Pair<StackPane, Bounds> shapeAndSize = mLeader.buildCustomView();
    mShape = shapeAndSize.getKey();
    // Sizing the callout to the shape's bounds can change its width or height, which fires the
    // size listeners and calls refresh again.
    mCallout.resize(shapeAndSize.getValue().getWidth(), shapeAndSize.getValue().getHeight());

    // put it all together
    mContents.getChildren().clear();
    // The shape is added first, so it is drawn beneath the custom view container.
    mContents.getChildren().addAll(mShape, mCustomViewContainer);
  }

  @Override
  protected void layoutChildren(double contentX, double contentY,
                                double contentWidth, double contentHeight) {

    // Places the custom view inside the margin and border, shifted by the origin offset the leader
    // geometry reports.
    mCustomViewContainer.setLayoutX(mCallout.getMargin() + mCallout.getBorderWidth() + mLeader.getOriginX());
    mCustomViewContainer.setLayoutY(mCallout.getMargin() + mCallout.getBorderWidth() + mLeader.getOriginY());

    layoutInArea(mContents,
                 contentX, contentY, contentWidth, contentHeight,
                 -1,
                 HPos.CENTER, VPos.CENTER);

    // Runs on every layout pass, so the callout follows its screen point as layout changes.
    updateLocation();
  }

  private void updateLocation() {
    Point2D calloutScreenPoint = mCallout.getLocationOnScreen();
    
    // With no screen point, the contents are hidden and the callout is not moved.
    if (calloutScreenPoint == null) {
      mContents.setVisible(false);
      return;
    }
    
    mContents.setVisible(true);
    
    double x = calloutScreenPoint.getX();
    double y = calloutScreenPoint.getY();
    
    // When the GeoView is right-to-left, mirror x within its layout bounds.
    if (mCallout.getGeoView().getEffectiveNodeOrientation() == NodeOrientation.RIGHT_TO_LEFT) {
    	Bounds viewBounds = mCallout.getGeoView().getLayoutBounds();
    	Insets viewInsets = mCallout.getGeoView().getInsets();
    	// Mirrors x across the view's inner width, for example width 800, no insets, x 100 gives
    	// 700.
    	x = (viewBounds.getMaxX() - viewBounds.getMinX()) - (viewInsets.getLeft() + viewInsets.getRight()) - x;
    } else {
    	// When only the Callout is right-to-left, shift x by the callout width
    	// depending on the leader position.
      if(mCallout.getEffectiveNodeOrientation() == NodeOrientation.RIGHT_TO_LEFT){
        // Shifts by one callout width, for example a LEFT leader at x 200 with width 150 gives x
        // 50. Other leader positions leave x unchanged.
        if(mLeader.getLeaderPosition() == Callout.LeaderPosition.LEFT){
          x = x - mCallout.getWidth();
        }
        if(mLeader.getLeaderPosition() == Callout.LeaderPosition.RIGHT){
          x = x + mCallout.getWidth();
        }
      }
    }

    // Adds the leader geometry's anchor offset before relocating the callout's top-left corner.
    x += mLeader.getAnchorX();
    y += mLeader.getAnchorY();
    
    mCallout.relocate(x,y);
  }
}
