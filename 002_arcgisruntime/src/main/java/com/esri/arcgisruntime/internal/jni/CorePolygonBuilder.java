package com.esri.arcgisruntime.internal.jni;

/**
* Helper class for the incremental construction of a Polygon.
*/
public class CorePolygonBuilder extends CoreMultipartBuilder
{

  /**
   * A zero handle returns null. Otherwise the builder owns the passed handle, destroying any
   * handle it already held.
   */
  public static CorePolygonBuilder createCorePolygonBuilderFromHandle(long handle) {
    CorePolygonBuilder result = null;
    if (handle != 0) {
      result = new CorePolygonBuilder();
      if (result.mHandle != 0)
        nativeDestroy(result.mHandle);
      result.mHandle = handle;

    }
    return result;
  }

  /*
   * Private constructor used to construct the class from a native handle
   */
  private CorePolygonBuilder() {

  }


    /**
    * Initializes a new instance of CorePolygonBuilder using an existing Polygon.
    * polygon:The polygon to be used to initialize the builder.
    */
    public CorePolygonBuilder(CorePolygon polygon) {
      mHandle = nativeCreateFromPolygon(polygon != null ? polygon.getHandle() : 0);
    }
  
    /**
    * Initializes a new instance of CorePolygonBuilder.
    * spatialReference:The spatial reference of the Polygon.
    */
    public CorePolygonBuilder(CoreSpatialReference spatial_reference) {
      mHandle = nativeCreateFromSpatialReference(spatial_reference != null ? spatial_reference.getHandle() : 0);
    }
  
    /**
    * Initializes a Polygon builder with an initial capacity.
    * capacity :The estimated capacity this builder should expect.\<br/>
    * spatialReference:The spatial reference of the Polygon.
    */
    public CorePolygonBuilder(long capacity, CoreSpatialReference spatial_reference) {
      // The capacity is only an estimate for the builder. A null spatial reference is passed as
      // handle 0.
      mHandle = nativeCreateWithCapacity(capacity, spatial_reference != null ? spatial_reference.getHandle() : 0);
    }
  
    /**
    * Extracts the Polygon from the builder.
    */
    public CorePolygon extractPolygon() {
       // Wraps the returned handle in a new CorePolygon, or returns null if it is 0.
       return  CorePolygon.createCorePolygonFromHandle(nativeExtractPolygon(getHandle())); 
    }

    /**
    * Creates a Polyline from the builder's polygon.
    */
    public CorePolyline toPolyline() {
       // Returns a new polyline wrapper, or null if the native result is 0.
       return  CorePolyline.createCorePolylineFromHandle(nativeToPolyline(getHandle())); 
    }
  
    private static native long nativeCreateFromPolygon(long polygon);
  
    private static native long nativeCreateFromSpatialReference(long spatial_reference);
  
    private static native long nativeCreateWithCapacity(long capacity, long spatial_reference);
  
    private static native long nativeExtractPolygon(long handle);
  
    private static native long nativeToPolyline(long handle);
  
}
