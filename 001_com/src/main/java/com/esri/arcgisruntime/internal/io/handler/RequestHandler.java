package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestSourceType;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is the default handler for all JNI calls through native classes that extend CoreRequest.
 * Default requests will be credentialed and proxied.
 */
public final class RequestHandler {

  private static final List<RequestDisposer> sPendingRequests = new ArrayList<>();

  /**
   * Request callback from native code for requests which need credentials and proxies set.
   */

  public static void handleRequest(long requestId) {
    CoreRequest request = CoreRequest.wrapHandle(requestId);
    ListenableFuture<?> future = null;
    try {
      String url = request.getUri();
      RequestSourceType sourceType = request.getSourceType();

      switch (sourceType) {
        case OTHER:
        case UNKNOWNLAYER:
        case PICTUREMARKERSYMBOL:
        case MODELSYMBOL:
        case PICTUREFILLSYMBOL:
          future = RequestHelper.sendRequest(request,
              new CredentialRemoteResource(url, null, null));
          break;
        default:
          throw new UnsupportedOperationException("Not implemented in GlobalRequestHandler, url=" + url);
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    } finally {
      if (future != null) {
        new RequestDisposer(request, future, sPendingRequests).start();
      } else {
        request.dispose();
      }
    }
  }
}
