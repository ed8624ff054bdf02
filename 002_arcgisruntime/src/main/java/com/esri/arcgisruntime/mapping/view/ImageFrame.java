package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageFrame;
import com.esri.arcgisruntime.internal.mapping.view.ImageFrameImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.image.Image;

/**
 * An image placed by an extent or a quadrilateral.
 * <p>
 * An ImageFrame can be constructed either from a source image or by specifying the remote (network) URI for an image.
 * </p>
 */
public final class ImageFrame implements Loadable, RemoteResource {

  /**
   * Creates a public instance of ImageFrame for a valid internal instance, or null if input value is null.
   *
   * @param coreImageFrame the internal instance
   * @return a public instance of ImageFrame
   */
  public static ImageFrame createFromInternal(CoreImageFrame coreImageFrame) {
    // A null internal frame maps to null, so callers can pass optional core values straight
    // through.
    return coreImageFrame != null ? new ImageFrame(coreImageFrame) : null;
  }

  /**
   * The internal {@link ImageFrameImpl}  instance.
   */
  private final ImageFrameImpl mImageFrameImpl;

  /**
   * A JavaFX {@link Image} constructed from {@link CoreImage} in image frame implementation.
   */
  private Image mImage;

  /**
   * Only to be used by the {@link #createFromInternal(CoreImageFrame)} method.
   *
   * @param coreImageFrame to get the internal implementation from
   */
  private ImageFrame(CoreImageFrame coreImageFrame) {
    // The wrapper leaves mImage null, and getImage() fills it lazily from the core image.
    this(new ImageFrameImpl(coreImageFrame));
  }

  /**
   * Constructor with internal implementation.
   *
   * @param imageFrameImpl of image frame
   */
  private ImageFrame(ImageFrameImpl imageFrameImpl) {
    // This is the only assignment of the final implementation field for the image-based and
    // internal constructors.
    mImageFrameImpl = imageFrameImpl;
  }

  /**
   * Checks input parameters exist and constructs a new input {@link ImageFrameImpl} instance.
   *
   * @param image  object to get underlying Core image
   * @param extent defining area of interest for the image
   * @return a new instance of {@link ImageFrameImpl}
   */
  private static ImageFrameImpl checkAndCreate(Image image, Envelope extent) {

    // Both arguments are checked before conversion, so a null fails with the argument's name and
    // no native object is created.
    Preconditions.checkNotNull(image, "image");
    Preconditions.checkNotNull(extent, "extent");

    // convert object to core image
    CoreImage coreImage = ImageConverter.toCoreImage(image);

    // create implementation
    CoreImageFrame coreImageFrame = new CoreImageFrame(coreImage, extent.getInternal());

    // The temporary CoreImage is disposed once the implementation is built, and also if the
    // ImageFrameImpl constructor throws. The null check covers a conversion that yields no core
    // image.
    try {
      return new ImageFrameImpl(coreImageFrame);
    } finally {
      if(coreImage != null) {
        coreImage.dispose();
      }
    }
  }

  /**
   * Constructs a new image frame from an image and an envelope.
   *
   * @param image  object to get underlying Core image
   * @param extent defining area of interest for the image
   */
  public ImageFrame(Image image, Envelope extent) {
    // The caller's Image is cached only after this(...) returns, because Java requires the
    // delegating call first. getImage() then returns this same instance rather than converting
    // back from the core image.
    this(checkAndCreate(image, extent));
    mImage = image;
  }

  /**
   * Checks input parameters exist and constructs a new input {@link ImageFrameImpl} instance.
   *
   * @param image            object to get underlying Core image
   * @param quadrilateral to the image
   * @return a new instance of {@link ImageFrameImpl}
   */
  private static ImageFrameImpl checkAndCreate(Image image, Polygon quadrilateral) {

    // Nulls are rejected before any core image or frame is created.
    Preconditions.checkNotNull(image, "image");
    Preconditions.checkNotNull(quadrilateral, "quadrilateral");

    // convert object to core image
    CoreImage coreImage = ImageConverter.toCoreImage(image);

    // create implementation
    CoreImageFrame internal = new CoreImageFrame(coreImage, quadrilateral.getInternal());

    // As in the extent overload, the temporary CoreImage is disposed whether or not building the
    // ImageFrameImpl succeeds.
    try {
      return new ImageFrameImpl(internal);
    } finally {
      if(coreImage != null) {
        coreImage.dispose();
      }
    }
  }

  /**
   * Constructs a new image frame from an image and a quadrilateral.
   *
   * @param image the image.
   * @param quadrilateral specifies the georeferenced area of the image.
   */
  public ImageFrame(Image image, Polygon quadrilateral) {
    // As with the extent constructor, keeping the caller's Image means getImage() returns it
    // unchanged.
    this(checkAndCreate(image, quadrilateral));
    mImage = image;
  }

  /**
   * Constructs a new ImageFrame with a given remote image URI.
   *
   * @param uri of a remote image
   */
  public ImageFrame(String uri) {

    // Null and empty URIs are both rejected before the native frame is created. mImage stays null
    // until getImage() is called.
    Preconditions.checkNotEmpty(uri, "uri");

    // create implementation
    CoreImageFrame coreImageFrame = new CoreImageFrame(uri);

    // set the implementation
    mImageFrameImpl = new ImageFrameImpl(coreImageFrame);
  }

  /**
   * Constructs a new ImageFrame with a given remote image URI and an envelope.
   *
   * @param uri     of a remote image
   * @param extent defining area of interest for the image
   */
  public ImageFrame(String uri, Envelope extent) {
    // The URI and extent are validated before the native frame is created.
    Preconditions.checkNotEmpty(uri, "uri");
    Preconditions.checkNotNull(extent, "extent");
    CoreImageFrame coreImageFrame = new CoreImageFrame(uri, extent.getInternal());
    // set the implementation
    mImageFrameImpl = new ImageFrameImpl(coreImageFrame);
  }

  /**
   * Constructs a new ImageFrame with a given remote image URI and a quadrilateral.
   *
   * @param uri     of a remote image
   * @param quadrilateral specifies the georeferenced area of the image
   */
  public ImageFrame(String uri, Polygon quadrilateral) {
    // The URI and quadrilateral are validated before the native frame is created.
    Preconditions.checkNotEmpty(uri, "uri");
    Preconditions.checkNotNull(quadrilateral, "quadrilateral");
    CoreImageFrame coreImageFrame = new CoreImageFrame(uri, quadrilateral.getInternal());
    // set the implementation
    mImageFrameImpl = new ImageFrameImpl(coreImageFrame);
  }

  /**
   * Gets the extent of the imageframe.
   *
   * @return envelope that represents the extent
   */
  public Envelope getExtent() {
    return mImageFrameImpl.getExtent();
  }

  /**
   * Gets the image of the Imageframe, if available.
   *
   * @return JavaFX Image equivalent
   */
  public Image getImage() {
    // Frames built from a URI or by createFromInternal start with no cached Image, so the core
    // image is converted on first request. If that conversion yields null, it is tried again on
    // every call.
    if(mImage == null) {
      mImage = ImageConverter.toJavaFxImage(mImageFrameImpl.getCoreImage());
    }
    return mImage;
  }

  /**
   * Get the remote URI of the Imageframe.
   *
   * @return a String containing the remote URI for the Imageframe.
   */
  @Override
  public String getUri() {
    return mImageFrameImpl.getUri();
  }

  /**
   * Get the quadrilateral of the image frame.
   *
   * @return a Polygon quadrilateral based on the image frame boundary coordinates.
   */
  public Polygon getQuadrilateral() {
    return mImageFrameImpl.getQuadrilateral();
  }

  /**
   * This returns the native frame handle held by the implementation, not a copy made here.
   */
  public CoreImageFrame getInternal() {
    return mImageFrameImpl.getInternal();
  }

  /**
   * Load status, errors, cancellation and listeners are all held by the implementation. This class
   * keeps no load state of its own.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mImageFrameImpl.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mImageFrameImpl.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mImageFrameImpl.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mImageFrameImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mImageFrameImpl.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mImageFrameImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mImageFrameImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mImageFrameImpl.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mImageFrameImpl.removeLoadStatusChangedListener(listener);
  }

  @Override
  public ReadOnlyObjectProperty<LoadStatus> loadStatusProperty() {
    return mImageFrameImpl.loadStatusProperty();
  }

  @Override
  public ReadOnlyObjectProperty<ArcGISRuntimeException> loadErrorProperty() {
    return mImageFrameImpl.loadErrorProperty();
  }

  /**
   * The credential and request configuration also live only in the implementation.
   */
  @Override
  public Credential getCredential() {
    return mImageFrameImpl.getCredential();
  }

  @Override
  public void setCredential(Credential credential) {
    mImageFrameImpl.setCredential(credential);
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mImageFrameImpl.getRequestConfiguration();
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mImageFrameImpl.setRequestConfiguration(requestConfiguration);
  }
}
