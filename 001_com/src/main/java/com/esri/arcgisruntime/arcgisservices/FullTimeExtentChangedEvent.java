package com.esri.arcgisruntime.arcgisservices;

import java.util.EventObject;

/**
 * An event raised by a {@link TimeAware} object when its full time extent changes.
 */
public final class FullTimeExtentChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a new event.
   *
   * @param source the TimeAware object whose full time extent changed
   */
  public FullTimeExtentChangedEvent(TimeAware source) {
    super(source);
  }

  @Override
  public TimeAware getSource() {
    return (TimeAware) super.getSource();
  }
}
