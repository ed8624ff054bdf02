/*
 * Load states with codes 0 to 3, plus UNKNOWN at -1; fromValue converts an integer code into a
 * constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LoadState {
  LOADED(0), LOADING(1), FAILEDTOLOAD(2), NOTLOADED(3), UNKNOWN(-1);

  private final int mValue;

  private LoadState(int value) { mValue = value; }

  /**
   * For example, 2 gives FAILEDTOLOAD and -1 gives UNKNOWN. Any other code throws
   * UnsupportedOperationException rather than being mapped to UNKNOWN.
   */
  public static LoadState fromValue(int value) {
    LoadState match = null;
    for (LoadState instance : LoadState.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in LoadState.values()");
    }
    return match;
  }

}
