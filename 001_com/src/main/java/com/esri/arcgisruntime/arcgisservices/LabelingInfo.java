package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreLabelingInfo;

/**
 * How a service labels its features: the label expression, the features it applies to and the
 * scale range it is shown in.
 */
public final class LabelingInfo {

  private final CoreLabelingInfo mCoreLabelingInfo;

  private LabelingInfo(CoreLabelingInfo coreLabelingInfo) {
    mCoreLabelingInfo = coreLabelingInfo;
  }

  public static LabelingInfo createFromInternal(CoreLabelingInfo coreLabelingInfo) {
    return coreLabelingInfo != null ? new LabelingInfo(coreLabelingInfo) : null;
  }

  public String getLabelExpression() {
    return mCoreLabelingInfo.getLabelExpression();
  }

  public double getMaxScale() {
    return mCoreLabelingInfo.getMaxScale();
  }

  public double getMinScale() {
    return mCoreLabelingInfo.getMinScale();
  }

  public boolean isUseCodedValues() {
    return mCoreLabelingInfo.getUseCodedValues();
  }

  public String getWhereClause() {
    return mCoreLabelingInfo.getWhere();
  }

  public CoreLabelingInfo getInternal() {
    return mCoreLabelingInfo;
  }
}
