package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.symbology.PictureMarkerSymbolLayerImpl;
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
 * A picture marker symbol layer.
 */
public final class PictureMarkerSymbolLayer extends MarkerSymbolLayer implements Loadable, RemoteResource {

  /**
   * Every Loadable and RemoteResource method forwards here, and the superclass is built on this
   * object's native layer.
   */
  private final PictureMarkerSymbolLayerImpl mPictureMarkerSymbolLayerImpl;

  /**
   * Holds the caller's Image when built from one; otherwise getImage fills it lazily from the
   * native image.
   */
  private Image mImage;

  /**
   * Creates a {@link PictureMarkerSymbolLayer} from the path to an image file.
   *
   * @param uri the image URI to be used
   */
  public PictureMarkerSymbolLayer(String uri) {
    // The image comes from the URI through the impl; this class caches nothing until getImage
    // finds an image.
    this(new PictureMarkerSymbolLayerImpl(uri));
  }

  /**
   * Creates a {@link PictureMarkerSymbolLayer} from an image object.
   *
   * @param image the image used as the marker
   * @throws IllegalArgumentException if {@code image} is {@code null}
   */
  public PictureMarkerSymbolLayer(Image image) {
    // checkAndCreate runs inside this(...), so a null image throws before any native object
    // exists.
    this(checkAndCreate(image));
    mImage = image;
  }

  /** Creates a {@link PictureMarkerSymbolLayer} and returns a reference to it.
   *
   * @param coreSymbolLayer internal object
   * @return a new {@link PictureMarkerSymbolLayer}
   */
  public static PictureMarkerSymbolLayer createFromInternal(CorePictureMarkerSymbolLayer coreSymbolLayer) {
    // The impl wraps the native layer, and the private constructor reads its native object back
    // from the impl.
    return new PictureMarkerSymbolLayer(PictureMarkerSymbolLayerImpl.createFromInternal(coreSymbolLayer));
  }

  private PictureMarkerSymbolLayer(PictureMarkerSymbolLayerImpl pictureMarkerSymbolLayerImpl) {
    // The superclass receives the impl's native layer, so both refer to one native object.
    super(pictureMarkerSymbolLayerImpl.getInternal());
    mPictureMarkerSymbolLayerImpl = pictureMarkerSymbolLayerImpl;
  }

  private static PictureMarkerSymbolLayerImpl checkAndCreate(Image image) {
    Preconditions.checkNotNull(image, "image");

    // A short-lived native copy of the image, used only to build the native marker layer.
    CoreImage coreImage = ImageConverter.toCoreImage(image);
    CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer = new CorePictureMarkerSymbolLayer(coreImage);
    // The finally block disposes the temporary image whether the impl constructor returns or
    // throws.
    try {
      return new PictureMarkerSymbolLayerImpl(corePictureMarkerSymbolLayer);
    }
    finally {
      // Only a non-null conversion result is disposed.
      if (coreImage != null) {
        coreImage.dispose();
      }
    }
  }

  /**
   * Gets the image this picture marker symbol layer contains.
   *
   * @return a javafx.scene.image.Image object built from internal image
   */
  public Image getImage() {
    // cache image
    if (mImage == null) {
      // The native image returned here is owned by this method and is disposed after conversion.
      CoreImage ccImage = mPictureMarkerSymbolLayerImpl.getImage();
      // If there is no native image, the cache stays null and a later call tries again.
      if (ccImage != null) {
        mImage = ImageConverter.toJavaFxImage(ccImage);
        ccImage.dispose();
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
    // The int is packed ARGB, e.g. 0xFF0000FF is opaque blue; getTintColor converts the native
    // color back.
    mPictureMarkerSymbolLayerImpl.setTintColor(EnumConverter.toCoreColor(tintColor));
  }

  /**
   * Gets the tint color to apply to the image when rendered.
   *
   * @return ARGB color
   */
  public int getTintColor() {
    return EnumConverter.toColorInt(mPictureMarkerSymbolLayerImpl.getTintColor());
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
    return mPictureMarkerSymbolLayerImpl.getCredential();
  }

  /**
   * Sets the credential used to authenticate HTTP requests.
   *
   * @param credential the credential
   */
  @Override
  public void setCredential(Credential credential) {
    mPictureMarkerSymbolLayerImpl.setCredential(credential);
  }

  /**
   * Returns the requestConfiguration settings on this resource.
   *
   * @return the RequestConfiguration which contains all the HTTP parameters to be used when making the request.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mPictureMarkerSymbolLayerImpl.getRequestConfiguration();
  }

  /**
   * Sets requestConfiguration on this resource. Use this to set HTTP header information.
   *
   * @param requestConfiguration the RequestConfiguration instance that contains the HTTP parameters used in the
   * requests by this resource.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mPictureMarkerSymbolLayerImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * URI from which to load the resource.
   *
   * @return the string representing path to image file
   */
  @Override
  public String getUri() {
    return mPictureMarkerSymbolLayerImpl.getUri();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mPictureMarkerSymbolLayerImpl.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mPictureMarkerSymbolLayerImpl.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mPictureMarkerSymbolLayerImpl.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mPictureMarkerSymbolLayerImpl.loadAsync();
  }

  /**
   * Repeats an attempt to load the resource.
   */
  @Override
  public void retryLoadAsync() {
    mPictureMarkerSymbolLayerImpl.retryLoadAsync();
  }

  /**
   * Adds a {@link Runnable} listener to be notified when this object has
   * completed loading.
   *
   * @param listener - the runnable to be notified when done loading
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mPictureMarkerSymbolLayerImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a loading listener for this object.
   *
   * @param listener the listener to remove
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mPictureMarkerSymbolLayerImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Add listener notified when the status of an object changes.
   *
   * @param listener which is notified when the status of an object changes
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mPictureMarkerSymbolLayerImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a standard load change status listener for this object.
   *
   * @param listener the listener to remove
   * @return true if the listener was removed, false otherwise
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mPictureMarkerSymbolLayerImpl.removeLoadStatusChangedListener(listener);
  }

// END: delegated interface methods
}
