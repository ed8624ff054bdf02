package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.jni.DrawRequestedCallbackListener;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GeoView;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritablePixelFormat;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.shape.Rectangle;

/**
 * The skin for GeoView.
 */
public final class GeoViewSkin extends SkinBase<GeoView> implements DrawTarget {

  /**
   * Unmanaged; layoutChildren sets its size to the content area itself.
   */
  private final Canvas mCanvas = new Canvas();
  private final AttributionBar mAttribution;
  private final GeoViewImpl mViewImpl;
  private final RenderingContext mContext;
  private Callout mCallout;

  private final Object mPixelLock = new Object();
  private final WritablePixelFormat<IntBuffer> mFormat = PixelFormat.getIntArgbInstance();
  /**
   * Holds one ARGB int per canvas pixel. The single-element start is replaced on the first layout
   * with a positive size.
   */
  private int[] mPixels = new int[1];

  /**
   * The draw request listener sets this flag and draw clears it, so several requests between two
   * draws give one render.
   */
  private final AtomicBoolean mDrawRequested = new AtomicBoolean(false);
  /**
   * Lets dispose run its cleanup once, and stops attribution text updates after disposal.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  // Top of the attribution bar, created on first request
  private SimpleDoubleProperty mAttributionTopProperty;

  @Override
  public final void draw()
  {
    // The context is always updated first, even when no render follows.
    initialize();
    mContext.update();
    synchronized (mPixelLock)
    {
      final int width = (int)mCanvas.getWidth();
      final int height = (int)mCanvas.getHeight();
      // A request made while the canvas has zero width or height stays pending until it gets a
      // positive size. The flag is cleared only when a render is about to happen.
      if (width > 0 && height > 0 && mDrawRequested.compareAndSet(true, false))
      {
        // The buffer is filled row by row with a stride of width; 800 x 600 needs 480000 ints.
        mContext.render(width, height, mPixels);
        mCanvas.getGraphicsContext2D().getPixelWriter().setPixels(0, 0, width, height, mFormat, mPixels, 0, width);
      }
    }
  }

  public GeoViewSkin(final GeoView control, final CoreGeoView coreGeoView, final GeoViewImpl viewImpl)
  {
    super(control);
    mViewImpl = viewImpl;
    mContext = new RenderingContext(coreGeoView);
    mCanvas.setManaged(false);
    getChildren().add(mCanvas);

    // Draw requests are only flagged here; the pixels are produced in draw.
    mViewImpl.addDrawRequestListener(mDrawRequestListener);
    DrawScheduler.register(this);

    mCallout = control.getCallout();
    mCallout.setManaged(false);
    getChildren().add(mCallout);

    mAttribution = new AttributionBar(control);
    mAttribution.setManaged(false);
    getChildren().add(mAttribution);

    control.viewInsetsProperty().addListener(
      (ObservableValue<? extends Insets> observable, Insets oldValue, Insets newValue) -> {
        onViewInsetsChanged(control, observable, oldValue, newValue);
      }
    );

  }

  @Override
  protected void layoutChildren(final double contentX, final double contentY, final double contentWidth, final double contentHeight)
  {
    super.layoutChildren(contentX, contentY, contentWidth, contentHeight);

    mCanvas.setWidth(contentWidth);
    mCanvas.setHeight(contentHeight);
    // The canvas fills the whole content area, aligned to the bottom centre.
    layoutInArea(mCanvas, contentX, contentY, contentWidth, contentHeight, -1.0, HPos.CENTER, VPos.BOTTOM);

    mAttribution.layoutBar(contentX, contentY, contentWidth, contentHeight);

    if (contentWidth > 0 && contentHeight > 0)
    {
      // For example, 800.0 x 600.0 gives 480000. The buffer is replaced only when this count
      // changes; the size is always sent to the view.
      final int pixelCount = (int)(contentWidth * contentHeight);
      if (mPixels.length != pixelCount)
      {
        mPixels = new int[pixelCount];
      }
      mViewImpl.setViewSize((int)(contentWidth), (int)(contentHeight));
      // Any layout with a positive size invalidates the context, even when the buffer is kept.
      mContext.invalidate();
    }

    if (mCallout != null)
    {
      mCallout.update();
    }
  }

  @Override
  public void dispose()
  {
    super.dispose();
    // Repeated dispose calls unregister and release the context only once.
    if (mDisposed.compareAndSet(false, true))
    {
      DrawScheduler.unregister(this);
      mContext.release();
      mContext.destroy();
    }
  }

  /**
   * Runs before each draw; currently does nothing.
   */
  private void initialize()
  {
  }

  private final DrawRequestedCallbackListener mDrawRequestListener = new DrawRequestedCallbackListener() {
    @Override
    public void onDrawRequested()
    {
      mDrawRequested.set(true);
    }
  };

  /**
   * The top property of the attribution bar. It follows the canvas height and the bar's height and visibility.
   *
   * @return attributionTopProperty the property that holds the top of the attribution bar.
   */
  public ReadOnlyDoubleProperty getAttributionTopProperty()
  {
    // Created lazily, so the three listeners are attached only on the first call. The value is
    // set from the current sizes when it is created.
    if (mAttributionTopProperty == null)
    {
      mAttributionTopProperty = new SimpleDoubleProperty();

      //When JavaFx changes the attribution visibility, update the top.
      mAttribution.visibleProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
        onAttributionVisibleChanged(observable, oldValue, newValue);
      });
      //When JavaFx changes the attribution height, immediately move the attribution bar to the new location.
      mAttribution.heightProperty().addListener((ObservableValue<? extends Number> observable, Number oldValue, Number newValue) -> {
        onAttributionHeightChanged(observable, oldValue, newValue);
      });
      //When the canvas height is changed, we need to update the attribution to remain with the new mapview bounds.
      mCanvas.heightProperty().addListener((ObservableValue<? extends Number> observable, Number oldValue, Number newValue) -> {
        onCanvasHeightChanged(observable, oldValue, newValue);
      });
      updateAttributionTop(mCanvas.getHeight(), mAttribution.getHeight(), mAttribution.isVisible());
    }

    return mAttributionTopProperty;
  }

  private void onCanvasHeightChanged(ObservableValue<? extends Number> observable, final Number oldValue, final Number newValue)
  {
    updateAttributionTop(newValue.doubleValue(), mAttribution.heightProperty().doubleValue(), mAttribution.visibleProperty().getValue());
  }

  private void onAttributionHeightChanged(ObservableValue<? extends Number> observable, Number oldValue, Number newValue)
  {
    updateAttributionTop(mCanvas.heightProperty().doubleValue(), newValue.doubleValue(), mAttribution.visibleProperty().getValue());
  }

  private void onAttributionVisibleChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
  {
    updateAttributionTop(mCanvas.heightProperty().doubleValue(), mAttribution.heightProperty().doubleValue(), newValue);
  }

  /**
   * A change of insets makes the skin's layout values stale, so a new layout is requested.
   */
  private static void onViewInsetsChanged(final GeoView control, final ObservableValue observable, final Insets oldValue, final Insets newValue)
  {
    //Any time the viewInsets are changed, we need to force layout as the cached values in the skin are no longer correct.
    control.requestLayout();
  }

  /**
   * Updates the attribution top property. This property's bindings should all take this code path.
   *
   * @param newCanvasHeight new height value for the mCanvas
   * @param newBarHeight new height value for the mAttribution
   * @param barVisible new visibility value for the mAttribution
   */
  private void updateAttributionTop(double newCanvasHeight, double newBarHeight, boolean barVisible)
  {
    // For example, canvas 600 and bar 20 give 580 while the bar is visible, and 600 while it is
    // hidden. Only getAttributionTopProperty and the listeners it sets up call this, so the property
    // already exists.
    if (barVisible)
    {
      mAttributionTopProperty.set(newCanvasHeight - newBarHeight);
    }
    else
    {
      mAttributionTopProperty.set(newCanvasHeight);
    }
  }

  /**
   * Bar showing the attribution text and "Powered by Esri". Clicking the bar toggles wrapping of the attribution
   * text.
   */
  private final class AttributionBar extends BorderPane
  {
    /**
     * Sizes in pixels. WHITESPACE is the gap kept between the attribution text and the "Powered by
     * Esri" label.
     */
    private final static int PADDING_EDGE = 2;
    private final static int SPACING = 2;
    private final static int WHITESPACE = 6;
    private final static String LABEL_STYLE = "-fx-text-fill: rgba(50, 50, 50, 1.0); -fx-font-size:8pt;";
    private final Label mAttributionText = new Label();
    private final Label mPoweredByEsri = new Label("Powered by Esri");

    private AttributionBar(final GeoView geoView)
    {
      setLeft(mAttributionText);
      mAttributionText.setPadding(new Insets(0, 1, 0, PADDING_EDGE));
      mAttributionText.setStyle(LABEL_STYLE);
      mAttributionText.setWrapText(false);

      geoView.addAttributionTextChangedListener((final AttributionTextChangedEvent e) -> {
        // Text changes that arrive after the skin is disposed are ignored.
        if (!mDisposed.get())
        {
          mAttributionText.setText(geoView.getAttributionText());
        }
      });

      setRight(mPoweredByEsri);
      mPoweredByEsri.setPadding(new Insets(0, PADDING_EDGE, 0, 1));
      // NEGATIVE_INFINITY is JavaFX's USE_PREF_SIZE, so this label's width stays at its preferred
      // width.
      mPoweredByEsri.setMinWidth(Double.NEGATIVE_INFINITY);
      mPoweredByEsri.setMaxWidth(Double.NEGATIVE_INFINITY);
      mPoweredByEsri.setStyle(LABEL_STYLE);

      // The bar's height and the text's minimum height are pinned to their preferred heights in
      // the same way.
      setMaxHeight(Double.NEGATIVE_INFINITY);
      mAttributionText.setMinHeight(Double.NEGATIVE_INFINITY);

      setStyle("-fx-background-color: rgba(255, 255, 255, 0.65);");

      //Show the bar only while the view's attribution text is visible
      visibleProperty().bind(geoView.attributionTextVisibleProperty());

      this.setOnMouseClicked((MouseEvent mouseEvent) -> onBarClicked(mouseEvent));

      // New text, or wrapping being toggled, changes these bounds and triggers a layout of the bar
      // over the canvas.
      mAttributionText.boundsInLocalProperty().addListener((ObservableValue<? extends Bounds> observable, Bounds oldValue, Bounds newValue) -> {
        onTextBoundsChanged(observable, oldValue, newValue);
      });

      layoutYProperty().addListener((ObservableValue<? extends Number> observable, Number oldValue, Number newValue) -> {
        onLayoutYChanged(observable, oldValue, newValue);
      });
    }

    public void layoutBar(double layoutX, double layoutY, double layoutWidth, double layoutHeight)
    {
      setMinWidth(layoutWidth);
      setWidth(getMinWidth());
      // The text gets the width left over. For example, 800 - 90 - 6 = 704, and never less than 0.
      mAttributionText.setMinWidth(Math.max(0, getWidth() - mPoweredByEsri.getWidth() - WHITESPACE));
      mAttributionText.setMaxWidth(mAttributionText.getMinWidth());
      layoutInArea(this, layoutX, layoutY, layoutWidth, layoutHeight, -1.0, HPos.CENTER, VPos.BOTTOM);
      // Anything that falls outside the layout area is clipped.
      setClip(new Rectangle(layoutWidth, layoutHeight));
    }

    private void onLayoutYChanged(ObservableValue<? extends Number> observable, Number oldValue, Number newValue)
    {
      //Make sure the mAttribution cannot be moved above the top of the canvas.
      if (newValue.doubleValue() < mCanvas.getLayoutY())
      {
        setLayoutY(mCanvas.getLayoutY());
      }
    }

    private void onTextBoundsChanged(ObservableValue<? extends Bounds> observable, Bounds oldValue, Bounds newValue)
    {
      //Once the text's bounds have changed, re-layout the attribution bar over the canvas.
      layoutBar(mCanvas.getLayoutX(), mCanvas.getLayoutY(), mCanvas.getWidth(), mCanvas.getHeight());
    }

    private void onBarClicked(MouseEvent mouseEvent)
    {
      this.mAttributionText.setWrapText(!this.mAttributionText.isWrapText());
    }
  }
}
