package com.esri.arcgisruntime.mapping.view;

/**
 * Settings that control how a SketchEditor lets the user edit the sketch.
 */
public final class SketchEditConfiguration {

  /**
   * How vertices of the sketch can be edited.
   */
  public enum SketchVertexEditMode {
    /**
     * Vertices can be selected, moved, inserted and removed.
     */
    INTERACTION_EDIT,
    /**
     * Vertices can only be selected.
     */
    SELECT_ONLY
  }

  private SketchVertexEditMode mVertexEditMode = SketchVertexEditMode.INTERACTION_EDIT;
  private boolean mAllowPartSelection = true;
  private boolean mContextMenuEnabled = true;
  private boolean mRequireSelectionBeforeDrag = false;

  /**
   * Creates a configuration with interactive vertex editing, part selection and the context menu enabled.
   */
  public SketchEditConfiguration() {
  }

  public SketchVertexEditMode getVertexEditMode() {
    return mVertexEditMode;
  }

  public void setVertexEditMode(SketchVertexEditMode vertexEditMode) {
    mVertexEditMode = vertexEditMode;
  }

  public boolean isAllowPartSelection() {
    return mAllowPartSelection;
  }

  public void setAllowPartSelection(boolean allowPartSelection) {
    mAllowPartSelection = allowPartSelection;
  }

  public boolean isContextMenuEnabled() {
    return mContextMenuEnabled;
  }

  public void setContextMenuEnabled(boolean contextMenuEnabled) {
    mContextMenuEnabled = contextMenuEnabled;
  }

  public boolean isRequireSelectionBeforeDrag() {
    return mRequireSelectionBeforeDrag;
  }

  public void setRequireSelectionBeforeDrag(boolean requireSelectionBeforeDrag) {
    mRequireSelectionBeforeDrag = requireSelectionBeforeDrag;
  }
}
