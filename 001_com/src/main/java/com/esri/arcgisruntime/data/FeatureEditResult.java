package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreFeatureEditResult;

import java.util.List;

/**
 * The result of a feature edit, including the results of edits to the feature's attachments.
 */
public final class FeatureEditResult extends EditResult {
  
  private final CoreFeatureEditResult mCoreFeatureEditResult;
  /**
   * Wrapped on first call and reused afterwards.
   */
  private List<EditResult> mAttachmentResults;  
  
  /**
   * Makes a new wrapper on each call; null in gives null out.
   */
  public static FeatureEditResult createFromInternal(final CoreFeatureEditResult core) {
    return (core != null) ? new FeatureEditResult(core) : null;
  }  
  
  private FeatureEditResult(final CoreFeatureEditResult core) {
    super(core);
    mCoreFeatureEditResult = core;
  }  
  
  /**
   * Return internal core object
   * 
   * @return the internal core object
   */
  public CoreFeatureEditResult getInternal() {
    return mCoreFeatureEditResult;
  }
  
  /**
   * Gets the results of the edits made to the feature's attachments.
   *
   * @return the attachment edit results
   */
  public List<EditResult> getAttachmentResults() {
    if(mAttachmentResults == null) {
      // The list wraps the core results once; later calls return the same list.
      mAttachmentResults = CoreArrayList.wrap(mCoreFeatureEditResult.getAttachmentResults());
    }
    return mAttachmentResults;
  }  
}
