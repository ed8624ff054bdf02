/*
 * Decodes renderer classification method codes 0 to 6 into constants; the enum has no getValue for
 * the reverse direction.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RendererClassificationMethod {
  
  DEFINEDINTERVAL(0),
  EQUALINTERVAL(1),
  GEOMETRICALINTERVAL(2),
  NATURALBREAKS(3),
  QUANTILE(4),
  STANDARDDEVIATION(5),
  MANUAL(6);
  
  private final int mValue;
  
  private RendererClassificationMethod(int value) {
    mValue = value;
  }
  
  /**
   * Scans values() in declaration order, so fromValue(3) returns NATURALBREAKS; with no UNKNOWN
   * member, -1 or 7 throws UnsupportedOperationException.
   */
  public static RendererClassificationMethod fromValue(int value) {
    RendererClassificationMethod result = null;
    for (RendererClassificationMethod en : RendererClassificationMethod.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreRendererClassificationMethod.values()");
    }
    return result;
  }
}
