package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ConcurrentUtil;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPools;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.requestable.RequestableUtil;
import com.esri.arcgisruntime.internal.bridge.FileUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads picture bytes for a core request that is not served over HTTP, and hands the result back
 * to that request.
 */
public final class PictureLoadRequest {

  private CoreRequest mCoreRequest;

  private ImageToRawByteConverter mImageToRawByteConverter;

  /*
   * Constructor sets the coreRequest and the optional raw byte converter.
   */
  public PictureLoadRequest(CoreRequest coreRequest, ImageToRawByteConverter imageToRawByteConverter) {
    mCoreRequest = coreRequest;
    mImageToRawByteConverter = imageToRawByteConverter;
  }

  /**
   * Executes the PictureLoadRequest and returns the result.
   *
   * @throws IOException if IO errors occur
   */
  public byte[] execute() throws IOException {
    byte[] picture = null;

    // The converter is used only when one was given and the URI starts with "raw". Otherwise the
    // URI itself is read, so a "raw" URI with no converter is treated as an ordinary path.
    if (mImageToRawByteConverter != null && mCoreRequest.getURI().startsWith("raw")) {
      picture = mImageToRawByteConverter.convert();
    } else {
      picture = FileUtils.readFile(mCoreRequest.getURI());
    }
    return picture;
  }

  /**
   * Executes this request on the default executor and returns it as a {@link ListenableFuture}.
   * The result or error is passed back to the core request.
   */
  public ListenableFuture<byte[]> executeAsync() {
    ListenableFutureTask<byte[]> listenableFutureTask = new ListenableFutureTask<>(
        new Callable<byte[]>() {
          @Override
          public byte[] call() {
            byte[] picture = null;
            Throwable throwableToPass = null;
            try {
              picture = execute();
            } catch (Exception e) {
              // An execution exception is unwrapped so the core receives the underlying cause.
              throwableToPass = ConcurrentUtil.unwrapIfExecutionException(e);
            }
            // The core request gets its response here on success and failure alike. On failure the
            // picture is null, and the task returns null rather than throwing.
            RequestableUtil.handleResponse(mCoreRequest, picture, throwableToPass);
            return picture;
          }
        }
    );
    // The task runs on the shared default executor; this method returns without waiting.
    ThreadPools.getDefaultExecutorService().execute(listenableFutureTask);
    return listenableFutureTask;
  }
}
