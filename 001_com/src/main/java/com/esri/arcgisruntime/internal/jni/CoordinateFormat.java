/*
 * Three coordinate formats with codes 0 to 2, readable through getValue; no code-to-constant
 * lookup is defined.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoordinateFormat {
  DECIMALDEGREES(0), DEGREESDECIMALMINUTES(1), DEGREESMINUTESSECONDS(2);

  private final int mValue;

  private CoordinateFormat(int value) { mValue = value; }

  public int getValue() {

    return mValue;
  }
}
