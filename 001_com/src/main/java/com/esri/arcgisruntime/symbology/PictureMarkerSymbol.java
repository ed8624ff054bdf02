package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.symbology.PictureMarkerSymbolImpl;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import javafx.scene.image.Image;

/**
 * Picture marker symbols display pictures for symbology such as
 * houses, airplanes, or fire trucks.
 */
public final class PictureMarkerSymbol extends MarkerSymbol implements RemoteResource, Loadable {

  /**
   * Every picture-specific property, load call and listener is forwarded to this impl.
   */
  private final PictureMarkerSymbolImpl mPictureMarkerSymbolImpl;
  /**
   * Cached JavaFX image, set by the Image constructor or on the first getImage call.
   */
  private Image mImage;

  /**
   * This is a static helper so it can run inside this(...) before the superclass constructor.
   */
  private static PictureMarkerSymbolImpl createImpl(Image image) {
    // A null image fails here with IllegalArgumentException, before any native conversion.
    if (image == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "image"));
    }

    CoreImage coreImage = ImageConverter.toCoreImage(image);
    CorePictureMarkerSymbol imageSymbol = new CorePictureMarkerSymbol(coreImage);

    // The finally releases the temporary core image after the impl wraps the core symbol. It also
    // runs if the impl constructor throws.
    try {
      return new PictureMarkerSymbolImpl(imageSymbol);
    } finally {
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
  public static PictureMarkerSymbol createFromInternal(CorePictureMarkerSymbol internal) {
    // Wraps an existing core instance; mImage stays null until getImage converts from the core.
    return new PictureMarkerSymbol(PictureMarkerSymbolImpl.wrap(internal));
  }

  /**
   * Creates a picture marker symbol from a URI.
   *
   * @param uri that resolves to a user defined image resource locator
   */
  public PictureMarkerSymbol(String uri) {
    this(new PictureMarkerSymbolImpl(uri));
  }

  /**
   * Creates a picture marker symbol from a URI and RequestConfiguration.
   *
   * @param uri                 that resolves to a user defined image resource locator.
   * @param requestConfiguration used to configure the requests that are made.
   */
  public PictureMarkerSymbol(String uri, RequestConfiguration requestConfiguration) {
    // The request configuration is handed to the impl at construction rather than set afterwards.
    this(new PictureMarkerSymbolImpl(uri, requestConfiguration));
  }

  /**
   * Creates a picture marker symbol from an image.
   *
   * @param image a pre-loaded image
   */
  public PictureMarkerSymbol(Image image) {
    this(createImpl(image));

    // Keeps the caller's Image, so getImage returns it as is.
    mImage = image;
  }

  private PictureMarkerSymbol(PictureMarkerSymbolImpl impl) {
    // impl.getInternal() must be a CoreMarkerSymbol, or this cast throws ClassCastException.
    super((CoreMarkerSymbol) impl.getInternal());
    mPictureMarkerSymbolImpl = impl;
  }

  /**
   * Sets the authentication credentials used in any HTTP request this makes.
   *
   * @param credential a set of authentication credentials
   */
  @Override
  public void setCredential(Credential credential) {
    mPictureMarkerSymbolImpl.setCredential(credential);
  }

  /**
   * Returns the set of authentication credentials used by this PictureMarkerSymbol or null if no credentials are set.
   *
   * @return a set of authentication credentials
   */
  @Override
  public Credential getCredential() {
    return mPictureMarkerSymbolImpl.getCredential();
  }

  /**
   * Sets a request configuration to configure how requests will be made.
   *
   * @param requestConfiguration to configure requests
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mPictureMarkerSymbolImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * Returns the request configuration set to determine how requests are made.
   *
   * @return the request configuration
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mPictureMarkerSymbolImpl.getRequestConfiguration();
  }

  /**
   * Returns a {@link javafx.scene.image.Image} which is the texture of this symbol.
   *
   * @return image used by this symbol
   */
  public Image getImage() {
    // Lazy conversion. A null core image leaves the cache empty and returns null.
    if (mImage == null) {
      CoreImage coreImage = mPictureMarkerSymbolImpl.getImage();
      if (coreImage != null) {
        mImage = ImageConverter.toJavaFxImage(coreImage);
        // Only the converted JavaFX image is kept; the core handle is released here.
        coreImage.dispose();
      }
    }
    return mImage;
  }

  /**
   * Sets the height in device-independent pixels (DIPs) of this symbol.
   *
   * @param height of this symbol in device-independent pixels
   */
  public void setHeight(float height) {
    mPictureMarkerSymbolImpl.setHeight(height);
  }

  /**
   * Gets the height in device-independent pixels (DIPs) of this symbol.
   *
   * @return height of this symbol in pixels
   */
  public float getHeight() {
    return mPictureMarkerSymbolImpl.getHeight();
  }

  /**
   * Sets the width in device-independent pixels (DIPs) of this symbol.
   *
   * @param width of this symbol in pixels
   */
  public void setWidth(float width) {
    mPictureMarkerSymbolImpl.setWidth(width);
  }

  /**
   * Gets the width in device-independent pixels (DIPs) of this symbol.
   *
   * @return width of this symbol in pixels
   */
  public float getWidth() {
    return mPictureMarkerSymbolImpl.getWidth();
  }

  /**
   * The URI that was used in the creation of this picture symbol, can be null.
   *
   * @return the URI
   */
  @Override
  public String getUri() {
    return mPictureMarkerSymbolImpl.getUri();
  }

  /**
   * Returns the value indicating the symbol's transparency between 0.0 (fully transparent) and 1.0 (fully opaque).
   *
   * @return the opacity [0, 1]
   */
  public float getOpacity() {
    return mPictureMarkerSymbolImpl.getOpacity();
  }

  /**
   * Sets the symbol's opacity.
   *
   * @param opacity value between 0.0 (fully transparent) and 1.0 (fully opaque)
   */
  public void setOpacity(float opacity) {
    mPictureMarkerSymbolImpl.setOpacity(opacity);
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
    return mPictureMarkerSymbolImpl.getLoadStatus();
  }

  /**
   * Provides the error that occurred during loading, if any.
   *
   * @return the load error, or null if none occurred
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mPictureMarkerSymbolImpl.getLoadError();
  }

  /**
   * Cancels any currently executing loading operation.
   */
  @Override
  public void cancelLoad() {
    mPictureMarkerSymbolImpl.cancelLoad();
  }

  /**
   * Asynchronously loads this object to access its loaded properties.
   */
  @Override
  public void loadAsync() {
    mPictureMarkerSymbolImpl.loadAsync();
  }

  /**
   * Attempts to load a failed object again.
   */
  @Override
  public void retryLoadAsync() {
    mPictureMarkerSymbolImpl.retryLoadAsync();
  }

  /**
   * Adds an event listener of type {@link Runnable}.
   *
   * @param doneLoadingListener a callback that can be invoked when the object's {@link #getLoadStatus() load status}
   *                            changes to {@link LoadStatus#LOADED} or {@link LoadStatus#FAILED_TO_LOAD}
   */
  @Override
  public void addDoneLoadingListener(Runnable doneLoadingListener) {
    mPictureMarkerSymbolImpl.addDoneLoadingListener(doneLoadingListener);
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
    return mPictureMarkerSymbolImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Adds an event listener of type {@link LoadStatusChangedListener}.
   *
   * @param loadStatusChangedListener a callback that can be invoked when the object's {@link #getLoadStatus() load
   *                                  status} changes
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mPictureMarkerSymbolImpl.addLoadStatusChangedListener(loadStatusChangedListener);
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
    return mPictureMarkerSymbolImpl.removeLoadStatusChangedListener(listener);
  }
}
