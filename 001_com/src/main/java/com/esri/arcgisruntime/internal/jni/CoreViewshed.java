package com.esri.arcgisruntime.internal.jni;

/**
 * Base of the viewshed analyses, which show what can be seen from an observer.
 */
public class CoreViewshed extends CoreAnalysis {

  protected CoreViewshed() {
  }

}
