/*
 * Wraps a core editor tracking info and exposes six boolean flags, each read from the core object
 * on every call with no caching. Two flags turn editor tracking and ownership-based access control
 * on or off. The other four allow other users or anonymous users to update or delete.
 * createFromInternal is the only way in and yields null for a null core object.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreEditorTrackingInfo;

/**
 * Whether a feature service tracks editors, and which edits it allows to others and to anonymous
 * users.
 */
public final class EditorTrackingInfo {

  private final CoreEditorTrackingInfo mCoreEditorTrackingInfo;

  private EditorTrackingInfo(CoreEditorTrackingInfo coreEditorTrackingInfo) {
    mCoreEditorTrackingInfo = coreEditorTrackingInfo;
  }

  public static EditorTrackingInfo createFromInternal(CoreEditorTrackingInfo coreEditorTrackingInfo) {
    return coreEditorTrackingInfo != null ? new EditorTrackingInfo(coreEditorTrackingInfo) : null;
  }

  public boolean isAllowAnonymousToDelete() {
    return mCoreEditorTrackingInfo.isAllowAnonymousToDelete();
  }

  public boolean isAllowAnonymousToUpdate() {
    return mCoreEditorTrackingInfo.isAllowAnonymousToUpdate();
  }

  public boolean isAllowOthersToDelete() {
    return mCoreEditorTrackingInfo.isAllowOthersToDelete();
  }

  public boolean isAllowOthersToUpdate() {
    return mCoreEditorTrackingInfo.isAllowOthersToUpdate();
  }

  public boolean isEditorTrackingEnabled() {
    return mCoreEditorTrackingInfo.isEditorTrackingEnabled();
  }

  public boolean isOwnershipBasedAccessControlEnabled() {
    return mCoreEditorTrackingInfo.isOwnershipBasedAccessControlEnabled();
  }

  /**
   * Returns the same core object the wrapper was built from, for code that works with the core
   * layer directly.
   */
  public CoreEditorTrackingInfo getInternal() {
    return mCoreEditorTrackingInfo;
  }
}
