package com.esri.arcgisruntime.internal.mapping.view;

import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.OverrunStyle;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.StackPane;

/**
 * Skin for the {@link AttributionControl}. It uses a {@code StackPane} to position the two labels such
 * that the "powered by" label is always anchored to the bottom-right of the control and the attribution label
 * is anchored to the bottom-left of the control. When the {@link AttributionControl#expandedProperty()}
 * property is true the attribution label wraps its text; otherwise text that does not fit is truncated
 * with an ellipsis. The preferred width of the attribution label is the width of the control less the
 * width of the "powered by" label.
 */
public final class AttributionControlSkin extends SkinBase<AttributionControl> {

  private final StackPane mStackPane = new StackPane();

  AttributionControlSkin(AttributionControl control) {
    super(control);

    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.esri.arcgisruntime.internal.mapping.view.Attribution");
    String vendor = AttributionControlSkin.class.getPackage().getImplementationVendor();
    // The implementation vendor comes from the package manifest. When it is absent, the "Esri" key
    // is used, so the bundle must contain an entry for every vendor name that can appear.
    String vendorLabel = resourceBundle.getString(vendor != null ? vendor : "Esri");
    Label poweredByLabel = new Label(resourceBundle.getString("poweredBy") + " " + vendorLabel);
    Label attributionLabel = new Label();

    poweredByLabel.setPadding(new Insets(0.0, 2.0, 0.0, 0.0));
    attributionLabel.setPadding(new Insets(0.0, 0.0, 0.0, 2.0));
    // When the label does not wrap, overflowing text is cut at a word boundary and ends with an
    // ellipsis.
    attributionLabel.setTextOverrun(OverrunStyle.WORD_ELLIPSIS);

    // have the attributionLabel bind to the control
    attributionLabel.textProperty().bind(control.attributionTextProperty());
    attributionLabel.wrapTextProperty().bind(control.expandedProperty());

    // set the preferred width of the attributionLabel at a fixed width of the control minus the width of the
    // powered by label rather than allowing the StackPane to size it dynamically according to its internal layout engine
    attributionLabel.prefWidthProperty().bind(control.widthProperty().subtract(poweredByLabel.widthProperty()));

    mStackPane.getChildren().addAll(attributionLabel, poweredByLabel);
    // The result of filtered() is discarded. The predicate is evaluated for each child as the
    // filtered list is built, which adds the style class to both labels.
    mStackPane.getChildren().filtered(c -> c.getStyleClass().add("geoview-attribution-label"));

    // the powered by label is always in the bottom right and the attributionLabel is in the bottom left
    StackPane.setAlignment(poweredByLabel, Pos.BOTTOM_RIGHT);
    StackPane.setAlignment(attributionLabel, Pos.BOTTOM_LEFT);
    getChildren().addAll(mStackPane);

    // the effective height of the control follows the height of the powered by label
    control.effectiveHeightProperty().bind(poweredByLabel.heightProperty());
  }

  @Override
  protected void layoutChildren(final double contentX, final double contentY, final double contentWidth, final double contentHeight) {
    // The stack pane fills the content area and is anchored to the bottom. The -1 baseline offset
    // is not used with VPos.BOTTOM.
    layoutInArea(mStackPane, contentX, contentY, contentWidth, contentHeight, -1, HPos.CENTER, VPos.BOTTOM);
  }

  @Override
  protected double computeMinHeight(double width, double topInset, double rightInset, double bottomInset, double leftInset) {
    // Min and max height both return the pref height, so the parent cannot stretch or squeeze the
    // control vertically.
    return super.computePrefHeight(width, topInset, rightInset, bottomInset, leftInset);
  }

  @Override
  protected double computeMaxHeight(double width, double topInset, double rightInset, double bottomInset, double leftInset) {
    return super.computePrefHeight(width, topInset, rightInset, bottomInset, leftInset);
  }

}
