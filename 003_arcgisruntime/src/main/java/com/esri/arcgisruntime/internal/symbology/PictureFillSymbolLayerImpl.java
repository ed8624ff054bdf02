package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation object for PictureFillSymbolLayer API object that calls through to the internal
 * CorePictureFillSymbolLayer native core.
 */
public final class PictureFillSymbolLayerImpl implements Loadable, RemoteResource {

  /**
   * The core layer is not passed to any superclass; this class holds the only reference to it.
   */
  private final CorePictureFillSymbolLayer mCorePictureFillSymbolLayer;

  private final CoreLoadableAdapter mLoadableInner;

  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  /**
   * Requests that are still in flight. Each RequestDisposer is handed this list when it is
   * created.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  /**
   * Create a PictureFillSymbolLayerImpl instance using a CorePictureFillSymbolLayer instance
   * passed in.
   *
   * @param pictureFillSymbolLayer CorePictureFillSymbolLayer object
   * @return returns a new PictureFillSymbolLayerImpl instance wrapping the core object passed in,
   * or null if it is null
   */
  public static PictureFillSymbolLayerImpl createFromInternal(
    CorePictureFillSymbolLayer pictureFillSymbolLayer) {
    if (pictureFillSymbolLayer != null) {
      return new PictureFillSymbolLayerImpl(pictureFillSymbolLayer);
    } else {
      return null;
    }
  }

  /**
   * The "internal" version of the PictureFillSymbolLayerImpl constructor.
   *
   * @param pictureFillSymbolLayer CorePictureFillSymbolLayer wrapped object
   */
  public PictureFillSymbolLayerImpl(CorePictureFillSymbolLayer pictureFillSymbolLayer) {
    // The listener turns each core request into a future. If no future is started, the core
    // request is disposed at once; otherwise a RequestDisposer ties the request to the future and
    // to mPendingRequests.
    mLoadableInner = new CoreLoadableAdapter(this, pictureFillSymbolLayer,
      new RequestRequiredListener() {
        @Override
        public void onRequestRequired(CoreRequest coreRequest) {
          ListenableFuture<?> listenableFuture = PictureFillSymbolLayerImpl.this.onRequestRequired(coreRequest);
          // A null future means nothing is pending, for example after onRequestRequired has
          // already reported an error to the core request.
          if (listenableFuture == null) {
            coreRequest.dispose();
          } else {
            RequestDisposer requestDisposer =
              new RequestDisposer(coreRequest, listenableFuture, mPendingRequests);
            requestDisposer.start();
          }
        }
      }
    );

    mCorePictureFillSymbolLayer = pictureFillSymbolLayer;
  }

  /**
   * Construct a PictureFillSymbolLayerImpl instance with the URI to the picture.
   *
   * @param uri is the path to the picturefill
   */
  public PictureFillSymbolLayerImpl(String uri) {
    // The URI is checked in a static helper because this(...) must be the first statement.
    this(createCorePictureFillSymbolLayer(uri));
  }

  private static CorePictureFillSymbolLayer createCorePictureFillSymbolLayer(String uri) {
    // Both null and "" throw before the core layer is created.
    Preconditions.checkNotEmpty(uri, "uri");

    return new CorePictureFillSymbolLayer(uri);
  }

  /**
   * Used to get the image to be used to fill the polygon.
   *
   * @return the image to be used to fill the polygon
   */
  public CoreImage getImage() {
    return mCorePictureFillSymbolLayer.getImage();
  }

  /**
   * Get the tint color used to mask the picture in a polygon.
   *
   * @return returns CoreColor of the masking tint color.
   */
  public CoreColor getTintColor() {
    return mCorePictureFillSymbolLayer.getTintColor();
  }

  /**
   * Set the tint color used to mask the picture in a polygon.
   *
   * @param tintColor CoreColor of the masking tint color.
   */
  public void setTintColor(CoreColor tintColor) {
    // The tint color is passed to the core without any check.
    mCorePictureFillSymbolLayer.setTintColor(tintColor);
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri() {
    return mCorePictureFillSymbolLayer.getURI();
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
  public boolean removeLoadStatusChangedListener(
    LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Handles the request, either over HTTP or through an {@link ImageBytesLoader}.
   *
   * @param coreRequest the corerequest being handled
   * @return the listenablefuture of the request
   */
  private ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    ListenableFuture<?> listenabeFuture = null;
    try {
      // Only load requests are handled. Any other type throws into the catch below and is
      // reported to the core as an error.
      if (coreRequest instanceof RequestHandle) {
        // HTTP URIs are requested with this layer passed as the RemoteResource. All other URIs go
        // to ImageBytesLoader.
        if (StringUtils.isHttpUrl(coreRequest.getUri())) {
          listenabeFuture = RequestHelper.sendRequest(coreRequest, this);
        } else {
          // No converter is given, so a non-HTTP URI is always read as a path, even one starting
          // with "raw".
          ImageBytesLoader imageBytesLoader = new ImageBytesLoader(coreRequest, null);
          listenabeFuture = imageBytesLoader.loadBytesAsync();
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

  /**
   * Get the CorePictureFillSymbolLayer that is underlying this PictureFillSymbolLayerImpl.
   *
   * @return CorePictureFillSymbolLayer that is the underlying wrapped object of
   * PictureFillSymbolLayerImpl
   */
  public CorePictureFillSymbolLayer getInternal() {
    return mCorePictureFillSymbolLayer;
  }
}
