package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * This class represents the metadata of an object.
 */
public abstract class Item implements Loadable {
    /**
     * Item id, title, tags and type keywords are cached on first read. All other getters go to the
     * native item on every call.
     */
    private List<String> mTypeKeywords;
    /**
     * Transient, so Java serialization skips it. It is protected so subclasses can set the cached
     * tag list.
     */
    protected transient List<String> mTags;
    /**
     * Stays null after the default constructor until setCoreItem is called. Before that, every
     * getter and setter that touches it throws NullPointerException.
     */
    private transient CoreItem mCoreItem;
    private String mItemId;
    private String mTitle;

    /**
     * Default constructor.
     */
    public Item() {
    }

    /**
     * Constructs an Item from a coreItem.
     *
     * @param coreItem  the coreItem object
     */
    public Item(CoreItem coreItem){
        mCoreItem = coreItem;
    }

    /**
     * Sets the coreItem.
     *
     * @param coreItem the coreItem
     */
    protected void setCoreItem(CoreItem coreItem){
        mCoreItem = coreItem;
    }

    /**
     * Gets the access information provided as a user-defined string.
     *
     * @return The access information.
     *
     */
    public String getAccessInformation() {
        return mCoreItem.getAccessInformation();
    }

    /**
     * Gets the date the item was created.
     *
     * @return The date the item was created.
     *
     */
    public Calendar getCreated() {
        return createCalendarFromCoreDateTime(mCoreItem.getCreated());
    }

    /**
     * Gets The descriptive text for the item provided as a user-defined string.
     *
     * @return Descriptive text for the item.
     *
     */
    public String getDescription() {
        return mCoreItem.getDescription();
    }

    /**
     * Gets the extent, as an Envelope, of the item.
     *
     * @return The extent, as an Envelope.
     *
     */
    public Envelope getExtent() {
        return Envelope.createFromInternal(mCoreItem.getExtent());
    }

    /**
     * Gets the id of the item.
     *
     * @return The item's portal item id.
     *
     */
    public String getItemId() {
        // A null id from the native item is not cached, so it is read again on the next call.
        if(mItemId == null){
            mItemId = mCoreItem.getItemId();
        }
        return mItemId;
    }

    /**
     * Sets the id of the item.
     *
     * @param id The new id for the item.
     *
     */
    protected void setItemId(String id) {
        // Both the cache and the native item are updated, so getItemId stays consistent with the
        // native value.
        mItemId = id;
        mCoreItem.setItemId(id);
    }

    /**
     * Gets the date the item was last modified.
     *
     * @return The date the item was last modified.
     *
     */
    public Calendar getModified() {
        return createCalendarFromCoreDateTime(mCoreItem.getModified());
    }

    /**
     * Gets the item's name.
     *
     * @return The item's name.
     *
     */
    public String getName() {
        return mCoreItem.getName();
    }

    /**
     * Gets the short, user-defined snippet describing the item.
     *
     * @return The short, user-defined snippet describing the item.
     *
     */
    public String getSnippet() {
        return mCoreItem.getSnippet();
    }

    /**
     * Gets the spatial reference name of the item.
     *
     * @return The spatial reference name of the item.
     *
     */
    public String getSpatialReferenceName() {
        return mCoreItem.getSpatialReferenceName();
    }

    /**
     * Gets the list of user-defined tags describing the item.
     *
     * @return The list of user-defined tags describing the item.
     *
     */
    public List<String> getTags() {
        // Created once over the native tag vector and then reused, rather than rebuilt on each
        // call.
        if(mTags == null){
            mTags = new NativeVectorList<>(mCoreItem.getTags());
        }
        return mTags;
    }

    /**
     * Gets the terms of use for the item.
     *
     * @return the terms of use for the item.
     *
     */
    public String getTermsOfUse() {
        return mCoreItem.getTermsOfUse();
    }

    /**
     * Gets the thumbnail of the item as a byte array.
     *
     * @return The thumbnail of the item as a byte array.
     *
     */
    public abstract byte[] getThumbnailData();

    /**
     * Gets the title of the item.
     *
     * @return The title of the item.
     *
     */
    public String getTitle() {
        if(mTitle == null){
            mTitle = mCoreItem.getTitle();
        }
        return mTitle;
    }

    /**
     * Gets the list of key type names that indicate additional resources that are associated with the item type.
     *
     * @return The list of key type names that indicate additional resources that are associated with the item
     * type.
     *
     */
    public List<String> getTypeKeywords() {
        if(mTypeKeywords == null){
            mTypeKeywords = new NativeVectorList<>(mCoreItem.getTypeKeywords());
        }
        return mTypeKeywords;
    }

    /**
     * Sets the access information provided as a user-defined string.
     *
     * @param accessInformation The access information to set.
     *
     */
    public void setAccessInformation(String accessInformation) {
        mCoreItem.setAccessInformation(accessInformation);
    }

    /**
     * Sets the descriptive text for the item provided as a user-defined string.
     *
     * @param description The description to set.
     *
     */
    public void setDescription(String description) {
        mCoreItem.setDescription(description);
    }

    /**
     * Sets the extent for the item as an Envelope.
     *
     * @param extent The extent to set.
     * @throws IllegalArgumentException If extent is null or has no SpatialReference.
     *
     */
    public void setExtent(Envelope extent) {
        // Both a null extent and one without a spatial reference are rejected before the native
        // item is touched.
        Preconditions.checkNotNull(extent, "extent");
        if (extent.getSpatialReference() == null) {
            throw new IllegalArgumentException("extent must have a SpatialReference");
        }
        mCoreItem.setExtent(extent.getInternal());
    }

    /**
     * Sets a short, user-defined snippet describing the item.
     *
     * @param snippet The short, user-defined snippet describing the item.
     *
     */
    public void setSnippet(String snippet) {
        mCoreItem.setSnippet(snippet);
    }

    /**
     * Sets the terms of use for the item.
     *
     * @param termsOfUse The terms of use for the item to set.
     *
     */
    public void setTermsOfUse(String termsOfUse) {
        mCoreItem.setTermsOfUse(termsOfUse);
    }

    /**
     * Sets the thumbnail of the item from a byte array.
     *
     * @param thumbnailData The thumbnail of the item, provided as a byte array.
     *
     */
    public abstract void setThumbnailData(byte[] thumbnailData);

    /**
     * Sets the title of the item.
     *
     * @param title The title of the item.
     * @throws IllegalArgumentException If provided title is null or empty.
     *
     */
    public void setTitle(String title) {
        // Null or empty is rejected. The cached title is updated together with the native one, so
        // getTitle never returns a stale value.
        Preconditions.checkNotEmpty(title, "title");
        mTitle = title;
        mCoreItem.setTitle(title);
    }

    /**
     * Blocking fetch for subclasses to implement. The public entry point is fetchDataAsync.
     */
    protected abstract InputStream fetchData() throws IOException;

    /**
     * Fetches the data of the item as an InputStream.
     *
     * @return The data of the item.
     */
    public abstract ListenableFuture<InputStream> fetchDataAsync();

    /**
     * Gets the thumbnail of the item as a byte array.
     *
     * @return The thumbnail of the item.
     *
     */
    public abstract ListenableFuture<byte[]> fetchThumbnailAsync();

    /**
     * Update Portal Item.
     *
     * @return a ListenableFuture to monitor the update operation's progress and handle the result when complete.
     *
     */
    public abstract ListenableFuture<Void> updateItemPropertiesAsync();

    /**
     * The native date is read before it is disposed, so the conversion must come first. Null input
     * skips the dispose.
     */
    private Calendar createCalendarFromCoreDateTime(CoreDateTime coreDateTime) {
        Calendar ret = CoreTypeConverterUtil.convertToPublic(coreDateTime);
        if (coreDateTime != null) {
            coreDateTime.dispose();
        }
        return ret;
    }

    public abstract CoreItem getInternal();
}
