package com.esri.arcgisruntime.internal.jni;

/**
 * Each constant carries the integer used across the native boundary. fromValue and getValue
 * convert between the constant and that integer.
 */
public enum CurbApproach
{

  EITHERSIDE(0),

  LEFTSIDE(1),

  RIGHTSIDE(2),

  NOUTURN(3),
  /** Not a known value. */
  UNKNOWN(4);

  private final int mValue;

  private CurbApproach(int value) {
    mValue = value;
  }

   /**
    * Obtains the instance of this enum that is associated with the value, throwing if not found.
    *
    * @param value The native value of this enum.
    *
    * @return The instance of this enum that is associated with the value.
    *
    * @throws UnsupportedOperationException if no enum value is associated with this value.
    */
   public static CurbApproach fromValue(int value) {
      CurbApproach result = null;
      // Scans all constants and stops at the first match; any value without a constant leaves
      // result null.
      for (CurbApproach e : values()) {
         if (value == e.mValue) {
            result = e;
            break;
         }
      }

      if (result == null) {
         throw new UnsupportedOperationException("Value " + value + " not found in CoreCurbApproach.values()");
      }
      return result;
   }

   /**
    * Obtains the value associated with this enum.
    *
    * @return The value associated with this enum.
    */
   public int getValue() {
      return mValue;
   }
}
