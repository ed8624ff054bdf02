/*
 * Renders a GeoView into a JavaFX image and lays the callout and attribution bar over it. The
 * constructor hands a draw callback to the view delegate and registers with
 * AnimationTimerRegistry; update() then pulses the rendering context on each tick once the view is
 * visible and its size has settled. A size change only sets mSizeInvalidated, and the next
 * layoutChildren reallocates the image, pixel writer and byte buffer, passes the new size to the
 * delegate and resumes the context. The draw callback has the context fill the buffer and copies
 * it into the image. dispose() tears down the timer registration and context once.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GeoView;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.InvalidationListener;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.shape.Rectangle;

import com.esri.arcgisruntime.internal.jni.SimpleCallback;

/**
 * JavaFX skin for {@link com.esri.arcgisruntime.mapping.view.GeoView}.
 *
 */
public final class GeoViewSkin extends SkinBase<GeoView> implements AnimatedView {

  /**
   * Receives the draw callback and the screen size in pixels; the skin never draws on its own,
   * only when this delegate invokes the callback.
   */
  private final GeoViewDelegate mViewImpl;

  private final RenderingContext mContext;
  /**
   * Set once by dispose(); also checked by the attribution text listener so it stops updating the
   * label after disposal.
   */
  private final AtomicBoolean mDisposed;
  private final AttributionBar mAttribution;
  /**
   * Premultiplied BGRA uses 4 bytes per pixel, which is why the buffer size and the row stride
   * below are multiplied by 4.
   */
  private final PixelFormat<ByteBuffer> mPixelFormat = PixelFormat.getByteBgraPreInstance();
  private final ImageView mImageView = new ImageView();
  /**
   * Width and height from the last layout pass that handled a size change; the draw callback reads
   * these, not the live view size, so it matches the allocated buffer.
   */
  private final SimpleDoubleProperty mWidthProperty = new SimpleDoubleProperty();
  private final SimpleDoubleProperty mHeightProperty = new SimpleDoubleProperty();
  private final SimpleDoubleProperty mLayoutXProperty = new SimpleDoubleProperty();
  private final SimpleDoubleProperty mLayoutYProperty = new SimpleDoubleProperty();

  // Currently associated callout.
  private Callout mCallout;
  /**
   * Null until attributionTopProperty() is first called.
   */
  private SimpleDoubleProperty mAttributionTopProperty;

  // Flag indicating that the view's size has been invalidated and should be updated on the next layout pass.
  private boolean mSizeInvalidated;

  /**
   * Reallocated on each handled size change; starts as a 1-byte placeholder so it is never null.
   */
  private ByteBuffer mByteBuffer;
  private WritableImage mImage;
  private PixelWriter mPixelWriter;

  // Renders the view into the pixel buffer and shows the result when a draw is requested.
  private final SimpleCallback mDrawRequestListener = new SimpleCallback() {
    @Override
    public void invoke() {
      // Casting truncates, e.g. 800.6 by 600 gives 800 by 600 pixels with a stride of 3200 bytes,
      // while layoutChildren allocated (int)(800.6*600)*4 = 1,921,440 bytes, at least the
      // 1,920,000 needed.
      final int widthPixels = (int) getContentWidth();
      final int heightPixels = (int) getContentHeight();
      // Skips drawing for an empty size, which also covers the case where no layout has yet
      // created mImage and mPixelWriter.
      if (widthPixels > 0 && heightPixels > 0) {
        mContext.drawMap(widthPixels, heightPixels, mByteBuffer);
        mPixelWriter.setPixels(0, 0, widthPixels, heightPixels, mPixelFormat, mByteBuffer, widthPixels * 4);
        mImageView.setImage(mImage);
      }
    }
  };

  @Override
  public void update() {
    // Pulsing waits while the size is invalidated so nothing is drawn for dimensions whose buffer
    // layoutChildren has not yet reallocated.
    if (getSkinnable().isVisible() && !mSizeInvalidated) {
      prepareRefresh();
      mContext.pulse();
    }
  }

  /**
   * Constructs a new skin.
   *
   * @param view the GeoView that the skin should represent
   * @param core core map or scene
   */
  public GeoViewSkin(GeoView view, CoreGeoView core, GeoViewDelegate viewImpl) {
    super(view);

    // Starting invalidated makes the first layout pass allocate the buffers and keeps update()
    // from pulsing before that.
    mSizeInvalidated = true;
    mDisposed = new AtomicBoolean(false);
    mByteBuffer = ByteBuffer.allocateDirect(1);

    mViewImpl = viewImpl;
    mContext = new RenderingContext(core);

    // Add image view.
    getChildren().add(mImageView);
    // Unmanaged children are not sized by the parent's layout; layoutChildren resizes and
    // positions them itself.
    mImageView.setManaged(false);

    mLayoutXProperty.bind(mImageView.layoutXProperty());
    mLayoutYProperty.bind(mImageView.layoutYProperty());

    // Registered before any layout; the callback's size check keeps it harmless until buffers
    // exist.
    mViewImpl.setDrawRequestCallback(mDrawRequestListener);

    // Add callout.
    mCallout = view.getCallout();
    // The ids let stylesheets select the callout and attribution nodes.
    mCallout.setId("callout");
    mCallout.setManaged(false);
    getChildren().add(mCallout);

    // Add attribution bar.
    mAttribution = new AttributionBar(view);
    mAttribution.setId("attribution");
    mAttribution.setManaged(false);
    getChildren().add(mAttribution);

    // Add a listener to respond to changes to viewInsets.
    view.viewInsetsProperty().addListener(observable -> view.requestLayout());

    // Add listeners to set mSizeInvalidated to true when our size changes.
    view.widthProperty().addListener((InvalidationListener) observable -> {
          // Only flags the change; the reallocation work is deferred to the next layout pass,
          // where the final content size is known.
          mSizeInvalidated = true;
        }

    );
    view.heightProperty().addListener((InvalidationListener) observable -> {
          mSizeInvalidated = true;
        }

    );

    // After registration the timer calls update() repeatedly until dispose() unregisters this
    // skin.
    AnimationTimerRegistry.register(this);
  }

  private double getContentWidth() {
    return mWidthProperty.get();
  }

  private ReadOnlyDoubleProperty heightProperty() {
    return mHeightProperty;
  }

  private double getContentHeight() {
    return mHeightProperty.get();
  }

  @Override
  protected void layoutChildren(final double contentX, final double contentY, final double contentWidth,
      final double contentHeight) {
    // Handle size changes.
    if (mSizeInvalidated) {
      mImageView.resize(contentWidth, contentHeight);
      mWidthProperty.set(contentWidth);
      mHeightProperty.set(contentHeight);
      // A zero or negative size keeps the old image and buffer, yet the flag is still cleared
      // below, so nothing is reallocated until the next size change.
      if (contentWidth > 0 && contentHeight > 0) {
        mImage = new WritableImage((int) contentWidth, (int) contentHeight);
        mPixelWriter = mImage.getPixelWriter();
        mByteBuffer = ByteBuffer.allocateDirect((int) (contentWidth * contentHeight) * 4);

        // The delegate learns the new pixel size before the context resumes, so the next draw uses
        // matching dimensions.
        mViewImpl.setScreenSize((int) contentWidth, (int) contentHeight);
        mContext.resume();
      }
      mSizeInvalidated = false;
    }

    // Position image.
    layoutInArea(mImageView, contentX, contentY, contentWidth, contentHeight, 0, HPos.LEFT, VPos.TOP);

    // The bar is laid out within the view insets, not the full content area.
    mAttribution.layoutAttribution(computeAttributionBounds(contentX, contentY, contentWidth, contentHeight));

    // Position callout.
    mCallout.setTranslateX(contentX);
    mCallout.setTranslateY(contentY);

    // Clip children to the area defined by contentX, contentY, contentWidth, contentHeight.
    getNode().setClip(new Rectangle(contentX, contentY, contentWidth, contentHeight));
  }

  /**
   * Disposes the skin and any resources that it's managing.
   */
  @Override
  public void dispose() {
    super.dispose();
    // compareAndSet makes the pause, dispose and unregister run only on the first call even if
    // dispose() is called again or from several threads.
    if (mDisposed.compareAndSet(false, true)) {
      AnimationTimerRegistry.unregister(this);
      mContext.pause();
      mContext.dispose();
    }
  }

  public ReadOnlyDoubleProperty attributionTopProperty() {

    // Created lazily, from the current heights. It follows the bar's visibility, the bar's height
    // and the view height after this first call.
    if (mAttributionTopProperty == null) {
      mAttributionTopProperty = new SimpleDoubleProperty();

      mAttribution.visibleProperty().addListener(
          (ChangeListener<Boolean>) (observable, oldValue, newValue) -> updateAttributionTop(heightProperty()
              .doubleValue(), mAttribution.heightProperty().doubleValue(), newValue));

      mAttribution.heightProperty().addListener(
          (ChangeListener<Number>) (observable, oldValue, newValue) -> updateAttributionTop(heightProperty()
              .doubleValue(), newValue.doubleValue(), mAttribution.visibleProperty().getValue()));

      heightProperty().addListener(
          (ChangeListener<Number>) (observable, oldValue, newValue) -> updateAttributionTop(newValue.doubleValue(),
              mAttribution.heightProperty().doubleValue(), mAttribution.visibleProperty().getValue()));
      updateAttributionTop(getContentHeight(), mAttribution.getHeight(), mAttribution.isVisible());
    }

    return mAttributionTopProperty;
  }

  /**
   * With a content height of 600 and a visible 20-pixel bar the top is 580; when the bar is hidden
   * it is 600, the bottom edge.
   */
  private void updateAttributionTop(double height, double attributionHeight, boolean visible) {
    if (visible) {
      mAttributionTopProperty.set(height - attributionHeight);
    } else {
      mAttributionTopProperty.set(height);
    }
  }

  private void prepareRefresh() {
  }

  /*
   * Computes attribution bar bounds.
   */
  Rectangle computeAttributionBounds(double x, double y, double width, double height) {
    final GeoView node = (GeoView) getNode();
    // Insets shrink the area from each side, e.g. x 0 and width 800 with left 10 and right 20 give
    // x 10 and width 770.
    if (node.isViewInsetsValid()) {
      final Insets insets = node.viewInsetsProperty().get();
      x += insets.getLeft();
      y += insets.getTop();
      width -= (insets.getLeft() + insets.getRight());
      height -= (insets.getTop() + insets.getBottom());
    }
    return new Rectangle(x, y, width, height);
  }

  private final class AttributionBar extends BorderPane {

    private static final int SPACING = 2;
    private static final int PADDING_EDGE = 2;
    /**
     * Total horizontal gap of 6 pixels reserved between the two labels when sizing the attribution
     * text.
     */
    private static final int WHITESPACE = SPACING * 3;

    private final Label mAttributionText;
    private final Label mPoweredByEsri;

    private AttributionBar(GeoView view) {
      mAttributionText = new Label();
      mPoweredByEsri = new Label("Powered by Esri");

      // Set CSS style sheet.
      final String styleSheet = getClass().getResource("attribution.css").toExternalForm();
      getStylesheets().add(styleSheet);

      // Configure attribution text label and add to left side of this BorderPane.
      setLeft(mAttributionText);
      mAttributionText.setPadding(new Insets(0, 1, 0, PADDING_EDGE));
      mAttributionText.setWrapText(false);

      view.addAttributionTextChangedListener(event -> {
            // Attribution events can arrive after the skin is disposed; they are ignored then.
            if (!mDisposed.get()) {
              mAttributionText.setText(view.getAttributionText());
              view.requestLayout();
            }

          }

      );

      // Configure "Powered by Esri" label add to right side of this BorderPane.
      setRight(mPoweredByEsri);
      mPoweredByEsri.setPadding(new Insets(0, PADDING_EDGE, 0, SPACING - 1));
      // Double.NEGATIVE_INFINITY equals Region.USE_PREF_SIZE, so the label's width is pinned to
      // its preferred width and the attribution text absorbs any shortage.
      mPoweredByEsri.setMinWidth(Double.NEGATIVE_INFINITY);
      mPoweredByEsri.setMaxWidth(Double.NEGATIVE_INFINITY);

      setMaxHeight(Double.NEGATIVE_INFINITY);
      mAttributionText.setMinHeight(Double.NEGATIVE_INFINITY);

      visibleProperty().bind(view.attributionTextVisibleProperty());
      // Clicking toggles wrapping of the attribution text and requests a new layout so the bar's
      // height follows.
      setOnMouseClicked(event -> {
            mAttributionText.setWrapText(!mAttributionText.isWrapText());
            view.requestLayout();
          }

      );
    }

    public void layoutAttribution(Rectangle boundingRect) {

      setMinWidth(boundingRect.getWidth());
      setWidth(getMinWidth());

      // The text gets what the "Powered by Esri" label and the gap leave, never below 0, e.g. an
      // 800-pixel area and a 100-pixel label give 694.
      mAttributionText.setMinWidth(Math.max(0, getWidth() - mPoweredByEsri.getWidth() - WHITESPACE));
      mAttributionText.setMaxWidth(mAttributionText.getMinWidth());

      // A baseline offset of -1 with VPos.BOTTOM places the bar at the bottom of the inset area,
      // centered horizontally.
      layoutInArea(this, boundingRect.getX(), boundingRect.getY(), boundingRect.getWidth(), boundingRect.getHeight(),
          -1, HPos.CENTER, VPos.BOTTOM);

      // Clip children to the area defined by our width and height.
      setClip(new Rectangle(getWidth(), getHeight()));
    }
  }
}
