package com.esri.arcgisruntime.mapping.popup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.TaskUtils;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.loading.LoadController;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * An attachment managed by a {@link PopupAttachmentManager}.
 */
public final class PopupAttachment implements Loadable {

  /**
   * The load state is driven here, and completeLoad on this object finishes a load that was
   * started through mLoadableInner.
   */
  private final LoadController mCorePopupAttachment;

  private Attachment mAttachment;
  private EditState mEditState;
  private String mFilePath;

  private int mSize;
  private String mName;
  private String mContentType;
  private final CoreLoadableAdapter mLoadableInner;
  /**
   * This list is shared with every RequestDisposer created in the request listener below.
   */
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();

  public enum EditState {
    /**
     * This existing attachment has not been edited.
     */
    ORIGINAL,

    /**
     * This new attachment has been added by a client and not yet applied to the table.
     */
    ADDED,

    /**
     * This existing attachment has been deleted by a client but has not yet been deleted from the
     * table.
     */
    DELETED
  }

  /**
   * The type of an attachment, based on the contentType.
   */
  public enum Type {

    /**
     * An image file such as PNG or JPEG.
     */
    IMAGE,
    /**
     * A video file such as MPEG4 or Quicktime.
     */
    VIDEO,
    /**
     * A document file such as PDF.
     */
    DOCUMENT,
    /**
     * Any other attachment file type.
     */
    OTHER;
  }

  /**
   * When loading needs a request, loadFileAsync fetches the data and RequestDisposer ties that task
   * to the core request.
   */
  private PopupAttachment() {
    mCorePopupAttachment = new LoadController();
    mLoadableInner = new CoreLoadableAdapter(this, mCorePopupAttachment, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest request) {
        // Each request starts a new fetch task, and fetchData reuses an already written file when
        // one is recorded.
        ListenableFuture loadFileTask = loadFileAsync();
        new RequestDisposer(request, loadFileTask, mPendingRequests).start();
      }
    });
  }

  // Constructs a POPUP_ATTACHMENT from the ArcGISRuntime attachment.
  protected PopupAttachment(Attachment attachment) {
    // The name, type and size come from the wrapped attachment, and mFilePath stays null until a
    // load writes the data.
    this();
    mAttachment = attachment;
    mEditState = PopupAttachment.EditState.ORIGINAL;
  }

  // Constructs a POPUP_ATTACHMENT associated with the argument bytes.
  // In addition to byte[] the argument to this constructor is
  // the required filename and the content type.
  // Must catch IOException from writing a temporary file.
  protected PopupAttachment(byte[] bytes, String attachmentFilename, String contentType)
      throws IOException {
    this();
    mSize = bytes.length;
    mName = attachmentFilename;
    mContentType = contentType;
    mEditState = PopupAttachment.EditState.ADDED;
    String fileExtension = FileUtils.getFileExtension(mContentType);
    // The data is written to disk at construction, so an ADDED attachment has a file path at once
    // and counts as local.
    mFilePath = writeTempFile(bytes, mName, fileExtension);

  }

  /**
   * Returns the name of this attachment.
   */
  public String getName() {
    // After setAttachment (for example after applyChangesAsync), the wrapped attachment's values
    // replace the local ones.
    return mAttachment != null ? mAttachment.getName() : mName;
  }

  /**
   * Returns the content type of this attachment.
   */
  public String getContentType() {
    return mAttachment != null ? mAttachment.getContentType() : mContentType;
  }

  /**
   * Returns the size in bytes of this attachment.
   */
  public long getSize() {
    return mAttachment != null ? mAttachment.getSize() : mSize;
  }

  /**
   * Returns the underlying attachment that this PopupAttachment is using.
   */
  public Attachment getAttachment() {
    return mAttachment;
  }

  /**
   * Gets the {@link Type Type} of this attachment. The effective type is determined based on the
   * content's mime type.
   */
  public Type getType() {
    // determine the type of the attachment
    String attachmentContentType = getContentType().toLowerCase();

    // Lowercasing makes the match case-insensitive, and any "image..." or "video..." prefix
    // counts. A null content type throws here.
    if (attachmentContentType.startsWith("image")) {
      return Type.IMAGE;
    } else if (attachmentContentType.startsWith("video")) {
      return Type.VIDEO;
    } else if (attachmentContentType.equals("application/pdf")
        || attachmentContentType.equals("application/vnd.ms-excel")
        || attachmentContentType
            .equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        || attachmentContentType.equals("application/msword")
        || attachmentContentType
            .equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        || attachmentContentType.equals("application/vnd.ms-powerpoint") || attachmentContentType
            .equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
        || attachmentContentType.equals("text/html")) {
      // Document types must match exactly, so a value with parameters such as "text/html;
      // charset=utf-8" falls through to OTHER.
      return Type.DOCUMENT;
    } else {
      return Type.OTHER;
    }
  }

  /**
   * Returns the edit state of this attachment: {@link EditState#ORIGINAL ORIGINAL},
   * {@link EditState#ADDED ADDED} or {@link EditState#DELETED DELETED}.
   */
  public EditState getEditState() {
    return mEditState;
  }

  /**
   * PopupAttachmentManager uses this to move attachments between ADDED, ORIGINAL and DELETED.
   */
  protected void setEditState(EditState editState) {
    this.mEditState = editState;
  }

  protected void setAttachment(Attachment attachment) {
    mAttachment = attachment;
  }

  // Gets the file path of the temp file holding this attachment's data.
  public String getFilePath() {
    return mFilePath;
  }

  /**
   * Indicates whether the attachment already has its data, or if it needs to be fetched from the server. The
   * data is fetched when this attachment is loaded.
   */
  public boolean isLocal() {
    // Added attachments wrap no attachment and already hold their data in a temp file, so they are
    // local.
    return mAttachment == null || mAttachment.hasFetchedData();
  }

  /**
   * Asynchronously creates a thumbnail image for this attachment. The thumbnail will be a Bitmap of the desired
   * size. If the type of the attachment is other than IMAGE or VIDEO then UnsupportedOperationException is thrown.
   *
   * The first time a thumbnail of a particular size is created the file is cached as
   * [filename]_[width]x[height]. Any subsequent fetches of a thumbnail image of this size will be
   * retrieved from this cache.
   *
   * @return the method returns a ListenableFuture&lt;Bitmap&gt;
   */
  public ListenableFuture<Bitmap> createThumbnailAsync(final int width, final int height) {

    // create task to return a Bitmap
    ListenableFutureTask<Bitmap> task = new ListenableFutureTask<>(new Callable<Bitmap>() {
      @Override
      public Bitmap call() throws Exception {

        // check attachment type
        Type type = getType();

        // These checks run inside the task, so their failures surface through the future and not
        // from the call itself.
        if (mFilePath == null) {
          throw new IllegalStateException("Null path to temporary file");
        }

        if (type != Type.IMAGE && type != Type.VIDEO) {
          throw new UnsupportedOperationException(
              "Thumbnail creation can only be done to attachments of type IMAGE or VIDEO");
        }
        Bitmap bitmap;

        // drop the suffix from the file name
        File attachmentFile = new File(mFilePath);
        File directory = attachmentFile.getParentFile();
        String fileName = attachmentFile.getName();
        // writeTempFile always names files "base.extension", so a dot exists. The base stops at
        // the first dot.
        String baseFileName = fileName.substring(0, fileName.indexOf("."));
        String extension = fileName.substring(fileName.indexOf(".") + 1, fileName.length());
        // create file name of the form: [base-name]_[width]x[height].[extension]
        String thumbnailFile =
            String.format("%s_%dx%d.%s", baseFileName, width, height, extension);
        // For example, photo.jpg at 200x150 gives photo_200x150.jpg in the same directory as the
        // data file.
        File thumbnail = new File(directory, thumbnailFile);
        // The file name is keyed by size, so each size is cached separately and an existing file
        // is decoded without being regenerated.
        if (thumbnail.exists()) {
          // get the thumbnail from the file
          bitmap = BitmapFactory.decodeFile(thumbnail.getAbsolutePath());
        } else {
          // create the thumbnail for an image
          if (getType() == Type.IMAGE) {
            // extractThumbnail scales and center-crops the image to exactly width x height.
            bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(mFilePath), width, height);
          } else {
            // use the mini kind for non-square sizes larger than 96x96, otherwise the micro kind
            int kind = MediaStore.Images.Thumbnails.MICRO_KIND;
            // For example, 200x100 gives MINI_KIND, 200x200 gives MICRO_KIND because it is square,
            // and 90x80 gives MICRO_KIND.
            if (width != height && (width > 96 || height > 96)) {
              kind = MediaStore.Images.Thumbnails.MINI_KIND;
            }
            // Only the path and kind are passed here, so the thumbnail's size follows the kind and
            // not width and height.
            bitmap = ThumbnailUtils.createVideoThumbnail(mFilePath, kind);
          }
          // cache the thumbnail so that we do not have to create it again for the same dimensions
          if (bitmap != null && thumbnail.createNewFile()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            // The format follows the thumbnail file's extension, and anything other than png is
            // written as JPEG.
            if (extension.equalsIgnoreCase("png")) {
              compressFormat = Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(compressFormat, 100, baos);
            FileOutputStream fileOS = new FileOutputStream(thumbnail);
            try {
              fileOS.write(baos.toByteArray());
            } finally {
              fileOS.close();
            }
          }
        }
        return bitmap;
      }
    });

    // execute the task and return
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Asynchronously returns a full image as a Bitmap.
   * If the type of the attachment is other than IMAGE then an {@link UnsupportedOperationException} is thrown.
   *
   * @return the method returns a ListenableFuture&lt;Bitmap&gt;
   */
  public ListenableFuture<Bitmap> createFullImageAsync() {
    // These checks run on the caller's thread and throw immediately, unlike createThumbnailAsync,
    // which reports them through its future.
    if (mFilePath == null) {
      throw new IllegalStateException("Null path to temporary file");
    }
    if (getType() != Type.IMAGE) {
      throw new UnsupportedOperationException(
          "Thumbnail creation can only be done to attachments of type IMAGE");
    }
    // create task to return a Bitmap of a full image
    ListenableFutureTask<Bitmap> task = new ListenableFutureTask<>(new Callable<Bitmap>() {

      @Override
      public Bitmap call() throws Exception {
        return BitmapFactory.decodeFile(mFilePath);
      }
    });

    // execute the task and return
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  // Asynchronous initialization of the underlying attachment data
  private ListenableFuture<Void> loadFileAsync() {
    // create a task to fetch the attachment data
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException{
        fetchData();
        return null;
      }
    });

    // This listener runs on success, failure and cancellation alike, so the load is always
    // completed.
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        Throwable updateException = null;
        try {
          task.get();
        } catch (Exception e) {
          updateException = e;
          if (e instanceof ExecutionException) {
            // The cause is unwrapped so that the load error carries fetchData's own failure and
            // not the ExecutionException wrapper.
            updateException = e.getCause();
          }
        }
        mCorePopupAttachment.completeLoad(updateException);
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * The map is static and shared by all instances. A file written for one Attachment is reused by
   * any later PopupAttachment wrapping an equal Attachment. Entries are only ever added.
   */
  private static final Map<Attachment, String> sFilepaths = new HashMap<>();

  // Fetches the data for an attachment's underlying ArcGIS Runtime attachment.
  // This runs on the task started by loadFileAsync().
  private void fetchData() throws IOException {
    // get the data
    if (mAttachment != null) {
      // The data can be marked fetched while no path is recorded, and the check below then fetches
      // and writes it again.
      if (mAttachment.hasFetchedData()) {
        // if the data was already fetched, reuse its file
        mFilePath = sFilepaths.get(mAttachment);
      }

      if (!mAttachment.hasFetchedData() || StringUtils.isEmpty(mFilePath)) {
        // fetch it from the server
        ListenableFuture<InputStream> fetchedData = mAttachment.fetchDataAsync();
        try {
          InputStream is = fetchedData.get();
          try {
            mFilePath = writeTempFile(FileUtils.readBytes(is), getName(),
                FileUtils.getFileExtension(getContentType()));
          } finally {
            is.close();
          }
          sFilepaths.put(mAttachment, mFilePath);
        } catch (Exception e) {
          // failed to fetch or write the data
          throw new IOException(e.getCause());
        }
      }
    }

    // With no wrapped attachment, nothing is fetched and the existing temp file stays in use.
    TaskUtils.complete();
  }

  // Write the byte array to a file in a temp directory.
  private String writeTempFile(byte[] bytes, String fileName, String extension)
      throws IOException {
    FileOutputStream oFile = null;
    String filename = null;
    try {
      String tempDirPath;
      String baseFileName;
      File tempDir;
      Random random;
      int iterationCount = 0;
      boolean createdDir;

      // Attempt to create a temp directory for the attachment file.
      do {
        // Each attempt uses a directory named from the current milliseconds plus a random 0-999,
        // so 123456 and 42 give "12345642". There are at most five attempts.
        tempDirPath = FileUtils.getTempDirectory();
        random = new Random();
        tempDir = new File(tempDirPath,
            Long.toString(System.currentTimeMillis()) + random.nextInt(1000));
        createdDir = tempDir.mkdirs();

        iterationCount += 1;

      } while (!createdDir && iterationCount < 5);

      if (createdDir) {
        // Create the new file in the temp directory.
        baseFileName = new File(fileName).getName();
        // Everything from the first dot on is dropped and the content type's extension is used
        // instead, so "report.v2.pdf" with "pdf" gives "report.pdf".
        if (baseFileName.contains(".")) {
          baseFileName = baseFileName.substring(0, baseFileName.indexOf("."));
        }
        File tempFile = new File(tempDir, String.format("%s.%s", baseFileName, extension));
        File canonicalParent = tempFile.getCanonicalFile().getParentFile();
        // After resolving links and relative parts, the file must sit directly in the new
        // directory, or the method throws before creating anything.
        if (canonicalParent == null || !canonicalParent.equals(tempDir.getCanonicalFile())) {
          throw new IOException("Invalid attachment file name: " + fileName);
        }
        tempFile.createNewFile();
        filename = tempFile.getAbsolutePath();
      }
      // Write new file from byte array.
      oFile = new FileOutputStream(filename);
      oFile.write(bytes);
    } catch (IOException e) {
      throw e;
    } finally {
      // The stream is closed on every path, and a close failure is ignored so it does not replace
      // the write's outcome.
      if (oFile != null) {
        try {
          oFile.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
    return filename;
  }

  // Loadable methods
  @Override
  public LoadStatus getLoadStatus() {
    // All Loadable calls delegate to mLoadableInner, which loads through the request listener set
    // up in the constructor.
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
}
