package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipart;

/**
 * Base class for <code>Polyline</code> and <code>Polygon</code>.
 *
 */
public abstract class Multipart extends Geometry {
	
	protected final CoreMultipart mCoreMultipart;
	
	private ImmutablePartCollection mParts;
	
	protected Multipart(CoreMultipart coreMultipart) {
		mCoreGeometry = coreMultipart;
		mCoreMultipart = coreMultipart;
	}
	
	/**
	 * With a null builder, or a builder that yields no geometry, mCoreMultipart is null and
	 * mCoreGeometry is not assigned here.
	 */
	protected Multipart(MultipartBuilder builder) {
		if (builder != null) {
			Geometry g = builder.toGeometry();
			if (g != null) {
				mCoreGeometry = g.getInternal();
				mCoreMultipart = (CoreMultipart)mCoreGeometry;
				return;
			}
		}
		mCoreMultipart = null;
	}

	/**
	 * Gets the parts in the multipart.
	 * 
	 * @return the ImmutablePartCollection of the parts
	 */
    public ImmutablePartCollection getParts() {
		// Built on first call; later calls return the same collection.
		if (mParts == null) mParts = new ImmutablePartCollection(mCoreMultipart.getParts());
		return mParts;
    }
    
	@Override
	public CoreMultipart getInternal() {
		// mCoreGeometry holds the same CoreMultipart as mCoreMultipart, so the cast holds.
		return (CoreMultipart)super.getInternal(); // return same as mCoreMultipart
	}
}
