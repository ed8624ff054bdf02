package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * The default UI for a callout. The UI consists of an image followed by the title and detail
 * text of the callout.
 *
 */
public final class CalloutContent extends HBox {

  private final Label mTitle = new Label();
  private final Label mDetail = new Label();
  private final VBox mTitleDetailBox = new VBox();
  private final ImageView mImageView = new ImageView();

  /**
   * Creates content for the callout.
   *
   * @param callout the callout being displayed.
   */
  public CalloutContent(Callout callout) {

    // Checked before any binding, so a null callout fails here rather than partway through setup.
    Preconditions.checkNotNull(callout, "callout");

    // Configure the callout's title and detail text.
    setAlignment(Pos.CENTER);
    mTitle.getStyleClass().add("title");
    // These properties are bound, so the labels follow the callout. Setting their text or fill
    // directly would throw.
    mTitle.textProperty().bind(callout.titleProperty());
    mTitle.textFillProperty().bind(callout.titleColorProperty());

    mDetail.getStyleClass().add("detail");
    mDetail.textProperty().bind(callout.detailProperty());
    mDetail.textFillProperty().bind(callout.detailColorProperty());

    mTitleDetailBox.getChildren().addAll(mTitle, mDetail);

    // Initialize the callout's image view.
    mImageView.imageProperty().bind(callout.imageProperty());
    mImageView.setPreserveRatio(true);

    // The image comes first in the row, ahead of the title and detail column.
    getChildren().addAll(mImageView, mTitleDetailBox);
  }
}
