package com.esri.arcgisruntime.internal.io.download;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.httpclient.Header;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.HttpResponse;
import com.esri.arcgisruntime.internal.io.handler.request.ResponseListener;
import com.esri.arcgisruntime.internal.io.handler.request.StreamRequest;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads one request's response to a file on the shared AsyncExecutor. Each call to download
 * starts a new transfer to the same path.
 */
public final class DownloadTask
{
  private String mRequestUrl;
  private Map<String, String> mRequestParameters;
  private String mFilePath;
  private RemoteResource mRemoteResource;
  private ProgressListener mProgressListener;

  /**
   * This field is written from the response callback and read when progress is reported.
   */
  private volatile long mDownloadSize;
  private String mFileName;

  private static final int EOF = -1;
  private static final int DEFAULT_BUFFER_SIZE = 4 * 1024;

  public DownloadTask(RemoteResource remoteResource, String requestUrl, Map<String, String> requestParameters,
      String filePath)
  {
    this.mRequestUrl = requestUrl;
    this.mRequestParameters = requestParameters;
    this.mFilePath = filePath;
    this.mRemoteResource = remoteResource;
  }

  /**
   * Starts downloading a file from the given request url to the given file path.
   *
   * @return a {@link ListenableFuture} future which can be used to cancel the download task at any time.
   */
  public ListenableFuture<?> download()
  {
    // The byte count from performDownload is dropped here. The future only signals completion,
    // failure or cancellation.
    ListenableFutureTask<?> futureTask = new ListenableFutureTask<>(new Callable<Void>() {
      @Override public Void call() throws Exception
      {
        performDownload();
        return null;
      }
    });
    AsyncExecutor.getInstance().execute(futureTask);
    return futureTask;
  }

  /**
   * @return number of bytes downloaded
   */
  private Long performDownload() throws Exception
  {
    File outputFile = new File(mFilePath);
    mFileName = outputFile.getName();
    InputStream in = null;
    FileOutputStream out = null;

    long count = 0;
    int n = 0;
    byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

    try {
      // Execute request
      final StreamRequest request = new StreamRequest(mRemoteResource, mRequestUrl, mRequestParameters, false,
          new ResponseListener()
          {
            @Override public void onResponseInterception(HttpResponse response)
            {
              // Each early return below leaves mDownloadSize at whatever value it already held.
              if (response == null) {
                return;
              }

              HttpEntity entity = response.getEntity();
              if (entity == null) {
                return;
              }

              mDownloadSize = entity.getContentLength();
              // actual file size is not known, check headers
              if (mDownloadSize < 0) {

                // For example, a header value containing "size=2048" yields 2048. "size=" with no
                // digits returns early. A digit run too long for a long leaves the earlier
                // negative value in place.
                Header[] headers = response.getHeaders("Content-Disposition");
                if (headers == null || headers.length <= 0) {
                  return;
                }

                // Try to find a "size=" entry in the "Content-Disposition" response header
                Pattern pattern = Pattern.compile("size=(\\d*)");
                String path = headers[0].getValue();
                if (path == null) {
                  return;
                }
                Matcher matcher = pattern.matcher(path);
                if (matcher.find()) {
                  String size = matcher.group(1);
                  if (!StringUtils.isNotEmpty(size)) {
                    return;
                  }
                  try {
                    mDownloadSize = Long.parseLong(size);
                  } catch (NumberFormatException nfe) {
                    // Ignore this exception, since the download will continue as a
                    // continuous stream of data.
                  }
                }

              }
            }
          });

      in = request.execute();
      // Failing here means the output file is never opened.
      if (in == null) {
        throw new IOException("Failed to execute file download request.");
      }

      // Check if thread was interrupted before writing
      Preconditions.checkNotInterrupted(Thread.currentThread(),
          "Thread has been interrupted during file download.");

      // The file is opened only after the interrupt check, so an interrupted task does not touch
      // the output path.
      out = FileUtils.openOutputStream(outputFile);
      // Each read fills at most 4096 bytes. The interrupt check runs before every write, so a
      // cancelled download stops within one chunk.
      while (EOF != (n = in.read(buffer))) {
        // Check if thread was interrupted before writing
        Preconditions.checkNotInterrupted(Thread.currentThread(),
            "Thread has been interrupted during file download.");

        out.write(buffer, 0, n);
        count += n;
        // The running total goes to the listener together with mDownloadSize. The total may be
        // negative when no size could be found.
        reportProgress(count);
      }

    } finally {
      if (out != null) {
        out.close();
      }
      if (in != null) {
        in.close();
      }
    }
    return count;
  }

  /**
   * Notify the progress listener with the current number of bytes downloaded
   *
   * @param downloadSize current number of bytes downloaded.
   */
  private void reportProgress(long downloadSize)
  {
    if (mProgressListener != null) {
      mProgressListener.onProgress(downloadSize, mDownloadSize);
    }
  }

  /**
   * Interface to report the download progress of a file.
   */
  public interface ProgressListener
  {
    /**
     * Called to notify the current download progress.
     *
     * @param downloadSize current number of bytes downloaded.
     * @param totalSize total file size being downloaded.
     */
    void onProgress(long downloadSize, long totalSize);
  }
}
