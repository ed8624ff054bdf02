package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * Event raised when the camera distance of a camera controller changes.
 *
 * @param <T> the type of camera controller that raised the event
 */
public final class CameraDistanceChangedEvent<T extends CameraController> extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the event.
   *
   * @param source the camera controller that raised the event
   */
  public CameraDistanceChangedEvent(T source) {
    super(source);
  }

  /**
   * Gets the camera controller that raised the event.
   *
   * @return the source camera controller
   */
  @SuppressWarnings("unchecked")
  @Override
  public T getSource() {
    return (T) super.getSource();
  }
}
