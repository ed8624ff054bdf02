package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.internal.jni.CoreSuggestResult;

/**
 * A suggestion from a locator for partial search text; it can be passed back to geocode.
 */
public final class SuggestResult {

  private final CoreSuggestResult mCoreSuggestResult;

  public static SuggestResult createFromInternal(CoreSuggestResult coreSuggestResult) {
    return coreSuggestResult != null ? new SuggestResult(coreSuggestResult) : null;
  }

  private SuggestResult(CoreSuggestResult coreSuggestResult) {
    mCoreSuggestResult = coreSuggestResult;
  }

  public String getLabel() {
    return mCoreSuggestResult.getLabel();
  }

  public CoreSuggestResult getInternal() {
    return mCoreSuggestResult;
  }
}
