package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipart;

/**
 * A Multipart is a composite geometry containing a collection of parts. Each part is composed of an ordered set of Segments.
 *
 * @see Polygon
 * @see Polyline
 * @see Geometry
 */
public class Multipart extends Geometry {

  private ImmutablePartCollection mParts;

  protected final CoreMultipart mCoreMultipart;

  protected Multipart(CoreMultipart coreMultipart) {
    mCoreGeometry = coreMultipart;
    mCoreMultipart = coreMultipart;
  }

  /**
   * Each else branch assigns null because a final field must be set on every path. When builder or
   * its geometry is null, mCoreGeometry is left unset as well.
   */
  protected Multipart(MultipartBuilder builder) {
    if (builder != null) {
      Geometry geometry = builder.toGeometry();
      if (geometry != null) {
        mCoreGeometry = geometry.getInternal();
        mCoreMultipart = (CoreMultipart) mCoreGeometry;
      } else {
        mCoreMultipart = null;
      }
    } else {
      mCoreMultipart = null;
    }
  }

  /**
   * Gets the collection of parts of the multipart.
   *
   * @return the collection of parts
   */
  public ImmutablePartCollection getParts() {
    // Built on the first call and returned on later ones.
    if (mParts == null) {
      mParts = new ImmutablePartCollection(mCoreMultipart.getParts());
    }

    return mParts;
  }

  @Override
  public CoreMultipart getInternal() {
    return (CoreMultipart) super.getInternal();
  }
}
