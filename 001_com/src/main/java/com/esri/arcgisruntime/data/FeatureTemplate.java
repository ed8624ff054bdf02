package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTemplate;

import java.util.Collections;
import java.util.Map;

/**
 * Represents a template that can be used to create features of a specified type with some prototype attributes.
 * <p>
 * Templates are part of a feature type.
 *
 */
public final class FeatureTemplate {
  
  /**
   * Represents the client-side tool that can be used to draw the geometry of the feature in the user interface.
   *
   */  
  public enum DrawingTool {
    
    /**
     * An autocompleting polygon drawing tool.
     *
    */    
    AUTO_COMPLETE_POLYGON,
    
    /**
     * A circle drawing tool.
     *
     */     
    CIRCLE,
    
    /**
     * A down arrow drawing tool.
     *
     */
    DOWN_ARROW,
    
    /**
     * An ellipse drawing tool.
     *
     */
    ELLIPSE,
    
    /**
     * A freehand drawing tool.
     *
     */
    FREEHAND,
    
    /**
     * A left arrow drawing tool.
     *
     */
    LEFT_ARROW,
    
    /**
     * A line drawing tool.
     *
     */
    LINE,
    
    /**
     * No drawing tool.
     *
     */
    NONE,
    
    /**
     * A point drawing tool.
     *
     */    
    POINT,
    
    /**
     * A polygon drawing tool.
     * 
     */
    POLYGON,
    
    /**
     * A rectangle drawing tool.
     *
     */    
    RECTANGLE,
    
    /**
     * A right arrow drawing tool.
     *
     */
    RIGHT_ARROW,
    
    /**
     * A text drawing tool.
     * 
     */
    TEXT,
    
    /**
     * A triangle drawing tool.
     * 
     */
    TRIANGLE,
    
    /**
     * An up arrow drawing tool.
     *
     */
    UP_ARROW,
    
    /**
     * Represents an unknown drawing tool.
     *
     */    
    UNKNOWN
  }   
  
  /**
   * A thin wrapper. Every value except the prototype attributes is read from the core object on
   * each call.
   */
  private final CoreFeatureTemplate mCoreFeatureTemplate;
      
  private Map<String, Object> mPrototypeAttributes;
  
  /**
   * Null in gives null out. No cache is used here, so two calls with the same core object return
   * two distinct wrappers.
   */
  public static FeatureTemplate createFromInternal(CoreFeatureTemplate coreFeatureTemplate) {
    return coreFeatureTemplate != null ? new FeatureTemplate(coreFeatureTemplate) : null;
  }
  
  private FeatureTemplate(CoreFeatureTemplate coreFeatureTemplate){
    this.mCoreFeatureTemplate = coreFeatureTemplate;
  }
  
  public String getDescription(){
    return mCoreFeatureTemplate.getDescription();
  }
  
  public DrawingTool getDrawingTool(){
    return EnumConverter.fromCore(mCoreFeatureTemplate.getDrawingTool());
  }
  
  public String getName(){
    return mCoreFeatureTemplate.getName();
  }

  public Map<String, Object> getPrototypeAttributes(){ 
    if (mPrototypeAttributes == null) {
      // Wrapped once in an unmodifiable view, so put and remove throw
      // UnsupportedOperationException. Every call returns the same map instance.
      mPrototypeAttributes = Collections
          .unmodifiableMap(new MapAdapter<String, Object>(mCoreFeatureTemplate.getPrototypeAttributes()));      
    }
    return mPrototypeAttributes;
  }

  public CoreFeatureTemplate getInternal() {
    return mCoreFeatureTemplate;
  }
}
