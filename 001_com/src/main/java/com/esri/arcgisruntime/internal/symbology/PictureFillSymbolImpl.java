/*
 * Fill symbol drawn from a picture at a URL, backed by a core picture fill symbol. Size, opacity
 * and scale setters check their values, and picture property calls go to the core symbol. The
 * Loadable calls go to a load adapter. When the core symbol needs data, the adapter calls
 * onRequestRequired. dispatchRequest then sends HTTP URLs through RequestHelper with this symbol
 * as the RemoteResource, and loads other URIs with ImageBytesLoader. Each resulting future gets a
 * RequestDisposer, which keeps it in mPendingRequests until it is done and then disposes the
 * request.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.symbology.FillSymbol;

import java.util.ArrayList;
import java.util.List;

public final class PictureFillSymbolImpl extends FillSymbol implements RemoteResource, Loadable {

  public static PictureFillSymbolImpl wrap(CorePictureFillSymbol coreSymbol) {
    return coreSymbol != null ? new PictureFillSymbolImpl(coreSymbol) : null;
  }

  /**
   * The URL is null-checked and turned into a core symbol before this(...) runs.
   */
  public PictureFillSymbolImpl(String url) {
    this(createCoreSymbol(url));
  }

  public PictureFillSymbolImpl(CorePictureFillSymbol corePictureFillSymbol) {
    super(corePictureFillSymbol);
    // mPendingRequests is already set here, since field initializers run before the rest of the
    // constructor body.
    mLoadableInner = new CoreLoadableAdapter(this, corePictureFillSymbol, new RequestRequiredListener() {

      @Override
      public void onRequestRequired(CoreRequest request) {
        ListenableFuture<?> future = dispatchRequest(request);
        // A null future means dispatchRequest already sent the error to the request, so nothing is
        // pending and the request is disposed at once.
        if (future == null) {
          request.dispose();
        } else {
          RequestDisposer disposer = new RequestDisposer(request, future, mPendingRequests);
          disposer.start();
        }
      }
    });
    mCorePictureFillSymbol = corePictureFillSymbol;
  }

  private static CorePictureFillSymbol createCoreSymbol(String url) {
    Preconditions.checkNotNull(url, "url");
    return new CorePictureFillSymbol(url);
  }

  /**
   * Credential and request configuration are only stored here, and the RemoteResource interface
   * exposes them.
   */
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

  public CoreImage getImage() {
    return mCorePictureFillSymbol.getImage();
  }

  public void setHeight(float height) {
    Preconditions.checkValidNumber(height, "height");
    mCorePictureFillSymbol.setHeight(height);
  }

  public float getHeight() {
    return mCorePictureFillSymbol.getHeight();
  }

  public void setWidth(float width) {
    Preconditions.checkValidNumber(width, "width");
    mCorePictureFillSymbol.setWidth(width);
  }

  public float getWidth() {
    return mCorePictureFillSymbol.getWidth();
  }

  @Override
  public String getUri() {
    return mCorePictureFillSymbol.getURL();
  }

  public float getOpacity() {
    return mCorePictureFillSymbol.getOpacity();
  }

  public void setOpacity(float opacity) {
    // Opacity must lie in 0.0 to 1.0: 0.5 passes, while 1.2 is rejected.
    Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
    mCorePictureFillSymbol.setOpacity(opacity);
  }

  /**
   * The angle is passed on without a check.
   */
  public void setAngle(double angle) {
    mCorePictureFillSymbol.setAngle(angle);
  }

  public double getAngle() {
    return mCorePictureFillSymbol.getAngle();
  }

  public void setScaleX(double scaleX) {
    Preconditions.checkValidNumber(scaleX, "scaleX");
    mCorePictureFillSymbol.setScaleX(scaleX);
  }

  public double getScaleX() {
    return mCorePictureFillSymbol.getScaleX();
  }

  public void setScaleY(double scaleY) {
    Preconditions.checkValidNumber(scaleY, "scaleY");
    mCorePictureFillSymbol.setScaleY(scaleY);
  }

  public double getScaleY() {
    return mCorePictureFillSymbol.getScaleY();
  }

  /**
   * This method and the Loadable methods below forward unchanged to the load adapter.
   */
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

  /**
   * Returns the future for the request, or null after reporting an error. For example, a request
   * that is not a RequestHandle hits the UnsupportedOperationException. The catch passes that
   * exception to handleResponse, and null comes back.
   */
  private ListenableFuture<?> dispatchRequest(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      if (request instanceof RequestHandle) {
        // HTTP URLs become a bytes request sent with this symbol as the resource, and its done
        // listener passes the response to the request.
        if (StringUtils.isHttpUrl(request.getUri())) {
          future = RequestHelper.sendRequest(request, this);
        } else {
          // not an HTTP URL: raw byte data or a local file
          ImageBytesLoader loader = new ImageBytesLoader(request, mImageToRawByteConverter);
          future = loader.loadBytesAsync();
        }
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Any exception from starting the request is reported as is, without ExceptionConverter.
      request.handleResponse(null, e);
    }
    return future;
  }

  private Credential mCredential;

  private RequestConfiguration mRequestConfiguration;

  private final CoreLoadableAdapter mLoadableInner;

  /**
   * Shared with every RequestDisposer made here; each one adds and removes itself while
   * synchronized on this list.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<RequestDisposer>();

  private final CorePictureFillSymbol mCorePictureFillSymbol;

  /**
   * Given to each ImageBytesLoader; while it is null, raw URIs are read as file paths too.
   */
  private RawByteSource mImageToRawByteConverter;
}
