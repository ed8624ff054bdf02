package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.symbology.PictureFillSymbolImpl;
import com.esri.arcgisruntime.internal.jni.CoreFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import javafx.scene.image.Image;

/**
 * A Picture Fill Symbol defines the method of filling a graphic with a picture or texture.
 */
public final class PictureFillSymbol extends FillSymbol implements RemoteResource, Loadable {

  /**
   * Every picture-specific property, load call and listener is forwarded to this impl; it is fixed
   * for the life of the symbol.
   */
  private final PictureFillSymbolImpl mPictureFillSymbolImpl;
  /**
   * Cached JavaFX image. It is set by the Image constructor or filled lazily by getImage, and
   * nothing here ever clears it.
   */
  private Image mImage;

  /**
   * This is a static helper so it can run inside this(...) before any superclass constructor. A
   * null image is rejected here, before conversion.
   */
  private static PictureFillSymbolImpl createImpl(Image image) {
    Preconditions.checkNotNull(image, "image");

    CoreImage coreImage = ImageConverter.toCoreImage(image);
    // The finally releases the temporary core image once the core symbol has been built. It also
    // runs if the impl constructor throws, so the handle is released either way.
    try {
      return new PictureFillSymbolImpl(new CorePictureFillSymbol(coreImage));
    } finally {
      // Guards dispose against a null result from the conversion.
      if (coreImage != null) {
        coreImage.dispose();
      }
    }
  }

  /**
   * Creates a JavaFX reference from an internal core instance.
   * <p>
   * <p>Internal Use Only
   *
   * @param internal core instance
   */
  public static PictureFillSymbol createFromInternal(CorePictureFillSymbol internal) {
    // Wraps an existing core instance. mImage stays null, so the first getImage call converts from
    // the core.
    return new PictureFillSymbol(PictureFillSymbolImpl.wrap(internal));
  }

  /**
   * Creates a picture fill symbol using the given URI that resolves to a resource location of an image.
   *
   * @param uri the URI that resolves to a resource location of an image
   */
  public PictureFillSymbol(String uri) {
    this(new PictureFillSymbolImpl(uri));
  }

  /**
   * Creates a picture fill symbol using a {@link javafx.scene.image.Image} as the symbol's texture.
   *
   * @param image to be used as the symbol's texture
   */
  public PictureFillSymbol(Image image) {
    // Validation and conversion happen in createImpl, because this(...) must be the first
    // statement.
    this(createImpl(image));

    // Keeps the caller's own Image, so getImage returns that same instance without converting back
    // from the core.
    mImage = image;
  }

  private PictureFillSymbol(PictureFillSymbolImpl impl) {
    // The superclass needs the core fill symbol. impl.getInternal() must yield a CoreFillSymbol,
    // or this cast throws ClassCastException.
    super((CoreFillSymbol) impl.getInternal());
    mPictureFillSymbolImpl = impl;
  }

  /**
   * Sets the authentication credentials used in any HTTP request this makes.
   *
   * @param credential a set of authentication credentials
   */
  @Override
  public void setCredential(Credential credential) {
    mPictureFillSymbolImpl.setCredential(credential);
  }

  /**
   * Returns the set of authentication credentials used by this PictureFillSymbol or null if no credentials are set.
   *
   * @return a set of authentication credentials
   */
  @Override
  public Credential getCredential() {
    return mPictureFillSymbolImpl.getCredential();
  }

  /**
   * Sets a request configuration to configure how requests will be made.
   *
   * @param requestConfiguration to configure requests
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mPictureFillSymbolImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * Returns the request configuration to determine how requests are made.
   *
   * @return the request configuration
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mPictureFillSymbolImpl.getRequestConfiguration();
  }

  /**
   * Returns a {@link javafx.scene.image.Image} which is the texture of this symbol.
   *
   * @return image used by this symbol
   */
  public Image getImage() {
    // Converts only on first use. If the core has no image, this returns null, and the next call
    // asks the core again.
    if (mImage == null) {
      CoreImage coreImage = mPictureFillSymbolImpl.getImage();
      if (coreImage != null) {
        mImage = ImageConverter.toJavaFxImage(coreImage);
        // The core image is released right after conversion; only the JavaFX copy is kept.
        coreImage.dispose();
      }
    }
    return mImage;
  }

  /**
   * Sets the height in device-independent pixels (DIPs) of this symbol.
   *
   * @param height of this symbol in pixels
   */
  public void setHeight(float height) {
    mPictureFillSymbolImpl.setHeight(height);
  }

  /**
   * Gets the height in device-independent pixels (DIPs) of this symbol.
   *
   * @return height of this symbol in pixels
   */
  public float getHeight() {
    return mPictureFillSymbolImpl.getHeight();
  }

  /**
   * Sets the width in device-independent pixels (DIPs) of this symbol.
   *
   * @param width of this symbol in pixels
   */
  public void setWidth(float width) {
    mPictureFillSymbolImpl.setWidth(width);
  }

  /**
   * Gets the width in device-independent pixels (DIPs) of this symbol.
   *
   * @return width of this symbol in pixels
   */
  public float getWidth() {
    return mPictureFillSymbolImpl.getWidth();
  }

  /**
   * The URI that was used in the creation of this picture fill symbol, can be null.
   *
   * @return the URI
   */
  @Override
  public String getUri() {
    return mPictureFillSymbolImpl.getUri();
  }

  /**
   * Returns the value indicating the fill's transparency between 0.0 (fully transparent) and 1.0 (fully opaque).
   *
   * @return the opacity [0, 1]
   */
  public float getOpacity() {
    return mPictureFillSymbolImpl.getOpacity();
  }

  /**
   * Sets the fill's opacity.
   *
   * @param opacity value between 0.0 (fully transparent) and 1.0 (fully opaque)
   */
  public void setOpacity(float opacity) {
    mPictureFillSymbolImpl.setOpacity(opacity);
  }

  /**
   * Sets the offset rotation in degrees of the image.
   *
   * @param angle the rotation offset in degrees
   */
  public void setAngle(double angle) {
    mPictureFillSymbolImpl.setAngle(angle);
  }

  /**
   * Returns the offset rotation in degrees of the image.
   *
   * @return angle the rotation offset in degrees
   */
  public double getAngle() {
    return mPictureFillSymbolImpl.getAngle();
  }

  /**
   * Sets the scale of the image along the x-axis.
   *
   * @param scaleX image scale along the x-axis (1.0 = 100%)
   */
  public void setScaleX(double scaleX) {
    mPictureFillSymbolImpl.setScaleX(scaleX);
  }

  /**
   * Returns the scale of the image along the x-axis.
   *
   * @return image scale along the x-axis (1.0 = 100%)
   */
  public double getScaleX() {
    return mPictureFillSymbolImpl.getScaleX();
  }

  /**
   * Sets the scale of the image along the y-axis.
   *
   * @param scaleY image scale along the y-axis (1.0 = 100%)
   */
  public void setScaleY(double scaleY) {
    mPictureFillSymbolImpl.setScaleY(scaleY);
  }

  /**
   * Returns the scale of the image along the y-axis.
   *
   * @return image scale along the y-axis (1.0 = 100%)
   */
  public double getScaleY() {
    return mPictureFillSymbolImpl.getScaleY();
  }

  /**
   * Provides the current load state of the object.
   * <p>
   * <p>The load status may change asynchronously as the result of calling {@link #loadAsync()} or {@link
   * #retryLoadAsync()}. Users have the option of adding a {@link LoadStatusChangedListener} to receive notification
   * when the status changes.
   *
   * @return a load status value containing the current load status of the object
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mPictureFillSymbolImpl.getLoadStatus();
  }

  /**
   * Provides the error that occurred during loading, if any.
   *
   * @return the load error, or null if none occurred
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mPictureFillSymbolImpl.getLoadError();
  }

  /**
   * Cancels any currently executing loading operation.
   */
  @Override
  public void cancelLoad() {
    mPictureFillSymbolImpl.cancelLoad();
  }

  /**
   * Asynchronously loads this object to access its loaded properties.
   */
  @Override
  public void loadAsync() {
    mPictureFillSymbolImpl.loadAsync();
  }

  /**
   * Attempts to load a failed object again.
   */
  @Override
  public void retryLoadAsync() {
    mPictureFillSymbolImpl.retryLoadAsync();
  }

  /**
   * Adds an event listener of type {@link Runnable}.
   *
   * @param doneLoadingListener a callback that can be invoked when the object's {@link #getLoadStatus() load status}
   *                            changes to {@link LoadStatus#LOADED} or {@link LoadStatus#FAILED_TO_LOAD}
   */
  @Override
  public void addDoneLoadingListener(Runnable doneLoadingListener) {
    mPictureFillSymbolImpl.addDoneLoadingListener(doneLoadingListener);
  }

  /**
   * Removes an event listener of type {@link Runnable}.
   *
   * @param listener that was previously added to this object, but not yet removed
   *
   * @return true if the listener was found and removed, and false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mPictureFillSymbolImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds an event listener of type {@link LoadStatusChangedListener}.
   *
   * @param loadStatusChangedListener a callback that can be invoked when the object's {@link #getLoadStatus() load
   *                                  status} changes
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mPictureFillSymbolImpl.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes an event listener of type {@link LoadStatusChangedListener}.
   *
   * @param listener that was previously added to this object, but not yet removed
   *
   * @return true if the listener was found and removed, and false otherwise
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mPictureFillSymbolImpl.removeLoadStatusChangedListener(listener);
  }
}
