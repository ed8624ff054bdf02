package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreAttachment;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Represents an attachment on an ArcGISFeature.
 */
public final class Attachment {

  /**
   * Creates an Attachment wrapping the given internal object.
   *
   * @param coreAttachment internal Attachment object
   * @return the new Attachment, or null if coreAttachment is null
   */
  public static Attachment createFromInternal(CoreAttachment coreAttachment) {
    // Null in, null out, so an absent core attachment maps to no wrapper.
    return (coreAttachment != null) ? new Attachment(coreAttachment) : null;
  }

  private final CoreAttachment mCoreAttachment;

  /**
   * Private: instances come only from createFromInternal.
   */
  private Attachment(CoreAttachment attachment) {
    this.mCoreAttachment = attachment;
  }

  /**
   * Gets a flag indicating whether data has been fetched for this instance of Attachment or not.
   * 
   * @return whether data has been fetched for this instance or not
   */
  public boolean hasFetchedData() {
    return mCoreAttachment.hasFetchedData();
  }

  /**
   * Gets the id of the instance of Attachment.
   * 
   * @return the id of the instance of Attachment.
   */
  public long getId() {
    return mCoreAttachment.getId();
  }

  /**
   * Gets the MIME type of the data of this instance of Attachment.
   * 
   * @return the MIME type of the data of this instance
   */
  public String getContentType() {

    return mCoreAttachment.getContentType();
  }

  /**
   * Gets the name of this instance of Attachment.
   * 
   * @return the name of this instance of Attachment.
   */
  public String getName() {
    return mCoreAttachment.getName();
  }

  /**
   * Gets the size of the data(in bytes) of this instance of Attachment.
   * 
   * @return the data size of this instance of Attachment.
   */
  public long getSize() {
    return mCoreAttachment.getSize();
  }

  /**
   * Fetches the data of this instance of Attachment.
   * 
   * @return ListenableFuture which can be used to monitor the returning data stream
   */
  public ListenableFuture<InputStream> fetchDataAsync() {

    // Every call starts a new fetch and nothing is stored on this object. hasFetchedData reads the
    // core's state, not a local flag.
    return new CoreTaskFuture<InputStream>(this.mCoreAttachment.fetchData()) {

      // The data is wrapped in a ByteArrayInputStream, so it is all held in memory. Reading it
      // needs no further I/O, and closing it has no effect.
      @Override
      protected InputStream convertResult(CoreElement coreElement) {

        // return a stream with attachment data
        return new ByteArrayInputStream(coreElement.asBuffer());
      }
    };
  }

  /**
   * gets internal core attachment object.
   *
   * @return internal core attachment object.
   */
  public CoreAttachment getInternal() {
    return mCoreAttachment;
  }

}
