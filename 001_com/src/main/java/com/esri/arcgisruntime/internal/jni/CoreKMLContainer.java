/*
 * Exposes the container-specific properties of a KML node: its child nodes, open state, partial
 * visibility and list item type. It passes the inherited handle to native getters and one setter.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLContainer extends CoreKMLNode {

  protected CoreKMLContainer() { 
    super();
  }

  public CoreArray getChildNodes() {
    return CoreArray.fromHandle(nativeGetChildNodes(getHandle()));
  }

  public boolean isOpen() {
    return nativeGetIsOpen(getHandle());
  }

  /**
   * Writes straight through to the native node; no Java-side state is kept.
   */
  public void setOpen(boolean value) {
    nativeSetIsOpen(getHandle(),value);
  }

  public boolean isPartiallyVisible() {
    return nativeGetIsPartiallyVisible(getHandle());
  }

  public ListItemType getListItemType() {
    return ListItemType.fromValue(nativeGetListItemType(getHandle()));
  }

  private static native long nativeGetChildNodes(long handle);
  private static native boolean nativeGetIsOpen(long handle);
  private static native boolean nativeGetIsPartiallyVisible(long handle);
  private static native int nativeGetListItemType(long handle);
  private static native void nativeSetIsOpen(long handle, boolean isOpen);
}
