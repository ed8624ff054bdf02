package com.esri.arcgisruntime.internal.jni;

/**
 * Receives each status change as a DrawStatus, which has only the INPROGRESS and COMPLETED states.
 */
public interface DrawStatusCallback {

  /**
   * Called when status changes.
   *
   * @param draw_status The current draw status.
   */
  void onStatusChanged(DrawStatus draw_status);

}
