package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorList;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

public abstract class Item implements Loadable {

  /**
   * Stays null when the no-argument constructor is used, until setCoreItem runs. Every getter and
   * setter that reads it throws NullPointerException before then.
   */
  private transient CoreItem mCoreItem;
  protected transient byte[] mThumbnailData;
  protected transient List<String> mTags;

  public Item() {
  }

  public Item(CoreItem coreItem) {
    mCoreItem = coreItem;
  }

  /**
   * Sets the internal CoreItem representation.
   * 
   * @param coreItem the internal item
   */
  protected void setCoreItem(CoreItem coreItem) {
    mCoreItem = coreItem;
  }

  public String getAccessInformation() {
    return mCoreItem.getAccessInformation();
  }

  public Calendar getCreated() {
    return toCalendar(mCoreItem.getCreated());
  }

  public String getDescription() {
    return mCoreItem.getDescription();
  }

  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreItem.getExtent());
  }

  public abstract CoreItem getInternal();

  public String getItemId() {
    return mCoreItem.getItemId();
  }

  public Calendar getModified() {
    return toCalendar(mCoreItem.getModified());
  }

  public String getSnippet() {
    return mCoreItem.getSnippet();
  }

  public String getSpatialReferenceName() {
    return mCoreItem.getSpatialReferenceName();
  }

  /**
   * The wrapper is built on the first call and the same instance is returned afterwards.
   */
  public List<String> getTags() {
    if (mTags == null) {
      mTags = new VectorList<>(mCoreItem.getTags());
    }
    return mTags;
  }

  /**
   * Returns only what setThumbnailData stored. Thumbnails fetched through fetchThumbnailAsync are
   * not put here.
   */
  public byte[] getThumbnailData() {
    return mThumbnailData;
  }

  public String getTitle() {
    return mCoreItem.getTitle();
  }

  public void setAccessInformation(String accessInformation) {
    mCoreItem.setAccessInformation(accessInformation);
  }

  public void setDescription(String description) {
    mCoreItem.setDescription(description);
  }

  /**
   * Sets the extent of the item from two corners given in WGS84 coordinates.
   *
   * @param xmin x-coordinate (in WGS84 degrees) of the first corner.
   * @param ymin y-coordinate (in WGS84 degrees) of the first corner.
   * @param xmax x-coordinate (in WGS84 degrees) of the second corner.
   * @param ymax y-coordinate (in WGS84 degrees) of the second corner.
   */
  @Deprecated
  public void setExtent(double xmin, double ymin, double xmax, double ymax) {
    SpatialReference spatialReference = SpatialReferences.getWgs84();
    // Corners are ordered with min/max, so they may be passed in either order. Example: (10, 50,
    // -5, 40) gives min (-5, 40) and max (10, 50).
    Point minPoint = new Point(Math.min(xmin, xmax), Math.min(ymin, ymax), spatialReference);
    Point maxPoint = new Point(Math.max(xmin, xmax), Math.max(ymin, ymax), spatialReference);
    mCoreItem.setExtent(new Envelope(minPoint, maxPoint).getInternal());
  }

  /**
   * Sets the extent of the item.
   *
   * @param extent
   *          a new extent
   * @throws IllegalArgumentException
   *           if {@code extent} has a null SpatialReference
   */
  public void setExtent(Envelope extent) {
    Preconditions.checkNotNull(extent, "extent");

    // An envelope without a spatial reference is rejected before the core item is touched.
    if (extent.getSpatialReference() == null) {
      throw new IllegalArgumentException("extent must have a SpatialReference");
    }

    mCoreItem.setExtent(extent.getInternal());
  }

  public void setSnippet(String snippet) {
    mCoreItem.setSnippet(snippet);
  }

  public void setThumbnailData(byte[] thumbnailData) {
    this.mThumbnailData = thumbnailData;
  }

  public void setTitle(String title) {
    Preconditions.checkNotEmpty(title, "title");
    mCoreItem.setTitle(title);
  }

  public abstract ListenableFuture<byte[]> fetchThumbnailAsync();

  protected abstract InputStream fetchData() throws IOException;

  public abstract ListenableFuture<InputStream> fetchDataAsync();

  /**
   * The native date is released once it has been converted. A null date goes to the factory and
   * nothing is released.
   */
  private Calendar toCalendar(CoreDateTime coreDateTime) {
    Calendar calendar = EnumConverter.toCalendar(coreDateTime);
    if (coreDateTime != null) {
      coreDateTime.release();
    }
    return calendar;
  }

}
