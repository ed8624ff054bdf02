package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.UnknownRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestSourceType;
import com.esri.arcgisruntime.internal.requestable.RequestDisposer;
import com.esri.arcgisruntime.internal.requestable.RequestableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Global request handler to process all Core requests.
 */
public final class GlobalRequestHandler {

  private static final List<RequestDisposer> sPendingRequests = new ArrayList<>();

  /**
   * Called from the kernel to request access to a particular resource via an http
   * URI.
   * 
   * @param requestHandle handle of the core request to be processed
   */
  public static void onRequestRequired(long requestHandle) {

    ListenableFuture<?> requestedFuture = null;

    CoreRequest request = CoreRequest.createCoreRequestFromHandle(requestHandle);

    try {
      String url = request.getURI();

      CoreRequestSourceType requestSourceType = request.getSourceType();
      switch (requestSourceType) {
        // other is for resources which we don't have a dedicated implementation for
        case OTHER:
        case UNKNOWNLAYER:
          // Custom symbols may result in http requests.
        case PICTUREMARKERSYMBOL:
        case MODELSYMBOL:
        case PICTUREFILLSYMBOL:
          requestedFuture = RequestableUtil.requestAsync(request, 
              new UnknownRemoteResource(url, null, null));
          break;
        default:
          // catch all. The exception is passed on to the request below.
          throw new UnsupportedOperationException("Not implemented in GlobalRequestHandler, url=" + url);
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    } finally {
      if (null != requestedFuture) {
        RequestDisposer disposer = new RequestDisposer(request, requestedFuture, sPendingRequests);
        disposer.initialize();
      } else {
        request.dispose();
      }
    }
  }
}
