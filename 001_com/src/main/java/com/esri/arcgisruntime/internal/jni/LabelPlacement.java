/*
 * Label placements for lines, points and polygons, each tied to an integer code. fromValue decodes
 * a code into a constant; there is no accessor going the other way.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LabelPlacement {
  /**
   * UNKNOWN uses -1, and the remaining placements take the contiguous codes 0 to 24 in declaration
   * order. Any code added here must not repeat an existing one, because fromValue returns the
   * first match.
   */
  UNKNOWN(-1), LINEABOVEAFTER(0), LINEABOVEALONG(1), LINEABOVEBEFORE(2), LINEABOVEEND(3), LINEABOVESTART(
      4), LINEBELOWAFTER(5), LINEBELOWALONG(6), LINEBELOWBEFORE(7), LINEBELOWEND(8), LINEBELOWSTART(
          9), LINECENTERAFTER(10), LINECENTERALONG(11), LINECENTERBEFORE(12), LINECENTEREND(13), LINECENTERSTART(
              14), POINTABOVECENTER(15), POINTABOVELEFT(16), POINTABOVERIGHT(17), POINTBELOWCENTER(
                  18), POINTBELOWLEFT(19), POINTBELOWRIGHT(20), POINTCENTERCENTER(21), POINTCENTERLEFT(
                      22), POINTCENTERRIGHT(23), POLYGONALWAYSHORIZONTAL(24);

  private final int mValue;

  private LabelPlacement(int value) { mValue = value; }

  /**
   * Walks values() and breaks at the first equal code. For example, -1 gives UNKNOWN and 21 gives
   * POINTCENTERCENTER, while 25 matches nothing and throws UnsupportedOperationException.
   */
  public static LabelPlacement fromValue(int value) {
    LabelPlacement match = null;
    for (LabelPlacement instance : LabelPlacement.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelingPlacement.values()");
    }
    return match;
  }

}
