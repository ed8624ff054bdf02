/*
 * Loads the image bytes a core request asks for. It reads them from a RawByteSource for raw URIs,
 * or otherwise from the file at the request's URI. loadBytesAsync runs the load on the shared
 * AsyncExecutor and hands the bytes or the converted error to the request itself.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ImageBytesLoader {

  ImageBytesLoader(CoreRequest coreRequest, RawByteSource imageToRawByteConverter) {
    mCoreRequest = coreRequest;
    mImageToRawByteConverter = imageToRawByteConverter;
  }

  public byte[] loadBytes() throws IOException {
    // A URI starting with "raw" takes its bytes from the source, when one is given. Any other URI is read as a file
    // path.
    if (mImageToRawByteConverter != null && mCoreRequest.getUri().startsWith("raw")) {
      return mImageToRawByteConverter.toRawBytes();
    }
    // Read errors are thrown to the caller here; only the async path catches them.
    return FileUtils.readFile(mCoreRequest.getUri());
  }

  public ListenableFuture<byte[]> loadBytesAsync() {
    // The callable reports to the request and then returns the bytes. On failure it returns null
    // instead of throwing, so the future completes normally with null.
    final ListenableFutureTask<byte[]> task = new ListenableFutureTask<byte[]>(new Callable<byte[]>() {

      public byte[] loadAndReport() {
        byte[] bytes = null;
        Throwable error = null;
        try {
          bytes = loadBytes();
        } catch (Exception e) {
          error = ExceptionConverter.convert(e);
        }

        // A canceled request gets no response.
        if (!mCoreRequest.isCanceled()) {
          mCoreRequest.handleResponse(bytes, error);
        }
        return bytes;
      }

      @Override
      public byte[] call() throws Exception {
        return loadAndReport();
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  private CoreRequest mCoreRequest;

  private RawByteSource mImageToRawByteConverter;
}
