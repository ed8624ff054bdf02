package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreLabelDefinition;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.Map;

/**
 * How the features or graphics of a layer or overlay are labelled, read from and written to JSON.
 */
public final class LabelDefinition implements JsonSerializable {

  private final CoreLabelDefinition mCoreLabelDefinition;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  private LabelDefinition(CoreLabelDefinition coreLabelDefinition) {
    mCoreLabelDefinition = coreLabelDefinition;
  }

  /**
   * Creates a label definition from JSON.
   *
   * @param json the JSON
   * @return the label definition, or null if the JSON could not be read
   */
  public static LabelDefinition fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    return createFromInternal(CoreLabelDefinition.fromJson(json));
  }

  public static LabelDefinition createFromInternal(CoreLabelDefinition coreLabelDefinition) {
    return coreLabelDefinition != null ? new LabelDefinition(coreLabelDefinition) : null;
  }

  @Override
  public String toJson() {
    return mCoreLabelDefinition.toJson();
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreLabelDefinition.getUnknownJson()));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreLabelDefinition.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  public CoreLabelDefinition getInternal() {
    return mCoreLabelDefinition;
  }
}
