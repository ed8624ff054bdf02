package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestDispatcher;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.NativeRequestToken;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.MarkerSymbol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A picture marker symbol.
 */
public final class ImageMarkerSymbol extends MarkerSymbol implements RemoteResource, Loadable {

  /**
   * Defines an interface for obtaining a {@code byte} array that represents an image that the application supplies to
   * the constructor that takes an {@link ImageToByteConverter}.
   */

  public interface ImageToByteConverter {
    /**
     * Converts an image to a sequence of bytes.
     * <p>
     * Return value: an array of 8-bit integers representing the image
     */
    byte[] toBytes();
  }

  /*
   * Reads image bytes from an arbitrary url.
   */
  private class ImageRequestLoader {
    private CoreRequest mCoreRequest;

    ImageRequestLoader(CoreRequest coreRequest) {
      mCoreRequest = coreRequest;
    }

    /*
     * Reads byte array from {@code url}.
     */
    public byte[] readBytes() throws IOException {
      // A uri starting with the raw prefix marks a converter-backed symbol. Its bytes come from
      // the converter, not from any location.
      if (mCoreRequest.getUri().startsWith(URI_SCHEME_RAW)) {
        return mImageToRawByteConverter.toBytes();
      } else {
        return FileUtils.readFile(mCoreRequest.getUri());
      }
    }

    /*
     * Asynchronously reads image bytes from {@code url} (can be file or http).
     */
    public ListenableFuture<byte[]> executeAsync() {
      final ListenableFutureTask<byte[]> task = new ListenableFutureTask<byte[]>(new Callable<byte[]>() {
        // On failure the result is null and the mapped exception goes to the native request
        // instead. The response is skipped entirely if the request was cancelled.
        byte[] loadBytes() {
          byte[] result = null;
          Throwable throwable = null;
          try {
            result = readBytes();
          } catch (Exception e) {
            throwable = ExceptionConverter.convert(e);
          }
          if (!mCoreRequest.isCanceled()) {
            // a cancelled request gets no response
            mCoreRequest.respond(result, throwable);
          }
          return result;
        }

        @Override
        public byte[] call() throws Exception {
          return loadBytes();
        }
      });

      AsyncExecutor.getInstance().execute(task);
      return task;
    }
  }

  private static final String URI_SCHEME_RAW = "raw";

  /**
   * The uri is the raw prefix followed by the converter's hash code; a hash of 12345 gives
   * "raw12345". It only tags the symbol, and the converter itself is kept in
   * mImageToRawByteConverter.
   */
  private static CorePictureMarkerSymbol createCoreFromConverter(ImageToByteConverter imageToByteConverter) {
    if (imageToByteConverter == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "imageToByteConverter"));
    }

    // a uri with the raw scheme marks a converter-backed image
    return new CorePictureMarkerSymbol(URI_SCHEME_RAW + imageToByteConverter.hashCode());
  }

  private static CorePictureMarkerSymbol createCoreFromUrl(String url) {
    Preconditions.checkNotNull(url, "url");
    return new CorePictureMarkerSymbol(url);
  }

  /**
   * Creates wrapper for jni object.
   */
  public static ImageMarkerSymbol wrap(CorePictureMarkerSymbol pMarkerSymbol) {
    // A null native symbol wraps to null.
    return pMarkerSymbol != null ? new ImageMarkerSymbol(pMarkerSymbol) : null;
  }

  private static void validateRange(float value, String name) {
    // Bounds are inclusive: 0 and 1 are both accepted.
    if (value < 0f || value > 1f) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of range", name));
    }
  }

  private final LoadableDelegate mLoadableInner;
  private final CorePictureMarkerSymbol mCorePictureMarkerSymbol;
  private ImageToByteConverter mImageToRawByteConverter;
  /**
   * Shared with every PendingRequest started for this symbol.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<PendingRequest>();
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates a new symbol object from a file or URL.
   * 
   * @param imageResourceURL string representing a file or url
   */
  public ImageMarkerSymbol(String imageResourceURL) {
    this(imageResourceURL, null);
  }

  /**
   * Creates a new symbol object using the supplied remote resource.
   * 
   * @param imageResourceURL String representing a file or URL
   * @param requestConfiguration any required request configuration
   */
  public ImageMarkerSymbol(String imageResourceURL, RequestConfiguration requestConfiguration) {
    this(createCoreFromUrl(imageResourceURL));
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Creates a new symbol object.
   * 
   * @param imageToByteConverter object that implements the
   *          {@link ImageToByteConverter} interface.
   */
  public ImageMarkerSymbol(ImageToByteConverter imageToByteConverter) {
    this(createCoreFromConverter(imageToByteConverter));
    mImageToRawByteConverter = imageToByteConverter;
  }

  /*
   * Initializes symbol from native object.
   */
  private ImageMarkerSymbol(CorePictureMarkerSymbol corePictureSymbol) {
    super(corePictureSymbol);
    // The native load asks for image data through this listener. Each request is started right
    // away and tracked in mPendingRequests.
    mLoadableInner = new LoadableDelegate(this, corePictureSymbol, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest token) {
        ListenableFuture<?> future = startRequest(token);
        new PendingRequest(token, future, mPendingRequests).start();
      }
    });

    mCorePictureMarkerSymbol = corePictureSymbol;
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
   * Gets the image.
   * 
   * @return the image
   */
  public CoreImage getImage() {
    return mCorePictureMarkerSymbol.getImage();
  }

  /**
   * Sets the height of the symbol in device independent pixel (DIPs).
   * 
   * @param height of the image
   */
  public void setHeight(float height) {
    // Zero is accepted; only negative values are rejected.
    if (height < 0) {
      throw new IllegalArgumentException("Height can't be less than 0.");
    }
    mCorePictureMarkerSymbol.setHeight(height);
  }

  /**
   * Retrieves the height of the symbol in device independent pixel (DIPs).
   * 
   * @return the height
   */
  public float getHeight() {
    return mCorePictureMarkerSymbol.getHeight();
  }

  /**
   * Sets the width of the symbol in device independent pixel (DIPs).
   * 
   * @param width of the image
   */
  public void setWidth(float width) {
    if (width < 0) {
      throw new IllegalArgumentException("Width can't be less than 0.");
    }

    mCorePictureMarkerSymbol.setWidth(width);
  }

  /**
   * Retrieves the width of the symbol in device independent pixel (DIPs).
   * 
   * @return the width
   */
  public float getWidth() {
    return mCorePictureMarkerSymbol.getWidth();
  }

  /**
   * Gets the uri (path) to symbol image.
   * 
   * @return image location. Returns with uri scheme "raw" if the image was specified using
   *         {@link ImageToByteConverter}
   */
  public String getUri() {
    return mCorePictureMarkerSymbol.getUri();
  }

  /**
   * Retrieves the opacity (or transparency) of the marker symbol. Valid values range between 0 and 1.
   * 
   * @return opacity of the symbol
   */
  public float getOpacity() {
    return mCorePictureMarkerSymbol.getOpacity();
  }

  /**
   * Sets the opacity (or transparency) of the symbol.
   * 
   * @param opacity of symbol valid values range between 0 and 1
   */
  public void setOpacity(float opacity) {
    validateRange(opacity, "opacity");
    mCorePictureMarkerSymbol.setOpacity(opacity);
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
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /*
   * Uses the specified {@code token} to start an asynchronous read to load
   * image contents from an HTTP or file location.
   */
  private ListenableFuture<?> startRequest(CoreRequest token) {
    // Only native request tokens are handled; any other CoreRequest throws.
    if (!(token instanceof NativeRequestToken)) {
      throw new UnsupportedOperationException("Not implemented");
    }
    
    // http(s) uris go through RequestDispatcher with this symbol as the resource. Every other uri
    // (file or raw) is read by ImageRequestLoader on the task executor.
    return isHttpUrl(token.getUri()) ? 
        RequestDispatcher.dispatch(token, this, token.getUri(), false) : 
          new ImageRequestLoader(token).executeAsync();
  }

  private boolean isHttpUrl(String url) {
    url = url.toLowerCase();
    return url.startsWith("http") || url.startsWith("https");
  }
}
