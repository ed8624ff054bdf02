package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLoadRequest;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestRequiredCallbackListener;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.requestable.RequestDisposer;
import com.esri.arcgisruntime.internal.requestable.RequestableUtil;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.FillSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * A fill symbol whose picture is loaded on demand. Load requests raised by the core arrive through
 * the listener set up in the constructor and are served over HTTP, from the image converter, or
 * from a non-HTTP URI.
 */
public final class PictureFillSymbolImpl extends FillSymbol implements Loadable, RemoteResource {

  private final CorePictureFillSymbol mCorePictureFillSymbol;

  private final LoadableImpl mLoadableInner;

  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  /**
   * Requests that are still in flight. Each RequestDisposer is handed this list when it is
   * created.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  private ImageToRawByteConverter mImageToRawByteConverter;

  public static PictureFillSymbolImpl createFromInternal(CorePictureFillSymbol pictureFillSymbol) {
    if (pictureFillSymbol != null) {
      return new PictureFillSymbolImpl(pictureFillSymbol);
    } else {
      return null;
    }
  }

  public PictureFillSymbolImpl(String url) {
    // The URL is checked in a static helper because this(...) must be the first statement.
    this(checkAndCreate(url));
  }

  public PictureFillSymbolImpl(ImageToRawByteConverter imageToByteConverter) {
    // this(...) must run first, so the converter is stored only after the chained constructor has
    // finished.
    this(checkAndCreateRawUri(imageToByteConverter));

    mImageToRawByteConverter = imageToByteConverter;
  }

  /**
   * Only this constructor builds the load handling. It turns each core request into a future; if
   * no future is started, the core request is disposed at once.
   */
  public PictureFillSymbolImpl(CorePictureFillSymbol pictureFillSymbol) {
    super(pictureFillSymbol);
    mLoadableInner = new LoadableImpl(this, pictureFillSymbol,
      new CoreRequestRequiredCallbackListener() {
        @Override
        public void requestRequired(CoreRequest coreRequest) {
          ListenableFuture<?> listenableFuture = onRequestRequired(coreRequest);
          // A null future means nothing is pending, for example after onRequestRequired has
          // already reported an error to the core request.
          if (listenableFuture == null) {
            coreRequest.dispose();
          } else {
            RequestDisposer requestDisposer =
              new RequestDisposer(coreRequest, listenableFuture, mPendingRequests);
            requestDisposer.initialize();
          }
        }
      }
    );

    mCorePictureFillSymbol = pictureFillSymbol;
  }

  /**
   * Checks the url and throws if the url is null or empty.
   */
  private static CorePictureFillSymbol checkAndCreate(String url) {
    Preconditions.checkNotEmpty(url, "url");

    return new CorePictureFillSymbol(url);
  }

  /**
   * Checks the converter and throws if it is null. The created symbol gets a "raw" URI so that its
   * image is later loaded through the converter.
   */
  private static CorePictureFillSymbol checkAndCreateRawUri(ImageToRawByteConverter imageToByteConverter) {
    Preconditions.checkNotNull(imageToByteConverter, "imageToByteConverter");

    // The "raw" prefix makes PictureLoadRequest read bytes from the converter instead of the URI.
    // The hash code only fills in the rest of the string, e.g. a hash code of 42 gives "raw42".
    return new CorePictureFillSymbol("raw" + imageToByteConverter.hashCode());
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Returns the {@link CoreImage} of this PictureFillSymbol.
   */
  public CoreImage getImage() {
    return mCorePictureFillSymbol.getImage();
  }

  /**
   * Allows the {@link CoreImage} to be resized vertically. Cannot be a negative number.
   *
   * @param height the image height
   */
  public void setHeight(float height) {
    // Only the sign is checked; there is no upper bound on the height.
    Preconditions.checkNotNegative(height, "height");

    mCorePictureFillSymbol.setHeight(height);
  }

  /**
   * Returns the current vertical size of the {@link CoreImage}.
   */
  public float getHeight() {
    return mCorePictureFillSymbol.getHeight();
  }

  /**
   * Allows the {@link CoreImage} to be resized horizontally. Cannot be a negative number.
   *
   * @param width the image width
   */
  public void setWidth(float width) {
    // Only the sign is checked; there is no upper bound on the width.
    Preconditions.checkNotNegative(width, "width");

    mCorePictureFillSymbol.setWidth(width);
  }

  /**
   * Returns the current horizontal size of the {@link CoreImage}.
   */
  public float getWidth() {
    return mCorePictureFillSymbol.getWidth();
  }

  @Override
  public String getUri() {
    return mCorePictureFillSymbol.getURL();
  }

  /**
   * Returns the current opacity of the PictureFillSymbol.
   */
  public float getOpacity() {
    return mCorePictureFillSymbol.getOpacity();
  }

  /**
   * Sets the opacity of the PictureFillSymbol so that it can be made more or less transparent. The
   * valid range for opacity values is 0.0 to 1.0.
   *
   * @param opacity a float value between 0.0 and 1.0
   */
  public void setOpacity(float opacity) {
    // Values outside 0.0 to 1.0 throw before anything reaches the core.
    Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);

    mCorePictureFillSymbol.setOpacity(opacity);
  }

  /**
   * Sets the angle of rotation of the image.
   *
   * @param angle angle of rotation
   */
  public void setAngle(double angle) {
    // The angle is passed to the core unchecked; the same holds for both offsets.
    mCorePictureFillSymbol.setAngle(angle);
  }

  /**
   * Returns the angle of rotation.
   */
  public double getAngle() {
    return mCorePictureFillSymbol.getAngle();
  }

  /**
   * Sets the horizontal offset of the image.
   *
   * @param x horizontal offset amount
   */
  public void setOffsetX(double x) {
    mCorePictureFillSymbol.setOffsetX(x);
  }

  /**
   * Returns the horizontal offset.
   */
  public double getOffsetX() {
    return mCorePictureFillSymbol.getOffsetX();
  }

  /**
   * Sets the vertical offset of the image.
   *
   * @param y vertical offset amount
   */
  public void setOffsetY(double y) {
    mCorePictureFillSymbol.setOffsetY(y);
  }

  /**
   * Returns the vertical offset.
   */
  public double getOffsetY() {
    return mCorePictureFillSymbol.getOffsetY();
  }

  /**
   * Set a scale in x. Cannot be negative.
   */
  public void setScaleX(double scaleX) {
    // Only the sign is checked; there is no upper bound on the scale.
    Preconditions.checkNotNegative(scaleX, "scaleX");

    mCorePictureFillSymbol.setScaleX(scaleX);
  }

  /**
   * Returns the current scale of the image on the x axis.
   */
  public double getScaleX() {
    return mCorePictureFillSymbol.getScaleX();
  }

  /**
   * Set a scale in y. Cannot be negative.
   */
  public void setScaleY(double scaleY) {
    Preconditions.checkNotNegative(scaleY, "scaleY");

    mCorePictureFillSymbol.setScaleY(scaleY);
  }

  /**
   * Returns the current scale of the image on the y axis.
   */
  public double getScaleY() {
    return mCorePictureFillSymbol.getScaleY();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Handles the request, either over HTTP or through a {@link PictureLoadRequest}.
   *
   * @param coreRequest the corerequest being handled
   * @return the listenablefuture of the request
   */
  private ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    ListenableFuture<?> listenabeFuture = null;
    try {
      // Only CoreLoadRequest is handled. Any other type throws into the catch below and is
      // reported to the core as an error.
      if (coreRequest instanceof CoreLoadRequest) {
        // HTTP URIs are requested with this symbol passed as the RemoteResource. Every other URI,
        // including "raw" ones, goes to PictureLoadRequest, whose converter is null for symbols
        // built from a URL.
        if (StringUtils.isHttpUrl(coreRequest.getURI())) {
          listenabeFuture = RequestableUtil.requestAsync(coreRequest, this);
        } else {
          PictureLoadRequest pictureLoadRequest = new PictureLoadRequest(coreRequest, mImageToRawByteConverter);
          listenabeFuture = pictureLoadRequest.executeAsync();
        }
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }

    } catch (Exception e) {
      // Failures are reported to the core request instead of being thrown. The method then returns
      // null, so the listener disposes the request.
      coreRequest.handleResponse(null, e);
    }
    return listenabeFuture;
  }
}
