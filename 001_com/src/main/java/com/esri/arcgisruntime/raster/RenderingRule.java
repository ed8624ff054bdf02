package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.arcgisservices.RenderingRuleInfo;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRenderingRule;

/**
 * Rendering rule.
 * <p>
 * A rendering rule can be created from a RenderingRuleInfo or from its JSON form.
 * </p>
 */
public final class RenderingRule {

  /**
   * The JSON is always read from the core. The info object is either kept from construction or
   * derived once.
   */
  private final CoreRenderingRule mCoreRenderingRule;
  private RenderingRuleInfo mRenderingRuleInfo;

  public RenderingRule(RenderingRuleInfo renderingRuleInfo) {
    this(RenderingRule.createCoreRenderingRule(renderingRuleInfo));
    // Kept so that getRenderingRuleInfo returns the caller's object without a core round trip.
    mRenderingRuleInfo = renderingRuleInfo;
  }

  public RenderingRule(String renderingRuleJson) {
    // No info is kept here, so it is derived from the core on first request.
    this(RenderingRule.createCoreRenderingRule(renderingRuleJson));
  }

  /**
   * Creates a new instance of the RenderingRule object.
   */
  private RenderingRule(CoreRenderingRule coreRenderingRule) {
    mCoreRenderingRule = coreRenderingRule;
  }

  private static CoreRenderingRule createCoreRenderingRule(RenderingRuleInfo renderingRuleInfo) {
    Preconditions.checkNotNull(renderingRuleInfo, "renderingRuleInfo");
    return new CoreRenderingRule(renderingRuleInfo.getInternal());
  }

  private static CoreRenderingRule createCoreRenderingRule(String renderingRuleJson) {
    Preconditions.checkNotEmpty(renderingRuleJson, "renderingRuleJson");
    return new CoreRenderingRule(renderingRuleJson);
  }

  /**
   * Returns the RenderingRuleInfo of this rendering rule.
   *
   * @return the RenderingRuleInfo
   */
  public RenderingRuleInfo getRenderingRuleInfo() {
    if (mRenderingRuleInfo == null) {
      // A null core result is not cached and will be re-queried on the next call.
      mRenderingRuleInfo = RenderingRuleInfo.createFromInternal(mCoreRenderingRule.getRenderingRuleInfo());
    }

    return mRenderingRuleInfo;
  }

  /**
   * Returns the rendering rule definition in JSON format as a String.
   *
   * @return the rendering rule definition as a String
   */
  public String getRenderingRuleJson() {
    // Not cached: each call asks the core for the current JSON.
    return mCoreRenderingRule.getRenderingRuleJSON();
  }

  public CoreRenderingRule getInternal() {
    return mCoreRenderingRule;
  }

  public static RenderingRule createFromInternal(CoreRenderingRule coreRenderingRule) {
    return coreRenderingRule != null ? new RenderingRule(coreRenderingRule) : null;
  }
}
