/*
 * Maps integer codes from -1 to 14 to kinds of drawing tool, and fromValue turns a code back into
 * its constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DrawingTool {
  UNKNOWN(-1), AUTOCOMPLETEPOLYGON(0), CIRCLE(1), DOWNARROW(2), ELLIPSE(3), FREEHAND(4), LEFTARROW(
      5), LINE(6), NONE(7), POINT(8), POLYGON(9), RECTANGLE(10), RIGHTARROW(11), TEXT(12), TRIANGLE(
      13), UPARROW(14);

  /**
   * No getter exposes this code, so only fromValue reads it.
   */
  private final int mValue;

  private DrawingTool(int value) {
    this.mValue = value;
  }

  /**
   * Returns the first constant whose code matches, so 6 gives LINE; codes outside -1 to 14 throw
   * UnsupportedOperationException.
   */
  public static DrawingTool fromValue(int value) {
    DrawingTool status = null;
    for (DrawingTool drawingTool : DrawingTool.values()) {
      if (value == drawingTool.mValue) {
        status = drawingTool;
        break;
      }
    }
    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreDrawingTool.values()");
    }
    return status;
  }

}
