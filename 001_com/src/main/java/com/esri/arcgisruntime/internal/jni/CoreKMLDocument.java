package com.esri.arcgisruntime.internal.jni;

/**
 * A KML document node. Its children and the rest come from CoreKMLContainer and CoreKMLNode.
 */
public class CoreKMLDocument extends CoreKMLContainer {

  /**
   * Adopts the given handle; zero gives null.
   */
  public static CoreKMLDocument fromHandle(long handle) {
    CoreKMLDocument instance = null;
    if (handle != 0) {
      instance = new CoreKMLDocument();
      instance.handle = handle;
    }
    return instance;
  }

  private CoreKMLDocument() {
  }
}
