package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreShapefileInfo;

import java.util.List;

/**
 * Information about a shapefile.
 */
public final class ShapefileInfo {

  private final CoreShapefileInfo mCoreShapefileInfo;
  private List<String> mTags;
  private byte[] mThumbnail;

  /**
   * Null gives null. Each call makes a new wrapper with its own caches over the same core info.
   */
  public static ShapefileInfo createFromInternal(CoreShapefileInfo coreInstance) {
    if (coreInstance != null) {
      return new ShapefileInfo(coreInstance);
    }

    return null;
  }

  private ShapefileInfo(CoreShapefileInfo coreInstance) {
    mCoreShapefileInfo = coreInstance;
  }

  /**
   * Gets the copyright text.
   * @return the copyright text.
   */
  public String getCopyrightText() {
    return mCoreShapefileInfo.getCopyrightText();
  }

  /**
   * Gets the credits.
   * @return the credits.
   */
  public String getCredits() {
    return mCoreShapefileInfo.getCredits();
  }

  /**
   * Gets the description.
   * @return the description.
   */
  public String getDescription() {
    return mCoreShapefileInfo.getDescription();
  }

  /**
   * Gets the summary.
   * @return the summary.
   */
  public String getSummary() {
    return mCoreShapefileInfo.getSummary();
  }

  /**
   * Gets the tags.
   * @return the tags.
   */
  public List<String> getTags() {
    if (mTags == null) {
      // The tag list is wrapped once; later calls return the same List.
      mTags = CoreArrayList.wrap(mCoreShapefileInfo.getTags());
    }
    return mTags;
  }

  /**
   * Gets the thumbnail.
   * @return the thumbnail.
   */
  public byte[] getThumbnail() {
    if (mThumbnail == null) {
      // The bytes are taken from the encoded buffer before the core image is disposed, and the
      // image is not used afterwards. A null image leaves mThumbnail null, so the next call asks
      // the core again. Later calls return the same array instance.
      CoreImage coreImage = mCoreShapefileInfo.getThumbnail();
      if (coreImage != null) {
        mThumbnail = coreImage.getEncodedBuffer().getByteArray();
        coreImage.dispose();
      }
    }
    return mThumbnail;
  }

  public CoreShapefileInfo getInternal() {
    return mCoreShapefileInfo;
  }
}
