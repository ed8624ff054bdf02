/*
 * Wraps a core popup expression evaluation: instances come only from createFromInternal, which
 * turns a null core object into a null result, and getInternal returns that same core object.
 */
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupExpressionEvaluation;

/**
 * The result of evaluating one popup expression, backed by a core evaluation.
 */
public final class PopupExpressionEvaluation {

  private final CorePopupExpressionEvaluation mCorePopupExpressionEvaluation;

  /**
   * Private, so code outside this class can only get instances through createFromInternal's null
   * check.
   */
  private PopupExpressionEvaluation(CorePopupExpressionEvaluation internal) {
    mCorePopupExpressionEvaluation = internal;
  }

  public static PopupExpressionEvaluation createFromInternal(CorePopupExpressionEvaluation internal) {
    return internal != null ? new PopupExpressionEvaluation(internal) : null;
  }

  public CorePopupExpressionEvaluation getInternal() {
    return mCorePopupExpressionEvaluation;
  }
}
