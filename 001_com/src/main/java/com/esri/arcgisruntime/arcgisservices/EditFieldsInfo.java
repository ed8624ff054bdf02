/*
 * Wraps a core edit fields info, and each getter returns a field name the core object reports, not
 * a date or a user. Instances come only from createFromInternal, which turns a null core object
 * into null.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreEditFieldsInfo;

/**
 * The names of the fields in which a feature service records who created and edited a feature,
 * and when.
 */
public final class EditFieldsInfo {

  private final CoreEditFieldsInfo mCoreEditFieldsInfo;

  private EditFieldsInfo(CoreEditFieldsInfo coreEditFieldsInfo) {
    mCoreEditFieldsInfo = coreEditFieldsInfo;
  }

  public static EditFieldsInfo createFromInternal(CoreEditFieldsInfo coreEditFieldsInfo) {
    return coreEditFieldsInfo != null ? new EditFieldsInfo(coreEditFieldsInfo) : null;
  }

  /**
   * The core getCreationDate call returns the name of the creation date field, not a date.
   */
  public String getCreationDateField() {
    return mCoreEditFieldsInfo.getCreationDate();
  }

  public String getCreatorField() {
    return mCoreEditFieldsInfo.getCreator();
  }

  public String getEditDateField() {
    return mCoreEditFieldsInfo.getEditDate();
  }

  public String getEditorField() {
    return mCoreEditFieldsInfo.getEditor();
  }

  public CoreEditFieldsInfo getInternal() {
    return mCoreEditFieldsInfo;
  }
}
