package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapItemInfo;

import java.util.List;

/**
 * Contains item metadata.
 *
 * The information includes terms of use, title, snippet, tags, thumbnail, and
 * access information.
 */
public final class OfflineMapItemInfo {

  /**
   * Setters write straight through to this core object, so it always holds the current values.
   * Only the tags and thumbnail are also cached on this side.
   */
  private CoreOfflineMapItemInfo mCoreOfflineMapItemInfo;

  private List<String> mTags;
  private byte[] mThumbnailData;

  /**
   * Unlike the result wrappers, this type can be built by callers. This constructor starts from a
   * fresh core item info.
   */
  public OfflineMapItemInfo() {

    this(new CoreOfflineMapItemInfo());
  }

  private OfflineMapItemInfo(CoreOfflineMapItemInfo coreOfflineMapItemInfo) {

    mCoreOfflineMapItemInfo = coreOfflineMapItemInfo;
  }

  /**
   * Returns the access information for the item.
   *
   * @return The access information for the item.
   */
  public String getAccessInformation() {

    return mCoreOfflineMapItemInfo.getAccessInformation();
  }

  /**
   * Sets access information for the item.
   *
   * @param accessInformation The access information for the item.
   */
  public void setAccessInformation(String accessInformation) {

    mCoreOfflineMapItemInfo.setAccessInformation(accessInformation);
  }

  /**
   * Returns the description of the item.
   *
   * @return The description of the item.
   */
  public String getDescription() {

    return mCoreOfflineMapItemInfo.getDescription();
  }

  /**
   * Sets the description for the item.
   *
   * @param description The description for the item.
   */
  public void setDescription(String description) {

    mCoreOfflineMapItemInfo.setDescription(description);
  }

  /**
   * Returns the snippet for the item.
   *
   * @return The snippet for the item.
   */
  public String getSnippet() {

    return mCoreOfflineMapItemInfo.getSnippet();
  }

  /**
   * Sets the snippet for the item.
   *
   * @param snippet The snippet for the item.
   */
  public void setSnippet(String snippet) {

    mCoreOfflineMapItemInfo.setSnippet(snippet);
  }

  /**
   * Returns the tags for the item.
   *
   * @return The tags for the item.
   */
  public List<String> getTags() {

    if (mTags == null) {
      // The tags list is created once over the core vector and cached, so later calls return the
      // same list object.
      mTags = new NativeVectorList<>(mCoreOfflineMapItemInfo.getTags());
    }

    return mTags;
  }

  /**
   * Returns how you can use this item.
   *
   * @return how you can use this item.
   */
  public String getTermsOfUse() {

    return mCoreOfflineMapItemInfo.getTermsOfUse();
  }

  /**
   * Sets how you can use this item.
   *
   * @param termsOfUse the terms of use for the item.
   */
  public void setTermsOfUse(String termsOfUse) {

    mCoreOfflineMapItemInfo.setTermsOfUse(termsOfUse);
  }

  /**
   * Returns the thumbnail image for the item.
   *
   * @return The thumbnail image for the item.
   */
  public byte[] getThumbnailData() {

    // The thumbnail is converted once and cached. When the core item has no thumbnail, the field
    // stays null and the core is asked again on the next call.
    if (mThumbnailData == null) {
      final CoreImage image = mCoreOfflineMapItemInfo.getThumbnail();
      if (image != null) {
        mThumbnailData = ImageConverter.toByteArray(image);
        // Only the byte array is kept, so the temporary core image is disposed once it has been
        // converted.
        image.dispose();
      }
    }

    return mThumbnailData;
  }

  /**
   * Sets the thumbnail image for the item.
   *
   * @param thumbnailData the preview image for the item in a byte array format
   */
  public void setThumbnailData(byte[] thumbnailData) {

    // Null is rejected before any state changes, so a failed call leaves both the cached bytes and
    // the core thumbnail as they were.
    Preconditions.checkNotNull(thumbnailData, "thumbnailData");

    // The caller's array itself is cached, not a copy, so getThumbnailData returns that same
    // array.
    mThumbnailData = thumbnailData;
    mCoreOfflineMapItemInfo.setThumbnail(new CoreImage(thumbnailData));
  }

  /**
   * Returns the title of the item.
   *
   * @return The title of the item.
   */
  public String getTitle() {

    return mCoreOfflineMapItemInfo.getTitle();
  }

  /**
   * Sets the title for the item.
   *
   * @param title the title for the item.
   */
  public void setTitle(String title) {

    mCoreOfflineMapItemInfo.setTitle(title);
  }

  public CoreOfflineMapItemInfo getInternal() { return mCoreOfflineMapItemInfo; }

  /**
   * A null core object gives null instead of a wrapper.
   */
  public static OfflineMapItemInfo createFromInternal(CoreOfflineMapItemInfo coreOfflineMapItemInfo) {

    return (coreOfflineMapItemInfo != null) ? new OfflineMapItemInfo(coreOfflineMapItemInfo) : null;
  }
}
