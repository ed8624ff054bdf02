package com.esri.arcgisruntime.internal.jni;

/**
 * Available drawing tools.
 *
 */
public enum DrawingTool {

  /**
   * UNKNOWN (-1) is separate from NONE (7): an unrecognized tool is not the same as no active
   * tool.
   */
  UNKNOWN(-1),
  /** Autocomplete polygon tool. */
  AUTOCOMPLETEPOLYGON(0),
  /** Circle tool. */
  CIRCLE(1),
  /** Down arrow. */
  DOWNARROW(2),
  /** Ellipse tool. */
  ELLIPSE(3),
  /** Freehand tool. */
  FREEHAND(4),
  /** Left arrow. */
  LEFTARROW(5),
  /** Line tool. */
  LINE(6),
  /** No tool is active. */
  NONE(7),
  /** Point tool. */
  POINT(8),
  /** Polygon tool. */
  POLYGON(9),
  /** Rectangle tool. */
  RECTANGLE(10),
  /** Right arrow. */
  RIGHTARROW(11),
  /** Text tool. */
  TEXT(12),
  /** Triangle tool. */
  TRIANGLE(13),
  /** Up arrow. */
  UPARROW(14);


  private final int mValue;

  DrawingTool(int value) {
    mValue = value;
  }

  /**
   * Codes from -1 to 14 are accepted; any other value throws UnsupportedOperationException.
   */
  public static DrawingTool fromValue(int value) {
    DrawingTool ret = null;
    for (DrawingTool x : DrawingTool.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawingTool.values()");
    return ret;
  }

}
