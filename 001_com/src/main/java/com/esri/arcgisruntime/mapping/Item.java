package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * An Item holds the metadata of a portal or local item.
 */
public abstract class Item implements Loadable {

  /**
   * Stays null after the no-arg constructor until setCoreItem is called. Every accessor below
   * dereferences it, so they fail until then.
   */
  private transient CoreItem mCoreItem;
  /**
   * Lazily built by getTags(). It is protected so subclasses can set or reset the cached list.
   */
  protected transient List<String> mTags;

  /**
   * A subclass using this constructor must call setCoreItem before any accessor is used.
   */
  public Item() {

  }

  /**
   * Constructs a simple item with the Core Item
   *
   * @param coreItem the Core Item
   */
  public Item(CoreItem coreItem) {
    mCoreItem = coreItem;
  }

  protected void setCoreItem(CoreItem coreItem) {
    mCoreItem = coreItem;
  }

  /**
   * Gets the access and use constraints for this item.
   *
   * @return use constraints
   */
  public String getAccessInformation() {
    return mCoreItem.getAccessInformation();
  }

  /**
   * Gets  the created date.
   *
   * @return the created date
   */
  public Calendar getCreated() {
    // toCalendar also closes the native date-time it was given.
    return toCalendar(mCoreItem.getCreated());
  }

  /**
   * Gets the item description.
   *
   * @return the item description
   */
  public String getDescription() {
    return mCoreItem.getDescription();
  }

  /**
   * The extent that spatially describes this item.
   *
   * @return the extent that spatially describes this item
   */
  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreItem.getExtent());
  }

  /**
   * Portal Item id for this Item.
   *
   * @return The id string
   */
  public String getItemId() {
    return mCoreItem.getItemId();
  }

  /**
   * Gets the modified date.
   *
   * @return the modified date
   */
  public Calendar getModified() {
    return toCalendar(mCoreItem.getModified());
  }

  /**
   * Gets the item snippet.
   *
   * @return the item snippet
   */
  public String getSnippet() {
    return mCoreItem.getSnippet();
  }

  /**
   * Gets the spatial reference name for this item.
   *
   * @return the spatial reference name for this item
   */
  public String getSpatialReferenceName() {
    return mCoreItem.getSpatialReferenceName();
  }

  protected abstract InputStream fetchData() throws IOException;

  public abstract ListenableFuture<InputStream> fetchDataAsync();

  /**
   * Gets the item tags.
   *
   * @return the item tags
   */
  public List<String> getTags() {
    // Built once over the core tag vector and then returned as the same instance.
    if (mTags == null) {
      mTags = new NativeVectorList<>(mCoreItem.getTags());
    }
    return mTags;
  }

  /**
   * Gets the item title.
   *
   * @return the item title
   */
  public String getTitle() {
    return mCoreItem.getTitle();
  }

  /**
   * Gets the item's terms of use.
   *
   * @return the item's terms of use
   */
  public String getTermsOfUse() {
    return mCoreItem.getTermsOfUse();
  }

  /**
   * Gets the thumbnail image data associated with an item.
   *
   * @return thumbnail image data associated with an item
   */
  public abstract byte[] getThumbnailData();

  public abstract ListenableFuture<byte[]> fetchThumbnailAsync();

  /**
   * Sets the access and use constraints for this item.
   *
   * @param accessInformation the access and use constraints for this item
   */
  public void setAccessInformation(String accessInformation) {
    mCoreItem.setAccessInformation(accessInformation);
  }

  /**
   * Sets the item description property.
   *
   * @param description the item description
   */
  public void setDescription(String description) {
    mCoreItem.setDescription(description);
  }

  /**
   * Sets the extent properties of item.
   * <p>
   * Note: this will use a WGS84 spatial reference. For full control over the Envelope, please
   * use {@link #setExtent(Envelope)}.
   *
   * @param xMin x-axis value of one corner
   * @param yMin y-axis value of one corner
   * @param xMax x-axis value of the opposite corner
   * @param yMax y-axis value of the opposite corner
   */
  @Deprecated
  public void setExtent(double xMin, double yMin, double xMax, double yMax) {
    // The corners are sorted with min/max, so swapped bounds are accepted. For example, xMin=10
    // and xMax=-5 give a south-west x of -5 and a north-east x of 10. The spatial reference is
    // always WGS84.
    SpatialReference spatialReference = SpatialReferences.getWgs84();
    Point southWest = new Point(Math.min(xMin, xMax), Math.min(yMin, yMax), spatialReference);
    Point northEast = new Point(Math.max(xMin, xMax), Math.max(yMin, yMax), spatialReference);

    Envelope envelope =  new Envelope(southWest, northEast);

    mCoreItem.setExtent(envelope.getInternal());
  }

  /**
   * Sets the extent properties of item.
   *
   * @param extent {@link Envelope} with valid {@link SpatialReference}
   * @throws java.lang.IllegalArgumentException if extent has no spatial reference
   */
  public void setExtent(Envelope extent) {
    Preconditions.checkNotNull(extent, "extent");

    // An envelope without a spatial reference is rejected even though it is non-null.
    if (extent.getSpatialReference() == null) {
      throw new IllegalArgumentException("extent must have a SpatialReference");
    }

    mCoreItem.setExtent(extent.getInternal());
  }

  /**
   * Updates the item snippet.
   *
   * @param snippet the item snippet
   */
  public void setSnippet(String snippet) {
    mCoreItem.setSnippet(snippet);
  }

  /**
   * Updates the item's terms of use.
   *
   * @param termsOfUse the item's terms of use
   */
  public void setTermsOfUse(String termsOfUse) {
    mCoreItem.setTermsOfUse(termsOfUse);
  }

  /**
   * Sets the thumbnail image data associated with an item.
   *
   * @param data the thumbnail image data associated with an item
   */
  public abstract void setThumbnailData(byte[] data);

  /**
   * Updates the item title.
   *
   * @param title the item title
   */
  public void setTitle(String title) {
    // The title must not be null, unlike the other setters, which pass values straight to the core
    // item.
    Preconditions.checkNotNull(title, "title");
    mCoreItem.setTitle(title);
  }

  /**
   * Updates the item metadata specified in the item objects associated with this instance of item.
   *
   * @return a future that completes when the update is done
   */
  public abstract ListenableFuture<Void> updateItemPropertiesAsync();

  public abstract CoreItem getInternal();

  /**
   * Converts first and closes afterwards, because the calendar is built from the native value. A
   * null date-time is passed to the converter and is not closed.
   */
  private Calendar toCalendar(CoreDateTime coreDateTime) {
    Calendar calendar = EnumConverter.toCalendar(coreDateTime);

    if (coreDateTime != null) {
      // release the native date-time once converted
      coreDateTime.close();
    }

    return calendar;
  }
}
