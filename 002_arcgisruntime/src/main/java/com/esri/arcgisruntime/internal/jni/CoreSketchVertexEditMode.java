/*
 * Maps each sketch vertex edit mode to the integer code passed across the native boundary, and
 * turns such a code back into its constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreSketchVertexEditMode
{
    INTERACTIONEDIT(0),
    SELECTONLY(1);

  private final int mValue;

  CoreSketchVertexEditMode(int value)
  {
    mValue = value;
  }

  public static CoreSketchVertexEditMode fromValue(int value)
  {
    CoreSketchVertexEditMode result = null;
    for (CoreSketchVertexEditMode enumeration : CoreSketchVertexEditMode.values())
    {
      if (value == enumeration.mValue)
      {
        result = enumeration;
        break;
      }
    }

    // A code that matches no constant, such as 2, throws instead of returning null.
    if (result == null)
    {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreSketchVertexEditMode.values()");
    }

    return result;
  }

  public int getValue()
  {
    return mValue;
  }
}
