package com.esri.arcgisruntime.internal.jni;

/**
 * A KML folder node. Its children and the rest come from CoreKMLContainer and CoreKMLNode.
 */
public class CoreKMLFolder extends CoreKMLContainer {

  /**
   * Adopts the given handle; zero gives null.
   */
  public static CoreKMLFolder fromHandle(long handle) {
    CoreKMLFolder instance = null;
    if (handle != 0) {
      instance = new CoreKMLFolder();
      instance.handle = handle;
    }
    return instance;
  }

  private CoreKMLFolder() {
  }
}
