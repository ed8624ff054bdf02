package com.esri.arcgisruntime.geoanalysis;

import com.esri.arcgisruntime.internal.jni.CoreLineOfSight;

/**
 * Base of the line of sight analyses, which show whether a target can be seen from an observer.
 */
public abstract class LineOfSight extends Analysis {

  /**
   * Whether the target of a line of sight can be seen.
   */
  public enum TargetVisibility {
    VISIBLE,
    OBSTRUCTED,
    UNKNOWN
  }

  protected LineOfSight(CoreLineOfSight coreLineOfSight) {
    super(coreLineOfSight);
  }
}
