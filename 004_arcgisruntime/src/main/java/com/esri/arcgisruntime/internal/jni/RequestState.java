/*
 * Maps an integer state code to a request state through fromValue; there is no getValue, so
 * conversion only runs from int to constant.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Indicates the state of an asynchronous request.
 */
public enum RequestState {
  INPROGRESS(0),
  COMPLETED(1);

  private final int mValue;

  RequestState(int value) {
    mValue = value;
  }

  /**
   * Any code other than 0 or 1 yields null.
   */
  public static RequestState fromValue(int value) {
    RequestState enumValue = null;

    for (RequestState requestState : RequestState.values()) {
      if (value == requestState.mValue) {
        enumValue = requestState;
        break;
      }
    }

    return enumValue;
  }
}
