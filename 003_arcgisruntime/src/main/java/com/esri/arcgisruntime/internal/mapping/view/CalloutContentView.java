/*
 * Lays out the default callout content as one row: an image on the left and a column holding a
 * title label above a detail label. Every shown value is bound to the matching property of the
 * given callout, so later changes to the callout's text, colors or image show up without code
 * here. The "title" and "detail" style classes let a stylesheet restyle the labels.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public final class CalloutContentView extends HBox {

  private final Label mTitle;
  private final Label mDetail;
  private final VBox mTitleDetailBox;
  private final ImageView mImageView;

  public CalloutContentView(Callout callout) {
    mTitle = new Label();
    mDetail = new Label();
    mTitleDetailBox = new VBox();
    mImageView = new ImageView();

    Preconditions.checkNotNull(callout, "callout");

    setAlignment(Pos.CENTER);

    mTitle.getStyleClass().add("title");
    mTitle.textProperty().bind(callout.titleProperty());
    mTitle.textFillProperty().bind(callout.titleColorProperty());

    mDetail.getStyleClass().add("detail");
    mDetail.textProperty().bind(callout.detailProperty());
    mDetail.textFillProperty().bind(callout.detailColorProperty());

    mTitleDetailBox.getChildren().addAll(mTitle, mDetail);

    mImageView.imageProperty().bind(callout.imageProperty());
    // Scaling keeps the image's aspect ratio instead of stretching it to fit the row.
    mImageView.setPreserveRatio(true);

    getChildren().addAll(mImageView, mTitleDetailBox);
  }
}
