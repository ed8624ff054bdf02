/*
 * Renders a GeoView into a JavaFX image. The core draw callback writes premultiplied BGRA pixels
 * into a direct buffer sized to the content area times the primary screen's output scale, then
 * copies them into a WritableImage shown by an ImageView stretched over a StackPane. Changes to
 * size, insets or view insets only set a flag; the next layout pass recomputes the pixel size,
 * recreates the image and buffer when it differs, resizes the core view and resumes rendering. The
 * same pass places the attribution bar inside the view insets and refreshes a lazily created
 * attribution-top property.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreDrawRequestedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GeoView;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.InvalidationListener;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;
import javafx.stage.Screen;

/**
 * The view Skin for {@link GeoView}.
 */
public final class GeoViewSkin extends SkinBase<GeoView> {

  /**
   * Read once, when the class loads, from the primary screen; at a scale of 2.0 a 400x300 content
   * area becomes 800x600 pixels.
   */
  private static final float OUTPUT_SCALE_X = (float) Screen.getPrimary().getOutputScaleX();
  private static final float OUTPUT_SCALE_Y = (float) Screen.getPrimary().getOutputScaleY();

  private final GeoViewImpl mViewImpl;
  private final RenderingContext mContext;
  private Callout mCallout;

  private final PixelFormat<ByteBuffer> mPixelFormat = PixelFormat.getByteBgraPreInstance();

  /**
   * Starts as one 4-byte pixel and is replaced in layoutChildren by a buffer of width*height*4
   * bytes once a positive size is known.
   */
  private ByteBuffer mByteBuffer = ByteBuffer.allocateDirect(4);
  /**
   * Kept at one pixel for draws that happen while the scaled size is zero.
   */
  private final ByteBuffer mPlaceholderByteBuffer = ByteBuffer.allocateDirect(4);
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private SimpleDoubleProperty mAttributionTopProperty;

  /**
   * Starts true so the first layout pass computes sizes even if no size or inset change has fired
   * yet.
   */
  private boolean mInvalidated = true;
  private WritableImage mImage;
  private final ImageView mImageView = new ImageView();
  private PixelWriter mPixelWriter;
  private final StackPane mStackPane = new StackPane();

  private int mScreenScaledContentWidth = 0;
  private int mScreenScaledContentHeight = 0;
  private final AttributionControl mAttributionControl = new AttributionControl();

  public GeoViewSkin(GeoView geoView, CoreGeoView coreGeoView, GeoViewImpl viewImpl,
      RenderingContext renderingContext) {
    super(geoView);
    mImageView.setId("geoview.imageview");
    mViewImpl = viewImpl;

    // include output scaling in the view scale
    mViewImpl.setScreenScale(Math.max(OUTPUT_SCALE_X, OUTPUT_SCALE_Y));

    mContext = renderingContext;

    mStackPane.setMinSize(0.0, 0.0);
    mStackPane.getChildren().add(mImageView);

    mImageView.fitWidthProperty().bind(mStackPane.widthProperty());
    mImageView.fitHeightProperty().bind(mStackPane.heightProperty());

    getChildren().add(mStackPane);

    // Registered before any layout, so early draw requests find both scaled sizes at zero and take
    // the placeholder branch.
    mViewImpl.setDrawRequestCallback(mDrawRequestListener);

    mCallout = geoView.getCallout();
    mCallout.setId("callout"); // explicitly set ID for the CSS styling
    // Unmanaged, so the skin's layout never sizes it; layoutChildren only translates it to the
    // content origin.
    mCallout.setManaged(false);
    getChildren().add(mCallout);

    // add attribution bar
    StackPane.setAlignment(mAttributionControl, Pos.BOTTOM_LEFT);
    mStackPane.getChildren().add(mAttributionControl);
    mAttributionControl.setId("attribution");
    mAttributionControl.visibleProperty().bind(geoView.attributionTextVisibleProperty());
    geoView.addAttributionTextChangedListener(
        (AttributionTextChangedEvent attributionTextChangedEvent) -> mAttributionControl.attributionTextProperty()
            .set(attributionTextChangedEvent.getAttributionText()));
    mAttributionControl.visibleProperty().addListener((InvalidationListener) o -> updateAttributionTopProperty());
    mAttributionControl.effectiveHeightProperty().addListener(o -> updateAttributionTopProperty());

    // These listeners only mark the layout dirty; the resize work waits for layoutChildren.
    geoView.widthProperty().addListener(observable -> mInvalidated = true);
    geoView.heightProperty().addListener(observable -> mInvalidated = true);
    geoView.insetsProperty().addListener(observable -> mInvalidated = true);
    geoView.viewInsetsProperty().addListener(observable -> mInvalidated = true);

    // Start the core engine rendering timer.
    mContext.beginPulsing();
  }

  private final CoreDrawRequestedCallbackListener mDrawRequestListener = new CoreDrawRequestedCallbackListener() {

    @Override
    public void drawRequested() {
      // Both sizes must be positive, so the buffer, image and pixel writer exist and match these
      // sizes.
      if (mScreenScaledContentWidth > 0 && mScreenScaledContentHeight > 0) {
        mContext.drawMap(mScreenScaledContentWidth, mScreenScaledContentHeight, mByteBuffer);
        // The row stride is width*4 because each BGRA pixel takes 4 bytes, matching the buffer
        // layout drawMap filled.
        mPixelWriter
            .setPixels(0, 0, mScreenScaledContentWidth, mScreenScaledContentHeight, mPixelFormat, mByteBuffer,
                mScreenScaledContentWidth * 4);
        mImageView.setImage(mImage);
      } else {
        // if the width and height are 0, draw into a 1x1 placeholder buffer instead of an empty one
        mContext.drawMap(1, 1, mPlaceholderByteBuffer);
      }
    }
  };

  @Override
  protected void layoutChildren(final double contentX, final double contentY, final double contentWidth,
      final double contentHeight) {

    if (mInvalidated) {
      // truncate to whole pixels as the image and buffer require int dimensions
      mScreenScaledContentWidth = (int) (contentWidth * OUTPUT_SCALE_X);
      mScreenScaledContentHeight = (int) (contentHeight * OUTPUT_SCALE_Y);

      // if the size has changed, recreate the image and buffer
      if (mScreenScaledContentWidth > 0 && mScreenScaledContentHeight > 0 && (
          mImage == null || mImage.getWidth() != mScreenScaledContentWidth
              || mImage.getHeight() != mScreenScaledContentHeight)) {

        mImage = new WritableImage(mScreenScaledContentWidth, mScreenScaledContentHeight);
        mPixelWriter = mImage.getPixelWriter();
        // An 800x600 area needs 800*600*4 = 1,920,000 bytes.
        mByteBuffer = ByteBuffer.allocateDirect(mScreenScaledContentWidth * mScreenScaledContentHeight * 4);

        // Now, propagate width and height changes to the Core.
        mViewImpl.resize(mScreenScaledContentWidth, mScreenScaledContentHeight);

        mViewImpl.hasValidSize();
        // and make sure that the rendering pipeline is enabled
        mContext.resume();
      }

      // position the attribution control
      if (((GeoView) getSkinnable()).isViewInsetsValid()) {
        final Insets viewInsets = ((GeoView) getSkinnable()).viewInsetsProperty().get();
        mAttributionControl.setMaxWidth(contentWidth - viewInsets.getLeft() - viewInsets.getRight());
        mAttributionControl.setTranslateX(viewInsets.getLeft());
        mAttributionControl.setTranslateY(-viewInsets.getBottom());
      } else {
        // -1 is Region.USE_COMPUTED_SIZE, so the bar returns to its own computed width with no
        // offset.
        mAttributionControl.setMaxWidth(-1);
        mAttributionControl.setTranslateX(0);
        mAttributionControl.setTranslateY(0);
      }

      // update the attribution area top position
      updateAttributionTopProperty();

      mInvalidated = false;
    }

    // The stack pane fills the content area, and the image view follows it through the fit-size
    // bindings.
    layoutInArea(mStackPane, contentX, contentY, contentWidth, contentHeight, 0.0, HPos.LEFT, VPos.TOP);

    // Position callout.
    mCallout.setTranslateX(contentX);
    mCallout.setTranslateY(contentY);

    // Replace the default clip with a rectangle exactly matching the content area.
    getNode().setClip(new Rectangle(contentX, contentY, contentWidth, contentHeight));
  }

  public ReadOnlyDoubleProperty attributionTopProperty() {
    // Created on first request; until then updateAttributionTopProperty returns early for every
    // listener call.
    if (mAttributionTopProperty == null) {
      mAttributionTopProperty = new SimpleDoubleProperty();
      updateAttributionTopProperty();
    }

    return mAttributionTopProperty;
  }

  private void updateAttributionTopProperty() {
    if (mAttributionTopProperty == null) {
      return; // not created yet
    }

    final GeoView geoView = getSkinnable();
    if (mAttributionControl.isVisible()) {
      // With a height of 600, a bottom inset of 0, a bottom view inset of 40 and a bar 20 high,
      // the top is 600 - 0 - 40 - 20 = 540.
      final double top = geoView.getHeight() - geoView.getInsets().getBottom() -
          geoView.viewInsetsProperty().get().getBottom();
      mAttributionTopProperty.set(top - mAttributionControl.effectiveHeightProperty().get());
    } else {
      // A hidden bar ignores the view insets, so the top is the height less the bottom inset, e.g.
      // 600.
      mAttributionTopProperty.set(geoView.getHeight() - geoView.getInsets().getBottom());
    }
  }
}
