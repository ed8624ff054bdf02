/*
 * Builds the default callout content as a row with an image followed by a vertical box holding a
 * title label above a detail label. Text, text colors and the image are bound to the callout's
 * properties, so later changes to the callout appear with no further calls.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.mapping.view.Callout;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public final class CalloutContentBox extends HBox {

	private final Label mTitle = new Label();
	private final Label mDetail = new Label();

	private final VBox mTitleDetailBox = new VBox();

	private final ImageView mImageView = new ImageView();

	public CalloutContentBox(Callout callout) {
		Preconditions.checkNotNull(callout, "callout");

		setAlignment(Pos.CENTER);

		// title
		mTitle.getStyleClass().add("title");
		// While bound, the label text follows the callout title and cannot be set directly on the
		// label.
		mTitle.textProperty().bind(callout.titleProperty());
		mTitle.textFillProperty().bind(callout.titleColorProperty());

		// detail
		mDetail.getStyleClass().add("detail");
		mDetail.textProperty().bind(callout.detailProperty());
		mDetail.textFillProperty().bind(callout.detailColorProperty());

		// box
		mTitleDetailBox.getChildren().addAll(mTitle, mDetail);

		// image
		mImageView.imageProperty().bind(callout.imageProperty());
		// Keeps the image's aspect ratio whenever a fit width or height scales it.
		mImageView.setPreserveRatio(true);

		getChildren().addAll(mImageView, mTitleDetailBox);
	}

}
