/*
 * Wraps native fence parameters, which come in feature, graphic and graphics-overlay kinds.
 * createFromHandle and createFromGeoElement ask the native object for its type and return the
 * matching subclass wrapper. createCoreFenceParametersFromHandle instead builds a plain base
 * wrapper without that check. Each wrapper owns its handle until dispose or the finalizer releases
 * it through nativeDestroy, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFenceParameters {
  
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public static CoreFenceParameters createFromHandle(long handle_) 
  {
    CoreFenceParameters retVal = null;
    if(handle_ != 0) 
    {
      // The type is read from the native object, not supplied by the caller. For example, a handle
      // whose native type is GRAPHICFENCEPARAMETERS comes back as a CoreGraphicFenceParameters,
      // even though the declared return type is the base class.
      CoreFenceParametersType type = CoreFenceParametersType.fromValue(nativeGetObjectType(handle_));
      switch(type) 
      {
        case FEATUREFENCEPARAMETERS:
          retVal = CoreFeatureFenceParameters.createCoreFeatureFenceParametersFromHandle(handle_);
          break;
        case GRAPHICFENCEPARAMETERS:
          retVal = CoreGraphicFenceParameters.createCoreGraphicFenceParametersFromHandle(handle_);
          break;
        case GRAPHICSOVERLAYFENCEPARAMETERS:
          retVal = CoreGraphicsOverlayFenceParameters.createCoreGraphicsOverlayFenceParametersFromHandle(handle_);
          break;
         // Any type value not listed above stops with UnsupportedOperationException instead of
         // falling back to a base wrapper.
         default:
           throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return retVal;
  }
  
  
  /**
   * Unlike createFromHandle, this performs no type check and always builds the base class; a zero
   * handle still yields null.
   */
  public static CoreFenceParameters createCoreFenceParametersFromHandle(long handle_) {
    CoreFenceParameters retVal = null;
    if (handle_ != 0) {
      // create our wrapper object
      retVal = new CoreFenceParameters();
      // if there's a Java wrapper creator then this must be a type with a PIMPL
      if (retVal.mHandle != 0) {
        CoreFenceParameters.nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle_;
    }
    return retVal;
  }
  
  protected CoreFenceParameters() {
    
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  protected long mHandle;
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public double getBufferDistance() {
    return nativeGetBufferDistance(getHandle());
  }
  
  public CoreFenceParametersType getObjectType() {
    return CoreFenceParametersType.fromValue(nativeGetObjectType(getHandle()));
  }
  

  private static native long nativeCreateFromGeoElement(long geo_element_handle_,
                                                          double buffer_distance_);
  
  protected static native void nativeDestroy(long handle_);
  
  private static native double nativeGetBufferDistance(long handle_);
  
  private static native int nativeGetObjectType(long handle_);

  public static CoreFenceParameters createFromGeoElement(CoreElement geo_element, 
                                                           double buffer_distance) {
    // A null geo element is sent as handle 0. The returned handle then goes through the type
    // dispatch in createFromHandle, so a native result of 0 reaches the caller as null.
    return CoreFenceParameters.createFromHandle(CoreFenceParameters.nativeCreateFromGeoElement((geo_element != null) ? geo_element.getHandle() : 0, 
                                                                                                                           buffer_distance));
  }
  

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreFenceParameters.class.getSimpleName() + ".\n"
          + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Dispose of the underlying Core object.
   */
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first caller of dispose or the finalizer destroys the handle; later calls find the
    // flag already set and do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreFenceParameters.nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }


  
}
