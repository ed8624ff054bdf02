package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreShapefileInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Represents the metadata associated with a shapefile.
 *
 */
public final class ShapefileInfo {

	private final CoreShapefileInfo mCoreShapefileInfo;
	/**
	 * Built on the first call to getTags and returned as the same list afterwards.
	 */
	private List<String> mTags;
	/**
	 * Null until a thumbnail has been read. It stays null when the shapefile has none, so each
	 * call asks the core again.
	 */
	private byte[] mThumbnail;

	/**
	 * Creates a ShapefileInfo instance from its Core counterpart.
	 *
	 * @param coreShapefileInfo The Core shapefile info instance.
	 * @return An instance of a ShapefileInfo.
	 */
	public static ShapefileInfo createFromInternal(CoreShapefileInfo coreShapefileInfo) {
		// A null core info gives null rather than a wrapper around nothing.
		return coreShapefileInfo != null ? new ShapefileInfo(coreShapefileInfo) : null;
	}

	/**
	 * Creates a ShapefileInfo instance from its Core counterpart.
	 *
	 * @param coreShapefileInfo The Core shapefile info instance.
	 */
	private ShapefileInfo(CoreShapefileInfo coreShapefileInfo) {
		mCoreShapefileInfo = coreShapefileInfo;
	}

	/**
	 * Gets the copyright text for the shapefile.
	 *
	 * @return Text string with the copyright.
	 */
	public String getCopyrightText() {
		return mCoreShapefileInfo.getCopyrightText();
	}

	/**
	 * Gets the shapefile credits.
	 *
	 * @return Text string with the credits.
	 */
	public String getCredits() {
		return mCoreShapefileInfo.getCredits();
	}

	/**
	 * Gets a description of the shapefile.
	 *
	 * @return Text string with the description.
	 */
	public String getDescription() {
		return mCoreShapefileInfo.getDescription();
	}

	/**
	 * Gets the summary for the shapefile.
	 *
	 * @return Text string with the summary.
	 */
	public String getSummary() {
		return mCoreShapefileInfo.getSummary();
	}

	/**
	 * Returns a list containing the tags for the shapefile.
	 *
	 * @return List of tag strings.
	 */
	public List<String> getTags() {
		if (mTags == null) {
			mTags = ListConverter.toList(mCoreShapefileInfo.getTags());
		}

		return mTags;
	}

	/**
	 * Gets the thumbnail of the shapefile.
	 *
	 * @return Byte array for the thumbnail, or null if there is none.
	 */
	public byte[] getThumbnail() {
		if (mThumbnail == null) {
			CoreImage coreImage = mCoreShapefileInfo.getThumbnail();
			if (coreImage != null) {
				// The bytes are taken out before the image is disposed, so the array stays valid
				// after the native image is released.
				mThumbnail = coreImage.getData().getBytes();
				coreImage.dispose();
			}
		}

		return mThumbnail;
	}

	/**
	 * Returns the Core Shapefile info that's being wrapped by this class.
	 *
	 * @return the Core Shapefile info.
	 */
	public CoreShapefileInfo getInternal() {
		return mCoreShapefileInfo;
	}

}
