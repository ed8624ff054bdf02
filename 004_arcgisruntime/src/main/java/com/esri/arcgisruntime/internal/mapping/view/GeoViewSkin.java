package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreDrawRequestedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.geometry.Pos;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritablePixelFormat;

/**
 * Skin for a GeoView that copies the rendered image into a canvas on each redraw and shows the attribution label.
 */
public final class GeoViewSkin extends SkinBase<GeoView> implements Redrawable {

  private final Canvas mCanvas = new Canvas();
  private final Label mAttribution;
  private final GeoViewImpl mViewImpl;
  private final RenderingContext mContext;
  private Callout mCallout;

  private final Object mPixelLock = new Object();
  private final WritablePixelFormat<IntBuffer> mFormat = PixelFormat.getIntArgbInstance();
  /**
   * One ARGB int per canvas pixel, filled by the core view and then written to the canvas;
   * layoutChildren replaces it when the pixel count changes.
   */
  private int[] mPixels = new int[1];

  /**
   * Set by the core draw callback and cleared by redraw; being atomic, both sides can use it
   * without taking the pixel lock.
   */
  private final AtomicBoolean mDrawRequested = new AtomicBoolean(false);
  /**
   * Makes dispose idempotent: registry removal and context teardown run on the first call only.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Constructs a skin base.
   *
   * @param view         View that is controlled by the skin.
   * @param coreGeoView  The core view to be updated on surface size changes
   * @param viewImpl     The GeoViewImpl backing this skin
   */
  public GeoViewSkin(GeoView view, CoreGeoView coreGeoView, GeoViewImpl viewImpl) {
    super(view);
    mViewImpl = viewImpl;
    mContext = new RenderingContext(coreGeoView);

    getChildren().add(mCanvas);
    mViewImpl.addDrawRequestedListener(mDrawRequestListener);
    ViewRedrawRegistry.addView(this);

    if (view instanceof MapView) {
      mCallout = ((MapView) view).getCallout();
      getChildren().add(mCallout);
    }

    mAttribution = new Label("Powered by Esri");
    mAttribution.setAlignment(Pos.BOTTOM_RIGHT);
    mAttribution.visibleProperty().bind(view.attributionTextVisibleProperty());
    mAttribution.setMaxHeight(Double.NEGATIVE_INFINITY);
    mAttribution.setMaxWidth(Double.MAX_VALUE);
    mAttribution.setStyle("-fx-background-color: rgba(255, 255, 255, 0.75); -fx-padding: 0 2 0 0; -fx-text-fill: rgba(82, 82, 82, 1.0); -fx-font-size:8pt;");
    getChildren().add(mAttribution);
  }

  @Override
  protected void layoutChildren(double contentX, double contentY, double contentWidth, double contentHeight) {
    super.layoutChildren(contentX, contentY, contentWidth, contentHeight);

    mCanvas.setWidth(contentWidth);
    mCanvas.setHeight(contentHeight);
    mCanvas.relocate(contentX, contentY);

    if (contentWidth > 0 && contentHeight > 0) {
      // The cast truncates the product; an 800 by 600 content area gives 480000 pixels.
      int pixelCount = (int) (contentWidth * contentHeight);
      if (mPixels.length != pixelCount) {
        mPixels = new int[pixelCount];
      }
      mViewImpl.setViewSize((int) contentWidth, (int) contentHeight);
      // Runs on every layout with a non-empty area, not only when the size changes.
      mContext.resume();
    }

    if (mCallout != null) {
      mCallout.update();
    }

    mAttribution.relocate(contentX, contentY + contentHeight - mAttribution.getHeight());
  }

  @Override
  public void redraw() {
    prepareFrame();
    mContext.pulse();
    // Only copies a new frame into the canvas when the core view has requested a draw.
    synchronized (mPixelLock) {
      int width = (int) mCanvas.getWidth();
      int height = (int) mCanvas.getHeight();
      // compareAndSet tests and clears the request in one step, so each request yields at most one
      // copy; at zero size the request stays pending.
      if (width > 0 && height > 0 && mDrawRequested.compareAndSet(true, false)) {
        mContext.drawMap(width, height, mPixels);
        // The scanline stride is the width, so the buffer must hold at least width times height
        // ints.
        mCanvas.getGraphicsContext2D().getPixelWriter().setPixels(0, 0, width, height, mFormat, mPixels, 0, width);
      }
    }
  }

  private void prepareFrame() {
    // Intentionally empty.
  }

  /**
   * Disposes this skin and all of its artifacts. After this method is called the object should be discarded.
   */
  @Override
  public void dispose() {
    super.dispose();
    if (mDisposed.compareAndSet(false, true)) {
      ViewRedrawRegistry.removeView(this);
      mContext.pause();
      mContext.dispose();
    }
  }

  /**
   * Only raises the flag; the copy into the canvas waits for the next redraw tick.
   */
  private final CoreDrawRequestedCallbackListener mDrawRequestListener = new CoreDrawRequestedCallbackListener() {
    @Override
    public void onDrawRequested() {
      mDrawRequested.set(true);
    }
  };

}
