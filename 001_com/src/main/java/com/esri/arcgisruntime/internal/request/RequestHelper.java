package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.io.download.DownloadTask;
import com.esri.arcgisruntime.internal.io.handler.request.AuthenticatedRequest;
import com.esri.arcgisruntime.internal.io.handler.request.BytesRequest;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.jni.HttpMethod;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;

import java.util.Map;
import java.util.concurrent.Callable;

/** Runs requests on behalf of core requests and reports the responses back to them. */
public final class RequestHelper {

  /**
   * Runs a file download request and notifies the request when the download has completed or failed.
   *
   * @param fileRequest the CoreFileRequest object
   * @param downloadTask the download task to execute
   * @return a listenable future
   */
  public static ListenableFuture<?> runFileRequest(final CoreFileRequest fileRequest, final DownloadTask downloadTask) {
    // get() below rethrows a failed download, so success and failure take separate paths in the
    // listener.
    final ListenableFuture future = downloadTask.download();
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        try {
          future.get();
          // A canceled request gets no response at all. A successful download reports no bytes and
          // no error.
          if (!fileRequest.isCanceled()) {
            fileRequest.handleResponse(null, null);
          }
        } catch (Exception e) {
          if (!fileRequest.isCanceled()) {
            // The failure is converted before it is handed to the request.
            Throwable t = ExceptionConverter.convert(e);
            fileRequest.handleResponse(null, t);
          }
        }
      }
    });

    return future;
  }

  /**
   * Sends the request to the remote resource as a bytes request.
   *
   * @param request the CoreRequest object
   * @param remoteResource the RemoteResource object
   * @return a listenable future
   */
  public static ListenableFuture<?> sendRequest(CoreRequest request, RemoteResource remoteResource) {
    return sendRemoteRequest(request, remoteResource, false);
  }

  /**
   * Sends the request to the remote resource as a bytes request that uses the authorization type token.
   *
   * @param request the CoreRequest object
   * @param remoteResource the RemoteResource object
   * @return a listenable future
   */
  public static ListenableFuture<?> sendRequestWithFlag(CoreRequest request, RemoteResource remoteResource) {
    return sendRemoteRequest(request, remoteResource, true);
  }

  /**
   * Sends the request to the remote resource as a bytes request.
   *
   * @param request the CoreRequest object
   * @param remoteResource the RemoteResource object
   * @param useAuthTypeToken enable or disable authorizationType token
   * @return a listenable future
   */
  private static ListenableFuture<?> sendRemoteRequest(CoreRequest request, RemoteResource remoteResource,
      boolean useAuthTypeToken) {

    // The parameters are copied into a map and closed right away. When there are no parameters,
    // the close is skipped.
    CoreStringDictionary parameters = request.getParameters();
    Map<String, String> jvmParameters = ElementConverter.toMap(parameters);
    if (parameters != null) {
      parameters.close();
    }

    // The request is sent as a POST only when the core request asks for POST.
    BytesRequest authRequest = new BytesRequest(remoteResource, request.getUri(), jvmParameters,
        request.getHttpOperation() == HttpMethod.POST);

    // setting authentication type
    authRequest.setUseAuthTypeToken(useAuthTypeToken);

    return handleByteFuture(request, authRequest);
  }

  /**
   * Manages the response to a single ByteFuture.
   *
   * @param request the CoreRequest object
   * @param authRequest the AuthenticatedRequest object
   * @return a byte future
   */
  public static ListenableFuture<byte[]> handleByteFuture(CoreRequest request,
                                                          AuthenticatedRequest<byte[]> authRequest) {
    ListenableFuture<byte[]> future = authRequest.executeAsync();
    // The listener is attached before the future is returned, so the caller and the request share
    // one future.
    completeRequest(future, request);
    return future;
  }

  /**
   * Manages the response to a callable.
   *
   * @param request the CoreRequest object
   * @param callable the Callable object
   * @return a byte future
   */
  public static ListenableFutureTask<byte[]> submitCallable(CoreRequest request, Callable<byte[]> callable) {
    // The listener is attached before the task reaches the executor, so it is in place before the
    // callable can finish.
    final ListenableFutureTask<byte[]> future = new ListenableFutureTask<byte[]>(callable);
    completeRequest(future, request);
    AsyncExecutor.getInstance().execute(future);
    return future;
  }

  private static void completeRequest(final ListenableFuture<byte[]> future, final CoreRequest request) {
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] bytes = null;
        Throwable t = null;
        try {
          bytes = future.get();
        } catch (Exception e) {
          t = ExceptionConverter.convert(e);
        }

        // HTTP errors and errors embedded in JSON still carry a response body. Those bytes are
        // passed along with the error. Any other failure reports null bytes.
        if (t instanceof HttpResponseException) {
          bytes = ((HttpResponseException) t).getResponseData();
        } else if (t instanceof JsonEmbeddedException) {
          bytes = ((JsonEmbeddedException) t).getResponseData();
        }

        // Canceled requests are never answered, whether the call succeeded or failed.
        if (!request.isCanceled()) {
          request.handleResponse(bytes, t);
        }
      }
    });
  }
}
