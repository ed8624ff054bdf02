package com.esri.arcgisruntime.io;

import android.app.DownloadManager;
import android.net.Uri;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.request.BaseRequest;
import com.esri.arcgisruntime.security.Credential;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Represents a request to download a file. Extends
 * {@link android.app.DownloadManager.Request android.app.DownloadManager.Request}.
 */
public final class ArcGISDownloadRequest extends DownloadManager.Request {

  /**
   * The URI is fixed at construction from the URL passed through BaseRequest.appendToken with the
   * credential. An IOException from that step aborts construction.
   */
  private ArcGISDownloadRequest(String url, Credential credential)
    throws IOException {

    super(buildUri(url, credential));

  }

  /**
   * Creates a new download request asynchronously for a file located at a supplied URL. Extends
   * {@link android.app.DownloadManager.Request android.app.DownloadManager.Request}.
   * <p/>
   * When the request completes, use URI from the ArcGISDownloadRequest object returned by the
   * ListenableFuture as an argument for DownloadManager's enqueue method.
   *
   * @param url target URL to download from
   * @return a ListenableFuture containing the instance of ArcGISDownloadRequest; see
   * ListenableFuture.get() for the exception thrown if the request fails
   */
  public static ListenableFuture<ArcGISDownloadRequest> createInstanceAsync(final String url) {

    // Delegates with a null credential.
    return createInstanceAsync(url, null);

  }

  /**
   * Creates a new download request asynchronously for a file located at a supplied URL that may be
   * inside an ArcGIS secured service. Extends
   * {@link android.app.DownloadManager.Request android.app.DownloadManager.Request}.
   * <p/>
   * When the request completes, use the URI from the ArcGISDownloadRequest object returned by the
   * ListenableFuture as an argument for DownloadManager's enqueue method.
   *
   * @param url        target URL to download from
   * @param credential optional credential to access secure services
   * @return a ListenableFuture containing the instance of ArcGISDownloadRequest; see
   * ListenableFuture.get() for the exception thrown if the request fails
   */
  public static ListenableFuture<ArcGISDownloadRequest> createInstanceAsync(
      final String url,
      final Credential credential) {

    // Unlike createInstance, no null check on url runs before the task is queued. Any failure
    // while building the request is reported through the returned future's get, not thrown here.
    ListenableFutureTask<ArcGISDownloadRequest> listenableTask =
        new ListenableFutureTask<>(new Callable<ArcGISDownloadRequest>() {
          public ArcGISDownloadRequest call() throws Exception {

            return new ArcGISDownloadRequest(url, credential);

          }
        }
        );

    // Submitted before returning, so the caller receives a future that is already running or
    // queued.
    AsyncExecutor.getInstance().execute(listenableTask);

    return listenableTask;

  }

  /**
   * Creates a new download request synchronously for a file located at a supplied URL. Extends
   * {@link android.app.DownloadManager.Request android.app.DownloadManager.Request}.
   * <p/>
   * When the request creation completes, use URI from the DownloadManager.Request object returned
   * by this method as an argument for DownloadManager's enqueue method.
   *
   * @param url target URL to download from
   * @return an instance of ArcGISDownloadRequest
   * @throws IOException if the request fails
   */
  public static ArcGISDownloadRequest createInstance(final String url)
      throws IOException {

    return createInstance(url, null);

  }

  /**
   * Creates a new download request synchronously for a file located at the supplied URL which may
   * be inside a secured ArcGIS service. Extends
   * {@link android.app.DownloadManager.Request android.app.DownloadManager.Request}.
   * <p/>
   * When the request creation completes, use URI from the DownloadManager.Request object returned
   * by this method as an argument for DownloadManager's enqueue method.
   *
   * @param url        target URL to download from
   * @param credential optional credential to access secure services
   * @return an instance of ArcGISDownloadRequest
   * @throws IOException if the request fails
   */
  public static ArcGISDownloadRequest createInstance(final String url,
      final Credential credential)
      throws IOException {

    // Fails fast on a null url before any URI is built.
    Preconditions.checkNotNull(url, "url");

    return new ArcGISDownloadRequest(url, credential);

  }

  /**
   * Parses the token-appended URL. IOException from appendToken propagates to the constructor and
   * then to the caller.
   */
  private static Uri buildUri(String url, Credential credential) throws IOException {

    return Uri.parse(BaseRequest.appendToken(url, credential));

  }
}
