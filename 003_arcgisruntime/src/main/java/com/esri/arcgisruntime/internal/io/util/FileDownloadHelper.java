package com.esri.arcgisruntime.internal.io.util;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPools;
import com.esri.arcgisruntime.internal.httpclient.Header;
import com.esri.arcgisruntime.internal.httpclient.HttpEntity;
import com.esri.arcgisruntime.internal.httpclient.HttpResponse;
import com.esri.arcgisruntime.internal.io.handler.request.FileDownloadRequest;
import com.esri.arcgisruntime.internal.io.handler.request.ResponseListener;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to download a remote file to local file. Provides support for the following:
 * <ul>
 * <li>Monitor and report download progress through {@link com.esri.arcgisruntime.internal.io.util.FileDownloadHelper.ProgressListener}.</li>
 * <li>Cancel download through {@link java.util.concurrent.Future#cancel(boolean)}.</li>
 * </ul>
 */
public final class FileDownloadHelper {

  private String mRequestUrl;
  private Map<String, String> mRequestParameters;
  private RemoteResource mRemoteResource;
  private String mFilePath;

  private String mFileName;
  /**
   * This is set in the response callback and read when reporting progress. It stays 0 if no entity
   * arrives, and is negative when the size is unknown.
   */
  private volatile long mDownloadSize;

  private ProgressListener mProgressListener;

  private static final int DEFAULT_BUFFER_SIZE = 1024 * 4; // download buffer size.
  private static final int EOF = -1; // end of file

  /**
   * Initializes a new instance of FileDownloadHelper.
   *
   * @param remoteResource remote resource used for the download request
   * @param requestUrl     URL of remote file
   * @param requestParameters parameters of the download request
   * @param destinationFilePath   file path to save the downloaded file locally
   */
  public FileDownloadHelper(RemoteResource remoteResource, String requestUrl, Map<String, String> requestParameters, String destinationFilePath) {
    mRequestUrl = requestUrl;
    mRequestParameters = requestParameters;
    mFilePath = destinationFilePath;
    mRemoteResource = remoteResource;
  }

  /**
   * Submits the download job for remote file to run asynchronously.
   *
   * @return a future that can be used to cancel the download task. {@link ListenableFuture#get()} will return null once the download task is completed successfully.
   */
  public ListenableFuture<?> downloadFileAsync() {
    // The task's value is always null; only completion or failure of the download matters to
    // callers.
    ListenableFutureTask<Void> future = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        downloadFile();
        return null;
      }
    });

    ThreadPools.getDefaultExecutorService().execute(future);
    return future;
  }

  /**
   * Downloads the remote file to destination path.
   *
   * @return the number of bytes downloaded
   * @throws Exception if the download fails or the thread is interrupted
   */
  private Long downloadFile() throws Exception {

    // create temp file
    long downloadSize = 0;
    File saveFile = new File(mFilePath);
    // The file name is only set once a download runs, so getFileName returns null before that.
    mFileName = saveFile.getName();
    // The target file name is used as the temp file prefix. File.createTempFile rejects prefixes
    // shorter than three characters, so shorter names are padded.
    String tempPrefix = mFileName.length() < 3 ? mFileName + "___" : mFileName;
    File tempFile = File.createTempFile(tempPrefix, null, new File(FileUtils.getTempDirectory()));

    try {

      FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(mRemoteResource, mRequestUrl, mRequestParameters, false, new ResponseListener() {

        @Override
        public void onResponseInterception(HttpResponse response) {

          if (response != null) {
            HttpEntity entity = response.getEntity();

            if (entity != null) {
              mDownloadSize = entity.getContentLength();

              // A negative content length means the server gave none. In that case, only the first
              // Content-Disposition header is checked for a size.
              if (mDownloadSize < 0) {
                Header[] contentDispositionHeader = response.getHeaders("Content-Disposition");

                if (contentDispositionHeader != null && contentDispositionHeader.length > 0) {

                  // get file size if server specifies it. For example: file size in geodatabase download
                  Pattern p = Pattern.compile("size=(\\d*)");
                  String contentDispositionHeaderValue = contentDispositionHeader[0].getValue();
                  if (contentDispositionHeaderValue != null) {
                    Matcher m = p.matcher(contentDispositionHeaderValue);
                    // For example, "attachment; size=1048576" gives 1048576. "size=" with no
                    // digits, or a number too large for a long, leaves the size negative.
                    if (m.find()) {
                      String size = m.group(1);
                      if (StringUtils.isNotEmpty(size)) {
                        try {
                          mDownloadSize = Long.parseLong(size);
                        } catch (NumberFormatException e) {
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      });

      // download file
      try (FileOutputStream fileOutputStream = FileUtils.openOutputStream(tempFile); InputStream fileInputStream = fileDownloadRequest.execute()) {
        // Interrupting the thread, as cancelling the future does, stops the copy before the first
        // read and between chunks.
        Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file download.");
        int readCount = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        while (EOF != (readCount = fileInputStream.read(buffer))) {
          Preconditions.checkNotInterrupted(Thread.currentThread(), "Thread has been interrupted during file download.");
          fileOutputStream.write(buffer, 0, readCount);
          downloadSize += readCount;
          // Progress is reported with the running total after each chunk of at most 4096 bytes.
          reportProgress(downloadSize);
        }
      }

      // rename temp file to actual file
      if (!tempFile.renameTo(saveFile)) {
        FileUtils.copyFile(tempFile, saveFile);
      }

    } finally {
      // The temp file is deleted whether the download succeeded or not. After a successful rename
      // it no longer exists, so this has no effect.
      tempFile.delete();
    }

    return downloadSize;
  }

  /**
   * Sets the progress listener which can be used to report the progress of on-going file download.
   *
   * @param listener the listener to notify of download progress
   */
  public void setProgressListener(ProgressListener listener) {
    mProgressListener = listener;
  }

  /**
   * Get the name of the file downloaded.
   *
   * @return the name of the file downloaded
   */
  public String getFileName() {
    return mFileName;
  }

  /**
   * Report progress of the on-going download.
   *
   * @param downloadSize size downloaded so far.
   */
  private void reportProgress(long downloadSize) {

    // report the progress if listener is provided
    if (mProgressListener != null) {
      // The total is whatever was found in the response, so listeners can receive 0 or a negative
      // total when the size is unknown.
      mProgressListener.reportProgress(downloadSize, mDownloadSize);
    }
  }

  public interface ProgressListener {
    /**
     * Notifies the listener on-going progress of download.
     *
     * @param current the count of bytes that have been read
     * @param total   total count of bytes to be read
     */
    public void reportProgress(long current, long total);
  }
}
