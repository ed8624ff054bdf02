package com.esri.arcgisruntime.loadable;

import java.util.EventObject;

/**
 * An event raised by a {@link Loadable} when its load status changes.
 */
public final class LoadStatusChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final LoadStatus mNewLoadStatus;

  /**
   * Constructs a new event.
   *
   * @param source the Loadable whose status changed
   * @param newLoadStatus the new load status
   */
  public LoadStatusChangedEvent(Loadable source, LoadStatus newLoadStatus) {
    super(source);
    mNewLoadStatus = newLoadStatus;
  }

  /**
   * Gets the Loadable that is the source of this event.
   *
   * @return the source
   */
  @Override
  public Loadable getSource() {
    return (Loadable) super.getSource();
  }

  /**
   * Gets the new load status.
   *
   * @return the new load status
   */
  public LoadStatus getNewLoadStatus() {
    return mNewLoadStatus;
  }
}
