package com.esri.arcgisruntime.internal.jni;

/**
 * geotrigger - the fence geotrigger defines a boundary for a geotrigger.
 */
public class CoreFenceGeotrigger extends CoreGeotrigger {
  
  // factory for wrapping a native handle
  public static CoreFenceGeotrigger createCoreFenceGeotriggerFromHandle(long handle_) {
    // Returns null for a zero handle. Otherwise the new wrapper owns the given handle.
    CoreFenceGeotrigger retVal = null;
    if (handle_ != 0) {
      // create our wrapper object
      retVal = new CoreFenceGeotrigger();
      // if there's a Java wrapper creator then this must be a type with a PIMPL
      if (retVal.mHandle != 0) {
        CoreFenceGeotrigger.nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle_;
    }
    return retVal;
  }
  
  /**
   * Used only by the factory above, which assigns the handle after construction.
   */
  private CoreFenceGeotrigger() {
    
  }
  
  /* 
  * Creates a fence geotrigger from the specified geotrigger feed, fence selection rule type, and fence
  * parameters.
  */
  public CoreFenceGeotrigger(CoreGeotriggerFeed feed, CoreFenceRuleType rule_type, CoreFenceParameters fence_parameters) {
    // A null feed or null fence parameters is passed to native as handle 0. rule_type must not be
    // null, because getValue is called on it.
    mHandle = nativeCreateWithFeedAndRuleAndFence((feed != null) ? feed.getHandle() : 0, 
                                                  rule_type.getValue(), 
                                                  (fence_parameters != null) ? fence_parameters.getHandle() : 0);
  }
  
  /* 
  * Creates a fence geotrigger from the specified geotrigger feed, fence selection rule type, and fence
  * parameters, along with an arcade expression and a name.
  */
  public CoreFenceGeotrigger(CoreGeotriggerFeed feed, CoreFenceRuleType rule_type, CoreFenceParameters fence_parameters, CoreArcadeExpression message_expression, String name) {
    // Null feed, fence parameters and message expression are each passed as handle 0. rule_type
    // must not be null. The name is passed as the Java String itself.
    mHandle = nativeCreateWithFeedRuleFenceMessageExpressionAndName((feed != null) ? feed.getHandle() : 0, 
                                                                      rule_type.getValue(),
                                                                      (fence_parameters != null) ? fence_parameters.getHandle() : 0, 
                                                                      (message_expression != null) ? message_expression.getHandle() : 0, 
                                                                      name);
  }
  
  /* 
  * The spatial relationship, entering or exiting the fence, when the geotrigger fires.
  */
  public CoreFenceEnterExitSpatialRelationship getEnterExitSpatialRelationship() {
    // The native int is mapped back to the enum through fromValue.
    return CoreFenceEnterExitSpatialRelationship.fromValue(nativeGetEnterExitSpatialRelationship(getHandle()));
  }
  
  public void setEnterExitSpatialRelationship(CoreFenceEnterExitSpatialRelationship enter_exit_spatial_relationship) {
    // The argument must not be null, because getValue is called on it. The same applies to the
    // other setters in this class.
    nativeSetEnterExitSpatialRelationship(getHandle(), enter_exit_spatial_relationship.getValue());
  }
  
  /* 
  * Defines if a geotrigger uses a high or low accuracy geotrigger feed.
  */
  public CoreFenceGeotriggerFeedAccuracyMode getFeedAccuracyMode() {
    return CoreFenceGeotriggerFeedAccuracyMode.fromValue(nativeGetFeedAccuracyMode(getHandle()));
  }
  
  public void setFeedAccuracyMode(CoreFenceGeotriggerFeedAccuracyMode feed_accuracy_mode) {
    nativeSetFeedAccuracyMode(getHandle(), feed_accuracy_mode.getValue());
  }
  
  /* 
  * The fence parameters used to generate the fence boundary for evaluation.
  */
  public CoreFenceParameters getFenceParameters() {
    // createFromHandle checks the native object type, so the result can be a concrete subclass of
    // CoreFenceParameters. A zero handle gives null.
    return CoreFenceParameters.createFromHandle(nativeGetFenceParameters(getHandle()));
  }
  
  /* 
  * The rule type defines what spatial condition must be met when the geotrigger is evaluated.
  */
  public CoreFenceRuleType getRuleType() {
    return CoreFenceRuleType.fromValue(nativeGetRuleType(getHandle()));
  }
  
  public void setRuleType(CoreFenceRuleType rule_type) {
    nativeSetRuleType(getHandle(), rule_type.getValue());
  }
  

  private static native long nativeCreateWithFeedAndRuleAndFence(long feed_handle_,
                                                                   int rule_type_,
                                                                   long fence_parameters_handle_);
  
  private static native long nativeCreateWithFeedRuleFenceMessageExpressionAndName(long feed_handle_,
                                                                                     int rule_type_,
                                                                                     long fence_parameters_handle_,
                                                                                     long message_expression_handle_,
                                                                                     String name_);
  
  private static native int nativeGetEnterExitSpatialRelationship(long handle_);
  
  private static native int nativeGetFeedAccuracyMode(long handle_);
  
  private static native long nativeGetFenceParameters(long handle_);
  
  private static native int nativeGetRuleType(long handle_);
  
  private static native void nativeSetEnterExitSpatialRelationship(long handle_,
                                                                    int enter_exit_spatial_relationship_);
  
  private static native void nativeSetFeedAccuracyMode(long handle_,
                                                         int feed_accuracy_mode_);
  
  private static native void nativeSetRuleType(long handle_,
                                               int rule_type_);

  
}
