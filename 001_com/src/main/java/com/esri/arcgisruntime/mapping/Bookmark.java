package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreBookmark;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;

/**
 * Represents a bookmark having Viewpoint and name information.
 * <pre>{@code
 *  Bookmark bookmark = new Bookmark("Name", new Viewpoint(0, 0, Double.NaN));
 *  String name = bookmark.getName();
 *  Viewpoint viewpoint = bookmark.getViewpoint();
 * }</pre>
 *
 * @see Viewpoint
 */

public final class Bookmark {

  /**
   * Null in, null out.
   */
  public static Bookmark createFromInternal(CoreBookmark coreBookmark) {
    if (coreBookmark != null) {
      return new Bookmark(coreBookmark);
    }
    return null;
  }

  private static final String EXCEPTION_MSG_VIEWPOINT_NULL_ARG = "viewpoint argument must not be null";
  private final CoreBookmark mCoreBookmark;
  /**
   * Cached wrapper for the core viewpoint. setViewpoint keeps it in step with the core.
   */
  private Viewpoint mViewpoint;

  /**
   * Constructs an empty bookmark object.
   *
   * @see #setName(String)
   * @see #setViewpoint(Viewpoint)
   **/
  public Bookmark() {
    this(new CoreBookmark());
  }

  /**
   * Constructor to create a bookmark object with given name and Viewpoint.
   *
   * @param name      of bookmark
   * @param viewpoint of bookmark
   * @throws java.lang.IllegalArgumentException if viewpoint is null
   */
  public Bookmark(String name, Viewpoint viewpoint) {
    // The viewpoint is checked in a static helper before this(...) runs. A null viewpoint throws
    // before any core bookmark is created. setViewpoint, by contrast, accepts null.
    this(new CoreBookmark(name, toCoreViewpoint(viewpoint)));
    mViewpoint = viewpoint;
  }

  private static CoreViewpoint toCoreViewpoint(Viewpoint viewpoint) {
    if (viewpoint == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_VIEWPOINT_NULL_ARG);
    }
    return viewpoint.getInternal();
  }

  /**
   * Gets Viewpoint of bookmark.
   *
   * @return viewpoint
   */
  public Viewpoint getViewpoint() {
    // Built from the core on first call. If the conversion gives null, it is attempted again on
    // the next call.
    if (mViewpoint == null) {
      mViewpoint = EnumConverter.toViewpoint(mCoreBookmark.getViewpoint());
    }

    return mViewpoint;
  }

  /**
   * Sets Viewpoint of bookmark.
   *
   * @param viewpoint of bookmark
   */
  public void setViewpoint(Viewpoint viewpoint) {
    mViewpoint = viewpoint;
    // Null clears the core viewpoint as well as the cached one.
    mCoreBookmark.setViewpoint(viewpoint != null ? viewpoint.getInternal() : null);
  }

  /**
   * Gets name of bookmark.
   *
   * @return name of bookmark
   */
  public String getName() {
    return mCoreBookmark.getName();
  }

  /**
   * Sets name of bookmark.
   *
   * @param name bookmark name
   */
  public void setName(String name) {
    mCoreBookmark.setName(name);
  }

  /**
   * Gets copy of bookmark
   * @return {@link Bookmark}
   */
  public Bookmark copy(){
    // The cached viewpoint is not carried into the copy. The copy resolves it from its own core
    // bookmark.
    return new Bookmark(mCoreBookmark.copy());
  }
  public CoreBookmark getInternal() {
    return mCoreBookmark;
  }

  private Bookmark(CoreBookmark coreBookmark) {
    mCoreBookmark = coreBookmark;
  }
}
