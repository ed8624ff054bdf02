package com.esri.arcgisruntime.mapping.popup;

import android.graphics.Bitmap;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.internal.bridge.FileUtils;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Manages a collection of {@link PopupAttachment PopupAttachment}s
 * for an ArcGISFeature.
 */
public final class PopupAttachmentManager {

  private ArcGISFeature mArcGISFeature;
  /**
   * This is the working list, holding ORIGINAL and ADDED entries in the order they arrived.
   * Deleted entries are removed from it.
   */
  private List<PopupAttachment> mMutableAttachments;
  /**
   * These are only previously existing attachments, which applyChangesAsync deletes from the
   * feature.
   */
  private List<PopupAttachment> mDeletedAttachments;
  /**
   * This flag ensures the feature's attachments are copied into the working list only once.
   */
  private boolean mFetchedAttachments = false;

  /**
   * Constructs a Popup Attachment Manager for the argument ArcGISFeature
   *
   * @param arcGISFeature - the feature for which the manager fetches, adds, and deletes attachments
   *                      and manages a working collection of attachments.
   */
  public PopupAttachmentManager(ArcGISFeature arcGISFeature) {
    mMutableAttachments = new CopyOnWriteArrayList<>();
    mDeletedAttachments = new CopyOnWriteArrayList<>();

    Preconditions.checkNotNull(arcGISFeature, "arcGISFeature");
    mArcGISFeature = arcGISFeature;
  }

  /**
   * Adds an attachment provided as a Bitmap of a specified format
   * to the working list of attachments.
   *
   * @param attachmentName - name of the new attachment
   * @param image - the bitmap of the new attachment
   * @param compressFormat - the format of the attachment
   * @return the newly created PopupAttachment that now appears in the list of attachments
   * @throws IOException if an I/O exception occurred when writing the attachment data.
   */
  public PopupAttachment addAttachment(String attachmentName, Bitmap image, Bitmap.CompressFormat compressFormat) throws IOException {
    Preconditions.checkNotNull(image, "image");

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // The data is encoded at quality 100, which the PNG format ignores.
    image.compress(compressFormat, 100, stream);

    // PNG maps to image/png, WEBP formats to image/webp, and every other format is labelled image/jpeg.
    String contentType = "image/jpeg";
    if (compressFormat == Bitmap.CompressFormat.PNG) {
      contentType = "image/png";
    } else if (compressFormat != null && compressFormat.name().startsWith("WEBP")) {
      contentType = "image/webp";
    }

    // The constructor writes a temp file at once, so an IOException can come from that write.
    PopupAttachment newAttachment =
        new PopupAttachment(stream.toByteArray(), attachmentName, contentType);
    addToMutable(newAttachment);
    return newAttachment;
  }

  /**
   * Adds an attachment provided as an InputStream of a specified format
   * to the working list of attachments.
   *
   * @param attachmentName - name of the new attachment
   * @param contentType - the content type of the attachment, as a MIME content type descriptor.
   * @param attachmentData - the data of the new attachment, as an InputStream.
   * @return the newly created PopupAttachment that now appears in the list of attachments
   * @throws IOException if an I/O exception occurred when accessing the input stream.
   */
  public PopupAttachment addAttachment(String attachmentName, String contentType, InputStream attachmentData)
      throws IOException {
    // The whole stream is read into memory before the temp file is written.
    byte[] bytes = FileUtils.readBytes(attachmentData);

    PopupAttachment newAttachment = new PopupAttachment(bytes, attachmentName, contentType);
    addToMutable(newAttachment);
    return newAttachment;
  }

  // adds the PopupAttachment to the working list of attachments.
  private void addToMutable(PopupAttachment newAttachment) {
    mMutableAttachments.add(newAttachment);
  }

  /**
   * Marks the specified attachment as deleted and removes it from the working list of attachments.
   * An attachment that was added and not yet applied is simply dropped; any other attachment
   * is deleted from the feature when applyChangesAsync() is invoked.
   *
   * @param attachment - the attachment to delete
   */
  public void deleteAttachment(PopupAttachment attachment) {
    // Make sure that attachment is in the working list.
    if (attachment != null && mMutableAttachments.contains(attachment)) {
      // Unless it was added and not yet applied, keep it for
      // deletion from the feature later.
      if (attachment.getEditState() != PopupAttachment.EditState.ADDED) {
        // ADDED attachments have no attachment on the feature yet, so removing them from the list
        // is enough. A null attachment, or one not in the list, is ignored, and a second delete
        // does nothing.
        mDeletedAttachments.add(attachment);
      }
      // Mark it deleted and remove it from the working
      // list of attachments.
      attachment.setEditState(PopupAttachment.EditState.DELETED);
      mMutableAttachments.remove(attachment);
    }
  }

  /**
   * Fetches the attachments of the feature the first time it is called and returns the
   * working list of {@link PopupAttachment PopupAttachment}s.
   *
   * @return the asynchronous work object which upon return contains the list of PopupAttachments
   */
  public ListenableFuture<List<PopupAttachment>> fetchAttachmentsAsync() {
    // create a task to get attachments
    final ListenableFutureTask<List<PopupAttachment>> task = new ListenableFutureTask<>(new Callable<List<PopupAttachment>>() {
      @Override
      public List<PopupAttachment> call() throws Exception {
        // fetch the attachments from the feature only the first time
        if (!mFetchedAttachments) {
          // A failed fetch throws before the flag is set, so the next call tries again.
          ListenableFuture<List<Attachment>> fetchedAttachments = mArcGISFeature.fetchAttachmentsAsync();

          // Fetched attachments go after any that were already added with addAttachment.
          for (Attachment attachment : fetchedAttachments.get()) {
            PopupAttachment PopupAttachment = new PopupAttachment(attachment);
            mMutableAttachments.add(PopupAttachment);
          }
          mFetchedAttachments = true;
        }
        // The live list is returned, unlike getAttachments, so later adds, deletes and reverts
        // show through it.
        return mMutableAttachments;
      }
    });

    // execute the task and return
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Retrieves all the attachments associated with this PopupAttachmentManager.
   *
   * @return a copy of the working list of PopupAttachments
   */
  public List<PopupAttachment> getAttachments() {
    // A copy is returned so callers are unaffected by later changes to the working list.
    return (new CopyOnWriteArrayList<>(mMutableAttachments));
  }

  /**
   * Returns the image, video and document attachments from the working list of
   * {@link PopupAttachment PopupAttachment}s.
   *
   * @return the image, video and document attachments, sorted by name
   */
  public List<PopupAttachment> filterAttachments() {
    List<PopupAttachment> imageAndDocumentFilteredAttachments = new ArrayList<>();

    // Gets attachments in the current attachments list.
    List<PopupAttachment> attachments = new CopyOnWriteArrayList<>(mMutableAttachments);

    // Keep image, video and document type attachments only.
    for (PopupAttachment attachment : attachments) {

      // determine the type of the attachment based on the content type
      String contentType = attachment.getContentType();

      // Image and video types must match exactly and case-sensitively, so types like image/bmp or
      // video/mp4 are left out even though getType reports IMAGE or VIDEO.
      if (contentType.equals("image/jpg") || contentType.equals("image/jpeg") || contentType
          .equals("image/pjpeg") || contentType.equals("image/png") || contentType
          .equals("image/gif") || contentType.equals("image/webp") || contentType.equals("video/quicktime") || attachment
          .getType() == PopupAttachment.Type.DOCUMENT) {
        imageAndDocumentFilteredAttachments.add(attachment);
      }
    }

    // Sort the list of PopupAttachments by name in ascending order.
    Collections.sort(imageAndDocumentFilteredAttachments, new Comparator<PopupAttachment>() {
      @Override
      public int compare(PopupAttachment attachment1, PopupAttachment attachment2) {
        // String.compareTo is case-sensitive, so "Z" sorts before "a". A null name throws.
        return attachment1.getName().compareTo(attachment2.getName());
      }
    });
    return imageAndDocumentFilteredAttachments;
  }

  /**
   * Applies the attachments added and deleted in the working list to the feature.
   *
   * @return the asynchronous work object which upon completion will have updated the feature with all attachments
   *     added/deleted in the working list.
   */
  public ListenableFuture<Void> applyChangesAsync() {
    // create a task to apply changes
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Processing continues past failures so every change is attempted, and only the last
        // exception is kept and thrown at the end.
        Exception exception = null;

        // Look through the working list of attachments for ones that
        //    have been added in this session.

        for (PopupAttachment attachment : mMutableAttachments) {
          switch (attachment.getEditState()) {
            case ADDED:
              // If the attachment has been added to the list, read its data from the temp file
              // and add it to the ArcGISFeature. If successful, the PopupAttachment takes
              // the returned attachment.
              byte[] addedAttachment = null;
              try {
                // The data is reread from the temp file written when the attachment was added.
                addedAttachment = FileUtils.readBytes(new File(attachment.getFilePath()));
              } catch (IOException e) {
                exception = e;
              }
              if (addedAttachment != null) {
                ListenableFuture<Attachment> addedAttachmentTask = mArcGISFeature
                    .addAttachmentAsync(addedAttachment, attachment.getContentType(),
                        attachment.getName());
                // wait for completion
                try {
                  // This blocks until the add finishes. From then on the PopupAttachment takes its
                  // name, type and size from the feature's attachment.
                  attachment.setAttachment(addedAttachmentTask.get());
                  // Then this PopupAttachment moves from ADDED to the ORIGINAL state.
                  attachment.setEditState(PopupAttachment.EditState.ORIGINAL);

                } catch (ExecutionException e) {
                  exception = e;
                }
              }
              break;
            case ORIGINAL:
              break;
            default:
              // deleted attachments are handled below
              break;
          }
        }

        // The underlying Attachments of the PopupAttachments marked for deletion.
        List<Attachment> deletedAttachments = new ArrayList<>();

        // Take the real attachment out of each PopupAttachment marked for deletion.

        final List<PopupAttachment> queuedDeletions = new ArrayList<>(mDeletedAttachments);
        for (PopupAttachment attachment : queuedDeletions) {
          // Only non-ADDED attachments are queued, and each of them wraps a feature attachment.
          Attachment deletedAttachment = attachment.getAttachment();
          deletedAttachments.add(deletedAttachment);
        }

        // If there are attachments to delete for this feature then do so.
        if (!deletedAttachments.isEmpty()) {
          // All deletions go in one call, and that call is skipped when nothing is queued.
          ListenableFuture<Void> deletedAttachmentTask = mArcGISFeature
              .deleteAttachmentsAsync(deletedAttachments);

          // wait for completion
          try {
            deletedAttachmentTask.get();
            mDeletedAttachments.removeAll(queuedDeletions);
          } catch (ExecutionException e) {
            exception = e;
          }
        }
        // When both adding and deleting fail, the delete error is the one thrown.
        if (exception != null) {
          throw exception;
        }
        return null;
      }
    });

    // execute the task and return
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * Reverses the changes made by client actions - deletions and additions of attachments. Added attachments
   * are dropped from the working list and deleted attachments are restored to the ORIGINAL state.
   */
  public void revertChanges() {
    // Revert additions by taking the original list and keeping only attachments in the ORIGINAL state.
    List<PopupAttachment> emptyOfAddedAttachments = new CopyOnWriteArrayList<>(mMutableAttachments);
    // The list is rebuilt in place, so the list returned by fetchAttachmentsAsync sees the revert.
    mMutableAttachments.clear();

    for (PopupAttachment attachment : emptyOfAddedAttachments) {
      // ADDED entries are dropped, while attachments already applied are ORIGINAL and survive the
      // revert.
      if (attachment.getEditState() == PopupAttachment.EditState.ORIGINAL) {
        mMutableAttachments.add(attachment);
      }
    }

    // Undo deletions by restoring all attachments from the DELETED state to the ORIGINAL state.
    List<PopupAttachment> deletedAttachments = new CopyOnWriteArrayList<>(mDeletedAttachments);
    mDeletedAttachments.clear();

    for (PopupAttachment attachment : deletedAttachments) {
      attachment.setEditState(PopupAttachment.EditState.ORIGINAL);
      // Restored attachments are appended at the end, so their earlier position is not kept.
      mMutableAttachments.add(attachment);
    }
  }
}
