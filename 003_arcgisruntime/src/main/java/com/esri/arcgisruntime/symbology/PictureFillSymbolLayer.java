package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.symbology.PictureFillSymbolLayerImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import javafx.scene.image.Image;

/**
 * A picture fill symbol layer.
 */
public final class PictureFillSymbolLayer extends FillSymbolLayer implements Loadable, RemoteResource {

  /**
   * Every Loadable and RemoteResource method delegates here, and the superclass shares this
   * object's native layer.
   */
  private final PictureFillSymbolLayerImpl mPictureFillSymbolLayerImpl;
  /**
   * Set by the Image constructor, so getImage returns the caller's own object. Otherwise getImage
   * fills it on first use.
   */
  private Image mImage;

  /**
   * Creates a {@link PictureFillSymbolLayer} from the path to an image file.
   *
   * @param uri the image URI to be used
   */
  public PictureFillSymbolLayer(String uri) {
    // The image is loaded from the URI through the impl; nothing is cached here until getImage
    // succeeds.
    this(new PictureFillSymbolLayerImpl(uri));
  }

  /**
   * Creates a {@link PictureFillSymbolLayer} from an image object.
   *
   * @param image the image used to fill the geometry
   * @throws IllegalArgumentException if {@code image} is {@code null}
   */
  public PictureFillSymbolLayer(Image image) {
    // checkAndCreate runs inside this(...), so a null image is rejected before any native object
    // is created.
    this(checkAndCreate(image));
    mImage = image;
  }

  /** Creates a {@link PictureFillSymbolLayer} and returns a reference to it.
   *
   * @param coreSymbolLayer internal object
   * @return a new {@link PictureFillSymbolLayer}
   */
  public static PictureFillSymbolLayer createFromInternal(CorePictureFillSymbolLayer coreSymbolLayer) {
    // The impl is built first; the private constructor takes the native layer from it.
    return new PictureFillSymbolLayer(PictureFillSymbolLayerImpl.createFromInternal(coreSymbolLayer));
  }

  private PictureFillSymbolLayer(PictureFillSymbolLayerImpl pictureFillSymbolLayerImpl) {
    // Passing the impl's native layer to the superclass keeps both sides working on the same
    // native object.
    super(pictureFillSymbolLayerImpl.getInternal());
    mPictureFillSymbolLayerImpl = pictureFillSymbolLayerImpl;
  }

  private static PictureFillSymbolLayerImpl checkAndCreate(Image image) {
    Preconditions.checkNotNull(image, "image");

    // A temporary native copy of the image, needed only to construct the native layer.
    CoreImage coreImage = ImageConverter.toCoreImage(image);
    CorePictureFillSymbolLayer corePictureFillSymbolLayer = new CorePictureFillSymbolLayer(coreImage);
    // Once the native layer exists, the finally block disposes the temporary image whether
    // wrapping succeeds or throws.
    try {
      return new PictureFillSymbolLayerImpl(corePictureFillSymbolLayer);
    }
    finally {
      // Guards the dispose call in case the conversion yields null.
      if (coreImage != null) {
        coreImage.dispose();
      }
    }
  }

  /**
   * Gets the image this picture fill symbol layer contains.
   *
   * @return a javafx.scene.image.Image object built from this symbol layer's internal image
   */
  public Image getImage() {
    // cache public object
    if (mImage == null) {
      // This method owns the returned native image and disposes it right after converting it.
      CoreImage coreImage = mPictureFillSymbolLayerImpl.getImage();
      // With no native image, mImage stays null, and the next call asks the impl again.
      if (coreImage != null) {
        mImage = ImageConverter.toJavaFxImage(coreImage);
        coreImage.dispose();
      }
    }

    return mImage;
  }

  /**
   * Sets the tint color to apply to the image when rendered.
   *
   * @param tintColor ARGB color to mix the image being rendered
   */
  public void setTintColor(int tintColor) {
    // The tint is a packed ARGB int, e.g. 0x80FF0000 is half-transparent red. getTintColor
    // converts it back the same way.
    mPictureFillSymbolLayerImpl.setTintColor(EnumConverter.toCoreColor(tintColor));
  }

  /**
   * Gets the tint color to apply to the image when rendered.
   *
   * @return ARGB color
   */
  public int getTintColor() {
    return EnumConverter.toColorInt(mPictureFillSymbolLayerImpl.getTintColor());
  }

// BEGIN: delegated interface methods

  /**
   * Provides a credential that is used if the resource being loaded is challenged by a Web server's authentication
   * challenge.
   *
   * @return {@link Credential} object
   */
  @Override
  public Credential getCredential() {
    return mPictureFillSymbolLayerImpl.getCredential();
  }

  /**
   * Sets the credential used to authenticate HTTP requests.
   *
   * @param credential the credential
   */
  @Override
  public void setCredential(Credential credential) {
    mPictureFillSymbolLayerImpl.setCredential(credential);
  }

  /**
   * Returns the requestConfiguration settings on this resource.
   *
   * @return the RequestConfiguration which contains all the HTTP parameters to be used when making the request.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mPictureFillSymbolLayerImpl.getRequestConfiguration();
  }

  /**
   * Sets requestConfiguration on this resource. Use this to set HTTP header information.
   *
   * @param requestConfiguration the RequestConfiguration instance that contains the HTTP parameters used in the
   * requests by this resource.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mPictureFillSymbolLayerImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * URI from which to load the resource.
   *
   * @return the string representing path to image file
   */
  @Override
  public String getUri() {
    return mPictureFillSymbolLayerImpl.getUri();
  }

  /**
   * The current load status of this object.
   *
   * @return the {@link LoadStatus} representing the current status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mPictureFillSymbolLayerImpl.getLoadStatus();
  }

  /**
   * The most recent load error.
   *
   * @return an {@link ArcGISRuntimeException} representing the most recent error encountered
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mPictureFillSymbolLayerImpl.getLoadError();
  }

  /**
   * Cancels loading of this loadable.
   */
  @Override
  public void cancelLoad() {
    mPictureFillSymbolLayerImpl.cancelLoad();
  }

  /**
   * Starts loading this resource asynchronously.
   */
  @Override
  public void loadAsync() {
    mPictureFillSymbolLayerImpl.loadAsync();
  }

  /**
   * Repeats an attempt to load the resource.
   */
  @Override
  public void retryLoadAsync() {
    mPictureFillSymbolLayerImpl.retryLoadAsync();
  }

  /**
   * Adds a {@link Runnable} listener to be notified when this object has
   * completed loading.
   *
   * @param listener - the runnable to be notified when done loading
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mPictureFillSymbolLayerImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a loading listener for this object.
   *
   * @param listener the listener to remove
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mPictureFillSymbolLayerImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Add listener notified when the status of an object changes.
   *
   * @param listener which is notified when the status of an object changes
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mPictureFillSymbolLayerImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a standard load change status listener for this object.
   *
   * @param listener the listener to remove
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mPictureFillSymbolLayerImpl.removeLoadStatusChangedListener(listener);
  }

// END: delegated interface methods
}
