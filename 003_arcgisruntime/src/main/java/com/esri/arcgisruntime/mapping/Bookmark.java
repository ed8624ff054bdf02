package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreBookmark;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;

/**
 * A Bookmark is a named {@link Viewpoint}.
 *
 * <p>Bookmarks can be kept in an {@link com.esri.arcgisruntime.mapping.ArcGISMap}
 * or {@link com.esri.arcgisruntime.mapping.ArcGISScene}.</p>
 */
public final class Bookmark {

  private static final String EXCEPTION_MSG_VIEWPOINT_NULL_ARG = "viewpoint argument must not be null";

  private final CoreBookmark mCoreBookmark;

  private Viewpoint mViewpoint;

  /**
   * The viewpoint wrapper is not built here; getViewpoint builds it from the core bookmark on
   * first use.
   */
  private Bookmark(CoreBookmark coreBookmark) {
    mCoreBookmark = coreBookmark;
  }

  public Bookmark() {
    this(new CoreBookmark());
  }

  /**
   * Constructs a Bookmark with a given name and {@link Viewpoint}.
   *
   * @param name     the name for the bookmark
   * @param viewpoint the {@link Viewpoint} to be bookmarked.
   *
   * @exception java.lang.IllegalArgumentException if viewpoint argument is null
   *
   * @see Viewpoint
   */
  public Bookmark(String name, Viewpoint viewpoint) {
    // The null check runs inside the argument to this(), because no statement may come before a
    // this() call. So a null viewpoint throws before any core bookmark is created.
    this(new CoreBookmark(name, getCoreViewpoint(viewpoint)));

    // The caller's Viewpoint is cached, so getViewpoint returns that same instance.
    mViewpoint = viewpoint;
  }

  private static CoreViewpoint getCoreViewpoint(Viewpoint viewpoint) {
    if (viewpoint == null) {
      throw new IllegalArgumentException(EXCEPTION_MSG_VIEWPOINT_NULL_ARG);
    }
    return viewpoint.getInternal();
  }

  /**
   * The {@link Viewpoint} associated with this Bookmark.
   *
   * @return the viewpoint of bookmark.
   *
   * @see Viewpoint
   */
  public Viewpoint getViewpoint() {
    if (mViewpoint == null) {
      mViewpoint = EnumConverter.toViewpoint(mCoreBookmark.getViewpoint());
    }
    return mViewpoint;
  }

  /**
   * Sets the viewpoint for the Bookmark.
   *
   * @param viewpoint A {@link Viewpoint}.
   */
  public void setViewpoint(Viewpoint viewpoint) {
    mViewpoint = viewpoint;
    // Null is accepted and clears the core bookmark's viewpoint. The next getViewpoint then reads
    // it from the core again.
    mCoreBookmark.setViewpoint(viewpoint != null ? viewpoint.getInternal() : null);
  }

  /**
   * The name of the bookmark.
   *
   * @return the name of the bookmark.
   */
  public String getName() {
    return mCoreBookmark.getName();
  }

  /**
   * Sets the name of the bookmark.
   *
   * @param name the name of the bookmark.
   */
  public void setName(String name) {
    mCoreBookmark.setName(name);
  }

  /**
   * Creates a Bookmark object by copying an existing one.
   *
   * @return {@link Bookmark} the copied bookmark.
   */
  public Bookmark copy() {
    // The copy starts with no cached viewpoint and reads it from the copied core bookmark when
    // first asked.
    return new Bookmark(mCoreBookmark.copy());
  }

  /**
   * Returns the wrapped {@link CoreBookmark}.
   */
  public CoreBookmark getInternal() {
    return mCoreBookmark;
  }

  /**
   * Wraps {@link CoreBookmark}.
   */
  public static Bookmark createFromInternal(CoreBookmark coreBookmark) {
    return (coreBookmark != null) ? new Bookmark(coreBookmark) : null;
  }
}
