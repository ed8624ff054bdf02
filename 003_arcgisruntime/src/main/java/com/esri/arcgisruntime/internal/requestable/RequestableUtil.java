package com.esri.arcgisruntime.internal.requestable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ConcurrentUtil;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPools;
import com.esri.arcgisruntime.internal.io.handler.request.BaseRequest;
import com.esri.arcgisruntime.internal.io.handler.request.RawPostRequest;
import com.esri.arcgisruntime.internal.io.handler.request.UrlRequest;
import com.esri.arcgisruntime.internal.io.util.FileDownloadHelper;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreHTTPOperation;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Static helpers that connect Core requests to futures. Every path ends in handleResponse, which
 * completes the CoreRequest once its future is done.
 */
public final class RequestableUtil {

  /**
   * Downloads a file from a remote location, to a local file specified by a file request object.
   *
   * @param coreFileRequest the file request object specifying the URL and local file
   * @param downloadHelper  a class that can download the remote file to the local file
   * @return a Future to track the result of the request
   */
  public static ListenableFuture<?> downloadFileAsync(final CoreFileRequest coreFileRequest,
      FileDownloadHelper downloadHelper) {
    final ListenableFuture<?> listenableFuture = downloadHelper.downloadFileAsync();
    // A file download returns no bytes to Core: data is always null, and error is null only on
    // success.
    listenableFuture.addDoneListener(new Runnable() {
      @Override
      public void run() {

        // initialize to null in case of failure
        Throwable error = null;
        try {
          // get will throw exception on failure
          listenableFuture.get();

        } catch (Exception e) {
          // Unwrapping gives Core the underlying cause rather than an ExecutionException. A
          // CancellationException is also caught here and reported as the error, but
          // handleResponse drops it if the CoreRequest itself was cancelled.
          error = ConcurrentUtil.unwrapIfExecutionException(e);
        }
        // complete the request
        RequestableUtil.handleResponse(coreFileRequest, null, error);
      }
    });
    return listenableFuture;
  }

  /**
   * Handles an <code>AsyncWebRequest</code> CoreRequest on a different thread and returns a Future to track its
   * progress. To be used for async web requests from native code layer
   *
   * @param coreRequest    the core request to be executed
   * @param remoteResource the remote resource making the request
   * @return a future to track the progress of the request
   */
  public static ListenableFuture<?> requestAsync(CoreRequest coreRequest, RemoteResource remoteResource) {
    return requestAsyncInternal(coreRequest, remoteResource, false);
  }

  /**
   * Similar to {@link #requestAsync}, however, include the token in the HTTP request header regardless of whether or
   * not a secured resource has been encountered.
   *
   * @param coreRequest    the core request to be executed
   * @param remoteResource the remote resource making the request
   * @return a future to track the progress of the request
   */
  public static ListenableFuture<?> requestAsyncIncludeTokenWhenUnsecured(CoreRequest coreRequest,
      RemoteResource remoteResource) {
    return requestAsyncInternal(coreRequest, remoteResource, true);
  }

  private static ListenableFuture<?> requestAsyncInternal(CoreRequest coreRequest, RemoteResource remoteResource,
      boolean useAuthTypeTokenRatherThanNone) {
    // For RAWPOST the body is sent as raw bytes, and request parameters are never read.
    if (coreRequest.getHTTPOperation() == CoreHTTPOperation.RAWPOST) {
      // use a different request class for raw post since the body is raw bytes
      RawPostRequest rawPostRequest = new RawPostRequest(remoteResource, coreRequest.getURI(),
          coreRequest.getBody().getByteArray(), coreRequest.getContentType());
      return executeAsync(coreRequest, rawPostRequest);
    } else {

      // get the request params
      CoreDictionary coreParams = coreRequest.getParameters();
      Map<String, String> params = CoreCollectionTypeConverterUtil.convertToPublic(coreParams);
      // The native dictionary is released only after it has been converted. It may be null when
      // there are no parameters.
      if (coreParams != null) {
        coreParams.dispose();
      }

      // Only POST sets the post flag. Every other operation except RAWPOST builds a non-post
      // UrlRequest.
      UrlRequest urlRequest = new UrlRequest(remoteResource, coreRequest.getURI(), params,
          coreRequest.getHTTPOperation() == CoreHTTPOperation.POST);
      // This is true only when called through requestAsyncIncludeTokenWhenUnsecured.
      urlRequest.setUseAuthTypeTokenRatherThanNone(useAuthTypeTokenRatherThanNone);
      return executeAsync(coreRequest, urlRequest);
    }

  }

  /**
   * Executes a request asynchronously and completes the {@link CoreRequest} once the future returns.
   *
   * @param coreRequest the core request
   * @param request     the request to execute
   * @return future for the request
   */
  public static ListenableFuture<byte[]> executeAsync(CoreRequest coreRequest, BaseRequest<byte[]> request) {
    // start executing the request
    final ListenableFuture<byte[]> urlRequestFuture = request.executeAsync();

    // handle the response
    addResponseHandler(urlRequestFuture, coreRequest);

    // return the future for tracking
    return urlRequestFuture;
  }

  /**
   * Executes a request as a task and completes the {@link CoreRequest} once the task completes.
   *
   * @param coreRequest the core request
   * @param callable    {@link Callable} to execute
   * @return future for the task
   */
  public static ListenableFutureTask<byte[]> executeAsync(CoreRequest coreRequest, Callable<byte[]> callable) {

    // create the future
    final ListenableFutureTask<byte[]> futureTask = new ListenableFutureTask<>(callable);

    // handle the response
    addResponseHandler(futureTask, coreRequest);

    // run the task on the default executor
    ThreadPools.getDefaultExecutorService().execute(futureTask);

    // The response handler was attached before the task was submitted, so completion always
    // reaches Core.
    return futureTask;
  }

  /**
   * Adds a done {@link Runnable} to the {@link ListenableFuture} to pass the future result to the Core response
   * handler.
   *
   * @param listenableFuture the ListenableFuture for which to add the done listener
   * @param coreRequest      the request object that will receive the future result
   */
  private static void addResponseHandler(final ListenableFuture<byte[]> listenableFuture,
      final CoreRequest coreRequest) {
    listenableFuture.addDoneListener(new Runnable() {

      @Override
      public void run() {
        // initialize to null to handle failure case
        byte[] bytes = null;
        Throwable error = null;
        try {
          // get will throw exception on failure
          bytes = listenableFuture.get();

        } catch (Exception e) {
          error = ConcurrentUtil.unwrapIfExecutionException(e);
        }
        // complete the request
        RequestableUtil.handleResponse(coreRequest, bytes, error);
      }
    });
  }

  /**
   * Respond to a completed request by passing the response back to Core, only if the request has not been cancelled.
   *
   * @param coreRequest a Core request object
   * @param responseData a byte array of the response data
   * @param throwable an error, if an error has occurred
   */
  public static void handleResponse(CoreRequest coreRequest, byte[] responseData, Throwable throwable) {
    // the request is completed whether it was successful or not, unless it has been cancelled
    if (!coreRequest.getCanceled()) {
      // When get() threw, bytes is null. For these two exception types the error body is sent to
      // Core alongside the throwable. Any other error leaves responseData as passed in.
      if (throwable instanceof HttpResponseException) {
        // if there's a remote error, still pass any embedded error data
        responseData = ((HttpResponseException) throwable).getResponseData();

      } else if (throwable instanceof JsonEmbeddedException) {
        // get the JSON that contains the embedded error
        responseData = ((JsonEmbeddedException) throwable).getResponseData();
      }

      // complete the request in Core
      coreRequest.handleResponse(responseData, throwable);
    }
  }
}
