package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event raised when the selected vertex of a SketchEditor changes.
 */
public final class SelectedVertexChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  private final transient SketchVertex mSelectedVertex;

  /**
   * Creates the event.
   *
   * @param source the SketchEditor whose selected vertex changed
   * @param selectedVertex the newly selected vertex, or null if none is selected
   */
  public SelectedVertexChangedEvent(SketchEditor source, SketchVertex selectedVertex) {
    super(source);
    mSelectedVertex = selectedVertex;
  }

  @Override
  public SketchEditor getSource() {
    return (SketchEditor) super.getSource();
  }

  /**
   * Gets the selected vertex.
   *
   * @return the selected vertex, or null if none is selected
   */
  public SketchVertex getSelectedVertex() {
    return mSelectedVertex;
  }
}
